/*
 * Cross-fades between two stacked image views. Each new image file is loaded in the background and
 * set on the hidden view, and then the top view's alpha animates to reveal it.
 */
package com.evradex.sequence

import android.widget.ImageView

import com.evradex.singleton.App
import com.evradex.singleton.FileSystem

import java.io.File

class ImageController(
        private val underImageView: ImageView,
        private val overImageView: ImageView
) {
    /**
     * True while the under view is the one showing, and it flips after each swap.
     */
    private var displayingUnderImage = false
    private var currentImage: String? = null

    fun setImage(image: String) {
        currentImage = image
        App.INSTANCE.runInBackground {
            // A newer image may have been requested in the meantime
            if (image != currentImage) {
                return@runInBackground
            }
            val drawable = App.INSTANCE.getDrawable(File(FileSystem.INSTANCE.getImageDir(), image))
            App.INSTANCE.runInMain {
                // Checked again on the main thread because a newer request may have arrived during
                // decoding.
                if (image != currentImage) {
                    return@runInMain
                }
                (if (displayingUnderImage) overImageView else underImageView).setImageDrawable(drawable)
                overImageView.animate().alpha(if (displayingUnderImage) 1f else 0f)
                        .setDuration(800).start()
                displayingUnderImage = !displayingUnderImage
            }
        }
    }
}
