/*
 * Holds an offline url and two display texts decoded from a JSON response; any field missing from
 * the JSON falls back to an empty string.
 */
package com.evradex.client.api

import com.evradex.getJSON
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
data class OfflineUrlResponse(
  val url: String = "",
  val primaryText: String = "",
  val secondaryText: String = ""
) : Response {
  companion object {
    fun fromJson(str: String): OfflineUrlResponse {
      return getJSON().decodeFromString<OfflineUrlResponse>(str)
    }
  }
}
