/*
 * Suspend function object with two behaviors, chosen by the constructor that built it, which share
 * the same untyped fields. Variant 0 stores the controller's resolution of the anchor and position
 * as the tracker's origin, then starts tracking with step and finish callbacks. Variant 1 looks up
 * a packed size by name on the resolver's context and scales both halves. It writes the result
 * into the editor state when it differs from target and the state still matches.
 */
package unnamed

import kotlinx.coroutines.withContext

internal class ResolveSuspend private constructor(
    private val variant: Int,
    private val argument: Any?,
    private val repository: Any?,
    private val ref: Long,
    private val target: Any?,
    private val caseIndex: Any?,
    private val callback: Any?
) : suspend (Any?) -> Unit {

    constructor(
        argument: SizeResolver,
        repository: String,
        ref: Long,
        target: PackedSize?,
        caseIndex: EditorState,
        callback: SizeScaler
    ) : this(1, argument, repository, ref, target, caseIndex, callback)

    /**
     * The fields are reused here: repository holds the tracker, target the controller, caseIndex
     * the anchor, ref the position and callback the listener.
     */
    constructor(
        tracker: Tracker,
        controller: Controller,
        anchor: Anchor,
        position: Long,
        listener: Listener
    ) : this(0, null, tracker, position, controller, anchor, listener)

    override suspend fun invoke(receiver: Any?) {
        when (variant) {
            0 -> {
                val anchor = caseIndex as Anchor
                val controller = target as Controller
                val tracker = repository as Tracker
                val scope = receiver as InputScope
                tracker.origin = controller.resolve(anchor, ref)
                val listener = callback as Listener
                tracker.track(
                    TrackStep(controller, tracker, listener, scope),
                    TrackFinish(controller, tracker, anchor, 16)
                )
            }
            else -> {
                val scaler = callback as SizeScaler
                val name = repository as String
                val state = caseIndex as EditorState
                val resolver = argument as SizeResolverImpl
                // An empty name or an unset ref skips the lookup, so loaded stays null and the
                // state is left unchanged.
                val loaded = if (name.isNotEmpty() && !PackedSize.isUnset(ref)) {
                    val lookup = SizeLookup(name, ref, resolver, null)
                    withContext(resolver.context, ResolverCall(resolver, lookup, null, 21))
                } else {
                    null
                }
                val size = loaded as PackedSize?
                if (size != null) {
                    // Both halves of the packed value are scaled separately.
                    val pub = size.packed
                    // The high and low 32 bits are scaled independently and packed again. For
                    // example, halves 100 and 50 with a scaler that doubles become 200 and 100.
                    val pub2 = packSize(
                        scaler.scale((pub shr 32).toInt()),
                        scaler.scale((pub and 0xFFFFFFFFL).toInt())
                    )

                    // Only applies when the state still shows the same source with the same scaler.
                    if (PackedSize(pub2) != target &&
                        state.current().document.source == name &&
                        scaler === state.scaler
                    ) {
                        val updated = EditorState.withSize(state.current().document, pub2)
                        state.documents.update(updated)
                        state.resolvedSize = PackedSize(pub2)
                    }
                }
            }
        }
    }
}
