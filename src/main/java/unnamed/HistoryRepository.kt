/*
 * Keeps an in-memory practice history and per-sequence state flows built from it. At construction
 * it decodes the history from a stored JSON preference and seeds the set of favorite ids from that
 * history. The per-sequence flows are created lazily, on first request, from the current
 * properties. setFavorite keeps the property, the per-sequence flow and the favorite-id set in
 * step, queues a network update and then launches syncHistory in the owning scope.
 */
package unnamed

import com.evradex.client.api.PracticeHistoryResponse
import com.evradex.client.api.SequenceUserProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

class HistoryRepository(
    private val scope: CoroutineScopeHolder,
    private val storage: SequenceStore,
    private val analytics: Analytics,
    private val client: NetworkRequester,
) : ScopeOwner {
    var loaded = false
    private val history: MutableStateFlow<PracticeHistoryResponse>
    private val isSyncing = MutableStateFlow(false)
    private val favoriteIds: MutableStateFlow<Set<String>>

    /**
     * Each map holds one flow per sequence id, created on first lookup by getOrPut, so repeated
     * calls for the same id return the same flow instance.
     */
    private val favoriteFlags = mutableMapOf<String, MutableStateFlow<Boolean>>()

    private val sequenceNotes = mutableMapOf<String, MutableStateFlow<String?>>()

    private val pendingStates = mutableMapOf<String, MutableStateFlow<Any?>>()

    init {
        // A missing preference skips decoding. A decode failure is reported to analytics with the
        // message cut to 100 characters, and the repository then falls back to an empty
        // PracticeHistoryResponse.
        val storedJson = (storage.preferences as PreferenceStorage).getStringPref("practiceHistoryJson")
        val storedHistory =
            storedJson?.let {
                try {
                    json.decodeFromString<PracticeHistoryResponse>(it)
                } catch (e: Exception) {
                    analytics.track(
                        "stored_history_parse",
                        params =
                            mapOf(
                                "message" to e.message?.take(100),
                            ),
                    )
                    null
                }
            }
        history = MutableStateFlow(storedHistory ?: PracticeHistoryResponse())
        // Only entries whose favorite flag is set are kept; for example, properties {a: favorite,
        // b: not} give {a}.
        favoriteIds =
            MutableStateFlow(
                history.value.properties
                    .filterValues { it.favorite }
                    .keys
                    .toSet(),
            )
    }

    override val coroutineScope: CoroutineScope
        get() = scope

    // Suspends until no sync is running.
    suspend fun awaitSyncFinished() {
        // first suspends until a false value is collected and returns at once if no sync is
        // running.
        isSyncing.first { !it }
    }

    suspend fun loadHistory() {
        // Main.immediate skips the redispatch when the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            createHistoryRepoIfNeeded()
        }
    }

    internal fun stateFor(
        sequenceId: String,
    ) = pendingStates.getOrPut(sequenceId) { MutableStateFlow(null) }

    internal fun favoriteStateFor(
        sequenceId: String,
    ) = favoriteFlags.getOrPut(sequenceId) {
        // The initial value falls back to false when the sequence has no stored properties; later
        // flag changes reach an existing flow only through setFavorite.
        MutableStateFlow(getProperties(sequenceId)?.favorite ?: false)
    }

    internal fun noteStateFor(
        sequenceId: String,
    ) = sequenceNotes.getOrPut(sequenceId) {
        MutableStateFlow(getProperties(sequenceId)?.name)
    }

    internal fun getProperties(
        sequenceId: String,
    ): SequenceUserProperties? = history.value.properties[sequenceId]

    internal fun setFavorite(
        sequenceId: String,
        favorite: Boolean,
    ) {
        // Without a properties entry only the flows change and the history itself is left as it
        // is.
        getProperties(sequenceId)?.let {
            it.favorite = favorite
        }

        favoriteStateFor(sequenceId).value = favorite
        // Set plus and minus make repeated calls with the same value leave the set unchanged.
        favoriteIds.value =
            if (favorite) {
                favoriteIds.value.plus(sequenceId)
            } else {
                favoriteIds.value.minus(sequenceId)
            }
        // The server update is queued before the sync is launched.
        client.enqueue(
            "${client.baseUrl}updateHistorySequenceFavorited",
            params =
                mapOf(
                    "sequenceId" to sequenceId,
                    "favorite" to favorite.toString(),
                ),
        )
        scope.launch {
            syncHistory()
        }
    }
}
