/*
 * Parses a link with an id, a label, a list of URL strings and options for opening it in a web
 * view.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Link(json: JSONObject) : Serializable {
    val id: String = json.optString("id", "")
    val label: String = json.optString("label", "")
    /**
     * Each element is cast to String, so a non-string entry throws ClassCastException.
     */
    val urls: List<String> = mutableListOf<String>().apply {
        json.optJSONArray("urls")?.let { array ->
            for (i in 0 until array.length()) {
                val json = array.get(i) as String
                add(json)
            }
        }
    }
    val useWebView: Boolean = if (json.has("useWebView")) json.optBoolean("useWebView") else false
    /**
     * Passing null as the fallback keeps the title null when the key is absent.
     */
    val webViewTitle: String? = json.optString("webViewTitle", null)
}
