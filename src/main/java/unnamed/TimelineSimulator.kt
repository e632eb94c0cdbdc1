/*
 * Sequences a particle board animation through an optional intro, an optional step sequence, an
 * optional countdown and a repeating rotation of scheduled stages, all paced against the shared
 * clock in timeState. run is the only public entry; for each stage it calls runStage, which waits,
 * records the active stage in the shared MutableState fields, runs that stage's play function and
 * then waits for the stage's length. A stage index written into deadlineState, which
 * playLeaderboard also receives, is checked every frame by waitFor, so a pending request cuts the
 * current wait short and run jumps to that index next. settleBoard pools or returns launched
 * particles between rounds, and playSteps fires the step particles, replaying them with a spread
 * when autoAdvance restarts the rotation. Sound cues and board.follow are launched on the given
 * scope so they never hold up the timeline.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Drives challenge board stages and timing. */
class TimelineSimulator(
    private val timeState: MutableState<TimeSpan>,
    private val board: ParticleSystem,
    private val hasIntro: Boolean,
    private val configKey: String,
    private val sustain: Boolean,
    private val autoAdvance: Boolean,
    private val isPaused: Boolean,
    private val hasCountdown: Boolean,
    private val dayCount: Int,
    private val schedule: List<ChallengeFlow>,
    private val targetScore: TimeSpan,
    private val bonusAmount: TimeSpan,
    private val selectedState: MutableState<TimeSpan>,
    private val holdState: MutableState<TimeSpan>,
    private val stepTotal: Int,
    private val itemList: List<Int>,
    private val selectedIndex: Int?,
    private val themeKind: ChallengeTheme,
    private val sumState: MutableState<TimeSpan>,
    private val counter: MutableIntState,
    private val progressState: MutableState<TimeSpan>,
    private val startState: MutableState<TimeSpan>,
    private val totalState: MutableState<TimeSpan>,
    private val calendarList: List<Any>,
    private val dayState: MutableState<ChallengeFlow?>,
    private val weekState: MutableState<TimeSpan>,
    private val deadlineState: MutableState<Int?>,
    private val timerState: MutableState<TimeSpan>,
    private val indexCounter: MutableIntState,
    private val levelCount: Int,
    private val rewardList: List<Any>,
    private val hintList: List<Any>,
    private val sectionIndex: Int,
    private val choiceList: List<Any>,
    private val isTimed: Boolean,
    private val interval: Double,
    private val stepList: List<Any>,
    private val tierList: List<Any>,
    private val ratio: Float,
    private val badgeList: List<Any>,
    private val trophyList: List<Any>,
    private val streakList: List<Any>,
    private val milestoneList: List<Any>,
    private val shapeList: List<Any>,
    private val duration: Double,
    private val layout: BeatLayout,
    private val progressStateX: MutableState<TimeSpan>,
    private val leaderboardList: List<Any>,
    private val lensSource: LensSource,
    private val ruleList: List<Any>,
    private val markerList: List<Any>,
    private val stairList: List<Any>,
    private val finaleShown: MutableState<Boolean>,
    private val entryList: List<Any>,
    private val rankList: List<Any>
) {
    suspend fun run(scope: CoroutineScope) {
        // The target passed is the absolute time 0.001 s, not an offset from now, so this only
        // waits while the clock is still below that point.
        Timing.awaitTime(timeState, TimeSpan(1.toDouble() / 1000.0))

        // Advance the board to the current animation time.
        board.syncTo(timeState.value)
        // Records the clock after the board has been synced.
        selectedState.value = timeState.value

        if (hasIntro) {
            board.showCaptions(1, listOf(configKey), timeState.value, ChallengeChart.captionDuration, true)
            // Pooled particles reach the pool at now plus uiWave, and holdState is set one holdGap
            // after that so the wait below can add holdTail to it.
            if (sustain) {
                // Send every launched particle towards the pool position.
                val poolAt = TimeSpan(timeState.value.seconds + ChallengeChart.uiWave.seconds)
                val target = ChallengeChart.poolTarget
                // Particles whose launchTime is exactly TimeSpan.Zero count as not really launched
                // and are skipped, both here and in settleBoard.
                board.particles.filter { it.isLaunched() && it.launchTime != TimeSpan.Zero }.forEach {
                    it.targetTime = poolAt
                    it.target = target
                }
                board.invalidate()
                holdState.value = TimeSpan(poolAt.seconds + Timing.holdGap.seconds)
            }
        }
        Timing.awaitTime(timeState, TimeSpan(timeState.value.seconds + ChallengeChart.uiWave.seconds))
        // When sustain is set without hasIntro, holdState is not written above, so this wait uses
        // whatever value it already held.
        if (sustain) {
            Timing.awaitTime(
                timeState,
                TimeSpan(ChallengeChart.timeOf(holdState).seconds + ChallengeChart.holdTail.seconds)
            )
        }

        // A paused run never plays the steps; it only stamps totalState so code reading it sees
        // the sequence as finished at the current time.
        if (autoAdvance && !isPaused) {
            playSteps(
                scope, board, timeState, stepTotal, itemList, selectedIndex, configKey, themeKind,
                sumState, counter, progressState, startState, totalState, false
            )
        } else if (isPaused) {
            totalState.value = timeState.value
        }

        // The countdown runs once here, before the rotation; the COUNTDOWN branch inside the loop
        // does nothing.
        if (hasCountdown) {
            runStage(
                timeState, isPaused, selectedIndex, board, dayState, weekState, deadlineState, timerState,
                ChallengeFlow.COUNTDOWN, ChallengeChart.countdownDuration, ChallengeChart.stageDelay, null
            ) { playCountdown(board, calendarList, timeState) }
            settleBoard(timeState, board, selectedIndex, weekState, dayState, timerState)
        }

        var nextIndex = 0
        // Nothing in the loop changes dayCount or schedule, so once entered it keeps cycling
        // through schedule until the coroutine is cancelled.
        while (dayCount > 0 && schedule.isNotEmpty()) {
            // A requested stage index takes priority over the normal rotation.
            val requested = deadlineState.value
            // Clearing the request before dispatch lets runStage and waitFor treat any new
            // non-null value as a fresh interruption; a requested value must be a valid index into
            // schedule.
            deadlineState.value = null
            val index = requested ?: nextIndex
            indexCounter.intValue = index
            // Stages reached through a request start after resumeDelay instead of the normal
            // stageDelay.
            val delay = if (requested == null) ChallengeChart.stageDelay else ChallengeChart.resumeDelay
            when (schedule[index]) {
                ChallengeFlow.COUNTDOWN -> {}
                ChallengeFlow.DAYS_REACHED -> runStage(
                    timeState, isPaused, selectedIndex, board, dayState, weekState, deadlineState, timerState,
                    ChallengeFlow.DAYS_REACHED, ChallengeChart.daysDuration, delay, null
                ) { playDaysReached(levelCount, board, rewardList, timeState, hintList, sectionIndex) }
                ChallengeFlow.DAYS_PRACTICED -> runStage(
                    timeState, isPaused, selectedIndex, board, dayState, weekState, deadlineState, timerState,
                    ChallengeFlow.DAYS_PRACTICED, targetScore, delay, null
                ) {
                    playDaysPracticed(
                        board, choiceList, timeState, targetScore, isTimed, interval, stepList, tierList,
                        ratio, badgeList
                    )
                }
                ChallengeFlow.DAYS_BY_TYPE -> runStage(
                    timeState, isPaused, selectedIndex, board, dayState, weekState, deadlineState, timerState,
                    ChallengeFlow.DAYS_BY_TYPE, bonusAmount, delay, null
                ) { playDaysByType(board, trophyList, timeState, bonusAmount, streakList, milestoneList, ratio) }
                ChallengeFlow.GLOBE -> runStage(
                    timeState, isPaused, selectedIndex, board, dayState, weekState, deadlineState, timerState,
                    ChallengeFlow.GLOBE, ChallengeChart.globeDuration, delay, null
                ) { playGlobe(board, shapeList, timeState, duration, layout, progressStateX) }
                ChallengeFlow.HOURGLASS -> runStage(
                    timeState, isPaused, selectedIndex, board, dayState, weekState, deadlineState, timerState,
                    ChallengeFlow.HOURGLASS, ChallengeChart.hourglassDuration, delay, null
                ) { playHourglass(board, leaderboardList, timeState, lensSource, ruleList, markerList) }
                ChallengeFlow.STAIRCASE -> runStage(
                    timeState, isPaused, selectedIndex, board, dayState, weekState, deadlineState, timerState,
                    ChallengeFlow.STAIRCASE, ChallengeChart.daysDuration, delay, null
                ) {
                    playStaircase(selectedIndex, stepTotal, board, stairList, timeState, hintList, sectionIndex)
                }
                ChallengeFlow.LEADERBOARD -> {
                    // The finale only plays when the leaderboard follows the globe stage.
                    val afterGlobe = dayState.value == ChallengeFlow.GLOBE
                    // With an intro, runStage skips its own pre-stage wait and runs the finale
                    // instead, and it also leaves timerState unchanged.
                    val intro: (suspend () -> Unit)? = if (afterGlobe) {
                        suspend { runFinale(scope, timeState, board, themeKind, progressStateX) }
                    } else {
                        null
                    }
                    finaleShown.value = afterGlobe
                    runStage(
                        timeState, isPaused, selectedIndex, board, dayState, weekState, deadlineState, timerState,
                        ChallengeFlow.LEADERBOARD, ChallengeChart.leaderboardDuration, delay, intro
                    ) {
                        playLeaderboard(
                            entryList, board, rankList, timeState, afterGlobe, scope, deadlineState, themeKind
                        )
                    }
                }
            }
            // Wraps the rotation: with four stages, index 3 gives nextIndex 0; a requested index
            // also continues from its own successor.
            nextIndex = (index + 1) % schedule.size
            // Only a full, uninterrupted pass that ends on the last schedule entry settles the
            // board and may restart the step sequence.
            if (index == schedule.size - 1 && deadlineState.value == null && !isPaused) {
                settleBoard(timeState, board, selectedIndex, weekState, dayState, timerState)
                if (autoAdvance) {
                    Timing.awaitTime(
                        timeState,
                        TimeSpan(timeState.value.seconds + ChallengeChart.rerunDelay.seconds)
                    )
                    // These are the same states playSteps fills in as stepsStarted, titleShown,
                    // stepsEnded and finished, plus the step counter, so they are zeroed before
                    // the replay.
                    sumState.value = TimeSpan.Zero
                    startState.value = TimeSpan.Zero
                    totalState.value = TimeSpan.Zero
                    progressState.value = TimeSpan.Zero
                    counter.intValue = 0
                    playSteps(
                        scope, board, timeState, stepTotal, itemList, selectedIndex, configKey, themeKind,
                        sumState, counter, progressState, startState, totalState, true
                    )
                }
            }
        }
    }

    // settledAt receives weekState, the same state runStage uses as its stage-gap marker, and
    // stage and stageStart are the shared dayState and timerState.
    private suspend fun settleBoard(
        time: MutableState<TimeSpan>,
        board: ParticleSystem,
        selected: Int?,
        settledAt: MutableState<TimeSpan>,
        stage: MutableState<ChallengeFlow?>,
        stageStart: MutableState<TimeSpan>
    ) {
        settledAt.value = time.value
        board.settle(time.value)
        val particles = board.particles
        // With a selection, every launched particle moves into the pool; without one, only those
        // flagged pendingReturn head back home.
        if (selected != null) {
            val now = time.value
            // Shots that have not launched yet keep their places ahead of the pooled ones.
            val waiting = particles.count { it.kind == ParticleKind.SHOT && !it.isLaunched() }
            particles.filter { it.isLaunched() && it.launchTime != TimeSpan.Zero }
                .forEachIndexed { index, particle ->
                    board.assign(particle, ParticleGroup.POOL, now, now, ParticleTint.GREY, ParticleKind.SHOT)
                    particle.pooled = true
                    particle.poolEnd = TimeSpan(Timing.poolDelay(particle).seconds + now.seconds)
                    // Pool slots start after the waiting shots: with 10 particles and 3 waiting
                    // shots, the first pooled particle gets (0 + 3 + 1) / 10 = 0.4 and the next
                    // 0.5.
                    particle.poolFraction = (index + waiting + 1).toFloat() / particles.size
                }
            board.invalidate()
        } else {
            val now = time.value
            // Clearing pendingReturn makes each particle return only once, even if settleBoard
            // runs again.
            particles.filter { it.isLaunched() && it.launchTime != TimeSpan.Zero && it.pendingReturn }.forEach {
                it.pendingReturn = false
                it.targetTime = now
                it.target = Offset(it.homeX, it.homeY)
            }
            board.invalidate()
        }
        Timing.awaitTime(time, TimeSpan(time.value.seconds + ChallengeChart.settleDelay.seconds))
        // Clearing the stage and its start only after the settle wait keeps the previous stage
        // visible while particles move.
        stage.value = null
        stageStart.value = TimeSpan.Zero
    }

    private suspend fun scrollHeader(board: ParticleSystem, target: Float) {
        // The start value comes from the current header offset, for example an offset of 171 gives
        // (271 - 171) / 50 = 2; animate suspends until the linear tween over spreadDuration
        // finishes, calling board.scrollTo each frame.
        animate(
            (271f - board.header.offset) / 50f,
            target,
            animationSpec = tween(ChallengeChart.spreadDuration.toMillis().toInt(), easing = LinearEasing)
        ) { value, _ -> board.scrollTo(value) }
    }

    private suspend fun playSteps(
        scope: CoroutineScope,
        board: ParticleSystem,
        time: MutableState<TimeSpan>,
        count: Int,
        steps: List<Int>,
        selected: Int?,
        title: String,
        theme: ChallengeTheme,
        stepsStarted: MutableState<TimeSpan>,
        counter: MutableIntState,
        titleShown: MutableState<TimeSpan>,
        stepsEnded: MutableState<TimeSpan>,
        finished: MutableState<TimeSpan>,
        spread: Boolean
    ) {
        // Cues are launched rather than awaited so sound never delays the step timing.
        scope.launch { theme.cue(3) }
        val now = time.value
        val spreadDuration = ChallengeChart.spreadDuration
        board.spreadStart = now
        board.spreadDuration = spreadDuration
        board.spreadDelay = TimeSpan.Zero
        board.spreadOrigin = ChallengeChart.spreadOrigin
        board.invalidate()
        // Only the replay after a full rotation passes spread as true; the first run leaves
        // waiting shots where they are.
        if (spread) {
            // Scatter the waiting shots along the baseline over half the spread time.
            val start = time.value
            val window = TimeSpan(0.5f.toDouble() * spreadDuration.seconds)
            board.particles.filter { !it.isLaunched() && it.kind == ParticleKind.SHOT }.forEach { particle ->
                val target = Offset(particle.homeX, board.baseline)
                ParticleSystem.resetLaunch(particle, TimeSpan.Zero)
                // Each shot lands at start plus its noise sample times half the spread time, so
                // with a 2 s spread and a sample of 0.3 it arrives 0.3 s after start; the seed
                // keeps each particle's delay the same on every replay.
                particle.targetTime =
                    TimeSpan(Noise.sample(particle.seed * 53.1f).toDouble() * window.seconds + start.seconds)
                particle.target = target
            }
            board.spreadShift = TimeSpan.Zero
            board.invalidate()
        }
        // The header scroll must finish before the first step fires, because this call suspends
        // for the whole tween.
        scrollHeader(board, 1f)
        scope.launch { theme.cue(4) }
        stepsStarted.value = time.value
        // The total gap budget is shared across the steps and capped: a 4 s total over 8 steps
        // gives 0.5 s each unless maxStepGap is smaller.
        val gap = ChallengeChart.maxStepGap.coerceAtMost(
            TimeSpan(ChallengeChart.stepGapTotal.seconds * (1f / count).toDouble())
        )
        // steps must hold at least count entries, since step n fires steps[n - 1]; a count of zero
        // fires nothing.
        for (step in 1..count) {
            counter.intValue = step
            val index = step - 1
            board.fire(steps[index], time.value, null, null, ParticleTint.GREY, ParticleKind.SHOT, 0.0)
            // The selected step holds for labelHold with the title shown instead of the normal
            // gap.
            if (selected == null || index != selected) {
                Timing.awaitTime(time, TimeSpan(time.value.seconds + gap.seconds))
            } else {
                board.showTitle(title, time.value)
                titleShown.value = time.value
                Timing.awaitTime(time, TimeSpan(time.value.seconds + Timing.labelHold.seconds))
            }
        }
        stepsEnded.value = time.value
        Timing.awaitTime(time, TimeSpan(time.value.seconds + ChallengeChart.finishDelay.seconds))
        finished.value = time.value
        board.finish(time.value)
        // board.follow keeps running on scope after this function returns.
        scope.launch { board.follow(time) }
    }

    // Returns at once for a zero duration; otherwise it only ends when the clock reaches the end
    // time or a request appears, checking once per frame, and it never moves the clock itself.
    private suspend fun waitFor(time: State<TimeSpan>, interrupt: MutableState<Int?>, duration: TimeSpan) {
        val end = TimeSpan(time.value.seconds + duration.seconds)
        // Stops early once another stage has been requested.
        while (time.value.seconds < end.seconds) {
            if (interrupt.value != null) {
                break
            }
            withFrameNanos { }
        }
    }

    private suspend fun runStage(
        time: MutableState<TimeSpan>,
        paused: Boolean,
        selected: Int?,
        board: ParticleSystem,
        stage: MutableState<ChallengeFlow?>,
        stageGap: MutableState<TimeSpan>,
        request: MutableState<Int?>,
        stageStart: MutableState<TimeSpan>,
        kind: ChallengeFlow,
        duration: TimeSpan,
        delay: TimeSpan,
        intro: (suspend () -> Unit)?,
        body: suspend () -> Unit
    ) {
        // Three entry paths: an intro replaces the wait when a stage is already active; with no
        // active stage the stage delay applies, or none when paused; switching directly from
        // another stage marks the gap and waits settleDelay.
        val hasIntro = stage.value != null && intro != null
        if (hasIntro) {
            intro!!.invoke()
        } else if (stage.value == null) {
            waitFor(time, request, if (paused) TimeSpan.Zero else delay)
        } else {
            stageGap.value = time.value
            waitFor(time, request, ChallengeChart.settleDelay)
        }
        // A request that arrives during the entry wait abandons this stage before it changes any
        // state, so run moves on to the requested index.
        if (request.value != null) {
            return
        }
        stage.value = kind
        // After an intro the previous stage's start time is kept.
        if (!hasIntro) {
            stageStart.value = time.value
        }
        stageGap.value = TimeSpan.Zero
        if (selected != null) {
            board.markSelection(time.value)
        }
        // The body runs to completion before the timed wait, and only that final wait of stageTail
        // plus duration can be cut short by a request.
        body()
        waitFor(time, request, TimeSpan(Timing.stageTail.seconds + duration.seconds))
    }

    private suspend fun runFinale(
        scope: CoroutineScope,
        time: MutableState<TimeSpan>,
        board: ParticleSystem,
        theme: ChallengeTheme,
        burstShown: MutableState<TimeSpan>
    ) {
        // Cues 5, 6 and 7 are spaced by finaleIntro, finaleMiddle and finaleLate, and each one is
        // launched so the waits alone set the pace.
        scope.launch { theme.cue(5) }
        Timing.awaitTime(time, TimeSpan(time.value.seconds + ChallengeChart.finaleIntro.seconds))
        scope.launch { theme.cue(6) }
        Timing.awaitTime(time, TimeSpan(time.value.seconds + ChallengeChart.finaleMiddle.seconds))
        scope.launch { theme.cue(7) }
        Timing.awaitTime(time, TimeSpan(time.value.seconds + ChallengeChart.finaleLate.seconds))
        burstShown.value = time.value
        val now = time.value
        val burstTail = ChallengeChart.burstTail
        board.burstStart = now
        board.burstDuration = ChallengeChart.burstDuration
        board.burstScale = 7.0f
        board.burstOrigin = ChallengeChart.burstOrigin
        board.burstFadeStart = now
        board.burstFade = 0.08f
        // The fade lasts burstTail, the same span as the final wait, so the finale returns as the
        // fade ends.
        board.burstFadeDuration = burstTail
        board.invalidate()
        scope.launch { theme.cue(8) }
        Timing.awaitTime(time, TimeSpan(time.value.seconds + burstTail.seconds))
    }
}
