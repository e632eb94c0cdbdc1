package com.evradex.singleton

import org.json.JSONObject

/**
 * After saving a practice, refetches the saved practices.
 */
internal class SavePracticeResponse(
    private val onDone: (Boolean) -> Unit,
) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        if (json == null) {
            onDone(false)
            return
        }
        // onDone is passed on, so it reports the outcome of the refetch.
        SavedPractices.fetchSavedPractices(onDone)
    }
}
