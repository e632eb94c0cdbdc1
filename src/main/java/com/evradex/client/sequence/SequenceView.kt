/*
 * Builds a full-screen video playback screen in code with Anko and passes the user's input on to
 * SequenceViewModel. It creates the player surface, overlays, top icons, transport buttons,
 * pose-name and countdown labels, song attribution, a seek timeline, a balance slider and time
 * labels, then a tap-to-start overlay. Views go into two lists: those shown only while controls
 * are visible, and those shown during playback. Toggling controls cross-fades the two lists and
 * animates the timeline between a mostly off-screen strip and a full bar. The model's controllers
 * are handed the views they drive, and the model calls back play, pause, onTimeChanged, the
 * spinner methods and updateTimeline; auto-hiding rests on lastInteractionTime and a delayed check
 * three seconds later.
 */
package com.evradex.client.sequence

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evradex.Duration
import com.evradex.R
import com.evradex.client.CurrentClockTime
import com.evradex.client.Key
import com.evradex.client.Strings
import com.evradex.client.UserPrefs
import com.evradex.client.layout.assignId
import com.evradex.client.layout.fadeIn
import com.evradex.client.layout.fadeOut
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.hide
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.icon
import com.evradex.client.layout.label
import com.evradex.client.layout.onSwipe
import com.evradex.client.layout.show
import com.evradex.client.layout.textButton
import com.evradex.client.singleton.App
import com.evradex.client.widget.BaseAnimation
import com.evradex.client.widget.Fonts
import com.evradex.client.widget.Icon
import com.evradex.client.widget.OnSwipeTouchListener.Direction
import com.evradex.minutes
import com.evradex.seconds
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.math.min
import kotlin.math.roundToInt
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.ankoView
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.below
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sameLeft
import org.jetbrains.anko.sameRight
import org.jetbrains.anko.sdk15.listeners.onClick
import org.jetbrains.anko.sdk15.listeners.onSeekBarChangeListener
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Children stack in the order they are added, so each later view draws above the earlier ones; the
 * ready overlay is added last and covers everything until it is dismissed.
 */
@SuppressLint("ViewConstructor")
class SequenceView(private val model: SequenceViewModel) : _RelativeLayout(App.activity) {
    /**
     * Set by play() and pause(); the delayed auto-hide only fires while this is true, so paused
     * playback keeps the controls on screen.
     */
    private var playing = false

    /**
     * Hidden at the end of init, faded in by showControls and faded out by hideControls.
     */
    private val showDuringControls = mutableListOf<View>()
    /**
     * Starts false to match the hide() of every control view at the end of init.
     */
    private var controlsVisible = false

    /**
     * Stamp of the latest interaction; each delayed hide compares it to the value it captured, so
     * a newer interaction voids older pending hides.
     */
    private var lastInteractionTime: Duration = CurrentClockTime()

    /**
     * The reverse of showDuringControls: these fade out while controls are shown and fade back in
     * when they hide.
     */
    private val showDuringPlayback = mutableListOf<View>()
    private var readyOverlay: View
    private var progress: SeekBar
    /**
     * lateinit because it is assigned inside a nested builder lambda, where the compiler cannot
     * prove it is set before use.
     */
    private lateinit var playButton: ImageView
    private var currentTimeLabel: TextView
    private var loadingSpinner: View

    /**
     * Stays null when model.showAspectRatioIcon is false, which makes updateAspectRatioModeIcon a
     * no-op.
     */
    private var aspectRatioIcon: Icon? = null

