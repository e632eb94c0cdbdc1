/*
 * Connects practices to Google Fit. It tests availability against ConnectionResult.SUCCESS, checks
 * the permissions of the last signed-in Google account, asks for them, and saves a finished
 * practice as a Fit session with one data set. Asking takes two steps: requestGoogleFitPermissions
 * stores a single pending completion, and onActivityResult with the matching request code calls
 * that completion and clears it. Every call uses App.activity as its context.
 */
package com.evradex.singleton

import android.app.Activity
import com.evradex.Duration
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.e
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionInsertRequest
import java.util.concurrent.TimeUnit

object Trackers {
    val isGoogleFitAvailable: Boolean
        get() {
            val googleApi = e.a()
            val result = googleApi.a(App.activity)
            // Any status other than SUCCESS counts as unavailable.
            return result == ConnectionResult.SUCCESS
        }

    val hasGoogleFitPermissions: Boolean
        get() {
            // The && short-circuits, so permissions are checked only once Google Fit is available.
            return isGoogleFitAvailable && GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(App.activity), Fitness.q)
        }

    fun requestGoogleFitPermissions(completion: (Boolean) -> Unit) {
        // check throws IllegalStateException when Fit is unavailable or an earlier request still
        // awaits its result, so at most one completion is pending at a time.
        check(isGoogleFitAvailable)
        check(googleFitPermissionsCompletion == null)
        googleFitPermissionsCompletion = completion

        // This call does not return the answer; the answer arrives later through onActivityResult
        // with GOOGLE_FIT_REQUEST_CODE.
        GoogleSignIn.requestPermissions(
                App.activity,
                GOOGLE_FIT_REQUEST_CODE,
                GoogleSignIn.getLastSignedInAccount(App.activity),
                Fitness.q
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == GOOGLE_FIT_REQUEST_CODE) {
            // The completion gets true only for RESULT_OK. The !! throws if this code arrives with
            // nothing pending, and clearing the completion lets the next request pass its check.
            googleFitPermissionsCompletion!!(resultCode == Activity.RESULT_OK)
            googleFitPermissionsCompletion = null
        }
    }

    fun recordPractice(name: String, startTime: Duration, duration: Duration) {
        val account = GoogleSignIn.getLastSignedInAccount(App.activity)
        // Without permission or a signed-in account, the practice is dropped silently.
        if (!hasGoogleFitPermissions || account == null) { return }
        // The session ends at start plus length: for example, a start of 1,000,000 ms and a
        // duration of 2,700,000 ms give an end of 3,700,000 ms.
        val stop = startTime.plus(duration)
        // Create a session object with metadata about the activity.
        val session = Session.Builder()
                .a(name)
                .b("Down Dog Yoga Practice")
                .a(startTime.toMillis(), TimeUnit.MILLISECONDS)
                .b(stop.toMillis(), TimeUnit.MILLISECONDS)
                .c("yoga")
                .build()


        val dataSet = DataSet.a(
                DataSource.Builder()
                        .setAppPackageName(App.activity)
                        .setType(0)
                        .setDataType(DataType.N)
                        .build()
        )

        // One data point spanning the whole practice
        dataSet.add(
                dataSet.a().setTimeInterval(startTime.toMillis(), stop.toMillis(), TimeUnit.MILLISECONDS)
                        .setIntValues(*intArrayOf(100, duration.toMillis().toInt(), 1))
        )


        // Success of the insert is not observed; only failures are handled, by
        // PracticeSaveFailureListener.
        Fitness.a(App.activity, account)
                .insertSession(
                        SessionInsertRequest.Builder()
                                .setSession(session)
                                .addDataSet(dataSet)
                                .build()
                )
                .addOnFailureListener(PracticeSaveFailureListener)
    }

    // Permission code that is passed to the request permission result function
    private val GOOGLE_FIT_REQUEST_CODE: Int = 17920

    // The function to invoke when Google Fit permissions have been requested
    private var googleFitPermissionsCompletion: ((Boolean) -> Unit)? = null
}
