/*
 * Sends form-encoded POSTs to the server one at a time through a Volley queue, and downloads files
 * to disk. initialize builds a set of common parameters (device, locale, FCM token, advertising
 * id) that is merged into every post. Each post waits until the advertising-id lookup has
 * finished, then on the UI thread adds a RequestInfo to queuedRequests and starts
 * sendQueuedRequest if nothing is in flight. Posts without a callback are saved in UserPrefs until
 * answered, and initialize reloads them into the queue on the next launch.
 */
package com.evradex.singleton

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.evradex.api.Request
import com.evradex.currentTime
import com.evradex.parseJson
import com.evradex.seconds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.iid.FirebaseInstanceId
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.Locale
import java.util.TimeZone
import kotlin.concurrent.thread
import kotlin.math.min
import org.json.JSONObject

object Network {
    private lateinit var volleyQueue: RequestQueue
    /**
     * Prefix of the UserPrefs key that holds one saved post, for example "pendingRequest12345" for
     * a post made at millis 12345.
     */
    private val PENDING_REQUEST_KEY_PREFIX = "pendingRequest"
    /**
     * True while a request from queuedRequests is in flight or waiting on its single retry, so a
     * new post only starts sendQueuedRequest when this is false.
     */
    private var sendingRequests = false
    /**
     * A null value means the key is known but has no value; such entries are dropped when a post
     * is built, yet their presence still counts for the advertisingId check in post.
     */
    private val commonRequestParams = mutableMapOf<String, String?>()
    /**
     * FIFO of posts; only index 0 is ever sent, so requests go out strictly one after another.
     */
    private val queuedRequests = mutableListOf<RequestInfo>()

    /** Keys used to store pending requests that should be run on next launch if the app closes before the server responds to a post. */
    private var pendingRequestKeys: List<String> = UserPrefs.getStringList("pendingRequestKeys")
        set(value) {
            // Every assignment also writes the list to UserPrefs, so callers must replace the list
            // rather than change it in place for the change to persist.
            field = value
            UserPrefs.setStringList("pendingRequestKeys", value)
        }

