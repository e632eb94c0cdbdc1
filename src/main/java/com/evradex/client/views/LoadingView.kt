/*
 * Full-screen loading screen over the start background image: a percentage label centered over a
 * circular progress indicator, plus a shadowed message label near the bottom. The layout builder
 * assigns the lateinit view fields while root is built during construction, and updateProgress and
 * setMessage then write to those fields. onShown sets the background bitmap again and onHidden
 * clears it, so the image is only held while the screen is visible.
 */
package com.evradex.client.views

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.SettingsDrawerUtil
import com.evradex.client.TopLevelView
import com.evradex.client.controllers.LoadingViewController
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.backButton
import com.evradex.client.layout.backgroundImageView
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.label
import com.evradex.client.layout.loadingProgressView
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.wrapContent
import com.evradex.client.singleton.App
import com.evradex.client.views.start.NewPracticePageView
import com.evradex.client.widget.CircularLengthSelectorView
import com.evradex.client.widget.LoadingProgressView
import com.evradex.client.widget.setImage
import com.evradex.client.widget.sidePadding
import kotlin.math.roundToInt
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageBitmap

internal class LoadingView(private val controller: LoadingViewController) : TopLevelView() {
    override val root = relativeLayout {
        imageView = backgroundImageView(App.startBackgroundImage)

        backButton(false, controller::onBackPressed)

        relativeLayout {
            setSize(wrapContent, wrapContent)
            alignParentTop(NewPracticePageView.expandedSize, true)
            alignParentBottom(SettingsDrawerUtil.getTotalHeight())

            percentText = label(
                text = null,
                fontSize = 48,
                fontWeight = FontWeight.LIGHT,
                textColor = Color.primary(),
                multiline = false
            ) {
                centerInParent()
            }

            // The indicator is twice CircularLengthSelectorView.sliderSize on each side and
            // centered in the same box as the percent label, so the number sits inside it.
            progressView = loadingProgressView {
                setSize(CircularLengthSelectorView.sliderSize * 2, CircularLengthSelectorView.sliderSize * 2)
                centerInParent()
            }
        }

        messageText = label(
            text = null,
            textAlign = TextAlign.CENTER,
            fontSize = 20,
            fontWeight = FontWeight.REGULAR,
            textColor = Color.primary(),
            multiline = true
        ) {
            setWidth(sidePadding)
            // Sits at 80% of the settings drawer height above the bottom; for example, a height of
            // 200 gives 160.
            alignParentBottom((SettingsDrawerUtil.getTotalHeight() * 0.8).roundToInt())

            viewApply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                setShadowLayer(dip(4).toFloat(), 0f, dip(2).toFloat(), android.graphics.Color.BLACK)
            }
        }
    }

    private lateinit var messageText: TextView
    private lateinit var percentText: TextView

    private lateinit var imageView: ImageView
    private lateinit var progressView: LoadingProgressView

    override fun onShown() {
        imageView.setImage(App.startBackgroundImage)
    }

    /**
     * Expects proportion as a fraction; for example, 0.456 drives the indicator and shows 46%
     * after 45.6 is rounded.
     */
    fun updateProgress(proportion: Double, total: Double) {
        progressView.proportion = proportion
        percentText.text = "${(proportion * 100).roundToInt()}%"
    }

    override fun onHidden() {
        // Dropping the bitmap on hide releases the image memory; onShown sets it again before the
        // screen is next seen.
        imageView.imageBitmap = null
    }

    fun setMessage(message: String) {
        messageText.text = message
    }
}
