/*
 * Wraps each server endpoint the client calls in a function that builds a flat request map and
 * either awaits a typed result or queues a request with no result. Suspend functions pass an
 * endpoint name, the map and a deserializer lambda to requester.makeRequest, and return whatever
 * that lambda builds from the response Value. The non-suspend record and cancel functions join
 * requester.getBaseUrl() with the endpoint name themselves and hand the full URI and body to
 * requester.enqueue. Request values are strings or null: numbers and booleans go through
 * toString(), lists are comma-joined, and settings maps go through settingsToJson. The object
 * holds no fields, so no state carries between calls and each function needs only the requester
 * passed to it.
 */
package com.evradex.client.api

/**
 * Every function takes the ApiRequester as its first argument instead of holding one, so callers
 * choose which requester each call goes through.
 */
object ServerApi {
    /**
     * Sends the last sequence id, the practice time reached, the regen type and an optional
     * rewind, and returns the transitions the server sends back. Example: a practiceTime of 125.5
     * is sent as "125.5". When rewindAmount is null, or its value is null, the "rewindAmount"
     * entry is null rather than left out of the map.
     */
    suspend fun regeneratePlaylist(
        requester: ApiRequester,
        lastSequenceId: String,
        practiceTime: Double,
        playRegenType: PlayRegenType,
        rewindAmount: Duration?,
        playlistSettings: Map<String, String>
    ): Array<Transition> {
        // The deserializer sizes the array from data["transitions"].size() and fills slot i from
        // element i, so the result keeps the server's order and an empty transitions array gives
        // an empty result. Every Transition field is read with a non-nullable accessor, and the
        // three tag fields become string lists. getPractice repeats this same mapping, so a new
        // Transition field has to be added in both places.
        val response = requester.makeRequest(
            urlEndpoint = "regenPlaylist",
            requestObj = mapOf(
                "sequenceId" to lastSequenceId,
                "sequenceTime" to practiceTime.toString(),
                "regenType" to playRegenType.toString(),
                "rewindAmount" to rewindAmount?.value?.toString(),
                "playlistSettings" to settingsToJson(playlistSettings)
            ),
            deserializer = { data ->
                Array(data["transitions"].size()) { i ->
                    data["transitions"][i].asObject().let { transition ->
                        Transition(
                            className = transition["className"].asString(),
                            mirrored = transition["mirrored"].asBoolean(),
                            poseSetIndex = transition["poseSetIndex"].asInt(),
                            postTransitionDuration = transition["postTransitionDuration"].asDouble(),
                            preTransitionDuration = transition["preTransitionDuration"].asDouble(),
                            videoId = transition["videoId"].asString(),
                            repeat = transition["repeat"].asBoolean(),
                            levelLetter = transition["levelLetter"].asString(),
                            targetTags = transition["targetTags"].asStringList(),
                            moodTags = transition["moodTags"].asStringList(),
                            replay = transition["replay"].asBoolean(),
                            movementTags = transition["movementTags"].asStringList(),
                            categoryId = transition["categoryId"].asInt(),
                            isCombo = transition["isCombo"].asBoolean()
                        )
                    }
                }
            }
        )
        return response
    }

