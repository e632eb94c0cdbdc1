/*
 * Holds two suspend lambdas that take one argument plus a continuation, selected by caseId. Id 0
 * runs a block built from a ComposableLambda through Flows.withContext on Dispatchers.a and stores
 * the result in a ValueHolder. Id 1 awaits or joins a Handle; if that fails with anything other
 * than cancellation, it passes the error to a CallBack in a RuntimeScope and returns the
 * callback's result. invoke calls n to create a fresh instance and then starts it, and the label
 * records where to resume.
 */
package unnamed

import java.util.concurrent.CancellationException

class SafeInvokeContinuation : SuspendLambda, SuspendFunction2 {
    /**
     * Case 0 uses 0 and 1. Case 1 uses 0 for the start, 1 after await, 2 after join and 3 after
     * the callback.
     */
    var label: Int = 0
    val caseId: Int
    /**
     * Case 0 moves the holder here across suspension; case 1 keeps the Handle here.
     */
    var primary: Any? = null
    /**
     * Case 0 holds the ValueHolder here until it starts; case 1 keeps the CallBack here.
     */
    var secondary: Any? = null
    /**
     * The ComposableLambda in case 0 and the RuntimeScope in case 1.
     */
    val scope: Any?

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        return when (caseId) {
            0 -> {
                val holder = p1 as ValueHolder<Any?>?
                (n(p2 as Continuation<*>?, holder) as SafeInvokeContinuation).invokeSuspend(unit)
            }
            else -> {
                val coroutineScope = p1 as CoroutineScope?
                (n(p2 as Continuation<*>?, coroutineScope) as SafeInvokeContinuation).invokeSuspend(unit)
            }
        }
    }

    /**
     * Case 0 makes a new instance with value as its holder. Case 1 builds the copy from this
     * instance's handle, callback and scope.
     */
    override fun n(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val captured = scope
        return when (caseId) {
            0 -> {
                val continuation = SafeInvokeContinuation(captured as ComposableLambda, completion)
                continuation.secondary = value
                continuation
            }
            else -> SafeInvokeContinuation(
                primary as Handle,
                secondary as CallBack,
                captured as RuntimeScope,
                completion
            )
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome = result
        when (caseId) {
            0 -> {
                // Runs the block on a background dispatcher and publishes its result.
                var holder = secondary as ValueHolder<Any?>?
                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        val dispatcher = Dispatchers.a
                        val block = ComposableLambda2(scope as ComposableLambda, null, 1)
                        // The holder moves from secondary to primary before suspending, so that
                        // branch 1 can reload it.
                        secondary = null
                        primary = holder
                        label = 1
                        outcome = Flows.withContext(dispatcher, block, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        holder = primary as ValueHolder<Any?>?
                        Results.throwOnFailure(outcome)
                    }
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached with the block's result on both the direct path and the resume path; a
                // null holder throws here.
                holder!!.setValue(outcome)
                return Unit
            }
            else -> {
                // Awaits the handle; failures other than cancellation are passed to the callback.
                val state = label
                when (state) {
                    0 -> Results.throwOnFailure(outcome)
                    // States 1 and 2 check for failure inside the try block, so a resumed failure
                    // goes to the callback just like a synchronous one.
                    1, 2 -> {
                    }
                    3 -> {
                        Results.throwOnFailure(outcome)
                        return outcome as JsValue?
                    }
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val failure: Throwable = try {
                    when (state) {
                        0 -> {
                            // A Suspendable handle is awaited and its value returned (label 1).
                            // Any other handle is joined (label 2) and yields Undefined.
                            val handle = primary as Handle?
                            if (handle is Suspendable) {
                                label = 1
                                outcome = handle.await(this)
                                if (outcome === suspended) {
                                    return suspended
                                }
                                return outcome as JsValue
                            }
                            label = 2
                            if (Globals.join(handle, this) === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            Results.throwOnFailure(outcome)
                            return outcome as JsValue
                        }
                        else -> Results.throwOnFailure(outcome)
                    }
                    // Reached after a join that did not suspend, or after a successful resume in
                    // state 2.
                    return Undefined.INSTANCE
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    e
                }
                // The failure becomes a script value passed as the single argument. Label 3 makes
                // a resume return the callback's value.
                val callBack = secondary as CallBack
                val error = JsValues.fromThrowable(failure)
                val args = ThrownValue(error)
                val runtimeScope = scope as RuntimeScope
                label = 3
                outcome = callBack.call(args, runtimeScope, this)
                if (outcome === suspended) {
                    return suspended
                }
                return outcome as JsValue?
            }
        }
    }

    constructor(handle: Handle, callBack: CallBack, scope: RuntimeScope, completion: Continuation<*>?) : super(2, completion) {
        this.caseId = 1
        primary = handle
        secondary = callBack
        this.scope = scope
    }

    constructor(composable: ComposableLambda, completion: Continuation<*>?) : super(2, completion) {
        this.caseId = 0
        this.scope = composable
    }

}
