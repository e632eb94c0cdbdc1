/*
 * Runs one of several coroutine actions against a HistoryRepository, selected by classId. Every id
 * except 1 only calls loadHistory. Id 1 fetches practice history from the server and pushes it
 * into repository state: the history value, stored JSON, per-sequence favorite and note states,
 * and the favorite id set. isSyncing lets only one sync loop run, and isLoaded tells that loop to
 * fetch again.
 */
package unnamed

import com.evradex.client.api.PracticeHistoryResponse
import com.evradex.client.api.SequenceUserProperties
import com.evradex.client.api.ServerApi

public class PracticeHistorySyncLambda(
    private val repository: HistoryRepository,
    private val classId: Int
) : suspend (CoroutineScope2) -> Unit {

    override suspend fun invoke(scope: CoroutineScope2) {
        when (classId) {
            0 -> repository.loadHistory()
            1 -> {
                val isSyncing = repository.isSyncing
                if (isSyncing.value) {
                    // a sync is already running; it fetches once more when it sees this flag
                    repository.isLoaded = true
                    return
                }
                isSyncing.value = true
                repository.isLoaded = false
                var practiceHistory = ServerApi.getPracticeHistory(repository.client)
                // Each pass clears isLoaded before fetching, so only a request arriving during
                // that fetch causes another round.
                while (true) {
                    // A null response leaves the history, stored JSON and favorites unchanged, but
                    // the re-check below still runs.
                    if (practiceHistory != null) {
                        repository.history.value = practiceHistory
                        val preferenceStorage = repository.storage
                        val encodeToString = JsonDefaults.json.encodeToString(
                            PracticeHistoryResponse.Companion.serializer(),
                            practiceHistory
                        )
                        (preferenceStorage.storage as StateHolder).putString("practiceHistoryJson", encodeToString)
                        // The set is rebuilt on every pass, so ids no longer marked favorite drop
                        // out; for example, properties {a: favorite, b: not} give {a}.
                        val linkedHashSet = LinkedHashSet<String>()
                        for (entry in practiceHistory.properties.entries) {
                            val str: String = entry.key
                            val properties: SequenceUserProperties = entry.value
                            repository.favoriteStateFor(str).value = properties.favorite
                            repository.noteStateFor(str).update(properties.name)
                            if (properties.favorite) {
                                linkedHashSet.add(str)
                            }
                        }
                        repository.favoriteIds.value = linkedHashSet
                    }
                    // Clearing isSyncing before returning lets the next invocation start a fresh
                    // sync instead of only setting isLoaded.
                    if (!repository.isLoaded) {
                        isSyncing.value = false
                        return
                    }
                    repository.isLoaded = false
                    practiceHistory = ServerApi.getPracticeHistory(repository.client)
                }
            }
            2 -> repository.loadHistory()
            else -> repository.loadHistory()
        }
    }
}
