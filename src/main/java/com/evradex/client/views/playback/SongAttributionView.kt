/*
 * Shows a one-line attribution text with a skip button beside it, and hides both together when
 * there is no text. The owner supplies the text through setAttributionText and the tap action
 * through setSkipCallback.
 */
package com.evradex.client.views.playback

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Util
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.setLinearGravity
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.resources.Images
import com.evradex.client.widget.hide
import com.evradex.client.widget.show

class SongAttributionView : AbstractView() {

  override val root: _RelativeLayout = relativeLayout {
    horizontalLayout {
      setWidth()
      // The label takes weight 1, so it fills the row and pushes the button to the right edge.
      attributionLabel = label(
          fontSize = if (Util.hasActivityFlag()) 13 else 15,
          fontWeight = FontWeight.MEDIUM,
          textAlign = TextAlign.RIGHT,
          textColor = Color.white,
          multiline = false
      ) {
        setLinearGravity(Gravity.TOP or Gravity.RIGHT)
        setLinearWeight(1f)
        setMarginTop(15)
      }
      // The lambda reads onSkipClicked at tap time, so the callback can be set after construction.
      // A tap before setSkipCallback has run throws, because the property is lateinit.
      infoButton = imageButton(Images.skipIcon, onClick = { onSkipClicked() }) {
        setLinearGravity(Gravity.CENTER_VERTICAL or Gravity.RIGHT)
      }
    }
  }

  private lateinit var infoButton: ImageView
  private lateinit var attributionLabel: TextView
  private lateinit var onSkipClicked: () -> Unit

  private fun hideViews() {
    attributionLabel.hide()
    infoButton.hide()
  }

  private fun showViews() {
    attributionLabel.show()
    infoButton.show()
  }

  /**
   * A null text hides both the label and the button; any non-null text shows both.
   */
  fun setAttributionText(attribution: String?) {
    attributionLabel.text = attribution
    if (attribution == null) hideViews() else showViews()
  }

  fun setSkipCallback(callback: () -> Unit) {
    onSkipClicked = callback
  }
}
