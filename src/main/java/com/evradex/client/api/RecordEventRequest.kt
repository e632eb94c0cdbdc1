package com.evradex.client.api

import com.evradex.client.getManifest
import com.evradex.getJson
import kotlinx.serialization.encodeToString

class RecordEventRequest(name: String, properties: Map<String, String?>) : Request() {
  override val endpoint: String
    get() = getManifest().endpoints.recordEvent

  /**
   * Properties are sent as one JSON object string, so null values stay JSON null.
   */
  override val parameterMap: Map<String, String> = mapOf(
    "name" to name,
    "properties" to getJson().encodeToString(properties)
  )
}
