/*
 * Reads one level option from a JSON object, giving each absent key a default, and writes it back
 * as a JSON string through toJson. The nested CategoryOption entries are built from their own
 * array and serialized by their own toJson, so their text is placed inside the output as is.
 */
package com.evradex.api

import org.json.JSONObject
import java.io.Serializable

class LevelOption(json: JSONObject) : Serializable {
    val label: String = if (json.has("label")) json.getString("label") else ""
    val value: String = if (json.has("value")) json.getString("value") else ""

    val helpText: String? = if (json.has("helpText")) json.getString("helpText") else null

    /**
     * A missing categoryOptions array gives an empty list; every element that is present must be a
     * JSON object, or the cast throws.
     */
    val categoryOptions: List<CategoryOption> = mutableListOf<CategoryOption>().also { list ->
        val array = json.optJSONArray("categoryOptions")
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(CategoryOption(array.get(i) as JSONObject))
            }
        }
    }
    val defaultCategoryIndex: Int = if (json.has("defaultCategoryIndex")) json.getInt("defaultCategoryIndex") else 0

    val pro: Boolean = if (json.has("pro")) json.getBoolean("pro") else false

    fun toJson(): String {
        val builder = StringBuilder("{")
        builder.append("\"label\":")
        builder.append(JSONObject.quote(label))
        builder.append(',')
        builder.append("\"value\":")
        builder.append(JSONObject.quote(value))
        builder.append(',')
        val helpText = helpText
        // A null helpText leaves the key out entirely, so parsing the output again gives null once
        // more.
        if (helpText != null) {
            builder.append("\"helpText\":")
            builder.append(JSONObject.quote(helpText))
            builder.append(',')
        }
        builder.append("\"categoryOptions\":[")
        builder.append(categoryOptions.joinToString(",") { it.toJson() })
        builder.append("],")
        builder.append("\"defaultCategoryIndex\":")
        builder.append(defaultCategoryIndex.toString())
        builder.append(',')
        builder.append("\"pro\":")
        builder.append(pro.toString())
        // Every field ends with a comma that is trimmed below, so label A, value b and defaults
        // give
        // {"label":"A","value":"b","categoryOptions":[],"defaultCategoryIndex":0,"pro":false}.
        builder.append(',')
        // drop the trailing comma; nothing left means an empty object
        val body = builder.toString().dropLast(1)
        return if (body.isEmpty()) "{}" else "$body}"
    }
}
