/*
 * Places the views from contentsFn into left-to-right rows that wrap once their measured widths
 * pass the view's width, and stacks the rows in a vertical layout. lastWidth keeps the width from
 * the last layout pass, and onLayout rebuilds the rows whenever it changes. The constructor runs
 * relayout while lastWidth is still 0, so every view fails the fit test until a real width
 * arrives.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.wrap
import com.evradex.client.layout.wrapContent
import com.evradex.client.singleton.activity

@SuppressLint("ViewConstructor")
class HorizontalFlowView(
        val contentsFn: () -> List<View>
) : _RelativeLayout() {
    val verticalLayout = wrap().verticalLayout {
        setSize(wrapContent, wrapContent)
    }

    private var lastWidth = 0

    init {
        relayout()
    }

    /**
     * Takes views from the front of the list and measures each one unconstrained to get its
     * natural width. A new row starts when the running width would pass lastWidth: with lastWidth
     * 300 and widths 120, 150 and 80, the rows are [120, 150] and [80]. Rows use LTR so the order
     * stays left to right in RTL locales.
     */
    private fun buildRows(views: MutableList<View>): List<LinearLayout> {
        val rows = mutableListOf<LinearLayout>()
        var currentRow = LinearLayout(activity).apply { layoutDirection = View.LAYOUT_DIRECTION_LTR }

        var currentSize = 0
        while (views.isNotEmpty()) {
            val view = views.removeAt(0)
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                         View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            if (currentSize + view.measuredWidth > lastWidth) {
                rows.add(currentRow)
                currentRow = LinearLayout(activity).apply { layoutDirection = View.LAYOUT_DIRECTION_LTR }
                currentSize = 0
            }
            currentSize += view.measuredWidth
            currentRow.addView(view)
        }
        rows.add(currentRow)
        return rows
    }

    fun relayout() {
        // Old rows are removed before rebuilding, and contentsFn is called again on every rebuild.
        verticalLayout.removeAllViews()
        buildRows(contentsFn().toMutableList()).forEach { verticalLayout.addView(it) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val newWidth = right - left
        // The width check stops a rebuild on every layout pass. Adding rows requests another
        // layout, and that pass sees an unchanged width and does not rebuild again.
        if (newWidth != lastWidth) {
            lastWidth = newWidth
            relayout()
        }
    }
}