    init {
        // Reads the elapsed time once before the layout is built.
        model.elapsedTime

        // Added first so it sits beneath every other child, catching taps and swipes that no later
        // view handles.
        frameLayout {
            onClick {
                toggleControls()
            }
            onSwipe { direction ->
                when (direction) {
                    // Returning true consumes horizontal swipes; vertical ones return false and
                    // pass through.
                    Direction.LEFT, Direction.RIGHT -> {
                        updateLastInteraction()
                        // A left swipe passes true, the same value the skip_forward button uses.
                        model.nextOrPrev(direction == Direction.LEFT)
                        true
                    }
                    else -> false
                }
            }
        }.lparams {
            width = matchParent
            height = matchParent
        }

        model.videoController.apply {
            // The inflated PlayerView is handed to the video controller; useController is off
            // because this screen draws its own controls.
            playerView = ankoView({
                App.activity.layoutInflater.inflate(R.layout.exo_custom_player_view, null) as PlayerView
            }, 0) {
                useController = false
            }.lparams {
                width = matchParent
                height = matchParent
            }
        }

        // A 75dp strip fading from 20% black to transparent behind the top icons.
        imageView {
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ContextCompat.getColor(context, R.color.black_opacity_20), Color.TRANSPARENT)
            )
        }.lparams {
            width = matchParent
            height = dip(75)
            alignParentTop()
        }

        // Starts fully transparent; the overlay controller owns this view and changes its alpha.
        model.overlayController.overlay = view {
            backgroundColorResource = R.color.black_opacity_60
            alpha = 0f
        }.lparams {
            width = matchParent
            height = matchParent
        }

        showDuringPlayback.add(songAttribution(model.songController))

        // Needs an id so mirrorIcon can be placed leftOf it, since relative layout rules refer to
        // ids.
        val gearIcon = icon {
            assignId()
            setImageResource(R.drawable.gear_icon)
            onClick { model.goToSettings() }
        }.lparams {
            rightMargin = dip(8)
            alignParentRight()
            alignParentTop()
        }
        showDuringControls.add(gearIcon)

        val mirrorIcon = icon {
            assignId()
            setImageResource(R.drawable.mirror_icon)
            onClick { model.toggleMirrored() }
            showDuringControls.add(this)
        }.lparams {
            leftOf(gearIcon)
            alignParentTop()
        }

        // The aspect-ratio icon is placed left of the mirror icon and gets its image right away
        // from the saved preference.
        if (model.showAspectRatioIcon) {
            aspectRatioIcon = icon {
                onClick { model.toggleAspectRatioMode() }
                showDuringControls.add(this)
            }.lparams {
                leftOf(mirrorIcon)
                alignParentTop()
            }
            updateAspectRatioModeIcon()
        }

        // Given an id because volumeControls is laid out below it.
        val centerControls = horizontalLayout {
            assignId()

            icon {
                setImageResource(R.drawable.skip_backward)
                onClick { model.nextOrPrev(false) }
            }

            // Starts with the play image; play() and pause() swap it.
            playButton = imageView {
                setImageResource(R.drawable.sequence_play_icon)
                onClick { model.pauseOrPlay() }
            }.lparams {
                horizontalMargin = dip(10)
            }

            icon {
                setImageResource(R.drawable.skip_forward)
                onClick { model.nextOrPrev(true) }
            }
        }.lparams {
            centerInParent()
        }
        showDuringControls.add(centerControls)

        // The pose names controller gets the row and all three labels, each GONE until the
        // controller shows it.
        val poseNameContainer = relativeLayout {
            assignId()
            model.poseNamesController.container = horizontalLayout {
                model.poseNamesController.primaryNameLabel = label {
                    textSize = 17f
                    visibility = View.GONE
                    typeface = Fonts.MEDIUM
                }
                model.poseNamesController.separatorLabel = label {
                    textSize = 17f
                    visibility = View.GONE
                    typeface = Fonts.MEDIUM
                    text = " \u2022\ufe0e "
                }
                model.poseNamesController.secondaryNameLabel = label {
                    typeface = Fonts.BOLD
                    textSize = 17f
                    visibility = View.GONE
                }
            }.lparams {
                alignParentLeft()
                alignParentTop()
            }
        }.lparams {
            topMargin = dip(10)
            leftMargin = dip(16)
            alignParentLeft()
            alignParentTop()
        }
        showDuringPlayback.add(poseNameContainer)

        // Both the arrow and the label go back, and they also stamp an interaction, which queues
        // an auto-hide.
        val backContainer = horizontalLayout {
            icon {
                setImageResource(R.drawable.left_arrow_icon)
                onClick {
                    updateLastInteraction()
                    model.goBack()
                }
            }
            label {
                text = Strings.returnToCourseButton()
                textSize = 17f
                onClick {
                    updateLastInteraction()
                    model.goBack()
                }
            }.lparams {
                gravity = Gravity.CENTER_VERTICAL
                // The negative margin pulls the label closer to the arrow.
                leftMargin = dip(-6)
            }
        }.lparams {
            topMargin = dip(-1)
            alignParentLeft()
            alignParentTop()
        }
        showDuringControls.add(backContainer)

        // Placed under the pose names, left-aligned with them, and counted as playback content.
        val countdownContainer = relativeLayout {
            model.countdownController.label = label {
                textSize = 45f
            }
        }.lparams {
            below(poseNameContainer)
            sameLeft(poseNameContainer)
        }
        showDuringPlayback.add(countdownContainer)

        // Created after the content views so it draws above them; showSpinner and hideSpinner
        // toggle it.
        loadingSpinner = fullScreenSpinner()

        // Starts in its hidden shape: no thumb, no padding, and a negative bottom margin that
        // pushes most of it below the screen, -30dp or -23dp when keepTimelineVisible leaves more
        // of it showing.
        progress = timeline {
            assignId()
            thumb.alpha = 0
            setPadding(0, 0, 0, 0)
            onSeekBarChangeListener {
                // While dragging, only the time label changes, and updateLastInteraction(false)
                // stamps the time without queuing a hide, so controls stay up. If max were 1000, a
                // value of 250 on a 20-minute total would show 5:00.
                onProgressChanged { _, value, fromUser ->
                    if (fromUser) {
                        updateLastInteraction(false)
                        setDisplayTime(model.totalDuration.times(value.toDouble() / max))
                    }
                }
                // The actual seek happens only on release, as the fraction progress/max; this
                // stamp does queue the auto-hide.
                onStopTrackingTouch {
                    updateLastInteraction()
                    model.seekTo(progress.toDouble() / max)
                }
            }
        }.lparams {
            width = matchParent
            bottomMargin = dip(if (model.keepTimelineVisible) -23 else -30)
            alignParentBottom()
            centerHorizontally()
        }

        // Fills the space between the center controls and the bottom, with the balance row
        // centered in it.
        val volumeControls = relativeLayout {
            horizontalLayout {
                relativeLayout {
                    label {
                        text = Strings.songBalanceLeftLabel()
                        textSize = 17f
                    }.lparams {
                        centerVertically()
                    }
                }.lparams {
                    height = matchParent
                    width = wrapContent
                }

                volumeSlider {
                    // Balance maps onto the slider as thousandths, so 0.35 becomes 350. It is set
                    // before the listener is attached, so this first value neither writes back to
                    // the model nor queues a hide.
                    progress = (model.songBalance * 1000.0).toInt()
                    onSeekBarChangeListener {
                        onProgressChanged { _, value, _ ->
                            updateLastInteraction()
                            // min caps the balance at 1.0 whatever the slider's max allows; each
                            // change also refreshes the auto-hide timer.
                            model.songBalance = min(1.0, value / 1000.0)
                        }
                    }
                }.lparams {
                    width = dip(270)
                    height = wrapContent
                    leftMargin = dip(6)
                    rightMargin = dip(6)
                }

                relativeLayout {
                    label {
                        text = Strings.songBalanceRightLabel()
                        textSize = 17f
                    }.lparams {
                        centerVertically()
                    }
                }.lparams {
                    height = matchParent
                    width = wrapContent
                }
            }.lparams {
                centerInParent()
            }
        }.lparams {
            below(centerControls)
            alignParentBottom()
            width = matchParent
        }
        showDuringControls.add(volumeControls)

        // Fixed 58dp width with end-aligned text; setDisplayTime fills it.
        currentTimeLabel = label {
            textSize = 16f
            textAlignment = TextView.TEXT_ALIGNMENT_TEXT_END
            leftPadding = dip(16)
        }.lparams {
            width = dip(58)
            alignParentBottom()
            alignParentLeft()
        }
        showDuringControls.add(currentTimeLabel)

        val totalTimeLabel = label {
            // Shows only whole rounded minutes followed by ":00", so a 12.6-minute total reads
            // 13:00.
            text = model.totalDuration.inMinutes.roundToInt().toString() + ":00"
            textSize = 16f
            textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
            leftPadding = dip(16)
        }.lparams {
            width = dip(58)
            alignParentBottom()
            alignParentRight()
        }
        showDuringControls.add(totalTimeLabel)

        // Tapping either the dimmed background or the text button dismisses the overlay through
        // hideReadyOverlay.
        readyOverlay = relativeLayout {
            imageView {
                setImageResource(R.color.black_opacity_60)
                onClick {
                    hideReadyOverlay()
                }
            }.lparams {
                width = matchParent
                height = matchParent
            }

            textButton {
                text = Strings.clickAnywhereToBeginPlaying()
                textSize = 28f
                onClick {
                    hideReadyOverlay()
                }
            }.lparams {
                centerInParent()
            }
        }.lparams {
            width = matchParent
            height = matchParent
        }

        // Matches controlsVisible = false, so the first tap on the frame shows the controls.
        showDuringControls.forEach { it.hide() }
    }

    /**
     * Both sliders are inflated from XML layouts so their styling comes from those resources.
     */
    private inline fun ViewManager.timeline(init: SeekBar.() -> Unit): SeekBar =
        ankoView({ App.activity.layoutInflater.inflate(R.layout.timeline, null) as SeekBar }, 0, init)

    private inline fun _LinearLayout.volumeSlider(init: SeekBar.() -> Unit): SeekBar =
        ankoView({ App.activity.layoutInflater.inflate(R.layout.volume_slider, null) as SeekBar }, 0, init)

    /**
     * Captures the stamp, and three seconds later hides controls only if no newer interaction
     * happened, controls are still visible and playback is running. Taps at 0s and 2s: the first
     * check at 3s sees a newer stamp and does nothing, and the second check at 5s hides the
     * controls.
     */
    private fun updateLastInteraction(queueHideControls: Boolean = true) {
        val interactionTime = CurrentClockTime()
        lastInteractionTime = interactionTime
        if (queueHideControls) {
            App.scheduleDelayed(3.seconds) {
                if (lastInteractionTime == interactionTime && controlsVisible && playing) {
                    hideControls()
                }
            }
        }
    }

    /**
     * Reverses showControls over 0.3s. Halfway through, the thumb alpha is 127, the padding about
     * 12dp, the width screenWidth minus 50dp, and the bottom margin half of -30dp (or -23dp).
     */
    private fun hideControls() {
        if (!controlsVisible) {
            return
        }
        controlsVisible = false
        showDuringControls.forEach { it.fadeOut(0.3.seconds) }
        showDuringPlayback.forEach { it.fadeIn(0.3.seconds) }
        startAnimation(BaseAnimation(0.3.seconds, { interpolatedTime: Float ->
            val visibleFraction = 1 - interpolatedTime
            progress.thumb.alpha = (255 * visibleFraction).toInt()
            progress.horizontalPadding = dip(25 * visibleFraction)
            progress.layoutParams = (progress.layoutParams as RelativeLayout.LayoutParams).apply {
                width = App.screenWidth - dip(100 * visibleFraction)
                bottomMargin = dip((if (model.keepTimelineVisible) -23 else -30) * interpolatedTime)
            }
        }))
    }

    /**
     * Toggles playback with the same model call as the play button and fades the overlay out over
     * 0.2s.
     */
    private fun hideReadyOverlay() {
        model.pauseOrPlay()
        readyOverlay.fadeOut(0.2.seconds)
    }

    private fun showControls() {
        // Called before the early return, so tapping while controls are already up still restarts
        // the auto-hide timer.
        updateLastInteraction()
        if (controlsVisible) {
            return
        }
        controlsVisible = true
        showDuringControls.forEach { it.fadeIn(0.15.seconds) }
        showDuringPlayback.forEach { it.fadeOut(0.15.seconds) }
        // Over 0.15s, the thumb fades to full alpha, the padding grows to 25dp, the width shrinks
        // by 100dp and the bottom margin rises from the hidden offset to 0.
        val animation = BaseAnimation(0.15.seconds, { interpolatedTime: Float ->
            progress.thumb.alpha = (255 * interpolatedTime).toInt()
            progress.horizontalPadding = dip(25 * interpolatedTime)
            progress.layoutParams = (progress.layoutParams as RelativeLayout.LayoutParams).apply {
                width = App.screenWidth - dip((100 * interpolatedTime).toInt())
                bottomMargin = dip((if (model.keepTimelineVisible) -23 else -30) * (1 - interpolatedTime))
            }
        })
        startAnimation(animation)
    }

    private fun toggleControls() {
        if (controlsVisible) {
            hideControls()
        } else {
            showControls()
        }
    }

    /**
     * Truncates to whole minutes and seconds and zero-pads the seconds: 125.7s gives 2 minutes and
     * 5 seconds, shown as "2:05".
     */
    private fun setDisplayTime(duration: Duration) {
        val minutes = duration.inMinutes.toInt()
        val secondsPart = duration.minus(minutes.minutes).inSeconds.toInt()
        val seconds = secondsPart.let { if (it < 10) "0" else "" } + secondsPart
        currentTimeLabel.text = "$minutes:$seconds"
    }

    /**
     * Snaps the margin without animating: 0 while controls show, otherwise the hidden offset for
     * the given flag. requestLayout is needed because the params are changed in place, not
     * reassigned.
     */
    fun updateTimeline(keepTimelineVisible: Boolean) {
        (progress.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
            dip(if (controlsVisible) 0 else if (keepTimelineVisible) -23 else -30)
        progress.requestLayout()
    }

    fun hideSpinner() {
        loadingSpinner.hide()
    }

    /**
     * Progress is the elapsed fraction times max: 5 of 20 minutes with max 1000 gives 250. The
     * listener sees this as fromUser false, so it does not seek.
     */
    fun onTimeChanged() {
        setDisplayTime(model.elapsedTime)
        progress.progress = (model.elapsedTime.div(model.totalDuration) * progress.max).toInt()
    }

    /**
     * Does not stamp an interaction, so no new auto-hide is queued, and pending ones are blocked
     * by playing being false.
     */
    fun pause() {
        playing = false
        playButton.setImageResource(R.drawable.sequence_play_icon)
    }

    /**
     * The stamp queues an auto-hide, so visible controls fade three seconds after playback starts.
     */
    fun play() {
        playing = true
        playButton.setImageResource(R.drawable.sequence_pause_icon)
        updateLastInteraction()
    }

    fun showSpinner() {
        loadingSpinner.show()
    }

    /**
     * Shows the fit-width image only when the preference is true; false or unset shows fit-height.
     */
    fun updateAspectRatioModeIcon() {
        aspectRatioIcon?.setImageResource(
            if (UserPrefs.get(Key.AspectRatioModeFit) == true) R.drawable.fit_width_icon else R.drawable.fit_height_icon
        )
    }

    companion object {
        /**
         * Gives the song controller its small spinner, scrolling title label and thumbs icons,
         * placed in the top-right corner. isSelected must be true for the marquee to scroll, and a
         * repeat limit of -1 makes it scroll forever. The label's id lets the thumbs row sit below
         * it, aligned to its right edge.
         */
        fun _RelativeLayout.songAttribution(songController: SongController): RelativeLayout = relativeLayout {
            songController.spinner = ankoView({
                ProgressBar(App.activity, null, android.R.attr.progressBarStyleSmall)
            }, 0) {
                visibility = View.INVISIBLE
            }.lparams {
                alignParentRight()
                alignParentTop()
            }

            songController.label = label {
                assignId()
                isSelected = true
                ellipsize = TextUtils.TruncateAt.MARQUEE
                marqueeRepeatLimit = -1
                isHorizontalFadingEdgeEnabled = true
                setSingleLine(true)
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                textSize = 17f
                typeface = Fonts.MEDIUM
            }.lparams {
                width = dip(320)
                alignParentRight()
                alignParentTop()
            }

            horizontalLayout {
                songController.thumbsUpIcon = icon {
                    setImageResource(R.drawable.thumbs_up)
                    onClick { songController.likeSong() }
                }

                songController.thumbsDownIcon = icon {
                    setImageResource(R.drawable.thumbs_down)
                    onClick { songController.dislikeSong() }
                }
            }.lparams {
                sameRight(songController.label)
                bottomOf(songController.label)
                topMargin = dip(5)
            }
        }.lparams {
            topMargin = dip(14)
            rightMargin = dip(16)
            alignParentRight()
            alignParentTop()
        }
    }
}
