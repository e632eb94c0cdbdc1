/*
 * Builds a message from a JSON object. Any key that is missing leaves its field null, except
 * displayFeedbackBox, which becomes false.
 */
package com.evradex.api

import org.json.JSONObject

class Message(json: JSONObject) : java.io.Serializable {
	val id = if (json.has("id")) json.getString("id") else null
	val title = if (json.has("title")) json.getString("title") else null
	val titleFontSize = if (json.has("titleFontSize")) json.getDouble("titleFontSize") else null
	val content = if (json.has("content")) json.getString("content") else null
	val contentFontSize = if (json.has("contentFontSize")) json.getDouble("contentFontSize") else null
	/**
	 * optJSONObject returns null when "link" is missing or is not an object, so the link is null
	 * in those cases.
	 */
	val link: Link? = json.optJSONObject("link")?.let { Link(it) }
	val displayFeedbackBox = if (json.has("displayFeedbackBox")) json.getBoolean("displayFeedbackBox") else false
	val continueButtonText = if (json.has("continueButtonText")) json.getString("continueButtonText") else null
}
