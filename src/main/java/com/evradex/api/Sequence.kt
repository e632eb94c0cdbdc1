/*
 * Reads one sequence from a JSONObject into fields and writes it back as JSON text with toJson. A
 * missing string key becomes an empty string and a missing array key becomes an empty list, so no
 * field is null except visuals. Numeric arrays become Duration lists through toDuration, and
 * toJson turns them back through rawValue and toJsonValue. toJson always writes every list, even
 * as [], and writes visuals only when it is present, so parsing its output again gives the same
 * empty defaults.
 */
package com.evradex.api

import com.evradex.Duration
import com.evradex.toDuration
import com.evradex.toJsonValue
import java.io.Serializable
import org.json.JSONObject

class Sequence(json: JSONObject) : Serializable {
    /**
     * A missing key gives an empty string, which toJson later writes as "" rather than leaving the
     * key out.
     */
    val trackerLabel = if (json.has("trackerLabel")) json.getString("trackerLabel") else ""
    val sequenceId = if (json.has("sequenceId")) json.getString("sequenceId") else ""
    val postPracticeMessage = if (json.has("postPracticeMessage")) json.getString("postPracticeMessage") else ""

    val cueTimes: List<Duration> = run {
        val list = mutableListOf<Duration>()
        val array = json.optJSONArray("cueTimes")
        if (array != null) {
            for (i in 0 until array.length()) {
                // Each element must be a JSON number; any other element, such as a string, makes
                // the cast throw a ClassCastException and the whole constructor fails.
                list.add(toDuration((array.get(i) as Number).toDouble()))
            }
        }
        return@run list
    }

    val cues: List<String> = run {
        val list = mutableListOf<String>()
        val array = json.optJSONArray("cues")
        if (array != null) {
            for (i in 0 until array.length()) {
                // Elements must be strings; a number, nested value or JSON null makes the cast
                // throw.
                list.add(array.get(i) as String)
            }
        }
        return@run list
    }

    val englishNames: List<String> = run {
        val list = mutableListOf<String>()
        val array = json.optJSONArray("englishNames")
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(array.get(i) as String)
            }
        }
        return@run list
    }

    val sanskritNames: List<String> = run {
        val list = mutableListOf<String>()
        val array = json.optJSONArray("sanskritNames")
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(array.get(i) as String)
            }
        }
        return@run list
    }

    val countdownStartTimes: List<Duration> = run {
        val list = mutableListOf<Duration>()
        val array = json.optJSONArray("countdownStartTimes")
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(toDuration((array.get(i) as Number).toDouble()))
            }
        }
        return@run list
    }

    val countdownLengths: List<Duration> = run {
        val list = mutableListOf<Duration>()
        val array = json.optJSONArray("countdownLengths")
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(toDuration((array.get(i) as Number).toDouble()))
            }
        }
        return@run list
    }

    val nameTimes: List<Duration> = run {
        val list = mutableListOf<Duration>()
        val array = json.optJSONArray("nameTimes")
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(toDuration((array.get(i) as Number).toDouble()))
            }
        }
        return@run list
    }

    val snapTimes: List<Duration> = run {
        val list = mutableListOf<Duration>()
        val array = json.optJSONArray("snapTimes")
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(toDuration((array.get(i) as Number).toDouble()))
            }
        }
        return@run list
    }

    /**
     * Declared var, so it can be replaced after parsing; a null value leaves the key out of
     * toJson's output entirely.
     */
    var visuals = json.optJSONObject("visuals")?.let { Visuals(it) }

    /**
     * Builds the text by hand in a fixed key order, with a comma after every entry;
     * JSONObject.quote escapes and quotes each string, so a cue containing a quote mark still
     * gives valid JSON.
     */
    fun toJson() = buildString {
        append("{")
        append("\"trackerLabel\":").append(JSONObject.quote(trackerLabel)).append(',')
        append("\"sequenceId\":").append(JSONObject.quote(sequenceId)).append(',')
        append("\"postPracticeMessage\":").append(JSONObject.quote(postPracticeMessage)).append(',')
        // An empty list still yields "cueTimes":[], since joinToString on no elements gives an
        // empty string.
        append("\"cueTimes\":[").append(cueTimes.joinToString(",") { toJsonValue(it.rawValue()).toString() }).append("],")
        append("\"cues\":[").append(cues.joinToString(",") { JSONObject.quote(it) }).append("],")
        append("\"englishNames\":[").append(englishNames.joinToString(",") {JSONObject.quote(it) }).append("],")
        append("\"sanskritNames\":[").append(sanskritNames.joinToString(",") {JSONObject.quote(it) }).append("],")
        append("\"countdownStartTimes\":[").append(countdownStartTimes.joinToString(",") { toJsonValue(it.rawValue()).toString() }).append("],")
        append("\"countdownLengths\":[").append(countdownLengths.joinToString(",") { toJsonValue(it.rawValue()).toString() }).append("],")
        append("\"nameTimes\":[").append(nameTimes.joinToString(",") {toJsonValue(it.rawValue()).toString() }).append("],")
        append("\"snapTimes\":[").append(snapTimes.joinToString(",") { toJsonValue(it.rawValue()).toString() }).append("],")
        // When visuals is null this block adds nothing, so snapTimes is the last entry and its
        // trailing comma is the one dropped below; for example "snapTimes":[], becomes
        // "snapTimes":[] before the closing brace is added.
        visuals?.let {
            append("\"visuals\":").append(it.toJson()).append(',')
        }
    }.dropLast(1).let {
        // the trailing comma is dropped before the object is closed
        if (it.isEmpty()) "{}" else "$it}"
    }
}
