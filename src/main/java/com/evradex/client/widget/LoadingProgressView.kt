/*
 * Draws a circular progress ring: a full, faint white track with a solid white arc from the top
 * whose sweep follows proportion. Setting proportion starts a linear ValueAnimator, and each frame
 * writes the backing field and invalidates so that onDraw uses the new value. arcBounds is set
 * only in onSizeChanged, so drawing depends on the view having been given a size first.
 */
package com.evradex.client.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator
import com.evradex.Color
import com.evradex.client.layout.AndroidViewDsl
import com.evradex.client.singleton.activity
import com.evradex.client.toArgb

@AndroidViewDsl
@SuppressLint("ViewConstructor")
class LoadingProgressView : View(activity) {
    private val density = activity.resources.displayMetrics.density

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.ofWhite(1.0).toArgb()
        style = Paint.Style.STROKE
        // Scaling by display density gives the ring the same physical thickness on screens of
        // different density.
        strokeWidth = 6f * density
    }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.ofWhite(0.25).toArgb()
        style = Paint.Style.STROKE
        strokeWidth = 6f * density
    }

    private var arcBounds: RectF? = null

    private var progressAnimator: ValueAnimator? = null

    // Setting a new value animates the drawn proportion towards it
    var proportion = 0.0
        set(value) {
            // Cancelling first stops the old listener from overwriting field. The new animation
            // starts from the partly animated value: if 0.2 to 0.8 is retargeted to 0.5 at 0.4, it
            // animates 0.4 to 0.5. The field changes only through the animator, so reading
            // proportion returns the drawn value rather than the target.
            progressAnimator?.cancel()
            if (field != value) {
                val animator = ValueAnimator.ofFloat(field.toFloat(), value.toFloat())
                progressAnimator = animator
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener {
                    field = (it.animatedValue as Float).toDouble()
                    invalidate()
                }
                animator.start()
            }
        }

    var clockwise = true
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In Canvas angles, 0 points to three o'clock, so -90 starts the arc at the top.
        val startAngle = -90f
        // A negative sweep draws counter-clockwise. For example, proportion 0.25 gives 90 degrees
        // clockwise or -90 otherwise.
        val sweepAngle = 360f * (if (clockwise) 1 else -1) * proportion.toFloat()

        canvas.drawArc(arcBounds!!, startAngle, 360f, false, trackPaint)
        canvas.drawArc(arcBounds!!, startAngle, sweepAngle, false, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The same inset on every side keeps the ring centred. A non-square size produces an oval.
        arcBounds = RectF(CircularLengthSelectorView.inset,
                          CircularLengthSelectorView.inset,
                          w - CircularLengthSelectorView.inset,
                          h - CircularLengthSelectorView.inset)
    }
}
