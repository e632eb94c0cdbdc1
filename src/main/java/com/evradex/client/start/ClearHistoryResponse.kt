package com.evradex.client.start

import com.evradex.client.singleton.App

internal object ClearHistoryResponse : (String?) -> Unit {
    override fun invoke(json: String?) = onClearHistoryResponse(json)

    private fun onClearHistoryResponse(json: String?) {
        // Any non-null body counts as success without parsing, so history is refetched.
        if (json != null) {
            HistoryPage.fetchHistory()
        } else {
            App.instance.showNetworkError(onDismiss = ClearHistoryRefresh)
        }
    }
}
