/*
 * Fades the children of a frame layout along a linear gradient by drawing them into an offscreen
 * layer and then scaling that layer's alpha with a gradient rectangle. dispatchDraw falls back to
 * plain drawing when the view is gone or has zero size. Otherwise the companion extension saves a
 * layer, runs the children's drawing, masks it and restores the layer, and it can be called from
 * any ViewGroup.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import com.evradex.Color
import com.evradex.Direction
import com.evradex.client.layout._FrameLayout
import com.evradex.client.toArgb

@SuppressLint("ViewConstructor")
class MaskGradientView(
    private val colors: List<Color>,
    private val direction: Direction,
    private val locations: List<Float>?
) : _FrameLayout() {
    override fun dispatchDraw(canvas: Canvas) {
        // With a zero width or height there is nothing to mask, so no layer is allocated.
        if (visibility == View.GONE || width == 0 || height == 0) {
            super.dispatchDraw(canvas)
            return
        }

        drawGradientMask(canvas, colors, direction, locations) {
            super.dispatchDraw(canvas)
        }
    }

    companion object {
        /** Draw a mask gradient. [superDispatchDraw] is called as part of this function. */
        fun ViewGroup.drawGradientMask(
            canvas: Canvas,
            colors: List<Color>,
            direction: Direction,
            locations: List<Float>?,
            superDispatchDraw: () -> Unit
        ) {
            val height = this.height - paddingTop - paddingBottom

            val left = paddingLeft
            val right = this.width - paddingRight
            val top = paddingTop
            val bottom = top + height

            // The gradient runs from start to end, so LEFT puts the first color at the right edge.
            // Any other direction makes start and end the same point.
            val (startX, startY, endX, endY) = when (direction) {
                Direction.LEFT -> listOf(right, top, left, top)
                Direction.RIGHT -> listOf(left, top, right, top)
                Direction.TOP -> listOf(left, bottom, left, top)
                Direction.BOTTOM -> listOf(left, top, left, bottom)
                else -> listOf(left, top, left, top)
            }.map() { it.toFloat() }

            // When locations is null, LinearGradient spreads the colors evenly.
            val gradient = LinearGradient(
                startX, startY, endX, endY,
                colors.map { it.toArgb() }.toIntArray(),
                locations?.toFloatArray(),
                Shader.TileMode.CLAMP
            )

            val rect = Rect().apply { set(left, top, right, bottom) }

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // DST_IN keeps the children's pixels scaled by the gradient's alpha, so only the
                // alpha of each color matters.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                shader = gradient
            }
            // The layer keeps DST_IN away from whatever was drawn beneath this view. The mask
            // rectangle excludes padding, so pixels in the padding keep full opacity.
            val saveCount = canvas.saveLayer(
                0f,
                0f,
                this.width.toFloat(),
                this.height.toFloat(),
                null,
                Canvas.ALL_SAVE_FLAG
            )
            superDispatchDraw()
            canvas.drawRect(rect, paint)
            // Composites the masked layer back onto the canvas.
            canvas.restoreToCount(saveCount)
        }
    }
}
