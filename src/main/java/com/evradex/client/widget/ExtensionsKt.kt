/*
 * Shared widget helpers: size constants, fades built on BaseAnimation, visibility and parent
 * helpers, GradientDrawable builders whose radii go through toPx, and setters that apply the app's
 * Color, FontWeight, TextAlign and Image types to Android views. Both fades call clearAnimation
 * first, so a new fade replaces whatever is running on the view. Both also start from the view's
 * current alpha, so a fade that was cut off midway continues from where it stopped.
 */
@file:JvmName("ExtensionsKt")

package com.evradex.client.widget

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evradex.Color
import com.evradex.Duration
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.Util
import com.evradex.client.layout.LayoutView.Companion.toPx
import com.evradex.client.resources.Image
import com.evradex.client.toAlignment
import com.evradex.client.toArgb
import com.evradex.client.typeface

/**
 * The flag is read once, when these top-level values are initialised, so later changes to it do
 * not resize anything.
 */
internal val navBarHeight = if (Util.hasActivityFlag()) 34 else 44
internal val headerHeight = if (Util.hasActivityFlag()) 88 else 98
internal val buttonHeight = 54
internal val sidePadding = 20
internal val tinyIconSize = if (Util.hasActivityFlag()) 24 else 28
internal val captionSize = 14
internal val largeSpacing = 20
internal val tileHeight = 40
internal val defaultRowHeight = 58

private val defaultDuration = Duration(0.8)

fun View.fadeIn(
        duration: Duration = defaultDuration,
        onComplete: () -> Unit = {}
) {
    clearAnimation()

    // An invisible or gone view starts at 0 whatever its stored alpha is. For example, a visible
    // view at alpha 0.4 goes from 0.4 to 1.0 as progress runs from 0 to 1, giving 0.7 at progress
    // 0.5.
    val startAlpha = if (visibility == View.VISIBLE) alpha else 0f
    startAnimation(BaseAnimation(duration,
                                 { progress -> alpha = startAlpha + (1 - startAlpha) * progress },
                                 { visibility = View.VISIBLE },
                                 { onComplete() }))
}

fun View.fadeOut(
        duration: Duration = defaultDuration,
        onComplete: () -> Unit = {}
) {
    clearAnimation()

    // The fade runs from the current alpha down to 0. For example, from 0.6, progress 0.5 gives
    // 0.3.
    val startAlpha = alpha
    val animation = BaseAnimation(duration,
                                  { progress -> alpha = startAlpha - progress * startAlpha }) {
        // INVISIBLE keeps the view's layout space, unlike hide(), which uses GONE.
        visibility = View.INVISIBLE
        onComplete()
    }
    startAnimation(animation)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setSwipeListener(
        consumeTouch: Boolean = false,
        handler: (OnSwipeTouchListener.Direction) -> Boolean
) {
    setOnTouchListener(OnSwipeTouchListener(consumeTouch, handler))
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

fun perCornerDrawable(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float,
        bgColor: Color,
        strokeColor: Color? = null,
        strokeWidth: Int = 1
): GradientDrawable {
    val drawable = GradientDrawable()
    // GradientDrawable takes eight values, an x and y radius per corner in the order top-left,
    // top-right, bottom-right, bottom-left. Each corner gets the same value twice, so every corner
    // is circular.
    drawable.cornerRadii = floatArrayOf(toPx(topLeft).toFloat(), toPx(topLeft).toFloat(),
                                        toPx(topRight).toFloat(), toPx(topRight).toFloat(),
                                        toPx(bottomRight).toFloat(), toPx(bottomRight).toFloat(),
                                        toPx(bottomLeft).toFloat(), toPx(bottomLeft).toFloat())
    drawable.setColor(bgColor.toArgb())
    // strokeWidth is passed as given, without the toPx conversion applied to the radii.
    if (strokeColor != null) drawable.setStroke(strokeWidth, strokeColor.toArgb())
    return drawable
}

fun roundedDrawable(
        cornerRadius: Number,
        bgColor: Color,
        strokeColor: Color? = null,
        strokeWidth: Int = 1
): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.cornerRadius = toPx(cornerRadius).toFloat()
    drawable.setColor(bgColor.toArgb())
    if (strokeColor != null) drawable.setStroke(strokeWidth, strokeColor.toArgb())
    return drawable
}

fun View.setBackgroundColor(color: Color) {
    setBackgroundColor(color.toArgb())
}

fun TextView.setFontWeight(font: FontWeight) {
    typeface = font.typeface()
}

/**
 * A null image clears the drawable rather than leaving the previous image showing.
 */
fun ImageView.setImage(image: Image?) = if (image == null) setImageDrawable(null) else setImageResource(image.resourceId)

fun TextView.setTextAlign(textAlign: TextAlign) {
    textAlignment = textAlign.toAlignment()
}

fun TextView.setTextColor(color: Color) {
    setTextColor(color.toArgb())
}
