/*
 * Pairs a list of history items with a string-keyed map of SequenceUserProperties, built from JSON
 * text through parse.
 */
package com.evradex.client.api

import com.evradex.getJSON
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
data class HistoryResponse(
  val items: List<HistoryItem> = ArrayList(),
  val properties: Map<String, SequenceUserProperties> = emptyMap()
) : Response {
  companion object {
    /**
     * Uses the shared configuration from getJSON(); malformed input makes decodeFromString throw
     * rather than return partial data.
     */
    fun parse(str: String): HistoryResponse = getJSON().decodeFromString<HistoryResponse>(str)
  }
}
