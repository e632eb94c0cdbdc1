// Stand-in for the app's backend, in memory: what each endpoint does with what it is sent.
package stubserver

import org.json.JSONObject

/** What the server answers: JSON with an HTTP status, or media, or nothing found. */
internal sealed class Reply {
    class Json(val body: JSONObject, val status: Int = 200) : Reply()
    class Media(val body: MediaBody) : Reply()
    class Missing(val message: String) : Reply()
}

/**
 * A playback or offline file the server "stitched" for a practice. A playback file is ready at
 * once; an offline one is stitched in two steps, one for each progress request. Cancelling stops
 * a stitch that is not finished: its progress then answers an error and its file is gone.
 */
internal class Stitch(
    val id: Int,
    val url: String,
    val sequence: GeneratedSequence,
    val playlist: GeneratedPlaylist?,
    val offsetSeconds: Double,
    val offline: Boolean,
) {
    var progress = if (offline) 0.0 else 1.0
    var cancelled = false
}

/**
 * The state and the endpoints: one method for each endpoint, taking the parameters the program
 * sent. StubServer calls them holding [lock], which the accounts' read access shares.
 */
internal class Backend(private val server: StubServer, private val lock: Any) {
    private var nextId = 1
    private fun newId() = nextId++

    val accounts = linkedMapOf<String, Account>()
    private val creds = mutableMapOf<String, String>() // cred -> userId
    val codes = linkedMapOf<String, StubCode>()
    private val tokens = mutableMapOf<String, Pair<Map<Int, Int>, Int>>() // sequence token -> settings, length
    val sequences = linkedMapOf<String, GeneratedSequence>()
    val playlists = linkedMapOf<String, GeneratedPlaylist>()
    private val stitches = linkedMapOf<String, Stitch>() // by url

    var startMessage: StubMessage? = null
    var startSurvey: StubSurvey? = null
    var displayMembershipOnStart = false
    var manifestMessage: StubMessage? = null
    var postPracticeMessage: StubMessage? = null
    var postPracticeSurvey: StubSurvey? = null
    var signInRequired = false
    var onboardingTypeIds: List<Int> = emptyList()
    var eventsToRecord: List<String> = emptyList()

    init {
        // The codes the server knows from the start; StubServer.addCode adds more
        for (code in listOf(
            StubCode("MEMBER", "codeAccepted MEMBER", grantsMembership = true),
            StubCode("WELCOME", "codeAccepted WELCOME", grantsMembership = false),
        )) {
            codes[code.code] = code
        }
    }

    private fun now() = System.currentTimeMillis()

    // ---- accounts and credentials

    fun newAccount(): Account {
        val account = Account("user${newId()}", lock)
        accounts[account.userId] = account
        return account
    }

    fun issueCred(account: Account): String {
        val cred = "cred${newId()}-${account.userId}"
        creds[cred] = account.userId
        return cred
    }

    fun accountFor(params: Map<String, String>): Account? =
        params["cred"]?.let { creds[it] }?.let { accounts[it] }?.takeIf { !it.deleted }

    fun accountByEmail(email: String): Account? =
        accounts.values.firstOrNull { !it.deleted && it.email.equals(email.trim(), ignoreCase = true) }

    private fun isValidEmail(email: String?) =
        email != null && Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matches(email.trim())

    /** The provider token sent (Facebook, Google or Apple), as the pair (provider, token). */
    private fun providerToken(params: Map<String, String>): Pair<String, String>? = listOf(
        "facebook" to params["facebookIdToken"],
        "google" to params["googleIdToken"],
        "apple" to params["appleIdToken"],
    ).firstOrNull { !it.second.isNullOrEmpty() }?.let { it.first to it.second!! }

    private fun Account.tokenOf(provider: String) = when (provider) {
        "facebook" -> facebookToken
        "google" -> googleToken
        else -> appleToken
    }

    private fun Account.link(provider: String, token: String) {
        when (provider) {
            "facebook" -> facebookToken = token
            "google" -> googleToken = token
            else -> appleToken = token
        }
    }

    private fun status(success: Boolean, message: String? = null) = Reply.Json(Shapes.status(success, message))

