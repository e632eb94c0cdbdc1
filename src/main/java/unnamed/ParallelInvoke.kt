/*
 * Collects the flow at index into an emitter tied to the shared completion producer. The remaining
 * counter, shared by all tasks, is decremented even when collection throws.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class ParallelInvoke(
    @JvmField val tasks: Array<ValueFlow<Any?>>,
    @JvmField val index: Int,
    @JvmField val remaining: AtomicInteger,
    @JvmField val completion: SuspendingProducer
) {
    suspend operator fun invoke() {
        try {
            tasks[index].collect(DelayedEmitter2(completion, index))
        } finally {
            // The last task to finish closes the shared producer
            if (remaining.decrementAndGet() == 0) {
                completion.close()
            }
        }
    }
}
