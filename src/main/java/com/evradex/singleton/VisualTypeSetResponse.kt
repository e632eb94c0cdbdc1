/*
 * Handles the reply to setting a practice's visual type. A null reply reports false. A practice
 * saved offline gets its returned sequence stored. Saved practices are then refetched for onDone.
 */
package com.evradex.singleton

import com.evradex.api.Sequence
import org.json.JSONObject

internal class VisualTypeSetResponse(
    private val onDone: (Boolean) -> Unit,
    private val sequenceId: String
) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        if (json == null) {
            onDone(false)
            return
        }
        val practice = SavedPractices.findPractice(sequenceId)!!
        if (practice.savedForOffline) {
            val response = Sequence(json)
            SavedPractices.addSequence(response)
        }
        SavedPractices.fetchSavedPractices {onDone(it)}
    }
}
