/*
 * Drives playback of one practice sequence and keeps the local player or a Cast session in step
 * with a single sequence clock, currentTime. A tick every 0.2 s reads the stream position, adds
 * urlOffset to turn it into sequence time, and passes it to seekTo, which updates the seek bar,
 * progress and current song. Settings changes, song skips, backward seeks and Cast connection
 * changes call fetchPlaybackUrl, which pauses and tags a request with a random id;
 * onPlaybackUrlFetched accepts only the latest answer, loads the stream and resumes once ready.
 * Reaching the end while playing opens the post-practice screen once, and exiting fades the volume
 * out and sets exited, which stops the tick and Cast callbacks. A null stitchId makes the practice
 * local, which turns off URL fetching and most feature checks.
 */
package com.evradex.client.controllers.playback

import com.evradex.Duration
import com.evradex.binarySearch
import com.evradex.fromMillis
import com.evradex.fromMinutes
import com.evradex.client.CommonUri
import com.evradex.client.MediaPlayer
import com.evradex.client.OfflinePractices
import com.evradex.client.Orientation
import com.evradex.client.SequenceSettings
import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.AppType
import com.evradex.client.api.CancelStitchRequest
import com.evradex.client.api.FeedbackType
import com.evradex.client.api.Message
import com.evradex.client.api.Playlist
import com.evradex.client.api.PlaybackUrlResponse
import com.evradex.client.api.RecordPlaylistStartedRequest
import com.evradex.client.api.Sequence
import com.evradex.client.controllers.MessageViewController
import com.evradex.client.controllers.PostPracticeViewController
import com.evradex.client.controllers.SelectorOption
import com.evradex.client.controllers.SelectorViewController
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.manifest
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Cast
import com.evradex.client.singleton.CastEventHandler
import com.evradex.client.singleton.CastState
import com.evradex.client.singleton.HistoryUtil
import com.evradex.client.singleton.LoadParams
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.Platform
import com.evradex.client.singleton.PlayerState
import com.evradex.client.views.playback.PlaybackView
import kotlin.math.pow
import kotlin.random.Random

/**
 * currentTime is sequence time, while the player works in stream time; a stream begins at sequence
 * time urlOffset, so stream position = currentTime - urlOffset. Orientation is fixed from
 * sequence.isPortrait when the controller is built.
 */
