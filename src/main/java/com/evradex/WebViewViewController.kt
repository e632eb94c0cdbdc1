/*
 * Builds a screen with a back icon, a centered title and a WebView that loads the given URL with
 * JavaScript on. The layout is built once, when the controller is created, from the application
 * context. The back icon calls pop(). The nested client keeps every link the page follows inside
 * the same WebView.
 */
package com.evradex

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evradex.layout.applyScreenStyle
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.singleton.App
import com.evradex.widget.ViewController
import org.jetbrains.anko.UI
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.webView

class WebViewViewController(private val url: String, private val title: String) : ViewController() {
    /**
     * The view is built eagerly at construction, using the application context rather than an
     * activity context.
     */
    override val view: View = App.applicationContext.UI {
        relativeLayout {
            applyScreenStyle()
            icon {
                id = R.id.back_button
                setImageResource(R.drawable.left_arrow_icon)
                setOnClickListener { pop() }
            }.lparams {
                width = dip(50)
                height = dip(50)
                // Phones get a 4dp top and left inset. Other devices get only a 24dp top margin.
                if (App.isPhone) {
                    topMargin = dip(4)
                    leftMargin = dip(4)
                } else {
                    topMargin = dip(24)
                }
            }
            label {
                text = title
                textSize = 20f
            }.lparams {
                centerHorizontally()
                topMargin = dip(37)
            }
            webView {
                settings.javaScriptEnabled = true
                webViewClient = MyWebViewClient()
                loadUrl(url)
            }.lparams {
                width = matchParent
                height = matchParent
                // The fixed 76dp top margin, not a relative rule, is what pushes the WebView below
                // the icon and the title.
                topMargin = dip(76)
            }
        }
    }.view

    private class MyWebViewClient : WebViewClient() {
        /**
         * Each requested URL is reloaded into this same WebView. Returning true tells WebView the
         * host has handled the load itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
}
