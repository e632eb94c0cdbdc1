/*
 * Shows a loading screen while a sequence request is fetched and the sequence's files are
 * preloaded, then opens the sequence screen. The first time the view becomes visible, it starts a
 * repeating timer, schedules the rotating loading messages and sends the request. The network
 * callback parses the response, splits the files into priority and other lists, and starts loading
 * the priority ones. Each timer tick polls their progress on the UI thread and animates the bar.
 * Once the priority files are done, it loads the rest and shows SequenceViewController, unless
 * backClicked was set first.
 */
package com.evradex

import com.evradex.api.GenerateRequest
import com.evradex.api.GenerateResponse
import com.evradex.api.Playlist
import com.evradex.api.PracticeRequest
import com.evradex.api.PracticeResponse
import com.evradex.api.Request
import com.evradex.api.Sequence
import com.evradex.sequence.SequenceViewController
import com.evradex.sequence.SongController
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SequenceLoader
import com.evradex.singleton.UserPrefs
import com.evradex.widget.ViewController
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max

class LoadingViewController(private val sequenceRequest: Request) : ViewController(ViewController.Orientation.LANDSCAPE) {
    companion object {
        /**
         * init picks one image each time the screen is shown, using a stored view count modulo the
         * list size, so successive loading screens cycle through the list.
         */
        private val IMAGES = listOf(
            R.drawable.loading_0223,
            R.drawable.loading_0211,
            R.drawable.loading_0215,
            R.drawable.loading_0232,
            R.drawable.loading_0050,
            R.drawable.loading_0052,
            R.drawable.loading_0032,
            R.drawable.loading_0185,
            R.drawable.loading_0262,
            R.drawable.loading_0217,
            R.drawable.loading_0272,
            R.drawable.loading_0242,
        )

        /**
         * Serves as both the timer period and the length of each progress-bar animation.
         */
        private val animationDuration = 1.5.seconds

        private const val KEY_SHOWN_LOADING = "loadingNumViews"
    }

    override val view: LoadingView

    private var timer: Timer? = null
    private var sequence: Sequence? = null
    private var priorityFiles: List<SequenceLoader.NameAndType>? = null
    private var otherFiles: List<SequenceLoader.NameAndType>? = null
    /**
     * Holds how many priority files were already loaded when the sequence arrived. It is set
     * together with priorityFiles, so it is non-null whenever they are.
     */
    private var alreadyLoaded: Int? = null
    private var backClicked = false
    /**
     * Stops the request from being sent again when the view becomes visible a second time, for
     * example after onBackgrounded.
     */
    private var requestStarted = false
    private var playlists: List<Playlist> = emptyList()
    private var sequenceStartTime = Duration.zero

    init {
        // Reads the stored count, or 0 if none, and stores count + 1. For example, a stored 13
        // selects IMAGES[13 % 12], which is IMAGES[1].
        val numViews = Pair(KEY_SHOWN_LOADING, UserPrefs.getInt(KEY_SHOWN_LOADING) ?: 0).also {
            UserPrefs.set(it.first, it.second + 1)
        }.second
        view = LoadingView(IMAGES[numViews % IMAGES.size]) { onBackClicked() }
        view.message = App.config.loadingMessages.getOrNull(0) ?: ""
    }