    private fun needAccount(params: Map<String, String>, block: (Account) -> Reply): Reply =
        accountFor(params)?.let(block) ?: status(false, "signInRequired")

    private fun record(account: Account?, kind: String, params: Map<String, String>) {
        account?.recordedList?.add(RecordedItem(kind, params, now()))
    }

    // ---- manifest

    fun manifest(params: Map<String, String>): Reply {
        var account = accountFor(params)
        var cred = params["cred"]
        if (account == null) {
            account = newAccount()
            cred = issueCred(account)
        }
        params["languageOption"]?.takeIf { it.isNotEmpty() }?.let { account.language = it }
        return Reply.Json(Shapes.manifest(server.baseUrl, this, account, cred!!))
    }

    // ---- sign-in

    fun login(params: Map<String, String>): Reply {
        val email = params["email"]?.trim()
        val provider = providerToken(params)
        val password = params["password"]
        if (provider != null) {
            val (name, token) = provider
            val linked = accounts.values.firstOrNull { !it.deleted && it.tokenOf(name) == token }
            val account = linked ?: email?.let { accountByEmail(it) }
            return if (account == null) {
                Reply.Json(Shapes.login("SIGN_UP", null, "signUp ${email ?: ""}".trim()))
            } else {
                account.link(name, token)
                Reply.Json(Shapes.login("SUCCESS", issueCred(account), null))
            }
        }
        if (!isValidEmail(email)) return Reply.Json(Shapes.login("ERROR", null, "invalidEmail ${email ?: ""}".trim()))
        if (password.isNullOrEmpty()) return Reply.Json(Shapes.login("ERROR", null, "passwordRequired"))
        val account = accountByEmail(email!!)
            ?: return Reply.Json(Shapes.login("SIGN_UP", null, "signUp $email"))
        if (account.password != password) return Reply.Json(Shapes.login("WRONG_PASSWORD", null, "wrongPassword $email"))
        return Reply.Json(Shapes.login("SUCCESS", issueCred(account), null))
    }

    fun signUp(params: Map<String, String>): Reply {
        val email = params["email"]?.trim()
        val provider = providerToken(params)
        val password = params["password"]
        // A refusal goes with an HTTP error status: the program reads only a credential from a
        // sign-up answer, so a plain answer would count as an account made
        if (!isValidEmail(email)) return Reply.Json(Shapes.signUpRefused("invalidEmail ${email ?: ""}".trim()), 400)
        if (accountByEmail(email!!) != null) return Reply.Json(Shapes.signUpRefused("emailInUse $email"), 409)
        if (provider == null && password.isNullOrEmpty()) return Reply.Json(Shapes.signUpRefused("passwordRequired"), 400)
        // The device's anonymous account becomes the new account, keeping what it played
        val current = accountFor(params)?.takeIf { !it.isRegistered }
        val account = current ?: newAccount()
        account.email = email
        account.password = password?.takeIf { it.isNotEmpty() }
        account.firstName = params["firstName"]
        account.lastName = params["lastName"]
        provider?.let { (name, token) -> account.link(name, token) }
        return Reply.Json(Shapes.signUp(issueCred(account)))
    }

    fun forgotPassword(params: Map<String, String>): Reply {
        val email = params["email"]?.trim() ?: ""
        val account = accountByEmail(email)
        account?.passwordResets?.add(now())
        return Reply.Json(JSONObject().put("message", if (account != null) "resetEmailSent $email" else "noAccount $email"))
    }

    fun logout(params: Map<String, String>): Reply {
        val known = params["cred"]?.let { creds.remove(it) } != null
        return status(known)
    }

    // ---- account settings

    fun updateEmail(params: Map<String, String>) = needAccount(params) { account ->
        val email = params["email"]?.trim()
        val other = email?.let { accountByEmail(it) }
        when {
            !account.isRegistered -> status(false, "signInRequired")
            !isValidEmail(email) -> status(false, "invalidEmail ${email ?: ""}".trim())
            other != null && other !== account -> status(false, "emailInUse $email")
            else -> {
                account.email = email
                status(true)
            }
        }
    }

