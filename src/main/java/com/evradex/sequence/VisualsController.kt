/*
 * Drives the visual layer of a sequence, showing either a video timeline through ExoPlayer or a
 * pair of cross-fading still images, both kept in step with the sequence clock. The constructor
 * and setVisuals choose one inner controller: visuals with a non-empty rates list get a
 * VideoController, other visuals get an ImageController, and null visuals get neither. The outer
 * class passes time, play and pause events to whichever controller exists. It also shares
 * currentTime and isPlaying with it, so a rebuilt media source resumes at the right position and
 * play state. onViewLoaded must run after the lateinit views are assigned, because both
 * initPlayerView and updateViewVisibility use them.
 */
package com.evradex.sequence

import android.net.Uri
import android.util.Log
import android.widget.ImageView
import com.evradex.Duration
import com.evradex.R
import com.evradex.api.Visuals
import com.evradex.fromMillis
import com.evradex.indexOfTime
import com.evradex.layout.hide
import com.evradex.layout.show
import com.evradex.now
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.SequenceLoader
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import java.io.File
import kotlin.math.abs

/**
 * Sequence time maps to clips through visuals.startTimes: clip i runs from startTimes[i] until
 * startTimes[i+1], or until sequenceLength for the last clip.
 */
class VisualsController(
        visuals: Visuals?,
        val sequenceLength: Duration
) : SequenceViewController.Controller() {
    lateinit var playerView: PlayerView
    lateinit var underImageView: ImageView
    lateinit var overImageView: ImageView
    private var isPlaying = false
    /**
     * Holds the latest time from onTimeChanged. VideoController reads it when rebuilding its
     * source, and setVisuals passes it to the loader.
     */
    private var currentTime = Duration.zero()

    private var videoController: VideoController? = null
    private var imageController: ImageController? = null

    init {
        setStates(visuals)
    }

    override fun onViewLoaded() {
        videoController?.initPlayerView()
        updateViewVisibility()
    }

    /**
     * Checks whether the file for the clip at time has loaded, using the video file type when a
     * VideoController exists and the image type otherwise. With no visuals it returns true, so an
     * empty visual layer never holds up playback.
     */
    override fun canPlayAtTime(time: Duration): Boolean {
        val visuals = videoController?.visuals ?: imageController?.visuals
        return visuals?.let {
            val fileName = visuals.files[indexOfTime(visuals.startTimes, time)]
            SequenceLoader.instance.isLoaded(
                    fileName,
                    if (videoController == null) SequenceLoader.FileType.IMAGE else SequenceLoader.FileType.VIDEO
            )
        } ?: true
    }

    /**
     * currentTime is set before seek runs, so a media source rebuilt inside seek starts from the
     * new time.
     */
    override fun onTimeChanged(time: Duration, fromTimer: Boolean) {
        currentTime = time
        videoController?.seek(time, fromTimer)
        imageController?.onTimeChanged(time)
    }

    override fun onPlay() {
        videoController?.player?.a(true)
        isPlaying = true
    }

    override fun onPause() {
        videoController?.player?.a(false)
        isPlaying = false
    }

    override fun onExit() {
        videoController?.release()
    }

    /**
     * The old player is released and the old files are unloaded before setStates replaces the
     * controllers. The new files are then loaded from currentTime before the new player is
     * attached to the view. An ImageController has no player, so it is only unloaded.
     */
    fun setVisuals(visuals: Visuals?) {
        videoController?.let {
            it.release()
            SequenceLoader.instance.unloadVisuals(it.visuals)
        }
        imageController?.let {
            SequenceLoader.instance.unloadVisuals(it.visuals)
        }

        setStates(visuals)

        if (visuals != null) {
            SequenceLoader.instance.loadVisuals(visuals, currentTime)
            videoController?.initPlayerView()
        }

        updateViewVisibility()
    }

    private fun setStates(visuals: Visuals?) {
        videoController = if (visuals == null || visuals.rates.isEmpty()) null else VideoController(visuals, sequenceLength)
        imageController = if (visuals == null || visuals.rates.isNotEmpty()) null else ImageController(visuals)
    }

    /**
     * With video, the player view is shown and overImageView gets an opaque drawable background.
     * With neither controller, the overlay becomes opaque black. With images only, the views are
     * left as they are, so the fade in ImageController decides what is visible.
     */
    private fun updateViewVisibility() {
        if (videoController == null) {
            hide(playerView)
            if (imageController == null) {
                overImageView.alpha = 1f
                overImageView.setBackgroundResource(R.color.black)
            }
        } else {
            show(playerView)
            overImageView.alpha = 1f
            overImageView.setBackgroundResource(R.drawable.start_gemma_laughing)
        }
    }

    /**
     * Plays the clips as one concatenated source built only from the contiguous run of loaded
     * files around currentTime. playerLoadedRange.first maps player window indices back to clip
     * indices.
     */
    private inner class VideoController(val visuals: Visuals, val length: Duration) : Player.EventListener {
        val player: SimpleExoPlayer
        private val mediaSourceFactory: ExtractorMediaSource.Factory
        /** Based on the start times and the rates, at what actual time would each clip start? */
        private val rateAdjustedTimes: List<Duration>
        private val videos: List<Pair<String, Duration?>>
        var playerLoadedRange: IntRange? = null
        private var lastSeekCheck = now()

        init {
            player = ExoPlayerFactory.newSimpleInstance(DefaultRenderersFactory(App.instance.context), DefaultTrackSelector(), DefaultLoadControl()).apply {
                addListener(this@VideoController)
                // Seek tolerances are in microseconds, so a seek may land up to 0.1 s either side
                // of the requested position.
                setSeekParameters(SeekParameters(100000, 100000))
            }

            mediaSourceFactory = ExtractorMediaSource.Factory(FileDataSourceFactory())
            mediaSourceFactory.setExtractorsFactory(com.google.android.exoplayer2.extractor.c.g.a_5)

            // Converts sequence time to cumulative video time by multiplying each span by its
            // clip's rate. For example, startTimes [0s, 10s], rates [2, 1] and length 15s give
            // [0s, 20s, 25s]. The list holds one more entry than startTimes, and startTimes must
            // not be empty.
            rateAdjustedTimes = mutableListOf<Duration>().apply {
                add(visuals.startTimes[0])
                for (i in 1 until visuals.startTimes.size) {
                    add(last() + (visuals.startTimes[i] - visuals.startTimes[i - 1]) * visuals.rates[i - 1].toDouble())
                }
                add(last() + (length - visuals.startTimes.last()) * visuals.rates.last().toDouble())
            }

            // Pairs each file with its length in video time, the gap between neighbouring
            // rateAdjustedTimes; in the example above that gives 20s and 5s. A null length arises
            // only for files beyond the count of startTimes.
            videos = visuals
                    .files
                    .mapIndexed { index, fileName ->
                        val clipLength = if (index + 1 < rateAdjustedTimes.size) rateAdjustedTimes[index + 1] - rateAdjustedTimes[index] else null
                        fileName to clipLength
                    }

            updateMediaSource()
        }

        fun initPlayerView() {
            playerView.setPlayer(player)
        }

        fun release() {
            playerView.setPlayer(null)
            player.a(false)
            player.h()
        }

        /**
         * Handles three cases. A clip outside the loaded range rebuilds the source. A non-timer
         * call seeks at once and restarts the drift timer. A timer tick checks drift at most every
         * 6 seconds. The playback speed is set to the current clip's rate on every call.
         */
        fun seek(time: Duration, fromTimer: Boolean) {
            val a = indexOfTime(visuals.startTimes, time)
            val rate = visuals.rates[a].toDouble()
            if (playerLoadedRange == null || !playerLoadedRange!!.contains(a)) {
                // The range of loaded videos has changed - fully regenerate the MediaSource
                updateMediaSource()
            } else if (!fromTimer) {
                // Not triggered by the timer. Immediately update position.
                lastSeekCheck = now()
                seekWithinClip(time)
            } else {
                if ((now() - lastSeekCheck).millis() > 6000) { // Every 6 seconds, check that we're where we expect to be
                    val actualTimeMs = rateAdjustedTimes[player.j() + playerLoadedRange!!.first] + fromMillis(player.n())
                    // The time that we expect to be at, assuming that we haven't had issues loading
                    val expectedTimeMs = getRateAdjustedTime(time)

                    // For example, with an expected time of 20.0s and an actual time of 21.5s, the
                    // 1.5s gap exceeds 1.3s, so the mismatch is logged and the player reseeks.
                    if (abs(actualTimeMs.seconds() - expectedTimeMs.seconds()) > 1.3) {
                        Logger.instance.timeEvent("Needed to seek at ${time.seconds()}, was $actualTimeMs")
                        seekWithinClip(time)
                    }
                    lastSeekCheck = now()
                }
            }

            player.setPlaybackParameters(PlaybackParameters(rate.toFloat(), 1f))
        }

        /** Regenerates the MediaSource, trying to use as many videos as are currently loaded. */
        private fun updateMediaSource() {
            // If the current clip's file isn't loaded, the range becomes null and nothing is
            // prepared. The next seek call then retries, because a null range fails its
            // containment check.
            playerLoadedRange = getLoadedRange()
            playerLoadedRange?.let { loadedRange ->
                val mediaSources = videos
                        .subList(loadedRange.first, loadedRange.last + 1)
                        .map { (file, clipLength) ->
                            val source = mediaSourceFactory.createMediaSource(Uri.fromFile(File(SequenceLoader.instance.videoDirectory, file)))
                            if (clipLength != null) {
                                // ClippingMediaSource takes microseconds, hence millis times 1000.
                                // Cutting each file to its rate-adjusted length makes the next
                                // clip start on cue.
                                ClippingMediaSource(source, 0, clipLength.millis() * 1000)
                            } else {
                                source
                            }
                        }

                player.prepare(ConcatenatingMediaSource(*mediaSources.toTypedArray()))
                // The new concatenation starts at the first loaded clip, so the seek goes through
                // seekWithinClip, which offsets by the range start.
                seekWithinClip(currentTime)
                player.a(isPlaying)
            }
        }

        /**
         * Finds the contiguous block of loaded videos around the current time.
         * @return The range of loaded video indices, or null if the current video isn't loaded
         */
        private fun getLoadedRange(): IntRange? {
            // Scans backward and forward from the current clip to the nearest unloaded file on
            // each side. For example, loaded flags [no, yes, yes, yes, no] with index 2 give 1
            // until 4, which is clips 1 to 3.
            val index = indexOfTime(visuals.startTimes, currentTime)
            if (SequenceLoader.instance.isLoaded(visuals.files[index], SequenceLoader.FileType.VIDEO)) {
                return ((index - 1 downTo 0).firstOrNull { !SequenceLoader.instance.isLoaded(visuals.files[it], SequenceLoader.FileType.VIDEO) } ?: -1) +1 until
                        ((index + 1 until visuals.files .size).firstOrNull { !SequenceLoader.instance.isLoaded(visuals.files[it], SequenceLoader.FileType.VIDEO) } ?: visuals.files.size)
            }
            return null
        }

        private fun seekWithinClip(time: Duration) {
            val clip = indexOfTime(visuals.startTimes, time)
            // The offset into the clip is the sequence-time offset times the rate. For example, 3s
            // into a clip with rate 2 becomes 6s of video.
            val timeInClip = (time - visuals.startTimes[clip]) * visuals.rates[clip].toDouble()

            try {
                // Callers only reach this with a non-null playerLoadedRange. The window index is
                // the clip index minus the first loaded clip.
                player.seekTo(clip - playerLoadedRange!!.first, timeInClip.millis())
            } catch (e: IllegalSeekPositionException) {
                // The exception is printed and otherwise swallowed.
                println("Illegal seek at $time")
            }
        }

        /** Returns what the actual video time should be taking rate into account */
        private fun getRateAdjustedTime(time: Duration): Duration {
            // Uses the same mapping as seekWithinClip, but measured from the start of all clips.
            // With startTimes [0s, 10s] and rates [2, 1], time 12s gives 20s + 2s = 22s.
            val clip = indexOfTime(visuals.startTimes, time)
            return rateAdjustedTimes[clip] + (time - visuals.startTimes[clip]) * visuals.rates[clip].toDouble()
        }

        override fun onPlayerError(error: ExoPlaybackException?) {
            Logger.instance.timeEvent("Video error: ${error?.let { Log.getStackTraceString(it) }}")
            // Rebuilds the source from whatever files are loaded now, resuming at currentTime in
            // the current play state.
            updateMediaSource()
        }

        /**
         * The remaining listener callbacks do nothing.
         */
        override fun onRepeatModeChanged(repeatMode: Int) = Unit

        override fun onSeekProcessed() = Unit

        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) = Unit

        override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) = Unit

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) = Unit

        override fun onLoadingChanged(isLoading: Boolean) = Unit

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = Unit

        override fun onPositionDiscontinuity(reason: Int) = Unit

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) = Unit
    }

    /**
     * Cross-fades between two stacked views by loading the new image into the hidden view and then
     * animating overImageView's alpha.
     */
    private inner class ImageController(val visuals: Visuals) {
        /**
         * True while overImageView is faded out and underImageView shows.
         */
        var displayingUnderImage = false
        /**
         * Starts at -1 so the first onTimeChanged always loads an image.
         */
        var index = -1

        fun onTimeChanged(time: Duration) {
            val newIndex = indexOfTime(visuals.startTimes, time)
            if (index != newIndex) {
                index = newIndex
                val fileName = visuals.files[newIndex]

                // The drawable is decoded in the background, and the views are updated on the main
                // thread.
                App.instance.runInBackground {
                    App.instance.loadDrawable(File(SequenceLoader.instance.imageDirectory, fileName)).let { drawable ->
                        App.instance.runOnMain {
                            (if (displayingUnderImage) overImageView else underImageView).setImageDrawable(drawable)

                            // If the under view is showing, the image goes into overImageView and
                            // it fades in to 1. Otherwise the image goes into underImageView and
                            // overImageView fades out to 0. Either fade takes 800 ms.
                            overImageView
                                    .animate()
                                    .alpha(if (displayingUnderImage) 1f else 0f)
                                    .setDuration(800)
                                    .start()

                            displayingUnderImage = !displayingUnderImage
                        }
                    }
                }
            }
        }
    }
}