    override fun onViewBecameVisible() {
        // The timer is null both at first and after onBackgrounded, so coming back restarts
        // polling.
        if (timer == null) {
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        timerAction()
                    }
                }, 0L, animationDuration.millis.toLong())
            }
        }
        if (!requestStarted) {
            requestStarted = true

            // Message 0 is already shown by init, so only the later messages are scheduled here.
            // Each uses the delay at its own index, so loadingMessageDelays needs at least as many
            // entries.
            for (i in 1 until App.config.loadingMessages.size) {
                val str = App.config.loadingMessages[i]
                val resource = App.config.loadingMessageDelays[i]
                App.runAfter(resource) {
                    if (isVisible) {
                        view.message = str
                    }
                }
            }

            Logger.startTimedEvent("sequence_fetched")
            Network.request(sequenceRequest) { json ->
                if (backClicked) return@request
                // A null response is treated as a connection error, and dismissing that error goes
                // back.
                if (json == null) {
                    App.showConnectionError { onBackClicked() }
                    return@request
                }
                when (sequenceRequest) {
                    is GenerateRequest -> {
                        val response = GenerateResponse(json)
                        // On an error message, sequence stays null, so the guard below returns and
                        // loading never starts.
                        if (response.errorMessage == null) {
                            sequence = response.sequence
                            playlists = response.playlists
                        } else {
                            App.dismissPopups {
                                App.showAlert(message = response.errorMessage) { onBackClicked() }
                            }
                        }
                    }
                    is PracticeRequest -> {
                        val response = PracticeResponse(json)
                        sequence = response.sequence
                        playlists = response.playlists
                        sequenceStartTime = response.startTime
                        playlists.firstOrNull()?.let {
                            // Only the first playlist is prepared, at the response's start time.
                            SongController.prepare(it, sequenceStartTime)
                        }
                    }
                    else -> error("Check failed.")
                }
                val sequence = sequence ?: return@request
                Logger.log("sequence_fetched", mapOf("sequenceId" to sequence.id))
                // The load window starts at sequenceStartTime and spans preloadDuration, clamped
                // so it is never negative.
                val loadRange = maxOf(Duration.zero, App.config.preloadDuration).rangeFrom(sequenceStartTime)
                val result = SequenceLoader.filesToLoad(sequence, playlists, loadRange)
                priorityFiles = result.first
                otherFiles = result.second
                alreadyLoaded = priorityFiles!!.count { SequenceLoader.isLoaded(it) }
                Logger.startTimedEvent("sequence_loaded")
                // Only the priority files are loaded now; otherFiles wait until timerAction sees
                // completion.
                SequenceLoader.load(priorityFiles!!)
            }
        }
    }

    override fun onBackClicked() {
        if (!backClicked) {
            backClicked = true
            Logger.log("backed_out_of_loading_screen")
            timer?.cancel()
            // Only the priority files need cancelling, because otherFiles have not started loading
            // yet.
            priorityFiles?.let { SequenceLoader.cancel(it) }
            App.popViewController()
        }
    }

    private fun timerAction() {
        App.runOnUiThread {
            if (!isVisible) return@runOnUiThread
            val files = priorityFiles
            // Progress only counts the files that were not loaded when the sequence arrived
            val percentage = max(
                0.2,
                when {
                    files == null -> 0.0
                    // With 10 files, 4 already loaded and loadProgress 0.7, this gives (7 − 4) / 6
                    // = 0.5. The outer max keeps the bar at 20% or more, and the else branch
                    // avoids dividing by zero.
                    files.size != alreadyLoaded -> {
                        (SequenceLoader.loadProgress(files) * files.size.toDouble() - alreadyLoaded!!.toDouble()) / (files.size - alreadyLoaded!!).toDouble()
                    }
                    else -> 1.0
                },
            )
            view.setLoadedProportion(percentage, animationDuration)

            // This is exact equality, reached through the else branch or an exact progress result.
            if (percentage == 1.0) {
                val fileCount = priorityFiles!!.size - alreadyLoaded!!

                Logger.log(
                    "sequence_loaded",
                    mapOf(
                        "sequenceId" to sequence!!.id,
                        "numFilesToLoad" to fileCount,
                    ),
                )

                timer!!.cancel()

                // Waits for the last bar animation to finish before switching screens.
                App.runAfter(animationDuration + 0.1.seconds) {
                    if (!isVisible || backClicked) return@runAfter
                    SequenceLoader.load(otherFiles!!)
                    App.showViewController(SequenceViewController(sequence!!, playlists, sequenceStartTime))
                }
            }
        }
    }

    override fun onBackgrounded() {
        // Nulling the timer lets onViewBecameVisible create a fresh one.
        timer?.cancel()
        timer = null
    }
}
