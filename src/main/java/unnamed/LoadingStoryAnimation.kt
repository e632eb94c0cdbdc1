/*
 * Runs a timed loading sequence as one suspend function that waits on the shared clock, writes
 * reveal timestamps into Compose state holders and changes a Swirl of dots in place. run does
 * nothing without a story. Otherwise it waits, lays out and publishes the swirl, schedules the
 * overture, then repeats the question sequence until questionsDone is true. After the pager checks
 * pass, it either selects dots in seed order or walks the MIX_LEAN beats, assigning and selecting
 * dots for each beat, and then shakes motion.shake. The delays count real time, while the stored
 * timestamps are read from clock.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.evradex.client.api.LoadingStory
import com.evradex.client.api.LoadingStoryBeat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sequences the loading story: the overture reveals, the repeated question
 * sequence, then either the mix-lean beats or the plain selection reveal,
 * and finally a short shake.
 */
class LoadingStoryAnimation(
  private val startTime: Double,
  private val clock: MutableState<Time>,
  private val slots: List<*>,
  private val layoutDensity: dj7,
  private val width: Float,
  private val height: Float,
  private val spacing: Float,
  private val awaitPager: Boolean,
  private val pager: hl5,
  private val scope: CoroutineScope,
  private val motion: StoryMotion,
  private val sequenceConfig: ae7,
  private val questionsDone: MutableState<Boolean>,
  private val panelOffset: MutableState<Float>,
  private val story: State<LoadingStory?>,
  private val swirlState: MutableState<Swirl?>,
  private val overtureAt: MutableState<Time>,
  private val panelShownAt: MutableState<Time>,
  private val complimentAt: MutableState<Time>,
  private val taglineAt: MutableState<Time>,
  private val headerAt: MutableState<Time>,
  private val headerTextAt: MutableState<Time>,
  private val cardsAt: MutableState<Time>,
  private val caption: MutableState<StyledText>,
  private val captionAt: MutableState<Time>,
  private val promptAt: MutableState<Time>,
  private val answerAt: MutableState<Time>,
  private val checkAt: MutableState<Time>,
  private val progress: MutableFloatState,
  private val settledAt: MutableState<Time>,
) {

  suspend fun run() {
    // Without a story, run returns before any state is written.
    val loadingStory = story.value ?: return

    // The start is 0.85 s after startTime in clock seconds, and awaitTime suspends until the clock
    // reaches it.
    val startAt = 850 / 1000.0 + startTime
    awaitTime(clock, Time(startAt))

    // dotCount is clamped to 1..2000, so zero or a negative count still gives one dot.
    val swirl = Swirl(loadingStory.dotCount.coerceIn(1, 2000))
    // Phase grows linearly with slots.size; for example, three slots give 3 × beatPhaseSeconds.
    swirl.phase = beatPhaseSeconds * slots.size.toDouble()
    layoutSwirl(swirl, layoutDensity, width, height, spacing)
    // The swirl is published only after layoutSwirl, so readers of swirlState get a laid-out
    // swirl.
    swirlState.value = swirl
    // With awaitPager, pager.t(1) finishes before the 150 ms delay. Otherwise it is launched in
    // scope and may still be running.
    if (awaitPager) {
      pager.t(1)
    } else {
      scope.launch { pager.t(1) }
    }
    delay(Time(150 / 1000.0).toMillis())

    // Overture: schedule the reveal times one after another.
    swirl.start(clock.value.seconds)
    overtureAt.value = clock.value
    // Reveal chain: for example, with panelShownAt 10.0 and both texts present, panelAt is 10.3,
    // compliment 11.0, tagline 11.5, header 12.35, cards 12.65 and headerText 12.75. With neither
    // text present, the header comes at 11.35.
    val panelAt = 300 / 1000.0 + panelShownAt.value.seconds
    var revealAt = 550 / 1000.0 + panelAt
    if (loadingStory.compliment != null) {
      complimentAt.value = Time(150 / 1000.0 + revealAt)
      revealAt = 500 / 1000.0 + revealAt
    }
    if (loadingStory.tagline != null) {
      taglineAt.value = Time(150 / 1000.0 + revealAt)
      revealAt = 500 / 1000.0 + revealAt
    }
    headerAt.value = Time(500 / 1000.0 + revealAt)
    headerTextAt.value = Time(400 / 1000.0 + headerAt.value.seconds)
    cardsAt.value = Time(300 / 1000.0 + headerAt.value.seconds)
    delay(Time(400 / 1000.0).toMillis())

    // The first headline is assigned directly. Later rounds go through showText.
    caption.value = StyledText(loadingStory.headline, kz0(StoryPalette.headline))
    restartClock(captionAt, clock.value.seconds)
    delay(Time(headlineHoldSeconds).toMillis())

    // Repeat the question sequence until it reports that it is done.
    var round = 0
    while (true) {
      // Only the first call gets true for round == 0. Prompt and answer always share one
      // timestamp.
      playQuestionSequence(
        loadingStory,
        swirl,
        clock,
        motion,
        scope,
        round == 0,
        sequenceConfig,
        { text: StyledText ->
          showText(caption, text)
          restartClock(captionAt, clock.value.seconds)
        },
        { time: Time ->
          promptAt.value = time
          answerAt.value = time
        },
      )
      // The loop's only exit is questionsDone being true after a sequence.
      if (questionsDone.value) break
      // Between rounds there is a 700 ms pause, then the swirl restarts, the headline is shown
      // again and held for headlineHoldSeconds.
      delay(msToSeconds(700).toMillis())
      swirl.start(clock.value.seconds)
      showText(caption, styledText(loadingStory.headline, kz0(StoryPalette.headline)))
      restartClock(captionAt, clock.value.seconds)
      round++
      delay(Time(headlineHoldSeconds).toMillis())
    }

    // Polls every 120 ms until pager.s is 1. awaitSecondPage then adds its own condition.
    while (pager.s.value != 1) {
      delay(Time(120 / 1000.0).toMillis())
    }
    // The filter keeps story order, and whether it is empty picks the branch below.
    val leanBeats = loadingStory.beats.filter { it.type == BeatKind.MIX_LEAN }
    awaitSecondPage(pager)

    if (leanBeats.isEmpty()) {
      checkAt.value = clock.value
      scope.launch { motion.popCheck() }
      swirl.flash(clock.value.seconds)
      delay(Time(200 / 1000.0).toMillis())

      caption.value = StyledText(loadingStory.conclusion, kz0(kz0.d))
      restartClock(captionAt, clock.value.seconds)
      val count = loadingStory.selectionCount
      val now = clock.value.seconds
      // Selects up to selectionCount visible dots, lowest seed first. With fewer visible dots,
      // selectedCount is smaller. selectionOrder runs 0..n-1.
      val picked = swirl.dots
        .filter { it.isVisible() }
        .sortedWith(compareBy<SwirlDot> { it.seed })
        .take(count)
      swirl.selectedCount = picked.size
      picked.forEachIndexed { index, dot ->
        dot.selected = true
        dot.selectionOrder = index
      }
      swirl.selectionStart = now
      swirl.invalidate()
      delay(Time(440 / 1000.0).toMillis())

      scope.launch { motion.raise() }
      delay(Time(60 / 1000.0).toMillis())

      progress.floatValue = 1.0f
      settledAt.value = clock.value
      val settleTime = clock.value.seconds
      val settleColor = SwirlDefaults.settleColor
      // A single selection settles at a fixed point; for example, panelOffset 40 gives (195, 545).
      // Any other count uses null.
      val settleOffset = if (loadingStory.selectionCount == 1) {
        Offset(195.0f, panelOffset.value + 505.0f)
      } else {
        null
      }
      swirl.settleTime = settleTime
      swirl.settleColor = settleColor
      swirl.settleOffset = settleOffset
      // revealStart is set only while it is still zero, so an earlier start is kept.
      if (swirl.revealStart == Time(0.0)) {
        swirl.revealStart = Time(settleTime)
      }
      swirl.invalidate()
      delay(Time(260 / 1000.0).toMillis())

      scope.launch { motion.settle() }
      delay(Time(360 / 1000.0).toMillis())

      scope.launch { motion.fadeOut() }
      delay(Time(330 / 1000.0).toMillis())

      val payoff = loadingStory.themePayoff
      // The payoff replaces the conclusion only when it exists and selectionCount is 0.
      if (payoff != null && loadingStory.selectionCount == 0) {
        caption.value = StyledText(payoff.text, kz0(kz0.d))
        restartClock(captionAt, clock.value.seconds)
      }
    } else {
      // Assign every dot to a lean beat, weighted by the beats' weights.
      val weights = leanBeats.map { it.weight }
      val totalWeight = weights.sum().toFloat()
      for (dot in swirl.dots) {
        var remaining = SwirlMath.hash01(dot.seed * 43.3f) * totalWeight
        // This is the fallback when subtraction never reaches zero or below.
        dot.beatIndex = weights.size - 1
        for (i in 0 until weights.size) {
          remaining -= weights[i].toFloat()
          if (remaining <= 0.0f) {
            dot.beatIndex = i
            break
          }
        }
      }
      swirl.invalidate()
      // Unlike the other branch, the full selectionCount is set before any dot is selected.
      swirl.selectedCount = loadingStory.selectionCount
      swirl.revealStart = clock.value
      swirl.invalidate()
      checkAt.value = clock.value
      swirl.flash(clock.value.seconds, 450 / 1000.0, 100 / 1000.0)

      var selectedSoFar = 0
      for ((index, beat) in leanBeats.withIndex()) {
        awaitSecondPage(pager)
        val isLast = index == leanBeats.lastIndex
        // Throws IllegalStateException if a MIX_LEAN beat has no detail.
        val detail = checkNotNull(beat.mixLeanDetail) { "leanBeats are filtered to MIX_LEAN" }
        val percent = detail.percent
        // For example, percent 10 gives 0.25, 80 gives 0.8 and 150 gives 1.0.
        val lean = (percent / 100.0f).coerceIn(0.25f, 1.0f)
        caption.value = StyledText(beat.text, kz0(StoryPalette.beatText))
        restartClock(captionAt, clock.value.seconds)

        // Highlight and rescale the dots that belong to this beat.
        val now = clock.value.seconds
        val highlight = SwirlMath.highlightSeconds
        for (dot in swirl.dots) {
          if (dot.isVisible() && dot.beatIndex == index) {
            // scale = 0.7 + 0.7 × percent / 100 and is not clamped: 0 gives 0.7, 50 gives 1.05 and
            // 100 gives 1.4.
            val scale = (percent / 100.0f * 0.7f - 0.3f) * 1.0f + 1.0f
            if (dot.scale != scale) {
              // Only a changed scale records the value shown now as the start point, so an
              // unchanged scale keeps its earlier timing.
              dot.previousScale = Swirl.scaleAt(dot, now)
              dot.scale = scale
              dot.scaleChangedAt = now
            }
            dot.highlightStart = now
            dot.highlightEnd = now + highlight
          }
        }
        swirl.invalidate()
        // leanIn and leanOut run in scope alongside these delays.
        scope.launch { motion.leanIn(lean) }
        delay(Time(380 / 1000.0).toMillis())

        scope.launch { motion.leanOut(lean) }
        delay(Time(90 / 1000.0).toMillis())

        progress.floatValue = lean
        // The last beat takes all remaining selections.
        var picks: Int
        // Earlier beats are capped by the remaining budget, and the last takes the rest. For
        // example, total 10 with counts 4 and 8 gives 4, then 6, then 0.
        if (isLast) {
          picks = loadingStory.selectionCount - selectedSoFar
        } else {
          picks = detail.count
          val remaining = loadingStory.selectionCount - selectedSoFar
          if (picks > remaining) {
            picks = remaining
          }
        }
        settledAt.value = clock.value
        val pickTime = clock.value.seconds
        val dots = swirl.dots
        if (swirl.revealStart == Time(0.0)) {
          swirl.revealStart = Time(pickTime)
        }
        // Order continues from the count already selected, so selectionOrder keeps rising across
        // beats.
        var order = dots.count { it.selected }
        val bySeed: (SwirlDot) -> Float = { it.seed }
        // This beat's unselected visible dots come first, then the others fill any shortfall, each
        // group in seed order.
        val own = dots
          .filter { it.isVisible() && !it.selected && it.beatIndex == index }
          .sortedWith(compareBy(bySeed))
        val others = dots
          .filter { it.isVisible() && !it.selected && it.beatIndex != index }
          .sortedWith(compareBy(bySeed))
        for (dot in (own + others).take(picks)) {
          dot.selected = true
          dot.selectionOrder = order
          // Each reveal is staggered by seed after pickTime.
          dot.revealAt = dot.seed.toDouble() * SwirlMath.revealStagger + pickTime
          order++
        }
        swirl.invalidate()
        selectedSoFar += picks

        // Only the last beat settles the swirl, with no offset, and shows the conclusion.
        if (isLast) {
          val settleTime = clock.value.seconds
          swirl.settleTime = settleTime
          swirl.settleColor = SwirlDefaults.settleColor
          swirl.settleOffset = null
          if (swirl.revealStart == Time(0.0)) {
            swirl.revealStart = Time(settleTime)
          }
          swirl.invalidate()
          caption.value = StyledText(loadingStory.conclusion, kz0(kz0.d))
          restartClock(captionAt, clock.value.seconds)
        }
        scope.launch { motion.resetLean() }
        val hold = if (isLast) {
          // The last beat holds 210 ms less than holdSeconds(beat).
          Time(holdSeconds(beat) - 210 / 1000.0).toMillis()
        } else {
          Time(holdSeconds(beat)).toMillis()
        }
        delay(hold)
      }
    }

    // Closing shake: five alternating swings, then back to rest.
    for (i in 0 until 5) {
      // animateTo suspends, so the swings play in turn: +6, −6, +6, −6, +6 at 95 ms each, then 150
      // ms back to 0.
      motion.shake.animateTo(
        if (i % 2 == 1) -6.0f else 6.0f,
        tween(durationMillis = Time(95 / 1000.0).toMillis().toInt()),
      )
    }
    motion.shake.animateTo(0.0f, tween(durationMillis = msToSeconds(150).toMillis().toInt()))
  }

  /** Polls until the pager rests on the second page. */
  private suspend fun awaitSecondPage(pager: hl5) {
    // Polls every 120 ms until pager.k() is 1 and pager.k.a() is false.
    while (!(pager.k() == 1 && !pager.k.a())) {
      delay(Time(120 / 1000.0).toMillis())
    }
  }
}
