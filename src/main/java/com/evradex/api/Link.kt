/*
 * Parses a link from a JSON object into a label, a URL list and web-view settings, with defaults
 * for absent keys, and rebuilds an equivalent JSON string with toJson. The optional id and
 * webViewTitle are written only when they are set.
 */
package com.evradex.api

import org.json.JSONObject
import java.io.Serializable

class Link(json: JSONObject) : Serializable {
    val id: String? = if (json.has("id")) json.getString("id") else null

    val label: String = if (json.has("label")) json.getString("label") else ""
    /**
     * Each urls element is cast to String, so a non-string entry throws; a missing array leaves
     * the list empty.
     */
    val urls: List<String> = mutableListOf<String>().also { list ->
        val array = json.optJSONArray("urls")
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(array.get(i) as String)
            }
        }
    }
    val useWebView: Boolean = if (json.has("useWebView")) json.getBoolean("useWebView") else false
    val webViewTitle: String? = if (json.has("webViewTitle")) json.getString("webViewTitle") else null

    fun toJson(): String {
        val builder = StringBuilder("{")
        val id = id
        if (id != null) {
            builder.append("\"id\":")
            builder.append(JSONObject.quote(id))
            builder.append(',')
        }
        builder.append("\"label\":")
        builder.append(JSONObject.quote(label))
        builder.append(',')
        builder.append("\"urls\":[")
        // Each URL is quoted on its own and joined with commas, so a and b become ["a","b"], and
        // an empty list gives [].
        builder.append(urls.joinToString(",") { JSONObject.quote(it) })
        builder.append("],")
        builder.append("\"useWebView\":")
        builder.append(useWebView.toString())
        builder.append(',')
        val webViewTitle = webViewTitle
        if (webViewTitle != null) {
            builder.append("\"webViewTitle\":")
            builder.append(JSONObject.quote(webViewTitle))
            builder.append(',')
        }
        // drop the trailing comma; nothing left means an empty object
        val body = builder.toString().dropLast(1)
        return if (body.isEmpty()) "{}" else "$body}"
    }
}
