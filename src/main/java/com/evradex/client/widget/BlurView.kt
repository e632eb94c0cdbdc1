/*
 * Image view on the shared activity that shows a blurred copy of a given bitmap or of a captured
 * view, darkened by a translucent black filter. Setting either property queues the blur with post,
 * so the blur runs later on the UI thread and not inside the setter.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.evradex.client.singleton.activity
import com.evradex.client.widget.blurry.Blurry

@SuppressLint("AppCompatCustomView", "ViewConstructor")
class BlurView : ImageView(activity) {
    init {
        // A clickable view consumes touches, so they do not reach the views behind the blur.
        isClickable = true
        setColorFilter(Color.argb(70, 0, 0, 0))
    }

    var underBitmap: Bitmap? = null
        set(value) {
            field = value
            // Setting null only clears the field. Any blur already drawn stays on screen.
            if (value != null) {
                post { blurUnderBitmap(value, this) }
            }
        }

    private fun blurUnderBitmap(bitmap: Bitmap, blurView: BlurView) {
        Blurry.with(activity)
            .radius(16)
            .sampling(8)
            .from(bitmap)
            .into(blurView)
    }

    var underView: View? = null
        set(value) {
            field = value
            if (value != null) {
                post { blurUnderView(value, this) }
            }
        }

    private fun blurUnderView(view: View, blurView: BlurView) {
        Blurry.with(activity)
            .radius(16)
            .sampling(8)
            .capture(view)
            .into(blurView)
    }
}
