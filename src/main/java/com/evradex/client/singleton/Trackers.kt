/*
 * Saves finished practices to Google Fit as sessions and runs the permission request that must
 * come first. requestFitSignIn stores a callback and starts the permission flow. The result comes
 * back through onActivityResult, which the host must forward; it fires the callback and then
 * clears it. savePractice maps the app type to Fit values and inserts one session. It does nothing
 * unless hasFitPermissions passes and an account is signed in.
 */
package com.evradex.client.singleton

import android.app.Activity
import com.evradex.Duration
import com.evradex.client.Strings
import com.evradex.client.api.AppType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionInsertRequest
import java.util.concurrent.TimeUnit

object Trackers {
    val instance get() = this

    /**
     * Non-null only between requestFitSignIn and the matching onActivityResult, so at most one
     * request is in flight at a time.
     */
    private var pendingCompletion: ((Boolean) -> Unit)? = null

    fun isFitSupported(): Boolean = false

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
    ) {
        // Other request codes are ignored. The callback is cleared only after it runs, so calling
        // requestFitSignIn from inside it fails the pending check.
        if (requestCode == REQUEST_CODE_GOOGLE_FIT) {
            val completion = pendingCompletion!!
            completion(resultCode == Activity.RESULT_OK)
            pendingCompletion = null
        }
    }

    /**
     * && short-circuits, so the account lookup is skipped when Play services are missing.
     */
    fun hasFitPermissions(): Boolean = isGooglePlayServicesAvailable() &&
        GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity), Fitness.SCOPE_ACTIVITY_READ_WRITE)

    fun isGooglePlayServicesAvailable(): Boolean {
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        // 0 means Google Play services are available
        return availability == 0
    }

    fun savePractice(name: String, startTime: Duration, duration: Duration) {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        // Both when blocks cover every AppType, so a new app type won't compile until it is mapped
        // in each. MEDITATION and BREATHING share a Fit activity but keep separate descriptions.
        val practiceType = when (App.appType) {
            AppType.ORIGINAL, AppType.INTRO, AppType.PRENATAL -> Strings.yoga()
            AppType.HIIT, AppType.SEVEN -> Strings.hiit()
            AppType.BARRE -> Strings.barre()
            AppType.MEDITATION -> Strings.meditation()
            AppType.RUNNING -> Strings.running()
            AppType.BREATHING -> Strings.breathing()
            AppType.PILATES -> Strings.pilates()
        }
        val activityType = when (App.appType) {
            AppType.ORIGINAL, AppType.INTRO, AppType.PRENATAL -> "yoga"
            AppType.HIIT, AppType.SEVEN -> "interval_training.high_intensity"
            AppType.BARRE -> "aerobics"
            AppType.MEDITATION, AppType.BREATHING -> "meditation"
            AppType.RUNNING -> "running"
            AppType.PILATES -> "pilates"
        }
        // Without permission or an account the practice is dropped silently.
        if (!hasFitPermissions() || account == null) {
            return
        }
        // For example, a start of 1,000 ms and a duration of 600,000 ms give an end of 601,000 ms,
        // used by both the session and the data point.
        val endTime = startTime + duration
        val session = Session.Builder()
            .setName(name)
            .setDescription(practiceType)
            .setStartTime(startTime.millis, TimeUnit.MILLISECONDS)
            .setEndTime(endTime.millis, TimeUnit.MILLISECONDS)
            .setActivity(activityType)
            .build()

        val dataSource = DataSource.Builder()
            .setAppPackageName(activity)
            .setType(DataSource.TYPE_RAW)
            .setDataType(DataType.AGGREGATE_ACTIVITY_SUMMARY)
            .build()
        val dataSetBuilder = DataSet.builder(dataSource)
        dataSetBuilder.add(
            DataPoint.builder(dataSource)
                .setTimeInterval(startTime.millis, endTime.millis, TimeUnit.MILLISECONDS)
                .setIntValues(100, duration.millis.toInt(), 1)
                .setActivityField(Field.FIELD_ACTIVITY, activityType)
                .build(),
        )
        val dataSet = dataSetBuilder.build()
        // Insertion is asynchronous and only failures are observed, by logging, so the caller
        // never learns the outcome.
        Fitness.getSessionsClient(activity, account)
            .insertSession(
                SessionInsertRequest.Builder()
                    .setSession(session)
                    .addDataSet(dataSet)
                    .build(),
            )
            .addOnFailureListener { Logger.logEvent("Failed to save practice to Google Fit:\n ${it.localizedMessage}") }
    }

    fun requestFitSignIn(completion: (Boolean) -> Unit) {
        // check throws IllegalStateException when Play services are missing or a request is still
        // pending.
        check(isGooglePlayServicesAvailable())
        check(pendingCompletion == null)
        pendingCompletion = completion
        GoogleSignIn.requestPermissions(
            activity,
            REQUEST_CODE_GOOGLE_FIT,
            GoogleSignIn.getLastSignedInAccount(activity),
            Fitness.SCOPE_ACTIVITY_READ_WRITE,
        )
    }

    private val REQUEST_CODE_GOOGLE_FIT: Int = 17920
}
