/*
 * Builds the start screen's menu as a singleton list adapter whose rows come from the current user
 * state, and handles each row's tap. Every click handler either opens another screen, shows a
 * dialog, posts a request or launches an intent. Asynchronous handlers share the start screen's
 * spinner: they show it before the work starts and hide it in the completion callback. When the
 * user state changes, refreshView makes the list ask for its rows again, so each condition is
 * checked anew.
 */
package com.evradex.start

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evradex.MembershipViewController
import com.evradex.MessageViewController
import com.evradex.R
import com.evradex.SelectorViewController
import com.evradex.Strings
import com.evradex.WebViewViewController
import com.evradex.api.Link
import com.evradex.api.LinkType
import com.evradex.api.RecordLinkClickedRequest
import com.evradex.api.SequenceSettingType
import com.evradex.api.SubmitCodeRequest
import com.evradex.api.SubmitCodeResponse
import com.evradex.layout.hideSpinner
import com.evradex.layout.showSpinner
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SavedPractices
import com.evradex.singleton.SequenceSettings
import com.evradex.singleton.Trackers
import com.evradex.singleton.UserPrefs
import com.evradex.widget.RowButtonListAdapter
import com.evradex.widget.RowInit
import org.jetbrains.anko.UI
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.listView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

/**
 * The rows appear in the order they are added below, and each row is added only when its condition
 * holds at the moment the list reads its rows.
 */
object MenuPage : RowButtonListAdapter() {

    // Rebuilt on every access from the current user state
    override val items: List<RowInit>
        get() = mutableListOf<RowInit>().apply {
            // A row appears only when refreshMenu returns a non-null title, and that title becomes
            // the row's text.
            App.user.refreshMenu()?.let { title ->
                add {
                    text = title
                    onClick = { membershipClicked() }
                }
            }
            App.user.refreshSubscription()?.let { title ->
                add {
                    text = title
                    onClick = { membershipClicked() }
                }
            }
            // This row is offered only while Google Fit is available and not yet permitted, so
            // refreshing after a grant checks that condition again.
            if (Trackers.isGoogleFitAvailable && !Trackers.hasGoogleFitPermissions()) add {
                onClick = { googleFitClicked() }
            }
            if (App.user.shareText != null) add {
                onClick = { shareClicked() }
            }
            App.user.facebookUrl?.let { url ->
                add {
                    onClick = { App.openUrls(listOf(url)) }
                }
            }
            App.user.instagramUrl?.let { url ->
                add {
                    onClick = { App.openUrls(listOf(url)) }
                }
            }
            if (App.user.showGift) add {
                onClick = { enterCodeClicked() }
            }
            if (App.user.showLanguage) add {
                onClick = { changeLanguageClicked() }
            }
            // Each link gets its own row, and each click handler captures its own link.
            for (link in App.user.links) {
                add {
                    onClick = { linkClicked(link) }
                }
            }
            if (App.user.currentMessage != null) add {
                onClick = { contactClicked() }
            }
            App.user.loginText?.let { s ->
                add {
                    text = s
                    onClick = { loginClicked() }
                }
            }
            if (App.user.showRestore) add {
                onClick = { restorePurchaseClicked() }
            }
            if (App.user.showLogout) add {
                onClick = { logoutClicked() }
            }
        }

    fun refreshView() {
        notifyDataSetChanged()
    }

    fun membershipClicked() {
        App.show(MembershipViewController())
    }

    /** Prompts for Google Fit permission */
    fun googleFitClicked() {
        // The spinner is shown before the permission request and is hidden only in its callback,
        // after the list has been refreshed.
        StartViewController.instance.spinner.showSpinner()
        Trackers.requestGoogleFitPermissions { success: Boolean ->
            if (success) {
                App.showMessage(message = Strings.googleFitConnectedMessage)
            } else {
                App.showMessage(message = Strings.googleFitErrorMessage)
            }
            refreshView()
            StartViewController.instance.spinner.hideSpinner()
        }
    }

