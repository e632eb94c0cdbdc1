/*
 * Runs one of three store tasks chosen by taskType: 0 starts the store, 1 waits for its pending
 * job and then passes its change stream to a StoreEmitter, and any other value reads the store.
 */
package unnamed

class ScopedTaskLambda(
    val manager: Store,
    val taskType: Int,
) {
    suspend fun run(): Any? {
        return when (taskType) {
            0 -> {
                manager.start()
                Unit
            }

            1 -> {
                (manager.pending.job as SuspendWaiter).await()
                td1.o(manager.source().changes(), -1).a(StoreEmitter(5, manager))
                Unit
            }

            else -> {
                // A current state of EmptyResult is returned as it is, skipping prepare and read.
                if (manager.state.current() is EmptyResult) {
                    manager.state.current()
                } else {
                    try {
                        manager.prepare()
                    } catch (e: Throwable) {
                        // a failure while preparing is returned instead of thrown
                        return FailedState(e, -1)
                    }
                    manager.read(false)
                }
            }
        }
    }
}
