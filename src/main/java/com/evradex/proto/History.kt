/*
 * Wraps the "items" array of a history response as HistoryItem objects, giving an empty list when
 * that key is absent.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class History(json: JSONObject) : Serializable {
    val items: List<HistoryItem> = mutableListOf<HistoryItem>().apply {
        json.optJSONArray("items")?.let { array ->
            for (i in 0 until array.length()) {
                val json = array.get(i) as JSONObject
                add(HistoryItem(json))
            }
        }
    }
}
