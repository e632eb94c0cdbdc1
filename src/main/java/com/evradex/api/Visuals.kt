/*
 * Reads a visuals description from a JSON object into a serializable value holding a type string
 * and three lists (files, start times and rates), then writes it back out as a JSON string by
 * hand. Missing keys give an empty string or empty lists. Files must be JSON strings and times or
 * rates JSON numbers, or the casts throw.
 */
package com.evradex.api

import com.evradex.Duration
import java.io.Serializable
import org.json.JSONObject

class Visuals(json: JSONObject) : Serializable {
    val visualType = if (json.has("visualType")) json.getString("visualType") else ""
    val files: List<String> = mutableListOf<String>()
        .apply {
            json.optJSONArray("files")?.let {
                for (i in 0 until it.length()) {
                    add(it.get(i) as String)
                }
            }
        }
    val startTimes: List<Duration> = mutableListOf<Duration>()
        .apply {
            json.optJSONArray("startTimes")?.let {
                for (i in 0 until it.length()) {
                    // Any Number is accepted and widened to Double, so 3 and 3.0 both become
                    // Duration.fromSeconds(3.0).
                    add(Duration.fromSeconds((it.get(i) as Number).toDouble()))
                }
            }
        }
    val rates: List<Double> = mutableListOf<Double>()
        .apply {
            json.optJSONArray("rates")?.let {
                for (i in 0 until it.length()) {
                    add((it.get(i) as Number).toDouble())
                }
            }
        }

    fun toJson(): String {
        // Every key is written, in a fixed order, even when a list is empty: no files gives
        // "files":[]. Start times go back out as seconds.
        var s = "{\"visualType\":${JSONObject.quote(visualType)},\"files\":[${files.joinToString(",") { JSONObject.quote(it) }}],\"startTimes\":[${startTimes.joinToString(",") {
            it.seconds.toString() }}],\"rates\":[${rates.joinToString(",") {
            it.toString() }}],"
        // Delete trailing comma
        s = s.dropLast(1)
        if (s.isEmpty()) {
            s = "{}"
        } else {
            s += "}"
        }
        return s
    }
}