    fun updatePassword(params: Map<String, String>) = needAccount(params) { account ->
        val password = params["password"]
        when {
            !account.isRegistered -> status(false, "signInRequired")
            password.isNullOrEmpty() -> status(false, "passwordRequired")
            else -> {
                account.password = password
                status(true)
            }
        }
    }

    fun changePromotionalEmailStatus(params: Map<String, String>) = needAccount(params) { account ->
        account.receivingPromotionalEmails = params["subscribe"] == "true"
        status(true)
    }

    fun unlink(provider: String, params: Map<String, String>) = needAccount(params) { account ->
        if (account.tokenOf(provider) == null) {
            status(false, "notLinked $provider")
        } else {
            when (provider) {
                "facebook" -> account.facebookToken = null
                "google" -> account.googleToken = null
                else -> account.appleToken = null
            }
            status(true)
        }
    }

    fun setAutoRenew(params: Map<String, String>) = needAccount(params) { account ->
        if (!account.isPaid || params["membershipId"] != account.membershipId) {
            status(false, "unknownMembership ${params["membershipId"] ?: ""}".trim())
        } else {
            account.autoRenew = params["autoRenew"] == "true"
            status(true)
        }
    }

    fun deleteUser(params: Map<String, String>) = needAccount(params) { account ->
        account.deleted = true
        creds.values.removeAll { it == account.userId }
        status(true)
    }

    // ---- purchases and codes

    fun recordPurchase(params: Map<String, String>): Reply {
        val account = accountFor(params) ?: return Reply.Json(Shapes.purchase("signInRequired"))
        val token = params["token"]
        val productId = params["productId"]
        val transactionId = params["transactionId"]
        val receipt = params["receipt"]
        if (token == null && transactionId == null && receipt == null) return Reply.Json(Shapes.purchase("invalidPurchase"))
        val owner = accounts.values.firstOrNull { other ->
            other !== account && !other.deleted && other.purchaseList.any { token != null && it.token == token }
        }
        if (owner != null) return Reply.Json(Shapes.purchase("purchaseOnOtherAccount"))
        if (account.purchaseList.none { token != null && it.token == token }) {
            account.purchaseList.add(RecordedPurchase(productId, token, transactionId, receipt, params["trial"] == "true", now()))
        }
        return Reply.Json(Shapes.purchase(null))
    }

    fun restorePurchases(params: Map<String, String>) = needAccount(params) { account ->
        val receipt = params["receipt"]
        // A receipt recorded on another account (for example before a reinstall) moves here
        val other = receipt?.let { r ->
            accounts.values.firstOrNull { it !== account && it.purchaseList.any { p -> p.receipt == r || p.token == r } }
        }
        if (other != null) {
            val moved = other.purchaseList.filter { it.receipt == receipt || it.token == receipt }
            other.purchaseList.removeAll(moved)
            account.purchaseList.addAll(moved)
        }
        if (account.isPaid) status(true, "purchasesRestored") else status(false, "noPurchases")
    }

    fun submitCode(params: Map<String, String>) = needAccount(params) { account ->
        val text = params["code"]?.trim() ?: ""
        val code = codes.values.firstOrNull { it.code.equals(text, ignoreCase = true) }
        when {
            code == null -> status(false, "unknownCode $text")
            account.codeList.contains(code.code) -> status(false, "codeAlreadyUsed ${code.code}")
            else -> {
                account.codeList.add(code.code)
                if (code.grantsMembership) account.membershipCode = code.code
                status(true, code.message)
            }
        }
    }

    // ---- start message

    fun message(params: Map<String, String>): Reply {
        val account = accountFor(params)
        val message = startMessage
        val survey = startSurvey
        // Each account gets the start message (or else the survey) once
        val reply = when {
            displayMembershipOnStart && account?.isPaid != true -> Shapes.messageResponse(null, null, true)
            message != null && account?.seenMessageIds?.contains("message:" + message.id) != true -> {
                account?.seenMessageIds?.add("message:" + message.id)
                Shapes.messageResponse(message, null, false)
            }
            survey != null && account?.seenMessageIds?.contains("survey:" + survey.id) != true -> {
                account?.seenMessageIds?.add("survey:" + survey.id)
                Shapes.messageResponse(null, survey, false)
            }
            else -> Shapes.messageResponse(null, null, false)
        }
        return Reply.Json(reply)
    }

