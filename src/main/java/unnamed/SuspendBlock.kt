/*
 * Packs twenty-nine coroutine bodies into one SuspendLambda class, and blockIndex picks which body
 * runs. Each body works on the single object held in capture and uses resumeState as its resume
 * label, where 0 means first entry. invoke asks create for a fresh copy bound to the same capture
 * and index, then runs that copy's invokeSuspend with Unit. Most bodies set resumeState, pass this
 * block as the continuation to a suspending call, and return COROUTINE_SUSPENDED when that call
 * suspends, so a later resume re-enters at the stored label. Block 13 takes its capture from the
 * value given to create, and block 17 keeps a byte limit in resumeState instead of a label.
 */
package unnamed

import android.app.Activity
import android.os.Build
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.evradex.client.api.Popup
import com.evradex.client.api.PopupRequests
import java.io.EOFException
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * UNCHECKED_CAST covers the casts of completion to Continuation<Any?> in create and the casts of
 * capture in every body; the other two suppressions let this class reach members the compiler
 * would otherwise hide.
 */
@Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class SuspendBlock private constructor(
    @JvmField val blockIndex: Int,
    @JvmField var capture: Any?,
    @JvmField var resumeState: Int,
    arity: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    // For block 17 the resume state field doubles as the byte limit to buffer.
    constructor(reader: StreamReader, limit: Int, completion: Continuation<Any?>?) :
        this(17, reader, limit, 2, completion)

    /**
     * Only block 13 uses this form. capture starts as null and create fills it with the scope
     * value, and arity comes from the caller, which is 2 when create builds the copy.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) :
        this(13, null, 0, arity, completion)

    /**
     * General form for every block other than 13 and 17. The index selects the body, capture is
     * the object that body casts and works on, and resumeState starts at 0 so the first
     * invokeSuspend takes the first-entry branch.
     */
    constructor(capture: Any?, completion: Continuation<Any?>?, blockIndex: Int) :
        this(blockIndex, capture, 0, 2, completion)

    /**
     * Each call builds a new block through create, so resumeState starts from 0 for this run even
     * if this instance has already run. The initial result is Unit, and every body passes it to
     * Errors.checkResult before acting.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val result = (create(p1, p2) as SuspendBlock).invokeSuspend(Unit)
        // For blocks 10, 20 and 21 the caller sees COROUTINE_SUSPENDED whatever the body returned,
        // and for block 17 it sees Unit. For every other index the body's own return is passed
        // through, whether that is a finished value or COROUTINE_SUSPENDED.
        return when (blockIndex) {
            10, 20, 21 -> COROUTINE_SUSPENDED
            17 -> Unit
            else -> result
        }
    }

    /**
     * Returns a copy bound to the same capture and index but with the new completion. The cast for
     * each index fixes the capture type that index's body expects, so a capture of another type
     * fails here with a ClassCastException rather than inside the body. Any index outside 0 to 27
     * is treated as the Initializer block and renumbered 28. value is used only by block 13.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (blockIndex) {
            0 -> return SuspendBlock(capture as EventDispatcher, completion as Continuation<Any?>, 0)
            1 -> return SuspendBlock(capture as PermissionChecker, completion as Continuation<Any?>, 1)
            2 -> return SuspendBlock(capture as RemoteSource, completion as Continuation<Any?>, 2)
            3 -> return SuspendBlock(capture as SyncController, completion as Continuation<Any?>, 3)
            4 -> return SuspendBlock(capture as SessionObserver, completion as Continuation<Any?>, 4)
            5 -> return SuspendBlock(capture as RequestQueue, completion as Continuation<Any?>, 5)
            6 -> return SuspendBlock(capture as TaskQueue, completion as Continuation<Any?>, 6)
            7 -> return SuspendBlock(capture as Loader, completion as Continuation<Any?>, 7)
            8 -> return SuspendBlock(capture as PreferenceRepository, completion as Continuation<Any?>, 8)
            9 -> return SuspendBlock(capture as SwipeState, completion as Continuation<Any?>, 9)
            10 -> return SuspendBlock(capture as FrameDriver, completion as Continuation<Any?>, 10)
            11 -> return SuspendBlock(capture as IndicatorState, completion as Continuation<Any?>, 11)
            12 -> return SuspendBlock(capture as EventPump, completion as Continuation<Any?>, 12)
            // Block 13 has no captured object of its own. The value handed to create, which is the
            // scope passed to invoke, becomes its capture.
            13 -> {
                val block = SuspendBlock(2, completion as Continuation<Any?>)
                block.capture = value
                return block
            }
            14 -> return SuspendBlock(capture as ScrollController, completion as Continuation<Any?>, 14)
            15 -> return SuspendBlock(capture as SettingsObserver, completion as Continuation<Any?>, 15)
            16 -> return SuspendBlock(capture as RefreshTrigger, completion as Continuation<Any?>, 16)
            // The byte limit stored in resumeState is carried into the copy, so every run of this
            // block buffers up to the same limit.
            17 -> return SuspendBlock(capture as StreamReader, resumeState, completion as Continuation<Any?>)
            18 -> return SuspendBlock(capture as PermissionScreen, completion as Continuation<Any?>, 18)
            19 -> return SuspendBlock(capture as Synchronizer, completion as Continuation<Any?>, 19)
            20 -> return SuspendBlock(capture as FlowWatcher, completion as Continuation<Any?>, 20)
            21 -> return SuspendBlock(capture as StateListener, completion as Continuation<Any?>, 21)
            22 -> return SuspendBlock(capture as SharedPresetLoader, completion as Continuation<Any?>, 22)
            23 -> return SuspendBlock(capture as ScrollHelper, completion as Continuation<Any?>, 23)
            24 -> return SuspendBlock(capture as PopupChecker, completion as Continuation<Any?>, 24)
            25 -> return SuspendBlock(capture as PointerInputNode, completion as Continuation<Any?>, 25)
            26 -> return SuspendBlock(capture as ScopedWorker, completion as Continuation<Any?>, 26)
            27 -> return SuspendBlock(capture as StateWatcher, completion as Continuation<Any?>, 27)
            else -> return SuspendBlock(capture as Initializer, completion as Continuation<Any?>, 28)
        }
    }

    /**
     * Entered once per run and again after each resume. resumeState says which suspension point
     * the body is coming back from, and result carries the value or failure delivered by that
     * resume.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (blockIndex) {
            // Sends one ChannelEvent on the dispatcher's channel. A ChannelException thrown by the
            // send, or raised when the resumed result is checked, is swallowed, and the block then
            // completes with Unit.
            0 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        try {
                            Errors.checkResult(result)
                        } catch (e: ChannelException) {
                        }
                    } else {
                        // A label this body never sets means the block was resumed without having
                        // been started. The body reports it through Preconditions.fail and returns
                        // null; the other bodies handle unknown labels the same way.
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    try {
                        val channel = (capture as EventDispatcher).channel
                        val event = ChannelEvent()
                        // The label is set before the call so that, if send suspends, the resume
                        // lands in the state 1 branch instead of sending a second event.
                        resumeState = 1
                        // Only a COROUTINE_SUSPENDED return is forwarded. Any other return means
                        // the send finished at once, and the block ends with Unit.
                        if (EventChannel.send(channel, event, this) === coroutine_suspended) {
                            outcome = coroutine_suspended
                        }
                    } catch (e: ChannelException) {
                    }
                }
                return outcome
            }
            // Requests the permission by one of two routes, then publishes and returns the current
            // status. Label 1 is the route for SDK 33 and later, which goes through the current
            // activity. Label 2 is the legacy route. Both labels resume into the same status read.
            1 -> {
                val checker = capture as PermissionChecker
                val state = resumeState
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.checkResult(result)
                } else {
                    Errors.checkResult(result)
                    // With SDK 33 or newer and no current activity, no request is made,
                    // resumeState stays 0, and the status is read straight away.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val activity: Activity? = checker.activityProvider.currentActivity()
                        if (activity != null) {
                            resumeState = 1
                            if (checker.requestWithActivity(activity, this) === coroutine_suspended) {
                                return coroutine_suspended
                            }
                        }
                    } else {
                        resumeState = 2
                        if (checker.requestLegacy(this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                }
                // Reached on the first pass when no request suspended, and after a resume from
                // either label, so the status is read only once any request has finished.
                val status = checker.currentStatus()
                checker.statusFlow.updateState(null, status)
                return status
            }
            // Fetches from the remote source with argument 1 and returns whatever fetch returns.
            // If fetch suspends, the fetched value later arrives as the resume result under label
            // 1.
            2 -> {
                val outcome: Any?
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                        // On resume the fetched value comes in as result and is returned
                        // unchanged.
                        outcome = result
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val source = capture as RemoteSource
                    resumeState = 1
                    outcome = source.fetch(1, this)
                }
                return outcome
            }
            // Performs two suspending steps in order while progress is shown. First it refreshes
            // the app core, then it awaits the core's pendingSync, and finally it hides progress
            // and emits SyncFinished. Label 1 resumes after the refresh and falls through to the
            // await; label 2 resumes after the await.
            3 -> {
                val controller = capture as SyncController
                val state = resumeState
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            Errors.checkResult(result)
                            // A resume from the await ends the same way as the path below where
                            // nothing suspended: progress is hidden before SyncFinished is
                            // emitted.
                            controller.hideProgress()
                            controller.emit(SyncFinished.INSTANCE)
                            return Unit
                        }
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.checkResult(result)
                } else {
                    Errors.checkResult(result)
                    controller.showProgress()
                    val core = controller.app
                    resumeState = 1
                    if (AppCore.refresh(core, this, 7) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                // Reached on the first pass when refresh finished without suspending, or on a
                // resume from label 1. Either way the await starts only after the refresh has
                // completed.
                val pending = controller.app.pendingSync
                resumeState = 2
                if (pending.await(this) === coroutine_suspended) {
                    return coroutine_suspended
                }
                controller.hideProgress()
                controller.emit(SyncFinished.INSTANCE)
                return Unit
            }
            // Collects the observer's store state with a StateCollector that holds three fresh
            // ValueRef cells. The return of collect is not checked, so the block reports
            // COROUTINE_SUSPENDED and completes only through a resume into label 1.
            4 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    // New cells are made on every run, so values seen by one collection are not
                    // carried into a later one.
                    val first = ValueRef()
                    val second = ValueRef()
                    val third = ValueRef()
                    val observer = capture as SessionObserver
                    val stream = observer.store.state
                    val collector = StateCollector(first, second, third, observer, 2)
                    resumeState = 1
                    StateStream.collect(stream, collector, this)
                    outcome = coroutine_suspended
                }
                return outcome
            }
            // Waits for the request queue to drain and returns whether pending is empty
            // afterwards.
            5 -> {
                val queue = capture as RequestQueue
                val pending = queue.pending
                val state = resumeState
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.checkResult(result)
                } else {
                    Errors.checkResult(result)
                    // A drain is started only when none is running and there is work. An existing
                    // drainJob is awaited instead of being replaced, so callers that overlap wait
                    // on the same drain.
                    if (queue.drainJob == null && !pending.isEmpty()) {
                        queue.drainJob = CompletionSignal()
                        queue.startDraining()
                    }
                    // With nothing pending and no job, drainJob stays null and nothing is awaited.
                    // The block then returns true straight away.
                    val job = queue.drainJob
                    if (job != null) {
                        resumeState = 1
                        if (job.await(this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                }
                // Evaluated after the await, so the result reflects the queue as the drain left it
                // rather than as it was on entry.
                return pending.isEmpty()
            }
            // Runs the task queue through Tasks.execute with a null second argument and forwards
            // suspension. The block's own result is Unit, both on a direct finish and after a
            // resume.
            6 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val tasks = capture as TaskQueue
                    resumeState = 1
                    if (Tasks.execute(tasks, null, this) === coroutine_suspended) {
                        outcome = coroutine_suspended
                    }
                }
                return outcome
            }
            // Same shape as block 6 but calls the loader's load. Whatever load produces is
            // dropped, and the block ends with Unit.
            7 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val loader = capture as Loader
                    resumeState = 1
                    if (loader.load(this) === coroutine_suspended) {
                        outcome = coroutine_suspended
                    }
                }
                return outcome
            }
            // Reads the first element of the preference data store's data flow. It returns that
            // element's contents, or EmptyValues.EMPTY when the element is null.
            8 -> {
                val value: Any?
                val state = resumeState
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.checkResult(result)
                    value = result
                } else {
                    Errors.checkResult(result)
                    val data = (capture as PreferenceRepository).store.dataStore.data
                    resumeState = 1
                    // If firstOrNull finishes without suspending, its value is used directly.
                    // Otherwise the element comes back later as result under label 1.
                    value = Errors.firstOrNull(data, this)
                    if (value === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                // A null record maps to EmptyValues.EMPTY, so callers never receive null from this
                // block.
                val record = value as StoredRecord?
                return if (record != null) {
                    record.contents()
                } else {
                    EmptyValues.EMPTY
                }
            }
            // Animates the swipe offset back to 0 with the spring spec built from these constants,
            // forwards suspension, and ends with Unit.
            9 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    // The cast requires offset to be an AnimatedValue; an offset of any other type
                    // fails here.
                    val animated = (capture as SwipeState).offset as AnimatedValue
                    val target = 0.0f
                    val spec = AnimationSpecs.spring(0.0f, 400.0f, 0.5f, 1)
                    resumeState = 1
                    if (Animations.animateTo(animated, target, spec, true, null, this, 8) === coroutine_suspended) {
                        outcome = coroutine_suspended
                    }
                }
                return outcome
            }
            // Runs a frame loop driven by the driver's wakeups channel. Label 1 waits for a
            // wakeup, and label 2 waits for a frame and then calls onFrame on the ticker. The loop
            // exits only when a wait suspends, which is why invoke reports COROUTINE_SUSPENDED for
            // this block.
            10 -> {
                val driver = capture as FrameDriver
                val state = resumeState
                // The labeled run handles re-entry. After a wakeup it goes straight to the loop.
                // After a frame it first delivers onFrame to the ticker, then waits for the next
                // wakeup before the loop.
                run waitStep@{
                    if (state != 0) {
                        if (state == 1) {
                            Errors.checkResult(result)
                            return@waitStep
                        }
                        if (state != 2) {
                            Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        Errors.checkResult(result)
                        val ticker = driver.ticker
                        if (ticker != null) {
                            (ticker as FrameTicker).onFrame()
                        }
                    } else {
                        Errors.checkResult(result)
                    }
                    // Reached on first entry and after a frame. When wakeups is null no wait
                    // happens, and control drops straight into the loop.
                    val wakeups = driver.wakeups
                    if (wakeups != null) {
                        resumeState = 1
                        if (wakeups.receive(this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                }
                // Each pass waits for one frame when a ticker is present, then for one wakeup when
                // the channel is present. Both fields are re-read on every pass, so clearing
                // either one changes what the next pass waits for.
                while (true) {
                    if (driver.ticker != null) {
                        val action = FrameAction(13)
                        resumeState = 2
                        // The frame clock comes from this coroutine's context. A break here
                        // returns COROUTINE_SUSPENDED below, and the resume re-enters with label
                        // 2.
                        if (FrameClocks.frameClockOf(context).awaitFrame(FrameActionWrapper(3, action), this) === coroutine_suspended) {
                            break
                        }
                        val ticker = driver.ticker
                        if (ticker != null) {
                            (ticker as FrameTicker).onFrame()
                        }
                    }
                    val wakeups = driver.wakeups
                    if (wakeups != null) {
                        resumeState = 1
                        if (wakeups.receive(this) === coroutine_suspended) {
                            break
                        }
                    }
                }
                // Reached only after a break, and a break happens only when a wait suspended.
                return coroutine_suspended
            }
            // Animates the indicator progress to 0, with null spec arguments and the trailing 14
            // passed to Animator.animateTo, and ends with Unit.
            11 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val progress = (capture as IndicatorState).progress
                    val target = 0.0f
                    resumeState = 1
                    if (Animator.animateTo(progress, target, null, null, this, 14) === coroutine_suspended) {
                        outcome = coroutine_suspended
                    }
                }
                return outcome
            }
            // Runs a ChannelTask over the pump's events inside Scopes.runScoped and returns its
            // result, which may be COROUTINE_SUSPENDED. On resume the task's value comes back as
            // result and is returned unchanged.
            12 -> {
                val outcome: Any?
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                        outcome = result
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val events = (capture as EventPump).events
                    resumeState = 1
                    outcome = Scopes.runScoped(ChannelTask(events, null, 18), this)
                }
                return outcome
            }
            // Awaits frames with a FrameListener for as long as the captured scope's context is
            // active. Each suspended wait returns to the caller, and the resume under label 1
            // re-checks isActive before waiting again.
            13 -> {
                var outcome: Any? = Unit
                val state = resumeState
                val scope: CoroutineScope
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = capture as CoroutineScope
                    Errors.checkResult(result)
                } else {
                    Errors.checkResult(result)
                    scope = capture as CoroutineScope
                }
                while (ContextChecks.isActive(scope.coroutineContext)) {
                    val listener = FrameListener(8)
                    // The scope is written back into capture before each wait so that the resumed
                    // entry under label 1 can read it again.
                    capture = scope
                    resumeState = 1
                    if (FrameClocks.frameClockOf(context).awaitFrame(listener, this) === coroutine_suspended) {
                        outcome = coroutine_suspended
                        break
                    }
                }
                // Returns Unit once the scope is no longer active, and COROUTINE_SUSPENDED while a
                // frame is being awaited.
                return outcome
            }
            // Stops the scroll host's active animation if there is one. With no animation running,
            // the block ends at once with Unit.
            14 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val animation = (capture as ScrollController).host.currentState().activeAnimation
                    if (animation != null) {
                        resumeState = 1
                        if (animation.stop(this) === coroutine_suspended) {
                            outcome = coroutine_suspended
                        }
                    }
                }
                return outcome
            }
            // Collects the settings flow selected with Selector(5) through a CollectorWrapper that
            // forwards to an EventHandler. As in block 4, the return of collect is not checked, so
            // the block reports COROUTINE_SUSPENDED and finishes through label 1.
            15 -> {
                val observer = capture as SettingsObserver
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val flow = FlowSources.select(observer, observer.settings, Selector(5))
                    val handler = EventHandler(9, observer)
                    resumeState = 1
                    // A fresh ValueRef on every run goes to the wrapper alongside the handler, so
                    // no state from an earlier collection carries over.
                    val seen = ValueRef()
                    flow.collect(CollectorWrapper(0, seen, handler), this)
                    outcome = coroutine_suspended
                }
                return outcome
            }
            // Refreshes the app core and ends with Unit. Unlike block 3, it shows no progress and
            // does no follow-up wait.
            16 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val core = (capture as RefreshTrigger).app
                    resumeState = 1
                    if (AppCore.refresh(core, this, 7) === coroutine_suspended) {
                        outcome = coroutine_suspended
                    }
                }
                return outcome
            }
            // Fills the reader's buffer from its source until the buffer holds at least the limit
            // kept in resumeState, or until a read reports the end of the stream. This body never
            // suspends and uses no labels.
            17 -> {
                val reader = capture as StreamReader
                val source = reader.source
                val buffer = reader.buffer
                Errors.checkResult(result)
                // read starts at 0 so the first check leads into a read. An EOFException leaves
                // chunk at -1, which is handled the same as a read that returns -1.
                var read = 0L
                while (true) {
                    val size = buffer.size
                    val limit = resumeState.toLong()
                    var chunk = -1L
                    // Example: with a limit of 8192 and 3000 bytes buffered, the loop reads again.
                    // Once size reaches 8192 it stops with read still holding the last chunk size,
                    // so the close below is skipped.
                    if (size >= limit || read < 0L) {
                        break
                    }
                    try {
                        chunk = source.read(buffer, Long.MAX_VALUE)
                    } catch (e: EOFException) {
                    }
                    read = chunk
                }
                // At the end of the stream the source is closed, finish is called on the owner,
                // and the reader's state becomes ClosedState.
                if (read == -1L) {
                    source.close()
                    reader.owner.finish()
                    reader.state = ClosedState(null)
                }
                return Unit
            }
            // Shows progress, refreshes the app's permission checker, then emits
            // PermissionRefreshed. The emit runs both when refresh returns directly and after a
            // resume into label 1.
            18 -> {
                val controller: ScreenController = capture as PermissionScreen
                val state = resumeState
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.checkResult(result)
                } else {
                    Errors.checkResult(result)
                    controller.startProgress()
                    val checker = controller.app.permissionChecker
                    resumeState = 1
                    if (checker.refresh(this) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                controller.emit(PermissionRefreshed.INSTANCE)
                return Unit
            }
            // Runs synchronize on the captured synchronizer, forwards suspension, and ends with
            // Unit.
            19 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val synchronizer = capture as Synchronizer
                    resumeState = 1
                    if (synchronizer.synchronize(this) === coroutine_suspended) {
                        outcome = coroutine_suspended
                    }
                }
                return outcome
            }
            // Collects the watcher's updates with an EventHandler. Reaching the code after
            // collect, whether directly or by a resume, is reported through Unreachable.reached,
            // and invoke reports COROUTINE_SUSPENDED for this block regardless of what it returns.
            20 -> {
                val state = resumeState
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.checkResult(result)
                } else {
                    Errors.checkResult(result)
                    val watcher = capture as FlowWatcher
                    val updates = watcher.updates
                    val handler = EventHandler(11, watcher)
                    resumeState = 1
                    if (updates.collect(handler, this) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                Unreachable.reached()
                return null
            }
            // Starts collecting the holder's updates and returns COROUTINE_SUSPENDED from the
            // first entry without checking what collect returned. A resume into label 1 is
            // answered by throwing the exception built from the resumed result.
            21 -> {
                var outcome: Any? = coroutine_suspended
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        throw ResumeErrors.unexpectedResume(result)
                    }
                    Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                    outcome = null
                } else {
                    Errors.checkResult(result)
                    val listener = capture as StateListener
                    val holder = listener.holder
                    val handler = EventHandler(12, listener)
                    resumeState = 1
                    holder.updates.collect(handler, this)
                }
                return outcome
            }
            // Resolves the loader's preset id to a shared value. When the value is null it shows
            // an error alert with a retry action; otherwise it logs an open_shared_preset
            // analytics event and emits OpenPresetEvent with the value.
            22 -> {
                val loader = capture as SharedPresetLoader
                val value: Any?
                val state = resumeState
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.checkResult(result)
                    value = result
                } else {
                    Errors.checkResult(result)
                    val presets = loader.app.presets
                    val presetId = loader.presetId
                    resumeState = 1
                    value = presets.resolve(presetId, this)
                    if (value === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                // Progress is hidden on both outcomes, and only once the resolve has finished.
                val shared = value as String?
                loader.hideProgress()
                if (shared == null) {
                    ScreenController.showAlert(loader, null, loader.strings().errorText(), RetryAction(loader, 1), 1)
                } else {
                    val analytics = loader.app.analytics
                    // The analytics event carries a single entry keyed presetId, holding the same
                    // id that was resolved.
                    val map = Collections.singletonMap("presetId", loader.presetId)
                    analytics.logEvent("open_shared_preset", map)
                    loader.emit(OpenPresetEvent(shared))
                }
                return Unit
            }
            // Same body as block 14, but for a ScrollHelper capture.
            23 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val animation = (capture as ScrollHelper).host.currentState().activeAnimation
                    if (animation != null) {
                        resumeState = 1
                        if (animation.stop(this) === coroutine_suspended) {
                            outcome = coroutine_suspended
                        }
                    }
                }
                return outcome
            }
            // Fetches one popup from the app's popup queue and then either opens its link or shows
            // it. The checking flag keeps checks from overlapping.
            24 -> {
                val checker = capture as PopupChecker
                val fetched: Any?
                val state = resumeState
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.checkResult(result)
                    fetched = result
                } else {
                    Errors.checkResult(result)
                    val checking = checker.checking
                    val core = checker.app
                    // Skips the fetch while another check is in progress or while an overlay is
                    // already shown. In that case checking is left unchanged and the block ends
                    // with Unit.
                    if (checking || core.overlay.value != null) {
                        return Unit
                    }
                    // Set before the fetch and cleared at the end, so a second run started during
                    // a suspended fetch returns at once.
                    checker.checking = true
                    val queue = core.popupQueue
                    resumeState = 1
                    fetched = PopupRequests.fetchPopup(queue, this)
                    if (fetched === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                val popup = fetched as Popup?
                if (popup != null) {
                    // A link takes precedence over the popup content: the link is opened and the
                    // popup itself is not shown.
                    val link = popup.link
                    if (link != null) {
                        checker.app.openLink(link)
                    } else if (!Lists.ofNonNull(arrayOf<PopupText?>(popup.title, popup.body, popup.footer)).isEmpty() || popup.alwaysShow) {
                        // Reached only when the popup has no link and at least one of title, body
                        // and footer is non-null, or alwaysShow is set. For example, with all
                        // three null and alwaysShow false, nothing is shown.
                        checker.app.showPopup(popup)
                    }
                }
                // Cleared after any fetch result, null included, so the next check can proceed.
                checker.checking = false
                return Unit
            }
            // Runs the node's pointer input handler with the node as receiver and this block as
            // continuation. Label 2 marks that run, and both labels 1 and 2 are accepted on
            // resume.
            25 -> {
                val node = capture as PointerInputNode
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    } else {
                        Errors.checkResult(result)
                    }
                } else {
                    Errors.checkResult(result)
                    val handler: PointerInputEventHandler = node.pointerInputEventHandler
                    resumeState = 2
                    // Runs the handler on the node with this block as its continuation.
                    val block: suspend PointerInputScope.() -> Unit = { with(handler) { invoke() } }
                    // startCoroutineUninterceptedOrReturn runs the handler on the current thread,
                    // without dispatching, until its first suspension. Its COROUTINE_SUSPENDED is
                    // forwarded, and any other return ends the block with Unit.
                    if (block.startCoroutineUninterceptedOrReturn(node, this) === coroutine_suspended) {
                        outcome = coroutine_suspended
                    }
                }
                return outcome
            }
            // Runs a ScopedBlock for the worker inside Scopes.runScoped and forwards suspension.
            // The scoped result itself is dropped, and the block ends with Unit.
            26 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val worker = capture as ScopedWorker
                    resumeState = 1
                    val done = Scopes.runScoped(ScopedBlock(worker, null, 2), this)
                    if (done === coroutine_suspended) {
                        outcome = coroutine_suspended
                    }
                }
                return outcome
            }
            // Collects the watcher's store state through a CollectorWrapper holding a fresh
            // FlagRef. As in blocks 4 and 15, the return of collect is not checked and the block
            // reports COROUTINE_SUSPENDED.
            27 -> {
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val watcher = capture as StateWatcher
                    resumeState = 1
                    val flag = FlagRef()
                    StateStream.collect(watcher.store.state, CollectorWrapper(4, flag, watcher), this)
                    outcome = coroutine_suspended
                }
                return outcome
            }
            else -> {
                // Fallback for index 28 and for any other index. It runs initialize on the
                // captured Initializer, forwards suspension, and ends with Unit.
                var outcome: Any? = Unit
                val state = resumeState
                if (state != 0) {
                    if (state == 1) {
                        Errors.checkResult(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Errors.checkResult(result)
                    val initializer = capture as Initializer
                    resumeState = 1
                    if (initializer.initialize(this) === coroutine_suspended) {
                        outcome = coroutine_suspended
                    }
                }
                return outcome
            }
        }
    }
}
