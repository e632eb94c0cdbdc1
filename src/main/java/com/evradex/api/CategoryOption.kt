/*
 * Reads a category option from JSON, filling in defaults for any missing key, and parses its
 * nested focus area options and fixed sequence configs. It is Serializable, and toJson() writes it
 * back to a JSON string by hand, calling each child's own toJson() for the nested arrays.
 */
package com.evradex.api

import com.evradex.Duration
import java.io.Serializable
import java.util.ArrayList
import org.json.JSONObject
import org.json.JSONObject.quote

class CategoryOption(json: JSONObject) : Serializable {
    /**
     * A missing label or value becomes an empty string, but helpText stays null so that toJson()
     * can leave it out.
     */
    val label = if (json.has("label")) json.getString("label") else ""
    val value = if (json.has("value")) json.getString("value") else ""
    val helpText = if (json.has("helpText")) json.getString("helpText") else null
    /**
     * A missing array gives an empty list. Each element is cast to JSONObject, so a non-object
     * element throws ClassCastException.
     */
    val focusAreaOptions: List<FocusAreaOption> = ArrayList<FocusAreaOption>().apply {
        val array = json.optJSONArray("focusAreaOptions")
        if (array != null) {
            for (i in 0 until array.length()) {
                add(FocusAreaOption(array.get(i) as JSONObject))
            }
        }
    }
    val defaultFocusAreaIndex = if (json.has("defaultFocusAreaIndex")) {
        json.getInt("defaultFocusAreaIndex")
    } else {
        0
    }
    val fixedSequenceConfigs: List<FixedSequenceConfig> = ArrayList<FixedSequenceConfig>().apply {
        val array = json.optJSONArray("fixedSequenceConfigs")
        if (array != null) {
            for (i in 0 until array.length()) {
                add(FixedSequenceConfig(array.get(i) as JSONObject))
            }
        }
    }
    val defaultPaceIndex = if (json.has("defaultPaceIndex")) {
        json.getInt("defaultPaceIndex")
    } else {
        0
    }
    /**
     * The JSON number is in seconds. For example, 90.0 becomes Duration.fromSeconds(90.0), and a
     * missing key gives zero seconds.
     */
    val defaultLength = (if (json.has("defaultLength")) {
        json.getDouble("defaultLength")
    } else {
        0.toDouble()
    }).let(Duration::fromSeconds)
    val pro = if (json.has("pro")) json.getBoolean("pro") else false

    /**
     * Every field is written followed by a comma. dropLast(1) then removes the final comma and the
     * brace is added, so the string ends as ..."pro":false}.
     */
    fun toJson(): String = buildString {
        append('{')
        append(""""label":""")
        append(quote(label))
        append(',')
        append(""""value":""")
        append(quote(value))
        append(',')
        // The helpText key is written only when the value is non-null.
        helpText?.let {
            append(""""helpText":""")
            append(quote(it))
            append(',')
        }
        append(""""focusAreaOptions":[""")
        append(focusAreaOptions.joinToString(",") { it.toJson() })
        append("],")
        append(""""defaultFocusAreaIndex":""")
        append(defaultFocusAreaIndex.toString())
        append(',')
        append(""""fixedSequenceConfigs":[""")
        append(fixedSequenceConfigs.joinToString(",") { it.toJson() })
        append("],")
        append(""""defaultPaceIndex":""")
        append(defaultPaceIndex.toString())
        append(',')
        append(""""defaultLength":""")
        // Converts the Duration back to seconds, matching how defaultLength was parsed.
        append(defaultLength.seconds.toString())
        append(',')
        append(""""pro":""")
        append(pro.toString())
        append(',')
    }.dropLast(1).let {
        when {
            it.isEmpty() -> "{}"
            else -> "$it}"
        }
    }
}
