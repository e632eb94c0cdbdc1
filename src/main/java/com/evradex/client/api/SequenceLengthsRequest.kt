/*
 * Asks for sequence lengths for a settings map, sent as one JSON string parameter, so {2: 1}
 * becomes {"2":1}.
 */
package com.evradex.client.api

import com.evradex.client.manifest
import com.evradex.getJSON
import kotlinx.serialization.encodeToString

class SequenceLengthsRequest(
  settings: Map<Int, Int>
) : Request() {

  override val params = mapOf(
    "settings" to getJSON().encodeToString(settings)
  )

  override val endpoint: String
    get() = manifest.sequenceLengthsUrl
}
