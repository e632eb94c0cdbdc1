/*
 * Collects one of source's streams with a StartupTask tagged by mode. Mode 0 collects userState
 * directly. Any other mode collects settingsRepository through a ForwardingCollector that holds a
 * new ValueHolder.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StartupWorker(
    val source: OfflinePracticeDownloader,
    val mode: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            runSuspend()
        } else {
            runSuspend()
        }
    }

    suspend fun runSuspend() {
        if (mode == 0) {
            val sender = source.userState
            val task = StartupTask(source, 0)
            sender.collect(task)
        } else {
            val flow = source.settingsRepository
            val task = StartupTask(source, 1)
            val holder = ValueHolder()
            flow.collect(ForwardingCollector(0, holder, task))
        }
    }
}
