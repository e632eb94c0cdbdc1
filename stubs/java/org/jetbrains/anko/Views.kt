// Stand-in for Anko's view builders (anko-sdk27), which no registry serves: the members the program calls.
package org.jetbrains.anko

import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import org.jetbrains.anko.custom.ankoView

// View builders
fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout = ankoView(::_RelativeLayout, 0, init)

fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout = ankoView(::_FrameLayout, 0, init)

fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView(::_LinearLayout, 0, init)

fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView({ ctx ->
    _LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
}, 0, init)

fun ViewManager.scrollView(init: _ScrollView.() -> Unit = {}): ScrollView = ankoView(::_ScrollView, 0, init)

fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView = ankoView(::ImageView, 0, init)

fun ViewManager.progressBar(init: ProgressBar.() -> Unit = {}): ProgressBar = ankoView(::ProgressBar, 0, init)

fun ViewManager.view(init: View.() -> Unit = {}): View = ankoView(::View, 0, init)
