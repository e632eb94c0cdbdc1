/*
 * Parses a practice sequence from JSON into timed lists of images, cues, names, countdowns and
 * snap points, plus an optional playlist and a post-practice config. Every list is built the same
 * way: a missing array gives an empty list, and each element that is present is cast. A non-number
 * in a time array, or a non-string in a text array, therefore throws during construction. Of the
 * fields, only playlist can be reassigned after parsing, and @Volatile makes a new value written
 * on one thread visible to threads that read it later.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

class Sequence(json: JSONObject) : Serializable {
    val practiceId: String = json.optString("practiceId", "")
    val imageTimes: List<Double>
    val cueTimes: List<Double>
    val images: List<String>
    val cues: List<String>
    @Volatile var playlist: Playlist?
    val englishNames: List<String>
    val sanskritNames: List<String>
    val countdownStartTimes: List<Double>
    val countdownLengths: List<Double>
    val nameTimes: List<Double>
    val snapTimes: List<Double>
    val startTime: Double
    val postPracticeConfig: PostPracticeConfig

    init {
        // Each list is first collected in a local with a trailing underscore, so every val
        // property is assigned exactly once inside init, as Kotlin requires.
        val imageTimes_ = mutableListOf<Double>()
        val imageTimesArray: JSONArray? = json.optJSONArray("imageTimes")
        if(imageTimesArray != null) {
            for(i in 0 until imageTimesArray.length()) {
                // Casting to Number accepts both integer and decimal JSON values, e.g. 4 becomes
                // 4.0 and 2.5 stays 2.5.
                imageTimes_.add((imageTimesArray[i] as Number).toDouble())
            }
        }
        imageTimes = imageTimes_
        val cueTimes_ = mutableListOf<Double>()
        val cueTimesArray: JSONArray? = json.optJSONArray("cueTimes")
        if(cueTimesArray != null) {
            for(i in 0 until cueTimesArray.length()) {
                cueTimes_.add((cueTimesArray[i] as Number).toDouble())
            }
        }
        cueTimes = cueTimes_
        val images_ = mutableListOf<String>()
        val imagesArray: JSONArray? = json.optJSONArray("images")
        if(imagesArray != null) {
            for(i in 0 until imagesArray.length()) {
                // This is a direct cast rather than a conversion, so an element such as 7 throws
                // ClassCastException instead of becoming "7".
                images_.add(imagesArray[i] as String)
            }
        }
        images = images_
        val cues_ = mutableListOf<String>()
        val cuesArray: JSONArray? = json.optJSONArray("cues")
        if(cuesArray != null) {
            for(i in 0 until cuesArray.length()) {
                cues_.add(cuesArray[i] as String)
            }
        }
        cues = cues_
        val playlist_ = json.optJSONObject("playlist")
        // optJSONObject returns null for a missing key or a value that is not an object, so either
        // case leaves the playlist null.
        playlist = if(playlist_ != null) Playlist(playlist_) else null
        val englishNames_ = mutableListOf<String>()
        val englishNamesArray: JSONArray? = json.optJSONArray("englishNames")
        if(englishNamesArray != null) {
            for(i in 0 until englishNamesArray.length()) {
                englishNames_.add(englishNamesArray[i] as String)
            }
        }
        englishNames = englishNames_
        val sanskritNames_ = mutableListOf<String>()
        val sanskritNamesArray: JSONArray? = json.optJSONArray("sanskritNames")
        if(sanskritNamesArray != null) {
            for(i in 0 until sanskritNamesArray.length()) {
                sanskritNames_.add(sanskritNamesArray[i] as String)
            }
        }
        sanskritNames = sanskritNames_
        val countdownStartTimes_ = mutableListOf<Double>()
        val countdownStartTimesArray: JSONArray? = json.optJSONArray("countdownStartTimes")
        if(countdownStartTimesArray != null) {
            for(i in 0 until countdownStartTimesArray.length()) {
                countdownStartTimes_.add((countdownStartTimesArray[i] as Number).toDouble())
            }
        }
        countdownStartTimes = countdownStartTimes_
        val countdownLengths_ = mutableListOf<Double>()
        val countdownLengthsArray: JSONArray? = json.optJSONArray("countdownLengths")
        if(countdownLengthsArray != null) {
            for (i in 0 until countdownLengthsArray.length()) {
                countdownLengths_.add((countdownLengthsArray[i] as Number).toDouble())
            }
        }
        countdownLengths = countdownLengths_
        val nameTimes_ = mutableListOf<Double>()
        val nameTimesArray: JSONArray? = json.optJSONArray("nameTimes")
        if(nameTimesArray != null) {
            for(i in 0 until nameTimesArray.length()) {
                nameTimes_.add((nameTimesArray[i] as Number).toDouble())
            }
        }
        nameTimes = nameTimes_
        val snapTimes_ = mutableListOf<Double>()
        val snapTimesArray: JSONArray? = json.optJSONArray("snapTimes")
        if(snapTimesArray != null) {
            for(i in 0 until snapTimesArray.length()) {
                snapTimes_.add((snapTimesArray[i] as Number).toDouble())
            }
        }
        snapTimes = snapTimes_
        // The has() check sets the default: without the key, startTime is 0.0, whereas optDouble
        // alone would return NaN. A value that is present but not numeric still gives NaN.
        startTime = if(json.has("startTime")) json.optDouble("startTime") else 0.0
        // A missing or non-object config is replaced by an empty JSONObject, so PostPracticeConfig
        // is always constructed and this field is never null.
        postPracticeConfig = PostPracticeConfig(json.optJSONObject("postPracticeConfig") ?: JSONObject())
    }
}
