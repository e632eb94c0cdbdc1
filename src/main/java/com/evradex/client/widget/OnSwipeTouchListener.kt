/*
 * Touch listener that passes events to a gesture detector and reports flings to onSwipe as one of
 * four directions. onTouch reports an event as consumed when the detector handled it or when
 * consumeTouch is set.
 */
package com.evradex.client.widget

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.evradex.client.singleton.activity
import kotlin.math.abs

class OnSwipeTouchListener(
    private val consumeTouch: Boolean,
    private val onSwipe: (direction: Direction) -> Boolean,
) : View.OnTouchListener {
    private val gestureDetector = GestureDetector(activity, GestureListener())

    enum class Direction {
        LEFT, RIGHT, UP, DOWN
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event) || consumeTouch
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            // Without the starting event there is no distance to measure.
            if (e1 == null) return false
            val deltaX = e2.x - e1.x
            val deltaY = e2.y - e1.y

            // A fling counts only along its larger axis, and a tie goes to the vertical axis. For
            // example, dx -150 and dy 40 at velocityX -800 passes both limits and reports LEFT.
            return if (abs(deltaX) > abs(deltaY)) {
                if (abs(deltaX) > MIN_DISTANCE && abs(velocityX) > MIN_VELOCITY) {
                    onSwipe(if (deltaX > 0) Direction.RIGHT else Direction.LEFT)
                } else false
            } else {
                if (abs(deltaY) > MIN_DISTANCE && abs(velocityY) > MIN_VELOCITY) {
                    // Screen y grows downward, so a positive deltaY means DOWN.
                    onSwipe(if (deltaY > 0) Direction.DOWN else Direction.UP)
                } else false
            }
        }
    }

    companion object {
        /**
         * These compare against raw pixel distances and pixel-per-second velocities from the
         * detector.
         */
        private const val MIN_DISTANCE = 100
        private const val MIN_VELOCITY = 100
    }
}