    /**
     * Sends the settings map, converted by settingsToJson, under "settings". The result is
     * whatever Value::asNullableString yields for the whole response. Many of the account and
     * preference calls below share this same shape.
     */
    suspend fun restoreCategorySettings(
        requester: ApiRequester,
        settings: Map<String, String>
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "restoreCategorySettings",
            requestObj = mapOf(
                "settings" to settingsToJson(settings)
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * saveUserSettings is sent as the text "true" or "false". The response's expectedLength is
     * read as a Double and passed through .seconds. For example, 1800.0 becomes a length of 1800
     * seconds, and sequences becomes a string list.
     */
    suspend fun saveSequenceLengths(
        requester: ApiRequester,
        settings: Map<String, String>,
        saveUserSettings: Boolean
    ): SequenceLengths {
        // Inside this initializer, settingsToJson(settings) still reads the parameter. The local
        // val of the same name only comes into scope after its declaration, so the request is
        // built from the caller's map.
        val settings = requester.makeRequest(
            urlEndpoint = "sequenceLengths",
            requestObj = mapOf(
                "settings" to settingsToJson(settings),
                "saveUserSettings" to saveUserSettings.toString()
            ),
            deserializer = { data ->
                SequenceLengths(
                    sequences = data["sequences"].asStringList(),
                    expectedLength = data["expectedLength"].asDouble().seconds,
                )
            }
        )
        return settings
    }

    /**
     * Expects the response to be a top-level array of objects. Each object becomes a map from each
     * of its string keys to that key's value as a nullable string, so the keys are whatever the
     * server sends. Example: [{"pose":"A","note":null}] becomes one map {pose=A, note=null}. An
     * empty array gives an empty result.
     */
    suspend fun getHistoryDetails(
        requester: ApiRequester,
        practiceId: String
    ): Array<Map<String, String?>> {
        val historyDetails = requester.makeRequest(
            urlEndpoint = "historyDetails",
            requestObj = mapOf(
                "practiceId" to practiceId
            ),
            deserializer = { data ->
                Array(data.size()) { i ->
                    data[i].asObject().let { obj ->
                        obj.stringKeys().associateWith { obj[it].asNullableString() }
                    }
                }
            }
        )
        return historyDetails
    }


    /**
     * All seven parameters are non-null and sent as given, including all three identity-provider
     * tokens, whichever sign-up path the caller takes. In the LoginResult, manifest is parsed with
     * parseManifest only through asNullable, and the three invalid flags are nullable booleans. A
     * caller has to check them together with errorMessage to tell what went wrong.
     */
    suspend fun signUp(
        requester: ApiRequester,
        email: String,
        password: String,
        facebookIdToken: String,
        googleIdToken: String,
        appleIdToken: String,
        firstName: String,
        lastName: String
    ): LoginResult {
        val loginResult = requester.makeRequest(
            urlEndpoint = "signUp",
            requestObj = mapOf(
                "email" to email,
                "password" to password,
                "facebookIdToken" to facebookIdToken,
                "googleIdToken" to googleIdToken,
                "appleIdToken" to appleIdToken,
                "firstName" to firstName,
                "lastName" to lastName
            ),
            deserializer = { data ->
                LoginResult(
                    manifest = data["manifest"].asNullable(::parseManifest),
                    errorMessage = data["errorMessage"].asNullableString(),
                    invalidEmail = data["invalidEmail"].asNullableBoolean(),
                    invalidPassword = data["invalidPassword"].asNullableBoolean(),
                    invalidIdToken = data["invalidIdToken"].asNullableBoolean()
                )
            }
        )
        return loginResult
    }

    /**
     * Unlike signUp, every credential here is nullable, so a caller can fill only the ones for its
     * sign-in method and the others are sent as null. This function always sends appleIdToken as
     * null. The LoginResult mapping is the same as signUp's field for field, so a change to one
     * should be made in both.
     */
    suspend fun login(
        requester: ApiRequester,
        email: String?,
        password: String?,
        facebookIdToken: String?,
        googleIdToken: String?
    ): LoginResult {
        val loginResult = requester.makeRequest(
            urlEndpoint = "login",
            requestObj = mapOf(
                "email" to email,
                "password" to password,
                "facebookIdToken" to facebookIdToken,
                "googleIdToken" to googleIdToken,
                "appleIdToken" to null
            ),
            deserializer = { data ->
                LoginResult(
                    manifest = data["manifest"].asNullable(::parseManifest),
                    errorMessage = data["errorMessage"].asNullableString(),
                    invalidEmail = data["invalidEmail"].asNullableBoolean(),
                    invalidPassword = data["invalidPassword"].asNullableBoolean(),
                    invalidIdToken = data["invalidIdToken"].asNullableBoolean()
                )
            }
        )
        return loginResult
    }

    /**
     * Uses the same SequenceLengths mapping as saveSequenceLengths, but is keyed by presetId and
     * sends no saveUserSettings flag.
     */
    suspend fun getPresetLengths(
        requester: ApiRequester,
        presetId: String,
        settings: Map<String, String>
    ): SequenceLengths {
        // As in saveSequenceLengths, the settings inside settingsToJson(settings) is the
        // parameter. The result val that shadows it only comes into scope after this declaration.
        val settings = requester.makeRequest(
            urlEndpoint = "presetLengths",
            requestObj = mapOf(
                "presetId" to presetId,
                "settings" to settingsToJson(settings)
            ),
            deserializer = { data ->
                SequenceLengths(
                    sequences = data["sequences"].asStringList(),
                    expectedLength = data["expectedLength"].asDouble().seconds
                )
            }
        )
        return settings
    }

    /**
     * Builds the full URI from getBaseUrl() plus the endpoint name rather than passing an endpoint
     * to makeRequest. The function is not suspend and returns Unit, so the caller gets no server
     * result back. A null id goes into the map as null, and linkType goes in as its toString()
     * text.
     */
    fun recordLinkClicked(
        requester: ApiRequester,
        id: String?,
        linkType: LinkType
    ) {
        val uri = requester.getBaseUrl() + "recordLinkClicked"
        val requestBody = mapOf(
            "id" to id,
            "linkType" to linkType.toString()
        )
        requester.enqueue(
            uri = uri,
            requestBody = requestBody
        )
    }

    /**
     * The id parameter goes out under the key "sequenceId". forOffline goes out under "offline" as
     * "true" or "false".
     */
    fun recordPracticeFinished(
        requester: ApiRequester,
        id: String,
        forOffline: Boolean
    ) {
        val uri = requester.getBaseUrl() + "recordPracticeFinished"
        val requestBody = mapOf(
            "sequenceId" to id,
            "offline" to forOffline.toString()
        )
        requester.enqueue(
            uri = uri,
            requestBody = requestBody
        )
    }

    /**
     * regenType is optional. When it is null, the "regenType" entry is still present in the map
     * with a null value.
     */
    fun recordPlaylistStarted(
        requester: ApiRequester,
        playlistId: String,
        regenType: PlayRegenType?,
        offline: Boolean
    ) {
        val uri = requester.getBaseUrl() + "recordPlaylistStarted"
        val requestBody = mapOf(
            "playlistId" to playlistId,
            "regenType" to regenType?.toString(),
            "offline" to offline.toString()
        )
        requester.enqueue(
            uri = uri,
            requestBody = requestBody
        )
    }

    /**
     * Follows the same enqueue pattern with a single challengeId entry, and returns nothing to the
     * caller.
     */
    fun cancelChallenge(
        requester: ApiRequester,
        challengeId: String
    ) {
        val uri = requester.getBaseUrl() + "cancelChallenge"
        val requestBody = mapOf(
            "challengeId" to challengeId
        )
        requester.enqueue(
            uri = uri,
            requestBody = requestBody
        )
    }

    /**
     * The stitch id is sent under the key "url", the same key getStitchProgress uses for the same
     * id.
     */
    fun cancelStitch(
        requester: ApiRequester,
        stitchId: String
    ) {
        val uri = requester.getBaseUrl() + "cancelStitch"
        val requestBody = mapOf(
            "url" to stitchId
        )
        requester.enqueue(
            uri = uri,
            requestBody = requestBody
        )
    }


    /**
     * Sends an empty request map. The result carries an optional manifest, parsed by parseManifest
     * only when present, and an optional errorMessage.
     */
    suspend fun claimWebOffer(
        requester: ApiRequester
    ): ClaimWebOfferResult {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "claimWebOffer",
            requestObj = mapOf(),
            deserializer = { data ->
                ClaimWebOfferResult(
                    manifest = data["manifest"].asNullable(::parseManifest),
                    errorMessage = data["errorMessage"].asNullableString()
                )
            }
        )
        return processServerResult
    }

    /**
     * monthSuffix may be null, while monthHistory and allHistory are both read with asStringList.
     */
    suspend fun getPracticeHistory(
        requester: ApiRequester,
    ): ServerPracticeHistory {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "practiceHistory",
            requestObj = mapOf(),
            deserializer = { data ->
                ServerPracticeHistory(
                    monthSuffix = data["monthSuffix"].asNullableString(),
                    monthHistory = data["monthHistory"].asStringList(),
                    allHistory = data["allHistory"].asStringList()
                )
            }
        )
        return processServerResult
    }

