/*
 * Keeps one sequence's playback in step across a local engine and a remote player, using a
 * sequence-time position that is the stream position plus `positionOffset`. `play()` launches
 * `tick()`, which syncs `positionSeconds` from whichever player is active, detects when the engine
 * reaches its end, and counts stall time. Stalls escalate through `recoverFromStall()`, which
 * reloads via `awaitLoaded()` with a growing wait, steps quality down once and finally pauses and
 * fires `errorListener`. `seekTo()` is the single path for position changes; it routes backward
 * jumps through `RewindController` and forward jumps to the engine or a reload. `stopPlayback()`
 * guards itself with `stopped` and tears everything down; `start()` guards itself with `finished`.
 */
package unnamed

import com.evradex.client.api.Manifest
import com.evradex.client.api.Playlist
import com.evradex.client.api.Sequence
import com.evradex.client.api.VideoQuality
import com.evradex.client.api.releaseStream
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The `startState` and `startSeconds` parameters seed the stream URL, the offset, the position
 * flow and the readiness check before any method runs.
 */
class PlaybackController(
    override val scope: CoroutineScope,
    private val sessionId: String,
    private val manifestState: StateFlow<Manifest>,
    private val screenAwake: ScreenAwake,
    private val player: AppService,
    configs: AppConfig,
    private val analytics: AppService,
    private val appContext: AppContext,
    private val videoSource: VideoSettingsStore,
    private val playbackEngine: PlaybackEngine,
    private val playlistFlow: PlaylistRepository,
    private val session: SessionTracker,
    options: PlaybackOptions,
    private val sequence: Sequence,
    playlist: Playlist?,
    startState: StreamState?,
    startSeconds: Double,
    playbackType: String?,
    seekCallback: SeekListener?,
) : CoroutineScopeOwner {

    /**
     * When this is null, `noUrl` is true, `awaitLoaded()` returns null and stall recovery is never
     * attempted.
     */
    private var streamUrl: String? = startState?.stream?.url

    /** Sequence-time corresponding to the stream's zero position. */
    private var positionOffset = startState?.stream?.offset ?: 0.0

    /**
     * Holds sequence time, not stream time. The same flow instance is handed to both
     * sub-controllers, so every write here is visible to them.
     */
    val positionSeconds = MutableStateFlow(Seconds(startSeconds))
    val isPlaying = MutableStateFlow(false)
    val isLoading = MutableStateFlow(false)
    val isStalled = MutableStateFlow(false)
    val isReady = MutableStateFlow(false)
    val isFinishing = MutableStateFlow(false)
    var startState: StreamState? =
        startState
        private set

    private var waitingForStart = false

    /** Seconds spent idle while [waitingForStart]. */
    private var idleSeconds = 0.0

    /**
     * Declared after `startState` and `waitingForStart` so that `computeCanPlay()` reads their
     * initialised values. Moving it above them would make it read defaults.
     */
    val canPlay = MutableStateFlow(computeCanPlay())

    /**
     * Computed once from the initial URL.
     */
    val noUrl = streamUrl == null
    /**
     * Playback at or past the last section time counts as the end of the sequence. `last()` throws
     * if `sectionTimes` is empty.
     */
    val endThreshold = sequence.sectionTimes.last().seconds

    /**
     * Shares `positionSeconds` and `isPlaying` with this controller, so the rewind sees the live
     * position and play state.
     */
    val rewindController = RewindController(
        playlist,
        sequence.id,
        analytics,
        appContext,
        noUrl,
        playlistFlow,
        positionSeconds,
        isPlaying,
    )

    val seekController = SeekController(
        sequence,
        positionSeconds,
        noUrl,
        playbackType,
        seekCallback,
        analytics,
        appContext,
        options,
    )

    /** Engine position seen at the last tick that made progress. */
    var lastPosition = 0.0
    /**
     * Set at construction, so the first tick's elapsed time covers the whole gap since then,
     * capped by `maxTick`.
     */
    var lastTick = currentTimeSeconds()

    /** Seconds the engine position has not advanced while playing. */
    private var stallSeconds = 0.0

    /** Seconds of progress while playing; enough of it resets [recoveryCount]. */
    private var bufferingSeconds = 0.0

    /** When the last recovery finished loading. */
    private var lastStallTime = 0.0

    private var recoveryCount = 0 // stalls since we last made progress

    private var backoffStep = 0 // grows the wait before a recovery; reset after a stall-free stretch

    private var stallCount = 0 // stalls that started a recovery streak

    private var qualityChanged = false // one quality step-down per controller

    private var stopped = false

    /**
     * Set by `start()`. Once it is true, `play()` and `seekTo()` stop calling `finishSequence()`,
     * and `tick()` handles stalls as end-of-sequence stalls.
     */
    private var finished = false
    /**
     * Set when a recovery pauses playback and consumed by a later failed-load recovery to resume.
     * `start(autostart = true)` clears it.
     */
    private var canPlayFlag = false

    /** Fired when stall recovery gives up or a reload fails. */
    var errorListener: Listener? = null

    /** Fired once to step the video quality down after repeated stalls. */
    var completionListener: Listener? = null

    var stateListener: Listener? = null
    /**
     * At most one load runs at a time; `awaitLoaded()` cancels the previous job, and a user seek
     * cancels it too.
     */
    private var loadJob: Job? = null
    private var seekJob: Job? = null

    /** Loads the current stream; null when there is no stream URL. */
    suspend fun awaitLoaded(): Boolean? {
        // Stays null when there is no URL, or when the job is cancelled before `load` returns;
        // callers treat only `false` as a failure.
        var loaded: Boolean? = null
        val url = streamUrl
        if (url != null) {
            loadJob?.cancel()
            val job = scope.launch {
                loaded = playbackEngine.load(url)
            }
            loadJob = job
            job.join()
        }
        return loaded
    }

    /**
     * Runs once: a second call returns false without side effects. With autostart it pauses, and
     * `pausePlayback` is a no-op if nothing is playing.
     */
    suspend fun start(autostart: Boolean): Boolean {
        if (finished) return false
        finished = true
        if (autostart) {
            canPlayFlag = false
            pausePlayback(invokedByUser = false)
        }
        refreshState()
        return true
    }

    /**
     * The `stopped` guard makes repeated calls harmless. Jobs are cancelled before the engine is
     * paused and released, so no load or seek touches a released engine.
     */
    suspend fun stopPlayback() {
        if (stopped) return
        stopped = true
        refreshState()
        player.stop()
        streamUrl?.let { releaseStream(appContext, it) }
        seekJob?.cancel()
        seekJob = null
        loadJob?.cancel()
        playbackEngine.pause()
        playbackEngine.release()
        session.close()
    }

    /** Fades the volume to zero in 20 steps of 100 ms, then stops playback. */
    suspend fun fadeVolumeDown() {
        if (stopped) return
        try {
            // Clamped to 0..1 so the per-step targets computed below stay in range.
            val startVolume = playbackEngine.exoPlayer.C().toDouble().coerceIn(0.0, 1.0)
            if (startVolume > 0.0) {
                val steps = 20
                for (step in 0 until steps) {
                    // Linear ramp. For a start value of 0.8: step 0 gives 0.95 × 0.8 = 0.76, and
                    // step 19 gives 0.0.
                    val target = ((1.0 - (step + 1).toDouble() / steps) * startVolume).coerceIn(0.0, 1.0)
                    playbackEngine.exoPlayer.S(target.toFloat())
                    delay(Seconds(100 / 1000.0).toDuration())
                }
            }
            // Also runs when the start value is 0, so the final value is always set to 0.
            playbackEngine.exoPlayer.S(0.0f)
        } finally {
            // In a `finally` block so playback still stops if the fade is cancelled during `delay`
            // or a call throws.
            stopPlayback()
        }
    }

    suspend fun refreshState() {
        seekController.complete()
        screenAwake.setKeepAwake(false)
    }

    fun computeCanPlay(): Boolean {
        val state = startState
        // False while there is no start state, while it is not ready, while waiting for start, or
        // while playing remotely.
        return state != null && state.ready && !waitingForStart && !player.isRemote()
    }

    fun pausePlayback(invokedByUser: Boolean): Boolean {
        // Returns false when already paused, which lets recovery tell whether this call really
        // paused playback.
        if (!isPlaying.value) return false
        analytics.logEvent("pause")
        isPlaying.value = false
        if (player.isRemote()) player.pause() else playbackEngine.pause()
        scope.launch {
            // Only non-user pauses complete the seek controller via `refreshState()`.
            if (!invokedByUser) refreshState()
        }
        screenAwake.setKeepAwake(false)
        reportState()
        return true
    }

    fun play(): Boolean {
        // Refused while `isFinishing` is set, so a finished sequence cannot restart itself.
        if (isPlaying.value || isFinishing.value) return false
        analytics.logEvent("play")
        // Starting at or after the end marks the sequence finished, through a coroutine launched
        // by `finishSequence`.
        if (!finished && positionSeconds.value.seconds >= endThreshold) finishSequence()
        isPlaying.value = true
        stallSeconds = 0.0
        if (player.isRemote()) player.play() else playbackEngine.play()
        // Launches a single `tick()` run.
        scope.launch { tick() }
        screenAwake.setKeepAwake(true)
        reportState()
        return true
    }

    /** Reloads the stream and reports a failed load to [errorListener]. */
    suspend fun reloadStream() {
        val loaded = awaitLoaded()
        if (loaded == false) {
            errorListener?.fire()
        }
    }

    fun reportState() {
        // Only reads the current state; nothing is published from here.
        isPlaying.value
        positionSeconds.value.seconds
    }

    fun skipSequence(skipForward: Boolean) {
        val current = positionSeconds.value
        val position = current.seconds
        val sectionTimes = sequence.sectionTimes
        // For example, if `sectionIndexOf` gives 1 for position 31 with sections at 0, 30 and 60,
        // going back seeks to 0 because 31 < 32. At position 40 it restarts at 30.
        var index = sectionIndexOf(sectionTimes, current)

        if (skipForward) {
            // Forward skips stop at the last section instead of running past the list.
            if (index < sectionTimes.size - 1) index++
        } else if (index > 0 && position < sectionTimes[index].seconds + 2.0) {
            // Within the first 2 seconds of a section, go back to the previous one; otherwise restart the current one.
            index--
        }
        // Treated as a user seek, so the seek controller updates at once and a backward move may
        // rewind.
        scope.launch { seekTo(sectionTimes[index].seconds, true) }
    }

    /** Called once per playback tick: tracks start readiness, syncs the position and watches for stalls. */
    suspend fun tick() {
        val now = currentTimeSeconds()
        // A backwards clock jump counts as 0 seconds, and a long gap is capped at `maxTick`, so
        // one late tick cannot cross the stall thresholds alone.
        val elapsed = (now - lastTick).coerceIn(0.0, PlaybackTimings.maxTick)
        lastTick = now

        if (waitingForStart && !isLoading.value) {
            idleSeconds += elapsed
            if (idleSeconds >= PlaybackTimings.startDelay) {
                idleSeconds = 0.0
                waitingForStart = false
                canPlay.value = computeCanPlay()
                // Without a start state there is nothing to wait for, so the stream is loaded
                // directly.
                if (startState == null) scope.launch { awaitLoaded() }
            }
        } else {
            idleSeconds = 0.0
        }

        // Nothing is synced or counted as stalled while loading or while the remote session is
        // connecting. The cast throws if `remoteSession` is not a `RemoteSession`.
        if (isLoading.value || (player.remoteSession as RemoteSession).connectionState() == ConnectionState.CONNECTING) {
            return
        }

        // The engine sits within 0.1 s of its own duration while the sequence position is still
        // below the end. For example, with duration 120 and position 119.95, that is more than
        // 119.9. The duration must exceed 1 s.
        val reachedEndOfVideo = manifestState.value.playbackConfig.stopAtVideoEnd && isPlaying.value &&
            positionSeconds.value.seconds < endThreshold && playbackEngine.duration() > 1.0 &&
            playbackEngine.position() > playbackEngine.duration() - 0.1
        if (reachedEndOfVideo) {
            analytics.logEvent("reached_end_of_video")
            reloadStream()
        }

        val remote = player.remoteSession as RemoteSession
        if (player.isRemote()) {
            isStalled.value = false
            if (remote.playbackState() == RemotePlaybackState.PLAYING) {
                // Remote positions are stream time and are mapped to sequence time. For example,
                // with an offset of 100, a remote value of 10 becomes 110.
                val remotePosition = remote.position()?.let { Seconds(it.toDouble() + positionOffset) }
                if (remotePosition != null) {
                    val time = remotePosition.seconds
                    if (remotePosition != positionSeconds.value) {
                        // Jumps over 5 s count as user seeks. For example, moving from 103 to 110
                        // is 7 s, so the rewind/seek logic runs.
                        seekTo(time, abs(time - positionSeconds.value.seconds) > 5.0)
                    }
                }
            }
            return
        }

        val enginePosition = playbackEngine.position()
        // Stream time mapped to sequence time for the local engine.
        val sequenceTime = positionOffset + enginePosition
        if (isPlaying.value && Seconds(sequenceTime) != positionSeconds.value) {
            seekTo(sequenceTime, false)
        }

        // No progress means the position lies within [last − tolerance, last]. A larger backward
        // jump counts as progress and resets the stall counters.
        val noProgress = enginePosition <= lastPosition &&
            enginePosition >= lastPosition - PlaybackTimings.positionTolerance
        if (isPlaying.value && noProgress) {
            bufferingSeconds = 0.0
            stallSeconds += elapsed
            // When `r()` is false, `play()` is called again on every stalled tick.
            if (!playbackEngine.exoPlayer.r()) playbackEngine.play()
            // Stall time of 3 s or more is only flagged; recovery needs the longer limits below.
            if (stallSeconds >= 3.0) {
                isStalled.value = true
                if (finished) {
                    // Near the end of a finished sequence, stalling 15 s or a non-null `V()` ends
                    // playback instead of reloading.
                    if (positionSeconds.value.seconds >= endThreshold - 5.0 &&
                        (stallSeconds >= 15.0 || playbackEngine.exoPlayer.V() != null)
                    ) {
                        analytics.logEvent("playback_stalled", buildStallParams("after_end"))
                        isFinishing.value = true
                        pausePlayback(invokedByUser = false)
                    }
                } else if (!noUrl) {
                    // `now - stallSeconds` approximates when this stall began. If that was at
                    // least `backoffReset` after the last recovery, the backoff starts over.
                    if (now - stallSeconds - lastStallTime >= PlaybackTimings.backoffReset) backoffStep = 0
                    // The wait before a recovery doubles per step, up to four times the base.
                    val limit = if (recoveryCount > 0) 15.0 else (1 shl minOf(backoffStep, 2)).toDouble() * 15.0
                    // A non-null `V()` triggers recovery early, but only 15 s or more after the
                    // last recovery finished.
                    val playerFailed = now - lastStallTime >= 15.0 && playbackEngine.exoPlayer.V() != null
                    if (stallSeconds >= limit || playerFailed) {
                        recoverFromStall(if (playbackEngine.exoPlayer.V() != null) "player_failed" else "no_progress")
                    }
                }
            }
        } else {
            if (isPlaying.value) {
                bufferingSeconds += elapsed
                // Enough progress time ends the recovery streak, so the next stall gets the longer
                // backoff limit.
                if (bufferingSeconds >= PlaybackTimings.progressReset) recoveryCount = 0
            }
            // Updated only on progress, so stall time is measured against the last advancing
            // position.
            lastPosition = enginePosition
            stallSeconds = 0.0
            isStalled.value = false
        }

        // Keeps the engine from running on while the controller considers itself paused.
        if (!isPlaying.value && playbackEngine.exoPlayer.r()) {
            playbackEngine.pause()
        }
    }

    /** Analytics parameters describing the current stall and player state. */
    fun buildStallParams(reason: String): Map<String, String?> {
        // Every value is a string so the map can be passed straight to `logEvent`.
        val params = mapOf(
            "reason" to reason,
            "sequenceId" to sequence.id,
            "sequenceTime" to positionSeconds.value.seconds.toString(),
            "stalledSeconds" to stallSeconds.toString(),
            "videoQualityId" to videoSource.settings.value.quality.id.toString(),
            "priorStalls" to stallCount.toString(),
        )
        val exoPlayer = playbackEngine.exoPlayer
        val playbackState = exoPlayer.b().toString()
        // Known codes map to fixed names. Any other code at 1000000 or above is reported as
        // custom; anything else as invalid.
        val errorCode = exoPlayer.V()?.let { error ->
            when (val code = error.u) {
                -100 -> "ERROR_CODE_DISCONNECTED"
                -6 -> "ERROR_CODE_NOT_SUPPORTED"
                -4 -> "ERROR_CODE_PERMISSION_DENIED"
                -3 -> "ERROR_CODE_BAD_VALUE"
                -2 -> "ERROR_CODE_INVALID_STATE"
                7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
                7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
                -110 -> "ERROR_CODE_CONTENT_ALREADY_PLAYING"
                -109 -> "ERROR_CODE_END_OF_PLAYLIST"
                -108 -> "ERROR_CODE_SETUP_REQUIRED"
                -107 -> "ERROR_CODE_SKIP_LIMIT_REACHED"
                -106 -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION"
                -105 -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"
                -104 -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT"
                -103 -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"
                -102 -> "ERROR_CODE_AUTHENTICATION_EXPIRED"
                1000 -> "ERROR_CODE_UNSPECIFIED"
                1001 -> "ERROR_CODE_REMOTE_ERROR"
                1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
                1003 -> "ERROR_CODE_TIMEOUT"
                1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
                2000 -> "ERROR_CODE_IO_UNSPECIFIED"
                2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
                2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
                2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
                2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
                2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
                2006 -> "ERROR_CODE_IO_NO_PERMISSION"
                2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
                2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
                3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
                3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
                3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
                3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
                4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
                4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
                4003 -> "ERROR_CODE_DECODING_FAILED"
                4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
                4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
                4006 -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"
                5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
                5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
                5003 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"
                5004 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"
                6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
                6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
                6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
                6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
                6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
                6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
                6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
                6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
                6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
                else -> if (code >= 1000000) "custom error code" else "invalid error code"
            }
        }
        val errorDetail = exoPlayer.V()?.message?.take(100)
        // `filterValues` drops `errorCode` and `errorDescription` when `V()` is null. `bufferedTo`
        // is `c0()` divided by 1000.
        return params +
            mapOf(
                "playbackState" to playbackState,
                "errorCode" to errorCode,
                "errorDescription" to errorDetail,
                "bufferedTo" to (exoPlayer.c0().toDouble() / 1000.0).toString(),
            ).filterValues { it != null }
    }

    /**
     * Handles a stall: reloads the stream, steps video quality down once after repeated stalls,
     * and after four recoveries without progress pauses and notifies [errorListener].
     */
    suspend fun recoverFromStall(reason: String) {
        // Built before the counters change, so the event reports the count as it was before this
        // recovery.
        val params = buildStallParams(reason) + ("recoveriesWithoutProgress" to recoveryCount.toString())
        stallSeconds = 0.0
        isStalled.value = false
        // After four recoveries without progress, recovery gives up: it pauses, resets the count
        // and reports the error.
        if (recoveryCount >= 4) {
            recoveryCount = 0
            // `canPlayFlag` is set only if this call actually paused playback.
            if (pausePlayback(invokedByUser = true)) {
                canPlayFlag = true
            }
            errorListener?.fire()
            return
        }
        val settings = videoSource.settings.value
        // Only the first recovery of a streak counts a new stall and raises the backoff. The
        // single quality step-down needs a second streak and a current quality other than the last
        // one in the list.
        if (recoveryCount == 0) {
            stallCount++
            backoffStep++
            val lowestQuality: VideoQuality? = settings.qualities.lastOrNull()
            val lowestQualityId = lowestQuality?.id
            if (stallCount > 1 && !qualityChanged && lowestQualityId != null && settings.quality.id != lowestQualityId) {
                qualityChanged = true
                completionListener?.fire()
            }
        }
        recoveryCount++
        val loaded = awaitLoaded()
        // Taken after the load finishes, so the 15 s player-failure window and the backoff reset
        // both start from the end of recovery.
        lastStallTime = currentTimeSeconds()
        analytics.logEvent("playback_stalled", params + ("loaded" to loaded.toString()))

        // A failed reload can also reach the give-up count of 4; otherwise it resumes only if an
        // earlier give-up left `canPlayFlag` set.
        if (loaded == false && !finished) {
            if (recoveryCount >= 4) {
                recoveryCount = 0
                if (pausePlayback(invokedByUser = true)) {
                    canPlayFlag = true
                }
                errorListener?.fire()
            } else if (canPlayFlag) {
                canPlayFlag = false
                play()
            }
        }
        // Resets the stall baseline to the position after the reload, so the next ticks measure
        // from there.
        lastPosition = playbackEngine.position()
    }

    fun finishSequence() {
        // Runs `start(autostart = false)` in a coroutine, which sets `finished` without pausing.
        scope.launch { start(autostart = false) }
    }

    /**
     * Moves playback to [sequenceTime]. A user-initiated seek updates the seek controller right away and
     * may rewind with a transition or seek the engine; otherwise the seek controller is updated at most
     * every 2 seconds.
     */
    suspend fun seekTo(sequenceTime: Double, isUserInitiatedSeek: Boolean) {
        // A user seek abandons an in-flight load; the stream is reloaded further down instead.
        val loadCancelled = isUserInitiatedSeek && loadJob?.isActive == true
        if (loadCancelled) {
            loadJob?.cancel()
            loadJob = null
            isLoading.value = false
        }
        val previousTime = positionSeconds.value.seconds
        if (isUserInitiatedSeek && !seekController.paused) {
            seekController.seekTo(sequenceTime)
        }
        positionSeconds.value = Seconds(sequenceTime)
        // Seeking to or past the end while playing finishes the sequence once.
        if (isPlaying.value && !finished && sequenceTime >= endThreshold) {
            finishSequence()
        }
        // Non-user updates resync the seek controller at most once every 2 s.
        if (!isUserInitiatedSeek && currentTimeSeconds() > secondsOf(2) + seekController.lastSeekTime) {
            val target = seekController.targetPosition()
            if (!seekController.paused) seekController.seekTo(target)
        }

        // Only backward moves of more than 0.5 s count as a rewind; smaller drift from tick
        // syncing is ignored.
        if (sequenceTime < previousTime - 0.5) {
            val playlist = rewindController.playlist.value
            // Rewinding needs a playlist URL and a stream, and the move must be user-initiated or
            // the player must be remote.
            if (playlist?.url != null && !noUrl && (isUserInitiatedSeek || player.isRemote())) {
                isLoading.value = true
                val rewindSeconds = previousTime - sequenceTime
                val result = if (rewindController.playlist.value != null) {
                    rewindController.play(TransitionType.REWIND, Seconds(rewindSeconds))
                } else {
                    null
                }
                // Only a finished rewind reloads unconditionally. Any other outcome clears loading
                // and reloads only if this seek cancelled a load.
                when (result) {
                    RewindEnded -> {
                        reloadStream()
                        isLoading.value = false
                        reportState()
                        return
                    }
                    is RewindFailed, RewindCancelled, RewindSkipped, null -> {
                        isLoading.value = false
                        if (loadCancelled) reloadStream()
                    }
                }
                reportState()
                return
            }
        }
        // Reached only when no rewind was started.
        rewindController.finish()

        if (loadCancelled) {
            reloadStream()
        } else if (isUserInitiatedSeek) {
            // Converts back to stream time. For example, with an offset of 100, position 130
            // becomes 30. Up to 0.2 s outside the engine's range is accepted and clamped.
            val streamTime = Seconds(positionSeconds.value.seconds - positionOffset)
            if (streamTime <= Seconds(playbackEngine.duration() + 0.2) && streamTime >= Seconds(-0.2)) {
                val target = streamTime.coerceIn(Seconds.ZERO..Seconds(playbackEngine.duration())).seconds
                player.seek(target)
                playbackEngine.seek(target)
                if (target < playbackEngine.duration()) {
                    isFinishing.value = false
                }
            } else if (!isLoading.value) {
                reloadStream()
            }
        }
        reportState()
    }
}
