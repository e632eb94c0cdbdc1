/*
 * Plays one sequence in landscape by coordinating five child controllers (countdown, cues,
 * visuals, pose names and song) against a shared SequenceTimer. The timer reports each time change
 * to onTimeChanged. That method updates the seek bar, then passes the time to every controller
 * only when all of them report they can play at that time. Otherwise it pauses, shows a spinner
 * and polls checkReady until they can. play and pause animate the paused overlay, the seek bar's
 * thumb, width and margin, and publish a media-session playback state. Reaching the end or exiting
 * records the practice at most once, then moves to the post-practice or start screen. The init
 * block creates the controllers before createView, because createView stores views into them, and
 * only then builds the controllers list.
 */
package com.evradex.sequence

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.evradex.Duration
import com.evradex.PostPracticeViewController
import com.evradex.R
import com.evradex.ReadyViewController
import com.evradex.SequenceSettingsViewController
import com.evradex.Strings
import com.evradex.api.Playlist
import com.evradex.api.RecordPracticeFinishedRequest
import com.evradex.api.RecordPracticeStartedRequest
import com.evradex.api.Sequence
import com.evradex.closestIndex
import com.evradex.layout.disableTouch
import com.evradex.layout.dp
import com.evradex.layout.findLoadingSpinner
import com.evradex.layout.hide
import com.evradex.layout.setSwipeListener
import com.evradex.layout.show
import com.evradex.minutes
import com.evradex.now
import com.evradex.seconds
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SavedPractices
import com.evradex.singleton.SequenceLoader
import com.evradex.singleton.Trackers
import com.evradex.singleton.UserPrefs
import com.evradex.start.HistoryPage
import com.evradex.start.StartViewController
import com.evradex.widget.BaseAnimation
import com.evradex.widget.CountdownView
import com.evradex.widget.Icon
import com.evradex.widget.Label
import com.evradex.widget.OnSwipeTouchListener
import com.evradex.widget.TextButton
import com.evradex.widget.ViewController
import kotlin.math.roundToInt
import org.jetbrains.anko.UI
import org.jetbrains.anko.above
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.g
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sameBottom
import org.jetbrains.anko.sameLeft
import org.jetbrains.anko.sameRight
import org.jetbrains.anko.sameTop
import org.jetbrains.anko.sdk15.listeners.onClick
import org.jetbrains.anko.sdk15.listeners.onSeekBarChangeListener

