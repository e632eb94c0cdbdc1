/*
 * Runs account authentication for a view model. Log-in and sign-up requests go through
 * userDataManager, and each response status becomes an analytics event, a dialog, an error, or a
 * connection error with a retry action. A log-in with unknown credentials can fall through to
 * sign-up. Both success paths end in onAuthSuccess, which refreshes the user, clears stored
 * setting selections, starts two background jobs and emits AuthCompletedEvent. The logInOnce and
 * signUpOnce wrappers share the isBusy flag, so a call made while another is running returns at
 * once.
 */
package unnamed

import com.evradex.client.api.ForgotPasswordResponse
import com.evradex.client.api.LoginResponse
import com.evradex.client.api.SignUpResponse
import com.evradex.client.api.requestPasswordReset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class AuthFlow(userDataManager: UserDataManager) : BaseViewModel(6, userDataManager, null, false) {
    suspend fun logIn(email: String?, password: String?, fb_access_token: String?, googleAuthCode: String?, fb_id: String?, googleId: String?, onServer: Boolean) {
        showProgress()
        val response: LoginResponse? = userDataManager.logIn(email, googleAuthCode, password, fb_access_token)
        // A null response means the server gave no answer, so the user is offered a retry and no
        // status branch runs.
        if (response == null) {
            showConnectionError(onRetry = AuthFlowAction(this, 5))
            return
        }
        // The server message is read once and used in two ways: as error text, and as a presence
        // check in the unknown-credentials branch.
        val id = response.message
        when (response.status) {
            LoginResponse.ErrorType.success -> {
                userDataManager.analytics.logEvent("successfully_logged_in")
                val record_settings = response.recordSettings
                // Record settings only come back for some log-ins. The currently selected types
                // are subtracted before adoption, then the server is told with a post to
                // recordSettingsAdopted that has an empty parameter map.
                if (record_settings != null) {
                    val excludedKeys = currentValue(sequenceSettings.store.read(SettingKey.SELECTED_TYPES)) as Iterable<String>
                    sequenceSettings.adoptRecords(record_settings - excludedKeys)
                    val apiClient = userDataManager.apiClient
                    apiClient.post(apiClient.baseUrl() + "recordSettingsAdopted", emptyMap())
                }
                onAuthSuccess(false)
            }
            LoginResponse.ErrorType.email_error -> {
                userDataManager.analytics.logEvent("login_error", mapOf("message" to id))
                // Uses a fixed fallback text when the server sent no message.
                showError(strings().errorTitle(), id ?: "An unknown error occurred", AuthFlowAction(this, 0))
            }
            LoginResponse.ErrorType.password_error -> {
                userDataManager.analytics.logEvent("incorrect_password")
                val forgot_password = strings().incorrectPasswordMessage()
                // The forgot-password button carries the entered email along with its action.
                val main_button = DialogButton(strings().forgotPasswordButton(), ViewModelAction(13, this, email))
                val cancel_button = DialogButton(strings().okButton(), AuthFlowAction(this, 2))
                showDialog(message = forgot_password, primaryButton = main_button, secondaryButton = cancel_button)
            }
            LoginResponse.ErrorType.credentials_do_not_exist -> {
                // There are three outcomes here. A server-side Google log-in gets an
                // account-not-found dialog that offers sign-up. If there is neither an email nor a
                // server message, progress is hidden and signUpPrompt is set so the UI can ask for
                // an email. Otherwise sign-up is attempted directly.
                if (onServer && googleAuthCode != null) {
                    val forgot_password = strings().accountNotFoundMessage()
                    val main_button = DialogButton(strings().okButton(), AuthFlowAction(this, 3))
                    val cancel_button = DialogButton(strings().signUpButton(), AuthFlowAction(this, 4))
                    showDialog(message = forgot_password, primaryButton = main_button, secondaryButton = cancel_button)
                } else if (email == null && id == null) {
                    userDataManager.analytics.logEvent("sign_up_email_prompt")
                    hideProgress()
                    signUpPrompt.value = SignUpPrompt(password, fb_access_token, null, fb_id, googleId)
                } else {
                    signUp(email, password, fb_access_token, null, googleAuthCode, fb_id, googleId)
                }
            }
        }
    }

    /**
     * Follows the same shape as logIn: progress first, then a retry on a null response, then the
     * status is handled. The email_exists status shows a dialog whose second button offers log-in.
     */
    suspend fun signUp(email: String?, username: String?, password: String?, fb_username: String?, googleAuthCode: String?, googleId: String?, id: String?) {
        showProgress()
        val response: SignUpResponse? = userDataManager.signUp(email, googleAuthCode, username, password, fb_username, googleId, id)
        if (response == null) {
            showConnectionError(onRetry = AuthFlowAction(this, 8))
            return
        }
        when (response.status) {
            SignUpResponse.ErrorType.success -> {
                userDataManager.analytics.logEvent("sign_up")
                onAuthSuccess(true)
            }
            SignUpResponse.ErrorType.email_exists -> {
                val forgot_password = strings().emailInUseMessage()
                val main_button = DialogButton(strings().okButton(), AuthFlowAction(this, 6))
                val cancel_button = DialogButton(strings().logInButton(), AuthFlowAction(this, 7))
                showDialog(message = forgot_password, primaryButton = main_button, secondaryButton = cancel_button)
            }
        }
    }

    /**
     * If refreshUser reports failure, only the progress is hidden, so no completion event is sent.
     * Otherwise the stored selected setting types are cleared. This always happens on non-web
     * platforms, and on web only when onboarding stored a non-empty id list.
     */
    suspend fun onAuthSuccess(requires_record_settings: Boolean) {
        val loaded = userDataManager.refreshUser()
        if (!loaded) {
            hideProgress()
            return
        }
        val type = userDataManager.platform
        val account_data = userDataManager.coroutineScope
        if (type == PlatformType.WEB) {
            val storedIds = (userDataManager.preferences.store as WebPreferenceStore).getString("onboardingSelectedSettingTypeIds")
            val selected_outcome_ids = if (storedIds.isNullOrEmpty()) {
                emptyList<Int>()
            } else {
                // Ids are stored as one string joined by #^$, so "3#^$7" becomes [3, 7]. A
                // non-numeric piece would make toInt throw.
                storedIds.split("#^$").map { it.toInt() }
            }
            if (selected_outcome_ids.isNotEmpty()) {
                sequenceSettings.isSaving = false
                sequenceSettings.store.remove(SettingKey.SELECTED_TYPES)
            }
        } else {
            sequenceSettings.isSaving = false
            sequenceSettings.store.remove(SettingKey.SELECTED_TYPES)
        }
        // Both jobs are launched on the user data manager's scope and are not awaited, so
        // AuthCompletedEvent can be sent while they are still running.
        account_data.launch(block = AuthFlowJob(this, null, 0))
        account_data.launch(block = AuthFlowJob(this, null, 1))
        hideProgress()
        sendEvent(AuthCompletedEvent())
    }

    /**
     * Becomes non-null when the UI must ask for an email before sign-up, and holds the credentials
     * gathered so far.
     */
    @JvmField
    val signUpPrompt = MutableStateFlow<SignUpPrompt?>(null)

    // Guards against overlapping log-in and sign-up requests.
    @JvmField
    var isBusy = false

    /**
     * Returns immediately while the flag is set. The finally block clears the flag even if logIn
     * throws. A sign-up started from inside logIn calls signUp directly, so it runs under this
     * same flag.
     */
    suspend fun logInOnce(email: String?, password: String?, fb_access_token: String?, googleAuthCode: String?, fb_id: String?, googleId: String?, onServer: Boolean) {
        if (isBusy) return
        isBusy = true
        try {
            logIn(email, password, fb_access_token, googleAuthCode, fb_id, googleId, onServer)
        } finally {
            isBusy = false
        }
    }

    /**
     * On success, shows the server's reply message with a dismiss action. A null response offers a
     * retry instead.
     */
    suspend fun forgotPassword(email: String?) {
        showProgress()
        val response: ForgotPasswordResponse? = requestPasswordReset(userDataManager.apiClient, email)
        if (response != null) {
            showMessage(message = response.message, onDismiss = AuthFlowAction(this, 9))
        } else {
            showConnectionError(onRetry = AuthFlowAction(this, 1))
        }
    }

    /**
     * Uses the same busy guard as logInOnce. Unlike most parameters, googleId has no default, so
     * callers must always pass it.
     */
    suspend fun signUpOnce(email: String?, username: String? = null, password: String? = null, fb_username: String? = null, googleAuthCode: String? = null, googleId: String?, id: String? = null) {
        if (isBusy) return
        isBusy = true
        try {
            signUp(email, username, password, fb_username, googleAuthCode, googleId, id)
        } finally {
            isBusy = false
        }
    }

    companion object
}
