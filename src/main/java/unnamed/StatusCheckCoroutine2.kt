/*
 * Checks an entered code, sends it, then may fetch one follow-up status before finishing. A code
 * that is too short or does not match only shows a message. A missing status or success flag shows
 * a message through showMessage. An explicit failure resets user data, hides loading and shows the
 * server's message if there is one. The first flag set among welcome, setup and intro picks the
 * follow-up call.
 */
package unnamed

import com.evradex.client.api.ApiCalls
import com.evradex.client.api.Status

class StatusCheckCoroutine2(
    private val code: String,
    private val state: SessionViewModel,
    private val expectedCode: String,
    private val showWelcome: Boolean,
    private val showSetup: Boolean,
    private val showIntro: Boolean
) {
    companion object {
        /**
         * Finishes the step: with a message, it is shown with a follow-up action; without one, the
         * view model navigates to the default destination.
         */
        suspend fun completeWithMessage(viewModel: SessionViewModel, message: String?) {
            UserDataManager.invokeWithFlag(viewModel.userData, 7)
            viewModel.hideLoading()
            if (message != null) {
                BaseViewModel.runGuarded(viewModel, null, message, SessionAction(viewModel, 14), 1)
            } else {
                viewModel.navigate(Destination.DEFAULT)
            }
        }
    }

    suspend operator fun invoke() {
        val viewModel = state

        when {
            // Length is checked before equality, so a three-character code gets the too-short
            // message even if it matches.
            code.length < 4 -> {
                BaseViewModel.runGuarded(viewModel, null, viewModel.strings().codeTooShortMessage(), null, 5)
                return
            }
            code != expectedCode -> {
                BaseViewModel.runGuarded(viewModel, null, viewModel.strings().codeMismatchMessage(), null, 5)
                return
            }
        }

        viewModel.showLoading()
        val status = ApiCalls.sendCode(viewModel.userData.client, code)
        val success = status?.success
        if (status == null || success == null) {
            BaseViewModel.showMessage(viewModel, null, SessionAction(viewModel, 13), 1)
            return
        }
        if (!success) {
            UserDataManager.invokeWithFlag(viewModel.userData, 7)
            viewModel.hideLoading()
            val message = status.message
            if (message != null) {
                BaseViewModel.runGuarded(viewModel, null, message, null, 5)
            }
            return
        }

        // The flags are tried in order, so if showWelcome and showSetup are both true, only the
        // welcome status is fetched.
        val status1: Status? = when {
            showWelcome -> ApiCalls.fetchWelcomeStatus(viewModel.userData.client)
            showSetup -> ApiCalls.fetchSetupStatus(viewModel.userData.client)
            showIntro -> ApiCalls.fetchIntroStatus(viewModel.userData.client)
            else -> null
        }

        if (status1 == null) {
            // A null result with a flag set means the follow-up call gave nothing back; with no
            // flag set there was no follow-up, so the first status's message finishes the step.
            if (showWelcome || showSetup || showIntro) {
                BaseViewModel.showMessage(viewModel, null, SessionAction(viewModel, 13), 1)
                return
            }
            completeWithMessage(viewModel, status.message)
            return
        }
        // A null success on the follow-up status is handled as a failed request.
        val success1 = status1.success
        if (success1 == null) {
            BaseViewModel.showMessage(viewModel, null, SessionAction(viewModel, 13), 1)
            return
        }
        if (success1) {
            completeWithMessage(viewModel, status1.message)
            return
        }
        // A false follow-up result is handled like a failed send.
        UserDataManager.invokeWithFlag(viewModel.userData, 7)
        viewModel.hideLoading()
        val message = status1.message
        if (message != null) {
            BaseViewModel.runGuarded(viewModel, null, message, null, 5)
        }
    }
}
