/*
 * Holds app-wide user state: the server manifest, the language and localized strings derived from
 * it, the stored credential, and repositories for practice history and presets. Construction reads
 * the cached manifest and credential from shared preferences, then launches a server reload, and
 * languageState and stringsState follow manifestState. Manifest loads and sign-out go through
 * withCredentialLock, so they run one at a time. Settings, player, history and similar objects are
 * built on first access, and each session runs in a child supervisor scope of the manager's scope.
 * clearUserData resets both repositories in memory and removes their persisted JSON.
 */
package unnamed

import android.content.SharedPreferences
import com.evradex.client.api.Manifest
import com.evradex.client.api.Popup
import com.evradex.client.api.PracticeHistoryResponse
import com.evradex.client.api.Preset
import com.evradex.client.api.PresetsResponse
import com.evradex.client.api.Product
import com.evradex.client.api.fetchManifest
import com.evradex.client.api.openLink
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Preference key for the saved credential, read in init and written by storeCredential.
 */
private const val CREDENTIAL_KEY: String = "cred"
/**
 * Preference key of the cached manifest JSON, read at startup and again as the offline fallback in
 * loadManifest.
 */
private const val MANIFEST_KEY: String = "manifestJson8"

class UserDataManager(
        tag: String,
        val serverApi: ServerApi,
        val appConfig: ConfigSnapshot,
        val entitlements: Entitlements,
        val analytics: Analytics2,
        storage: PreferenceStorage,
        val preferences: KeyValueStore,
        val billingManager: BillingManager,
        val productCatalog: ProductCatalog,
        val eventLogger: EventLogger,
        val networkRequester: NetworkRequester,
        val apiClient: ApiClient,
        val flows: Flows,
        val shareController: ShareController,
        val requestSlot: RequestSlot,
        val settingsSource: SettingsSource,
        val pushNotifier: PushNotifierHolder
) {
    var activeSequence: SequenceSettingsViewModel? = null
    /**
     * The product-detail fetch currently in flight, which awaitProductsLoaded reuses while it is
     * active instead of starting a second query.
     */
    var productDetailsJob: Deferred<Boolean>? = null
    val contextKey = ContextKey(16)
    val platform = Platform.ANDROID
    /**
     * The supervisor job keeps one failing child coroutine from cancelling the others, and every
     * repository and session created here runs under this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Becomes true once manifestState holds a parsed or fetched manifest rather than the
     * default-constructed one.
     */
    var manifestLoaded: Boolean
    val manifestState: MutableStateFlow<Manifest>
    val languageState: StateFlow<String>
    val stringsState: StateFlow<LocalizedStrings>
    /**
     * The apiClient reads this through the provider set in init, and storeCredential assigns it on
     * the main thread.
     */
    var credential: String?
    init {
        val backend = preferences.backend as SharedPreferencesBackend
        val stored = backend.getString(MANIFEST_KEY)
        // A corrupt cached manifest makes parseManifest log and return null, so the state starts
        // from an empty Manifest and manifestLoaded stays false.
        val storedManifest = if (stored != null) parseManifest(stored) else null
        manifestLoaded = storedManifest != null
        // The lambda reads the property on each call, so later storeCredential updates reach the
        // client without replacing the provider.
        apiClient.credentialProvider = { credential }
        manifestState = MutableStateFlow(storedManifest ?: Manifest())
        // The reload calls loadManifest with onLaunch true, so an offline start can still fall
        // back to the cached manifest.
        scope.launch(Dispatchers.Main) { reloadManifest() }
        val languageOf: (Manifest) -> String = { it.language }
        // Eager sharing starts collecting immediately, and the initial value comes from the
        // current manifest, so languageState.value is usable right after construction.
        languageState = manifestState.map { languageOf(it) }.stateIn(scope, SharingStarted.Eagerly, languageOf(manifestState.value))
        val stringsOf: (String) -> LocalizedStrings = { stringsFor(it) }
        // Strings are recomputed only when the language actually changes, because the StateFlow
        // drops equal consecutive values.
        stringsState = languageState.map { stringsOf(it) }.stateIn(scope, SharingStarted.Eagerly, stringsOf(languageState.value))
        credential = backend.getString(CREDENTIAL_KEY)
    }
    /**
     * Serializes manifest loads and sign-out.
     */
    val credentialLock = Mutex()
    val popupState: MutableStateFlow<Popup?> = MutableStateFlow(null)
    val practiceHistoryState: MutableStateFlow<PracticeHistoryResponse?> = MutableStateFlow(null)
    val analyticsLogger = EventLogger(storage)
    val practiceHistoryRepository: PracticeHistoryRepository = PracticeHistoryRepository(scope, preferences, eventLogger, apiClient)
    val presetsRepository: PresetsRepository = PresetsRepository(scope, preferences, eventLogger, apiClient)
    val syncManager: SyncManager = SyncManager(scope, apiClient, preferences, manifestState, practiceHistoryRepository.history)
    /**
     * Each lazy holder builds its object on the first call to the matching getter, and Kotlin's
     * default lazy is synchronized.
     */
    private val lazyHistory = lazy { PracticeHistoryStore(practiceHistoryRepository, scope) }
    private val lazyProfile = lazy { newSession(KeyValueStore(), false) }
    private val lazySettings = lazy { SequenceSettingsViewModel(scope, manifestState, preferences, eventLogger, apiClient, true, false) }
    private val lazySession = lazy { SampleTracker(scope, preferences, eventLogger) }
    private val lazyPlayer = lazy { PlaybackController2(scope, apiClient, preferences, eventLogger) }
    private val lazyProductOwnership = lazy { ProductOwnership(productCatalog) }
    /**
     * Cleared by clearUserData.
     */
    val pendingRequest = RequestSlot()

    suspend fun reloadManifest(useStoredManifest: Boolean = true): Boolean {
        return withCredentialLock { loadManifest(useStoredManifest, "") }
    }
    /**
     * With preset settings {a: 1} and playbackSpeed 2, the store gets the key for a set to 1 and
     * the playback-speed key set to 2.
     */
    fun createSequence(preset: Preset, playbackSpeed: Int, colorTheme: Boolean): SequenceSettingsViewModel {
        val sequenceSettings = KeyValueStore()
        // Entries are written straight into the backing map, and the cast throws
        // ClassCastException if that backend is not a LinkedHashMap.
        @Suppress("UNCHECKED_CAST")
        val overrides = sequenceSettings.backend as LinkedHashMap<String, Any>
        for ((id, value) in preset.settings) {
            overrides[settingKey(id, "sequenceSetting")] = value
        }
        // This is written after the preset values, so it replaces any playback-speed value the
        // preset carried.
        overrides[settingKey(getManifest().playbackSpeedSetting.id, "sequenceSetting")] = playbackSpeed
        return newSession(sequenceSettings, colorTheme)
    }
    /**
     * The session scope keeps the manager's dispatcher but has its own supervisor job parented to
     * the manager's job, so cancelling the manager cancels the session.
     */
    fun newSession(preferenceStore: KeyValueStore, colorTheme: Boolean): SequenceSettingsViewModel {
        val context = scope.coroutineContext
        val parentJob = context[Job]
        // Child scope, so a failing session does not cancel the manager's scope
        val sessionScope = CoroutineScope(context + SupervisorJob(parentJob))
        return SequenceSettingsViewModel(sessionScope, manifestState, preferenceStore, eventLogger, apiClient, false, colorTheme)
    }
    /**
     * Each pass collects products without details and returns true when none remain. Otherwise it
     * reuses or starts a fetch and loops again while that fetch reports success. After a failed
     * fetch it returns whether no products are missing now.
     */
    suspend fun awaitProductsLoaded(): Boolean {
        do {
            val missing = getManifest().subscriptions.products.filterTo(ArrayList()) { productCatalog.productDetails.value[it.id] == null }
            if (missing.isEmpty()) return true
            var job = productDetailsJob
            if (job == null || !job.isActive) {
                job = scope.async { fetchProductDetails(missing) }
                productDetailsJob = job
            }
        } while (job.await())
        return !hasMissingProducts()
    }
    /**
     * A fetched manifest is cached as JSON, published, used to adopt any setting overrides and to
     * store a new credential, and the call returns true. On failure it may fall back to the cache,
     * and otherwise it shows a no-connection alert and returns false.
     */
    suspend fun loadManifest(onLaunch: Boolean, source: String): Boolean {
        val freshManifest = apiClient.fetchManifest(source)
        if (freshManifest != null) {
            // Encoding runs on the Default dispatcher, off the main thread.
            val json = withContext(Dispatchers.Default) { appJson.encodeToString(Manifest.serializer(), freshManifest) }
            preferences.putString(PreferenceKey.MANIFEST_JSON, json)
            manifestState.value = freshManifest
            manifestLoaded = true
            val settingOverrides = freshManifest.settingOverrides
            if (!settingOverrides.isNullOrEmpty()) {
                getSettings().adoptSettings(settingOverrides)
                // Reports to the server that the overrides were applied, and runs only when the
                // manifest carried a non-empty override map.
                apiClient.post(apiClient.baseUrl() + "recordSettingsAdopted", emptyMap())
            }
            val newCredential = freshManifest.account.credential
            if (newCredential != null) {
                storeCredential(newCredential)
            }
            return true
        }
        // Server unreachable: fall back to the stored manifest if one was not loaded yet
        val stored = if (onLaunch) (preferences.backend as SharedPreferencesBackend).getString(MANIFEST_KEY) else null
        if (stored != null && !manifestLoaded) {
            val parsed = withContext(Dispatchers.Default) { parseManifest(stored) }
            if (parsed != null) {
                manifestState.value = parsed
                manifestLoaded = true
            }
        }
        // Offline counts as success when cached text exists and some manifest was loaded, either
        // from init or just now, even if the cache fails to parse at this point.
        if (stored != null && manifestLoaded) return true
        val strings = stringsState.value
        showAlert(strings.noConnectionTitle, strings.noConnectionMessage, strings.dismissButton) {}
        return false
    }
    /**
     * The catalog query is capped at 30 seconds, and a timeout is logged with the message
     * "timeout".
     */
    suspend fun fetchProductDetails(missing: ArrayList<Product>): Boolean {
        val result = withTimeoutOrNull(30.0.seconds) {
            productCatalog.queryProductDetails(missing)
        }
        val failure = when (result) {
            ProductFetchResult.Success -> return true
            is ProductFetchResult.Failure -> result.message
            null -> "timeout"
        }
        // The failure message is cut to its first 100 characters before logging.
        eventLogger.logEvent("product_details_fetch", Collections.singletonMap("message", failure.take(100)))
        return false
    }
    fun getManifest(): Manifest {
        return manifestState.value
    }
    fun getProductOwnership(): ProductOwnership {
        return lazyProductOwnership.value
    }
    fun getHistory(): PracticeHistoryStore {
        return lazyHistory.value
    }
    fun getPlayer(): PlaybackController2 {
        return lazyPlayer.value
    }
    fun getSession(): SampleTracker {
        return lazySession.value
    }
    fun getSettings(): SequenceSettingsViewModel {
        return lazySettings.value
    }
    /**
     * Signs out under the credential lock, then resets settings, both repositories, the popup and
     * the pending request.
     */
    suspend fun clearUserData() {
        withCredentialLock { apiClient.signOut() }
        val settings: SequenceSettingsViewModel = getSettings()
        // The selected category goes back to the default option, and the stored sequence settings
        // are removed.
        settings.selectedCategoryId = settings.categories.defaultOption.value.id
        settings.lastMatch = false
        settings.store.remove(PreferenceKey.SEQUENCE_SETTINGS)

        val history = practiceHistoryRepository
        // The in-memory history becomes an empty response before its persisted copy is removed.
        history.history.value = PracticeHistoryResponse(510, ArrayList())
        val historyBackend = history.store.backend as SharedPreferencesBackend
        // When the backend has a pending transaction, the removal is recorded there by mapping the
        // key to null and dropping the cached value. Otherwise the key goes through a
        // SharedPreferences editor, whose apply() writes asynchronously.
        val historyTransaction = historyBackend.pendingTransaction.get()
        if (historyTransaction != null) {
            historyTransaction.changes["practiceHistoryJson"] = null
            historyTransaction.values.remove("practiceHistoryJson")
        } else {
            val editor: SharedPreferences.Editor = historyBackend.preferences.edit()
            editor.remove("practiceHistoryJson")
            editor.apply()
        }
        // Loading flags become false and error messages become empty, so no stale progress or
        // error remains on screen.
        for (flag in history.loadingFlags.values) {
            flag.value = false
        }
        for (message in history.errorMessages.values) {
            message.value = ""
        }
        history.deletedIds.value = emptyList()

        // Presets are cleared the same way as history, and their per-preset states, caches and
        // saved and deleted id lists are emptied as well.
        val presets = presetsRepository
        presets.presets.value = PresetsResponse()
        val presetsBackend = presets.store.backend as SharedPreferencesBackend
        val presetsTransaction = presetsBackend.pendingTransaction.get()
        if (presetsTransaction != null) {
            presetsTransaction.changes["presetsJson"] = null
            presetsTransaction.values.remove("presetsJson")
        } else {
            val editor: SharedPreferences.Editor = presetsBackend.preferences.edit()
            editor.remove("presetsJson")
            editor.apply()
        }
        for (flag in presets.loadingFlags.values) {
            flag.value = false
        }
        for (message in presets.errorMessages.values) {
            message.value = ""
        }
        for (preset in presets.presetStates.values) {
            preset.value = null
        }
        presets.presetCache.clear()
        presets.sequenceCache.clear()
        presets.savedIds.value = emptyList()
        presets.deletedIds.value = emptyList()

        setPopup(null)
        pendingRequest.current = null
    }
    /**
     * The link is ignored while the player has an active practice, and the notifier is told only
     * when the link is opened.
     */
    fun handlePushNotification(link: String) {
        if (getPlayer().activePractice != null) return
        apiClient.openLink(link, OpenSource.PUSH_NOTIFICATION)
        pushNotifier.onOpened(link)
    }
    /**
     * True if any manifest product has no entry yet in the catalog's product details.
     */
    fun hasMissingProducts(): Boolean {
        return getManifest().subscriptions.products.any { productCatalog.productDetails.value[it.id] == null }
    }
    /**
     * Returns null on any decode exception, after logging the first 100 characters of its message.
     */
    fun parseManifest(text: String): Manifest? {
        try {
            return appJson.decodeFromString(Manifest.serializer(), text)
        } catch (e: Exception) {
            val message = e.message
            eventLogger.logEvent("stored_manifest_parse", Collections.singletonMap("message", message?.take(100)))
        }
        return null
    }
    fun setPopup(popup: Popup?) {
        popupState.value = popup
    }
    /**
     * The credential is persisted first, then the in-memory value is set on the main thread, where
     * the client's provider reads it.
     */
    suspend fun storeCredential(cred: String) {
        (preferences.backend as SharedPreferencesBackend).putString(CREDENTIAL_KEY, cred)
        withContext(Dispatchers.Main.immediate) { credential = cred }
    }
    /**
     * Contention is only logged, and the caller still waits for the lock. The kotlinx Mutex is not
     * reentrant, so block must not call withCredentialLock again.
     */
    suspend fun <T> withCredentialLock(block: suspend () -> T): T {
        // Logged when another caller already holds the credential lock
        if (credentialLock.isLocked) {
            eventLogger.logEvent("cred_lock_contended")
        }
        return credentialLock.withLock { block() }
    }
}
