/*
 * Shows a full-screen side menu over a blurred view of the screen beneath it, with manifest-driven
 * link buttons under a tappable image and a bottom column of account actions. onCreateView builds
 * the layout with the Anko DSL, and each menu button calls a private handler that logs, posts a
 * network request, or pushes or unwinds view controllers through App.INSTANCE. The beta switch
 * button is stored in a lateinit field during onCreateView, so tortillaClicked depends on the view
 * having been built first. The companion's menuButton extension gives every entry here the same
 * styling and attaches it to the enclosing LinearLayout.
 */
package com.evradex

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evradex.layout.backButton
import com.evradex.layout.genId
import com.evradex.proto.Link
import com.evradex.proto.LinkType
import com.evradex.proto.RecordLinkClickedRequest
import com.evradex.proto.SubmitCodeRequest
import com.evradex.proto.SubmitCodeResponse
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.UserPrefs
import com.evradex.start.StartViewController
import com.evradex.widget.BlurView
import com.evradex.widget.PortraitViewController
import com.evradex.widget.TextButton
import org.jetbrains.anko.*

class StartMenuViewController : PortraitViewController() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return App.INSTANCE.activity.UI {
            relativeLayout {
                // The blur fills the parent and draws the view of the controller just below this
                // one, and a tap anywhere on it dismisses the menu like the back button does.
                BlurView(context).apply {
                    layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent)
                    setUnderView(App.INSTANCE.nextToTopViewController?.view)
                    onClick { onBackPressed() }
                    this@relativeLayout.addView(this)
                }
                backButton {
                    onClick { onBackPressed() }
                }
                imageView {
                    genId()
                    backgroundResource = R.drawable.side_menu_tortilla
                    onClick { tortillaClicked() }
                }.lparams {
                    width = dip(131)
                    height = dip(108)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    topMargin = dip(42)
                    rightMargin = dip(4)
                }.apply {
                    linearLayout {
                        orientation = LinearLayout.VERTICAL
                        // One button per manifest menu link, in manifest order. An empty list
                        // leaves an empty column.
                        for (link: Link in App.MANIFEST.menuLinks) {
                            menuButton {
                                text = link.label
                                onClick { linkClicked(link) }
                            }
                        }
                    }.lparams {
                        width = matchParent
                        addRule(RelativeLayout.BELOW, id)
                        topMargin = dip(12)
                    }
                }
                linearLayout {
                    orientation = LinearLayout.VERTICAL

                    switchToBetaButton = menuButton {
                        // With no "beta" key stored, the label is "Switch to Beta" and the button
                        // is INVISIBLE, so it still takes up its space in the column.
                        text = if (UserPrefs.INSTANCE.contains("beta") && UserPrefs.INSTANCE.getBoolean("beta")) "Switch to Prod" else "Switch to Beta"
                        visibility = if (UserPrefs.INSTANCE.contains("beta")) View.VISIBLE else View.INVISIBLE
                        onClick { switchToBetaClicked() }
                    }

                    // These optional entries are decided once, from the manifest as it is when the
                    // view is created.
                    if (App.MANIFEST.displayEnterCode) {
                        menuButton {
                            textResource = R.string.enter_code
                            onClick { enterCodeClicked() }
                        }
                    }

                    if (App.MANIFEST.manageSubscriptionUrl != null) {
                        menuButton {
                            textResource = R.string.manage_subscription
                            onClick { manageSubscriptionClicked() }
                        }
                    }

                    if (App.MANIFEST.membershipConfig.displayInMenu) {
                        menuButton {
                            textResource = R.string.become_a_member
                            onClick { membershipClicked() }
                        }
                    }

                    menuButton {
                        textResource = R.string.logout
                        onClick { logoutClicked() }
                    }
                }.lparams {
                    width = matchParent
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = dip(12)
                }
            }
        }.view
    }

    // The click record is posted with a null callback, so its result is ignored. The web view path
    // needs at least one URL and a non-null webViewTitle. Otherwise the whole URL list goes to
    // openFirstValidUrl.
    private fun linkClicked(link: Link) {
        Logger.INSTANCE.logClick(link.label)
        Network.INSTANCE.post(RecordLinkClickedRequest(link.id, LinkType.MENU), null)
        if (link.useWebView) {
            App.INSTANCE.pushViewController(WebViewViewController(link.urls[0], link.webViewTitle!!))
        } else {
            App.INSTANCE.openFirstValidUrl(link.urls)
        }
    }

    private lateinit var switchToBetaButton: View

    // Flips the stored flag, then fetches the manifest again and pushes the login screen only from
    // the fetch callback, so the login screen is built after the new manifest arrives.
    private fun switchToBetaClicked() {
        UserPrefs.INSTANCE.put("beta", !UserPrefs.INSTANCE.getBoolean("beta"))
        App.fetchManifest {
            App.INSTANCE.pushViewController(LoginViewController())
        }
    }

    private fun enterCodeClicked() {
        Logger.INSTANCE.logClick("enter code")
        // Filled in when the dialog layout is built, so the OK handler can read what the user
        // typed.
        var input: EditText? = null
        AlertDialog.Builder(App.INSTANCE.activity)
                .setView(App.INSTANCE.activity.UI {
                    linearLayout {
                        orientation = LinearLayout.VERTICAL
                        padding = dip(20)

                        textView {
                            textResource = R.string.enter_code
                            textColor = resources.getColor(R.color.black)
                            textSize = 20f
                            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                            isClickable = false
                        }.lparams {
                            width = matchParent
                        }

                        input = editText().lparams {
                            width = matchParent
                        }

                    }
                }.view)
                .setPositiveButton("OK") { _, _ ->
                    println("${input?.text}")
                    // A null json is treated as no connection. Otherwise the server message is
                    // shown, and only a successful response unwinds to StartViewController, from
                    // the alert's callback.
                    Network.INSTANCE.post(SubmitCodeRequest("${input?.text}")) { json ->
                        if (json != null) {
                            val response = SubmitCodeResponse(json)
                            App.INSTANCE.alert(null, response.message) {
                                if (response.success) {
                                    App.INSTANCE.unwindToViewController(StartViewController::class)
                                }
                            }
                        } else {
                            App.INSTANCE.alertNoInternet(null)
                        }
                    }
                }
                .show()
    }

    private fun manageSubscriptionClicked() {
        // The non-null assertion rests on the button being added only when this URL was non-null
        // at view creation.
        App.INSTANCE.openFirstValidUrl(listOf(App.MANIFEST.manageSubscriptionUrl!!))
    }

    // The count belongs to this controller instance and is never reset. A new menu starts again
    // from zero, and taps after the fifth change nothing.
    private var numTortillaClicks = 0
    private fun tortillaClicked() {
        // The fifth tap on the tortilla reveals the beta switch.
        numTortillaClicks++
        if (numTortillaClicks == 5) {
            switchToBetaButton.visibility = View.VISIBLE
        }
    }

    private fun membershipClicked() {
        App.INSTANCE.pushViewController(MembershipViewController(StartViewController::class, null, 0))
    }

    // Drops the stored "cred" entry and logs out the accounts before showing the login screen.
    private fun logoutClicked() {
        Logger.INSTANCE.logClick("logout")
        UserPrefs.INSTANCE.remove("cred")
        App.INSTANCE.logoutAccounts()
        App.INSTANCE.pushViewController(LoginViewController())
    }

    companion object {
        /**
         * The defaults are set before init runs, so the caller's settings override them. The
         * button is then added to the receiver layout at full width.
         */
        fun LinearLayout.menuButton(init: TextButton.() -> Unit): TextButton =
                TextButton(context).apply {
                    textSize = 20f
                    textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                    verticalPadding = context.dip(8)
                    layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                    init()
                    this@menuButton.addView(this)
                }
    }
}
