/*
 * Parses one selectable sequence option: its type, a display label that defaults to empty, and an
 * optional help link.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class SequenceOption(json: JSONObject) : Serializable {
    /**
     * With no type key the option is CATEGORY; a name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    val type = if(json.has("type")) {
        SequenceOptionType.valueOf(json.getString("type"))
    } else {
        SequenceOptionType.CATEGORY
    }
    val label: String = json.optString("label", "")
    val helpLink: Link? = json.optJSONObject("helpLink")?.let { Link(it) }
}
