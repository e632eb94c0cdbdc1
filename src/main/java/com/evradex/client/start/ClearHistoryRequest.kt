/*
 * Sends a delete-all-history request through the network singleton. ClearHistoryResponse handles
 * the reply, on success or failure.
 */
package com.evradex.client.start

import com.evradex.client.api.DeleteAllHistoryRequest
import com.evradex.client.singleton.Network

internal object ClearHistoryRequest : () -> Unit {
    override fun invoke() = sendClearHistoryRequest()

    private fun sendClearHistoryRequest() {
        Network.sendRequestWithCallback(
            DeleteAllHistoryRequest(),
            ClearHistoryResponse,
        )
    }
}
