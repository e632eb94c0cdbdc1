/*
 * Handles the reply to the delete-all-history request. It fetches the history again on success, or
 * shows an error that refreshes the menu.
 */
package com.evradex.client.start

import com.evradex.client.singleton.App
import com.evradex.client.singleton.HistoryUtil

internal object ClearHistoryResponse : (String?) -> Unit {
    override fun invoke(json: String?) = onClearHistoryResponse(json)

    private fun onClearHistoryResponse(json: String?) {
        // Any non-null body counts as success; its content is not inspected.
        if (json != null) {
            HistoryUtil.fetchHistory()
        } else {
            App.instance.showError(callback = ClearHistoryRefresh)
        }
    }
}
