/*
 * Drives a timer dial's animation sequence as a resumable coroutine whose label records which
 * suspending step to resume at. It starts a particle burst around the origin, waits, and then
 * loads the preset list. With fewer than two presets it only fades the ticker in. Otherwise it
 * snaps to the preset nearest 60, sweeps toward the preset nearest 5, drains to zero and finally
 * sweeps to the preset nearest 20. Locals that outlive a suspension are spilled into presets,
 * presetValue, lastMinute, lastHour and scope, and labels 4 to 6 restore them on resume.
 */
package unnamed

import kotlin.math.abs

class TimerPresetSync(
    @JvmField val store: BeatCache,
    @JvmField val mode: Int,
    @JvmField val recorder: ParticleSystem,
    @JvmField val controller: TimerController,
    @JvmField val ticker: uk,
    @JvmField val alarm: yq2,
    @JvmField val sampler: uk,
    @JvmField val activeState: s15,
    @JvmField val speedState: s15,
    @JvmField val minuteState: s15,
    @JvmField val pendingState: s15,
    @JvmField val runningState: s15,
    @JvmField val progressState: s15,
    completion: hb1?
) : ln7(2, completion), or2 {
    /**
     * Spilled copy of the loaded preset list. It is kept only while a later step still needs it
     * and is cleared before the final reset suspends.
     */
    @JvmField
    var presets: List<Int>? = null
    @JvmField
    var presetValue: hc6? = null
    /**
     * Spilled minute target, the preset nearest 60, restored when resuming at labels 4 to 6.
     */
    @JvmField
    var lastMinute: Int = 0
    /**
     * Spilled hour target, the preset nearest 5, restored when resuming at labels 4 to 6.
     */
    @JvmField
    var lastHour: Int = 0
    /**
     * Resume point from 0 to 7; any other value is reported and p returns null.
     */
    @JvmField
    var label: Int = 0
    /**
     * Receiver scope stored by n. It is cleared before the later suspensions, after which no step
     * launches further jobs in it.
     */
    @JvmField
    var scope: Any? = null

    companion object {
        /**
         * Snaps a raw dial reading to the closest preset and persists it only when it differs from
         * value.u. For presets [10, 25, 45] and raw 30.0 the distances are 20, 5 and 15, so 25 is
         * chosen. Ties keep the earlier preset, and an empty list makes minBy throw
         * NoSuchElementException.
         */
        @JvmStatic
        fun applyNearestMinute(presets: List<Int>, value: hc6, latestController: TimerController, raw: Float) {
            val nearest = presets.minBy { p -> abs(p - raw) }
            if (nearest != value.u) {
                value.u = nearest
                k98.c()
                latestController.settings.timerPrefs().setPresetMinutes(nearest)
            }
        }
    }

    /**
     * Entry point for the two-argument lambda: the receiver is the coroutine scope, which n copies
     * into a fresh instance that then runs from label 0.
     */
    override fun i(receiver: Any?, completion: Any?): Any? {
        val coroutineScope = receiver as rc1
        return (n(completion as hb1, coroutineScope) as TimerPresetSync).p(x68.a)
    }

    /**
     * Copies every captured state holder into a new instance with the given completion and stores
     * the scope, so each invocation gets its own label and spilled fields.
     */
    override fun n(completion: hb1, value: Any?): hb1 {
        val copy = TimerPresetSync(
            store, mode, recorder, controller, ticker, alarm, sampler,
            activeState, speedState, minuteState, pendingState, runningState, progressState, completion
        )
        copy.scope = value
        return copy
    }

    override fun p(result: Any?): Any? {
        val coroutineScope = scope as rc1?
        val step = label
        val running = runningState
        val pending = pendingState
        val finish = alarm
        val unit = x68.a
        val active = activeState
        val beats = store
        val system = recorder
        val suspended = sc1.COROUTINE_SUSPENDED
        var minute = 0
        var hour = 0
        var ref: hc6? = null
        var options: List<Int>? = null
        // The nested labelled runs let a resumed label jump into the middle of the sequence.
        // Leaving l4 lands at the preset load, l3 at the minute-to-hour sweep, l2 at the drain and
        // l1 at the final reset.
        run l1@{
            run l2@{
                run l3@{
                    run l4@{
                        when (step) {
                            0 -> {
                                id3.T(result)
                                val frame = beats.state as ClockState
                                beats.update(frame.time, mode)
                                // If the particle system is already active, the burst is only
                                // advanced and released at the current frame time, and the job
                                // ends here without animating the dial.
                                if (system.isActive()) {
                                    system.advance(frame.time)
                                    system.release(frame.time)
                                    TimerAnimations.tweenSpec
                                    active.setValue(true)
                                    return unit
                                }
                                // Otherwise it waits out the start delay; label 1 resumes directly
                                // into the burst setup below.
                                val wait = g22.d(TimerAnimations.startDelay)
                                scope = coroutineScope
                                label = 1
                                if (fb5.d0(wait, this) === suspended) {
                                    return suspended
                                }
                            }
                            1 -> id3.T(result)
                            2 -> {
                                id3.T(result)
                                return@l4
                            }
                            // Label 3 follows the ticker fade on the short-preset path and only
                            // finishes.
                            3 -> {
                                id3.T(result)
                                finish.l()
                                return unit
                            }
                            4 -> {
                                hour = lastHour
                                minute = lastMinute
                                ref = presetValue
                                options = presets
                                id3.T(result)
                                return@l3
                            }
                            5 -> {
                                hour = lastHour
                                minute = lastMinute
                                ref = presetValue
                                options = presets
                                id3.T(result)
                                return@l2
                            }
                            6 -> {
                                hour = lastHour
                                minute = lastMinute
                                ref = presetValue
                                options = presets
                                id3.T(result)
                                return@l1
                            }
                            7 -> {
                                id3.T(result)
                                TimerAnimations.tweenSpec
                                running.setValue(false)
                                finish.l()
                                return unit
                            }
                            else -> {
                                a20.l("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        system.advance((beats.state as ClockState).time)
                        val origin = xc5.e
                        TimerAnimations.tweenSpec
                        // The speed state sets the burst radius; a NaN speed also fails the
                        // positive test and takes the fallback.
                        val speed = (speedState.getValue() as Number).toFloat()
                        // a non-positive speed falls back to the lower packed float of the origin
                        val radius = speed.takeIf { it > 0.0f } ?: Float.fromBits((origin and 0xffffffffL).toInt())
                        val startTime = (beats.state as ClockState).time
                        system.origin = origin
                        system.radius = radius
                        system.startTime = startTime
                        // Elapsed time, velocity and sweepStart are zeroed so that the burst
                        // restarts from startTime.
                        system.elapsed = 0.0
                        system.velocity = 0.0
                        system.sweepStart = 0.0
                        val all = system.particles
                        val count = all.size
                        var index = 0
                        // Every particle is first given order -1, so any particle not ranked below
                        // stays unranked.
                        while (index < count) {
                            val item = all[index]
                            index++
                            (item as Particle).order = -1
                        }
                        val eligible = ArrayList<Any?>()
                        val total = all.size
                        var position = 0
                        while (position < total) {
                            val item = all[position]
                            position++
                            val particle = item as Particle
                            if (particle.isVisible()) {
                                // A particle qualifies only when it is visible and either g22.c
                                // accepts its spawn time against 0.0 or it spawned no later than
                                // startTime.
                                if (g22.c(particle.spawnTime, 0.0) || particle.spawnTime.compareTo(startTime) <= 0) {
                                    eligible.add(item)
                                }
                            }
                        }
                        // The eligible list goes through ez0.v1 with ParticleSortOrder(24) and
                        // then ez0.x1 with 96, and visibleCount is set to the size of that result.
                        val chosen = ez0.x1(ez0.v1(eligible, ParticleSortOrder(24)), 96)
                        system.visibleCount = chosen.size
                        var rank = 0
                        // The chosen particles are ranked 0, 1, 2 and so on, in the order
                        // DistanceComparator gives relative to the origin.
                        for (item in ez0.v1(chosen, DistanceComparator(system, origin))) {
                            (item as Particle).order = rank
                            rank++
                        }
                        system.invalidate()
                        // This wait covers both the spread duration and the particle delay before
                        // label 2 moves on to loading presets.
                        val settle = g22.d(ParticleTimings.spreadDuration + TimerAnimations.particleDelay)
                        scope = coroutineScope
                        label = 2
                        if (fb5.d0(settle, this) === suspended) {
                            return suspended
                        }
                    }
                    val model = controller
                    @Suppress("UNCHECKED_CAST")
                    val loaded = model.presetSource.presets.getValue() as List<Int>
                    options = loaded
                    val snapper = sampler
                    // With presets [10, 25, 45], minute is 45 (distance 15 from 60) and hour is 10
                    // (distance 5 from 5). The minute is written to the timer preferences
                    // immediately.
                    if (loaded.size >= 2) {
                        minute = loaded.minBy { abs(it - 60) }
                        hour = loaded.minBy { abs(it - 5) }
                        val created = hc6()
                        created.u = minute
                        ref = created
                        model.settings.timerPrefs().setPresetMinutes(minute)
                        val target = minute.toFloat()
                        TimerAnimations.tweenSpec
                        // The sweep starts at the current frame time. For 45 minutes the angle
                        // below is three quarters of a turn, about 4.712 radians.
                        system.sweepStart = (beats.state as ClockState).time
                        // one full turn of the dial per 60 minutes
                        system.sweepAngle = target / 60.0f * 2.0f * 3.1415927f
                        system.invalidate()
                        minuteState.setValue(target)
                        // All locals still needed are spilled before the snapper call so that
                        // label 4 can restore them.
                        scope = coroutineScope
                        presets = loaded
                        presetValue = created
                        lastMinute = minute
                        lastHour = hour
                        label = 4
                        if (snapper.f(this, 1.0f) === suspended) {
                            return suspended
                        }
                        // A result without suspension jumps to the minute-to-hour sweep, the same
                        // place label 4 resumes.
                        return@l3
                    }
                    // With fewer than two presets the dial sweeps are skipped: the burst is
                    // released, a job on the snapper is launched in scope, and the ticker fades to
                    // 1 before finishing.
                    system.release((beats.state as ClockState).time)
                    TimerAnimations.tweenSpec
                    active.setValue(true)
                    th1.E(coroutineScope, null, AnimatableJob(snapper, null, 1), 3)
                    val fade = TimerAnimations.fadeSpec
                    scope = null
                    presets = null
                    label = 3
                    if (uk.a(ticker, 1.0f, fade, null, this, 12) === suspended) {
                        return suspended
                    }
                    finish.l()
                    return unit
                }
                // The pending value starts at the minute preset and is animated toward the hour
                // preset while a job on the ticker runs alongside. The listener receives the
                // presets and the holder.
                val pendingTarget = minute.toFloat()
                TimerAnimations.tweenSpec
                pending.setValue(pendingTarget)
                running.setValue(true)
                active.setValue(true)
                th1.E(coroutineScope, null, AnimatableJob(ticker, null, 2), 3)
                val sweep = pk1.a(pendingTarget)
                val sweepSpec = yx8.m0(g22.d(TimerAnimations.sweepDuration).toInt(), 0, k32.c, 2)
                val sweepListener = PresetSweepListener(recorder, options, ref, controller, pendingState, minuteState, 4)
                scope = null
                presets = options
                presetValue = ref
                lastMinute = minute
                lastHour = hour
                label = 5
                if (uk.a(sweep, hour.toFloat(), sweepSpec, sweepListener, this, 4) === suspended) {
                    return suspended
                }
            }
            // The drain animates from the hour preset to 0, with SweepEndListener given the
            // particle system and the pending state.
            val drain = pk1.a(hour.toFloat())
            val drainSpec = yx8.m0(g22.d(TimerAnimations.drainDuration).toInt(), 0, k32.b, 2)
            val drainListener = SweepEndListener(0, system, pending)
            scope = null
            presets = options
            presetValue = ref
            lastMinute = minute
            lastHour = hour
            label = 6
            if (uk.a(drain, 0.0f, drainSpec, drainListener, this, 4) === suspended) {
                return suspended
            }
        }
        // Any sweep angle above -1 is forced to -1 and redrawn; an angle of -1 or less is left
        // untouched.
        if (-1.0f < system.sweepAngle) {
            system.sweepAngle = -1.0f
            system.invalidate()
        }
        system.release((beats.state as ClockState).time)
        TimerAnimations.tweenSpec
        progressState.setValue(0.0f)
        val reset = pk1.a(0.0f)
        // options is non-null here because this point is reached only after at least two presets
        // were loaded. With [10, 25, 45] the reset target is 25, and for a tie such as [10, 30]
        // the earlier 10 wins.
        val resetTarget = options!!.minBy { abs(it - 20) }.toFloat()
        val resetSpec = yx8.m0(g22.d(TimerAnimations.resetDuration).toInt(), 0, k32.b, 2)
        val resetListener = ResetSweepListener(hour, progressState, pendingState, minuteState, options, ref, controller)
        // The list and holder fields are dropped before the last suspension, because label 7 only
        // clears the running state and finishes.
        scope = null
        presets = null
        presetValue = null
        lastMinute = minute
        lastHour = hour
        label = 7
        if (uk.a(reset, resetTarget, resetSpec, resetListener, this, 4) === suspended) {
            return suspended
        }
        // After the reset the running flag is cleared and finish.l() ends the sequence, which is
        // the same ending label 7 takes on resume.
        TimerAnimations.tweenSpec
        running.setValue(false)
        finish.l()
        return unit
    }
}