    // ---- practices

    /** The settings map the program sends as JSON text ({"1":2}), or null when it is malformed. */
    private fun settingsOf(text: String?): Map<Int, Int>? {
        if (text.isNullOrEmpty()) return emptyMap()
        return try {
            val json = JSONObject(text)
            json.keys().asSequence().associate { it.toInt() to json.getInt(it) }
        } catch (e: Exception) {
            null
        }
    }

    fun sequenceLengths(params: Map<String, String>): Reply {
        val settings = settingsOf(params["settings"]) ?: return Reply.Json(Shapes.sequenceLengths(emptyMap(), "invalidSettings"), 400)
        val unknown = settings.entries.firstOrNull { (typeId, optionId) ->
            val type = Catalog.settingTypes.firstOrNull { it.typeId == typeId }
            type != null && type.options.none { it.first == optionId }
        }
        if (unknown != null) return Reply.Json(Shapes.sequenceLengths(emptyMap(), "invalidSetting ${unknown.key}"))
        val offered = Catalog.offeredLengths(settings).associateWith { length ->
            Catalog.token(settings, length).also { tokens[it] = settings to length }
        }
        return Reply.Json(Shapes.sequenceLengths(offered, null))
    }

    private fun playlistFor(sequence: GeneratedSequence, playlistTypeId: Int, variant: Int, fromSeconds: Double, earlier: List<GeneratedSong>, excluded: Set<String>): GeneratedPlaylist {
        var songs = Catalog.songs(sequence, playlistTypeId, variant, fromSeconds, earlier)
        // Songs the account turned down are drawn again with the next variants
        var next = variant
        while (songs.any { it.start >= fromSeconds && it.songId in excluded } && next < variant + 20) {
            next++
            songs = Catalog.songs(sequence, playlistTypeId, next, fromSeconds, earlier)
        }
        val playlist = GeneratedPlaylist("playlist${newId()}", sequence.sequenceId, playlistTypeId, songs)
        playlists[playlist.playlistId] = playlist
        return playlist
    }

    private fun playlistTypeOf(text: String?): Int? {
        val settings = settingsOf(text) ?: return null
        return settings[Catalog.MUSIC_TYPE_ID] ?: Catalog.music.defaultId
    }

    fun practice(params: Map<String, String>): Reply {
        val account = accountFor(params)
        val sequence = params["sequenceId"]?.let { id ->
            sequences[id] ?: return Reply.Missing("unknownSequence $id")
        } ?: run {
            val token = params["sequenceToken"] ?: return Reply.Missing("sequenceRequired")
            val (settings, length) = tokens[token] ?: return Reply.Missing("unknownSequenceToken $token")
            val id = "sequence${newId()}"
            GeneratedSequence(id, token, length, settings, Catalog.poses(token, length, settings)).also { sequences[id] = it }
        }
        val playlistTypeId = playlistTypeOf(params["playlistSettings"]) ?: return Reply.Missing("invalidPlaylistSettings")
        val excluded = account?.songFeedback?.filterValues { it == "THUMBS_DOWN" }?.keys ?: emptySet()
        val playlist = playlistFor(sequence, playlistTypeId, 0, 0.0, emptyList(), excluded)
        // Asking for a practice ends the onboarding
        account?.onboardingComplete = true
        val postPractice = Shapes.messageResponse(postPracticeMessage, postPracticeSurvey, false)
        return Reply.Json(Shapes.practice(server.baseUrl, sequence, playlist, postPractice))
    }

