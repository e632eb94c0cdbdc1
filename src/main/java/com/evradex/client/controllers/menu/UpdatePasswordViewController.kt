/*
 * Screen for setting or changing the password. The title says "set" when no current password was
 * passed in and "change" otherwise. Submitting checks the two fields, sends the update request,
 * and pops the screen when the server responds.
 */
package com.evradex.client.controllers.menu

import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.UpdatePasswordRequest
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network
import com.evradex.client.views.menu.UpdatePasswordView

class UpdatePasswordViewController(private val password: String? = null, private val onSuccess: (() -> Unit)? = null) : ViewController() {
    fun getTitle() = if (password == null) Strings.instance.setPasswordTitle() else Strings.instance.changePasswordTitle()
    fun getPassword() = password

    override val view = UpdatePasswordView(this)

    fun onSubmitClicked() {
        val currentPassword = view.newPassword
        val passwordVerify = view.confirmPassword
        // An empty new password closes the screen without checking or sending anything.
        if (currentPassword.isNotEmpty()) {
            // Length is checked before matching, so "abc" with "abd" is reported as too short, not
            // as a mismatch.
            if (currentPassword.length < 4)
                App.showAlert(message = Strings.instance.passwordTooShortMessage())
            else if (currentPassword != passwordVerify)
                App.showAlert(message = Strings.instance.passwordsDoNotMatchMessage())
            else {
                view.showLoading()
                // A null response counts as failure: an error is shown, and loading is hidden in
                // its callback.
                Network.sendRequestWithCallback(UpdatePasswordRequest(currentPassword)) { response ->
                    if (response != null) {
                        // On success, loading is hidden once the pop finishes, and onSuccess runs
                        // last.
                        App.popViewController { view.hideLoading() }
                        onSuccess?.invoke()
                    } else
                        App.showError { view.hideLoading() }
                }
            }

        } else close()
    }
}
