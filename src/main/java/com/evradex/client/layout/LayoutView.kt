/*
 * Wraps one View for a layout DSL and sets its size, margins and padding from dp values converted
 * to pixels. Most setters go through marginParams, which casts the view's current layout params,
 * so the view must already have MarginLayoutParams; setPixelSize installs new ones. The companion
 * converts with the activity's display density, and resolveSize passes the matchParent and
 * wrapContent values through unchanged.
 */
package com.evradex.client.layout

import android.view.View
import android.view.ViewGroup
import com.evradex.client.singleton.activity
import kotlin.math.roundToInt
import views.setBottomPadding
import views.setEndPadding
import views.setHorizontalMargin
import views.setHorizontalPadding
import views.setMargin
import views.setStartPadding
import views.setTopPadding
import views.setVerticalMargin

@AndroidViewDsl
class LayoutView<T : ViewGroup, U : View>(val view: U) {

    /**
     * Re-read and cast on every access, so this throws if the view has no layout params or they
     * are not MarginLayoutParams.
     */
    private val marginParams: ViewGroup.MarginLayoutParams
        get() = view.layoutParams as ViewGroup.MarginLayoutParams


    /**
     * Both values go through resolveSize, so they are taken as dp unless they equal matchParent or
     * wrapContent.
     */
    fun setSize(width: Int, height: Int) {
        setWidthPx(width)
        setHeightPx(height)
    }

    fun setPadding(value: Number) {
        val padding = toPx(value)
        view.setPadding(padding, padding, padding, padding)
    }

    /**
     * Width becomes matchParent and the argument becomes both the left and the right margin, so
     * setWidth(16) fills the parent inset by 16 dp per side; with null, only matchParent is set.
     */
    fun setWidth(width: Number? = null) {
        setHorizontalBounds(width, width)
    }

    fun setHeight(height: Number? = null) {
        // As with setWidth, the argument is applied as top and bottom margin, not as a height.
        marginParams.height = matchParent

        height?.let { setMarginVertical(it) }
    }

    fun setVerticalBounds(top: Number? = null, bottom: Number? = null) {
        // Height is reset to matchParent first, then only the given sides change; a null side
        // keeps its previous margin.
        setHeight()

        top?.let { setMarginTop(it) }
        bottom?.let { setMarginBottom(it) }
    }

    fun setHorizontalBounds(left: Number?, right: Number?) {
        marginParams.width = matchParent

        left?.let { setMarginLeft(it) }
        right?.let { setMarginRight(it) }
    }

    /**
     * Passing no arguments leaves both dimensions at matchParent and leaves the existing margins
     * unchanged.
     */
    fun resetSize() {
        setWidth()
        setHeight()
    }

    companion object {
        // Keeps MATCH_PARENT / WRAP_CONTENT as they are, converts anything else from dp to px
        fun resolveSize(value: Int) = when (value) {
            matchParent, wrapContent -> value
            else -> toPx(value)
        }

        /**
         * Truncates: 10 dp at density 2.625 gives 26.25, stored as 26 px.
         */
        fun toPx(value: Number): Int = (value.toFloat() * activity.resources.displayMetrics.density).toInt()

        /**
         * Rounds instead, so 26 px at density 2.625 gives about 9.9, returned as 10 dp.
         */
        fun toDp(value: Number): Int = (value.toFloat() / activity.resources.displayMetrics.density).roundToInt()

        fun View.generateId() {
            id = View.generateViewId()
        }
    }


    fun setTranslationY(y:Float) {
        view.translationY = y
    }

    fun setWidthPx(width: Int) {
        marginParams.width = resolveSize(width)
    }
    fun setHeightPx(height: Int) {
        marginParams.height = resolveSize(height)
    }

    /**
     * Sets [view]'s layout params.
     */
    fun setPixelSize(width: Int, height: Int) {
        // Replaces the layout params outright, dropping any margins set earlier; later margin
        // setters act on these new params.
        view.layoutParams = ViewGroup.MarginLayoutParams(resolveSize(width), resolveSize(height))
    }

    fun setMinHeight(minHeight: Int) {
        view.minimumHeight = toPx(minHeight)
    }

    fun setMarginBottom(value: Number) {
        marginParams.bottomMargin = toPx(value)
    }

    fun setMarginTop(value: Number) {
        marginParams.topMargin = toPx(value)
    }

    fun setMarginHorizontal(value: Number) {
        marginParams.setHorizontalMargin(toPx(value))
    }

    fun setMarginVertical(value: Number) {
        marginParams.setVerticalMargin(toPx(value))
    }

    fun setMarginLeft(value: Number) {
        marginParams.leftMargin = toPx(value)
    }

    fun setMarginRight(value: Number) {
        marginParams.rightMargin = toPx(value)
    }

    /**
     * Start and end follow the layout direction, unlike the left and right setters.
     */
    fun setMarginStart(value: Number) {
        marginParams.marginStart = toPx(value)
    }

    fun setMarginEnd(value: Number) {
        marginParams.marginEnd = toPx(value)
    }

    fun setMarginsAll(value: Number) {
        marginParams.setMargin(toPx(value))
    }

    fun setPaddingStart(value: Number) {
        view.setStartPadding(toPx(value))
    }

    fun setPaddingTop(value: Number) {
        view.setTopPadding(toPx(value))
    }

    fun setPaddingEnd(value: Number) {
        view.setEndPadding(toPx(value))
    }

    fun setPaddingBottom(value: Number) {
        view.setBottomPadding(toPx(value))
    }

    fun setPaddingHorizontal(value: Number) {
        view.setHorizontalPadding(toPx(value))
    }

    fun withView(block: (U) -> Unit) = block(view)

    fun viewApply(block: U.() -> Unit) {
        view.block()
    }

    fun onClick(block: () -> Unit) {
        // The clicked View is ignored, and each call replaces any listener set before.
        val listener: (View) -> Unit = { block() }
        view.setOnClickListener(listener)
    }

}