    fun regenPlaylist(params: Map<String, String>): Reply {
        val account = accountFor(params)
        val sequence = params["sequenceId"]?.let { sequences[it] }
            ?: return Reply.Json(Shapes.regen(server.baseUrl, null, "unknownSequence ${params["sequenceId"] ?: ""}".trim()))
        val playlistTypeId = playlistTypeOf(params["playlistSettings"])
            ?: return Reply.Json(Shapes.regen(server.baseUrl, null, "invalidPlaylistSettings"))
        val time = params["sequenceTime"]?.toDoubleOrNull() ?: 0.0
        val rewind = params["rewindAmount"]?.toDoubleOrNull() ?: 0.0
        val fromSeconds = when (params["regenType"]) {
            "INIT" -> 0.0
            "REWIND" -> (time - rewind).coerceAtLeast(0.0)
            else -> time
        }.coerceIn(0.0, sequence.totalSeconds)
        val earlier = playlists.values.lastOrNull { it.sequenceId == sequence.sequenceId }?.songs ?: emptyList()
        val variant = playlists.values.count { it.sequenceId == sequence.sequenceId }
        val excluded = account?.songFeedback?.filterValues { it == "THUMBS_DOWN" }?.keys ?: emptySet()
        val playlist = playlistFor(sequence, playlistTypeId, variant, fromSeconds, earlier, excluded)
        return Reply.Json(Shapes.regen(server.baseUrl, playlist, null))
    }

    private fun stitch(params: Map<String, String>, offline: Boolean): Stitch? {
        val sequence = params["sequenceId"]?.let { sequences[it] } ?: return null
        val playlist = params["playlistId"]?.let { playlists[it] }
        val offset = if (offline) 0.0 else (params["videoOffsetTime"]?.toDoubleOrNull() ?: 0.0).coerceIn(0.0, sequence.totalSeconds)
        val id = newId()
        val url = "${server.baseUrl}/media/${if (offline) "offline" else "stitch"}/$id.wav"
        return Stitch(id, url, sequence, playlist, offset, offline).also { stitches[url] = it }
    }

    fun playbackUrl(params: Map<String, String>): Reply {
        val stitch = stitch(params, offline = false) ?: return Reply.Missing("unknownSequence ${params["sequenceId"] ?: ""}".trim())
        return Reply.Json(Shapes.playbackUrl(stitch))
    }

    fun offlineUrl(params: Map<String, String>): Reply {
        val stitch = stitch(params, offline = true) ?: return Reply.Missing("unknownSequence ${params["sequenceId"] ?: ""}".trim())
        return Reply.Json(Shapes.offlineUrl(stitch))
    }

    fun stitchProgress(params: Map<String, String>): Reply {
        val stitch = params["url"]?.let { stitches[it] }
        return Reply.Json(
            when {
                stitch == null -> Shapes.stitchProgress(0.0, "unknownStitch")
                stitch.cancelled -> Shapes.stitchProgress(stitch.progress, "stitchCancelled")
                else -> {
                    stitch.progress = minOf(1.0, stitch.progress + 0.5)
                    Shapes.stitchProgress(stitch.progress, null)
                }
            }
        )
    }

    fun cancelStitch(params: Map<String, String>): Reply {
        val stitch = params["url"]?.let { stitches[it] }?.takeIf { it.progress < 1.0 }
        stitch?.cancelled = true
        return status(stitch != null)
    }

    // ---- history

    private fun latestEntry(account: Account, sequenceId: String) =
        account.historyList.firstOrNull { it.sequenceId == sequenceId }

    fun recordPracticeStarted(params: Map<String, String>): Reply {
        val account = accountFor(params)
        record(account, "recordPracticeStarted", params)
        val sequenceId = params["sequenceId"]
        if (account == null || sequenceId == null || sequences[sequenceId] == null) return status(false)
        val appType = params["appType"]?.takeIf { it in APP_TYPES } ?: "ORIGINAL"
        val entry = HistoryEntry("practice${newId()}", sequenceId, now(), params["offline"] == "true", appType)
        entry.furthestSeconds = params["sequenceTime"]?.toDoubleOrNull() ?: 0.0
        account.historyList.add(0, entry)
        return status(true)
    }

    fun recordProgress(params: Map<String, String>): Reply {
        val account = accountFor(params)
        record(account, "recordProgress", params)
        val entry = account?.let { a -> params["sequenceId"]?.let { latestEntry(a, it) } } ?: return status(false)
        val start = params["sequenceStartTime"]?.toDoubleOrNull() ?: 0.0
        val end = params["sequenceEndTime"]?.toDoubleOrNull() ?: start
        if (end > start) entry.practicedSeconds += end - start
        entry.furthestSeconds = maxOf(entry.furthestSeconds, end)
        return status(true)
    }

