/*
 * Frame with one centered image button that shows the on or off image for the value getValue
 * reads. A click passes the inverted value to onValueChanged, then reads getValue again to redraw,
 * so the image follows what the owner stored. Code that changes the value elsewhere must call
 * updateImage.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import com.evradex.client.layout._FrameLayout
import com.evradex.client.layout.frameCenter
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.wrap
import com.evradex.client.resources.Images

@SuppressLint("ViewConstructor")
class Toggle(
    private val getValue: () -> Boolean,
    private val onValueChanged: (enableOption: Boolean) -> Unit,
) : _FrameLayout() {
    private lateinit var imageButton: ImageButton

    init {
        val image = Images.toggleOn
        // The button is sized to the on image. The local result is stored in the field before
        // updateImage reads it.
        val imageButton = wrap().imageButton {
            setSize(image.width, image.height)
            onClick(this@Toggle::toggle)
            view.setImage(image)
            frameCenter()
        }
        this.imageButton = imageButton

        updateImage()
    }

    private fun toggle() {
        onValueChanged(!getValue())
        updateImage()
    }

    fun updateImage() {
        imageButton.setImage(if (getValue()) Images.toggleOn else Images.toggleOff)
    }
}