    /**
     * Sends an empty map, so this side supplies no parameters. The outcome comes back as a
     * nullable string.
     */
    suspend fun deleteAllHistory(
        requester: ApiRequester
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "deleteAllHistory",
            requestObj = mapOf(),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * Uses the same parameterless shape as deleteAllHistory, sending nothing but the endpoint
     * name.
     */
    suspend fun deleteUser(
        requester: ApiRequester
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "deleteUser",
            requestObj = mapOf(),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * Sends an empty map, like unlinkApple and unlinkGoogle. Only the endpoint name differs
     * between the three.
     */
    suspend fun unlinkFacebook(
        requester: ApiRequester
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "unlinkFacebook",
            requestObj = mapOf(),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * The flag is sent as the text "true" or "false". The same holds for setChallengesEnabled and
     * setStartWeekOnMondays below.
     */
    suspend fun setPromoEmailsEnabled(
        requester: ApiRequester,
        promoEmailsEnabled: Boolean
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "setPromoEmailsEnabled",
            requestObj = mapOf(
                "promoEmailsEnabled" to promoEmailsEnabled.toString()
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    suspend fun setChallengesEnabled(
        requester: ApiRequester,
        challengesEnabled: Boolean
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "setChallengesEnabled",
            requestObj = mapOf(
                "challengesEnabled" to challengesEnabled.toString()
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    suspend fun setStartWeekOnMondays(
        requester: ApiRequester,
        startWeekOnMondays: Boolean
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "setStartWeekOnMondays",
            requestObj = mapOf(
                "startWeekOnMondays" to startWeekOnMondays.toString()
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * The new password is sent as plain text in the request map under "password". Whatever the
     * requester adds around the request is not visible here.
     */
    suspend fun updatePassword(
        requester: ApiRequester,
        password: String
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "updatePassword",
            requestObj = mapOf(
                "password" to password
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * Sends the token under "fcmToken" exactly as given, with no local check.
     */
    suspend fun updateFcmToken(
        requester: ApiRequester,
        fcmToken: String
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "updateFcmToken",
            requestObj = mapOf(
                "fcmToken" to fcmToken
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * The Int is sent in decimal form; for example, a target of 4 goes out as "4".
     */
    suspend fun setTargetPracticesPerWeek(
        requester: ApiRequester,
        targetPracticesPerWeek: Int
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "setTargetPracticesPerWeek",
            requestObj = mapOf(
                "targetPracticesPerWeek" to targetPracticesPerWeek.toString()
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * Each list is joined with commas and no spaces. For example, offsets [480, 1260] become
     * "480,1260", and an empty list becomes "". The two lists are joined separately, so their
     * lengths are not compared here.
     */
    suspend fun updateChallengeNotificationSettings(
        requester: ApiRequester,
        challengeId: String,
        notificationsEnabled: Boolean,
        notificationMinuteOffsets: ArrayList<Int>,
        notificationWeekdayMasks: ArrayList<Int>
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "updateChallengeNotificationSettings",
            requestObj = mapOf(
                "challengeId" to challengeId,
                "notificationsEnabled" to notificationsEnabled.toString(),
                "notificationMinuteOffsets" to notificationMinuteOffsets.joinToString(",") { it.toString() },
                "notificationWeekdayMasks" to notificationWeekdayMasks.joinToString(",") { it.toString() }
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    suspend fun unlinkApple(
        requester: ApiRequester
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "unlinkApple",
            requestObj = mapOf(),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * Reads a top-level array and converts each element with asString. For example, ["a","b"]
     * becomes arrayOf("a", "b"), and an empty array gives an empty result.
     */
    suspend fun postPractice(
        requester: ApiRequester,
        sequenceId: String
    ): Array<String> {
        val postPracticeResponse = requester.makeRequest(
            urlEndpoint = "postPractice",
            requestObj = mapOf(
                "sequenceId" to sequenceId
            ),
            deserializer = { data ->
                Array(data.size()) { index ->
                    data[index].asString()
                }
            }
        )
        return postPracticeResponse
    }

    /**
     * The response is a RegenResponse. Its newPlaylist is parsed with parsePlaylist only when
     * present through asNullable, and it also holds an optional errorMessage.
     */
    suspend fun updateEmail(
        requester: ApiRequester,
        email: String
    ): RegenResponse? {
        val regenResponse = requester.makeRequest(
            urlEndpoint = "updateEmail",
            requestObj = mapOf(
                "email" to email
            ),
            deserializer = { data ->
                RegenResponse(
                    newPlaylist = data["newPlaylist"].asNullable(::parsePlaylist),
                    errorMessage = data["errorMessage"].asNullableString()
                )
            }
        )
        return regenResponse
    }

    /**
     * All three ids default to null, so a caller passes only those for its store and the rest are
     * sent as null. "receipt" and "sequenceId" are always sent as null. In the result, practiceNum
     * may be null, and postPracticeData is built only when the response has a postPracticeData
     * object.
     */
    suspend fun recordPurchase(
        requester: ApiRequester,
        googlePlayToken: String? = null,
        googlePlayProductId: String? = null,
        appleTransactionId: String? = null
    ): PostPracticeResponse? {
        val appData = requester.makeRequest(
            urlEndpoint = "recordPurchase",
            requestObj = mapOf(
                "receipt" to null,
                "token" to googlePlayToken,
                "productId" to googlePlayProductId,
                "sequenceId" to null,
                "transactionId" to appleTransactionId
            ),
            deserializer = { data ->
                PostPracticeResponse(
                    practiceNum = data["practiceNum"].asNullableInt(),
                    postPracticeData = data["postPracticeData"].asNullableObject()?.let {
                        // popup is kept as the raw nullable object rather than parsed into a
                        // Popup. triggerRate is a nullable boolean.
                        PostPracticeData(
                            popup = it["popup"].asNullableObject(),
                            triggerRate = it["triggerRate"].asNullableBoolean()
                        )
                    }
                )
            }
        )
        return appData
    }

    /**
     * The parameter names differ from the keys sent. videoId goes as "sequenceId", sequenceHash as
     * "playlistId", and the countdown, overlay, names and captions flags go under the include
     * keys. Unlike getPlaybackUrl, no offset, cellular, Chromecast or AirPlay values are sent. A
     * null md5 is replaced by an empty string, so the returned md5 is never null.
     */
    suspend fun getOfflinePracticeUrl(
        requester: ApiRequester,
        videoId: String,
        sequenceHash: String,
        audioBalance: Double,
        offlineCountdown: Boolean,
        showOverlay: Boolean,
        offlineNames: Boolean,
        offlineClosedCaptions: Boolean,
        video2k: Boolean,
        videoQualityId: Int,
    ): UrlResult {
        val urlResponse = requester.makeRequest(
            urlEndpoint = "offlinePracticeUrl",
            requestObj = mapOf(
                "sequenceId" to videoId,
                "playlistId" to sequenceHash,
                "audioBalance" to audioBalance.toString(),
                "includeCountdown" to offlineCountdown.toString(),
                "includeOverlay" to showOverlay.toString(),
                "includePoseNames" to offlineNames.toString(),
                "includeClosedCaptions" to offlineClosedCaptions.toString(),
                "mirrorVideo" to video2k.toString(),
                "videoQualityId" to videoQualityId.toString()
            ),
            deserializer = { data ->
                UrlResult(
                    url = data["url"].asString(),
                    md5 = data["md5"].asNullableString() ?: ""
                )
            }
        )
        return urlResponse
    }

    /**
     * settingsJson is sent as-is under "sequenceToken", while the settings map goes through
     * settingsToJson under "playlistSettings". loadingStory is parsed with parsePoseStory only
     * when present. extraVideoTime and estimatedLength stay plain Doubles, unlike expectedLength
     * in the sequence-length calls, which goes through .seconds.
     */
    suspend fun getPractice(
        requester: ApiRequester,
        id: String,
        settingsJson: String,
        settings: Map<String, String>,
        forOffline: Boolean,
        includePoseNames: Boolean
    ): Sequence {
        val sequence = requester.makeRequest(
            urlEndpoint = "practice",
            requestObj = mapOf(
                "sequenceId" to id,
                "sequenceToken" to settingsJson,
                "playlistSettings" to settingsToJson(settings),
                "forOffline" to forOffline.toString(),
                "includeLoadingStory" to includePoseNames.toString()
            ),
            deserializer = { data ->
                Sequence(
                    name = data["name"].asString(),
                    loadingStory = data["loadingStory"].asNullable(::parsePoseStory),
                    transitions = Array(data["transitions"].size()) { i ->
                        data["transitions"][i].asObject().let { transition ->
                            Transition(
                                className = transition["className"].asString(),
                                mirrored = transition["mirrored"].asBoolean(),
                                poseSetIndex = transition["poseSetIndex"].asInt(),
                                postTransitionDuration = transition["postTransitionDuration"].asDouble(),
                                preTransitionDuration = transition["preTransitionDuration"].asDouble(),
                                videoId = transition["videoId"].asString(),
                                repeat = transition["repeat"].asBoolean(),
                                levelLetter = transition["levelLetter"].asString(),
                                targetTags = transition["targetTags"].asStringList(),
                                moodTags = transition["moodTags"].asStringList(),
                                replay = transition["replay"].asBoolean(),
                                movementTags = transition["movementTags"].asStringList(),
                                categoryId = transition["categoryId"].asInt(),
                                isCombo = transition["isCombo"].asBoolean()
                            )
                        }
                    },
                    extraVideoTime = data["extraVideoTime"].asDouble(),
                    estimatedLength = data["estimatedLength"].asDouble(),
                )
            }
        )
        return sequence
    }


    /**
     * settingTypeIds are comma-joined, so [2, 5, 9] is sent as "2,5,9" and an empty list as "".
     * The settings map goes through settingsToJson.
     */
    suspend fun postOnboardingStory(
        requester: ApiRequester,
        settings: Map<String, String>,
        settingTypeIds: List<Int>
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "onboardingStory",
            requestObj = mapOf(
                "settings" to settingsToJson(settings),
                "settingTypeIds" to settingTypeIds.joinToString(",") { it.toString() }
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * Expects the whole response to be a string list, read with asStringList, rather than an
     * object. boostId is sent in decimal form.
     */
    suspend fun getBoostedPoses(
        requester: ApiRequester,
        settings: Map<String, String>,
        boostId: Int
    ): List<String> {
        val boostedPoses = requester.makeRequest(
            urlEndpoint = "boostedPoses",
            requestObj = mapOf(
                "settings" to settingsToJson(settings),
                "boostId" to boostId.toString()
            ),
            deserializer = { data ->
                data.asStringList()
            }
        )
        return boostedPoses
    }

    /**
     * songHash goes out under "songId". playlistHash goes out under "playlistId" and may be null.
     */
    fun recordSongPlay(
        requester: ApiRequester,
        songHash: String,
        playlistHash: String?
    ) {
        val uri = requester.getBaseUrl() + "recordSongPlay"
        val requestBody = mapOf(
            "songId" to songHash,
            "playlistId" to playlistHash
        )
        requester.enqueue(
            uri = uri,
            requestBody = requestBody
        )
    }

    /**
     * The caller's codeText is sent under the key "presetId". lengthOptionId is sent in decimal
     * form.
     */
    suspend fun saveSharedPreset(
        requester: ApiRequester,
        codeText: String,
        lengthOptionId: Int
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "saveSharedPreset",
            requestObj = mapOf(
                "presetId" to codeText,
                "lengthOptionId" to lengthOptionId.toString()
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * Takes a LinkedHashMap, which iterates in insertion order, so the caller's setting order is
     * what settingsToJson walks over.
     */
    suspend fun updatePreset(
        requester: ApiRequester,
        presetId: String,
        settings: LinkedHashMap<String, String>,
        lengthOptionId: Int
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "updatePreset",
            requestObj = mapOf(
                "presetId" to presetId,
                "settings" to settingsToJson(settings),
                "lengthOptionId" to lengthOptionId.toString()
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * Sends only the email. The outcome comes back as a nullable string.
     */
    suspend fun forgotPassword(
        requester: ApiRequester,
        email: String
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "forgotPassword",
            requestObj = mapOf(
                "email" to email
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * All four preset text fields are read as nullable strings, so any of them may be absent in
     * the result.
     */
    suspend fun getSharedPreset(
        requester: ApiRequester,
        presetId: String
    ): SharedPreset {
        val sharedPreset = requester.makeRequest(
            urlEndpoint = "sharedPreset",
            requestObj = mapOf(
                "presetId" to presetId
            ),
            deserializer = { data ->
                SharedPreset(
                    title = data["title"].asNullableString(),
                    description = data["description"].asNullableString(),
                    prefix = data["prefix"].asNullableString(),
                    postfix = data["postfix"].asNullableString()
                )
            }
        )
        return sharedPreset
    }

    suspend fun unlinkGoogle(
        requester: ApiRequester
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "unlinkGoogle",
            requestObj = mapOf(),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * messageId is always sent as null. sequenceTime is null when practiceTime or its value is
     * null, and lastSequenceId goes out under "sequenceId".
     */
    suspend fun recordFeedback(
        requester: ApiRequester,
        text: String,
        feedbackType: FeedbackType,
        practiceTime: Duration?,
        lastSequenceId: String
    ): UiText? {
        val processServerResult = requester.makeRequest(
            urlEndpoint = "recordFeedback",
            requestObj = mapOf(
                "text" to text,
                "feedbackType" to feedbackType.toString(),
                "messageId" to null,
                "sequenceTime" to practiceTime?.value?.toString(),
                "sequenceId" to lastSequenceId
            ),
            deserializer = Value::asNullableString
        )
        return processServerResult
    }

    /**
     * favorite and lengthOptionId are sent as text. In the returned Preset, a null name or
     * description becomes an empty string, while id, lengthOptionId and mine are read as required
     * values.
     */
    suspend fun createPreset(
        requester: ApiRequester,
        settings: LinkedHashMap<String, String>,
        lengthOptionId: Int,
        favorite: Boolean
    ): Preset {
        // Each settings key is turned into an Int with toInt, so every key must be a decimal
        // integer. The value is then looked up again by that Int's toString(); for example, key
        // "3" maps 3 to the value stored under "3". The resulting Int-keyed map is passed through
        // asObjectMap.
        val preset = requester.makeRequest(
            urlEndpoint = "createPreset",
            requestObj = mapOf(
                "settings" to settingsToJson(settings),
                "lengthOptionId" to lengthOptionId.toString(),
                "favorite" to favorite.toString()
            ),
            deserializer = { data ->
                Preset(
                    id = data["id"].asString(),
                    name = data["name"].asNullableString() ?: "",
                    description = data["description"].asNullableString() ?: "",
                    settings = data["settings"].asObject().let { obj ->
                        obj.keys().map { it.toInt() }.associateWith { obj[it.toString()].asString() }.asObjectMap()
                    },
                    lengthOptionId = data["lengthOptionId"].asInt(),
                    mine = data["mine"].asBoolean(),
                    favoriteId = data["favoriteId"].asNullableInt(),
                    replacePresetIdOnFavorite = data["replacePresetIdOnFavorite"].asNullableString()
                )
            }
        )
        return preset
    }

    /**
     * A response that is not an object, as judged by asNullableObject, gives a null Popup. This
     * lets a caller treat null as having nothing to show.
     */
    suspend fun fetchPopup(
        requester: ApiRequester
    ): Popup? {
        val popup = requester.makeRequest(
            urlEndpoint = "popup",
            requestObj = mapOf(),
            deserializer = { data ->
                data.asNullableObject()?.let {
                    // Each field lookup uses ?., so a missing entry yields null. id, title and
                    // message go through asString when present. The cta fields and neverShowAgain
                    // go through nullable accessors.
                    Popup(
                        id = it["id"]?.asString(),
                        title = it["title"]?.asString(),
                        message = it["message"]?.asString(),
                        ctaLink = it["ctaLink"]?.asNullableString(),
                        ctaText = it["ctaText"]?.asNullableString(),
                        neverShowAgain = it["neverShowAgain"]?.asNullableBoolean()
                    )
                }
            }
        )
        return popup
    }

    /**
     * Reads two parallel arrays, presets and favorites, with the same Preset mapping as
     * createPreset. The one difference is that favoriteId is nullable for presets but read with
     * asInt for favorites. Settings keys are parsed with toInt in one list and Integer.parseInt in
     * the other, which give the same Int for decimal keys. Both arrays are converted to lists.
     */
    suspend fun getPresets(
        requester: ApiRequester
    ): Presets {
        val presets = requester.makeRequest(
            urlEndpoint = "presets",
            requestObj = mapOf(),
            deserializer = { data ->
                Presets(
                    presets = Array(data["presets"].size()) { i ->
                        data["presets"][i].asObject().let { preset ->
                            Preset(
                                id = preset["id"].asString(),
                                name = preset["name"].asNullableString() ?: "",
                                description = preset["description"].asNullableString() ?: "",
                                settings = preset["settings"].asObject()
                                    .let { settings ->
                                        settings.keys().map { it.toInt() }
                                            .associateWith { key ->
                                                settings[key.toString()].asString()
                                            }
                                            .asObjectMap()
                                    },
                                lengthOptionId = preset["lengthOptionId"].asInt(),
                                mine = preset["mine"].asBoolean(),
                                favoriteId = preset["favoriteId"].asNullableInt(),
                                replacePresetIdOnFavorite = preset["replacePresetIdOnFavorite"].asNullableString()
                            )
                        }
                    }.toList(),
                    favorites = Array(data["favorites"].size()) { i ->
                        data["favorites"][i].asObject().let { favorite ->
                            Preset(
                                id = favorite["id"].asString(),
                                name = favorite["name"].asNullableString() ?: "",
                                description = favorite["description"].asNullableString() ?: "",
                                settings = favorite["settings"].asObject().let { settings ->
                                    settings.keys().map { Integer.parseInt(it) }
                                        .associateWith { key -> settings[key.toString()].asString() }
                                        .asObjectMap()
                                },
                                lengthOptionId = favorite["lengthOptionId"].asInt(),
                                mine = favorite["mine"].asBoolean(),
                                favoriteId = favorite["favoriteId"].asInt(),
                                replacePresetIdOnFavorite = favorite["replacePresetIdOnFavorite"].asNullableString()
                            )
                        }
                    }.toList()
                )
            }
        )
        return presets
    }

    /**
     * Sends the stitch id under "url" and returns the response read with Value::asNullableString.
     */
    suspend fun getStitchProgress(
        requester: ApiRequester,
        stitchId: String
    ): String? {
        val response = requester.makeRequest(
            urlEndpoint = "stitchProgress",
            requestObj = mapOf(
                "url" to stitchId
            ),
            deserializer = Value::asNullableString
        )
        return response
    }

    /**
     * lastImportedVersion is sent under "oldCred", and "signInReason" is always null. The
     * deserializer parses data["manifest"] when the lookup gives a value. Otherwise it falls back
     * to parsing the whole payload as the manifest, so both response shapes are accepted.
     */
    suspend fun getManifest(
        requester: ApiRequester,
        lastImportedVersion: String?
    ): Manifest {
        val manifest = requester.makeRequest(
            urlEndpoint = "manifest",
            requestObj = mapOf(
                "oldCred" to lastImportedVersion,
                "signInReason" to null
            ),
            deserializer = { data ->
                parseManifest(data["manifest"] ?: data)
            }
        )
        return manifest
    }


    /**
     * Sends the same keys as getOfflinePracticeUrl, plus videoOffsetTime as text (for example,
     * 42.0 becomes "42.0") and the cellular and Chromecast flags. "airplay" is always sent as
     * "false". As in the offline call, a null md5 becomes an empty string.
     */
    suspend fun getPlaybackUrl(
        requester: ApiRequester,
        videoId: String,
        sequenceHash: String,
        videoOffsetTime: Double,
        audioBalance: Double,
        showCountdown: Boolean,
        showOverlay: Boolean,
        showPoseNames: Boolean,
        showClosedCaptions: Boolean,
        video2k: Boolean,
        videoQualityId: Int,
        cellularStreaming: Boolean,
        sendingToChromecast: Boolean
    ): UrlResult {
        val urlResponse = requester.makeRequest(
            urlEndpoint = "playbackUrl",
            requestObj = mapOf(
                "sequenceId" to videoId,
                "playlistId" to sequenceHash,
                "videoOffsetTime" to videoOffsetTime.toString(),
                "audioBalance" to audioBalance.toString(),
                "includeCountdown" to showCountdown.toString(),
                "includeOverlay" to showOverlay.toString(),
                "includePoseNames" to showPoseNames.toString(),
                "includeClosedCaptions" to showClosedCaptions.toString(),
                "mirrorVideo" to video2k.toString(),
                "videoQualityId" to videoQualityId.toString(),
                "cellularConnection" to cellularStreaming.toString(),
                "chromecast" to sendingToChromecast.toString(),
                "airplay" to false.toString()
            ),
            deserializer = { data ->
                UrlResult(
                    url = data["url"].asString(),
                    md5 = data["md5"].asNullableString() ?: ""
                )
            }
        )
        return urlResponse
    }
}