    fun recordPracticeFinished(params: Map<String, String>): Reply {
        val account = accountFor(params)
        record(account, "recordPracticeFinished", params)
        val entry = account?.let { a -> params["sequenceId"]?.let { latestEntry(a, it) } } ?: return status(false)
        entry.finished = true
        return status(true)
    }

    fun history(params: Map<String, String>): Reply {
        val account = accountFor(params)
        return Reply.Json(Shapes.history(server.baseUrl, this, account))
    }

    fun deleteHistoryItem(params: Map<String, String>) = needAccount(params) { account ->
        status(account.historyList.removeAll { it.practiceId == params["practiceId"] })
    }

    fun deleteAllHistory(params: Map<String, String>) = needAccount(params) { account ->
        account.historyList.clear()
        account.propertyMap.clear()
        status(true)
    }

    private fun properties(account: Account, sequenceId: String) =
        account.propertyMap.getOrPut(sequenceId) { SequenceProperties(null, false) }

    fun renameHistorySequence(params: Map<String, String>) = needAccount(params) { account ->
        val sequenceId = params["sequenceId"]
        if (sequenceId == null || account.historyList.none { it.sequenceId == sequenceId }) {
            status(false, "unknownSequence ${sequenceId ?: ""}".trim())
        } else {
            properties(account, sequenceId).name = params["name"]
            status(true)
        }
    }

    fun updateHistorySequenceFavorited(params: Map<String, String>) = needAccount(params) { account ->
        val sequenceId = params["sequenceId"]
        if (sequenceId == null || account.historyList.none { it.sequenceId == sequenceId }) {
            status(false, "unknownSequence ${sequenceId ?: ""}".trim())
        } else {
            properties(account, sequenceId).favorite = params["favorite"] == "true"
            status(true)
        }
    }

    // ---- records that are only kept

    fun recordOnly(kind: String, params: Map<String, String>): Reply {
        record(accountFor(params), kind, params)
        return status(true)
    }

    fun setSongFeedback(params: Map<String, String>): Reply {
        val account = accountFor(params)
        record(account, "setSongFeedback", params)
        val songId = params["songId"] ?: return status(false)
        val feedback = params["feedback"] ?: return status(false)
        if (account == null) return status(false, "signInRequired")
        if (feedback == "NONE") account.songFeedback.remove(songId) else account.songFeedback[songId] = feedback
        return status(true)
    }

    // ---- media

    fun media(path: String): Reply {
        val parts = path.removePrefix("/media/").split("/")
        val name = parts.last().substringBeforeLast(".")
        return when (parts.first()) {
            "stitch", "offline" -> {
                val stitch = stitches.values.firstOrNull { it.url.endsWith(path) } ?: return Reply.Missing("unknownStitch")
                if (stitch.cancelled) return Reply.Missing("stitchCancelled")
                val marks = stitch.sequence.poses.map { it.start - stitch.offsetSeconds }.filter { it > 0 } +
                    (stitch.playlist?.songs?.map { it.start - stitch.offsetSeconds }?.filter { it > 0 } ?: emptyList())
                Reply.Media(WavBody(stitch.sequence.totalSeconds - stitch.offsetSeconds, marks, stitch.sequence.token.hashCode()))
            }
            "song" -> Reply.Media(WavBody(PREVIEW_SECONDS, emptyList(), name.hashCode()))
            "image" -> Reply.Media(PngBody(name))
            else -> Reply.Missing("unknownMedia")
        }
    }

    /** The pages the manifest's links point at (`/page/<name>`, `/library/<poseId>`, `/share`). */
    fun page(path: String): Reply {
        val name = path.trim('/').substringAfter("/")
        return Reply.Media(TextBody(Shapes.page(name), "text/html; charset=utf-8"))
    }

    companion object {
        const val PREVIEW_SECONDS = 10.0

        /** The app types the program knows (the history's appType is read by name). */
        val APP_TYPES = setOf("ORIGINAL", "HIIT", "MEDITATION", "RUNNING", "BARRE", "PRENATAL", "BREATHING", "PILATES", "INTRO", "SEVEN")
    }
}
