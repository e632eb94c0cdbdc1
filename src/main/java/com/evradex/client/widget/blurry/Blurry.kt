/*
 * Blurs an image into an ImageView through a chain of calls. with creates a Composer holding
 * radius (default 25) and sampling (default 1); from or capture picks the source; into produces
 * the result and shows it. The source is a function, so a captured view is drawn only when into
 * runs. blur shrinks the bitmap by sampling, shrinks the radius by the same factor, and runs three
 * rounds of a horizontal then a vertical box blur over a pixel array, switching between two
 * buffers.
 */
package com.evradex.client.widget.blurry

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Blurs a bitmap, or what a view shows, into an image view:
 * `Blurry.with(context).radius(16).sampling(8).from(bitmap).into(imageView)`.
 */
object Blurry {
    fun with(context: Context) = Composer(context)

    class Composer(private val context: Context) {
        private var radius = 25
        private var sampling = 1

        fun radius(radius: Int) = apply { this.radius = radius }

        fun sampling(sampling: Int) = apply { this.sampling = sampling }

        fun from(bitmap: Bitmap) = Source { bitmap }

        /**
         * The view is drawn when into is called, so it must be laid out by then.
         */
        fun capture(view: View) = Source {
            // Width and height are at least 1, because createBitmap rejects a zero size, as with a
            // view that has not been measured yet.
            Bitmap.createBitmap(max(view.width, 1), max(view.height, 1), Bitmap.Config.ARGB_8888).also {
                view.draw(Canvas(it))
            }
        }

        inner class Source(private val bitmap: () -> Bitmap) {
            fun into(target: ImageView) {
                target.setImageBitmap(blur(bitmap(), radius, sampling))
            }
        }
    }

    /**
     * Scales the bitmap down by sampling, then runs three box blurs of the given radius over it
     * (together close to a gaussian blur).
     */
    fun blur(source: Bitmap, radius: Int, sampling: Int): Bitmap {
        // A 1000 by 600 bitmap with sampling 8 gives 125 by 75. Even a tiny source gives at least
        // 1 by 1.
        val width = max((source.width / sampling.toFloat()).roundToInt(), 1)
        val height = max((source.height / sampling.toFloat()).roundToInt(), 1)
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        // The radius shrinks with the image, so the blur covers about the same share of it. Radius
        // 16 with sampling 8 gives 2, and any result below 1 becomes 1.
        val passRadius = max(radius / sampling, 1)
        val buffer = IntArray(pixels.size)
        repeat(3) {
            boxBlur(pixels, buffer, width, height, passRadius, horizontal = true)
            // The vertical pass writes back into pixels, so after each round the result is in
            // pixels again, ready for the next round and for the return.
            boxBlur(buffer, pixels, width, height, passRadius, horizontal = false)
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    // Averages each channel over 2 * radius + 1 pixels along one axis, clamping at the edges
    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val window = 2 * radius + 1
        for (line in 0 until lines) {
            fun index(i: Int): Int {
                // Clamping repeats the edge pixel, so a window that reaches past either end still
                // sums window pixels.
                val clamped = i.coerceIn(0, length - 1)
                return if (horizontal) line * width + clamped else clamped * width + line
            }
            var a = 0
            var r = 0
            var g = 0
            var b = 0
            for (i in -radius..radius) {
                val p = src[index(i)]
                a += p ushr 24
                r += (p shr 16) and 0xff
                g += (p shr 8) and 0xff
                b += p and 0xff
            }
            // Keeps a running sum. Each output is the current window's average; then the pixel
            // leaving the window is subtracted and the one entering is added. Each line therefore
            // costs its length, not its length times the window.
            for (i in 0 until length) {
                dst[index(i)] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                val out = src[index(i - radius)]
                val into = src[index(i + radius + 1)]
                a += (into ushr 24) - (out ushr 24)
                r += ((into shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((into shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (into and 0xff) - (out and 0xff)
            }
        }
    }
}
