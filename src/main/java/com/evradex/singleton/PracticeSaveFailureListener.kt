/*
 * Reports a failed Google Fit practice save through Logger.logError, putting the exception's
 * localized message after a fixed prefix; Trackers attaches it to the session insert.
 */
package com.evradex.singleton

import com.google.android.gms.tasks.OnFailureListener

/** Log practice save failures */
internal object PracticeSaveFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Logger.logError("Failed to save practice to Google Fit:\n " + exception.getLocalizedMessage())
    }
}
