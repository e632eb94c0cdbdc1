/*
 * Sends form-encoded POST requests through one Volley queue. On first use it also fills
 * Network.commonParams with device, app and locale details. Most of these are read at once, while
 * the Firebase messaging token and the advertising id arrive later through callbacks that hand
 * their results to the main thread. Replies reach callers as a string, or null on any error.
 */
package com.evradex.client.singleton

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.evradex.R
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import java.net.URI
import java.util.Locale
import java.util.TimeZone
import kotlin.math.min

object NetworkHelper {
    val instance get() = this

    /**
     * A Volley POST whose body is the given form fields; success and error both go to one
     * callback.
     */
    private class PostRequest(url: String, private val params: Map<String, String>, callback: (response: String?, error: VolleyError?) -> Unit) :
        StringRequest(
            Request.Method.POST,
            url,
            Response.Listener<String> { response -> callback(response, null) },
            Response.ErrorListener { error -> callback(null, error) },
        ) {
        init {
            // Sets a 12-second timeout with no retries, so a slow request fails once and is not
            // sent a second time.
            setRetryPolicy(DefaultRetryPolicy(12000, 0, 1.0f))
        }
        override fun getParams(): Map<String, String> = params
    }

    /**
     * Created once, when this object is first used, and shared by every request.
     */
    private val requestQueue = Volley.newRequestQueue(activity.applicationContext)

    init {
        Network.commonParams["version"] = activity.versionName
        Network.commonParams["versionCode"] = activity.versionCode.toString()
        val displayMetrics = activity.resources.displayMetrics
        Network.commonParams["deviceType"] = when {
            // The shorter screen side in density-independent pixels decides: 1200 × 1920 px at
            // density 2.0 is 600 dp, which is not above 600, so it counts as a phone.
            min(displayMetrics.heightPixels, displayMetrics.widthPixels) / displayMetrics.density > 600 -> "android_tablet"
            else -> "android_phone"
        }
        Network.commonParams["deviceDescription"] = Build.MODEL
        Network.commonParams["screenScale"] = activity.resources.displayMetrics.density.toString()
        Network.commonParams["osVersion"] = Build.VERSION.RELEASE
        Network.commonParams["osBuild"] = Build.ID
        Network.commonParams["timeZone"] = TimeZone.getDefault().id
        Network.commonParams["locale"] = Locale.getDefault().toString()
        Network.commonParams["appType"] = App.instance.appType.name

        // The token comes back asynchronously and is handled in onFcmTokenResult.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener { onFcmTokenResult(it) }

        runOnBackgroundThread {
            // The advertising id lookup blocks, so it runs off the main thread and writes its
            // results back on the main thread. Any failure only prints a stack trace and leaves
            // both keys unset.
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity)
                App.instance.runOnMainThread {
                    adInfo.id?.let { Network.commonParams["advertisingId"] = it }
                    // "lat" holds the limit-ad-tracking flag as "true" or "false".
                    Network.commonParams["lat"] = adInfo.isLimitAdTrackingEnabled.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Runs last, after every parameter read synchronously above is in place.
        Network.restorePendingRequests()
    }

    private fun onFcmTokenResult(task: Task<String>) {
        if (!task.isSuccessful) {
            // The message is null when the task carries no exception; no token is passed on in
            // this case.
            Logger.logError("fcm_token_generation", mapOf("message" to task.exception?.message))
            return
        }
        App.instance.runOnMainThread { Network.setFcmToken(task.result!!) }
    }

    fun isOffline(): Boolean {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A network that is still connecting counts as online, and no active network counts as
        // offline.
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
        return !isConnected
    }

    /**
     * The backend's base address: the system property evradex.server when set, else the string
     * resource server_base_url.
     */
    private val serverBaseUrl: String
        get() = System.getProperty("evradex.server") ?: activity.getString(R.string.server_base_url)

    /**
     * A relative endpoint path such as /manifest is resolved against the base address; an absolute
     * address is kept.
     */
    private fun resolveUrl(url: String): String = URI(serverBaseUrl).resolve(url).toString()

    /**
     * Any Volley error, timeouts included, reaches the callback as a null response with the error
     * dropped, so callers can only tell success from failure. A path with a leading slash keeps
     * only the base's scheme and host and replaces its path.
     */
    fun makePostRequest(url: String, params: Map<String, String>, callback: (response: String?) -> Unit) {
        requestQueue.add(
            // A reply that comes in while no activity runs is still handed on: the queue moves on,
            // and the controllers it updates live in the Application, which outlives the activity.
            PostRequest(resolveUrl(url), params) { response, _: VolleyError? ->
                callback(response)
            },
        )
    }

    /**
     * A getter, so each read asks the activity again rather than returning a stored value.
     */
    val isReady get() = activity.isReady()
}
