/*
 * Turns a JSON configuration object into read-only typed values fixed at construction: endpoint
 * strings, start-up flags, playback defaults, loading limits, and lists of Link, Category,
 * PlaylistType, Verbosity and SequenceOption built from arrays. Every value is read once in the
 * constructor. The JSONObject is a plain constructor parameter rather than a property, so only the
 * derived values stay with the Serializable instance. Absent keys fall back to empty strings,
 * nulls, empty lists or fixed defaults, while array elements of the wrong JSON type make
 * construction throw.
 */
package com.evradex.proto

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

class Manifest(
    json: JSONObject
) : Serializable {
    /**
     * An absent key gives an empty string rather than null, so callers test for emptiness; this
     * holds for every endpoint string here except manageSubscriptionUrl.
     */
    val cueUrl: String = json.optString("cueUrl", "")
    val songUrl: String = json.optString("songUrl", "")
    val artworkUrl: String = json.optString("artworkUrl", "")
    val imageUrl: String = json.optString("imageUrl", "")
    val registerUrl: String = json.optString("registerUrl", "")
    val sequenceUrl: String = json.optString("sequenceUrl", "")
    val recordProgressUrl: String = json.optString("recordProgressUrl", "")
    val recordSongPlayUrl: String = json.optString("recordSongPlayUrl", "")
    val recordFeedbackUrl: String = json.optString("recordFeedbackUrl", "")
    val recordErrorUrl: String = json.optString("recordErrorUrl", "")
    val recordMessageDisplayedUrl: String = json.optString("recordMessageDisplayedUrl", "")
    val recordLinkClickedUrl: String = json.optString("recordLinkClickedUrl", "")
    val recordPurchaseUrl: String = json.optString("recordPurchaseUrl", "")
    val recordRatingUrl: String = json.optString("recordRatingUrl", "")
    val recordPracticeFinishedUrl: String = json.optString("recordPracticeFinishedUrl", "")
    val regenPlaylistUrl: String = json.optString("regenPlaylistUrl", "")
    val historyUrl: String = json.optString("historyUrl", "")
    val resumePracticeUrl: String = json.optString("resumePracticeUrl", "")
    val replayPracticeUrl: String = json.optString("replayPracticeUrl", "")
    val renamePracticeUrl: String = json.optString("renamePracticeUrl", "")
    val deletePracticeUrl: String = json.optString("deletePracticeUrl", "")
    val restorePurchasesUrl: String = json.optString("restorePurchasesUrl", "")
    val forgotPasswordUrl: String = json.optString("forgotPasswordUrl", "")
    val submitCodeUrl: String = json.optString("submitCodeUrl", "")
    /**
     * Passing null as the fallback makes an absent key yield null, which is why this and cred are
     * typed String?.
     */
    val manageSubscriptionUrl: String? = json.optString("manageSubscriptionUrl", null)
    /**
     * Null when the key is absent or holds something other than a JSON object; otherwise the
     * nested object goes to Message. The next two messages follow the same rule.
     */
    val startMessage = json.optJSONObject("startMessage")?.let { Message(it) }
    val midPracticeMessage = json.optJSONObject("midPracticeMessage")?.let { Message(it) }
    val requiredUpdateMessage = json.optJSONObject("requiredUpdateMessage")?.let { Message(it) }
    /**
     * The has check supplies the default only for an absent key; a present value that optBoolean
     * cannot read as a boolean gives false, so "yes" gives false.
     */
    val displayHealthWaiver =
        if (json.has("displayHealthWaiver")) json.optBoolean("displayHealthWaiver") else false
    val displayLoginOnStart =
        if (json.has("displayLoginOnStart")) json.optBoolean("displayLoginOnStart") else false
    val displayWarmWelcome =
        if (json.has("displayWarmWelcome")) json.optBoolean("displayWarmWelcome") else false
    val displayEnterCode =
        if (json.has("displayEnterCode")) json.optBoolean("displayEnterCode") else false
    val loginMessage: String = json.optString("loginMessage", "")
    /**
     * Stays null when absent, so the type is Double?; a present non-numeric value becomes NaN
     * through optDouble.
     */
    val loginMessageFontSize =
        if (json.has("loginMessageFontSize")) json.optDouble("loginMessageFontSize") else null
    /**
     * Absent gives 0.5; a numeric string such as "0.8" is coerced to 0.8, while a value like
     * "loud" becomes NaN.
     */
    val defaultCueVolume =
        if (json.has("defaultCueVolume")) json.optDouble("defaultCueVolume") else 0.5
    val defaultSongVolume =
        if (json.has("defaultSongVolume")) json.optDouble("defaultSongVolume") else 0.5
    val defaultKeepTimelineVisible =
        if (json.has("defaultKeepTimelineVisible")) json.optBoolean("defaultKeepTimelineVisible") else false
    /**
     * Here an absent key means true, yet a present value that cannot be read as a boolean still
     * gives false.
     */
    val defaultShowCountdown =
        if (json.has("defaultShowCountdown")) json.optBoolean("defaultShowCountdown") else true
    val defaultDisplayEnglishNames =
        if (json.has("defaultDisplayEnglishNames")) json.optBoolean("defaultDisplayEnglishNames") else false
    val defaultDisplaySanskritNames =
        if (json.has("defaultDisplaySanskritNames")) json.optBoolean("defaultDisplaySanskritNames") else false
    val minLoadingTime = if (json.has("minLoadingTime")) json.optDouble("minLoadingTime") else 10.0
    val minLoadingSequenceTime =
        if (json.has("minLoadingSequenceTime")) json.optDouble("minLoadingSequenceTime") else 180.0
    /**
     * optInt truncates a double such as 4.7 to 4 and gives 0 for non-numeric text; absent gives 5.
     */
    val numConcurrentLoadingRequests =
        if (json.has("numConcurrentLoadingRequests")) json.optInt("numConcurrentLoadingRequests") else 5
    val rewindPerSongLeftLimit =
        if (json.has("rewindPerSongLeftLimit")) json.optDouble("rewindPerSongLeftLimit") else 5.0
    val globalSongRewindLimit =
        if (json.has("globalSongRewindLimit")) json.optDouble("globalSongRewindLimit") else 30.0
    /**
     * The list keeps array order and stays empty when the key is absent or not an array.
     */
    val loadingMessages: List<String> = mutableListOf<String>().also { loadingMessageList ->
        json.optJSONArray("loadingMessages")?.let { loadingMessages ->
            for (i in 0 until loadingMessages.length()) {
                // Each element is cast to String, so a number in the array throws
                // ClassCastException and the whole constructor fails.
                loadingMessageList += loadingMessages.get(i) as String
            }
        }
    }
    val menuLinks: List<Link> = mutableListOf<Link>().also { menuLinkList ->
        json.optJSONArray("menuLinks")?.let { menuLinks ->
            for (i in 0 until menuLinks.length()) {
                // Elements must be JSON objects or this cast throws; the same holds for
                // categories, playlistTypes, verbosities and both option arrays.
                menuLinkList += Link(menuLinks.get(i) as JSONObject)
            }
        }
    }
    val categories: List<Category> = mutableListOf<Category>().also { categoryList ->
        json.optJSONArray("categories")?.let { categories ->
            for (i in 0 until categories.length()) {
                categoryList += Category(categories.get(i) as JSONObject)
            }
        }
    }
    /**
     * Absent gives 0; the value is used as read and is not compared with the size of categories
     * here.
     */
    val defaultCategoryIndex =
        if (json.has("defaultCategoryIndex")) json.optInt("defaultCategoryIndex") else 0
    val playlistTypes: List<PlaylistType> = mutableListOf<PlaylistType>().also { playlistTypeList ->
        json.optJSONArray("playlistTypes")?.let { playlistTypes ->
            for (i in 0 until playlistTypes.length()) {
                playlistTypeList += PlaylistType(playlistTypes.get(i) as JSONObject)
            }
        }
    }
    val defaultPlaylistTypeIndex =
        if (json.has("defaultPlaylistTypeIndex")) json.optInt("defaultPlaylistTypeIndex") else 0
    val verbosities: List<Verbosity> = mutableListOf<Verbosity>().also { verbosityList ->
        json.optJSONArray("verbosities")?.let { verbosities ->
            for (i in 0 until verbosities.length()) {
                verbosityList += Verbosity(verbosities.get(i) as JSONObject)
            }
        }
    }
    val defaultVerbosityIndex =
        if (json.has("defaultVerbosityIndex")) json.optInt("defaultVerbosityIndex") else 0
    /**
     * Nullable in the same way as manageSubscriptionUrl: absent means null.
     */
    val cred: String? = json.optString("cred", null)
    /**
     * Never null: an absent or non-object value builds MembershipConfig from an empty JSONObject.
     */
    val membershipConfig = MembershipConfig(json.optJSONObject("membershipConfig") ?: JSONObject())
    val mainOptions: List<SequenceOption> = mutableListOf<SequenceOption>().also { mainOptionList ->
        json.optJSONArray("mainOptions")?.let { mainOptions ->
            for (i in 0 until mainOptions.length()) {
                mainOptionList += SequenceOption(mainOptions.get(i) as JSONObject)
            }
        }
    }
    /**
     * Parsed like mainOptions but from a separate array, so the two lists never share elements.
     */
    val advancedOptions: List<SequenceOption> = mutableListOf<SequenceOption>().also { advancedOptionList ->
        json.optJSONArray("advancedOptions")?.let { advancedOptions ->
            for (i in 0 until advancedOptions.length()) {
                advancedOptionList += SequenceOption(advancedOptions.get(i) as JSONObject)
            }
        }
    }
}
