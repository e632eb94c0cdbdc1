/*
 * Turns server JSON text into the client's API model objects. Each public or internal String entry
 * point wraps its text in an org.json JSONObject and passes it to a private JSONObject overload of
 * the same name. That overload builds the model field by field and calls further private parsers
 * for nested objects and arrays. A few nested models are handed to kotlinx.serialization through
 * getJSON() instead of being read by hand. An absent key falls back to a fixed default, while a
 * present key of the wrong type, an unknown enum name or a malformed array element makes the whole
 * call throw. The parsers keep no state of their own, so they can be called in any order.
 */
package com.evradex.client.api

import com.evradex.Duration
import com.evradex.getJSON
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import org.json.JSONObject

/**
 * Reads the array under key as a list of a kotlinx-serializable model with the shared Json, so its
 * elements take the model's own defaults. A missing or non-array key gives an empty list.
 */
private fun <T> decodeList(json: JSONObject, key: String, serializer: KSerializer<T>): List<T> {
    // The array is written back to text and decoded again by the model's serializer. Any element
    // that serializer rejects therefore makes the whole call throw instead of being skipped. For
    // example, one bad entry in "products" fails parseMembershipConfig, and with it the whole
    // manifest.
    return json.optJSONArray(key)?.let { getJSON().decodeFromString(ListSerializer(serializer), it.toString()) } ?: listOf()
}

/**
 * A reply without "cred" gives an empty string, so SignUpResponse.cred is never null. This differs
 * from LoginResponse, where a missing cred stays null.
 */
private fun parseSignUpResponse(json: JSONObject): SignUpResponse {
    // Built with a single named argument, so any other key in the reply is ignored.
    return SignUpResponse(
        cred = if (json.has("cred")) json.getString("cred") else "",
    )
}

/**
 * id, title, artist and artwork fall back to "" when absent, while each link and store URL falls
 * back to null. A caller can therefore tell a missing URL from an empty one, but not a missing
 * title from an empty title.
 */
private fun parseSong(json: JSONObject): Song {
    return Song(
        id = if (json.has("id")) json.getString("id") else "",
        title = if (json.has("title")) json.getString("title") else "",
        artist = if (json.has("artist")) json.getString("artist") else "",
        artwork = if (json.has("artwork")) json.getString("artwork") else "",
        titleLink = if (json.has("titleLink")) json.getString("titleLink") else null,
        artistLink = if (json.has("artistLink")) json.getString("artistLink") else null,
        itunesUrl = if (json.has("itunesUrl")) json.getString("itunesUrl") else null,
        spotifyUrl = if (json.has("spotifyUrl")) json.getString("spotifyUrl") else null,
        amazonUrl = if (json.has("amazonUrl")) json.getString("amazonUrl") else null,
        playStoreUrl = if (json.has("playStoreUrl")) json.getString("playStoreUrl") else null,
        previewUrl = if (json.has("previewUrl")) json.getString("previewUrl") else null,
    )
}

/**
 * A missing "success" reads as false, so an empty object {} parses as a failed Status with a null
 * message.
 */
private fun parseStatus(json: JSONObject): Status {
    return Status(
        success = if (json.has("success")) json.getBoolean("success") else false,
        message = if (json.has("message")) json.getString("message") else null,
    )
}

/**
 * Same keys as Status, but a missing message becomes "" instead of null, so
 * SubmitCodeResponse.message is never null.
 */
private fun parseSubmitCodeResponse(json: JSONObject): SubmitCodeResponse {
    return SubmitCodeResponse(
        success = if (json.has("success")) json.getBoolean("success") else false,
        message = if (json.has("message")) json.getString("message") else "",
    )
}

/**
 * startDate and planButtonText are the only string fields that default to ""; every other text or
 * URL is null when absent. The four flags canSetAutoRenew, active, willBeChargedAgain and
 * showUpdatePayment default to false. Used for each element of the manifest's "subscriptions"
 * array.
 */
private fun parseSubscription(json: JSONObject): Subscription {
    return Subscription(
        startDate = if (json.has("startDate")) json.getString("startDate") else "",
        endDate = if (json.has("endDate")) json.getString("endDate") else null,
        description = if (json.has("description")) json.getString("description") else null,
        howToChange = if (json.has("howToChange")) json.getString("howToChange") else null,
        membershipId = if (json.has("membershipId")) json.getString("membershipId") else null,
        canSetAutoRenew = if (json.has("canSetAutoRenew")) json.getBoolean("canSetAutoRenew") else false,
        disableAutoRenewMessage = if (json.has("disableAutoRenewMessage")) json.getString("disableAutoRenewMessage") else null,
        enableAutoRenewMessage = if (json.has("enableAutoRenewMessage")) json.getString("enableAutoRenewMessage") else null,
        disableAutoRenewMessageTitle = if (json.has("disableAutoRenewMessageTitle")) json.getString("disableAutoRenewMessageTitle") else null,
        planButtonText = if (json.has("planButtonText")) json.getString("planButtonText") else "",
        planButtonSubtext = if (json.has("planButtonSubtext")) json.getString("planButtonSubtext") else null,
        planButtonUrl = if (json.has("planButtonUrl")) json.getString("planButtonUrl") else null,
        paymentMethodText = if (json.has("paymentMethodText")) json.getString("paymentMethodText") else null,
        paymentMethodSubtext = if (json.has("paymentMethodSubtext")) json.getString("paymentMethodSubtext") else null,
        paymentMethodUrl = if (json.has("paymentMethodUrl")) json.getString("paymentMethodUrl") else null,
        active = if (json.has("active")) json.getBoolean("active") else false,
        willBeChargedAgain = if (json.has("willBeChargedAgain")) json.getBoolean("willBeChargedAgain") else false,
        info = if (json.has("info")) json.getString("info") else null,
        appleManageSubscriptionUrl = if (json.has("appleManageSubscriptionUrl")) json.getString("appleManageSubscriptionUrl") else null,
        googleCancelSubscriptionUrl = if (json.has("googleCancelSubscriptionUrl")) json.getString("googleCancelSubscriptionUrl") else null,
        setAutoRenewUrl = if (json.has("setAutoRenewUrl")) json.getString("setAutoRenewUrl") else null,
        showUpdatePayment = if (json.has("showUpdatePayment")) json.getBoolean("showUpdatePayment") else false,
    )
}

/**
 * Parses each element of a JourneyItem's "sequences" array. voiceActorId is read with getInt and
 * becomes 0 when absent, and a missing sequenceId becomes "".
 */
private fun parseVoiceActorAndSequence(json: JSONObject): VoiceActorAndSequence {
    return VoiceActorAndSequence(
        voiceActorId = if (json.has("voiceActorId")) json.getInt("voiceActorId") else 0,
        sequenceId = if (json.has("sequenceId")) json.getString("sequenceId") else "",
    )
}

/**
 * link is never null: an absent "link" parses an empty object into a Link with null id, empty
 * title and no urls. An unknown "appType" throws, while a missing one becomes ORIGINAL.
 */
private fun parseAppLink(json: JSONObject): AppLink {
    // valueOf matches the exact constant name, so an appType sent in a different letter case also
    // throws IllegalArgumentException. That exception ends the manifest parse that called this
    // through "appLinks".
    return AppLink(
        link = parseLink(json.optJSONObject("link") ?: JSONObject()),
        appType = if (json.has("appType")) AppType.valueOf(json.getString("appType")) else AppType.ORIGINAL,
    )
}

/**
 * Like each String entry point here, the JSONObject constructor throws JSONException when the text
 * is not a JSON object, before any field is read.
 */
fun parseChromecastUrlsResponse(json: String): ChromecastUrlsResponse {
    return parseChromecastUrlsResponse(JSONObject(json))
}

