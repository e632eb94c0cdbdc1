/*
 * Drives the video playback screen: a letterboxed 16:9 player under an overlay of controls, a seek
 * bar, an optional pose timeline and an optional audio-balance slider. The controller calls the
 * public methods to attach the player, swap the play/pause icon, move the seek bar and timeline,
 * and react to cast changes. Taps, swipes and slider drags here call back into the controller.
 * Overlay views are collected in fadeOutViews during construction and faded together by
 * showControls and hideControls. Each interaction stamps lastInteractionTime and schedules a check
 * three seconds later, which hides the controls only if no newer interaction came and playback is
 * running.
 */
package com.evradex.client.views.playback

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.evradex.Color
import com.evradex.Duration
import com.evradex.FontWeight
import com.evradex.R
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.AndroidMediaPlayer
import com.evradex.client.MediaPlayer
import com.evradex.client.Orientation
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.api.PoseListItem
import com.evradex.client.controllers.playback.PlaybackUtil
import com.evradex.client.controllers.playback.PlaybackViewController
import com.evradex.client.currentClockTime
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.add
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.below
import com.evradex.client.layout.castButton
import com.evradex.client.layout.centerHorizontal
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.centerVertical
import com.evradex.client.layout.frameLayout
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.label
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.setLinearGravity
import com.evradex.client.layout.textButton
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.view
import com.evradex.client.layout.withLayout
import com.evradex.client.layout.wrap
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Cast
import com.evradex.client.singleton.CastState
import com.evradex.client.singleton.activity
import com.evradex.client.widget.BaseAnimation
import com.evradex.client.widget.CastButton
import com.evradex.client.widget.ImageButton
import com.evradex.client.widget.Label
import com.evradex.client.widget.OnSwipeTouchListener.Direction
import com.evradex.client.widget.PoseImageCell
import com.evradex.client.widget.PoseImageTimelineView
import com.evradex.client.widget.fadeIn
import com.evradex.client.widget.fadeOut
import com.evradex.client.widget.hide
import com.evradex.client.widget.poseImageTimelineView
import com.evradex.client.widget.setBackgroundColor
import com.evradex.client.widget.setImage
import com.evradex.client.widget.setSwipeListener
import com.evradex.client.widget.show
import com.evradex.fromMinutes
import com.evradex.pairSetOf
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.jetbrains.anko.sdk27.listeners.onSeekBarChangeListener
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Width-to-height ratio of the video box; portrait layouts use the same ratio with the sides
 * swapped.
 */
private val ASPECT_RATIO = 16.0 / 9.0

/** Return the dimensions (with aspect ratio ASPECT_RATIO) that will fit in [width]\[height] */
fun fitDimensions(width: Int, height: Int, orientation: Orientation): Pair<Int, Int> {
  // Scales each side against the other and keeps the smaller result, so the box never exceeds the
  // screen. For a 1080x2340 screen, longScaledToShort = min(2340, 1920) = 1920 and
  // shortScaledToLong = min(1080, 1316) = 1080.
  val longSide = max(width, height)
  val shortSide = min(width, height)
  val longScaledToShort = min(longSide, (shortSide * ASPECT_RATIO).toInt())
  val shortScaledToLong = min(shortSide, (longSide / ASPECT_RATIO).toInt())
  // Landscape puts the long side first, as width; any other orientation returns the pair swapped,
  // so the example above gives 1080 wide by 1920 tall in portrait.
  return when (orientation) {
    Orientation.LANDSCAPE ->
      longScaledToShort to shortScaledToLong
    else ->
      shortScaledToLong to longScaledToShort
  }
}

/**
 * Returns horizontal then vertical padding, taken as fractions of the fitted video box rather than
 * the whole screen. For a landscape 1920x1080 box this gives 0.016 * 1920 = 30.72 horizontally and
 * 0.09 * 1080 = 97.2 vertically.
 */
fun computePadding(width: Int, height: Int, orientation: Orientation): Pair<Double, Double> {
  val paddingVertPct = when (orientation) {
    Orientation.LANDSCAPE -> .09
    else -> .05
  }
  val paddingHorizPct = when (orientation) {
    Orientation.LANDSCAPE -> .016
    else -> .024
  }
  val (w, h) = fitDimensions(width, height, orientation)
  return paddingHorizPct * w to paddingVertPct * h
}


