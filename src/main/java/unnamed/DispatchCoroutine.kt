/*
 * Emits a single press interaction for node as a resumable coroutine, and mode decides what is
 * emitted. Modes 0 and 1 send a ReleasedPress wrapping interaction, mode 2 sends interaction
 * itself, and any other mode sends a CancelledPress. call builds a fresh instance with the same
 * mode and resumes it with the unit value. resume emits to node.interactionSink and returns either
 * the suspension marker or unit. If the sink is null, nothing is emitted and the run completes at
 * once.
 */
package unnamed

class DispatchCoroutine(
    val node: PressableNode,
    val interaction: PressInteraction,
    continuation: ResumeHandle?,
    val mode: Int
) : SuspendBlock(2, continuation), TwoArgCall {
    /**
     * 0 before the emit, 1 after it; any other value on resume raises an illegal-state error and
     * returns null.
     */
    var label = 0

    override fun call(o: Any?, o1: Any?): Any? {
        val unit = EmptyResult.instance
        // The scope argument is handed to create, but create does not read it; only the
        // continuation shapes the new instance.
        val scope = o as TaskScope?
        val continuation = o1 as ResumeHandle?
        return when (mode) {
            // Every mode takes the same path here: a fresh copy resumed with unit.
            0 -> (create(continuation, scope) as DispatchCoroutine).resume(unit)
            1 -> (create(continuation, scope) as DispatchCoroutine).resume(unit)
            2 -> (create(continuation, scope) as DispatchCoroutine).resume(unit)
            else -> (create(continuation, scope) as DispatchCoroutine).resume(unit)
        }
    }

    override fun create(continuation: ResumeHandle?, value: Any?): ResumeHandle {
        // Any mode outside 0 to 2 becomes 3 in the copy, which resume handles in its else branch.
        return when (mode) {
            0 -> DispatchCoroutine(node, interaction, continuation, 0)
            1 -> DispatchCoroutine(node, interaction, continuation, 1)
            2 -> DispatchCoroutine(node, interaction, continuation, 2)
            else -> DispatchCoroutine(node, interaction, continuation, 3)
        }
    }

    override fun resume(o: Any?): Any? {
        var result: Any? = EmptyResult.instance
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                val state = label
                // State 1 means an earlier emit suspended and has now finished; only a failure
                // result is acted on, then unit is returned.
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val sink = node.interactionSink
                    // Without a sink the emit is skipped and label stays 0, so the run returns
                    // unit.
                    if (sink != null) {
                        val release = ReleasedPress(interaction)
                        // label is set before emit so that a suspending emit resumes into state 1.
                        label = 1
                        if (sink.emit(release, this) === suspended) {
                            result = suspended
                        }
                    }
                }
                return result
            }
            1 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val sink = node.interactionSink
                    if (sink != null) {
                        val release = ReleasedPress(interaction)
                        label = 1
                        if (sink.emit(release, this) === suspended) {
                            result = suspended
                        }
                    }
                }
                return result
            }
            2 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val sink = node.interactionSink
                    if (sink != null) {
                        label = 1
                        // Mode 2 forwards the interaction unchanged instead of wrapping it.
                        if (sink.emit(interaction, this) === suspended) {
                            result = suspended
                        }
                    }
                }
                return result
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val sink = node.interactionSink
                    if (sink != null) {
                        // The else mode reports the press as cancelled rather than released.
                        val cancel = CancelledPress(interaction)
                        label = 1
                        if (sink.emit(cancel, this) === suspended) {
                            result = suspended
                        }
                    }
                }
                return result
            }
        }
    }
}
