/*
 * Suspending checks that show loading, await a server or product call, then branch on its outcome.
 * For both server calls, a null status or null success shows a connection error, false ends the
 * session and shows any message, and true ends it after resetting or syncing the account. The
 * product check maps each result type to an error, a message or a success alert.
 */
package unnamed

import com.evradex.client.api.ServerApi

public suspend fun SessionViewModel.runStatusCheck() {
    showLoading()
    val status = ServerApi.deleteUser(dependencies.client)
    when (status?.success) {
        null -> showConnectionError { showError() }
        false -> {
            endSession()
            // status cannot be null here, because a null status leads to the null branch above.
            status!!.message?.let { showAlert(message = it) }
        }

        true -> {
            dependencies.resetAccount()
            endSession()
            // Only this check returns the view model to InitialState after a successful call.
            markReady(InitialState)
        }
    }
}

public suspend fun SessionViewModel.runPracticeStatusCheck() {
    showLoading()
    val status = ServerApi.forgotPassword(dependencies.client)
    when (status?.success) {
        null -> showConnectionError { showError() }
        false -> {
            endSession()
            status!!.message?.let { showAlert(message = it) { showError() } }
        }

        true -> {
            dependencies.accountSync.sync()
            endSession()
        }
    }
}

public suspend fun SessionViewModel.runPlayerCheck() {
    showLoading()
    when (val result = dependencies.productService.checkProducts()) {
        is ProductUnreachable -> showConnectionError { showError() }
        is ProductNotFound -> showMessage(manifest.notFoundTitle(), manifest.notFoundMessage()) { showError() }
        is ProductError -> showMessage(manifest.errorTitle(), result.message) { showError() }

        is ProductFound -> {
            dependencies.reload()
            showAlert(manifest.successTitle(), manifest.successMessage())
        }
    }
}
