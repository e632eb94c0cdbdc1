/*
 * Builds a circular length picker: an inner view draws a ring around a centred value and unit
 * label. The values come from NewPracticePage. Touches on the ring become angles that are passed
 * back to NewPracticePage. The host then calls onValueChanged or refreshLabels to read the new
 * text and redraw. With a single sequence, the ring is only a static outline and touches change
 * nothing.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.Angle
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.controllers.start.NewPracticePage
import com.evradex.client.manifest
import com.evradex.client.layout.AndroidViewDsl
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.LayoutView.Companion.generateId
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.add
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.below
import com.evradex.client.layout.centerHorizontal
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.label
import com.evradex.client.layout.textButton
import com.evradex.client.layout.withLayout
import com.evradex.client.singleton.activity
import com.evradex.client.toArgb
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

@SuppressLint("ViewConstructor")
class CircularLengthSelectorView : _RelativeLayout() {
    private lateinit var valueText: TextView
    private lateinit var unitLabel: Label
    private lateinit var slider: CircleSliderView

    init {
        withLayout {
            slider = circleSlider {
                centerInParent()
                // The diameter is twice sliderSize, so sliderSizePx is both the ring's centre
                // coordinate and its outer radius in the view's own pixels.
                setSize(sliderSize * 2, sliderSize * 2)
            }

            // The value and unit labels share their own centred layout, so they centre as one
            // block over the ring.
            val content = _RelativeLayout()
            content.generateId()
            view.addView(content)
            LayoutView<CircularLengthSelectorView, _RelativeLayout>(content).run {
                centerInParent()
                // With a single sequence the value is plain text; otherwise tapping it reports a
                // selector click for manifest.sequenceTypeId.
                valueText = if (!NewPracticePage.hasMultipleSequences) {
                    label(text = null, fontSize = 72, fontWeight = FontWeight.LIGHT, textColor = Color.white) {
                        alignParentLeft()
                        centerHorizontal()
                    }
                } else {
                    textButton(
                        text = null,
                        fontSize = 72,
                        fontWeight = FontWeight.LIGHT,
                        textColor = Color.white,
                        proportional = false,
                        onClick = { NewPracticePage.onSelectorClicked(manifest.sequenceTypeId) }
                    ) {
                        alignParentLeft()
                        centerHorizontal()
                    }
                }
                unitLabel = label(text = null, fontSize = 18, fontWeight = FontWeight.MEDIUM, textColor = Color.white) {
                    centerHorizontal()
                    // Relies on valueText being assigned just above, so the order of these two
                    // blocks matters.
                    below(valueText)
                }
            }
        }
    }

    /**
     * Only the text changes here; the ring is redrawn through updateSlider or refreshLabels.
     */
    fun onValueChanged(fromUser: Boolean) {
        valueText.text = NewPracticePage.lengthText
        if (fromUser) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    /**
     * Re-reads every piece of text and rebuilds the gradient, for example after the language or
     * selection changes.
     */
    fun refreshLabels() {
        valueText.text = NewPracticePage.lengthText
        unitLabel.text = Strings.minutes.lowercase()
        updateSlider()
    }

    fun updateSlider() {
        slider.updateGradient()
    }

    private fun <T : ViewGroup> LayoutView<*, out T>.circleSlider(block: LayoutView<out T, CircleSliderView>.() -> Unit = {}): CircleSliderView {
        return add(CircleSliderView(), block)
    }

    @SuppressLint("ViewConstructor")
    @AndroidViewDsl
    inner class CircleSliderView : View(activity) {
        /**
         * Set in onSizeChanged; onDraw dereferences it with !!.
         */
        private var bounds: RectF? = null
        private val gradientMatrix = Matrix()

        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = Color.ofWhite(1.0).toArgb()
            it.style = Paint.Style.FILL
        }

        private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = Color.ofWhite(0.25).toArgb()
            it.style = Paint.Style.STROKE
            it.strokeWidth = 8f
        }
        private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.STROKE
            it.strokeWidth = 8f
        }

        private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = Color.ofWhite(1.0).toArgb()
            it.style = Paint.Style.STROKE
            it.strokeWidth = 8f
        }

        fun updateGradient() = NewPracticePage.run {
            // Rotating the sweep gradient by the handle's offset from defaultAngle moves the seam,
            // where endColor meets startColor, so it follows the handle.
            val angle = clampedAngle.minus(defaultAngle).normalizedDegrees.toFloat()
            gradientMatrix.setRotate(angle, sliderSizePx, sliderSizePx)
            progressPaint.shader = SweepGradient(sliderSizePx, sliderSizePx, endColor.toArgb(), startColor.toArgb()).also {
                it.setLocalMatrix(gradientMatrix)
            }
            invalidate()
        }

        public override fun onDraw(canvas: Canvas) = NewPracticePage.run {
            // Handle position on a circle of radius sliderSizePx - inset centred at (sliderSizePx,
            // sliderSizePx). For example, 0 radians gives x = 2*sliderSizePx - inset and y =
            // sliderSizePx, the rightmost point of the ring.
            val radians = clampedAngle.minus(defaultAngle).toRadians().toFloat()
            if (!hasMultipleSequences) {
                // Start angle 270 is the top of the circle, because canvas angles run clockwise
                // from three o'clock.
                canvas.drawArc(bounds!!, 270f, 360f, false, outlinePaint)
            } else {
                // Track for the part of the circle not yet covered, swept backwards from the top
                canvas.drawArc(bounds!!, 270f, (if (!(clampedAngle.degrees >= 360.0)) clampedAngle.normalizedDegrees - 360 else 0.0).toFloat(), false, trackPaint)
                // Progress sweeps clockwise from the top. For example, at 90 degrees progress
                // sweeps +90 and the track sweeps -270, and both end at three o'clock. At 360
                // degrees or more, progress is a full circle and the track is empty.
                canvas.drawArc(bounds!!, 270f, (if (!(clampedAngle.degrees >= 360.0)) clampedAngle.normalizedDegrees else 360.0).toFloat(), false, progressPaint)
                canvas.drawCircle(
                    inset + (1f + cos(radians)) * (sliderSizePx - inset),
                    inset + (1f + sin(radians)) * (sliderSizePx - inset),
                    32f,
                    fillPaint
                )
            }
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The same inset is used in onDraw's handle formula, so the arc and the handle land on
            // the same circle.
            bounds = RectF(inset, inset, w - inset, h - inset)
        }

        override fun onTouchEvent(event: MotionEvent?): Boolean = NewPracticePage.run {
            if (hasMultipleSequences) event?.run {
                // Reverses the handle mapping from onDraw. atan2 of the offset from the centre
                // gives 0 at three o'clock and grows clockwise because screen y points down.
                // Adding defaultAngle and normalizing puts the value back on NewPracticePage's
                // angle scale.
                val angle = Angle.fromRadians(atan2(y - sliderSizePx, x - sliderSizePx).toDouble()).plus(defaultAngle).normalized()
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stops a scrolling parent from taking over the drag; the lock is released
                        // on up or cancel.
                        parent.requestDisallowInterceptTouchEvent(true)
                        releaseAngle(angle)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                        selectAngle(angle)
                    }
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                        selectAngleClamped(angle)
                    }
                }
            }
            // Returns true even when touches are ignored, so this view consumes the whole gesture.
            return@run true
        }
    }

    companion object {
        /**
         * The ring's size in layout units is smaller when Util.hasActivityFlag is set.
         * sliderSizePx is the same length in pixels.
         */
        val sliderSize = if (!Util.hasActivityFlag) 130 else 115
        val sliderSizePx = LayoutView.toPx(sliderSize).toFloat()
        val inset = LayoutView.toPx(20).toFloat()
    }
}
