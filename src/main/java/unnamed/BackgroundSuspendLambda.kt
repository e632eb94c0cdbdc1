/*
 * Runs one of seven coroutine bodies chosen by variant, each written as a resumable state machine
 * in which label records the step to resume at. invoke calls create to build a fresh instance for
 * the call. create copies position, source and input, and places the call's argument into source
 * or target depending on variant, before invoke starts the instance with Unit. invokeSuspend
 * switches on variant and then on label. Before each call that may suspend, it sets label to the
 * next step, stores in target any value that must survive the suspension, and returns
 * COROUTINE_SUSPENDED when the callee suspends.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// One class serves several coroutine bodies; [variant] selects which body runs.
class BackgroundSuspendLambda(
    val variant: Int,
    completion: Continuation<Any?>?,
    val position: Long = 0L,
    var target: Any? = null,
    var source: Any? = null,
    val input: Any? = null,
) : SuspendLambda(2, completion), SuspendFunction2<Any?, Any?, Any?> {
    /**
     * Step to resume at: 0 on first entry, then advanced before each suspending call; a value the
     * current body does not handle reaches the illegal-state branch.
     */
    var label = 0

    /**
     * The receiver's own body is never run here; a new instance from create carries the argument,
     * so one template can be started repeatedly without sharing label or target.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation<Any?>, value)
            as BackgroundSuspendLambda).invokeSuspend(Unit)

    /**
     * The argument lands in a different field per variant: source for 1, target for 2, 4 and 5,
     * and it is ignored for 0 and 3; any other variant becomes 6 and keeps this instance's target.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        when (variant) {
            0 -> BackgroundSuspendLambda(
                0, completion, position, null,
                source, input
            )
            1 -> BackgroundSuspendLambda(
                1, completion, position, null,
                null, input
            ).also { it.source = value }
            2 -> BackgroundSuspendLambda(
                2, completion, position, null,
                source, input
            ).also { it.target = value }
            3 -> BackgroundSuspendLambda(
                3, completion, position, null,
                source, input
            )
            4 -> BackgroundSuspendLambda(
                4, completion, position, null,
                source, input
            ).also { it.target = value }
            5 -> BackgroundSuspendLambda(
                5, completion, position, null,
                source, input
            ).also { it.target = value }
            else -> BackgroundSuspendLambda(
                6, completion, position, target,
                source, input
            )
        }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val runner = input as ActionRunner
                val pressHolder: PressHolder
                // Label 2 means the first runner call suspended; the holder is recovered from
                // target because locals do not survive suspension.
                if (label == 2) {
                    pressHolder = target as PressHolder
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    if (label == 3) {
                        ResultUnwrapper.throwOnFailure(result)
                        return Unit
                    } else if (label == 1) {
                        ResultUnwrapper.throwOnFailure(result)
                    } else if (label == 0) {
                        ResultUnwrapper.throwOnFailure(result)
                        // The first step waits for the handle; when awaitReady completes without
                        // suspending, control falls through to build the press directly.
                        val handle = source as Handle
                        label = 1
                        if (handle.awaitReady(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val press = PressInteraction(position)
                    pressHolder = PressHolder(press)
                    // target keeps the holder across a suspension of the first run, so the label 2
                    // resume can pass the same holder to the second run.
                    target = pressHolder
                    label = 2
                    if (runner.run(press, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Cleared before the second run so the holder is not retained while suspended;
                // label 3 then only checks the result and returns Unit.
                target = null
                label = 3
                if (runner.run(pressHolder, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }

            1 -> {
                val channelHolder = source as ChannelHolder
                val file: RandomAccessFile

                // Label 1 resumes after readChannel; the file comes back from target and is closed
                // with the failure before rethrowing, so a failed read still closes it.
                if (label == 1) {
                    file = target as RandomAccessFile
                    try {
                        ResultUnwrapper.throwOnFailure(result)
                    } catch (e: Throwable) {
                        CloseUtil.closeFinally(file, e)
                        throw e
                    }
                } else {
                    if (label != 0) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    } else {
                        ResultUnwrapper.throwOnFailure(result)

                        // Rejects a negative position: for position -3, position - 1 is -4, which
                        // is below -1, so the illegal-argument branch is taken; zero and above
                        // pass.
                        if (-1L > position - 1L) {
                            Errors.illegalArgument("endInclusive points to the position out of the file: file size = $position, endInclusive = -1")
                            return null
                        }

                        file = (input as LazyHolder).value as RandomAccessFile

                        try {
                            val channel = file.channel
                            // The file is parked in target before suspending, so the resume path
                            // can reach it to close it.
                            source = null
                            target = file
                            label = 1
                            if (PlaylistScreen.readChannel(channel, channelHolder, -1L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } catch (e: Throwable) {
                            CloseUtil.closeFinally(file, e)
                            throw e
                        }
                    }
                }

                // Reached on both the immediate and the resumed success paths; null means the file
                // is closed without a pending exception.
                CloseUtil.closeFinally(file, null)
                return Unit
            }

            2 -> {
                val scope = target as CoroutineScope2
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    ResultUnwrapper.throwOnFailure(result)
                    val block = source as SuspendFunction3<CoroutineScope2, Coordinator, Long, Any?>
                    val coordinator = input as Coordinator
                    val boxedPosition: Long = position
                    // target is cleared once the scope is held in a local, since the block
                    // receives the scope directly and nothing reads it after resuming.
                    target = null
                    label = 1
                    if (block.invoke(scope, coordinator, boxedPosition, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }

            3 -> {
                val state = source as AnimationState
                val engine = state.engine

                try {
                    if (label == 2) {
                        ResultUnwrapper.throwOnFailure(result)
                    } else {
                        val interpolator: Interpolator

                        if (label == 1) {
                            interpolator = target as Interpolator
                            ResultUnwrapper.throwOnFailure(result)
                            state.tracker.reset()
                        } else if (label == 0) {
                            ResultUnwrapper.throwOnFailure(result)
                            val wasDone = engine.isDone()
                            var chosen = input as Interpolator
                            // When the engine was already done, only a DecayInterpolator is kept;
                            // any other interpolator is replaced by SpringDefaults.DEFAULT_SPRING.
                            if (wasDone) {
                                chosen = if (chosen is unnamed.DecayInterpolator) chosen else unnamed.SpringDefaults.DEFAULT_SPRING
                            }

                            // isDone is asked again rather than reusing wasDone; when not done,
                            // the engine is stepped with a TimeSource built from position, and the
                            // tracker is reset whether step finishes at once or later at label 1.
                            if (!engine.isDone()) {
                                val startTime = unnamed.TimeSource(position)
                                // target holds the chosen interpolator so the label 1 resume can
                                // still pass it to animate.
                                target = chosen
                                label = 1
                                if (engine.step(this, startTime) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                state.tracker.reset()
                            }
                            interpolator = chosen
                        } else {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }

                        // Elapsed time is derived from the engine's current TimeSource value and
                        // position, then passed both to animate and to the ProgressCallback.
                        val elapsed = unnamed.TimeSource.elapsedSince((engine.current() as unnamed.TimeSource).value, position)
                        val elapsedTime = unnamed.TimeSource(elapsed)
                        val callback = unnamed.ProgressCallback(state, elapsed, 2)
                        target = null
                        label = 2
                        if (unnamed.AnimationEngine.animate(engine, elapsedTime, interpolator, callback, this, 4) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // Both running flags are cleared only after animate completes normally;
                    // failures other than cancellation propagate out of the try.
                    state.runningState.value = false
                    state.running = false
                } catch (e: CancellationException) {
                    // On cancellation the running flags are left as they are.
                }

                return Unit
            }
            4 -> {
                // Classifier, task and sequence are read only at label 0; after resuming at label
                // 1, only the outcome is checked.
                if (label == 0) {
                    ResultUnwrapper.throwOnFailure(result)
                    val classifier = target as TextClassifier
                    val task = source as ClassifierTask
                    val sequence = input as CharSequence
                    label = 1
                    if (task.run(sequence, position, classifier, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else if (label == 1) {
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return Unit
            }

            5 -> {
                val animation = source as Animation
                if (label == 0) {
                    ResultUnwrapper.throwOnFailure(result)
                    val progress = target as Progress
                    // targetValue is the animation's progress at position and is passed to animate
                    // after 0.0f.
                    val targetValue = animation.progressAt(position)
                    val floatRef = input as FloatRef
                    val block = FloatAnimationBlock(floatRef, animation, progress, 22)
                    label = 1
                    if (AnimateFloat.animate(
                            0.0f, targetValue, null, block,
                            this, 12
                        ) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                } else if (label == 1) {
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return Unit
            }

            else -> {
                if (label == 0) {
                    ResultUnwrapper.throwOnFailure(result)
                    // With no transition, the label 1 step is skipped and control goes straight to
                    // the processor; otherwise the transition's start is driven first through a
                    // TransitionTarget.
                    val transition = (target as Session).transition
                    if (transition != null) {
                        label = 1
                        if (TransitionTarget(transition.start, this, 0).invokeSuspend(Unit) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                } else if (label == 1) {
                    // Resuming after the transition falls through to the processor call, just as
                    // label 0 does when the transition completes without suspending.
                    ResultUnwrapper.throwOnFailure(result)
                } else if (label == 2) {
                    ResultUnwrapper.throwOnFailure(result)
                    return Unit
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val processor = source as Processor
                val request = input as Request
                // Label 2 marks the processor call, so a resume there only checks the result and
                // returns Unit.
                label = 2
                if (processor.run(request, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