/** Show a single Sequence, with controls for pausing/playing/seeking. */
class SequenceViewController(
  val sequence: Sequence,
  playlists: List<Playlist>,
  startTime: Duration
) : ViewController(ViewController.Orientation.LANDSCAPE) {
  /**
   * Built once in init by createView; the play and pause animations are started on this root view.
   */
  override val view: View

  /** All child controllers. */
  private val controllers: List<Controller>

  /** Responsible for playing/pausing the song. */
  val songController: SongController

  /** Responsible for showing the countdowns. */
  val countdownController: CountdownController

  /** Responsible for reading cues. */
  val cueController: CueController

  /** Responsible for showing the images and playing the video. */
  val visualsController: VisualsController

  /** Responsible for showing the pose names. */
  val poseNamesController: PoseNamesController

  /** Label displaying the current time. */
  private lateinit var currentTimeLabel: TextView

  /** Progress bar. */
  private lateinit var progress: SeekBar

  /** Loading spinner shown while the controllers are not ready to play; set in [createView]. */
  private lateinit var loadingSpinner: View

  /** Elements to show/hide when the sequence is paused/played. */
  private val pausedElements = mutableListOf<View>()

  /** True while waiting for all controllers to be ready to play. */
  private var isLoading = false

  /** True once the sequence has been exited to the Start Screen. */
  private var exited = false

  /** Whether the practice has already been recorded. */
  private var loggedPractice = false

  /** Whether the post-practice screen has already been opened. */
  private var postPractice = false

  /** Clock time when the practice started. */
  private val startClockTime = now()

  /** The total length of the sequence */
  private val sequenceLength = sequence.snapTimes.last()

  /** Current time in the sequence. */
  val currentTime: Duration
    get() = timer.currentTime

  /** Controls the flow of time. */
  private val timer: SequenceTimer = SequenceTimer(this, startTime)

  /** If true, the timeline will always be visible, even when playing. */
  var keepTimelineVisible: Boolean
    get() = UserPrefs.getBoolean("keepTimelineVisible") ?: App.target.initialKeepTimelineVisibleValue
    set(value) {
      // The getter falls back to App.target's initial value when no preference has been stored
      // yet.
      UserPrefs["keepTimelineVisible"] = value
      // Only adjusted while playing: when paused, the pause animation has already driven the
      // bottom margin to 0, and the next play animation reads the new value anyway.
      if (timer.isPlaying) {
        val lp = progress.layoutParams as RelativeLayout.LayoutParams
        // A negative margin pushes the bar partly below the screen edge; -23dp leaves 7dp more of
        // it showing than -30dp.
        lp.bottomMargin = (if (value) -23 else -30).dp
        progress.requestLayout()
      }
    }

  /**
   * ReadyViewController is pushed as soon as this screen first becomes visible, so it is shown
   * over the sequence before playback.
   */
  override fun onViewBecameVisible() {
    Logger.logEvent("practice_started", mapOf("sequenceId" to sequence.sequenceId))
    App.goTo(ReadyViewController())
  }

  /** User tapped the screen. */
  private fun onScreenTap() {
    // A tap anywhere on the background toggles playback.
    if (timer.isPlaying) {
      pause()
    } else {
      play()
    }
  }

  /** User tapped the gear icon. */
  private fun gearClicked() {
    Logger.logEvent("opened_sequence_settings")
    App.goTo(SequenceSettingsViewController())
  }

  /** Called by [timer] when time changes. */
  fun onTimeChanged(fromTimer: Boolean) {
    // The bar is always updated; the label is only updated while paused, since it belongs to
    // pausedElements and is invisible during playback.
    updateProgressBar(currentTime)

    if (!timer.isPlaying) {
      updateCurrentTimeLabel(currentTime)
    } else if (currentTime >= sequenceLength) {
      onSequenceEndReached()
    }

    // Enter a loading state if any controller isn't ready to play yet.
    val allReady = controllers.all { it.canPlayAtTime(currentTime) }
    // Controllers receive the time only once every one of them is ready, so none of them advances
    // ahead of the others.
    if (allReady) {
      controllers.forEach { it.onTimeChanged(currentTime, fromTimer) }
    } else {
      Logger.log("finished_loading_mid_practice")
      // isLoading makes play and stepping return early until checkReady clears it.
      isLoading = true
      loadingSpinner.show()
      // isLoading is set before pausing, so nothing can restart playback between these steps.
      pause()
      // Checked once immediately, then rescheduled by checkReady itself.
      checkReady()
    }
  }

  /** Detect when we're ready to continue playing again. */
  private fun checkReady() {
    // Ends the polling chain after exiting, so a pending timeout cannot resume an abandoned
    // sequence.
    if (exited) return
    if (controllers.all { it.canPlayAtTime(currentTime) }) {
      Logger.logEvent("finished_loading_mid_practice")
      isLoading = false
      loadingSpinner.hide()
      // isLoading is already false here, so play is not blocked by its own guard.
      play()
    } else {
      // Polls every 0.25 seconds; each call schedules at most one further call.
      App.setTimeout(0.25.seconds) { checkReady() }
    }
  }

  /** Pause the sequence. */
  fun pause() {
    // Calling pause while already paused does nothing, so there is no duplicate logging, animation
    // or playback-state update.
    if (!timer.isPlaying) return
    Logger.logEvent("pause")

    timer.pause()
    // The label is hidden while playing, so it is refreshed as soon as it is about to fade in.
    updateCurrentTimeLabel(currentTime)

    // The setup block receives the completion fraction. At 1 the overlay and thumb are fully
    // opaque (alpha 1 and 255), the bar is 100dp narrower than the screen, and its bottom margin
    // is 0. Halfway, the width is screenWidth minus 50dp and the margin is -11.5dp or -15dp.
    val animation = BaseAnimation(
      duration = 0.15.seconds,
      setup = { percentComplete ->
        pausedElements.forEach { it.alpha = percentComplete }
        progress.thumb.alpha = (255 * percentComplete).toInt()
        g.c(progress, (25 * percentComplete).dp)
        (progress.layoutParams as RelativeLayout.LayoutParams).run {
          width = App.screenWidth - (100 * percentComplete).toInt().dp
          bottomMargin = ((if (keepTimelineVisible) -23 else -30) * (1 - percentComplete)).dp
          progress.layoutParams = this
        }
      },
      begin = { pausedElements.forEach { it.visibility = View.VISIBLE } }
    )
    view.startAnimation(animation)

    // Controllers are told after the timer has stopped, matching the Controller contract "called
    // after playback has paused".
    controllers.forEach { it.onPause() }

    // Reports paused at the current position with speed 0, offering only play and stop as
    // media-session actions.
    App.setPlaybackState(
      PlaybackStateCompat.Builder().setState(
        PlaybackStateCompat.STATE_PAUSED,
        timer.currentTime.millis,
        0F
      ).setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP)
        .build()
    )
  }

  /** Plays the sequence. */
  fun play() {
    // Blocks taps and media buttons while loading; checkReady calls play itself once every
    // controller is ready.
    if (isLoading || timer.isPlaying) return
    Logger.logEvent("play")
    // Pressing play at or past the end opens the post-practice screen through
    // onSequenceEndReached.
    if (currentTime >= sequenceLength) {
      onSequenceEndReached()
    } else {
      // Drawable.getAlpha only exists from KitKat, so older devices always animate. Otherwise the
      // animation runs only when the thumb is still visible, i.e. the paused layout is showing. At
      // startup the thumb alpha is 0, so no animation runs.
      val animate = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || progress.thumb.alpha > 0
      if (animate) {
        // This mirrors the pause animation with the fraction inverted: the overlay fades out, the
        // bar widens to the full screen width, and the margin moves from 0 to -23dp or -30dp.
        val animation = BaseAnimation(
          duration = 0.15.seconds,
          setup = { percentComplete: Float ->
            pausedElements.forEach { it.alpha = 1 - percentComplete }
            progress.thumb.alpha = (255 * (1 - percentComplete)).toInt()
            g.c(progress, (25 * (1 - percentComplete)).dp)
            (progress.layoutParams as RelativeLayout.LayoutParams).run {
              width = App.screenWidth - (100 * (1 - percentComplete)).dp
              bottomMargin = ((if (keepTimelineVisible) -23 else -30) * percentComplete).dp
              progress.layoutParams = this
            }
          },
          end = { pausedElements.forEach { it.visibility = View.INVISIBLE } }
        )
        view.startAnimation(animation)
      }
    }

    // Each controller is synced to the current time before onPlay, so playback starts from a seek
    // or step made while paused.
    controllers.forEach {
      it.onTimeChanged(currentTime, false)
      it.onPlay()
    }

    // The timer starts last, after every controller has been primed.
    timer.play()

    // Reports playing at speed 1, offering pause and stop as media-session actions.
    App.setPlaybackState(
      PlaybackStateCompat.Builder().setState(
        PlaybackStateCompat.STATE_PLAYING,
        timer.currentTime.millis,
        1F
      ).setActions(PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP)
        .build()
    )
  }

  /** Moves to the next snap point if [forward] is true, otherwise to the previous one, if available. */
  private fun stepForwardOrBack(forward: Boolean) {
    // Stepping is ignored while loading, like play.
    if (isLoading) return
    Logger.logEvent("step_${if (forward) "forward" else "back"}")
    // Stepping moves relative to the snap index that closestIndex returns for the current time,
    // not to the exact current position.
    val index = sequence.snapTimes.closestIndex(currentTime)
    timer.setTime(
      sequence.snapTimes[
        if (forward) {
          // The index is clamped at both ends. With five snap times, forward from index 4 stays at
          // 4, and back from index 0 stays at 0.
          if (index == sequence.snapTimes.size - 1) index else index + 1
        } else {
          if (index > 0) index - 1 else index
        }
      ]
    )
  }

  /** Updates the timer at the left of the progress bar. */
  private fun updateCurrentTimeLabel(duration: Duration) {
    // For example, 125 seconds gives 2 whole minutes; 125s minus 2 minutes leaves 5 seconds, which
    // is padded to "2:05".
    val minutes = duration.minutes.toInt()
    val seconds = (duration - minutes.minutes).seconds.toInt()
    val secondsString = if (seconds < 10) "0$seconds" else seconds.toString()
    currentTimeLabel.text = "$minutes:$secondsString"
  }

  /** Updates the progress bar to reflect the given time. */
  private fun updateProgressBar(duration: Duration) {
    // The fraction of the sequence played is scaled to the bar's max. For example, 300s of 600s
    // with a max of 1000 gives 500.
    val progressValue = (duration / sequenceLength * progress.max).toInt()
    progress.progress = progressValue
  }

  /** Playback has reached the end of the sequence. */
  private fun onSequenceEndReached() {
    // The end can be reached from both onTimeChanged and play, so this flag makes the
    // post-practice transition happen once.
    if (postPractice) return

    postPractice = true
    logPractice()
    // Navigates back to this controller's class before pushing the post-practice screen on top.
    App.popTo(SequenceViewController::class)
    App.goTo(PostPracticeViewController())
  }

  /** Exit the sequence to the Start Screen. */
  fun exitToStartScreen() {
    // Set first, so any pending checkReady timeout stops instead of resuming playback.
    exited = true
    // The timer is paused directly rather than through pause, so no animation, event or playback
    // state is produced on the way out.
    timer.pause()
    controllers.forEach { it.onExit() }
    // Guarded by loggedPractice, so an exit after the end has been reached records nothing twice.
    logPractice()
    SequenceLoader.unload(sequence)
    StartViewController.instance.goToNewPracticePage()
    HistoryPage.fetchHistory()
    SavedPractices.fetch()
    App.goToStartWithTransition { }
    // Start-screen data is refreshed before the transition, then the stack is popped back to
    // StartViewController.
    App.popTo(StartViewController::class)
  }

  /**
   * Records the practice and posts the finished request, at most once per controller, whichever of
   * the end or exit comes first.
   */
  private fun logPractice() {
    if (loggedPractice) return
    loggedPractice = true
    Trackers.recordPractice(
      sequence.trackerLabel,
      startClockTime,
      minOf(sequenceLength, timer.totalTimePlayed)
    )
    Network.post(RecordPracticeFinishedRequest(sequence.sequenceId))
  }

  /**
   * Back opens the sequence settings instead of leaving the practice.
   */
  override fun onBackClicked() {
    App.goTo(SequenceSettingsViewController())
  }

  /**
   * Only the visuals are paused when backgrounded; the timer and the other controllers are left
   * untouched.
   */
  override fun onBackgrounded() {
    if (timer.isPlaying) {
      visualsController.onPause()
    }
  }

  override fun onForegrounded() {
    if (timer.isPlaying) {
      // The visuals are resynced to the timer, which kept running, before resuming them.
      visualsController.onTimeChanged(timer.currentTime, false)
      visualsController.onPlay()
    }
  }

  init {
    // Every controller is built from the sequence's parallel time and content lists before
    // createView, which reads and assigns their views.
    countdownController = CountdownController(sequence.countdownStartTimes, sequence.countdownLengths)

    cueController = CueController(sequence.cues, sequence.cueTimes)

    poseNamesController =
      PoseNamesController(sequence.englishNames, sequence.sanskritNames, sequence.nameTimes)

    songController = SongController(playlists, sequence.sequenceId)

    visualsController = VisualsController(sequence.visuals, sequenceLength)

    // Built before the controllers list, because controllers receive their views here and
    // onViewLoaded must come after that.
    view = createView()

    controllers = listOf(
      countdownController,
      cueController,
      visualsController,
      poseNamesController,
      songController
    )

    // The start of the practice is posted together with the time it starts at.
    Network.post(RecordPracticeStartedRequest(sequence.sequenceId, startTime))

    // Runs before the first onTimeChanged, as the Controller contract promises.
    controllers.forEach { it.onViewLoaded() }

    // The view starts in the playing layout: overlay hidden, thumb transparent and the bar pushed
    // down.
    pausedElements.forEach { it.visibility = View.INVISIBLE }
    // The timer is not playing yet, so this fills in the label and primes every controller. If a
    // controller is not ready, loading starts and checkReady will call play once all of them are.
    onTimeChanged(false)
  }

  /** Adds the timeline seek bar, inflated from its layout. */
  private inline fun ViewManager.timeline(init: SeekBar.() -> Unit): SeekBar =
    ankoView({ App.activity.layoutInflater.inflate(R.layout.timeline, null) as SeekBar }, 0, init)

  /**
   * Builds the screen as one RelativeLayout with Anko. Later children are drawn above earlier
   * ones, so the tappable background frame is at the bottom. Views are handed to the controllers
   * and to pausedElements as they are created.
   */
  @SuppressLint("SetTextI18n")
  private fun createView(): View {
    val context: Context = App.activity
    return context.UI {
      relativeLayout {
        // This full-screen frame receives all taps and swipes for the sequence.
        frameLayout {
          id = R.id.background

          onClick { onScreenTap() }
          setSwipeListener { direction ->
            if (direction !in setOf(OnSwipeTouchListener.Direction.LEFT, OnSwipeTouchListener.Direction.RIGHT)) {
              return@setSwipeListener false
            }
            // Swiping left steps forward and swiping right steps back.
            stepForwardOrBack(direction == OnSwipeTouchListener.Direction.LEFT)
            true
          }

          visualsController.setOverImageView(imageView {
            scaleType = ImageView.ScaleType.CENTER_CROP
          }.lparams {
            width = matchParent
            height = matchParent
          })

          visualsController.setUnderImageView(imageView {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The under image starts black until the visuals controller sets an image.
            imageResource = R.color.black
          }.lparams {
            width = matchParent
            height = matchParent
          })
        }.lparams {
          width = matchParent
          height = matchParent
        }

        visualsController.setPlayerView(ankoView({ com.google.android.exoplayer2.ui.b(it) }, 0) {
          backgroundResource = R.color.black
          useController = false
        }.lparams {
          width = matchParent
          height = matchParent
        })

        // Song artwork is a 65dp square in the top-right corner; its size and margins anchor the
        // song views below.
        songController.artwork = imageView {
          disableTouch()
        }.lparams {
          width = dip(65)
          height = dip(65)
          topMargin = dip(18)
          rightMargin = dip(16)
          alignParentRight()
        }

        // The song spinner shares the artwork's bounds exactly, so it appears over the artwork,
        // and it starts hidden.
        songController.songSpinner = ankoView({
          ProgressBar(App.activity, null, android.R.attr.progressBarStyleSmall)
        }, 0) {
          visibility = View.INVISIBLE
        }.lparams {
          sameTop(songController.artwork)
          sameBottom(songController.artwork)
          sameLeft(songController.artwork)
          sameRight(songController.artwork)
        }

        // The artist sits left of the artwork on its bottom edge, and the title sits on its top
        // edge; both use one marquee-ellipsized line.
        songController.songArtist = ankoView({ TextButton(it) }, 0) {
          ellipsize = TextUtils.TruncateAt.MARQUEE
          maxLines = 1
          textAlignment = View.TEXT_ALIGNMENT_TEXT_END
          textSize = 14F
        }.lparams {
          rightMargin = dip(14)
          bottomMargin = dip(4)
          leftOf(songController.artwork)
          sameBottom(songController.artwork)
        }

        songController.songTitle = ankoView({ TextButton(it) }, 0) {
          ellipsize = TextUtils.TruncateAt.MARQUEE
          maxLines = 1
          textAlignment = View.TEXT_ALIGNMENT_TEXT_END
          textSize = 17F
        }.lparams {
          width = dip(300)
          rightMargin = dip(14)
          leftOf(songController.artwork)
          sameTop(songController.artwork)
        }

        // Both the text and the icon skip the song. The LTR direction keeps the text before the
        // icon in right-to-left locales too.
        songController.skipSongView = linearLayout {
          layoutDirection = View.LAYOUT_DIRECTION_LTR
          gravity = Gravity.CENTER_VERTICAL

          ankoView({ TextButton(it) }, 0) {
            text = Strings.skip()
            textSize = 14F
            onClick { songController.skipSong() }
          }.lparams {
            rightMargin = dip(-12)
          }

          ankoView({ Icon(it) }, 0) {
            imageResource = R.drawable.skip_icon
            onClick { songController.skipSong() }
          }.lparams {
            width = dip(50)
            height = dip(50)
          }
        }.lparams {
          topMargin = dip(80)
          rightMargin = dip(6)
          alignParentRight()
        }

        // The gear is not in pausedElements, so it stays visible during playback.
        ankoView({ Icon(it) }, 0) {
          imageResource = R.drawable.gear_icon
          onClick { gearClicked() }
        }.lparams {
          alignParentLeft()
          width = dip(50)
          height = dip(50)
          leftMargin = dip(4)
          topMargin = dip(4)
        }

        // This centred play icon is shown only while paused.
        imageView {
          imageResource = R.drawable.sequence_play_icon
        }.lparams {
          width = dip(75)
          height = dip(75)
          centerInParent()
        }.also { pausedElements += it }

        linearLayout {
          layoutDirection = View.LAYOUT_DIRECTION_LTR
          gravity = Gravity.CENTER_VERTICAL

          // The translation is in pixels, so it is scaled by density. At density 2 the back
          // control sits 200px left of the centre.
          translationX = (-100 * App.density).toFloat()

          ankoView({ Icon(it) }, 0) {
            imageResource = R.drawable.left_arrow_icon
            onClick { stepForwardOrBack(false) }
          }.lparams {
            width = dip(50)
            height = dip(50)
          }

          ankoView({ TextButton(it) }, 0) {
            text = Strings.back()
            textSize = 16F
            onClick { stepForwardOrBack(false) }
          }.lparams {
            leftMargin = dip(-12)
          }
        }.lparams {
          centerInParent()
        }.also { pausedElements += it }

        // This mirrors the back control, 100dp right of the centre, stepping forward.
        linearLayout {
          layoutDirection = View.LAYOUT_DIRECTION_LTR
          gravity = Gravity.CENTER_VERTICAL

          translationX = (100 * App.density).toFloat()

          ankoView({ TextButton(it) }, 0) {
            text = Strings.next()
            textSize = 16F
            onClick { stepForwardOrBack(true) }
          }.lparams {
            rightMargin = dip(-12)
          }

          ankoView({ Icon(it) }, 0) {
            imageResource = R.drawable.right_arrow_icon
            onClick { stepForwardOrBack(true) }
          }.lparams {
            width = dip(50)
            height = dip(50)
          }
        }.lparams {
          centerInParent()
        }.also { pausedElements += it }

        // This spinner is shown and hidden by onTimeChanged and checkReady during mid-practice
        // loading.
        loadingSpinner = findLoadingSpinner(this)

        progress = timeline {
          disableTouch()
          // A transparent thumb marks the playing layout, which is what play checks to decide
          // whether to animate.
          thumb.alpha = 0
          setPadding(0, 0, 0, 0)
          onSeekBarChangeListener {
            onProgressChanged { _, value, fromUser ->
              if (fromUser) {
                // The bar position maps linearly to time. With a 600s sequence and a max of 1000,
                // a value of 250 seeks to 150s.
                val time = (sequenceLength.seconds.toDouble() * value / this@timeline.max).seconds
                updateCurrentTimeLabel(time)
                timer.setTime(time)
              }
            }
          }
        }.lparams {
          width = matchParent
          // Starts with the same margin as the playing layout, matching the initial hidden thumb.
          bottomMargin = dip(if (keepTimelineVisible) -23 else -30)
          alignParentBottom()
          centerHorizontally()
        }

        ankoView({ Label(it) }, 0) {
          textSize = 16F
          textAlignment = View.TEXT_ALIGNMENT_TEXT_END
          g.b(this, dip(16))
        }.lparams {
          width = dip(58)
          alignParentBottom()
          alignParentLeft()
        }.also {
          currentTimeLabel = it
        }
        // The current-time label is shown only while paused.
        pausedElements += currentTimeLabel

        ankoView({ Label(it) }, 0) {
          // The total shows whole rounded minutes with ":00". For example, 12.6 minutes reads
          // "13:00".
          text = "${sequenceLength.minutes.roundToInt()}:00"
          textSize = 16F
          textAlignment = View.TEXT_ALIGNMENT_TEXT_START
          g.b(this, dip(16))
        }.lparams {
          width = dip(58)
          alignParentBottom()
          alignParentRight()
        }.also {
          pausedElements += it
        }

        // The English pose name sits just above the bar, and the Sanskrit name is stacked above
        // it; both start hidden.
        poseNamesController.poseNameLabel = ankoView({ Label(it) }, 0) {
          disableTouch()
          textSize = 36F
          textAlignment = View.TEXT_ALIGNMENT_CENTER
          visibility = View.INVISIBLE
        }.lparams {
          width = matchParent
          bottomMargin = dip(2)
          above(progress)
        }

        poseNamesController.sanskritLabel = ankoView({ Label(it) }, 0) {
          textSize = 36F
          textAlignment = View.TEXT_ALIGNMENT_CENTER
          visibility = View.INVISIBLE
        }.lparams {
          width = matchParent
          bottomMargin = dip(2)
          above(poseNamesController.poseNameLabel)
        }

        // The countdown sits in a 60dp box at the right, bottom-aligned with the pose-name label;
        // its views start transparent, with visibility taken from countdownController.
        frameLayout {
          countdownController.countdownView = ankoView({ CountdownView(it) }, 0) {
            visibility = if (countdownController.isVisible) View.VISIBLE else View.INVISIBLE
            clockwise = false
            alpha = 0F
          }.lparams {
            width = matchParent
            height = matchParent
          }

          countdownController.countdownLabel = ankoView({ Label(it) }, 0) {
            visibility = if (countdownController.isVisible) View.VISIBLE else View.INVISIBLE
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            alpha = 0F
          }.lparams {
            gravity = Gravity.CENTER
          }
        }.lparams {
          width = dip(60)
          height = dip(60)
          bottomMargin = dip(4)
          rightMargin = dip(22)
          alignParentRight()
          sameBottom(poseNamesController.poseNameLabel)
        }
      }
    }.view
  }

  /**
   * This is the lifecycle every child controller follows. onViewLoaded is called once in init.
   * canPlayAtTime is checked for all controllers before onTimeChanged is passed on. play calls
   * onTimeChanged and then onPlay. onPause follows each timer pause, and onExit is called on exit.
   * By default a controller is always ready to play.
   */
  abstract class Controller {
    /** Called when the [view] loads; guaranteed to be called before any other functions. */
    open fun onViewLoaded() {}

    /** Returns true if the Controller is ready to play at the given Duration. */
    open fun canPlayAtTime(time: Duration) = true

    /** Called at the start of playback. */
    open fun onPlay() {}

    /** Called after playback has paused. */
    open fun onPause() {}

    /** Called as time changes. */
    abstract fun onTimeChanged(time: Duration, fromTimer: Boolean)

    /** Called when exiting the sequence. */
    open fun onExit() {}
  }
}
