/*
 * Wraps an Android Animation so that on each frame the apply callback gets the progress from 0 to
 * 1, with linear timing, over the given duration. The start and end events from the animation
 * listener are passed on to the optional onStart and onComplete callbacks.
 */
package com.evradex.client.widget

import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.Transformation
import com.evradex.Duration

class BaseAnimation(
    duration: Duration,
    private val apply: (Float) -> Unit,
    private val onStart: () -> Unit = {},
    private val onComplete: () -> Unit = {},
) : Animation() {
    init {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                onComplete()
            }

            override fun onAnimationStart(animation: Animation?) {
                onStart()
            }
        })

        val linear: (Float) -> Float = { t -> t }
        // The identity interpolator keeps interpolatedTime equal to the elapsed fraction. For
        // example, 200 ms into a 400 ms run, apply gets 0.5.
        interpolator = Interpolator(linear)
        setDuration(duration.millis)
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        apply(interpolatedTime)
    }
}
