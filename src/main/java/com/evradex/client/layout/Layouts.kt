package com.evradex.client.layout

import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.evradex.client.singleton.activity

/*
 * The layouts the DSL builds, made on the app's activity.
 */

open class _RelativeLayout : RelativeLayout(activity)

open class _FrameLayout : FrameLayout(activity)

open class _GridLayout : GridLayout(activity)

open class _ScrollView : ScrollView(activity)

open class _HorizontalScrollView : HorizontalScrollView(activity)

open class _LinearLayout : LinearLayout(activity) {
    /**
     * Puts an empty gap of [spacing] dp between neighbouring children, but not before the first or
     * after the last.
     */
    fun setSubviewsSpacing(spacing: Int) {
        val px = LayoutView.toPx(spacing)
        dividerDrawable = GradientDrawable().apply {
            setColor(android.graphics.Color.TRANSPARENT)
            setSize(px, px)
        }
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    }
}
