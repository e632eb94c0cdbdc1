// Stand-in for the app's backend, in memory: the JSON shapes of its answers, as the program's
// parsers read them (client/api: ActualResponses.kt and the serializable models).
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns the stub server's state into the org.json objects it answers with: sign-in and account
 * results, messages and surveys, practices, playlists, stitch results, history and the manifest.
 * Practices and playlists come from Catalog's generated sequences and songs, and history and the
 * manifest also read Backend and Account state. Each media, page and endpoint URL starts with the
 * baseUrl passed in. Optional fields go through putIfNotNull, so a null value leaves the key out
 * instead of writing a JSON null. The manifest builds its settings tree from Catalog's setting
 * types and inserts the mix selector item after the style item.
 */
internal object Shapes {
    private fun seconds(value: Double) = JSONObject().put("seconds", value)

    private fun <T> array(items: Iterable<T>, map: (T) -> Any?) = JSONArray().apply { items.forEach { put(map(it)) } }

    private fun JSONObject.putIfNotNull(name: String, value: Any?) = apply { if (value != null) put(name, value) }

    private fun date(millis: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))

    // ---- sign-in and account

    /** LoginResponse: type SUCCESS | ERROR | WRONG_PASSWORD | SIGN_UP, cred on success, message otherwise. */
    fun login(type: String, cred: String?, message: String?) = JSONObject()
        .put("type", type)
        .putIfNotNull("cred", cred)
        .putIfNotNull("message", message)

    /** SignUpResponse: the new account's credential. */
    fun signUp(cred: String) = JSONObject().put("cred", cred)

    /** A refused sign-up (sent with an HTTP error status: SignUpResponse has no error field). */
    fun signUpRefused(message: String) = JSONObject()
        .put("type", "ERROR")
        .put("message", message)

    /** Status / SubmitCodeResponse. */
    fun status(success: Boolean, message: String?) = JSONObject()
        .put("success", success)
        .putIfNotNull("message", message)

    /** PurchaseMembershipResponse (the answer to a recorded purchase). */
    fun purchase(errorMessage: String?) = JSONObject()
        .put("success", errorMessage == null)
        .putIfNotNull("errorMessage", errorMessage)

    // ---- messages

    fun link(id: String?, label: String, url: String) = JSONObject()
        .putIfNotNull("id", id)
        .put("label", label)
        .put("urls", JSONArray().put(url))

    fun message(message: StubMessage) = JSONObject()
        .put("id", message.id)
        .putIfNotNull("title", message.title)
        .putIfNotNull("content", message.content)
        .putIfNotNull("link", message.linkUrl?.let { link(message.id, message.linkLabel ?: "", it) })
        .put("displayFeedbackBox", message.displayFeedbackBox)
        .putIfNotNull("feedbackHintText", message.feedbackHintText)
        .putIfNotNull("continueButtonText", message.continueButtonText)

    fun survey(survey: StubSurvey) = JSONObject()
        .put("id", survey.id)
        .put("question", survey.question)
        .put("values", array(survey.values) { it })
        .put("labels", array(survey.labels) { it })

    /** MessageResponse. */
    fun messageResponse(message: StubMessage?, survey: StubSurvey?, displayMembership: Boolean) = JSONObject()
        .putIfNotNull("message", message?.let { message(it) })
        .putIfNotNull("survey", survey?.let { survey(it) })
        .put("displayMembership", displayMembership)

    // ---- practices

    /** SequenceLengthsResponse: the token of the sequence for each length option id offered. */
    fun sequenceLengths(offered: Map<Int, String>, errorMessage: String?) = JSONObject()
        .put("sequenceTokens", JSONObject().apply { offered.forEach { (length, token) -> put(length.toString(), token) } })
        .putIfNotNull("errorMessage", errorMessage)

    /** Song; artwork is the part after the manifest's artworkUrl. */
    fun song(baseUrl: String, song: GeneratedSong) = JSONObject()
        .put("id", song.songId)
        .put("title", song.title)
        .put("artist", song.artist)
        .put("artwork", "${song.songId}.png")
        .put("previewUrl", "$baseUrl/media/song/${song.songId}.wav")
        // The song's pages in the stores the program links to
        .put("itunesUrl", pageUrl(baseUrl, "itunes-${song.songId}"))
        .put("spotifyUrl", pageUrl(baseUrl, "spotify-${song.songId}"))

    fun playlist(baseUrl: String, playlist: GeneratedPlaylist) = JSONObject()
        .put("playlistId", playlist.playlistId)
        .put("songs", array(playlist.songs) { song(baseUrl, it) })
        .put("startTimes", array(playlist.songs) { seconds(it.start) })
        .put("playlistTypeId", playlist.playlistTypeId)
        .put("disableSkip", false)
        .put("url", "")

    /** PoseListItem: the picture after the manifest's poseImageBaseUrl, the page after libraryBaseUrl. */
    fun poseListItem(pose: GeneratedPose) = JSONObject()
        .put("name", pose.name)
        .put("sanskritName", pose.sanskritName)
        .put("imageUrlSuffix", "${pose.poseId}.png")
        .put("libraryUrlSuffix", pose.poseId)

    /**
     * Sequence. poseTimes holds the start of every pose and then the end of the practice (the
     * program reads its last entry as the practice's length and steps between its entries).
     */
    fun sequence(baseUrl: String, sequence: GeneratedSequence, postPractice: JSONObject) = JSONObject()
        .put("sequenceId", sequence.sequenceId)
        .put("trackerLabel", sequence.name)
        .put("postPracticeMessage", "")
        .put("imageUrl", "$baseUrl/media/image/${sequence.sequenceId}.png")
        .put("stitchedVideoUrl", "")
        .put("streamingVideoUrl", "")
        .put("poses", array(sequence.poses) { poseListItem(it) })
        .put("poseTimes", array(sequence.poses.map { it.start } + sequence.totalSeconds) { seconds(it) })
        .put("snapTimes", array(sequence.poses) { seconds(it.start) })
        .put("englishNames", array(sequence.poses) { it.name })
        .put("sanskritNames", array(sequence.poses) { it.sanskritName })
        .put("nameTimes", array(sequence.poses) { seconds(it.start) })
        .put("poseNameOverlays", array(sequence.poses) { it.name })
        .put("poseNameOverlayTimes", array(sequence.poses) { seconds(it.start) })
        .put("countdownStartTimes", array(sequence.poses.drop(1)) { seconds(it.start - 3.0) })
        .put("countdownDurations", array(sequence.poses.drop(1)) { seconds(3.0) })
        .put("visualTypeId", 0)
        .put("videoWidthToHeight", 16.0 / 9.0)
        .put("isPortrait", false)
        .put("totalTime", seconds(sequence.totalSeconds))
        .put("minTimeToPostPractice", seconds(minOf(60.0, sequence.totalSeconds / 2)))
        .put("supportsPoseNames", true)
        .put("supportsLikeAndExcludeButtons", false)
        .put("supportsClosedCaptions", false)
        .put("supportsCountdown", true)
        .put("supportsOverlay", true)
        .put("supportsMirror", true)
        .put("supportsPoseTimeline", true)
        .put("supportsAudioBalance", true)
        .put("hasCastSupport", true)
        .put("messageResponse", postPractice)

    /** PracticeResponse. */
    fun practice(baseUrl: String, sequence: GeneratedSequence, playlist: GeneratedPlaylist?, postPractice: JSONObject) = JSONObject()
        .put("sequence", sequence(baseUrl, sequence, postPractice))
        .putIfNotNull("playlist", playlist?.let { playlist(baseUrl, it) })

    /** RegenPlaylistResponse. */
    fun regen(baseUrl: String, playlist: GeneratedPlaylist?, errorMessage: String?) = JSONObject()
        .putIfNotNull("playlist", playlist?.let { playlist(baseUrl, it) })
        .putIfNotNull("errorMessage", errorMessage)

    /** PlaybackUrlResponse: the stitched file and the practice time it starts at. */
    fun playbackUrl(stitch: Stitch) = JSONObject()
        .put("url", stitch.url)
        .put("urlOffset", seconds(stitch.offsetSeconds))

    /** OfflineUrlResponse. */
    fun offlineUrl(stitch: Stitch) = JSONObject()
        .put("url", stitch.url)
        .put("primaryText", stitch.sequence.name)
        .put("secondaryText", stitch.playlist?.let { "music ${it.playlistTypeId}" } ?: "")

    /** StitchProgressResponse. */
    fun stitchProgress(progress: Double, error: String?) = JSONObject()
        .put("progress", progress)
        .putIfNotNull("error", error)

    // ---- history

    private fun settingTexts(sequence: GeneratedSequence) =
        listOf("${sequence.lengthMinutes}") + sequence.settings.entries.sortedBy { it.key }.mapNotNull { (typeId, optionId) ->
            Catalog.settingTypes.firstOrNull { it.typeId == typeId }?.options?.firstOrNull { it.first == optionId }?.second
        }

    /** HistoryResponse: the account's practices, newest first, and what it set on each sequence. */
    fun history(baseUrl: String, backend: Backend, account: Account?): JSONObject {
        val items = (account?.historyList ?: emptyList()).map { entry ->
            val sequence = backend.sequences[entry.sequenceId]
            val total = sequence?.totalSeconds ?: 0.0
            val playlist = backend.playlists.values.lastOrNull { it.sequenceId == entry.sequenceId }
            JSONObject()
                .put("sequenceId", entry.sequenceId)
                .put("practiceId", entry.practiceId)
                .put("poseListItems", array(sequence?.poses?.distinctBy { it.poseId } ?: emptyList()) { poseListItem(it) })
                .put("displayStart", sequence != null)
                .put("displaySave", sequence != null)
                .put("songs", array(playlist?.songs?.distinctBy { it.songId } ?: emptyList()) { song(baseUrl, it) })
                .put("primaryText", sequence?.name ?: entry.sequenceId)
                .put("date", date(entry.startedAtMillis))
                .put("timestamp", seconds(entry.startedAtMillis / 1000.0))
                .put("appType", entry.appType)
                .put("settingTexts", array(sequence?.let { settingTexts(it) } ?: emptyList()) { it })
                .put("totalTime", seconds(total))
                .put("proportionCompleted", if (total > 0) minOf(1.0, entry.practicedSeconds / total) else 0.0)
        }
        val properties = JSONObject()
        // Every sequence of the history has its entry, which the program changes in place at once
        account?.historyList?.forEach { properties.put(it.sequenceId, JSONObject().put("favorite", false)) }
        account?.propertyMap?.forEach { (sequenceId, props) ->
            properties.put(sequenceId, JSONObject().putIfNotNull("name", props.name).put("favorite", props.favorite))
        }
        return JSONObject().put("items", JSONArray(items)).put("properties", properties)
    }

    // ---- manifest

    /** The endpoints the server answers; the manifest names each as `<name>Url` at `<baseUrl>/<name>`. */
    val endpointNames = listOf(
        "login", "logout", "signUp", "forgotPassword", "updateEmail", "updatePassword",
        "changePromotionalEmailStatus", "unlinkFacebook", "unlinkGoogle", "unlinkApple", "setAutoRenew",
        "deleteUser", "recordPurchase", "restorePurchases", "submitCode", "message", "sequenceLengths",
        "practice", "regenPlaylist", "playbackUrl", "offlineUrl", "stitchProgress", "cancelStitch",
        "recordPracticeStarted", "recordProgress", "recordPracticeFinished", "history", "deleteHistoryItem",
        "deleteAllHistory", "renameHistorySequence", "updateHistorySequenceFavorited", "setSongFeedback",
        "recordEvent", "recordError", "recordFeedback", "recordLinkClicked", "recordPlaylistStarted",
        "recordSongPlay", "recordSurveyAnswer", "recordTeaserOptionSelected",
    )

    const val MONTH_PRODUCT_ID = "membership_monthly"
    const val YEAR_PRODUCT_ID = "membership_yearly"

    /** SongSample: a song a music option plays in its selector, served here like a song's preview. */
    private fun songSample(baseUrl: String, song: GeneratedSong) = JSONObject()
        .put("songId", song.songId)
        .put("fileName", "$baseUrl/media/song/${song.songId}.wav")
        .put("title", song.title)
        .put("artist", song.artist)

    /** MixConfig: the groups, subgroups and presets of the mix an option's practices are drawn from. */
    private fun mixConfig() = JSONObject()
        .put("groupIds", array(Catalog.mixGroups) { it.id })
        .put("subgroupIds", array(Catalog.mixGroups.flatMap { it.subgroups }) { it.first })
        .put("presetIds", array(Catalog.mixPresets) { it.id })

    private fun settingNode(baseUrl: String, type: SettingType) = JSONObject()
        .put("typeId", type.typeId)
        .put("defaultId", type.defaultId)
        .put("options", array(type.options) { (id, label) ->
            val option = JSONObject().put("id", id).put("label", label)
            if (type === Catalog.music) option.put("songSamples", array(Catalog.songSamples(id)) { songSample(baseUrl, it) })
            if (type === Catalog.style && id == Catalog.MIXED_STYLE_ID) option.put("mixConfig", mixConfig())
            option
        })

    private fun selectorItem(typeId: Int, label: String) = JSONObject()
        .put("typeId", typeId)
        .put("label", label)

    private fun pageUrl(baseUrl: String, name: String) = "$baseUrl/page/$name"

    private fun pageLink(baseUrl: String, name: String) = "<a href=\"${pageUrl(baseUrl, name)}\">$name</a>"

    private fun subscription(baseUrl: String, account: Account): JSONObject {
        val purchase = account.purchaseList.firstOrNull()
        val purchased = purchase != null
        return JSONObject()
            .put("startDate", date(purchase?.timeMillis ?: System.currentTimeMillis()))
            .put("membershipId", account.membershipId)
            .put("description", purchase?.productId ?: account.membershipCode)
            .put("planButtonText", purchase?.productId ?: account.membershipCode ?: "")
            .put("canSetAutoRenew", purchased)
            .put("active", true)
            .put("willBeChargedAgain", purchased && account.autoRenew)
            // The texts the subscription screen confirms a change of auto-renew with
            .put("disableAutoRenewMessageTitle", "disableAutoRenewTitle")
            .put("disableAutoRenewMessage", "disableAutoRenewMessage")
            .put("enableAutoRenewMessage", "enableAutoRenewMessage")
            .put("setAutoRenewUrl", "$baseUrl/setAutoRenew")
            .put("showUpdatePayment", false)
    }

    private fun membershipConfig() = JSONObject()
        .put("title", "membership")
        .put("content", "")
        .put("purchaseButtonText", "purchase")
        .put("newUserTrialEndDate", "")
        .put("monthProductId", MONTH_PRODUCT_ID)
        .put("yearProductId", YEAR_PRODUCT_ID)
        .put("defaultPeriodId", "YEARLY")
        .put("freeInUserCountry", false)
        .put("products", JSONArray()
            .put(JSONObject().put("productPeriod", "MONTHLY").put("productId", MONTH_PRODUCT_ID).put("label", "monthly").put("monthlyPrice", "").put("yearlyPrice", ""))
            .put(JSONObject().put("productPeriod", "YEARLY").put("productId", YEAR_PRODUCT_ID).put("label", "yearly").put("monthlyPrice", "").put("yearlyPrice", "")))

    /**
     * The manifest for [account]: every endpoint served here, the account's state, and the
     * settings tree practices are built from.
     */
    fun manifest(baseUrl: String, backend: Backend, account: Account, cred: String): JSONObject {
        val json = JSONObject()
        endpointNames.forEach { json.put("${it}Url", "$baseUrl/$it") }
        json.put("artworkUrl", "$baseUrl/media/image/")
        json.put("poseImageBaseUrl", "$baseUrl/media/image/")
        json.put("libraryBaseUrl", "$baseUrl/library/")
        json.put("shareUrl", "$baseUrl/share")
        // The sign-in screen shows these four as HTML, so each is a link to the page.
        json.put("termsUrl", pageLink(baseUrl, "terms"))
        json.put("privacyUrl", pageLink(baseUrl, "privacy"))
        json.put("signUpTermsUrl", pageLink(baseUrl, "terms"))
        json.put("signUpPrivacyUrl", pageLink(baseUrl, "privacy"))
        json.put("manageUrl", pageUrl(baseUrl, "manage"))
        json.put("webVersionUrl", pageUrl(baseUrl, "web"))
        json.put("webVersionText", "web")
        json.put("appTitle", "app")
        json.put("appUrl", pageUrl(baseUrl, "app"))
        json.put("supportLink", link("support", "support", pageUrl(baseUrl, "support")))
        json.put("infoLink", link("info", "info", pageUrl(baseUrl, "info")))
        json.put("menuLinks", JSONArray().put(link("help", "help", pageUrl(baseUrl, "help"))))
        json.put("instagramUrl", pageUrl(baseUrl, "instagram"))
        json.put("facebookCommunityUrl", pageUrl(baseUrl, "community"))

        // Messages: the one shown instead of the start screen, and the two feedback forms
        json.putIfNotNull("requiredUpdateMessage", backend.manifestMessage?.let { message(it) })
        json.put("practiceFeedbackMessage", JSONObject().put("id", "practiceFeedback").put("displayFeedbackBox", true))
        json.put("menuContactMessage", JSONObject().put("id", "menuContact").put("displayFeedbackBox", true))

        // The account
        json.put("cred", cred)
        json.put("userId", account.userId)
        json.putIfNotNull("email", account.email)
        json.put("hasPassword", account.hasPassword)
        json.put("facebookLinked", account.facebookToken != null)
        json.put("googleLinked", account.googleToken != null)
        json.put("receivingPromotionalEmails", account.receivingPromotionalEmails)
        json.put("hasProAccess", account.isPaid)
        json.put("requiresPurchase", !account.isPaid)
        json.put("offlineRequiresPro", false)
        json.put("subscriptions", if (account.isPaid) JSONArray().put(subscription(baseUrl, account)) else JSONArray())
        json.put("membershipConfig", membershipConfig())
        json.putIfNotNull("sequenceIdToResume", account.historyList.firstOrNull()?.takeIf { !it.finished && it.furthestSeconds > 0 }?.sequenceId)

        // Sign-in and the menu
        json.put("allowSkipLogin", !backend.signInRequired)
        json.put("displayLoginOnStart", backend.signInRequired && !account.isRegistered)
        json.put("displayLoginOnPurchaseClicked", !account.isRegistered)
        json.put("signInEnabled", true)
        json.put("facebookLoginEnabled", true)
        json.put("googleLoginEnabled", true)
        json.put("displayLoginMenuButton", !account.isRegistered)
        json.put("displayLogoutMenuButton", account.isRegistered)
        json.put("displayClearHistoryMenuButton", true)
        json.put("displayEnterCode", true)
        // The menu's row to the membership offer (unpaid accounts) and its restore-purchases row
        json.putIfNotNull("membershipButtonText", if (account.isPaid) null else "membership")
        json.put("menuRestorePurchaseText", "restorePurchases")
        json.put("displayChangeLanguage", true)
        json.put("loginMessage", "")
        json.put("languageOptions", array(LANGUAGES) { JSONObject().put("label", it).put("value", it) })
        json.put("defaultLanguage", "ENGLISH")

        // Pages
        json.put("displayNewPracticePage", true)
        json.put("displayPracticesPage", true)
        json.put("displayStatsPage", true)
        json.put("displayOfflinePracticesPage", true)
        json.put("newPracticePageTitle", "newPractice")
        json.put("practicesPageTitle", "history")
        json.put("statsPageTitle", "stats")
        json.put("offlinePracticesPageTitle", "offline")
        json.put("menuPageTitle", "menu")
        json.put("journeysPageTitle", "journeys")
        json.put("pages", JSONArray())
        json.put("castContentTitle", "practice")

        // Playback
        json.put("defaultAudioBalance", 0.5)
        json.put("defaultKeepTimelineVisible", false)
        json.put("defaultShowCountdown", true)
        json.put("defaultShowOverlay", true)
        json.put("defaultShowSubtitles", false)
        json.put("defaultDisplayEnglishNames", true)
        json.put("defaultDisplaySanskritNames", false)
        json.put("displayEnglishNamesOption", true)
        json.put("displaySankskritNamesOption", true)
        json.put("videoQualities", JSONArray()
            .put(JSONObject().put("id", 1).put("label", "360p"))
            .put(JSONObject().put("id", 2).put("label", "720p")))
        json.put("defaultVideoQualityId", 1)
        json.put("bufferAmount", seconds(5.0))
        json.put("bufferToPlay", seconds(2.0))
        json.put("autoSeekSongThreshold", seconds(10.0))
        json.put("rewindPerSongLeftLimit", seconds(30.0))
        json.put("globalSongRewindLimit", seconds(300.0))
        json.put("loadingMessages", JSONArray().put("loading1").put("loading2"))
        json.put("loadingMessageStartTimes", JSONArray().put(seconds(0.0)).put(seconds(3.0)))
        json.put("poseDetailsEnabled", true)
        json.put("downloadsEnabled", true)
        json.put("allowSaving", true)
        json.put("maxOfflinePractices", 5)
        json.put("startsWeekOnMonday", false)

        // The settings tree: every type is a root; the length's option ids are minutes. The mix
        // has a selector item after the style's (the program shows it while the chosen option has
        // a mix config)
        val types = Catalog.settingTypes
        val selectable = types.filter { it.typeId != Catalog.LENGTH_TYPE_ID }
        val selectorItems = selectable.map { it.typeId to selectorItem(it.typeId, it.label) }.toMutableList()
        selectorItems.add(1, Catalog.MIX_TYPE_ID to selectorItem(Catalog.MIX_TYPE_ID, "mix"))
        json.put("settingRoots", array(types) { settingNode(baseUrl, it) })
        json.put("selectorSections", JSONArray().put(JSONObject().put("title", "settings").put("items", array(selectorItems) { it.second })))
        json.put("settingSelectorItems", array(selectable) { selectorItem(it.typeId, it.label) })
        json.put("visibleTypeIds", array(types.filter { it.visible }) { it.typeId })
        json.put("settingIds", array(types.filter { it.visible }) { it.typeId })
        json.put("sequenceTypeId", Catalog.LENGTH_TYPE_ID)
        json.put("defaultTypeId", Catalog.STYLE_TYPE_ID)
        json.put("mixTypeId", Catalog.MIX_TYPE_ID)
        json.put("customMixId", Catalog.CUSTOM_MIX_ID)
        json.put("mixMax", Catalog.MIX_MAX)
        json.put("mixGroups", array(Catalog.mixGroups) { JSONObject().put("id", it.id).put("label", it.label) })
        json.put("mixSubgroups", array(Catalog.mixGroups.flatMap { group -> group.subgroups.map { group.id to it } }) { (groupId, subgroup) ->
            JSONObject().put("id", subgroup.first).put("label", subgroup.second).put("groupId", groupId)
        })
        json.put("mixPresets", array(Catalog.mixPresets) { preset ->
            JSONObject()
                .put("id", preset.id)
                .put("label", preset.label)
                .put("mixGroupAmounts", JSONObject().apply { preset.groupAmounts.forEach { (group, amount) -> put(group.toString(), amount) } })
                .put("mixSubgroupsEnabled", array(preset.subgroupsEnabled) { it })
        })
        json.put("numMainSettings", selectable.size)
        if (backend.onboardingTypeIds.isNotEmpty() || backend.signInRequired) {
            json.put("onboardingConfig", JSONObject()
                .put("selectorItems", array(backend.onboardingTypeIds.mapNotNull { id -> selectorItems.firstOrNull { it.first == id }?.second }) { it })
                .put("isSignInRequired", backend.signInRequired)
                .put("isComplete", account.onboardingComplete))
        }
        json.put("eventsToRecord", array(backend.eventsToRecord) { it })
        return json
    }

    private val LANGUAGES = listOf(
        "ENGLISH", "SPANISH", "PORTUGUESE", "FRENCH", "GERMAN", "ITALIAN", "RUSSIAN", "MANDARIN", "JAPANESE", "KOREAN", "TURKISH",
    )

    /** A small page for the links the manifest names (terms, privacy, support…, the pose library). */
    fun page(name: String): String {
        val text = name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$text</title></head><body><p>$text</p></body></html>"
    }
}
