/*
 * Computes a keyframed property's value for times before its first keyframe by repeating or
 * extending a keyframed range. It is a three-argument suspend lambda taking a ScriptScope and an
 * argument list whose first entry names the mode and whose second gives a count. invoke builds a
 * fresh instance with the scope and arguments and runs invokeSuspend, a state machine whose label
 * field marks where to resume after a script conversion or arithmetic call returns the suspend
 * marker. Before each such call, the locals still needed are copied into fields, and the opening
 * when copies them back on resumption. The mirrored flag changes how the count becomes the loop
 * span.
 */
package unnamed

import java.util.Locale

class LoopModeTransform(
    @JvmField val mirrored: Boolean,
    completion: ContinuationFrame?,
) : SuspendLambda2(3, completion),
    Lambda3 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scriptScope = p1 as ScriptScope?
        val arguments = p2 as List<*>?
        val completion = p3 as ContinuationFrame?

        val next = LoopModeTransform(mirrored, completion)

        next.scope = scriptScope
        next.args = arguments
        return next.invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Resumption points: 1 follows the count conversion, 2 to 4 are the steps of the "offset"
     * mode, and 5 to 9 are the steps of the "continue" mode. Labels 4 and 9 only return the final
     * result.
     */
    @JvmField
    var label = 0

    /**
     * source and mode carry the property and the mode name only across the count conversion at
     * label 1; later stages clear them.
     */
    @JvmField
    var source: AnimatedProperty? = null


    @JvmField
    var mode: String? = null


    @JvmField
    var args: List<*>? = null

    @JvmField
    var scope: ScriptScope? = null

    /**
     * These fields hold operands and call targets across suspensions. resultScope and pendingValue
     * feed the final add or subtract, productScope and deltaScope are the multiplication targets,
     * and delta is the slope in the "continue" mode.
     */
    @JvmField
    var baseValue: ScriptValue? = null

    @JvmField
    var resultScope: ScriptScope? = null

    @JvmField
    var pendingValue: ScriptValue? = null

    @JvmField
    var productScope: ScriptScope? = null

    @JvmField
    var deltaScope: ScriptScope? = null

    @JvmField
    var delta: ScriptValue? = null

    /**
     * count, startTime, duration and endTime keep keyCount, firstTime, span and lastTime across
     * suspensions, and cycles keeps the "offset" cycle count.
     */
    @JvmField
    var count = 0

    @JvmField
    var cycles = 0

    @JvmField
    var startTime = 0f

    @JvmField
    var duration = 0f

    @JvmField
    var endTime = 0f

    override fun invokeSuspend(result: Any?): Any? {

        val runtime = scope
        val list = args
        val suspended = SuspendMarker.COROUTINE_SUSPENDED

        var step: Int
        var outcome: Any?
        var property: AnimatedProperty? = null
        var loopMode: String? = null
        var keyCount = 0
        var firstTime = 0f
        var span = 0f
        var lastTime = 0f
        var cycleCount = 0
        var addTarget: ScriptScope? = null
        var multiplyTarget: ScriptScope? = null
        var deltaTarget: ScriptScope? = null
        var heldValue: ScriptValue? = null
        var firstValue: ScriptValue? = null
        var slope: ScriptValue? = null

        // Restore the locals saved before the last suspension
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val current = Expressions.context(runtime!!).property
                // A property without keyframes has nothing to loop, so its value at the current
                // time is returned directly.
                if (current !is KeyframedProperty) {
                    return Expressions.toValue(current.valueAt(Expressions.context(runtime)), runtime)
                }
                // A missing first argument leaves modeName null, which later selects the plain
                // cycle.
                val modeArg = CollectionUtil.getOrNull(0, list) as ScriptValue?
                val modeName = modeArg?.unwrap(runtime)?.toString()
                val countArg = CollectionUtil.getOrNull(1, list) as ScriptValue?
                scope = runtime
                args = null
                source = current
                mode = modeName
                label = 1
                outcome = runtime.toNumber(countArg, this)
                if (outcome == suspended) {
                    return suspended
                }
                property = current
                loopMode = modeName
                step = 1
            }

            1 -> {
                loopMode = mode
                property = source
                ResultChecks.throwOnFailure(result)
                outcome = result
                step = 1
            }

            2 -> {
                cycleCount = cycles
                lastTime = endTime
                span = duration
                firstTime = startTime
                keyCount = count
                multiplyTarget = productScope
                heldValue = pendingValue
                addTarget = resultScope
                ResultChecks.throwOnFailure(result)
                outcome = result
                step = 2
            }

            3 -> {
                cycleCount = cycles
                lastTime = endTime
                span = duration
                firstTime = startTime
                keyCount = count
                heldValue = pendingValue
                addTarget = resultScope
                ResultChecks.throwOnFailure(result)
                outcome = result
                step = 3
            }

            4 -> {
                ResultChecks.throwOnFailure(result)
                return result
            }

            5 -> {
                lastTime = endTime
                span = duration
                firstTime = startTime
                keyCount = count
                deltaTarget = deltaScope
                multiplyTarget = productScope
                heldValue = pendingValue
                addTarget = resultScope
                firstValue = baseValue
                ResultChecks.throwOnFailure(result)
                outcome = result
                step = 5
            }

            6 -> {
                lastTime = endTime
                span = duration
                firstTime = startTime
                keyCount = count
                slope = delta
                deltaTarget = deltaScope
                multiplyTarget = productScope
                heldValue = pendingValue
                addTarget = resultScope
                ResultChecks.throwOnFailure(result)
                outcome = result
                step = 6
            }

            7 -> {
                lastTime = endTime
                span = duration
                firstTime = startTime
                keyCount = count
                multiplyTarget = productScope
                heldValue = pendingValue
                addTarget = resultScope
                ResultChecks.throwOnFailure(result)
                outcome = result
                step = 7
            }

            8 -> {
                lastTime = endTime
                span = duration
                firstTime = startTime
                keyCount = count
                heldValue = pendingValue
                addTarget = resultScope
                ResultChecks.throwOnFailure(result)
                outcome = result
                step = 8
            }

            9 -> {
                ResultChecks.throwOnFailure(result)
                return result
            }

            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        if (step == 1) {
            // The count is truncated to an Int, so a count of 2.7 becomes 2.
            keyCount = (outcome as Number).toInt()
            val keyframed = property as KeyframedProperty
            firstTime = (CollectionUtil.first(keyframed.keyframes()) as Keyframe).time()
            // Only times before the first keyframe are looped
            if (Expressions.context(runtime!!).time >= firstTime) {
                return Expressions.toValue(keyframed.valueAt(Expressions.context(runtime)), runtime)
            }
            // With mirrored set, the count is a number of frames measured from the first keyframe;
            // for example, 5 frames at a frameDuration of 0.04 give a span of 0.2. A count of 0
            // instead spans to the timeline end, which is read as 0 when null, and the span is
            // never negative.
            if (mirrored) {
                if (keyCount == 0) {
                    val total = Expressions.context(runtime).timeline.endTime()
                    span = Math.max(0.0f, (total ?: 0.0f) - firstTime)
                } else {
                    span = Math.abs(Expressions.context(runtime).animation.composition.frameDuration * keyCount)
                }
                lastTime = firstTime + span
            } else {
                // Otherwise the count is a keyframe index, and 0 or any index past the last one
                // selects the last keyframe. With keyframes at times 1, 2 and 4, a count of 0
                // gives lastTime 4 and span 3.
                if (keyCount == 0 || keyCount > ListIndices.lastIndex(keyframed.keyframes())) {
                    keyCount = ListIndices.lastIndex(keyframed.keyframes())
                }
                lastTime = (keyframed.keyframes()[keyCount] as Keyframe).time()
                span = lastTime - firstTime
            }

            // The mode is matched case-insensitively under the root locale. An unknown or missing
            // mode leaves step at 1, which selects the plain cycle below.
            val direction = loopMode?.lowercase(Locale.ROOT)
            when (direction) {
                "pingpong" -> {
                    // pingpong samples forward inside the span only when the number of whole spans
                    // before firstTime is even. With firstTime 1, span 3 and time 0, (1 - 0) / 3
                    // truncates to 0, so the sample is taken at 1 % 3 + 1 = 2. An odd count falls
                    // through to the plain cycle.
                    if (((firstTime - Expressions.context(runtime).time) / span).toInt() % 2 == 0) {
                        val context = Expressions.context(runtime)
                        val sampleTime = (firstTime - Expressions.context(runtime).time) % span + firstTime
                        val saved = context.time
                        // The context time is moved only for the sample and restored in finally,
                        // so the caller's time is unchanged even if valueAt throws; every sample
                        // below follows the same pattern.
                        val sample = try {
                            context.time = sampleTime
                            keyframed.valueAt(context)
                        } finally {
                            context.time = saved
                        }
                        return Expressions.toValue(sample, runtime)
                    }
                }

                "continue" -> {
                    // continue extends the curve linearly backwards from the first keyframe. The
                    // value 0.001 after firstTime supplies the slope, and the chain through labels
                    // 5 to 9 returns v(first) + (v(first) - v(first + 0.001)) * (firstTime - time)
                    // * 1000.
                    val context = Expressions.context(runtime)
                    val saved = context.time
                    val atFirst = try {
                        context.time = firstTime
                        keyframed.valueAt(context)
                    } finally {
                        context.time = saved
                    }
                    val nextContext = Expressions.context(runtime)
                    val nudgedTime = 0.001f + firstTime
                    val savedNext = nextContext.time
                    val afterFirst = try {
                        nextContext.time = nudgedTime
                        keyframed.valueAt(nextContext)
                    } finally {
                        nextContext.time = savedNext
                    }
                    firstValue = Expressions.toValue(atFirst, runtime)
                    val nudgedValue = Expressions.toValue(afterFirst, runtime)
                    scope = runtime
                    args = null
                    source = null
                    mode = null
                    baseValue = firstValue
                    resultScope = runtime
                    pendingValue = firstValue
                    productScope = runtime
                    deltaScope = runtime
                    count = keyCount
                    startTime = firstTime
                    duration = span
                    endTime = lastTime
                    label = 5
                    outcome = runtime.subtract(firstValue, nudgedValue, this)
                    if (outcome == suspended) {
                        return suspended
                    }
                    addTarget = runtime
                    heldValue = firstValue
                    deltaTarget = addTarget
                    multiplyTarget = deltaTarget
                    step = 5
                }

                "offset" -> {
                    // offset repeats the range shifted by its total change per cycle: the value is
                    // sampled at the looped time, and then v(last) - v(first) multiplied by the
                    // cycle count is subtracted.
                    val context = Expressions.context(runtime)
                    val saved = context.time
                    val atFirst = try {
                        context.time = firstTime
                        keyframed.valueAt(context)
                    } finally {
                        context.time = saved
                    }
                    val lastContext = Expressions.context(runtime)
                    val savedLast = lastContext.time
                    val atLast = try {
                        lastContext.time = lastTime
                        keyframed.valueAt(lastContext)
                    } finally {
                        lastContext.time = savedLast
                    }
                    val loopContext = Expressions.context(runtime)
                    val loopTime = span - (firstTime - Expressions.context(runtime).time) % span + firstTime
                    val savedLoop = loopContext.time
                    val looped = try {
                        loopContext.time = loopTime
                        keyframed.valueAt(loopContext)
                    } finally {
                        loopContext.time = savedLoop
                    }
                    // Example: firstTime 1, span 3 and time 0 give (1 - 0) / 3 truncated to 0,
                    // plus 1, so one cycle. With a value of 0 at time 1 rising linearly to 30 at
                    // time 4, the looped time 3 - 1 + 1 = 3 gives 20, and the result is 20 - 30 *
                    // 1 = -10.
                    cycleCount = ((firstTime - Expressions.context(runtime).time) / span).toInt() + 1
                    heldValue = Expressions.toValue(looped, runtime)
                    val lastValue = Expressions.toValue(atLast, runtime)
                    val startValue = Expressions.toValue(atFirst, runtime)
                    scope = runtime
                    args = null
                    source = null
                    mode = null
                    baseValue = null
                    resultScope = runtime
                    pendingValue = heldValue
                    productScope = runtime
                    count = keyCount
                    startTime = firstTime
                    duration = span
                    endTime = lastTime
                    cycles = cycleCount
                    label = 2
                    outcome = runtime.subtract(lastValue, startValue, this)
                    if (outcome == suspended) {
                        return suspended
                    }
                    multiplyTarget = runtime
                    addTarget = multiplyTarget
                    step = 2
                }
            }

            if (step == 1) {
                // Plain cycle
                val context = Expressions.context(runtime)
                // loopTime maps an earlier time into the range by counting back from the range's
                // end. For example, firstTime 1, span 3 and time 0 give 3 - 1 % 3 + 1 = 3, and an
                // exact multiple of span lands on lastTime.
                val loopTime = span - (firstTime - Expressions.context(runtime).time) % span + firstTime
                val saved = context.time
                val sample = try {
                    context.time = loopTime
                    keyframed.valueAt(context)
                } finally {
                    context.time = saved
                }
                return Expressions.toValue(sample, runtime)
            }
        }

        if (step == 2) {
            val difference = outcome as ScriptValue?
            val cyclesValue = runtime!!.wrap(cycleCount)
            scope = null
            args = null
            source = null
            mode = null
            baseValue = null
            // Each stage rewrites the saved fields it still needs and nulls the rest, then sets
            // label before its call so that a suspension resumes at the following stage.
            resultScope = addTarget
            pendingValue = heldValue
            productScope = null
            count = keyCount
            startTime = firstTime
            duration = span
            endTime = lastTime
            cycles = cycleCount
            label = 3
            outcome = multiplyTarget!!.multiply(difference, cyclesValue, this)
            if (outcome == suspended) {
                return suspended
            }
            step = 3
        }

        if (step == 3) {
            val shift = outcome as ScriptValue?
            scope = null
            args = null
            source = null
            mode = null
            baseValue = null
            resultScope = null
            pendingValue = null
            count = keyCount
            startTime = firstTime
            duration = span
            endTime = lastTime
            cycles = cycleCount
            label = 4
            // This is the final offset result: the looped value minus the shift. A suspend marker
            // is passed back, and the later resume at label 4 returns the value.
            val total = addTarget!!.subtract(heldValue, shift, this)
            if (total != suspended) {
                return total
            }
            return suspended
        }

        if (step == 5) {
            // slope holds v(first) - v(first + 0.001). The next call computes firstTime - time,
            // which is positive here because only times before firstTime reach this point.
            slope = outcome as ScriptValue?
            val now = Expressions.context(runtime!!).time
            val nowValue = runtime.wrap(now)
            scope = runtime
            args = null
            source = null
            mode = null
            baseValue = null
            resultScope = addTarget
            pendingValue = heldValue
            productScope = multiplyTarget
            deltaScope = deltaTarget
            delta = slope
            count = keyCount
            startTime = firstTime
            duration = span
            endTime = lastTime
            label = 6
            outcome = runtime.subtract(runtime.wrap(firstTime), nowValue, this)
            if (outcome == suspended) {
                return suspended
            }
            step = 6
        }

        if (step == 6) {
            val elapsed = outcome as ScriptValue?
            scope = runtime
            args = null
            source = null
            mode = null
            baseValue = null
            resultScope = addTarget
            pendingValue = heldValue
            productScope = multiplyTarget
            deltaScope = null
            delta = null
            count = keyCount
            startTime = firstTime
            duration = span
            endTime = lastTime
            label = 7
            // The slope is multiplied by the elapsed distance before the 1000 factor, which turns
            // the 0.001 step into a rate per unit of time. With v(t) = 10t, firstTime 1 and time
            // 0.5, the product is -0.01 * 0.5 = -0.005, which becomes -5.
            outcome = deltaTarget!!.multiply(slope, elapsed, this)
            if (outcome == suspended) {
                return suspended
            }
            step = 7
        }

        if (step == 7) {
            val scaled = outcome as ScriptValue?
            val thousand = runtime!!.wrap(1000)
            scope = null
            args = null
            source = null
            mode = null
            baseValue = null
            resultScope = addTarget
            pendingValue = heldValue
            productScope = null
            count = keyCount
            startTime = firstTime
            duration = span
            endTime = lastTime
            label = 8
            outcome = multiplyTarget!!.multiply(scaled, thousand, this)
            if (outcome == suspended) {
                return suspended
            }
        }

        // Reached from the continue chain, either directly after the times-1000 step or on resume
        // at label 8; the offset path always returns earlier. Adding the first keyframe's value
        // completes the extrapolation, giving 10 + (-5) = 5 in the example.
        val offsetValue = outcome as ScriptValue?
        scope = null
        args = null
        source = null
        mode = null
        baseValue = null
        resultScope = null
        pendingValue = null
        count = keyCount
        startTime = firstTime
        duration = span
        endTime = lastTime
        label = 9
        val total = addTarget!!.add(heldValue, offsetValue, this)
        if (total == suspended) {
            return suspended
        }
        return total
    }
}
