/*
 * Sends POST requests to a backend whose host comes from the app type and a beta flag, either
 * directly or through a queue kept in settings. postAsync writes each request under its own key
 * and keeps an ordered id list under one key, so the init block can rebuild the queue in a later
 * instance. processQueue sends queued requests one by one, each from the previous one's callback,
 * and processingJob marks a drain in progress. sendRequest awaits that job before posting, so
 * direct requests wait behind queued ones. postAsync checks for the main thread, and sendRequest
 * reads the job on the main dispatcher.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper

import com.evradex.client.dependencies.DefaultNetwork.PendingRequestObj

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume

class NetworkRequester(
    val storage: Storage,
    val transport: Transport,
    appType: AppType,
    version: String,
) {
    /**
     * Non-null while the queue drains. It is completed and cleared when the queue empties or the
     * device is offline, which releases any sendRequest callers waiting on it.
     */
    var processingJob: CompletableDeferred<Unit>? = null
    /**
     * Appended to the timestamp in request ids, so two requests made in the same millisecond still
     * get distinct ids.
     */
    var requestCounter = 0

    /**
     * Maps the app type's ordinal to a host prefix; for example, ordinal 1 gives "pilates". Any
     * ordinal above 9 throws.
     */
    val subdomain = when (appType.ordinal) {
        0 -> "www"
        1 -> "pilates"
        2 -> "meditation"
        3 -> "hiit"
        4 -> "barre"
        5 -> "prenatal"
        6 -> "running"
        7 -> "breathing"
        8 -> "intro"
        9 -> "seven"
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Main.immediate runs code at once when already on the main thread, instead of posting it.
     */
    val dispatcher = Dispatchers.Main.immediate

    val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * In-memory queue in send order, kept in step with pendingRequestIds and the stored entries.
     */
    val pendingRequests = ArrayList<PendingRequest>()
    var pendingRequestIds = emptyList<String>()
    var cred = storage.settings.getString("cred")
    var requestListener: (Any?, Any?) -> Unit = { _, _ -> }

    init {
        val settings = storage.settings
        // Restore the requests queued in earlier sessions
        val savedIds = settings.getString("pendingRequestIds8")
        // Ids are stored joined by the "#^$" separator. A missing or empty value means an empty
        // queue.
        pendingRequestIds = if (savedIds.isNullOrEmpty()) emptyList() else savedIds.split("#^$").map { it }
        // Writes the list back in joined form; with no saved ids this stores an empty string.
        settings.putString("pendingRequestIds8", pendingRequestIds.joinToString("#^$") { it })
        for (id in pendingRequestIds) {
            // Each request is stored under "pendingRequest" plus its id. An entry that is missing
            // or fails to decode is logged and left out of pendingRequests, but its id stays in
            // pendingRequestIds.
            val key: SettingKey = DynamicSettingKey("pendingRequest" + id)
            val json = settings.getString(key.name)
            val request = if (json != null) {
                try {
                    Json.decodeFromString(PendingRequestObj.serializer(), json)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            if (request != null) {
                pendingRequests.add(PendingRequest(request.url, request.data, id))
            } else {
                println("Missing or invalid json for $key: ${settings.getString(key.name)}")
            }
        }
        // prepareData merges transport.parameters into every request, so these two values go out
        // with each call.
        transport.parameters["version"] = version
        transport.parameters["appType"] = appType.name
    }

    /**
     * Example: subdomain "hiit" with beta on gives the host prefix "hiitbeta".
     */
    val baseUrl: String
        get() {
            val settings = storage.settings
            val preferences = settings.preferences
            val overrides = settings.overrides.get()
            var useBeta: Boolean? = null
            // A thread-local override takes precedence over the stored preference
            if (overrides != null && overrides.values.containsKey("useBeta")) {
                useBeta = overrides.values["useBeta"] as? Boolean
            } else if (preferences.contains("useBeta")) {
                // A stored value of another type throws ClassCastException, which leaves useBeta
                // null and selects the non-beta host.
                try {
                    useBeta = preferences.getBoolean("useBeta", false)
                } catch (e: ClassCastException) {
                }
            }
            val suffix = if (useBeta == true) "beta" else ""
            return ("https://" + subdomain + suffix + ".fitnessapp.example") + "/json/"
        }

    /**
     * No active network means offline; a network that is still connecting counts as online.
     */
    val isOffline: Boolean
        get() {
            val connectivityManager = transport.application.getSystemService("connectivity") as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            return !(activeNetworkInfo?.isConnectedOrConnecting ?: false)
        }

    /**
     * In Map.plus later entries win, so transport.parameters override same-named keys in data.
     * Null values are dropped, and then timestamp, cred and languageOption are set last,
     * overriding both. Example: data {a="1", b=null} keeps a and drops b.
     */
    fun prepareData(cred: String?, data: Map<String, String?>): LinkedHashMap<String, String> {
        val result = LinkedHashMap<String, String>()
        for ((key, value) in data + transport.parameters) {
            if (value != null) {
                result[key] = value
            }
        }
        result["timestamp"] = toEpochMillis(currentTime()).toString()
        if (cred != null) {
            result["cred"] = cred
        }
        result["languageOption"] = storage.settings.getString("language") ?: ""
        return result
    }

    suspend fun sendRequest(endpoint: String, data: Map<String, String?>): Any? {
        if (isOffline) return null

        // Captured before suspending, so the request uses the cred that was current at call time.
        val authToken = cred
        val allowed = withContext(dispatcher) {
            // Suspends until any running drain finishes, so direct requests go out after queued
            // ones.
            processingJob?.await()
            true
        }
        if (!allowed) return null

        val preparedData = withContext(dispatcher) { prepareData(authToken, data) }
        // If the caller is cancelled, the transport request is cancelled through its handle.
        return suspendCancellableCoroutine<Any?> { continuation ->
            val handle = transport.post(endpoint, preparedData) { response: Any? -> continuation.resume(response) }
            continuation.invokeOnCancellation { handle.cancel() }
        }
    }

    fun postAsync(endpoint: String, data: Map<String, String?>) {
        check(Looper.getMainLooper().isCurrentThread) { "postAsync must be called from the main thread" }
        var requestId: String
        val preparedData = prepareData(cred, data)
        // Ids take the form "<epoch millis>-<counter>", for example "1234-0" and then "1234-1".
        // The loop retries while an id is already queued.
        do {
            requestId = toEpochMillis(currentTime()).toString() + "-" + requestCounter++
        } while (pendingRequestIds.contains(requestId))
        val key = "pendingRequest" + requestId
        storage.settings.putString(key, Json.encodeToString(PendingRequestObj.serializer(), PendingRequestObj(endpoint, preparedData)))
        pendingRequestIds = pendingRequestIds + requestId
        storage.settings.putString("pendingRequestIds8", pendingRequestIds.joinToString("#^$") { it })
        pendingRequests.add(PendingRequest(endpoint, preparedData, requestId))

        // Starts a drain only when none is running; otherwise the running drain reaches this
        // request later.
        if (processingJob == null && pendingRequests.isNotEmpty()) {
            processingJob = CompletableDeferred()
            processQueue()
        }
    }

    /**
     * When offline, completes and clears the job but keeps the queue, so the next postAsync starts
     * a new drain.
     */
    fun processQueue() {
        if (isOffline) {
            processingJob?.complete(Unit)
            processingJob = null
            return
        }
        // Callers reach this only with a non-empty queue, since first() throws on an empty list.
        val request = pendingRequests.first()
        // The response value is ignored. Once the callback runs, the request leaves memory and the
        // id list, and its entry is overwritten with an empty string.
        transport.post(request.url, request.data) { _: Any? ->
            pendingRequests.remove(request)
            pendingRequestIds = pendingRequestIds - request.id
            storage.settings.putString("pendingRequestIds8", pendingRequestIds.joinToString("#^$") { it })
            storage.settings.putString("pendingRequest" + request.id, "")
            if (pendingRequests.isEmpty()) {
                processingJob?.complete(Unit)
                processingJob = null
            } else {
                // The next request is sent only after this one's callback, which keeps requests
                // one at a time and in queue order.
                processQueue()
            }
        }
    }
}
