package com.evradex.client.api

import com.evradex.client.getManifest
import com.evradex.getJson
import kotlinx.serialization.encodeToString

class SequenceLengthsRequest(
  settings: Map<Int, Int>
) : Request() {

  /**
   * The settings map is sent as one JSON object, e.g. {4: 1} encodes as {"4":1}.
   */
  override val parameterMap = mapOf(
    "settings" to getJson().encodeToString(settings)
  )

  override val endpoint: String
    get() = getManifest().endpoints.sequenceLengths
}