class PlaybackViewController(
    private val sequence: Sequence,
    playlist: Playlist?,
    private val player: MediaPlayer,
    private var stitchId: String?,
    private var currentTime: Duration = Duration.zero,
    private var urlOffset: Duration = Duration.zero
) : ViewController(if (sequence.isPortrait) Orientation.PORTRAIT else Orientation.LANDSCAPE) {

    /**
     * Fixed at construction from the first stitchId; later stitch ids set by onPlaybackUrlFetched
     * do not change it.
     */
    private val isLocal = stitchId == null
    /**
     * toggleResumeState sets this to false when playback was running, and play() always sets it to
     * false; onTimelinePan calls play only while it is false.
     */
    private var resumeAfterSeek = true
    /**
     * Taken as the last pose time, so poseTimes must not be empty or construction throws.
     */
    private val sequenceDuration = sequence.poseTimes.last()
    private val sequenceId = sequence.id
    override val view = PlaybackView(this)
    /**
     * The lambda reads currentTime on each call, so the progress controller always sees the latest
     * value rather than a copy.
     */
    private val progressController = ProgressController(
        sequence = sequence,
        getCurrentSequenceTime = { currentTime },
        isOffline = isLocal
    )
    private val songsController = SongsController(
        initialPlaylist = playlist,
        sequenceId = sequence.id,
        playbackViewController = this
    )
    private var playing = false
    /**
     * Random id of the one URL request whose answer will be used; null means none is in flight or
     * a timeline drag dropped it.
     */
    private var pendingRequestId: Int? = null
    /**
     * Set when a fetch starts while playing and cleared by startPlaybackAfterLoad after resuming,
     * so a reload returns to the earlier play state.
     */
    private var resumeOnReady = false
    /**
     * While true the tick skips syncing, and seekTo and syncCast do not start another fetch of
     * their own.
     */
    private var fetchingUrl = false
    private var postPracticeShown = false
    private var exited = false
    private var scrubbing = false

    init {
        // Registering this replaces the global Cast handler. After exit it ignores state changes.
        // Gaining a connection pauses and hides the local player, and losing one shows it again;
        // both cases fetch a new URL for the new target.
        Cast.eventHandler =
            object : CastEventHandler {
                override fun onCastStateChanged(old: CastState, new: CastState) {
                    if (exited) return
                    view.onCastStateChanged(old, new)
                    view.updateTimelineVisibility()
                    when {
                        Cast.isConnectionGained(old, new) -> {
                            player.pause()
                            view.hidePlayer()
                            fetchPlaybackUrl()
                        }
                        Cast.isConnectionLost(old, new) -> {
                            view.showPlayer()
                            fetchPlaybackUrl()
                        }
                    }
                    App.updateAppState()
                }

                // Remote play and pause are mirrored into this controller. play() and pause() do
                // nothing when already in that state, so the echo does not loop.
                override fun onPlayerStateChanged() {
                    when (Cast.playerState) {
                        PlayerState.PLAYING -> play()
                        PlayerState.PAUSED -> pause()
                        else -> {
                        }
                    }
                }
            }

        // Media seeking is allowed only without a playlist, or when audioBalance is exactly 1.0.
        App.setMediaCallbacks(
            allowMediaSeek = playlist == null || PlaybackUtil.audioBalance == 1.0
        )
        // System media controls use the same methods as the on-screen buttons, and their seeks are
        // treated as timeline drags.
        App.setMediaControls(
            playHandler = ::play,
            pauseHandler = ::pause,
            seekHandler = { position -> seekTo(Duration(position), true) },
            skipForwardsHandler = ::stepForward,
            skipBackwardsHandler = ::stepBackward
        )

        // The player is attached before the first onPlaybackTick call, which starts the
        // self-rescheduling tick loop for this controller's lifetime.
        view.refreshCastState()
        songsController.updateCurrentSong()
        if (playlist != null) {
            Network.sendRequest(RecordPlaylistStartedRequest(playlist.id, offline = isLocal))
        }
        view.attachPlayer(player)
        onPlaybackTick()
        view.setSeekBarLabel(currentTime)
        view.updateButtons()
    }

    /**
     * Read through songsController, so it follows playlist changes made after construction.
     */
    private val playlistId get() = songsController.playlist?.id

    /**
     * Changes PlaybackUtil.isKeepTimelineVisible only when it differs, and refreshes the seek bar
     * offset only while playing.
     */
    fun setVoiceCues(enabled: Boolean) {
        if (PlaybackUtil.isKeepTimelineVisible != enabled) {
            PlaybackUtil.isKeepTimelineVisible = enabled
            if (playing) {
                view.updateSeekBarOffset()
            }
        }
    }

    /**
     * Like the other flag setters here, it acts only on a real change and then requests a new
     * playback URL; this one also refreshes the buttons.
     */
    fun setMusicEnabled(enabled: Boolean) {
        if (PlaybackUtil.isShowPosesOnTimeline != enabled) {
            PlaybackUtil.isShowPosesOnTimeline = enabled
            fetchPlaybackUrl()
            view.updateButtons()
        }
    }

    fun setCaptions(enabled: Boolean) {
        if (PlaybackUtil.isShowSubtitles != enabled) {
            PlaybackUtil.isShowSubtitles = enabled
            view.updateTimelineVisibility()
        }
    }

    /**
     * Stores the flag and redraws the timeline at the current time.
     */
    fun setScrubbing(q: Boolean) {
        scrubbing = q
        updateTimelineView(currentTime)
    }

    fun setLowPowerMode(enabled: Boolean) {
        if (PlaybackUtil.isMirrorVideo != enabled) {
            PlaybackUtil.isMirrorVideo = enabled
            fetchPlaybackUrl()
            view.updateButtons()
        }
    }

    fun setSpeedEnabled(enabled: Boolean) {
        if (PlaybackUtil.isDisplaySanskritNames != enabled) {
            PlaybackUtil.isDisplaySanskritNames = enabled
            fetchPlaybackUrl()
        }
    }

    fun setNarration(enabled: Boolean) {
        if (PlaybackUtil.isShowOverlay != enabled) {
            PlaybackUtil.isShowOverlay = enabled
            fetchPlaybackUrl()
        }
    }

    /**
     * Runs only when OfflinePractices allows another download. The onPracticeFetched callback
     * hides the controls container, refreshes the buttons and shows the download-failed alert.
     */
    fun downloadPractice() {
        OfflinePractices.runIfUnderLimit {
            view.fadeIn()
            OfflinePractices.downloadPractice(
                sequenceId = sequenceId,
                onPracticeFetched = {
                    view.hideControlsContainer()
                    view.updateButtons()
                    App.showAlert(Strings.downloadFailedTitle(), Strings.downloadFailedMessage())
                }
            )
        }
    }

    fun setCountdown(enabled: Boolean) {
        if (PlaybackUtil.isDisplayEnglishNames != enabled) {
            PlaybackUtil.isDisplayEnglishNames = enabled
            fetchPlaybackUrl()
        }
    }

    /**
     * fadeOutAndExit runs first, so exited is already set before any navigation. Platform ordinal
     * 2 pops every controller; ordinals 0 and 1 log, refresh history and settings, and return to
     * the start screen's first page; other ordinals do neither. finishPlayback runs in every case.
     */
    fun exitPractice() {
        fadeOutAndExit()
        when (App.platform.ordinal) {
            2 -> App.popAll()
            0, 1 -> {
                logEvent("practice_finished")
                HistoryUtil.fetchHistory()
                SequenceSettings.refresh()
                // Go back to the start screen.
                App.popToViewController(StartViewController::class)
                StartViewController.goToPage(StartViewController.pages.first())
            }
        }
        App.finishPlayback()
    }

    fun setHapticFeedback(enabled: Boolean) {
        if (PlaybackUtil.isShowCountdown != enabled) {
            PlaybackUtil.isShowCountdown = enabled
            fetchPlaybackUrl()
        }
    }

    fun getCurrentTime(): Duration {
        return currentTime
    }

    fun setUrlOffset(e: Duration) {
        urlOffset = e
    }

    fun getSequence(): Sequence {
        return sequence
    }

    /**
     * Offline, only an alert is shown. Otherwise it pauses and records the selected option before
     * the selector opens. The handler asks songsController to apply a new choice only when the id
     * differs or nothing was selected, and it refetches only if that reports a change. onSelected
     * runs for every choice.
     */
    fun showPlaylistSettings(playlistTypeId: Int, onSelected: () -> Unit) {
        if (!Network.isOffline()) {
            pause()
            val selectedOptionId: Int? = SequenceSettings.getSelectedOptionIdForType(playlistTypeId)
            val handler = { id: Int ->
                if (selectedOptionId == null || id != selectedOptionId) {
                    songsController.onPlaylistSettingChanged { changed ->
                        if (changed) {
                            fetchPlaybackUrl()
                        }
                    }
                }
                onSelected()
            }
            App.pushViewController(SelectorViewController(playlistTypeId, handler))
        } else {
            App.showAlert(message = Strings.networkErrorMessage)
        }
    }

    /**
     * Same flow as playlist settings: a new URL is fetched only when the chosen quality id differs
     * from the one in use when the selector opened.
     */
    fun showVideoQualitySettings(onSelected: () -> Unit) {
        if (!Network.isOffline()) {
            pause()
            val selectedId = PlaybackUtil.videoQualityId
            val onSelect = { id: Int ->
                if (id != selectedId) {
                    PlaybackUtil.videoQualityId = id
                    fetchPlaybackUrl()
                }
                onSelected()
            }
            val options = manifest.videoQualities.map {
                SelectorOption(id = it.id, label = it.label)
            }
            App.pushViewController(SelectorViewController(options, onSelect, selectedId, Strings.videoQualityTitle()))
        } else {
            App.showAlert(message = Strings.videoQualityErrorMessage())
        }
    }

    fun getSequenceId(): String {
        return sequenceId
    }

    fun getSequenceDuration(): Duration {
        return sequenceDuration
    }

    fun canDownloadRemote(): Boolean {
        return manifest.downloadsEnabled && !isLocal
    }

    fun hasSharing(): Boolean {
        return manifest.shareUrl != null
    }

    fun isRemote(): Boolean {
        return !isLocal
    }

    /**
     * True only for remote practices whose type id is among the recent type ids, limited to
     * manifest.numMainSettings.
     */
    fun isSettingAvailable(typeId: Int): Boolean {
        return !isLocal && SequenceSettings.getRecentTypeIds(manifest.numMainSettings).contains(typeId)
    }

    /**
     * The when covers every AppType; the last three types get an empty name.
     */
    val practiceName: String
        get() = when (App.appType) {
            AppType.ORIGINAL, AppType.INTRO, AppType.PRENATAL -> Strings.practiceTitleOriginal()
            AppType.HIIT, AppType.BARRE, AppType.SEVEN, AppType.PILATES -> Strings.practiceTitleOther()
            AppType.MEDITATION, AppType.RUNNING, AppType.BREATHING -> ""
        }

    /**
     * Needs the subtitles flag, a remote practice, Cast support and no current Cast connection;
     * updateTimelineView uses the same check.
     */
    fun canSkipSong(): Boolean {
        return PlaybackUtil.isShowSubtitles && !isLocal && hasCastSupport() && !Cast.isConnected()
    }

    fun togglePlayPause() {
        if (!playing) {
            play()
        } else {
            pause()
        }
    }

    val practiceDescription: String
        get() {
            return when (App.appType) {
                AppType.ORIGINAL, AppType.INTRO, AppType.PRENATAL -> Strings.practiceDescriptionOriginal()
                AppType.HIIT, AppType.BARRE, AppType.SEVEN, AppType.PILATES -> Strings.practiceDescriptionOther()
                AppType.MEDITATION, AppType.RUNNING, AppType.BREATHING -> ""
            }
        }

    fun hasPlaylistSongs(): Boolean {
        return songsController.playlist?.let { it.songs.isNotEmpty() } == true && !isLocal
    }

    /**
     * Returns at once for local practices. It cancels the current stitch on the server and swaps
     * in a new random request id. Example: fetches with ids A then B leave pendingRequestId at B,
     * so A's late answer is discarded and its stitch cancelled.
     */
    fun fetchPlaybackUrl() {
        val localStitchId = stitchId ?: return
        fetchingUrl = true
        view.fadeIn()
        val requestId = Random.nextInt()
        Network.sendRequest(CancelStitchRequest(localStitchId))
        // This must run before pause(), which clears playing; running it first keeps a pending
        // resume across repeated fetches.
        resumeOnReady = resumeOnReady || playing
        pause()
        this.pendingRequestId = requestId
        val request = PlaybackUtil.createPlaybackUrlRequest(player, sequence, playlistId, currentTime)
        Network.sendRequestWithCallback(request) { onPlaybackUrlFetched(requestId, it) }
    }

    fun getSongsController(): SongsController {
        return songsController
    }

    fun hasCueAudio(): Boolean {
        return sequence.hasCueAudio && !isLocal
    }

    fun hasMultiplePlaylists(): Boolean {
        // Counts video qualities in the manifest, and is false for local practices.
        return manifest.videoQualities.size > 1 && !isLocal
    }

    fun hasCaptions(): Boolean {
        return sequence.supportsClosedCaptions && !isLocal
    }

    fun hasSoundEffects(): Boolean {
        return sequence.hasSoundEffects && !isLocal
    }

    fun hasHaptics(): Boolean {
        return sequence.hasHaptics && !isLocal
    }

    fun hasNarration(): Boolean {
        return sequence.hasNarration && !isLocal
    }

    fun getEnglishNamesLabel(): String = Strings.displayEnglishNames()

    fun hasCountdown(): Boolean {
        return sequence.supportsCountdown && !isLocal
    }

    fun hasCastSupport(): Boolean {
        return sequence.hasCastSupport && !isLocal
    }

    fun hasSpeedControl(): Boolean {
        return sequence.hasSpeedControl && !isLocal
    }

    fun getUrlOffset(): Duration {
        return urlOffset
    }

    /**
     * Reports whether OfflinePractices already holds this sequence.
     */
    fun isOfflineAvailable(): Boolean {
        return OfflinePractices.hasPractice(sequenceId)
    }

    /**
     * Returns OfflinePractices.isDownloading for this sequence.
     */
    fun isOfflineDownloaded(): Boolean {
        return OfflinePractices.isDownloading(sequenceId)
    }

    fun isLocalPractice(): Boolean {
        return isLocal
    }

    fun isPlaying(): Boolean {
        return playing
    }

    fun isScrubbing(): Boolean {
        return scrubbing
    }

    /**
     * Pauses before opening the settings screen.
     */
    fun openSequenceSettings() {
        logEvent("opened_sequence_settings")
        pause()
        App.pushViewController(PlaybackSettingsViewController(this))
    }

    /**
     * While a fetch is in flight, nothing is synced, but the next tick is still scheduled. When
     * playing near the end of a stream longer than 1 s, a new URL is fetched instead of syncing.
     * Example: duration 300 s and position 299.6 s gives 299.6 > 299.5, so it fetches. Cast time
     * is null while Cast progress is unknown. After syncing, the player or Cast is paused or
     * played to match playing.
     */
    private fun onPlaybackTick() {
        if (exited) return
        if (!fetchingUrl) {
            if (!playing || postPracticeShown || player.duration <= Duration(1.0) || player.position <= player.duration - Duration(0.5)) {
                val timestamp = when {
                    !Cast.isConnected() -> player.position + urlOffset
                    else -> Cast.progress?.let { Duration(it.toDouble()) + urlOffset }
                }
                if (timestamp != null && timestamp != currentTime) {
                    seekTo(timestamp, false)
                }
                when {
                    !Cast.isConnected() -> when {
                        playing && !player.isPlaying -> player.play()
                        !playing && player.isPlaying -> player.pause()
                    }
                    playing && Cast.playerState == PlayerState.PAUSED -> Cast.play()
                    !playing && Cast.playerState == PlayerState.PLAYING -> Cast.pause()
                }
            } else {
                fetchPlaybackUrl()
            }
        }
        // Rescheduled on every path; only the exited check at the top ends the loop.
        App.runAfter(Duration(0.2)) { onPlaybackTick() }
    }

    /**
     * On iOS the player is reattached, since onPause detaches it; then both playback targets are
     * re-seeked to currentTime.
     */
    override fun onResume() {
        if (App.platform == Platform.IOS) {
            view.attachPlayer(player)
        }
        syncCast()
    }

    /**
     * Maps currentTime to stream time. If the result is within 0.2 s of the stream's range, it is
     * clamped into [0, duration] and both Cast and the player seek there. Example: urlOffset 600 s
     * and currentTime 599.9 s gives -0.1, clamped to 0. currentTime 590 s gives -10, outside the
     * stream, so a new URL is fetched unless one is in flight.
     */
    private fun syncCast() {
        val castTime = currentTime - urlOffset
        val protectedFlag = Duration(-0.2)
        val syncToCast: Boolean = castTime <= player.duration + Duration(0.2) && castTime >= protectedFlag
        if (syncToCast) {
            val syncTime: Duration = castTime.coerceIn(Duration.zero..player.duration)
            Cast.seek(syncTime.seconds)
            player.seekTo(syncTime)
        } else {
            if (!fetchingUrl) {
                fetchPlaybackUrl()
            }
        }
    }

    /**
     * Jumps to the song's snap time as a user seek, so it can drop a pending request or start a
     * rewind fetch like a drag.
     */
    fun onSongSelected(i: Int) {
        // An index outside snapTimes throws.
        seekTo(sequence.snapTimes[i], true)
    }

    fun openLibraryUrl(libraryUrl: String) {
        App.openUrls(listOf(libraryUrl))
    }

    /**
     * On failure only the loading overlay is hidden; on success a new URL is fetched for the
     * changed song.
     */
    fun onSkipSong() {
        view.fadeIn()
        songsController.skipSong {
            if (!it) {
                view.hideControlsContainer()
            } else {
                fetchPlaybackUrl()
            }
        }
    }

    /**
     * The end is detected only while playing; a seek past the end while paused waits for play() to
     * open the post-practice screen.
     */
    private fun setCurrentTime(time: Duration) {
        currentTime = time
        view.setSeekBarLabel(currentTime)
        updateTimelineView(currentTime)
        if (playing && currentTime >= sequenceDuration) {
            showPostPractice()
        }
    }

    private fun fadeOutAndExit() {
        val volume = player.volume
        // Fade the volume out over 20 steps, then stop the player.
        for (i in 1..20) {
            // Step i runs 0.2·i s after the call, so the fade lasts 4 s. The volume captured above
            // is scaled by ((20-i)/20)², so step 10 gives a quarter of the starting volume and
            // step 20 gives zero, then pauses and resets the player.
            App.runAfter(Duration(0.2) * i) {
                player.volume = volume * ((20 - i).toDouble() / 20.0).pow(2)
                if (i == 20) {
                    pause()
                    player.reset()
                }
            }
        }
        view.fadeOut()
        // Progress is saved and closed before exited is set.
        progressController.updateProgress()
        progressController.finish()
        // Setting this stops onPlaybackTick, including the tick already scheduled, and the cast
        // event that the disconnect below may send at once.
        exited = true
        Cast.disconnect()
        // The server-side stitch for the current stream is cancelled when one exists.
        stitchId?.also { Network.sendRequest(CancelStitchRequest(it)) }
    }

    /**
     * Leaving needs confirmation; Cancel only refreshes the app state.
     */
    override fun onBackPressed() {
        App.showAlert(
            Strings.exitPracticeTitle(),
            Strings.exitPracticeMessage(),
            AlertAction(Strings.cancelLabel()) { App.updateAppState() },
            AlertAction(Strings.leaveLabel()) {
                logEvent("exit_practice")
                exitPractice()
            }
        )
    }

    /**
     * On iOS the player view is detached while this screen is paused, and onResume reattaches it.
     */
    override fun onPause() {
        if (App.platform == Platform.IOS) {
            view.detachPlayer()
        }
    }

    /**
     * Resumes after the seek only when resumeAfterSeek is false, as set by toggleResumeState or an
     * earlier play().
     */
    fun onTimelinePan(value: Duration) {
        logEvent("timeline_pan", mapOf("sequenceId" to sequence.id, "sequenceTime" to value.seconds.toString()))
        seekTo(value, true)
        if (!resumeAfterSeek) {
            play()
        }
    }

    override fun onDisappear() {
        view.showControls()
    }

    /**
     * Guarded so it runs once per controller. A review is requested when elapsed time reaches the
     * smaller of 4 minutes and 95% of the sequence length. Example: a 180 s sequence needs 171 s,
     * while a 30-minute one needs 4 minutes.
     */
    private fun showPostPractice() {
        if (postPracticeShown) return
        postPracticeShown = true
        progressController.finish()
        App.setIdleTimerDisabled(false)
        App.popToViewController(PlaybackViewController::class)
        App.pushViewController(
            PostPracticeViewController(
                playbackController = this,
                requestReview = progressController.getElapsedTime() >= minOf(
                    fromMinutes(4),
                    sequence.poseTimes.last() * 0.95
                )
            )
        )
    }

    /**
     * A user seek drops any pending URL request, so its answer is discarded and its stitch
     * cancelled, and closes the loading overlay.
     */
    private fun seekTo(value: Duration, fromTimelineDrag: Boolean) {
        if (fromTimelineDrag) {
            if (pendingRequestId != null) {
                fetchingUrl = false
                view.hideControlsContainer()
            }
            pendingRequestId = null
        }
        val previousTime = currentTime
        // Only user seeks report a jump to progress; tick-driven seeks check for a stall instead.
        if (fromTimelineDrag) {
            progressController.updateProgress(value)
        }
        setCurrentTime(value)
        if (!fromTimelineDrag) {
            progressController.checkStalled()
        }
        // The current stream is kept when time moved forward or back by less than 0.5 s, with no
        // playlist, for local practices, or on a tick without Cast. Otherwise songsController
        // rewinds by the jump. Example: from 120 s to 100 s with a playlist, 100 < 119.5, so it
        // rewinds 20 s and fetches a new URL on success.
        if (currentTime >= previousTime - Duration(0.5) || playlistId == null || isLocal || !fromTimelineDrag && !Cast.isConnected()) {
            songsController.updateCurrentSong()
            if (fromTimelineDrag) {
                syncCast()
            }
        } else {
            view.fadeIn()
            fetchingUrl = true
            songsController.rewind(previousTime - value) { success ->
                if (!success) {
                    fetchingUrl = false
                    view.hideControlsContainer()
                } else {
                    fetchPlaybackUrl()
                }
            }
        }
    }

    /**
     * Stores false when playback was running, then pauses; onTimelinePan later resumes on that
     * basis.
     */
    fun toggleResumeState() {
        resumeAfterSeek = !playing
        pause()
    }

    /**
     * Returns true only when this call changed the state. It routes to Cast or the local player,
     * saves progress, refreshes the current song, re-enables the idle timer and updates
     * now-playing info.
     */
    fun pause(): Boolean {
        if (playing) {
            logEvent("pause")
            playing = false
            if (!Cast.isConnected()) {
                player.pause()
            } else {
                Cast.pause()
            }
            view.showPlayIcon()
            progressController.updateProgress()
            songsController.updateCurrentSong()
            App.setIdleTimerDisabled(false)
            App.updateNowPlaying(playing, currentTime, sequenceDuration)
            return true
        }
        return false
    }

    /**
     * At or past the end it shows the post-practice screen and still goes on to set playing and
     * start the player or Cast.
     */
    fun play(): Boolean {
        if (!playing) {
            logEvent("play")
            resumeAfterSeek = false
            if (currentTime >= sequenceDuration) {
                showPostPractice()
            }
            playing = true
            if (!Cast.isConnected()) {
                player.play()
            } else {
                Cast.play()
            }
            view.showPauseIcon()
            songsController.recordSongPlay()
            App.setIdleTimerDisabled(true)
            App.updateNowPlaying(playing, currentTime, sequenceDuration)
            return true
        }
        return false
    }

    private fun onPlaybackUrlFetched(requestId: Int, responseJson: String?) {
        // Answers after exit, or for a request that is not the pending one, are parsed only to
        // cancel their stitch on the server.
        if (exited || pendingRequestId == null || requestId != pendingRequestId) {
            responseJson?.let {
                val stitchId = PlaybackUrlResponse.parse(it).url
                Network.sendRequest(CancelStitchRequest(stitchId))
            }
            return
        }
        pendingRequestId = null
        if (responseJson != null) {
            val response = PlaybackUrlResponse.parse(responseJson)
            stitchId = response.url
            urlOffset = response.urlOffset
            // The new stream starts at currentTime minus the new offset, so playback resumes at
            // the same sequence time.
            player.setFile(CommonUri(stitchId!!), currentTime - urlOffset)
            if (!Cast.isConnected()) {
                // Locally it waits until the player is prepared; with Cast it loads at the clamped
                // position and starts at once.
                waitUntilReady()
            } else {
                val loadParams = LoadParams(
                    manifest.castContentTitle,
                    stitchId!!,
                    (currentTime - urlOffset).coerceIn(Duration.zero..player.duration)
                )
                Cast.loadWhenConnected(loadParams)
                startPlaybackAfterLoad()
            }
        } else {
            fetchingUrl = false
            // Failed to fetch playback URL; ask user to retry or exit practice.
            logEvent("failed_fetch_url")
            App.showAlert(
                title = Strings.fetchFailedTitle(),
                negativeAction = AlertAction(Strings.exitPracticeTitle()) {
                    logEvent("failed_fetch_url_exit")
                    exitPractice()
                },
                positiveAction = AlertAction(Strings.retryLabel()) {
                    logEvent("failed_fetch_url_retry")
                    fetchPlaybackUrl()
                }
            )
        }
    }

    /**
     * Polls every 50 ms with no limit until the player reports it is prepared.
     */
    private fun waitUntilReady() {
        if (!player.isPrepared) {
            App.runAfter(fromMillis(50)) { waitUntilReady() }
        } else {
            startPlaybackAfterLoad()
        }
    }

    /**
     * Clearing fetchingUrl lets the tick resume syncing. Playback resumes only if it was running
     * when the fetch began.
     */
    private fun startPlaybackAfterLoad() {
        fetchingUrl = false
        if (resumeOnReady) {
            play()
            resumeOnReady = false
        }
        view.updateButtons()
        view.hideControlsContainer()
        logEvent("url_fetched", mapOf("sequenceId" to sequence.id))
    }

    /**
     * Runs only when canSkipSong holds. The index is looked up in snapTimes with a 0.2 s lead on
     * the position.
     */
    fun updateTimelineView(seconds: Duration) {
        if (canSkipSong()) {
            val elapsed = seconds + Duration(0.2)
            val index = binarySearch(sequence.snapTimes, elapsed)
            view.updateSeekPosition(index, seconds)
        }
    }

    /**
     * The share button, shown while the manifest gives a share address.
     */
    fun sendFeedbackClicked() {
        // The sequence id is added as a query parameter. !! throws when manifest.shareUrl is null;
        // hasSharing reports whether it is set.
        logEvent("share", mapOf("sequenceId" to sequence.id))
        App.share("${manifest.shareUrl!!}?sequenceId=${sequence.id}")
    }

    fun showFeedback() {
        pause()
        // !! requires the manifest to hold a practice feedback message. The sequence id is passed
        // as the playlistId argument, together with the current time.
        val message: Message = manifest.practiceFeedbackMessage!!
        val feedbackType: FeedbackType = FeedbackType.PRACTICE_FEEDBACK
        val playlistId = sequence.id
        val time = currentTime
        App.pushViewController(MessageViewController(message, feedbackType, playlistId, time))
    }

    /**
     * Stores the audio balance, and refetches only when fetchNewUrl is true.
     */
    fun setPlaybackPosition(position: Double, fetchNewUrl: Boolean) {
        PlaybackUtil.audioBalance = position
        if (fetchNewUrl) {
            fetchPlaybackUrl()
        }
    }

    fun stepForward() {
        seekToAdjacentStep(true)
    }

    fun stepBackward() {
        seekToAdjacentStep(false)
    }

    /**
     * The pose index is found with a 0.2 s lead. Backward moves down one index unless it is
     * already 0. Forward moves up one index unless it is already the last, which is the sequence
     * end.
     */
    private fun seekToAdjacentStep(forward: Boolean) {
        val durations = sequence.poseTimes
        val time = currentTime + Duration(0.2)
        var index = binarySearch(durations, time)

        when {
            !forward -> {
                if (index > 0) index--
            }
            index < durations.size - 1 -> index++
        }

        // Seeks as a user drag, so it can drop a pending request or start a rewind fetch.
        val nextPose = durations[index]
        seekTo(nextPose, true)
    }
}
