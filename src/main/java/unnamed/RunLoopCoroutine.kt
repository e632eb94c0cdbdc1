/*
 * Runs one of two history loads on the owner. Kind 0 only loads the history list. Any other kind
 * first calls withFlag with 7 on the data manager, then loads, refreshes the owner, and sends
 * Loaded only when a navigator is set.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public final class RunLoopCoroutine(
    private val owner: HistoryViewModel,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        when (kind) {
            0 -> {
                val historyList = owner.dataManager.history
                historyList.load()
            }
            else -> {
                val manager = owner.dataManager
                UserDataManager.withFlag(manager, 7)
                val h = owner.dataManager.history
                h.load()
                owner.refresh()
                if (owner.navigator != null) {
                    val eventVal: NavigationEvent = NavigationEvent.Loaded
                    owner.sendEvent(eventVal)
                }
            }
        }
    }
}
