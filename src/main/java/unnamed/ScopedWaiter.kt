/*
 * Suspends a caller until the next frame and runs the frame callback with that frame's time in
 * nanoseconds. The constructor that is used fixes kind, source and state, and withFrameNanos casts
 * source and state according to that kind. With kind 0, callbacks are posted to a Choreographer,
 * either shared through the dispatcher's batch or posted directly. With kind 1, a FrameRequest is
 * registered with a registry. With kind 2, the call waits on a latch and then forwards to the
 * wrapped waiter.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext

/**
 * Frame clock whose behaviour depends on [kind]:
 * 0 runs frames through a [Choreographer], batching them in the [UiDispatcher]
 * when it owns that same choreographer; 1 hands the request to a [FrameOwner];
 * 2 waits for its [Latch] to open and then delegates to another clock.
 */
class ScopedWaiter : CoroutineContext.Element {
    /**
     * 0, 1 or 2, set only by the constructors; withFrameNanos treats every value other than 0 and
     * 1 like 2.
     */
    val kind: Int
    val source: Any
    val state: Any

    constructor(delegate: ScopedWaiter) {
        kind = 2
        source = delegate
        state = Latch(6)
    }

    override val key: CoroutineContext.Key<*>
        get() = FrameClockKey

    suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
        when (kind) {
            0 -> {
                val dispatcher = state as UiDispatcher
                suspendCancellableCoroutine<R> { co ->
                    val callback =
                        Choreographer.FrameCallback { frameTimeNanos ->
                            co.resumeWith(runCatching { onFrame(frameTimeNanos) })
                        }
                    // When the choreographer is the dispatcher's own, the callback joins its list,
                    // and at most one dispatcher frame callback is posted until frameScheduled is
                    // cleared.
                    if (dispatcher.choreographer == source as Choreographer) {
                        synchronized(dispatcher.lock) {
                            dispatcher.frameCallbacks.add(callback)
                            if (!dispatcher.frameScheduled) {
                                dispatcher.frameScheduled = true
                                dispatcher.choreographer.postFrameCallback(dispatcher.frameCallback)
                            }
                        }
                        // Cancellation removes the callback under the same lock, so a cancelled
                        // caller is not resumed by the batched frame.
                        co.invokeOnCancellation {
                            synchronized(dispatcher.lock) { dispatcher.frameCallbacks.remove(callback) }
                        }
                    } else {
                        (source as Choreographer).postFrameCallback(callback)
                        co.invokeOnCancellation { (source as Choreographer).removeFrameCallback(callback) }
                    }
                }
            }
            1 -> {
                suspendCancellableCoroutine<R> { co ->
                    val registry = state as Analytics
                    val request = FrameRequest()
                    request.continuation = co
                    request.onFrame = onFrame
                    // The registration is kept so that cancellation can dispose of it.
                    val registration = registry.register(request, source as FrameOwner)
                    co.invokeOnCancellation { registration.dispose() }
                }
            }
            else -> {
                val latch = state as Latch
                // The open flag is read under the lock; an already open latch skips suspension
                // entirely.
                val open = synchronized(latch.lock) { latch.isOpen }
                if (!open) {
                    // The continuation waits in awaiters until it is resumed, and it is removed
                    // again if the caller is cancelled first.
                    suspendCancellableCoroutine<Unit> { co ->
                        synchronized(latch.lock) { latch.awaiters.add(co) }
                        co.invokeOnCancellation {
                            synchronized(latch.lock) { latch.awaiters.remove(co) }
                        }
                    }
                }
                (source as ScopedWaiter).withFrameNanos(onFrame)
            }
        }

    constructor(choreographer: Choreographer, dispatcher: UiDispatcher) {
        kind = 0
        source = choreographer
        state = dispatcher
    }

    constructor(owner: FrameOwner) {
        kind = 1
        source = owner
        state = Analytics(5)
    }
}
