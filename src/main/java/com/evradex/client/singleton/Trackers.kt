package com.evradex.client.singleton

import android.app.Activity
import c5.h_2
import com.evradex.Duration
import com.evradex.client.Strings
import com.evradex.client.api.AppType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit
import q5.c_2
import r5.f_2

/**
 * Only one Google Fit permission request may be outstanding at a time; its callback waits here
 * until the result arrives.
 */
actual object Trackers {
    private var pendingCompletion: ((Boolean) -> Unit)? = null

    actual val isFitSupported: Boolean
        get() = false

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
    ) {
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_CODE_GOOGLE_FIT) {
            // requestFitSignIn must have stored a completion first, otherwise this throws.
            val completion = pendingCompletion!!
            completion(resultCode == Activity.RESULT_OK)
            // Cleared afterwards so the next requestFitSignIn passes its check.
            pendingCompletion = null
        }
    }

    /**
     * Skips the sign-in lookup entirely when Play services are unavailable.
     */
    actual val hasFitPermissions: Boolean
        get() = isGooglePlayServicesAvailable &&
            GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity), c_2.p)

    val isGooglePlayServicesAvailable: Boolean
        get() {
            val availability = h_2.m().g(activity)
            // 0 means Google Play services are available
            return availability == 0
        }

    /**
     * Both mappings must cover every AppType. MEDITATION and BREATHING share an activity type but
     * keep separate labels.
     */
    actual fun savePractice(name: String, startTime: Duration, duration: Duration) {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        val practiceType = when (App.appType()) {
            AppType.ORIGINAL, AppType.INTRO, AppType.PRENATAL -> Strings.yoga()
            AppType.HIIT, AppType.SEVEN -> Strings.hiit()
            AppType.BARRE -> Strings.barre()
            AppType.MEDITATION -> Strings.meditation()
            AppType.RUNNING -> Strings.running()
            AppType.BREATHING -> Strings.breathing()
            AppType.PILATES -> Strings.pilates()
        }
        val activityType = when (App.appType()) {
            AppType.ORIGINAL, AppType.INTRO, AppType.PRENATAL -> "yoga"
            AppType.HIIT, AppType.SEVEN -> "interval_training.high_intensity"
            AppType.BARRE -> "aerobics"
            AppType.MEDITATION, AppType.BREATHING -> "meditation"
            AppType.RUNNING -> "running"
            AppType.PILATES -> "pilates"
        }
        // Quietly does nothing without permissions or a signed-in account.
        if (!hasFitPermissions || account == null) {
            return
        }
        // Example: start 1000 ms and duration 600000 ms give an end of 601000 ms.
        val endTime = startTime + duration
        val session = f_2.a_2()
            .e(name)
            .c(practiceType)
            .f(startTime.inMilliseconds, TimeUnit.MILLISECONDS)
            .d(endTime.inMilliseconds, TimeUnit.MILLISECONDS)
            .b(activityType)
            .a()

        val dataSource = r5.a_2.a_3()
            .b(activity)
            .e(0)
            .d(DataType.R)
            .a()
        val dataSetBuilder = DataSet.builder(dataSource)
        // A single data point spans the whole practice.
        dataSetBuilder.add(
            DataPoint.builder(dataSource)
                .setTimeInterval(startTime.inMilliseconds, endTime.inMilliseconds, TimeUnit.MILLISECONDS)
                .setIntValues(100, duration.inMilliseconds.toInt(), 1)
                .build(),
        )
        val dataSet = dataSetBuilder.build()
        // The insert is not awaited. A failure is only logged and never reaches the caller.
        c_2.a(activity, account)
            .C(
                s5.a_2.a_3()
                    .c(session)
                    .a(dataSet)
                    .b(),
            )
            .e { Logger.logEvent("Failed to save practice to Google Fit:\n ${it.localizedMessage}") }
    }

    actual fun requestFitSignIn(completion: (Boolean) -> Unit) {
        // Both checks throw IllegalStateException, so callers must confirm availability and wait
        // for the previous completion.
        check(isGooglePlayServicesAvailable)
        check(pendingCompletion == null)
        pendingCompletion = completion
        GoogleSignIn.requestPermissions(
            activity,
            REQUEST_CODE_GOOGLE_FIT,
            GoogleSignIn.getLastSignedInAccount(activity),
            c_2.p,
        )
    }

    /**
     * The same constant issues the request and matches its result in onActivityResult.
     */
    private val REQUEST_CODE_GOOGLE_FIT: Int = 17920
}
