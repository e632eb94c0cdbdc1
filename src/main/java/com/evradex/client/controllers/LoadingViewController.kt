/*
 * Drives the loading screen between choosing a practice and starting playback. On first appearance
 * it schedules the rotating messages, starts a self-rescheduling progress tick, and requests the
 * practice either by id or after resolving a token for the selected length. The practice reply
 * fills sequence, playlist and total duration, creates a player and requests a playback URL, which
 * is given to the player with the remaining duration. Once a URL is stored and the player is
 * prepared, the tick pushes the playback screen after one more animation step. backedOut and
 * playbackLaunched together form isFinished, which the practice callback, message timers and
 * progress tick check so they stop acting after the screen is left.
 */
package com.evradex.client.controllers

import com.evradex.Duration
import com.evradex.client.CommonUri
import com.evradex.client.MediaPlayer
import com.evradex.client.MediaSampleManager
import com.evradex.client.Orientation
import com.evradex.client.SequenceSettings
import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.CancelStitchRequest
import com.evradex.client.api.PlaybackUrlResponse
import com.evradex.client.api.Playlist
import com.evradex.client.api.PracticeRequest
import com.evradex.client.api.parsePracticeResponse
import com.evradex.client.api.Sequence
import com.evradex.client.api.SequenceLengthsResponse
import com.evradex.client.controllers.playback.PlaybackUtil
import com.evradex.client.controllers.playback.PlaybackViewController
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.createMediaPlayer
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.UserPrefs
import com.evradex.client.views.LoadingView

/**
 * Shown while the practice sequence is fetched and loaded.
 */
internal class LoadingViewController(private val sequenceId: String?) : ViewController(Orientation.PORTRAIT) {
    private var sequence: Sequence? = null
    private var playlist: Playlist? = null
    private var playbackUrl: String? = null
    private var player: MediaPlayer? = null
    private var practiceRequested = false
    private var backedOut = false
    private var playbackLaunched = false
    private var hasBecameVisible = false
    private var totalDuration = Duration.zero
    private var elapsedDuration = Duration.zero
    /**
     * Current bar fraction between 0 and 1; drawn at construction, then eased toward a stage
     * target on each tick.
     */
    private var progress = .01

    /**
     * Read once at construction; the stored count is then raised by one, so this holds the count
     * from before this screen.
     */
    private val numViews = UserPrefs.getInt(Key.LoadingNumViews) ?: 0

    /**
     * Stops all media samples, draws the starting progress with no animation, and shows the first
     * loading message or an empty one when the list is empty.
     */
    private val loadingView = LoadingView(controller = this).also { view ->
        MediaSampleManager.stopAll()

        UserPrefs.setInt(Key.LoadingNumViews, numViews + 1)
        view.updateProgress(progress, 0.0)
        view.setMessage(manifest.loadingMessages.getOrNull(0) ?: "")
    }

    override val view: LoadingView
        get() = loadingView

    /**
     * Setting backedOut makes isFinished true, so later calls do nothing. The stitch is cancelled
     * only if a playback URL has already arrived.
     */
    fun goBack() {
        if (!isFinished) {
            backedOut = true
            logEvent("backed_out_of_loading_screen")
            playbackUrl?.let { playbackUrl ->
                Network.sendRequest(CancelStitchRequest(playbackUrl))
            }
            App.popToViewController(StartViewController::class)
        }
    }

    override fun onBackPressed() = goBack()

    override fun onAppear() {
        // A second visibility event after the sequence has arrived is logged as an error and
        // ignored rather than taken as a reason to request the practice again.
        if (sequence != null) {
            logError("Already got sequenceResponse, not reposting request", emptyMap())
        } else if (hasBecameVisible) {
            // nothing to do
        } else {
            hasBecameVisible = true
            // Message 0 is already shown, so only later messages get timers, each at its own start
            // time; with 3 messages, timers fire at loadingMessageStartTimes[1] and [2]. An empty
            // list gives a negative count and no timers. loadingMessageStartTimes must be at least
            // as long as loadingMessages.
            repeat(manifest.loadingMessages.size - 1) { index: Int ->
                val duration = manifest.loadingMessageStartTimes[index + 1]
                val message = manifest.loadingMessages[index + 1]
                App.runAfter(duration) {
                    if (!isFinished) {
                        view.setMessage(message)
                    }
                }
            }
            updateLoadingProgress()

            // Without an id, the token for the user's selected length is resolved first.
            if (sequenceId == null) {
                waitForSequence { sequenceToken -> fetchPractice(null, sequenceToken) }
            } else {
                fetchPractice(sequenceId, null)
            }
        }
    }

