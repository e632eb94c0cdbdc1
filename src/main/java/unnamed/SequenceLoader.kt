/*
 * Loads a practice sequence behind a loading screen. It fetches the practice response, publishes
 * it to mapped state flows and binds a playback service. It then requests a playback URL and runs
 * a preparation loop, which either raises a confirmation flag or opens the practice. Refusals go
 * to onRequestRefused, and other failures log analytics and show an error whose dismiss action is
 * a LoaderAction. playbackUrl and player are shared with handleBackOut and cleanup, which cancel
 * the stitch and release the player unless loading completed. Two helpers resolve a length token,
 * from a preset or from the scope's combined settings.
 */
package unnamed

import com.evradex.client.api.PracticeResponse
import com.evradex.client.api.ServerApi

/**
 * The base view model gets its scope from initialScope below, so the scope may be a freshly built
 * preset sequence rather than the session.
 */
class SequenceLoader(
    userData: UserDataManager,
    val sequenceId: String?,
    val entryPoint: EntryPoint,
    val presetId: String?,
    val requestedLength: Int?,
) : BaseViewModel(
    2,
    userData,
    initialScope(userData, presetId, requestedLength),
    false
) {
    /**
     * Sent with the practice request, and also lets shared entries pause for confirmation even
     * when a sequenceId is set.
     */
    val isShare = entryPoint == EntryPoint.SHARE

    /**
     * Stays null until loadSequence gets a non-refused response; the four mapped states below all
     * derive from it.
     */
    val responseState = ComposeUtils.mutableStateFlow<PracticeResponse?>(null)
    val titleState = ScopeOwner.mapState(this, responseState, ResponseMapper(24))
    val durationState = ScopeOwner.mapState(this, responseState, ResponseMapper(25))

    val progressState = ScopeOwner.mapState(this, responseState, ResponseMapper(26))
    val errorState = ScopeOwner.mapState(this, responseState, ResponseMapper(27))
    /**
     * Set only when loading finished but the start must be confirmed; loadSequence then returns
     * without opening the practice.
     */
    val readyFlag2 = ComposeUtils.mutableStateFlow(false)

    /**
     * Kept after a successful fetch so back-out and cleanup can cancel the server-side stitch, and
     * nulled once cancelled.
     */
    var playbackUrl: String? = null
    var player: PlayerConnection? = null
    /**
     * Once true, cleanup no longer cancels the URL or releases the player.
     */
    var completed: Boolean = false
    /**
     * When true, the confirmation pause is skipped and the practice opens directly.
     */
    var forceLoad: Boolean = false
    var released: Boolean = false

    /**
     * Clearing the URL before navigating back means a later cleanup finds nothing to cancel, so
     * the stitch is cancelled only once.
     */
    fun handleBackOut() = with(dependencies) {
        analytics.logEvent("backed_out_of_loading_screen")
        playbackUrl?.let {
            ServerApi.cancelStitch(apiClient, it)
        }
        playbackUrl = null
        emitEvent(NavigationEvent.Back)
    }

    /**
     * The parameters shadow the same-named properties: the request uses the arguments, while the
     * readiness check reads the property through this@SequenceLoader.
     */
    suspend fun loadSequence(
        sequenceId: String? = null,
        presetId: String? = null,
    ): Unit = with(dependencies) {
        val response = ServerApi.getPractice(
            apiClient = apiClient,
            sequenceId = sequenceId,
            presetId = presetId,
            sessionSettings = scope.selectedSettings.value.choices,
            recordStat = false,
            isShare = isShare,
        )
        // A null response shows a generic error, while a refused one is handed to onRequestRefused
        // instead.
        if (response == null) {
            showError(onDismiss = LoaderAction(this@SequenceLoader, 3))
            return
        }
        if (response.refused) {
            onRequestRefused()
            return
        }
        val sequence = response.sequence
        val playlist = response.playlist
        // A missing total time is sent as 0.0 seconds.
        val totalSeconds = response.totalTime?.seconds ?: 0.0
        // Published before the playback fetch, so the mapped states update while the URL is still
        // being resolved.
        responseState.value = response
        analytics.logEvent("sequence_fetched", mapOf("sequenceId" to sequence.id))
        // Stored so that cleanup can release the player if loading never completes.
        player = history.bindPlaybackService()
        val playbackResponse = apiFactory.fetchPlaybackUrl(
            sequence = sequence,
            playlistId = playlist?.id,
            totalSeconds = totalSeconds,
            canHearAudio = analyticsCache.isAudioEnabled()
        )
        if (playbackResponse == null) {
            val playlistId = playlist?.id
            analytics.logEvent(
                "playback_url_failed",
                mapOf(
                    "sequenceId" to sequence.id,
                    "playlistId" to playlistId
                )
            )
            showError(onDismiss = LoaderAction(this@SequenceLoader, 4))
            return
        } else {
            if (playbackResponse.response.refused) {
                onRequestRefused()
                return
            } else {
                val playbackUrl = playbackResponse.response.url
                // Written to the property, which the local shadows, so that back-out and cleanup
                // can cancel it.
                this@SequenceLoader.playbackUrl = playbackUrl
                analytics.logEvent(
                    "playback_url_fetched",
                    mapOf("sequenceId" to sequence.id, "playlistId" to playlist?.id)
                )
                // Only READY leads to a return; any other result falls through to the fatal-error
                // branch below.
                val loadResult = history.runTimedLoop(
                    null,
                    null,
                    PreparePlaybackAction(
                        this@SequenceLoader,
                        playbackResponse,
                        sequence,
                        playlist,
                        totalSeconds,
                    )
                )
                when (loadResult) {
                    DownloadResult.READY -> {
                        analytics.logEvent("sequence_loaded", mapOf("sequenceId" to sequence.id))
                        // Pauses when the preference asks for it or the entry is onboarding, and
                        // there is no fixed sequenceId or the entry is a share, unless forceLoad
                        // is set. For example, onboarding with a null sequenceId pauses, but not
                        // when forceLoad is true.
                        if (((getPreferences().confirmBeforeStart || entryPoint == EntryPoint.ONBOARDING) &&
                                (this@SequenceLoader.sequenceId == null || isShare)) && !forceLoad
                        ) {
                            readyFlag2.value = true
                            return
                        }
                        stopLoading()
                        completed = true
                        // A progress of 1.0 shows the celebration; 0.99 does not.
                        val showCelebration = SequenceMetrics.progress(response.sequence) >= 1f
                        emitEvent(OpenPracticeEvent(response.sequence.id, showCelebration))
                        return
                    }

                    else -> {}
                }

                // Fatal error
                analytics.logError(
                    "media_player_fatal_error",
                    mapOf("sequenceId" to sequence.id, "playbackUrl" to playbackUrl)
                )
                stopLoading()
                showError(onDismiss = LoaderAction(this@SequenceLoader, 5))
            }
        }
    }

    /**
     * Uses the cache's synced lengths if present. Otherwise it asks the server by preset id, or,
     * for a saved preset whose presetId is null, by its settings with a null id.
     */
    suspend fun fetchPresetLength(presetId: String): String? = with(dependencies) {
        val lengthsState = presetsCache.syncState(presetId)
        var preset = lengthsState.value
        if (preset == null) {
            val savedPreset = presetsCache.findPreset(presetId)?.takeIf { it.presetId == null }
            val presetsApiClient = presetsCache.apiClient
            preset = if (savedPreset == null) {
                ServerApi.getPresetLengths(presetsApiClient, presetId, emptyMap())
            } else {
                ServerApi.getPresetLengths(presetsApiClient, null, savedPreset.settings)
            }
        }
        // The synced value is cleared whatever the outcome, so the next call fetches again instead
        // of reusing it.
        lengthsState.value = null
        if (preset == null) {
            analytics.logEvent("null_preset_sequence")
            showError(onDismiss = LoaderAction(this@SequenceLoader, 10))
            return null
        }
        val error = preset.error
        if (error != null) {
            analytics.logEvent("preset_sequence_error", mapOf("message" to error))
            showErrorMessage(message = error, onDismiss = LoaderAction(this@SequenceLoader, 11))
            return null
        }
        // A null requestedLength and a key missing from the lengths map both end in the
        // unavailable-length error.
        val tokenPattern = requestedLength?.let { preset.lengths[it] }
        if (tokenPattern == null) {
            analytics.logEvent("preset_length_invalid")
            showErrorMessage(
                message = getStrings().lengthUnavailable(),
                onDismiss = LoaderAction(this@SequenceLoader, 2)
            )
            return null
        }
        return tokenPattern
    }

    suspend fun fetchSequenceLength(
        isRetry: Boolean
    ): String? = with(dependencies) {
        // Waits for the first value built from the scope's settings and lengths flows.
        val lengths = FlowHelpers.awaitFirst(
            FlowOperator(
                3,
                FlowOperator(
                    2,
                    ScopeOwner.combineStates(scope, scope.settingsFlow, scope.lengthsFlow, CombineAction(13, 0))
                )
            )
        )
        // A null result triggers one resync and a recursive retry with isRetry true, so there are
        // at most two attempts.
        if (lengths == null) {
            analytics.logEvent("null_sequence")
            if (isRetry) {
                analytics.logEvent("sequence_retry_failed")
                showError(onDismiss = LoaderAction(this@SequenceLoader, 7))
                return null
            } else {
                analytics.logEvent("sequence_retry")
                scope.launchSync()
                return fetchSequenceLength(true)
            }
        }
        val error = lengths.error
        if (error != null) {
            analytics.logEvent("sequence_error", mapOf("message" to error))
            showErrorMessage(
                message = error,
                onDismiss = LoaderAction(this@SequenceLoader, 8)
            )
            return null
        }
        val selectedLength = scope.lengthState.selected.value
        // Picks the token whose key equals the selected length; no match gives the
        // unavailable-length error.
        val token = lengths.lengths.entries.firstOrNull { it.key == selectedLength }?.value
        if (token == null) {
            analytics.logEvent("selected_length_invalid")
            showErrorMessage(
                message = getStrings().lengthUnavailable(),
                onDismiss = LoaderAction(this@SequenceLoader, 9)
            )
            return null
        }
        return token
    }

    override fun cleanup() = with(dependencies) {
        // Only an unfinished load owns the stitch and player; after completion, they are left for
        // the opened practice.
        if (!completed) {
            playbackUrl?.let {
                ServerApi.cancelStitch(apiClient, it)
            }
            playbackUrl = null
            player?.let {
                history.releasePlayer(it)
            }
        }
        val session = getSession()
        // The scope's coroutines are cancelled only when it is neither the current session nor the
        // active sequence's playlist flow.
        if (scope != session && history.activeSequence?.playlistFlow != scope) {
            CollectionArrays.cancel(scope.scope, null)
        }
    }
}

/**
 * A presetId found in the cache yields a new sequence built with requestedLength, or the preset's
 * lengthOptionId when that is null. A null or unknown presetId falls back to the session.
 */
private fun initialScope(
    userData: UserDataManager,
    presetId: String?,
    requestedLength: Int?,
) = when {
    presetId != null -> userData.presetsCache.findPreset(presetId)?.let { preset ->
        userData.createSequence(preset, requestedLength ?: preset.lengthOptionId, false)
    } ?: userData.getSession()

    else -> userData.getSession()
}