/**
 * All three fields are nullable with no fallback, so {} yields an object whose videoUrl,
 * subtitleUrl and errorMessage are all null. Telling success from failure is left to the caller.
 */
private fun parseChromecastUrlsResponse(json: JSONObject): ChromecastUrlsResponse {
    return ChromecastUrlsResponse(
        videoUrl = if (json.has("videoUrl")) json.getString("videoUrl") else null,
        subtitleUrl = if (json.has("subtitleUrl")) json.getString("subtitleUrl") else null,
        errorMessage = if (json.has("errorMessage")) json.getString("errorMessage") else null,
    )
}

/**
 * For example, {"message":"Check your inbox"} gives message "Check your inbox", and {} gives "".
 */
fun parseForgotPasswordResponse(json: String): ForgotPasswordResponse {
    return parseForgotPasswordResponse(JSONObject(json))
}

/**
 * The message is the only field read; it defaults to "" rather than null.
 */
private fun parseForgotPasswordResponse(json: JSONObject): ForgotPasswordResponse {
    return ForgotPasswordResponse(
        message = if (json.has("message")) json.getString("message") else "",
    )
}

/**
 * Entry point for the generate reply; parsing is done by the private overload below.
 */
fun parseGenerateResponse(json: String): GenerateResponse {
    return parseGenerateResponse(JSONObject(json))
}

/**
 * optJSONObject returns null both for a missing key and for a value that is not an object. So
 * sequence and playlist are null in either case, and a reply carrying only errorMessage parses
 * with both null.
 */
private fun parseGenerateResponse(json: JSONObject): GenerateResponse {
    // parseSequence here is the JSONObject overload and only runs when the object exists. This
    // differs from parsePracticeResponse, which always builds a Sequence.
    return GenerateResponse(
        sequence = json.optJSONObject("sequence")?.let { parseSequence(it) },
        playlist = json.optJSONObject("playlist")?.let { parsePlaylist(it) },
        errorMessage = if (json.has("errorMessage")) json.getString("errorMessage") else null,
    )
}

/**
 * Entry point for the history list; the private overload reads "items" and parses each one with
 * parseHistoryItem.
 */
fun parseHistoryResponse(json: String): HistoryResponse {
    return parseHistoryResponse(JSONObject(json))
}

/**
 * songs reuses parseSong, and settingTexts is a plain string list. Every missing string becomes ""
 * and every missing flag false, so an empty object still yields a HistoryItem with no songs.
 */