    // Looks up the token for the selected length; retries once if no response came back
    private fun waitForSequence(isRetry: Boolean = false, callback: (String) -> Unit) {
        // The length is read before the request, so the reply is matched against the selection at
        // call time. A missing key, a reply error, or a second null reply each show an alert and
        // return to the start screen. A first null reply refetches the sequences and waits once
        // more with isRetry set.
        val selectedSeqLen = SequenceSettings.getSequenceLength()
        SequenceSettings.requestSequences { response: SequenceLengthsResponse? ->
            if (response != null) {
                if (response.error == null) {
                    response.lengths.entries
                        .firstOrNull { it.key == selectedSeqLen }
                        ?.let { callback(it.value) } ?: run {
                        logEvent("selected_length_invalid")
                        App.showAlert(message = Strings.invalidLengthMessage) {
                            goBack()
                        }
                    }
                } else {
                    logEvent("sequence_error", mapOf("message" to response.error))
                    App.showAlert(message = response.error) {
                        goBack()
                    }
                }
            } else {
                logEvent("null_sequence")
                if (isRetry) {
                    logEvent("sequence_retry_failed")
                    App.showAlert {
                        goBack()
                    }
                } else {
                    logEvent("sequence_retry")
                    SequenceSettings.fetchSequences()
                    waitForSequence(true, callback)
                }
            }
        }
    }

    private fun fetchPractice(sequenceId: String?, sequenceToken: String?) {
        Network.sendRequestWithCallback(
            PracticeRequest(
                sequenceId = sequenceId,
                sequenceToken = sequenceToken,
                playlistSettings = SequenceSettings.getDefaultOptions(),
                forOffline = false
            )
        ) { practiceRequestCallback(it) }
        // Moves the progress target from .20 to .7.
        practiceRequested = true
    }

    private val isFinished: Boolean
        get() = playbackLaunched || backedOut

    /**
     * A null reply shows an alert that backs out. A missing remaining duration becomes zero, which
     * later limits the player's file duration to zero.
     */
    private fun practiceRequestCallback(response: String?) {
        if (!isFinished) {
            if (response != null) {
                parsePracticeResponse(response).let { (sequence, playlist, durationRemaining) ->
                    this.sequence = sequence
                    this.playlist = playlist
                    totalDuration = durationRemaining ?: Duration.zero
                }

                // The player exists before the URL arrives, so the progress tick can check
                // isPrepared once setFile has been called.
                player = createMediaPlayer()

                Network.sendRequestWithCallback(
                    PlaybackUtil.createPlaybackUrlRequest(player!!, sequence!!, playlist?.id, totalDuration)
                ) { playbackUrlResponse: String? ->
                    if (playbackUrlResponse != null) {
                        PlaybackUrlResponse.parse(playbackUrlResponse).let { parsedParams: PlaybackUrlResponse ->
                            elapsedDuration = parsedParams.urlOffset
                            playbackUrl = parsedParams.url
                            // The player gets the time left after the URL offset, clamped at zero;
                            // total 600 s with offset 120 s gives 480 s, and offset 650 s gives 0.
                            player!!.setFile(
                                CommonUri(playbackUrl!!),
                                maxOf(Duration.zero, totalDuration - elapsedDuration)
                            )
                            logEvent(
                                "playback_url_fetched",
                                mapOf("sequenceId" to sequence!!.id, "playlistId" to playlist?.id)
                            )
                        }
                    } else {
                        logEvent(
                            "playback_url_failed",
                            mapOf("sequenceId" to sequence!!.id, "playlistId" to playlist?.id)
                        )
                        App.showAlert { goBack() }
                    }
                }
                // Logged right after the URL request is sent, before its reply.
                logEvent("sequence_fetched", mapOf("sequenceId" to sequence!!.id))
            } else {
                App.showAlert { goBack() }
            }
        }
    }

    /**
     * Targets rise with each stage: .20 before the request, .7 while waiting for the practice, .9
     * once the sequence is stored, and .95 once the URL is stored but the player is not yet
     * prepared.
     */
    private fun updateLoadingProgress() {
        if (!isFinished) {
            val targetProgress = when {
                // Playback starts only once a URL is stored and the player reports isPrepared. The
                // return below ends the polling loop, since no further tick is scheduled.
                playbackUrl != null && player?.isPrepared == true -> {
                    view.updateProgress(1.0, loadingAnimationDuration.seconds)
                    logEvent("sequence_loaded", mapOf("sequenceId" to sequence!!.id))

                    // Launch waits one animation step so the bar can reach 1.0, and checks
                    // backedOut again because the user may leave during that delay.
                    App.runAfter(delay = loadingAnimationDuration) {
                        if (!backedOut) {
                            playbackLaunched = true
                            App.pushViewController(
                                PlaybackViewController(
                                    sequence!!,
                                    playlist,
                                    player!!,
                                    playbackUrl!!,
                                    totalDuration,
                                    elapsedDuration
                                )
                            )
                        }
                    }

                    return
                }
                practiceRequested -> {
                    when {
                        sequence != null -> {
                            playbackUrl?.let {
                                .95
                            } ?: .9
                        }
                        else -> .7
                    }
                }
                else -> .20
            }
            // Each tick closes a tenth of the gap, so the bar slows near the target and never
            // quite reaches it; from .01 toward .20 the first tick gives .029.
            progress += .1 * (targetProgress - progress)
            view.updateProgress(progress, loadingAnimationDuration.seconds)
            // Reschedules itself every half second until isFinished or the prepared branch
            // returns.
            App.runAfter(delay = loadingAnimationDuration, callback = ::updateLoadingProgress)
        }
    }

    companion object {
        /**
         * Serves as both the bar's animation length and the interval between progress ticks.
         */
        private val loadingAnimationDuration = Duration(.5)
    }
}
