/*
 * An ImageView that darkens its image with a grey SRC_ATOP colour filter while pressed. It clears
 * the filter on release, cancel, hover exit or when a secondary pointer lifts.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.widget.ImageView
import com.evradex.client.layout.AndroidViewDsl
import com.evradex.client.singleton.activity

@AndroidViewDsl
@SuppressLint("ViewConstructor")
class ImageButton : ImageView(activity) {
    init {
        setupTouchListener()
    }

    private fun setupTouchListener() {
        setOnTouchListener { _, event ->
            when (event.actionMasked) {
                in downActions -> setColorFilter(pressedTint, PorterDuff.Mode.SRC_ATOP)
                in upActions -> clearColorFilter()
            }
            // Returning false leaves the event unconsumed, so the view's normal touch and click
            // handling still runs.
            false
        }
    }

    companion object {
        /**
         * Applied with SRC_ATOP, this mid grey tints only the image's non-transparent pixels.
         */
        private val pressedTint = Color.rgb(127, 127, 127)

        private val downActions = setOf(
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_POINTER_DOWN
        )

        /**
         * ACTION_POINTER_UP clears the tint even while other fingers stay down.
         */
        private val upActions = setOf(
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_HOVER_EXIT,
                MotionEvent.ACTION_POINTER_UP
        )
    }
}
