/*
 * Builds a Snapshot by first reading the source's current value. Each pending init task then
 * updates that value through an InitUpdater, after which the update is marked completed while
 * holding updateLock. Pending tasks are cleared after one run. The snapshot holds the value, its
 * hash (0 for null) and the coordinator's version.
 */
package unnamed

class ChainedFetchCoroutine(
    @JvmField val source: DataSource,
    @JvmField val init: PendingInit
) : suspend () -> Snapshot {

    override suspend fun invoke(): Snapshot {
        val updateLock = UpdateLock()
        val completed = BooleanHolder()
        val current = ValueHolder()
        current.value = source.readData(true).value
        val updater = InitUpdater(updateLock, completed, current, source)
        val tasks = init.tasks
        if (tasks != null) {
            for (task in tasks) {
                task(updater)
            }
        }
        // The pending tasks are run only once.
        init.tasks = null
        updateLock.lock()
        try {
            completed.value = true
        } finally {
            updateLock.unlock(null)
        }
        val value = current.value
        val hash = value?.hashCode() ?: 0
        return Snapshot(value, hash, source.coordinator().version())
    }
}
