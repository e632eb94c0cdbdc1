/*
 * Queues HTTP POST requests and sends them one at a time through NetworkHelper, with all queue
 * work done on the main thread. Each request gets commonParams, a timestamp, cred and
 * languageOption merged into its parameters. Requests without a callback are also written to
 * UserPrefs as pending entries, so restorePendingRequests can put them back in the queue after a
 * restart. processQueue sends the head of requestQueue and retries it once if it fails. On success
 * it removes the head and moves on to the next request, and the sending flag stops post from
 * starting a second chain while one is running.
 */
package com.evradex.client.singleton

import com.evradex.client.api.Request
import com.evradex.client.currentClockTime
import com.evradex.getJSON
import kotlinx.serialization.Serializable

object Network {
    val instance get() = this

    private var sending = false
    val commonParams = mutableMapOf<String, String>()
    private val requestQueue = mutableListOf<RequestInfo>()

    private class RequestInfo(
        val url: String,
        val params: Map<String, String>,
        val callback: ((String?) -> Unit)?, // response string, null on error
        val savedResponseKey: Key<String>?,
        val pendingRequestKey: String?
    ) {
        // A request either has a callback and is held only in memory, or has a pendingRequestKey
        // and is persisted. savedResponseKey is only allowed together with a callback.
        init {
            if (callback != null) {
                if (pendingRequestKey != null) error("Can't have callback and pendingRequestKey")
            } else {
                if (pendingRequestKey == null) error("Must have pendingRequestKey when no callback")
                if (savedResponseKey != null) error("Can't have savedResponseKey without callback")
            }
        }
    }

    fun isOffline() = NetworkHelper.isOffline()

    fun sendRequest(request: Request) {
        post(
            url = request.endpoint,
            params = request.params,
            savedResponseKey = null,
            callback = null
        )
    }

    fun sendRequestWithCallback(
        request: Request,
        callback: ((String?) -> Unit)?
    ) {
        post(
            url = request.endpoint,
            params = request.params,
            savedResponseKey = null,
            callback = callback
        )
    }

    fun sendRequestWithSavedResponse(
        request: Request,
        savedResponseKey: Key<String>,
        callback: ((String?) -> Unit)?
    ) {
        post(
            url = request.endpoint,
            params = request.params,
            savedResponseKey = savedResponseKey,
            callback = callback
        )
    }

    fun setCampaignAndChannel(campaign: String?, channel: String?) {
        campaign?.let { commonParams["campaign"] = it }
        channel?.let { commonParams["channel"] = it }
    }

    fun setFcmToken(fcmToken: String) {
        commonParams["fcmToken"] = fcmToken
    }

    fun isNetworkActive() = NetworkHelper.isReady

    /**
     * Requeues every persisted request under its stored id. This does not start processQueue, so
     * restored requests wait until the next post starts the queue. In debug builds an unreadable
     * entry throws; otherwise it is logged and skipped, but its id stays in the list.
     */
    fun restorePendingRequests() {
        pendingRequestIds = UserPrefs[Key.PendingRequestIds]
        for (pendingRequestId in pendingRequestIds) {
            val key = Key.PendingRequest(pendingRequestId)
            val pendingRequest: PendingRequestObj? = try {
                getJSON().decodeFromString(
                    PendingRequestObj.serializer(),
                    UserPrefs.getString(key) ?: ""
                )
            } catch (_: Exception) {
                null
            }
            if (pendingRequest == null) {
                val message = "Missing or invalid json for $key: ${UserPrefs.getString(key)}"
                if (App.isDebug) {
                    throw Exception(message)
                } else {
                    Logger.logError("invalid_userprefs_json", mapOf("message" to message))
                }
                continue
            }
            requestQueue.add(
                RequestInfo(
                    pendingRequest.url,
                    pendingRequest.params,
                    null,
                    null,
                    pendingRequestId
                )
            )
        }
    }

    /**
     * Every assignment is written to UserPrefs. Callers build new lists with plus or filter
     * because mutating the list in place would bypass this setter.
     */
    private var pendingRequestIds: List<String> = listOf()
        private set(value) {
            field = value
            UserPrefs.setList(Key.PendingRequestIds, value)
        }

