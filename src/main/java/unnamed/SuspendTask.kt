/*
 * A value collector whose emit behaves differently for each type code; value, state and action
 * hold the objects that behavior works on. The types restart a launched job, store a settings
 * predicate's result, drop values until a predicate fails, forward a payload to a subscriber, or
 * hand the value to Receiver.dispatch. The secondary constructor builds that last case (type 4)
 * around a given collector, using its context and the context's state.
 */
package unnamed

public class SuspendTask(
    public val value: Any?,
    public val state: Any?,
    public val action: Any?,
    public val type: Int
) : ValueCollector {

    public constructor(flowCollector: ValueCollector, coroutineScope: ExecutionContext) : this(
        coroutineScope,
        DelayUtil.stateFor(coroutineScope),
        SuspendLambdaContinuation(flowCollector, null, 16),
        4
    )

    override suspend fun emit(obj: Any?) {
        when (type) {
            0 -> {
                // cancel and wait for the previous job before starting a new one
                val result = value as JobRef
                val handle = result.handle
                if (handle != null) {
                    // The new action is launched only after the previous one has completed.
                    handle.attach(CancelHandler())
                    handle.await()
                }
                val scope = state as CoroutineScope2
                result.handle = Flows.launch(
                    scope,
                    null,
                    ResumableLambda(action as (Any?, Any?) -> Any?, obj, scope, null, 4),
                    1
                )
            }
            1 -> {
                // false skips the predicate and stores false; true evaluates the predicate on the
                // source snapshot and the current value.
                val booleanValue = obj as Boolean
                val sequencer = state as Sequencer
                (value as ValueHolder).value = if (booleanValue) {
                    ((action as SettingsStore).value as (Any?, Any?) -> Boolean)(
                        sequencer.source.snapshot(),
                        sequencer.current.value
                    )
                } else {
                    false
                }
            }
            2 -> {
                // drops values while the predicate holds, then passes everything on
                val collector = state as ValueCollector
                val flowRef = value as FlowRef
                if (flowRef.done) {
                    collector.emit(obj)
                    return
                }
                val booleanValue = (action as suspend (Any?) -> Boolean)(obj)
                // The first value that fails the predicate sets done, so later values bypass the
                // predicate even if it would hold again.
                if (!booleanValue) {
                    flowRef.done = true
                    collector.emit(obj)
                }
            }
            3 -> {
                val payload = obj as Payload
                // If the list has one element or none, the payload is ignored and the flag stays
                // unchanged.
                if (((value as SettingsStore).value as List<*>).size > 1) {
                    (state as SettingsStore).value = true
                    val sessionSubscriber = action as SessionSubscriber
                    sessionSubscriber.accept(payload.data)
                }
            }
            else -> {
                Receiver.dispatch(value as ExecutionContext, obj, state, action as SuspendLambdaContinuation)
            }
        }
    }
}