    fun initialize() {
        volleyQueue = Volley.newRequestQueue(App.activity.applicationContext)
        commonRequestParams["version"] = "3.8.1"
        commonRequestParams["versionCode"] = 115.toString()
        App.activity.resources.displayMetrics.run {
            // Converts the shorter screen side to density-independent pixels, e.g. 1600 px at
            // density 2.0 gives 800 (tablet), while 1080 px at 2.75 gives about 393 (phone).
            val isTablet = min(heightPixels, widthPixels) / density > 600
            commonRequestParams["deviceType"] = if (isTablet) "android_tablet" else "android_phone"
        }
        commonRequestParams["deviceDescription"] = Build.MODEL
        commonRequestParams["screenScale"] = App.screenScale.toString()
        commonRequestParams["osVersion"] = Build.VERSION.RELEASE
        commonRequestParams["osBuild"] = Build.ID
        commonRequestParams["timeZone"] = TimeZone.getDefault().id
        commonRequestParams["locale"] = Locale.getDefault().toString()
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // The token is then simply absent, and posts go out without fcmToken.
                Logger.timeEvent("error generating FCM Token: ${task.exception}")
                return@addOnCompleteListener
            }
            setToken(task.result!!.token)
        }
        // Runs off the UI thread because the advertising id lookup blocks; post polls until one of
        // the two branches below has set the advertisingId key.
        App.runInBackground {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(App.activity).apply {
                    commonRequestParams["advertisingId"] = id
                    commonRequestParams["lat"] = isLimitAdTrackingEnabled.toString()
                }
            } catch (e: Exception) {
                // Storing null still creates the key, which releases waiting posts, while the null
                // value keeps it out of the sent parameters.
                commonRequestParams["advertisingId"] = null
            }
        }
        // Saved posts are queued again with no callback, but sending only starts when the next
        // post finds sendingRequests false.
        pendingRequestKeys.forEach { key ->
            val json: JSONObject? = UserPrefs.getString(key)?.let { parseJson(it) }
            if (json != null) {
                val jsonParams = json.getJSONObject("params")
                val params = jsonParams.keys().asSequence().associateWith { jsonParams.getString(it) }
                queuedRequests += RequestInfo(json.getString("url"), params, null, null, key)
            } else {
                Logger.timeEvent("Missing or invalid json for $key: ${UserPrefs.getString(key)}")
            }
        }
    }

    /** Adds the referrer campaign and channel to the common request params when they are present. */
    fun setReferrerInfo(campaign: String?, channel: String?) {
        // Empty or null values leave any earlier value in place.
        if (!campaign.isNullOrEmpty()) commonRequestParams["campaign"] = campaign
        if (!channel.isNullOrEmpty()) commonRequestParams["channel"] = channel
    }

    /** Post a [Request] to the server, then run [callback] with the response parsed as a JSONObject. */
    fun post(
        request: Request,
        callback: (JSONObject?) -> Unit,
    ) {
        post(request.url, request.params, null, true, callback)
    }

    /**
     * Post a [Request] to the server, store the raw response in UserPrefs under [savedResponseKey],
     * then run [callback] with the response parsed as a JSONObject.
     */
    fun postAndSave(
        request: Request,
        savedResponseKey: String,
        callback: (JSONObject?) -> Unit,
    ) {
        post(request.url, request.params, savedResponseKey, true, callback)
    }

    /**
     * Post a [Request] to the server, storing the request in a _PendingRequest_ {PENDING_REQUEST_KEY_PREFIX}{timestamp}.
     * The UserPref is deleted when the server response is received, so it will remain until the request successfully completes.
     * Upon re-launch, pending requests are checked and queued again.
     */
    fun post(request: Request) {
        post(request.url, request.params, null, true, null)
    }

    /**
     * All public post variants end here; retry is passed through the polling step but not used
     * further, since sendQueuedRequest always starts with true.
     */
    private fun post(
        url: String,
        requestSpecificParams: Map<String, String>,
        savedResponseKey: String?,
        retry: Boolean,
        callback: ((JSONObject?) -> Unit)?,
    ) {
        if (!commonRequestParams.containsKey("advertisingId")) {
            // Polls every quarter second until initialize's background lookup has written the
            // advertisingId key, so no post leaves without it.
            App.runAfterDelay(0.25.seconds) {
                post(
                    url = url,
                    requestSpecificParams = requestSpecificParams,
                    savedResponseKey = savedResponseKey,
                    retry = retry,
                    callback = callback
                )
            }
            return
        }
        App.runOnUiThread {
            // On duplicate keys the common parameter wins, because the right-hand map of plus
            // overrides the left.
            val allParams = (requestSpecificParams + commonRequestParams)
                .mapNotNull {
                    val (k, v) = it
                    if (v != null) k to v else null
                }
                .toMap()
                .toMutableMap()
                .apply { this["timestamp"] = currentTime().millis.toString() }
            App.credentials?.let { allParams["cred"] = it }
            allParams["languageOption"] = UserPrefs.getString("language") ?: ""
            // Only fire-and-forget posts are persisted, matching the RequestInfo rule that a
            // callback and a pending key never coexist.
            val pendingRequestKey = if (callback == null) {
                val pendingRequestKey = "$PENDING_REQUEST_KEY_PREFIX${currentTime().millis}"
                val params = JSONObject().apply {
                    allParams.forEach { (k, v) -> put(k, v) }
                }
                JSONObject().apply {
                    put("url", url)
                    put("params", params)
                }.also { json ->
                    UserPrefs[pendingRequestKey] = json.toString()
                }
                // Goes through the setter so the key list is saved to UserPrefs together with the
                // request body.
                pendingRequestKeys = pendingRequestKeys + pendingRequestKey
                pendingRequestKey
            } else {
                null
            }
            queuedRequests += RequestInfo(url, allParams, callback, savedResponseKey, pendingRequestKey)
            if (!sendingRequests) {
                sendingRequests = true
                sendQueuedRequest(true)
            }
        }
    }

    /**
     * Must run on the UI thread with a non-empty queue; retry is true for a fresh attempt and
     * false for the single second attempt.
     */
    private fun sendQueuedRequest(retry: Boolean) {
        val info = queuedRequests[0]
        volleyQueue.add(
            PostRequest(info.url, info.params) { response, error ->
                if (App.isActive) {
                    App.runOnUiThread {
                        if (response != null) {
                            if (info.callback != null) {
                                // The callback still runs with null if the body is not JSON, and
                                // the raw body is saved only when parsing succeeded.
                                val parsedResponse: JSONObject? = parseJson(response)
                                if (parsedResponse == null) {
                                    Logger.timeEvent("Error parsing response: $response at ${info.url}?${info.params.map { (k, v) -> "$k=$v" }.joinToString("&")}")
                                } else if (info.savedResponseKey != null) {
                                    UserPrefs[info.savedResponseKey] = response
                                }
                                info.callback.invoke(parsedResponse)
                            }
                            // The saved copy is removed only after a response arrives, so an
                            // unanswered post survives a restart.
                            info.pendingRequestKey?.let { pendingRequestKey ->
                                pendingRequestKeys = pendingRequestKeys.filter { it != pendingRequestKey }
                                UserPrefs.remove(pendingRequestKey)
                            }
                            queuedRequests.removeAt(0)
                            if (queuedRequests.isEmpty()) {
                                sendingRequests = false
                            } else {
                                sendQueuedRequest(true)
                            }
                        } else {
                            // A failed request is sent once more before the queue gives up.
                            if (retry) {
                                sendQueuedRequest(false)
                            } else {
                                // After the second failure, every request with a callback is
                                // answered with null and dropped; persisted requests stay queued,
                                // and the i-- keeps the index on the element that shifted into
                                // slot i.
                                var i = 0
                                while (i < queuedRequests.size) {
                                    val callback = queuedRequests[i].callback
                                    if (callback != null) {
                                        callback(null)
                                        queuedRequests.removeAt(i)
                                        i--
                                    }
                                    i++
                                }
                                sendingRequests = false
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * The request is added to the Volley queue before it is returned.
     */
    fun download(
        url: String,
        toFile: File,
        callback: (Boolean) -> Unit,
    ): com.evradex.api.Request<ByteArray> =
        DownloadRequest(url, toFile, callback).also { volleyQueue.add(it) }

    /** Checks if we have a data connection */
    fun isOffline(): Boolean {
        val cm = App.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network counts as offline.
        return !(cm.activeNetworkInfo?.isConnectedOrConnecting ?: false)
    }

    private class RequestInfo(
        val url: String,
        val params: Map<String, String>,
        val callback: ((JSONObject?) -> Unit)?,
        val savedResponseKey: String?,
        val pendingRequestKey: String?,
    ) {
        /**
         * Enforces the two modes: a callback post is kept only in memory, while a post without a
         * callback must have a persisted key and cannot save its response.
         */
        init {
            if (callback == null) {
                check(pendingRequestKey != null) { "Must have pendingRequestKey when no callback" }
                check(savedResponseKey == null) { "Can't have savedResponseKey without callback" }
            } else {
                check(pendingRequestKey == null) { "Can't have callback and pendingRequestKey" }
            }
        }
    }

    fun setToken(fcmToken: String) {
        Log.d("fcm", fcmToken)
        // Stored among the common parameters, so every later post carries the token.
        commonRequestParams["fcmToken"] = fcmToken
    }

    fun onDestroy() {
        // Cancels every request in the Volley queue.
        volleyQueue.cancelAll { true }
    }

    private class PostRequest(
        url: String,
        private val params: Map<String, String>,
        callback: (String?, VolleyError?) -> Unit,
    ) : StringRequest(
        com.evradex.api.Request.Method.POST,
        url,
        Response.Listener { callback.invoke(it, null) },
        Response.ErrorListener { callback.invoke(null, it) }
    ) {
        init {
            // 12-second timeout and zero Volley-level retries; the one retry is handled by
            // sendQueuedRequest instead.
            setRetryPolicy(
                DefaultRetryPolicy(
                    12000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
        }

        // Volley sends these as the form-encoded POST body.
        override fun getParams(): Map<String, String> = params
    }

    private class DownloadRequest(
        url: String,
        private val toFile: File,
        private val callback: ((Boolean) -> Unit)?,
    ) : com.evradex.api.Request<ByteArray>(
        com.evradex.api.Request.Method.GET,
        url,
        Response.ErrorListener {
            /**
             * Reports failure only while the app is active.
             */
            if (App.isActive) callback?.invoke(false)
        }
    ) {
        // Keeps the raw body bytes and derives cache metadata from the response headers.
        override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> =
            Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))

        override fun deliverResponse(response: ByteArray?) {
            // Writes on a daemon thread so disk I/O stays off the delivery thread and does not
            // keep the process alive.
            if (App.isActive) thread(isDaemon = true) {
                // An existing file is left untouched but still reported as success.
                if (!toFile.exists()) {
                    val out = FileOutputStream(toFile)
                    val channel = out.channel
                    val buffer = ByteBuffer.wrap(response)
                    while (buffer.hasRemaining()) channel.write(buffer)
                    // Flushes the data and metadata to the storage device before the file is
                    // reported as done.
                    channel.force(true)
                    channel.close()
                    out.close()
                }
                // Success is reported on the UI thread, matching how post callbacks are delivered.
                App.runOnUiThread { callback?.invoke(true) }
            }
        }
    }
}