    private fun post(
        url: String,
        params: Map<String, String?>,
        savedResponseKey: Key<String>?,
        callback: ((String?) -> Unit)?
    ) {
        // Running on the main thread keeps requestQueue, sending and pendingRequestIds on one
        // thread, since processQueue callbacks also hop back to it.
        App.runOnMainThread {
            // On a duplicate key the value from commonParams wins over the request's own value,
            // and entries whose value is null are dropped. The timestamp, cred and languageOption
            // keys set below override both.
            val requestParams = params.plus(commonParams)
                .filterValues { it != null }
                .mapValues { it.value!! }
                .toMutableMap()
            requestParams["timestamp"] = currentClockTime().millis.toString()
            App.cred?.let { requestParams["cred"] = it }
            requestParams["languageOption"] = UserPrefs.getString(Key.Language) ?: ""
            val pendingRequestKey = if (callback != null) {
                null
            } else {
                // Makes the id unique within the pending list. For example, if "1700" is already
                // pending, the loop tries "1700_1", then "1700_2".
                val baseRequestId = currentClockTime().millis.toString()
                var requestId = baseRequestId
                var suffix = 0
                while (requestId in pendingRequestIds) {
                    suffix++
                    requestId = baseRequestId + "_" + suffix
                }
                val key = Key.PendingRequest(requestId)
                // The request is persisted before it is queued, so it can still be restored if the
                // app stops before it is sent.
                UserPrefs.setString(
                    key,
                    getJSON().encodeToString(
                        serializer = PendingRequestObj.serializer(),
                        value = PendingRequestObj(url, requestParams)
                    )
                )
                pendingRequestIds = pendingRequestIds.plus(requestId)
                requestId
            }
            requestQueue.add(
                RequestInfo(
                    url,
                    requestParams,
                    callback,
                    savedResponseKey,
                    pendingRequestKey
                )
            )
            // The printed string is for debugging only: it encodes nothing but spaces, and the
            // actual request is a POST.
            if (App.isDebug) {
                val httpString = url + "?" + requestParams.map {
                    "${it.key}=${it.value.replace(" ", "%20")}"
                }.joinToString("&")
                println(httpString)
            }
            if (!sending) {
                sending = true
                processQueue(true)
            }
        }
    }

    private fun processQueue(canRetry: Boolean) {
        // first() throws on an empty queue. Every caller runs this only after adding a request or
        // after checking that the queue is not empty.
        val requestInfo = requestQueue.first()
        // If no internet connection, call back with no response
        if (isOffline()) {
            // When offline, requests with callbacks are dropped and answered with null. Persisted
            // requests stay queued, and the next post sends them.
            val offlineRequests = requestQueue.filter { it.callback != null }
            requestQueue.removeAll(offlineRequests)
            offlineRequests.forEach { it.callback?.invoke(null) }
            sending = false
            return
        }
        NetworkHelper.makePostRequest(
            url = requestInfo.url,
            params = requestInfo.params
        ) { response ->
            App.runOnMainThread {
                if (response == null) {
                    // The first failure resends the same head request with canRetry false, so each
                    // request is tried at most twice.
                    if (canRetry) {
                        processQueue(false)
                    } else {
                        // A persisted request removed here keeps its UserPrefs entry and id, so
                        // restorePendingRequests can requeue it later.
                        val request = requestQueue.removeAt(0)
                        request.callback?.let { it(null) }
                        // Call back with no response for all requests with callbacks
                        var j = 0
                        // j only advances when nothing is removed, because removeAt shifts the
                        // next element into slot j.
                        while (j < requestQueue.size) {
                            val queuedCallback = requestQueue[j].callback
                            if (queuedCallback != null) {
                                queuedCallback(null)
                                requestQueue.removeAt(j)
                            } else {
                                j++
                            }
                        }
                        sending = false
                    }
                } else {
                    // Request has completed successfully
                    requestInfo.callback?.let {
                        // The response is cached only when it is not blank and the platform is not
                        // WEB. A blank response reaches the callback as null.
                        requestInfo.savedResponseKey?.let { key ->
                            if (response.isNotBlank() && App.platform != Platform.WEB) {
                                UserPrefs.setString(key, response)
                            }
                        }
                        it(if (response.isBlank()) null else response)
                    }
                    // The persisted copy is deleted only after a successful response.
                    requestInfo.pendingRequestKey?.let { requestId ->
                        pendingRequestIds = pendingRequestIds.filter { it != requestId }
                        UserPrefs.remove(Key.PendingRequest(requestId))
                    }
                    requestQueue.removeAt(0)
                    if (requestQueue.isNotEmpty()) {
                        processQueue(true)
                    } else {
                        sending = false
                    }
                }
            }
        }
    }

    @Serializable
    private data class PendingRequestObj(val url: String, val params: Map<String, String>)

    /**
     * Referencing NetworkHelper forces that object to initialize as soon as Network is first used.
     */
    init {
        NetworkHelper.toString()
    }
}