    fun shareClicked() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        // The non-null assertion relies on shareText still being set, as it was when this row was
        // built.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, App.user.shareText!!)
        sharingIntent.type = "text/plain"
        App.activity.startActivity(Intent.createChooser(sharingIntent, "Share"))
    }

    fun linkClicked(link: Link) {
        // The click is logged and recorded on the server before the link opens.
        Logger.logEvent("menu_link_clicked", mapOf("id" to link.id))
        Network.post(RecordLinkClickedRequest(link.id, LinkType.MENU))
        if (link.useWebView) {
            // The web view opens only the first URL, so urls must not be empty and webViewTitle
            // must be set when useWebView is true.
            App.show(WebViewViewController(link.urls[0], link.webViewTitle!!))
        } else {
            App.openUrls(link.urls)
        }
    }

    fun enterCodeClicked() {
        Logger.logError("enter code")
        // The lambda captures this box, and the box is assigned while the dialog view is being
        // built.
        var feedbackBox: EditText? = null
        AlertDialog.Builder(App.activity).setView(App.activity.UI {
            verticalLayout {
                padding = dip(20)
                textView {
                    text = Strings.enterCodeTitle
                    textColor = resources.getColor(R.color.black)
                    textSize = 20f
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    isClickable = false
                }.lparams {
                    width = matchParent
                }
                feedbackBox = editText().lparams {
                    width = matchParent
                }
            }
        }.view).setPositiveButton("OK") { _, _ ->
            val code = feedbackBox?.text?.toString()
            // A null or empty code closes the dialog without sending anything.
            if (!code.isNullOrEmpty()) {
                StartViewController.instance.spinner.showSpinner()
                Network.post(SubmitCodeRequest(code)) { json ->
                    if (json != null) {
                        val resp = SubmitCodeResponse(json)
                        Logger.logEvent("submit_code", mapOf("code" to feedbackBox?.text.toString(), "success" to resp.success))
                        // The spinner stays visible through the user reload and the result
                        // message, and is hidden only when that message is dismissed.
                        App.reloadUser(false) {
                            App.showMessage(message = resp.message) {
                                StartViewController.instance.spinner.hideSpinner()
                            }
                        }
                    } else {
                        App.showError(onDismiss = { StartViewController.instance.spinner.hideSpinner() })
                    }
                }
            }
        }.show()
        // This call comes after show(), so the dialog is on screen when the keyboard is requested.
        App.showKeyboard()
    }

    fun changeLanguageClicked() {
        // When offline, only a message is shown and the selector never opens.
        if (Network.isOffline()) {
            App.showMessage(message = Strings.offlineLanguageMessage)
        } else {
            val languageSelector = SelectorViewController(
                { index: Int ->
                    SequenceSettings.set(SequenceSettingType.LANGUAGE, index)
                    StartViewController.instance.spinner.showSpinner()
                    App.reloadUser {
                        StartViewController.instance.spinner.hideSpinner()
                    }
                    HistoryPage.fetchHistory()
                    SavedPractices.save()
                },
                SequenceSettingType.LANGUAGE
            )
            App.show(languageSelector)
        }
    }

    fun contactClicked() {
        // The non-null assertion relies on currentMessage being set, which the row's condition
        // checked.
        App.show(MessageViewController(App.user.currentMessage!!, returnTo = StartViewController::class))
    }

    fun restorePurchaseClicked() {
        StartViewController.instance.spinner.showSpinner()
        // The spinner is hidden when the afterPurchases callback runs.
        App.afterPurchases { StartViewController.instance.spinner.hideSpinner() }
    }

    /**
     * Records purchases one at a time, starting the next only from the previous one's callback; a
     * list of 3 from index 0 covers 0, 1 and 2, then stops because 3 < 3 is false. The index must
     * be in range, so an empty list throws.
     */
    fun recordPurchases(purchaseDataList: List<String>, index: Int) {
        MembershipViewController.purchaseRequestCode(
            purchaseDataList[index]
        ) {
            if (index + 1 < purchaseDataList.size) {
                recordPurchases(purchaseDataList, index + 1)
            }
        }
    }

    fun logoutClicked() {
        // The event is logged even when the logout then stops because the device is offline.
        Logger.logEvent("logged_out")
        if (Network.isOffline()) {
            App.showError(Strings.offlineLogoutMessage)
        } else {
            // The token is read before clearSession and then passed to reloadUser, so this order
            // must stay.
            val oldToken = App.token
            App.clearSession()
            UserPrefs.clear()
            StartViewController.instance.spinner.showSpinner()
            App.reloadUser(token = oldToken) {
                StartViewController.instance.spinner.hideSpinner()
            }
        }
    }

    private fun loginClicked() {
        StartViewController.instance.promptLogin()
    }

    /**
     * The ListView uses this object as its adapter, and setting the divider to null removes the
     * lines between rows.
     */
    fun createView(): View = App.activity.UI {
        listView {
            adapter = MenuPage
            divider = null
        }
    }.view
}