class PlaybackView(
    private val controller: PlaybackViewController,
) : AbstractView() {
    /**
     * Set only by showPlayIcon and showPauseIcon. While it is false, the controls are never
     * auto-hidden and seek bar moves update the time label.
     */
    private var isPlaying = false

    /**
     * Assigned in init; it is nullable, so hidePlayer, showPlayer and detachPlayer use safe calls.
     */
    private var playerView: StyledPlayerView? = null

    private val rootLayout: _RelativeLayout

    private lateinit var labelContainer: View
    private lateinit var poseNameLabel: Label

    private lateinit var detailsPanel: View
    private lateinit var controlsContainer: View
    /**
     * Null when the practice is local, because the cast button is only created otherwise.
     */
    private var castButton: CastButton? = null
    /**
     * Holds the download button, which is created only when controller.canDownloadRemote() held at
     * construction.
     */
    private var previousButton: ImageButton? = null
    private lateinit var nextButton: ImageButton
    private lateinit var castTextView: TextView
    private lateinit var timeTextView: TextView
    /**
     * The audio-balance slider, non-null only when controller.hasCueAudio() held at construction.
     */
    private var progressBar: SeekBar? = null
    private lateinit var playPauseIcon: ImageView
    private lateinit var seekBar: SeekBar
    /**
     * Non-null only for remote sequences; see the note in hideControls.
     */
    private var timelineView: PoseImageTimelineView? = null
    private lateinit var dividerView: View

    /**
     * Views faded out when the controls hide and back in when they show; the list is filled while
     * init builds the overlay.
     */
    private val fadeOutViews: MutableList<View> = mutableListOf()
    /**
     * Faded in the opposite direction from fadeOutViews on each hide and show.
     */
    private val fadeInViews: MutableList<View> = mutableListOf()

    /**
     * Starts true, so the first toggleControls call hides the overlay.
     */
    private var controlsVisible = true

    /**
     * The delayed check in updateLastInteraction compares against this value to tell whether a
     * newer interaction has happened.
     */
    private var lastInteractionTime = currentClockTime()

    /**
     * Last time passed to showTime, seeded from the controller so that updateTimelineView has a
     * position before showTime first runs.
     */
    private var savedPosition = controller.getCurrentTime()

    override val root: _RelativeLayout
        get() = rootLayout

    init {
        rootLayout =
            relativeLayout {
                // A RelativeLayout draws its children in the order they are added, so this black
                // backdrop sits under everything else.
                frameLayout {
                    resetSize()
                    view.setBackgroundColor(Color.black)
                }

                relativeLayout {
                    centerInParent()
                    // The video box is sized once from the screen at construction and centered,
                    // which letterboxes it inside the black backdrop.
                    val (width, height) = fitDimensions(activity.screenWidth(), activity.screenHeight(), controller.orientation)
                    setSize(width, height)

                    // Full-size touch layer inset 60 on each side. A tap begins playback or
                    // toggles the controls, and a horizontal swipe steps through the sequence.
                    frameLayout {
                        resetSize()
                        setMarginHorizontal(60)
                        onClick { beginPlaybackAndToggleControls() }
                        viewApply {
                            setSwipeListener { dir ->
                                if (dir !in pairSetOf(Direction.LEFT, Direction.RIGHT)) {
                                    // Vertical swipes return false so they are not consumed; only
                                    // LEFT and RIGHT get past this point.
                                    return@setSwipeListener false
                                }
                                updateLastInteraction()
                                // Swiping left steps forward; after the check above, the else
                                // branch can only be RIGHT, which steps backward.
                                when (dir) {
                                    Direction.LEFT -> controller.stepForward()
                                    else -> controller.stepBackward()
                                }
                                true
                            }
                        }
                    }

                    // Inflated with attachToRoot false so that add() can place it with its own
                    // layout parameters. Setting useController to false turns off the player's
                    // built-in controls, leaving the buttons below in charge.
                    playerView =
                        add(activity.layoutInflater.inflate(R.layout.playback_player_view, view, false) as StyledPlayerView) {
                            resetSize()
                            viewApply {
                                useController = false
                            }
                        }

                    // Positioned from computePadding, whose first value is the horizontal offset
                    // and second the vertical one.
                    nextButton =
                        imageButton(Images.skipSong, controller::onSkipSong) {
                            val (rightOffset, topOffset) =
                                computePadding(activity.screenWidth(), activity.screenHeight(), controller.orientation)
                            alignParentRight(rightOffset)
                            setMarginTop(topOffset)
                        }

                    // Translucent scrim over the video; because it is in fadeOutViews, it dims the
                    // picture only while the controls are shown.
                    view {
                        fadeOutViews += view
                        setSize(matchParent, matchParent)
                        view.setBackgroundColor(Color.translucent(0.7))
                    }

                    // Overlay for the pose name, starting fully transparent.
                    labelContainer =
                        relativeLayout {
                            resetSize()
                            view.alpha = 0f

                            poseNameLabel =
                                label(fontSize = 100, fontWeight = FontWeight.BOLD, textColor = Color.gray(0.6), textAlign = TextAlign.CENTER) {
                                    centerInParent()
                                }
                        }

                    horizontalLayout {
                        alignParentLeft()
                        setMarginTop(0)

                        fadeOutViews += view

                        if (controller.canDownloadRemote()) {
                            // The download button is stored in previousButton, which updateButtons
                            // hides once the practice is offline downloaded or offline available.
                            previousButton =
                                imageButton(Images.download, onClick = { controller.downloadPractice() })
                        }

                        if (!controller.isLocalPractice()) {
                            castButton = castButton()
                        }

                        imageButton(Images.gear, controller::openSequenceSettings) {
                            setMarginRight(8)
                        }
                    }

                    // Play/pause and step buttons, hidden until showControls first fades them in.
                    val centerControls =
                        horizontalLayout {
                            centerInParent()

                            fadeOutViews += view
                            view.hide()

                            imageButton(Images.stepBackward, onClick = { controller.stepBackward() })
                            // Its image is swapped by showPlayIcon and showPauseIcon.
                            playPauseIcon =
                                imageButton(Images.play, controller::togglePlayPause) {
                                    setMarginHorizontal(10)
                                }
                            imageButton(Images.stepForward, onClick = { controller.stepForward() })
                        }

                    horizontalLayout {
                        alignParentRight()
                        setMarginTop(-1)

                        fadeOutViews += view

                        // Both the icon and the text stamp an interaction first, restarting the
                        // auto-hide timer before the feedback screen opens.
                        imageButton(Images.feedback, onClick = {
                            updateLastInteraction()
                            controller.showFeedback()
                        })
                        textButton(
                            Strings.feedback,
                            fontSize = 17,
                            fontWeight = FontWeight.REGULAR,
                            textColor = Color.white,
                            onClick = {
                                updateLastInteraction()
                                controller.showFeedback()
                            },
                        ) {
                            setPaddingTop(16)
                            setPaddingBottom(16)
                            setMarginLeft(-6)
                        }

                        if (controller.hasSharing()) {
                            imageButton(Images.sendFeedback, controller::sendFeedbackClicked) {
                                setPaddingTop(16)
                                setPaddingBottom(16)
                                setMarginLeft(10)
                            }
                        }
                    }

                    // A 50px translucent strip behind the seek bar and time labels, hidden until
                    // the controls show.
                    dividerView =
                        view {
                            alignParentBottom()
                            setWidth()
                            setHeightPx(50)
                            view.setBackgroundColor(Color.translucent(0.8))

                            fadeOutViews += view
                            view.hide()
                        }

                    seekBar =
                        add(activity.layoutInflater.inflate(R.layout.playback_seek_bar, view, false) as SeekBar) {
                            setWidth(-50)
                            // Uses the same -23 / -31 bottom offsets that updateSeekBarOffset
                            // reapplies when the keep-timeline setting changes.
                            alignParentBottom(
                                if (PlaybackUtil.isKeepTimelineVisible) {
                                    -23
                                } else {
                                    -31
                                },
                            )

                            viewApply {
                                // The thumb starts invisible; the hide and show animations fade it
                                // between alpha 0 and 255.
                                thumb.alpha = 0
                                onSeekBarChangeListener {
                                    // Inside viewApply, progress and max are the seek bar's own
                                    // properties. While paused, the label follows the bar: with a
                                    // 20-minute sequence and max 1000, progress 250 shows 5:00. A
                                    // user drag stamps the interaction without scheduling a hide,
                                    // and that also voids any pending hide check.
                                    onProgressChanged { _, _, fromUser ->
                                        if (!isPlaying) {
                                            showTime(controller.getSequenceDuration() * progress / max)
                                        }
                                        if (fromUser) {
                                            updateLastInteraction(false)
                                        }

                                        // Runs on every change, including programmatic ones from
                                        // setSeekBarLabel, using the position last passed to
                                        // showTime.
                                        controller.updateTimelineView(savedPosition)
                                    }
                                    // When a drag starts, scrubbing is cleared and the
                                    // controller's resume state toggled; the new time is sent only
                                    // on release.
                                    onStartTrackingTouch {
                                        controller.setScrubbing(false)
                                        controller.toggleResumeState()
                                    }
                                    onStopTrackingTouch {
                                        updateLastInteraction()
                                        // Converts the final thumb position to a time the same way
                                        // as the label does, then passes it to onTimelinePan.
                                        val newTime = controller.getSequenceDuration() * progress / max
                                        controller.onTimelinePan(newTime)
                                    }
                                }
                            }
                        }

                    // Remote sequences get a strip of pose images, one cell per pose in sequence
                    // order. A cell click selects that pose's index as the song.
                    if (controller.isRemote()) {
                        val imageCells =
                            controller.getSequence().poses.mapIndexed { index, it: PoseListItem ->
                                PoseImageCell(
                                    title = it.name,
                                    imagePath = manifest.poseImageBaseUrl + it.imageUrlSuffix,
                                    clickFn = {
                                        controller.setScrubbing(false)
                                        controller.onSongSelected(index)
                                    },
                                    iconClickFn =
                                        it.libraryUrlSuffix?.let {
                                            {
                                                // The library icon is offered only for poses with a
                                                // libraryUrlSuffix; the URL is the manifest base
                                                // plus that suffix.
                                                controller.openLibraryUrl(manifest.libraryBaseUrl + it)
                                            }
                                        },
                                )
                            }

                        // The second argument marks the controller as scrubbing while the user
                        // moves the strip, so updateSeekPosition selects cells rather than
                        // scrolling the strip.
                        timelineView =
                            poseImageTimelineView(imageCells, {
                                controller.setScrubbing(true)
                                updateLastInteraction()
                            }, controller) {
                                centerHorizontal()
                                below(seekBar)
                            }
                    }

                    // Without cue audio no balance slider exists and progressBar stays null, so
                    // onCastStateChanged skips it.
                    if (!controller.hasCueAudio()) {
                        progressBar = null
                    } else {
                        relativeLayout {
                            fadeOutViews += view
                            centerHorizontal()
                            // In portrait the slider row sits 10 below the seek bar; in landscape
                            // it has no anchor and stays at the top of the box.
                            if (controller.orientation != Orientation.LANDSCAPE) {
                                below(seekBar, 10)
                            } else {
                                setMarginTop(0)
                            }

                            horizontalLayout {
                                centerInParent()

                                relativeLayout {
                                    setLinearGravity(Gravity.CENTER_HORIZONTAL)

                                    label(Strings.audioBalanceLeft, fontSize = 17, fontWeight = FontWeight.REGULAR, textColor = Color.white) {
                                        centerVertical()
                                    }
                                }

                                progressBar =
                                    add(activity.layoutInflater.inflate(R.layout.audio_balance_seek_bar, view, false) as SeekBar) {
                                        setWidthPx(if (Util.hasActivityFlag()) 130 else 170)
                                        setMarginHorizontal(6)

                                        viewApply {
                                            // Balance is kept from 0.0 to 1.0 and shown on a
                                            // 0-to-1000 scale. An audioBalance of 0.5 becomes
                                            // progress 500, and progress 730 sends 0.73 back,
                                            // capped at 1.0.
                                            progress = (PlaybackUtil.audioBalance * 1000.0).toInt()
                                            onSeekBarChangeListener {
                                                onProgressChanged { _, progress, _ ->
                                                    updateLastInteraction()
                                                    // While dragging, each step is sent with false; the
                                                    // release sends the final value with true.
                                                    controller.setPlaybackPosition(min(1.0, progress.toDouble() / 1000.0), false)
                                                }
                                                onStopTrackingTouch { bar ->
                                                    controller.setPlaybackPosition(min(1.0, bar!!.progress.toDouble() / 1000.0), true)
                                                }
                                            }
                                        }
                                    }

                                relativeLayout {
                                    setLinearGravity(Gravity.CENTER_HORIZONTAL)

                                    label(Strings.audioBalanceRight, fontSize = 17, fontWeight = FontWeight.REGULAR, textColor = Color.white) {
                                        centerVertical()
                                    }
                                }
                            }
                        }
                    }

                    // Elapsed-time label at the bottom right, written by showTime.
                    timeTextView =
                        label(fontSize = 16, fontWeight = FontWeight.REGULAR, textColor = Color.white, textAlign = TextAlign.RIGHT) {
                            setPaddingStart(16)
                            alignParentBottom()
                            alignParentRight()
                            setWidthPx(58)

                            fadeOutViews += view
                            view.hide()
                        }
                    // Total length rounded to whole minutes with a fixed ":00", so 29.6 minutes
                    // shows as 30:00.
                    val duration = "${controller.getSequenceDuration().minutes.roundToInt()}:00"
                    label(duration, fontSize = 16, fontWeight = FontWeight.REGULAR, textColor = Color.white, textAlign = TextAlign.LEFT) {
                        setPaddingStart(16)
                        alignParentBottom()
                        alignParentLeft()
                        setWidthPx(58)

                        fadeOutViews += view
                        view.hide()
                    }

                    relativeLayout {
                        below(centerControls)
                        setMarginTop(0)
                        setWidth()

                        // Shows the cast device name while connected; onCastStateChanged sets it
                        // and clears it.
                        castTextView =
                            label(fontSize = 28, fontWeight = FontWeight.REGULAR, textColor = Color.white) {
                                centerInParent()
                            }
                    }

                    // Start panel over the video. It shows the practice name and description when
                    // they are non-empty, plus a begin button that starts playback the same way a
                    // tap on the video does.
                    detailsPanel =
                        verticalLayout {
                            centerInParent()
                            view.gravity = Gravity.CENTER_HORIZONTAL

                            val details = listOf(controller.practiceName, controller.practiceDescription).filter { it.isNotEmpty() }
                            if (details.isNotEmpty()) {
                                verticalLayout {
                                    setMarginHorizontal(40)
                                    setMarginBottom(30)

                                    details.forEach {
                                        label(
                                            it,
                                            fontSize = if (Util.hasActivityFlag()) 15 else 18,
                                            fontWeight = FontWeight.REGULAR,
                                            textColor = Color.white,
                                        )
                                    }
                                }
                            }

                            textButton(
                                Strings.beginPlayback,
                                fontSize = 28,
                                fontWeight = FontWeight.MEDIUM,
                                textColor = Color.white,
                                onClick = ::beginPlaybackAndToggleControls,
                            )
                        }
                }

                // Added last, so the spinner covers the whole screen; it is shown and hidden
                // through showControlsContainer and hideControlsContainer.
                controlsContainer = fullScreenSpinner()
                // The timeline starts hidden; updateTimelineVisibility shows it when skipping is
                // allowed.
                timelineView?.hide()
            }
    }

    /**
     * Only while the details panel is shown does a tap also fade the panel and toggle play/pause
     * to start playback; in every case the overlay then toggles.
     */
    private fun beginPlaybackAndToggleControls() {
        if (detailsPanel.isShown) {
            detailsPanel.fadeOut(Duration(0.2))
            controller.togglePlayPause()
        }
        toggleControls()
    }

    private fun hideControls() {
        // Keeps a repeated call from replaying the fades and the seek bar animation.
        if (!controlsVisible) return
        controlsVisible = false

        for (view in fadeOutViews) {
            view.fadeOut(Duration(0.3))
        }

        for (view in fadeInViews) {
            view.fadeIn(Duration(0.3))
        }

        // timelineView is non-null only when controller.isRemote() held at construction. This
        // non-null assertion depends on canSkipSong being true only in that case.
        if (controller.canSkipSong()) {
            timelineView!!.fadeOut(Duration(0.05))
        }

        // Moves the seek bar as fraction runs from 0 to 1: the thumb alpha goes 255 to 0, the
        // horizontal margin 65 to -55, and the bottom margin 0 to -23 or -32. At fraction 0.5 the
        // horizontal margin is 5 and the bottom margin -11.5 or -16.
        rootLayout.startAnimation(
            BaseAnimation(
                duration = Duration(0.3),
                apply = { fraction ->
                    seekBar.thumb.alpha = (255 * (1 - fraction)).toInt()
                    seekBar.withLayout {
                        setMarginHorizontal(65 - 120 * fraction)
                        setMarginBottom((if (PlaybackUtil.isKeepTimelineVisible) -23 else -32) * fraction)
                    }
                    seekBar.requestLayout()
                },
            ),
        )
    }

    /**
     * Splits the time into whole minutes and leftover seconds, padding the seconds to two digits:
     * 125 seconds gives 2 and 5, shown as 2:05. It also records the time in savedPosition for
     * later timeline refreshes.
     */
    private fun showTime(time: Duration) {
        val minutes = time.minutes.toInt()
        val seconds = (time - fromMinutes(minutes)).seconds.toInt()
        val secondsString = if (seconds >= 10) seconds.toString() else "0$seconds"
        timeTextView.text = "$minutes:$secondsString"
        savedPosition = time
    }

    /**
     * Scrubbing is cleared and the interaction stamped before the guard, so calling this while the
     * controls are already visible still restarts the auto-hide timer.
     */
    fun showControls() {
        controller.setScrubbing(false)
        updateLastInteraction()
        if (controlsVisible) return
        controlsVisible = true

        fadeOutViews.forEach { it.fadeIn(Duration(0.15)) }
        fadeInViews.forEach { it.fadeOut(Duration(0.15)) }

        // Brings the timeline back and syncs it to the current playback time as it reappears.
        if (controller.canSkipSong()) {
            timelineView!!.fadeIn(Duration(0.05))
            controller.updateTimelineView(controller.getCurrentTime())
        }

        // Runs the hide animation in reverse over 0.15 seconds, returning the thumb to full alpha
        // and the margins to 65 and 0.
        rootLayout.startAnimation(
            BaseAnimation(
                duration = Duration(0.15),
                apply = { fraction ->
                    seekBar.thumb.alpha = (255 * fraction).toInt()
                    seekBar.withLayout {
                        setMarginHorizontal(65 - 120 * (1 - fraction))
                        setMarginBottom((if (PlaybackUtil.isKeepTimelineVisible) -23 else -32) * (1 - fraction))
                    }
                    seekBar.requestLayout()
                },
            ),
        )
    }

    /**
     * Each call replaces lastInteractionTime, so only the newest scheduled check can match. With
     * taps at 10 s and 12 s, the check at 13 s sees 12 and does nothing; the check at 15 s hides
     * the controls if they are still visible and playing. Passing false stamps the time without
     * scheduling, which still cancels the pending checks.
     */
    private fun updateLastInteraction(scheduleRemoval: Boolean = true) {
        val leastRecentClockTime = currentClockTime()
        lastInteractionTime = leastRecentClockTime

        if (scheduleRemoval) {
            // Hides the controls after 3 seconds unless another interaction happened meanwhile
            App.runAfter(Duration(3.0)) {
                if (lastInteractionTime == leastRecentClockTime && controlsVisible && isPlaying) {
                    hideControls()
                }
            }
        }
    }

    /**
     * Called by taps on the video and by the begin button, through beginPlaybackAndToggleControls.
     */
    private fun toggleControls() {
        if (!controlsVisible) {
            showControls()
        } else {
            hideControls()
        }
    }

    /**
     * The player must be an AndroidMediaPlayer, otherwise the cast throws; playerView is set by
     * init before this can run.
     */
    fun attachPlayer(player: MediaPlayer) {
        (player as AndroidMediaPlayer).attachToView(playerView!!)
    }

    fun hideControlsContainer() {
        controlsContainer.hide()
    }

    fun hidePlayer() {
        playerView?.hide()
    }

    /**
     * Shows every cast transition on the cast button and copies the audio balance onto the slider
     * again. On a new connection it names the device, falling back to Strings.castDevice, and
     * reveals the controls; when the connection is lost it clears the name.
     */
    fun onCastStateChanged(
        old: CastState,
        new: CastState,
    ) {
        castButton?.setState(new)
        progressBar?.progress = (PlaybackUtil.audioBalance * 1000.0).toInt()
        when {
            Cast.isConnectionGained(old, new) -> {
                castTextView.text = Strings.translate(Cast.currentDevice ?: Strings.castDevice)
                showControls()
            }

            Cast.isConnectionLost(old, new) -> castTextView.text = ""
        }
    }

    fun refreshCastState() {
        castButton?.setState(Cast.castState)
    }

    /**
     * Updates the time label and moves the thumb in proportion: 5 minutes of 20 with max 1000
     * gives progress 250. Setting progress fires onProgressChanged with fromUser false, which
     * refreshes the timeline too.
     */
    fun setSeekBarLabel(time: Duration) {
        showTime(time)
        seekBar.progress = ((time ratio controller.getSequenceDuration()) * seekBar.max).toInt()
    }

    fun refreshProgress() {}

    /**
     * Marks playback stopped, which turns off the auto-hide check and lets seek bar moves update
     * the time label.
     */
    fun showPlayIcon() {
        isPlaying = false
        playPauseIcon.setImage(Images.play)
    }

    /**
     * Marks playback running and stamps an interaction, so the controls hide three seconds later
     * unless touched again.
     */
    fun showPauseIcon() {
        isPlaying = true
        playPauseIcon.setImage(Images.pause)
        updateLastInteraction()
    }

    /**
     * Re-reads controller state. The skip button shows only when there are playlist songs, the
     * download button only while the practice is neither offline downloaded nor offline available,
     * and the timeline follows the mirror setting.
     */
    fun updateButtons() {
        if (!controller.hasPlaylistSongs()) {
            nextButton.hide()
        } else {
            nextButton.show()
        }
        if (controller.isOfflineDownloaded() || controller.isOfflineAvailable()) {
            previousButton?.hide()
        } else {
            previousButton?.show()
        }

        timelineView?.setMirrorImage(PlaybackUtil.isMirrorVideo)
    }

    /**
     * Clears the player from the view; attachPlayer can set one again later.
     */
    fun detachPlayer(shouldRelease: Boolean = false) {
        playerView?.player = null
    }

    /**
     * During playback the timeline scrolls to the pose index and to a pixel offset in proportion
     * to the seek bar width: 5 of 20 minutes on an 800px bar gives 200. While the user is
     * scrubbing, it only selects the index, so the strip does not move under their finger.
     */
    fun updateSeekPosition(selectedIndex: Int, timePosition: Duration) {
        if (!controller.isScrubbing()) {
            val measuredWidth = seekBar.measuredWidth
            timelineView?.let {
                it.scrollTo(selectedIndex, ((timePosition ratio controller.getSequenceDuration()) * measuredWidth).toInt())
            }
        } else {
            timelineView!!.selectPosition(selectedIndex)
        }
    }

    fun showControlsContainer() {
        controlsContainer.show()
    }

    fun showPlayer() {
        playerView?.show()
    }

    /**
     * When skipping is allowed, scrubbing is cleared and the timeline is synced to savedPosition
     * before it is shown.
     */
    fun updateTimelineVisibility() {
        if (!controller.canSkipSong()) {
            timelineView?.hide()
        } else {
            controller.setScrubbing(false)
            controller.updateTimelineView(savedPosition)
            timelineView!!.show()
        }
    }

    /**
     * Reapplies the bottom offset after the keep-timeline setting changes; requestLayout makes the
     * new margin take effect.
     */
    fun updateSeekBarOffset() {
        seekBar.wrap().setMarginBottom(if (PlaybackUtil.isKeepTimelineVisible) -23 else -31)
        seekBar.requestLayout()
    }

    fun refreshLayout() {}
}
