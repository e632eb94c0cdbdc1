/*
 * Records a named event, sending its properties as one JSON-encoded string parameter beside the
 * name, to the manifest's event url.
 */
package com.evradex.client.api

import com.evradex.client.manifest
import com.evradex.getJSON
import kotlinx.serialization.encodeToString

class RecordEventRequest(name: String, properties: Map<String, String?>) : Request() {
  override val endpoint: String
    get() = manifest.recordEventUrl

  override val params: Map<String, String> = mapOf(
    "name" to name,
    "properties" to getJSON().encodeToString(properties)
  )
}
