/*
 * Builds one message from JSON at construction: text fields, optional font sizes, an optional
 * nested Link and a feedback-box flag.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Message(json: JSONObject) : Serializable {
    /**
     * Falls back to an empty string rather than null when id is missing.
     */
    val id = json.optString("id", "")

    val title = json.optString("title", null)
    val titleFontSize = json.has("titleFontSize").ifElse({ json.optDouble("titleFontSize") }, { null })

    val content = json.optString("content", null)
    val contentFontSize = json.has("contentFontSize").ifElse({ json.optDouble("contentFontSize") }, { null })

    val link = json.optJSONObject("link")?.let(::Link)

    val displayFeedbackBox = json.has("displayFeedbackBox").ifElse({ json.optBoolean("displayFeedbackBox") }, { false })
}
