/*
 * Coroutine scope tied to a view that borrows its context from the given scope and runs a block
 * carrying the request, a callback and the pending-job slot.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference

class ViewAttachCollector(
    val view: View,
    val lifecycle: ReferenceHolder,
    val scope: CoroutineScope2,
) : CoroutineScope2 {
    override val context: CoroutineContext2
        get() = scope.context

    val pendingJob = AtomicReference<Any?>(null)

    suspend fun collectWhenAttached(request: InputRequest) {
        val holder = Holder(2, request, this)
        val callback = CallbackLambda(this, null, 6)
        CollectionArrays.withScope(BlockLambda(holder, pendingJob, callback, null, 24))
        ReturnGuard.check()
    }
}
