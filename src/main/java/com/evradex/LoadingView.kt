/*
 * Builds a full-screen loading overlay with a cropped background image, a back arrow that runs the
 * given callback, a centred shadowed message, and a 9dp progress bar along the bottom. The bar is
 * two views: progressView, whose width is animated, and a track view stretched from progressView's
 * right edge to the parent's right edge, so the track always fills whatever the bar has not. The
 * message setter copies text into the label. setLoadedProportion animates the bar from the last
 * requested proportion to the new one, as a fraction of screen width.
 */
package com.evradex

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evradex.layout.generateId
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.singleton.App
import com.evradex.widget.BaseAnimation
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.sameBottom
import org.jetbrains.anko.sameTop
import org.jetbrains.anko.sdk15.listeners.onClick
import org.jetbrains.anko.view

@SuppressLint("ViewConstructor")
class LoadingView(backgroundImageResource: Int, onBackClicked: () -> Unit): _RelativeLayout(App.activity) {
    private val progressView: View
    private val messageView: TextView
    init {
        imageView {
            imageResource = backgroundImageResource
            scaleType = ImageView.ScaleType.CENTER_CROP
            // A clickable view consumes touches, so taps on the overlay do not reach views
            // underneath it.
            isClickable = true
        }.lparams {
            width = matchParent
            height = matchParent
        }
        icon {
            imageResource = R.drawable.left_arrow_icon
            onClick {
                onBackClicked()
            }
        }.lparams {
            width = dip(50)
            height = dip(50)
            topMargin = dip(4)
        }
        messageView = label {
            textSize = 28f
            horizontalPadding = dip(8)
            gravity = Gravity.CENTER
            setShadowLayer(
                dip(4).toFloat(),
                0f,
                dip(2).toFloat(),
                Color.BLACK
            )
        }.lparams {
            width = matchParent
            centerVertically()
        }
        progressView = view {
            // the remaining-progress view below is positioned relative to this view's id
            generateId()
            backgroundResource = R.color.progress_color
        }.lparams {
            // A zero starting width shows nothing loaded until setLoadedProportion is called.
            width = dip(0)
            height = dip(9)
            alignParentBottom()
        }
        view {
            backgroundResource = R.color.unprogress_color
        }.lparams {
            // Matching progressView's top and bottom gives the track the same 9dp height.
            sameTop(progressView)
            sameBottom(progressView)
            rightOf(progressView)
            alignParentRight()
        }
    }

    var message: String = ""
        set(value) {
            field = value
            messageView.text = value
        }

    /**
     * This holds the target of the last call rather than the bar's on-screen width, and it starts
     * at 0.
     */
    private var loadedProportion = 0.0
    fun setLoadedProportion(value: Double, animationDuration: Duration) {
        // The start is read before it is overwritten. If an earlier animation is still running,
        // the new one begins from that call's target value, not from the bar's current width.
        val start = loadedProportion
        loadedProportion = value
        startAnimation(
            BaseAnimation(
                animationDuration,
                {
                    // This interpolates linearly from start to value by it and scales the result
                    // to screen width. For example, start 0.2, value 0.6 and it 0.5 give 0.4,
                    // which is 432px on a 1080px-wide screen.
                    progressView.layoutParams.width = ((start + (value - start) * it) * App.screenWidth).toInt()
                    // Changing the width in layoutParams does not re-measure the view by itself,
                    // so a layout pass is requested on each frame.
                    progressView.requestLayout()
                }
            )
        )
    }
}