private fun parseHistoryItem(json: JSONObject): HistoryItem {
    return HistoryItem(
        sequenceId = if (json.has("sequenceId")) json.getString("sequenceId") else "",
        displayStart = if (json.has("displayStart")) json.getBoolean("displayStart") else false,
        displaySave = if (json.has("displaySave")) json.getBoolean("displaySave") else false,
        songs = json.optJSONArray("songs")?.let{ array -> ( 0 until array.length()).map {
                // array.get returns the raw element. An element that is not an object, such as a
                // bare id string, fails this cast with ClassCastException and aborts the whole
                // history parse.
                parseSong(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        settingTexts = json.optJSONArray("settingTexts")?.let{ array -> ( 0 until array.length()).map {
                // Elements are cast, not converted. A number such as 5 is held by org.json as an
                // Integer and fails the String cast.
                array.get(it) as String
            }
            } ?: listOf(),
        date = if (json.has("date")) json.getString("date") else "",
        practiceId = if (json.has("practiceId")) json.getString("practiceId") else "",
    )
}

/**
 * Internal, unlike most entry points here, so it is reachable only inside this module.
 */
internal fun parseLoginResponse(json: String): LoginResponse {
    return parseLoginResponse(JSONObject(json))
}

/**
 * A missing or non-array "items" yields an empty list, which parses the same as a history with no
 * entries.
 */
private fun parseHistoryResponse(json: JSONObject): HistoryResponse {
    return HistoryResponse(
        items = json.optJSONArray("items")?.let{ array -> ( 0 until array.length()).map {
                // Each element must be a JSON object; one element of any other type makes the
                // whole response fail.
                parseHistoryItem(array.get(it) as JSONObject)
            }
            } ?: listOf(),
    )
}

/**
 * Entry point for the manifest, the largest model in this file; see the private overload for its
 * defaults and nested parsers.
 */
fun parseManifest(json: String): Manifest {
    return parseManifest(JSONObject(json))
}

/**
 * Top of a three-level tree: each journey's items go through parseJourneyItem, and each item's
 * sequences go through parseVoiceActorAndSequence. id is read with getInt and becomes 0 when
 * absent. requiresPro defaults to false.
 */
private fun parseJourney(json: JSONObject): Journey {
    return Journey(
        id = if (json.has("id")) json.getInt("id") else 0,
        label = if (json.has("label")) json.getString("label") else "",
        helpText = if (json.has("helpText")) json.getString("helpText") else null,
        items = json.optJSONArray("items")?.let{ array -> ( 0 until array.length()).map {
                // Each element must be an object, and a failure in any nested item throws out of
                // the whole journeys list.
                parseJourneyItem(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        requiresPro = if (json.has("requiresPro")) json.getBoolean("requiresPro") else false,
    )
}

/**
 * Entry point for a standalone message reply; the same private parser also handles the
 * messageResponse nested inside each Sequence.
 */
fun parseMessageResponse(json: String): MessageResponse {
    return parseMessageResponse(JSONObject(json))
}

/**
 * completed defaults to false and label to "", so an item missing both reads as an unlabelled,
 * unfinished step.
 */
private fun parseJourneyItem(json: JSONObject): JourneyItem {
    return JourneyItem(
        label = if (json.has("label")) json.getString("label") else "",
        completed = if (json.has("completed")) json.getBoolean("completed") else false,
        sequences = json.optJSONArray("sequences")?.let{ array -> ( 0 until array.length()).map {
                // Each entry becomes a VoiceActorAndSequence pair; order follows the JSON array.
                parseVoiceActorAndSequence(array.get(it) as JSONObject)
            }
            } ?: listOf(),
    )
}

/**
 * Entry point for a practice reply; the private overload always returns a non-null sequence.
 */
fun parsePracticeResponse(json: String): PracticeResponse {
    return parsePracticeResponse(JSONObject(json))
}

/**
 * The JSON keys differ from the field names: "label" fills displayName and "value" fills language.
 * value must be the exact Language constant name or valueOf throws. A missing value becomes
 * ENGLISH, so {"label":"Deutsch"} parses as an English option labelled Deutsch.
 */
private fun parseLanguageOption(json: JSONObject): LanguageOption {
    return LanguageOption(
        displayName = if (json.has("label")) json.getString("label") else "",
        language = if (json.has("value")) Language.valueOf(json.getString("value")) else Language.ENGLISH,
    )
}

/**
 * Internal entry point for the purchase reply; success is false unless the reply says otherwise.
 */
internal fun parsePurchaseMembershipResponse(json: String): PurchaseMembershipResponse {
    return parsePurchaseMembershipResponse(JSONObject(json))
}

/**
 * Every "urls" element must be a JSON string, or the cast throws. id stays null and title becomes
 * "" when absent.
 */
private fun parseLink(json: JSONObject): Link {
    // The JSON key "label" fills the title field. For example, {"label":"Help","urls":["a","b"]}
    // gives title "Help", a null id and the two urls in order.
    return Link(
        id = if (json.has("id")) json.getString("id") else null,
        title = if (json.has("label")) json.getString("label") else "",
        urls = json.optJSONArray("urls")?.let{ array -> ( 0 until array.length()).map {
                // A non-string element fails this cast. For example, a null inside "urls" is held
                // as JSONObject.NULL and throws here.
                array.get(it) as String
            }
            } ?: listOf(),
    )
}

/**
 * Entry point for the playlist regeneration reply.
 */
fun parseRegenPlaylistResponse(json: String): RegenPlaylistResponse {
    return parseRegenPlaylistResponse(JSONObject(json))
}

/**
 * A reply without "type" is treated as SUCCESS, so {} parses as a successful login with null cred
 * and null message. type must match a LoginResponseType constant name exactly or valueOf throws.
 */
private fun parseLoginResponse(json: JSONObject): LoginResponse {
    return LoginResponse(
        cred = if (json.has("cred")) json.getString("cred") else null,
        message = if (json.has("message")) json.getString("message") else null,
        type = if (json.has("type")) LoginResponseType.valueOf(json.getString("type")) else LoginResponseType.SUCCESS,
    )
}

/**
 * Entry point for the saved practices list; each entry is parsed by parseSavedPractice.
 */
fun parseSavedPracticesResponse(json: String): SavedPracticesResponse {
    return parseSavedPracticesResponse(JSONObject(json))
}

/**
 * The endpoint URLs, from chromecastUrlsUrl through libraryBaseUrl, default to "" when absent.
 * shareUrl, manageUrl and the link and download texts default to null. allowSkipLogin and
 * hasProAccess are the only flags that default to true; every other flag defaults to false and
 * every count or id to 0.
 */
private fun parseManifest(json: JSONObject): Manifest {
    // Nested objects go through the other parsers here: parseMessage, parseLink,
    // parseSubscription, parseLanguageOption, parseSequenceSetting, parseSequenceSettingsNode,
    // parseJourney, parseAppLink and parseMembershipConfig. onboardingConfig and the setting and
    // mix models are decoded by kotlinx. A throw in any of them fails the whole manifest.
    return Manifest(
        chromecastUrlsUrl = if (json.has("chromecastUrlsUrl")) json.getString("chromecastUrlsUrl") else "",
        deleteUserUrl = if (json.has("deleteUserUrl")) json.getString("deleteUserUrl") else "",
        forgotPasswordUrl = if (json.has("forgotPasswordUrl")) json.getString("forgotPasswordUrl") else "",
        setAutoRenewUrl = if (json.has("setAutoRenewUrl")) json.getString("setAutoRenewUrl") else "",
        recordErrorUrl = if (json.has("recordErrorUrl")) json.getString("recordErrorUrl") else "",
        recordFeedbackUrl = if (json.has("recordFeedbackUrl")) json.getString("recordFeedbackUrl") else "",
        recordLinkClickedUrl = if (json.has("recordLinkClickedUrl")) json.getString("recordLinkClickedUrl") else "",
        recordProgressUrl = if (json.has("recordProgressUrl")) json.getString("recordProgressUrl") else "",
        recordPracticeFinishedUrl = if (json.has("recordPracticeFinishedUrl")) json.getString("recordPracticeFinishedUrl") else "",
        recordPracticeStartedUrl = if (json.has("recordPracticeStartedUrl")) json.getString("recordPracticeStartedUrl") else "",
        recordPlaylistStartedUrl = if (json.has("recordPlaylistStartedUrl")) json.getString("recordPlaylistStartedUrl") else "",
        recordPurchaseUrl = if (json.has("recordPurchaseUrl")) json.getString("recordPurchaseUrl") else "",
        recordSongPlayUrl = if (json.has("recordSongPlayUrl")) json.getString("recordSongPlayUrl") else "",
        regenPlaylistUrl = if (json.has("regenPlaylistUrl")) json.getString("regenPlaylistUrl") else "",
        loginUrl = if (json.has("loginUrl")) json.getString("loginUrl") else "",
        logoutUrl = if (json.has("logoutUrl")) json.getString("logoutUrl") else "",
        signUpUrl = if (json.has("signUpUrl")) json.getString("signUpUrl") else "",
        updateEmailUrl = if (json.has("updateEmailUrl")) json.getString("updateEmailUrl") else "",
        unlinkFacebookUrl = if (json.has("unlinkFacebookUrl")) json.getString("unlinkFacebookUrl") else "",
        unlinkGoogleUrl = if (json.has("unlinkGoogleUrl")) json.getString("unlinkGoogleUrl") else "",
        updatePasswordUrl = if (json.has("updatePasswordUrl")) json.getString("updatePasswordUrl") else "",
        restorePurchasesUrl = if (json.has("restorePurchasesUrl")) json.getString("restorePurchasesUrl") else "",
        historyUrl = if (json.has("historyUrl")) json.getString("historyUrl") else "",
        savedPracticesUrl = if (json.has("savedPracticesUrl")) json.getString("savedPracticesUrl") else "",
        generateUrl = if (json.has("generateUrl")) json.getString("generateUrl") else "",
        practiceUrl = if (json.has("practiceUrl")) json.getString("practiceUrl") else "",
        playlistUrl = if (json.has("playlistUrl")) json.getString("playlistUrl") else "",
        messageUrl = if (json.has("messageUrl")) json.getString("messageUrl") else "",
        savePracticeUrl = if (json.has("savePracticeUrl")) json.getString("savePracticeUrl") else "",
        deleteSavedPracticeUrl = if (json.has("deleteSavedPracticeUrl")) json.getString("deleteSavedPracticeUrl") else "",
        renameSavedPracticeUrl = if (json.has("renameSavedPracticeUrl")) json.getString("renameSavedPracticeUrl") else "",
        setSavedPracticeOfflineUrl = if (json.has("setSavedPracticeOfflineUrl")) json.getString("setSavedPracticeOfflineUrl") else "",
        setSavedPracticeVisualTypeUrl = if (json.has("setSavedPracticeVisualTypeUrl")) json.getString("setSavedPracticeVisualTypeUrl") else "",
        deleteAllHistoryUrl = if (json.has("deleteAllHistoryUrl")) json.getString("deleteAllHistoryUrl") else "",
        deleteHistoryItemUrl = if (json.has("deleteHistoryItemUrl")) json.getString("deleteHistoryItemUrl") else "",
        submitCodeUrl = if (json.has("submitCodeUrl")) json.getString("submitCodeUrl") else "",
        purchaseMembershipUrl = if (json.has("purchaseMembershipUrl")) json.getString("purchaseMembershipUrl") else "",
        changePromotionalEmailStatusUrl = if (json.has("changePromotionalEmailStatusUrl")) json.getString("changePromotionalEmailStatusUrl") else "",
        setSongFeedbackUrl = if (json.has("setSongFeedbackUrl")) json.getString("setSongFeedbackUrl") else "",
        cancelStitchUrl = if (json.has("cancelStitchUrl")) json.getString("cancelStitchUrl") else "",
        chooseGptMeditationLengthUrl = if (json.has("chooseGptMeditationLengthUrl")) json.getString("chooseGptMeditationLengthUrl") else "",
        chooseGptMeditationThemeUrl = if (json.has("chooseGptMeditationThemeUrl")) json.getString("chooseGptMeditationThemeUrl") else "",
        gptMeditationUrlUrl = if (json.has("gptMeditationUrlUrl")) json.getString("gptMeditationUrlUrl") else "",
        issueRefundUrl = if (json.has("issueRefundUrl")) json.getString("issueRefundUrl") else "",
        latestPaymentUrl = if (json.has("latestPaymentUrl")) json.getString("latestPaymentUrl") else "",
        offlineUrlUrl = if (json.has("offlineUrlUrl")) json.getString("offlineUrlUrl") else "",
        playbackUrlUrl = if (json.has("playbackUrlUrl")) json.getString("playbackUrlUrl") else "",
        recordEventUrl = if (json.has("recordEventUrl")) json.getString("recordEventUrl") else "",
        recordSurveyAnswerUrl = if (json.has("recordSurveyAnswerUrl")) json.getString("recordSurveyAnswerUrl") else "",
        recordTeaserOptionSelectedUrl = if (json.has("recordTeaserOptionSelectedUrl")) json.getString("recordTeaserOptionSelectedUrl") else "",
        renameHistorySequenceUrl = if (json.has("renameHistorySequenceUrl")) json.getString("renameHistorySequenceUrl") else "",
        sequenceLengthsUrl = if (json.has("sequenceLengthsUrl")) json.getString("sequenceLengthsUrl") else "",
        stitchProgressUrl = if (json.has("stitchProgressUrl")) json.getString("stitchProgressUrl") else "",
        unlinkAppleUrl = if (json.has("unlinkAppleUrl")) json.getString("unlinkAppleUrl") else "",
        updateHistorySequenceFavoritedUrl = if (json.has("updateHistorySequenceFavoritedUrl")) json.getString("updateHistorySequenceFavoritedUrl") else "",
        voiceActorSurveySubmissionUrl = if (json.has("voiceActorSurveySubmissionUrl")) json.getString("voiceActorSurveySubmissionUrl") else "",
        artworkUrl = if (json.has("artworkUrl")) json.getString("artworkUrl") else "",
        poseImageBaseUrl = if (json.has("poseImageBaseUrl")) json.getString("poseImageBaseUrl") else "",
        libraryBaseUrl = if (json.has("libraryBaseUrl")) json.getString("libraryBaseUrl") else "",
        shareUrl = if (json.has("shareUrl")) json.getString("shareUrl") else null,
        practiceFeedbackMessage = json.optJSONObject("practiceFeedbackMessage")?.let { parseMessage(it) },
        menuContactMessage = json.optJSONObject("menuContactMessage")?.let { parseMessage(it) },
        requiredUpdateMessage = json.optJSONObject("requiredUpdateMessage")?.let { parseMessage(it) },
        allowSkipLogin = if (json.has("allowSkipLogin")) json.getBoolean("allowSkipLogin") else true,
        displayLoginOnPurchaseClicked = if (json.has("displayLoginOnPurchaseClicked")) json.getBoolean("displayLoginOnPurchaseClicked") else false,
        displayChangeLanguage = if (json.has("displayChangeLanguage")) json.getBoolean("displayChangeLanguage") else false,
        displayLoginOnStart = if (json.has("displayLoginOnStart")) json.getBoolean("displayLoginOnStart") else false,
        displayEnterCode = if (json.has("displayEnterCode")) json.getBoolean("displayEnterCode") else false,
        displayMembershipOnStartClicked = if (json.has("displayMembershipOnStartClicked")) json.getBoolean("displayMembershipOnStartClicked") else false,
        displayLoginMenuButton = if (json.has("displayLoginMenuButton")) json.getBoolean("displayLoginMenuButton") else false,
        displayLogoutMenuButton = if (json.has("displayLogoutMenuButton")) json.getBoolean("displayLogoutMenuButton") else false,
        displayClearHistoryMenuButton = if (json.has("displayClearHistoryMenuButton")) json.getBoolean("displayClearHistoryMenuButton") else false,
        loginMessage = if (json.has("loginMessage")) json.getString("loginMessage") else "",
        loginMessageFontSize = if (json.has("loginMessageFontSize")) (json.getDouble("loginMessageFontSize"))else null,
        facebookLinked = if (json.has("facebookLinked")) json.getBoolean("facebookLinked") else false,
        googleLinked = if (json.has("googleLinked")) json.getBoolean("googleLinked") else false,
        hasPassword = if (json.has("hasPassword")) json.getBoolean("hasPassword") else false,
        signInEnabled = if (json.has("signInEnabled")) json.getBoolean("signInEnabled") else false,
        facebookLoginEnabled = if (json.has("facebookLoginEnabled")) json.getBoolean("facebookLoginEnabled") else false,
        googleLoginEnabled = if (json.has("googleLoginEnabled")) json.getBoolean("googleLoginEnabled") else false,
        termsUrl = if (json.has("termsUrl")) json.getString("termsUrl") else "",
        privacyUrl = if (json.has("privacyUrl")) json.getString("privacyUrl") else "",
        signUpTermsUrl = if (json.has("signUpTermsUrl")) json.getString("signUpTermsUrl") else "",
        signUpPrivacyUrl = if (json.has("signUpPrivacyUrl")) json.getString("signUpPrivacyUrl") else "",
        onboardingConfig = json.optJSONObject("onboardingConfig")?.let { getJSON().decodeFromString(OnboardingConfig.serializer(), it.toString()) },
        displaySelectJourneyOnStart = if (json.has("displaySelectJourneyOnStart")) json.getBoolean("displaySelectJourneyOnStart") else false,
        displayNewPracticePage = if (json.has("displayNewPracticePage")) json.getBoolean("displayNewPracticePage") else false,
        displayPracticesPage = if (json.has("displayPracticesPage")) json.getBoolean("displayPracticesPage") else false,
        displayStatsPage = if (json.has("displayStatsPage")) json.getBoolean("displayStatsPage") else false,
        displayOfflinePracticesPage = if (json.has("displayOfflinePracticesPage")) json.getBoolean("displayOfflinePracticesPage") else false,
        newPracticePageTitle = if (json.has("newPracticePageTitle")) json.getString("newPracticePageTitle") else "",
        journeysPageTitle = if (json.has("journeysPageTitle")) json.getString("journeysPageTitle") else "",
        practicesPageTitle = if (json.has("practicesPageTitle")) json.getString("practicesPageTitle") else "",
        statsPageTitle = if (json.has("statsPageTitle")) json.getString("statsPageTitle") else "",
        offlinePracticesPageTitle = if (json.has("offlinePracticesPageTitle")) json.getString("offlinePracticesPageTitle") else "",
        menuPageTitle = if (json.has("menuPageTitle")) json.getString("menuPageTitle") else "",
        pages = json.optJSONArray("pages")?.let{ array -> ( 0 until array.length()).map {
                // pages keeps the JSON order, and every element must be a JSON string.
                array.get(it) as String
            }
            } ?: listOf(),
        castContentTitle = if (json.has("castContentTitle")) json.getString("castContentTitle") else "",
        defaultAudioBalance = if (json.has("defaultAudioBalance")) json.getDouble("defaultAudioBalance") else 0.0,
        defaultKeepTimelineVisible = if (json.has("defaultKeepTimelineVisible")) json.getBoolean("defaultKeepTimelineVisible") else false,
        defaultShowCountdown = if (json.has("defaultShowCountdown")) json.getBoolean("defaultShowCountdown") else false,
        defaultShowOverlay = if (json.has("defaultShowOverlay")) json.getBoolean("defaultShowOverlay") else false,
        defaultShowSubtitles = if (json.has("defaultShowSubtitles")) json.getBoolean("defaultShowSubtitles") else false,
        defaultDisplayEnglishNames = if (json.has("defaultDisplayEnglishNames")) json.getBoolean("defaultDisplayEnglishNames") else false,
        defaultDisplaySanskritNames = if (json.has("defaultDisplaySanskritNames")) json.getBoolean("defaultDisplaySanskritNames") else false,
        displaySankskritNamesOption = if (json.has("displaySankskritNamesOption")) json.getBoolean("displaySankskritNamesOption") else false,
        displayEnglishNamesOption = if (json.has("displayEnglishNamesOption")) json.getBoolean("displayEnglishNamesOption") else false,
        videoQualities = decodeList(json, "videoQualities", VideoQuality.serializer()),
        defaultVideoQualityId = if (json.has("defaultVideoQualityId")) json.getInt("defaultVideoQualityId") else 0,
        bufferAmount = json.optJSONObject("bufferAmount")?.let {
            // Once "bufferAmount" is an object, its "seconds" key is required, and getDouble
            // throws if it is missing or not numeric. A missing or non-object "bufferAmount" falls
            // back to Duration.zero instead. For example, {"seconds": 3} is read as 3.0. The
            // autoSeekSongThreshold field differs: it goes through Duration.normalize and stays
            // null when absent.
            Duration.fromSeconds(it.getDouble("seconds"))
        } ?: Duration.zero,
        bufferToPlay = json.optJSONObject("bufferToPlay")?.let {
            // Read like bufferAmount above: {"seconds": 0.5} goes through
            // Duration.fromSeconds(0.5), and a missing or non-object value gives Duration.zero.
            Duration.fromSeconds(it.getDouble("seconds"))
        } ?: Duration.zero,
        autoSeekSongThreshold = json.optJSONObject("autoSeekSongThreshold")?.let{ Duration.normalize(it.getDouble("seconds"))},
        pauseForSongLoading = if (json.has("pauseForSongLoading")) json.getBoolean("pauseForSongLoading") else false,
        rewindPerSongLeftLimit = json.optJSONObject("rewindPerSongLeftLimit")?.let {
            // Same rule as bufferAmount: an absent object gives Duration.zero, and a present
            // object without "seconds" throws.
            Duration.fromSeconds(it.getDouble("seconds"))
        } ?: Duration.zero,
        globalSongRewindLimit = json.optJSONObject("globalSongRewindLimit")?.let {
            // An object without "seconds" throws here, as it does for the other duration objects
            // in the manifest.
            Duration.fromSeconds(it.getDouble("seconds"))
        } ?: Duration.zero,
        loadingMessages = json.optJSONArray("loadingMessages")?.let{ array -> ( 0 until array.length()).map {
                // loadingMessages and loadingMessageStartTimes are read separately, so nothing
                // checks that the two lists have the same length.
                array.get(it) as String
            }
            } ?: listOf(),
        loadingMessageStartTimes = json.optJSONArray("loadingMessageStartTimes")?.let{ array -> ( 0 until array.length()).map {
                // Each start time must be an object such as {"seconds": 2.5}; a bare number fails
                // the JSONObject cast. Unlike bufferAmount, each value goes through
                // Duration.normalize rather than Duration.fromSeconds.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        manageSubscriptionLink = json.optJSONObject("manageSubscriptionLink")?.let { parseLink(it) },
        manageUrl = if (json.has("manageUrl")) json.getString("manageUrl") else null,
        subscriptions = json.optJSONArray("subscriptions")?.let{ array -> ( 0 until array.length()).map {
                // Each element must be an object; see parseSubscription for per-field defaults.
                parseSubscription(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        menuLinks = json.optJSONArray("menuLinks")?.let{ array -> ( 0 until array.length()).map {
                // Menu links go through parseLink, so each needs string-only "urls". The optional
                // single links below become null when absent instead of an empty Link.
                parseLink(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        giftLink = json.optJSONObject("giftLink")?.let { parseLink(it) },
        infoLink = json.optJSONObject("infoLink")?.let { parseLink(it) },
        supportLink = json.optJSONObject("supportLink")?.let { parseLink(it) },
        firstLinkTitle = if (json.has("firstLinkTitle")) json.getString("firstLinkTitle") else null,
        firstLinkUrl = if (json.has("firstLinkUrl")) json.getString("firstLinkUrl") else null,
        secondLinkTitle = if (json.has("secondLinkTitle")) json.getString("secondLinkTitle") else null,
        secondLinkSubtitle = if (json.has("secondLinkSubtitle")) json.getString("secondLinkSubtitle") else null,
        secondLinkUrl = if (json.has("secondLinkUrl")) json.getString("secondLinkUrl") else null,
        emailSubtitle = if (json.has("emailSubtitle")) json.getString("emailSubtitle") else null,
        facebookCommunityUrl = if (json.has("facebookCommunityUrl")) json.getString("facebookCommunityUrl") else null,
        instagramUrl = if (json.has("instagramUrl")) json.getString("instagramUrl") else null,
        membershipButtonText = if (json.has("membershipButtonText")) json.getString("membershipButtonText") else null,
        userStartDateText = if (json.has("userStartDateText")) json.getString("userStartDateText") else null,
        languageOptions = json.optJSONArray("languageOptions")?.let{ array -> ( 0 until array.length()).map {
                // A value naming no Language constant throws from parseLanguageOption and fails
                // the whole manifest. Missing "value" keys fall back to ENGLISH instead.
                parseLanguageOption(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        defaultLanguage = if (json.has("defaultLanguage")) Language.valueOf(json.getString("defaultLanguage")) else Language.ENGLISH,
        sequenceSettings = json.optJSONArray("sequenceSettings")?.let{ array -> ( 0 until array.length()).map {
                // sequenceSettings holds flat setting definitions with their options, while
                // sequenceSettingsNodes below holds the recursive node tree.
                parseSequenceSetting(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        sequenceSettingsNodes = json.optJSONArray("sequenceSettingsNodes")?.let{ array -> ( 0 until array.length()).map {
                // Each node may carry its own children, which parseSequenceSettingsNode reads
                // recursively.
                parseSequenceSettingsNode(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        settingRoots = decodeList(json, "settingRoots", SettingNode.serializer()),
        selectorSections = decodeList(json, "selectorSections", SettingSelectorSection.serializer()),
        settingSelectorItems = decodeList(json, "settingSelectorItems", SettingSelectorItem.serializer()),
        visibleTypeIds = json.optJSONArray("visibleTypeIds")?.let{ array -> ( 0 until array.length()).map {
                // The cast accepts only values that org.json stored as Integer. A decimal such as
                // 1.5, or an integer outside the Int range (held as a Long), throws
                // ClassCastException.
                array.get(it) as Int
            }
            } ?: listOf(),
        settingIds = json.optJSONArray("settingIds")?.let{ array -> ( 0 until array.length()).map {
                // Same Int-only rule as visibleTypeIds.
                array.get(it) as Int
            }
            } ?: listOf(),
        sequenceTypeId = if (json.has("sequenceTypeId")) json.getInt("sequenceTypeId") else 0,
        defaultTypeId = if (json.has("defaultTypeId")) json.getInt("defaultTypeId") else 0,
        mixTypeId = if (json.has("mixTypeId")) json.getInt("mixTypeId") else 0,
        customMixId = if (json.has("customMixId")) json.getInt("customMixId") else 0,
        mixMax = if (json.has("mixMax")) json.getInt("mixMax") else 0,
        mixGroups = decodeList(json, "mixGroups", MixGroup.serializer()),
        mixSubgroups = decodeList(json, "mixSubgroups", MixSubgroup.serializer()),
        mixPresets = decodeList(json, "mixPresets", MixPreset.serializer()),
        journeys = json.optJSONArray("journeys")?.let{ array -> ( 0 until array.length()).map {
                // Journeys keep the JSON order; see parseJourney for the nested items.
                parseJourney(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        cred = if (json.has("cred")) json.getString("cred") else null,
        menuRestorePurchaseText = if (json.has("menuRestorePurchaseText")) json.getString("menuRestorePurchaseText") else null,
        membershipConfig = parseMembershipConfig(json.optJSONObject("membershipConfig") ?: JSONObject()),
        numMainSettings = if (json.has("numMainSettings")) json.getInt("numMainSettings") else 0,
        sequenceIdToResume = if (json.has("sequenceIdToResume")) json.getString("sequenceIdToResume") else null,
        offlineRequiresPro = if (json.has("offlineRequiresPro")) json.getBoolean("offlineRequiresPro") else false,
        hasProAccess = if (json.has("hasProAccess")) json.getBoolean("hasProAccess") else true,
        requiresPurchase = if (json.has("requiresPurchase")) json.getBoolean("requiresPurchase") else false,
        unlockItem = if (json.has("unlockItem")) json.getString("unlockItem") else null,
        email = if (json.has("email")) json.getString("email") else null,
        userId = if (json.has("userId")) json.getString("userId") else null,
        receivingPromotionalEmails = if (json.has("receivingPromotionalEmails")) json.getBoolean("receivingPromotionalEmails") else false,
        downloadMainAppUrl = if (json.has("downloadMainAppUrl")) json.getString("downloadMainAppUrl") else null,
        downloadMainAppText = if (json.has("downloadMainAppText")) json.getString("downloadMainAppText") else null,
        downloadMainAppSubtext = if (json.has("downloadMainAppSubtext")) json.getString("downloadMainAppSubtext") else null,
        webVersionUrl = if (json.has("webVersionUrl")) json.getString("webVersionUrl") else "",
        webVersionText = if (json.has("webVersionText")) json.getString("webVersionText") else "",
        appTitle = if (json.has("appTitle")) json.getString("appTitle") else "",
        appUrl = if (json.has("appUrl")) json.getString("appUrl") else "",
        appLinks = json.optJSONArray("appLinks")?.let{ array -> ( 0 until array.length()).map {
                // Each app link entry is an object; an unknown appType in any one of them throws
                // for the whole manifest.
                parseAppLink(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        pushNotificationOpenUrl = if (json.has("pushNotificationOpenUrl")) json.getString("pushNotificationOpenUrl") else null,
        poseDetailsEnabled = if (json.has("poseDetailsEnabled")) json.getBoolean("poseDetailsEnabled") else false,
        downloadsEnabled = if (json.has("downloadsEnabled")) json.getBoolean("downloadsEnabled") else false,
        allowSaving = if (json.has("allowSaving")) json.getBoolean("allowSaving") else false,
        maxOfflinePractices = if (json.has("maxOfflinePractices")) json.getInt("maxOfflinePractices") else 0,
        startsWeekOnMonday = if (json.has("startsWeekOnMonday")) json.getBoolean("startsWeekOnMonday") else false,
        useAlternateTitles = if (json.has("useAlternateTitles")) json.getBoolean("useAlternateTitles") else false,
        eventsToRecord = json.optJSONArray("eventsToRecord")?.let{ array -> ( 0 until array.length()).map {
                // Event names are kept as plain strings, in JSON order.
                array.get(it) as String
            }
            } ?: listOf(),
    )
}

/**
 * Public entry for a sequence sent on its own; the same private parser also runs for the
 * "sequence" objects of generate and practice replies.
 */
fun parseSequence(json: String): Sequence {
    return parseSequence(JSONObject(json))
}

/**
 * A missing "membershipConfig" reaches here as an empty object, so the manifest always has a
 * MembershipConfig. title, content, purchaseButtonText and newUserTrialEndDate then become "",
 * every price 0.0 and defaultPeriodId MONTHLY.
 */
private fun parseMembershipConfig(json: JSONObject): MembershipConfig {
    // defaultPeriodId must name a ProductPeriod constant exactly or valueOf throws. The six prices
    // are read with getDouble, so an integer price such as 10 comes back as 10.0.
    return MembershipConfig(
        title = if (json.has("title")) json.getString("title") else "",
        content = if (json.has("content")) json.getString("content") else "",
        contentFontSize = if (json.has("contentFontSize")) (json.getDouble("contentFontSize"))else null,
        monthProductId = if (json.has("monthProductId")) json.getString("monthProductId") else null,
        yearProductId = if (json.has("yearProductId")) json.getString("yearProductId") else null,
        lifetimeProductId = if (json.has("lifetimeProductId")) json.getString("lifetimeProductId") else null,
        trialButtonText = if (json.has("trialButtonText")) json.getString("trialButtonText") else null,
        declineButtonText = if (json.has("declineButtonText")) json.getString("declineButtonText") else null,
        purchaseButtonText = if (json.has("purchaseButtonText")) json.getString("purchaseButtonText") else "",
        newUserTrialEndDate = if (json.has("newUserTrialEndDate")) json.getString("newUserTrialEndDate") else "",
        products = decodeList(json, "products", Product.serializer()),
        defaultPeriodId = if (json.has("defaultPeriodId")) ProductPeriod.valueOf(json.getString("defaultPeriodId")) else ProductPeriod.MONTHLY,
        currentWebProductId = if (json.has("currentWebProductId")) json.getString("currentWebProductId") else null,
        webPromoUrl = if (json.has("webPromoUrl")) json.getString("webPromoUrl") else null,
        webPromoText = if (json.has("webPromoText")) json.getString("webPromoText") else null,
        webPromoInfoText = if (json.has("webPromoInfoText")) json.getString("webPromoInfoText") else null,
        claimWebOfferText = if (json.has("claimWebOfferText")) json.getString("claimWebOfferText") else null,
        freeInUserCountry = if (json.has("freeInUserCountry")) json.getBoolean("freeInUserCountry") else false,
        webMonthPrice = if (json.has("webMonthPrice")) json.getDouble("webMonthPrice") else 0.0,
        webYearPrice = if (json.has("webYearPrice")) json.getDouble("webYearPrice") else 0.0,
        webLifetimePrice = if (json.has("webLifetimePrice")) json.getDouble("webLifetimePrice") else 0.0,
        appMonthPrice = if (json.has("appMonthPrice")) json.getDouble("appMonthPrice") else 0.0,
        appYearPrice = if (json.has("appYearPrice")) json.getDouble("appYearPrice") else 0.0,
        appLifetimePrice = if (json.has("appLifetimePrice")) json.getDouble("appLifetimePrice") else 0.0,
        membershipUrl = if (json.has("membershipUrl")) json.getString("membershipUrl") else null,
        disclaimer = if (json.has("disclaimer")) json.getString("disclaimer") else null,
        affordabilityMessage = json.optJSONObject("affordabilityMessage")?.let { parseMessage(it) },
        affordabilityLink = json.optJSONObject("affordabilityLink")?.let { parseLink(it) },
    )
}

/**
 * Entry point for the sign-up reply; cred is "" when absent.
 */
fun parseSignUpResponse(json: String): SignUpResponse {
    return parseSignUpResponse(JSONObject(json))
}

/**
 * Every text field is nullable and link is null when absent, so {} yields a Message with nothing
 * to show and displayFeedbackBox false. The manifest, membership config and MessageResponse all
 * reuse this.
 */
private fun parseMessage(json: JSONObject): Message {
    return Message(
        id = if (json.has("id")) json.getString("id") else null,
        title = if (json.has("title")) json.getString("title") else null,
        content = if (json.has("content")) json.getString("content") else null,
        link = json.optJSONObject("link")?.let { parseLink(it) },
        displayFeedbackBox = if (json.has("displayFeedbackBox")) json.getBoolean("displayFeedbackBox") else false,
        feedbackHintText = if (json.has("feedbackHintText")) json.getString("feedbackHintText") else null,
        continueButtonText = if (json.has("continueButtonText")) json.getString("continueButtonText") else null,
    )
}

/**
 * Entry point for a plain success/message reply.
 */
fun parseStatus(json: String): Status {
    return parseStatus(JSONObject(json))
}

/**
 * message and survey are each null when the key is missing or not an object. survey is decoded by
 * kotlinx from the object's text, so a malformed survey throws. Sequence always calls this with at
 * least an empty object.
 */
private fun parseMessageResponse(json: JSONObject): MessageResponse {
    return MessageResponse(
        message = json.optJSONObject("message")?.let { parseMessage(it) },
        survey = json.optJSONObject("survey")?.let { getJSON().decodeFromString(Survey.serializer(), it.toString()) },
        displayMembership = if (json.has("displayMembership")) json.getBoolean("displayMembership") else false,
    )
}

/**
 * Entry point for the submit code reply; success defaults to false and message to "".
 */
fun parseSubmitCodeResponse(json: String): SubmitCodeResponse {
    return parseSubmitCodeResponse(JSONObject(json))
}

/**
 * The id comes from the key "playlistId", not "id". songs and startTimes are read separately, so
 * their lengths are not checked against each other. playlistTypeId defaults to 0 and url to "".
 */
private fun parsePlaylist(json: JSONObject): Playlist {
    return Playlist(
        id = if (json.has("playlistId")) json.getString("playlistId") else "",
        songs = json.optJSONArray("songs")?.let{ array -> ( 0 until array.length()).map {
                // Each song must be an object; see parseSong for which fields default to "" and
                // which to null.
                parseSong(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        startTimes = json.optJSONArray("startTimes")?.let{ array -> ( 0 until array.length()).map {
                // Each start time is an object like {"seconds": 30}, passed through
                // Duration.normalize; a bare number throws.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        playlistTypeId = if (json.has("playlistTypeId")) json.getInt("playlistTypeId") else 0,
        disableSkip = if (json.has("disableSkip")) json.getBoolean("disableSkip") else false,
        url = if (json.has("url")) json.getString("url") else "",
    )
}

/**
 * sequence is never null: a missing "sequence" parses an empty object into a Sequence with "" name
 * and id and empty lists. playlist and sequenceStartTime stay null when absent.
 */
private fun parsePracticeResponse(json: JSONObject): PracticeResponse {
    return PracticeResponse(
        sequence = parseSequence(json.optJSONObject("sequence") ?: JSONObject()),
        playlist = json.optJSONObject("playlist")?.let { parsePlaylist(it) },
        sequenceStartTime = json.optJSONObject("sequenceStartTime")?.let {
            // Once "sequenceStartTime" is an object, its "seconds" is required and getDouble
            // throws without it.
            Duration.normalize(it.getDouble("seconds"))
        },
    )
}

/**
 * A missing "success" reads as false, so a reply with only errorMessage parses as a failed
 * purchase.
 */
private fun parsePurchaseMembershipResponse(json: JSONObject): PurchaseMembershipResponse {
    return PurchaseMembershipResponse(
        success = if (json.has("success")) json.getBoolean("success") else false,
        errorMessage = if (json.has("errorMessage")) json.getString("errorMessage") else null,
    )
}

/**
 * playlist is null when absent or not an object, alongside an optional errorMessage.
 */
private fun parseRegenPlaylistResponse(json: JSONObject): RegenPlaylistResponse {
    return RegenPlaylistResponse(
        playlist = json.optJSONObject("playlist")?.let { parsePlaylist(it) },
        errorMessage = if (json.has("errorMessage")) json.getString("errorMessage") else null,
    )
}

/**
 * settings is a list of type and label pairs parsed by parseSequenceSettingPair. visualTypeId
 * defaults to 0 and savedForOffline to false.
 */
private fun parseSavedPractice(json: JSONObject): SavedPractice {
    return SavedPractice(
        sequenceId = if (json.has("sequenceId")) json.getString("sequenceId") else "",
        name = if (json.has("name")) json.getString("name") else "",
        settings = json.optJSONArray("settings")?.let{ array -> ( 0 until array.length()).map {
                // A type that names no SequenceSettingType constant throws from
                // parseSequenceSettingPair and fails the whole list.
                parseSequenceSettingPair(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        savedForOffline = if (json.has("savedForOffline")) json.getBoolean("savedForOffline") else false,
        visualTypeId = if (json.has("visualTypeId")) json.getInt("visualTypeId") else 0,
    )
}

/**
 * A missing "practices" gives an empty list, the same as having nothing saved.
 */
private fun parseSavedPracticesResponse(json: JSONObject): SavedPracticesResponse {
    return SavedPracticesResponse(
        practices = json.optJSONArray("practices")?.let{ array -> ( 0 until array.length()).map {
                // Each element must be an object or the cast throws.
                parseSavedPractice(array.get(it) as JSONObject)
            }
            } ?: listOf(),
    )
}

/**
 * name comes from "trackerLabel" and id from "sequenceId". The value lists and their time lists
 * (names, countdowns, overlays, poses, captions) are each read on their own, so nothing checks
 * that a value list and its times line up.
 */
private fun parseSequence(json: JSONObject): Sequence {
    // Missing strings become "", missing lists become empty, totalTime becomes Duration.zero and
    // minTimeToPostPractice null. messageResponse is always built, even from an empty object.
    return Sequence(
        name = if (json.has("trackerLabel")) json.getString("trackerLabel") else "",
        id = if (json.has("sequenceId")) json.getString("sequenceId") else "",
        postPracticeMessage = if (json.has("postPracticeMessage")) json.getString("postPracticeMessage") else "",
        englishNames = json.optJSONArray("englishNames")?.let{ array -> ( 0 until array.length()).map {
                // englishNames and sanskritNames are separate string lists; every element must be
                // a JSON string.
                array.get(it) as String
            }
            } ?: listOf(),
        sanskritNames = json.optJSONArray("sanskritNames")?.let{ array -> ( 0 until array.length()).map {
                // Read independently of englishNames; nothing checks that the two lists have the
                // same length.
                array.get(it) as String
            }
            } ?: listOf(),
        nameTimes = json.optJSONArray("nameTimes")?.let{ array -> ( 0 until array.length()).map {
                // Each time element is an object with "seconds", normalized through
                // Duration.normalize; a bare number fails the JSONObject cast.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        snapTimes = json.optJSONArray("snapTimes")?.let{ array -> ( 0 until array.length()).map {
                // snapTimes follows the same object-with-seconds rule.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        countdownValues = json.optJSONArray("countdownValues")?.let{ array -> ( 0 until array.length()).map {
                // Countdown values are kept as strings, so a numeric countdown such as 3 in the
                // JSON fails this cast.
                array.get(it) as String
            }
            } ?: listOf(),
        countdownTimes = json.optJSONArray("countdownTimes")?.let{ array -> ( 0 until array.length()).map {
                // Times for countdownValues, read on their own list.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        overlayValues = json.optJSONArray("overlayValues")?.let{ array -> ( 0 until array.length()).map {
                // overlayValues must be JSON true or false; a string "true" fails the Boolean
                // cast.
                array.get(it) as Boolean
            }
            } ?: listOf(),
        overlayTimes = json.optJSONArray("overlayTimes")?.let{ array -> ( 0 until array.length()).map {
                // overlayTimes follows the same object-with-seconds rule as the other time lists.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        poses = decodeList(json, "poses", PoseListItem.serializer()),
        poseTimes = json.optJSONArray("poseTimes")?.let{ array -> ( 0 until array.length()).map {
                // poseTimes is read separately from poses, which kotlinx decodes above, so the two
                // may differ in length.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        poseNameOverlays = json.optJSONArray("poseNameOverlays")?.let{ array -> ( 0 until array.length()).map {
                // Pose name overlays are plain strings.
                array.get(it) as String
            }
            } ?: listOf(),
        poseNameOverlayTimes = json.optJSONArray("poseNameOverlayTimes")?.let{ array -> ( 0 until array.length()).map {
                // Same object-with-seconds rule for poseNameOverlayTimes.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        centerOverlayValues = json.optJSONArray("centerOverlayValues")?.let{ array -> ( 0 until array.length()).map {
                // Center overlay values are plain strings.
                array.get(it) as String
            }
            } ?: listOf(),
        centerOverlayTimes = json.optJSONArray("centerOverlayTimes")?.let{ array -> ( 0 until array.length()).map {
                // Same object-with-seconds rule for centerOverlayTimes.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        countdownStartTimes = json.optJSONArray("countdownStartTimes")?.let{ array -> ( 0 until array.length()).map {
                // Countdown start times and durations are separate lists from countdownValues and
                // countdownTimes, each read on its own.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        countdownDurations = json.optJSONArray("countdownDurations")?.let{ array -> ( 0 until array.length()).map {
                // Each duration is an object with "seconds", normalized like the other times.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        closedCaptionTexts = json.optJSONArray("closedCaptionTexts")?.let{ array -> ( 0 until array.length()).map {
                // Caption texts are plain strings.
                array.get(it) as String
            }
            } ?: listOf(),
        closedCaptionTimes = json.optJSONArray("closedCaptionTimes")?.let{ array -> ( 0 until array.length()).map {
                // Caption times line up with closedCaptionTexts only if the server sends them that
                // way; nothing here checks it.
                Duration.normalize((array.get(it) as JSONObject).getDouble("seconds"))
            }
            } ?: listOf(),
        imageUrl = if (json.has("imageUrl")) json.getString("imageUrl") else "",
        stitchedVideoUrl = if (json.has("stitchedVideoUrl")) json.getString("stitchedVideoUrl") else "",
        streamingVideoUrl = if (json.has("streamingVideoUrl")) json.getString("streamingVideoUrl") else "",
        visualTypeId = if (json.has("visualTypeId")) json.getInt("visualTypeId") else 0,
        videoWidthToHeight = if (json.has("videoWidthToHeight")) json.getDouble("videoWidthToHeight") else null,
        isPortrait = if (json.has("isPortrait")) json.getBoolean("isPortrait") else false,
        totalTime = json.optJSONObject("totalTime")?.let { Duration.normalize(it.getDouble("seconds")) } ?: Duration.zero,
        minTimeToPostPractice = json.optJSONObject("minTimeToPostPractice")?.let { Duration.normalize(it.getDouble("seconds")) },
        supportsPoseNames = if (json.has("supportsPoseNames")) json.getBoolean("supportsPoseNames") else false,
        supportsLikeAndExcludeButtons = if (json.has("supportsLikeAndExcludeButtons")) json.getBoolean("supportsLikeAndExcludeButtons") else false,
        supportsClosedCaptions = if (json.has("supportsClosedCaptions")) json.getBoolean("supportsClosedCaptions") else false,
        supportsCountdown = if (json.has("supportsCountdown")) json.getBoolean("supportsCountdown") else false,
        supportsOverlay = if (json.has("supportsOverlay")) json.getBoolean("supportsOverlay") else false,
        supportsMirror = if (json.has("supportsMirror")) json.getBoolean("supportsMirror") else false,
        supportsPoseTimeline = if (json.has("supportsPoseTimeline")) json.getBoolean("supportsPoseTimeline") else false,
        supportsAudioBalance = if (json.has("supportsAudioBalance")) json.getBoolean("supportsAudioBalance") else false,
        hasCueAudio = if (json.has("hasCueAudio")) json.getBoolean("hasCueAudio") else false,
        hasSoundEffects = if (json.has("hasSoundEffects")) json.getBoolean("hasSoundEffects") else false,
        hasHaptics = if (json.has("hasHaptics")) json.getBoolean("hasHaptics") else false,
        hasNarration = if (json.has("hasNarration")) json.getBoolean("hasNarration") else false,
        hasCastSupport = if (json.has("hasCastSupport")) json.getBoolean("hasCastSupport") else false,
        hasSpeedControl = if (json.has("hasSpeedControl")) json.getBoolean("hasSpeedControl") else false,
        messageResponse = parseMessageResponse(json.optJSONObject("messageResponse") ?: JSONObject()),
    )
}

/**
 * type falls back to CATEGORY and must otherwise name a SequenceSettingType constant exactly.
 * defaultOptionId comes from the key "defaultId" and stays null when absent, unlike typeId, which
 * falls back to 0.
 */
private fun parseSequenceSetting(json: JSONObject): SequenceSetting {
    return SequenceSetting(
        typeId = if (json.has("typeId")) json.getInt("typeId") else 0,
        type = if (json.has("type")) SequenceSettingType.valueOf(json.getString("type")) else SequenceSettingType.CATEGORY,
        label = if (json.has("label")) json.getString("label") else "",
        helpText = if (json.has("helpText")) json.getString("helpText") else null,
        options = json.optJSONArray("options")?.let{ array -> ( 0 until array.length()).map {
                // Each option must be an object; see parseSequenceSettingOption for its defaults.
                parseSequenceSettingOption(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        defaultOptionId = if (json.has("defaultId")) json.getInt("defaultId") else null,
    )
}

/**
 * id defaults to 0 and requiresPro to false. helpText and sampleAudioFile stay null when absent.
 */
private fun parseSequenceSettingOption(json: JSONObject): SequenceSettingOption {
    return SequenceSettingOption(
        id = if (json.has("id")) json.getInt("id") else 0,
        label = if (json.has("label")) json.getString("label") else "",
        helpText = if (json.has("helpText")) json.getString("helpText") else null,
        sampleAudioFile = if (json.has("sampleAudioFile")) json.getString("sampleAudioFile") else null,
        requiresPro = if (json.has("requiresPro")) json.getBoolean("requiresPro") else false,
        excludedVoiceActorIds = json.optJSONArray("excludedVoiceActorIds")?.let{ array -> ( 0 until array.length()).map {
                // Only integers held as Integer pass this cast; a voice actor id sent as a string
                // or a decimal throws.
                array.get(it) as Int
            }
            } ?: listOf(),
    )
}

/**
 * Used for each entry of a SavedPractice's "settings"; a missing type falls back to CATEGORY, as
 * in parseSequenceSetting.
 */
private fun parseSequenceSettingPair(json: JSONObject): SequenceSettingPair {
    return SequenceSettingPair(
        type = if (json.has("type")) SequenceSettingType.valueOf(json.getString("type")) else SequenceSettingType.CATEGORY,
        label = if (json.has("label")) json.getString("label") else "",
    )
}

/**
 * Parses one node of the settings tree and, through "children", all nodes below it. defaultId
 * stays null when absent, and a node without "children" ends the recursion.
 */
private fun parseSequenceSettingsNode(json: JSONObject): SequenceSettingsNode {
    return SequenceSettingsNode(
        type = if (json.has("type")) SequenceSettingType.valueOf(json.getString("type")) else SequenceSettingType.CATEGORY,
        ids = json.optJSONArray("ids")?.let{ array -> ( 0 until array.length()).map {
                // ids must be integers that fit in an Int, or the cast throws.
                array.get(it) as Int
            }
            } ?: listOf(),
        defaultId = if (json.has("defaultId")) json.getInt("defaultId") else null,
        children = json.optJSONArray("children")?.let{ array -> ( 0 until array.length()).map {
                // Recursive call: nesting depth in the JSON sets the recursion depth, and one bad
                // child fails every ancestor's parse.
                parseSequenceSettingsNode(array.get(it) as JSONObject)
            }
            } ?: listOf(),
        lengthMasks = json.optJSONArray("lengthMasks")?.let{ array -> ( 0 until array.length()).map {
                // Each mask must be held as Integer. A value beyond the Int range is held as a
                // Long by org.json and fails the cast.
                array.get(it) as Int
            }
            } ?: listOf(),
    )
}
