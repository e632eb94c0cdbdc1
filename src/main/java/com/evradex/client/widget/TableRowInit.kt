/*
 * Defers building a row: each addTo creates a fresh row, applies any separator and adds it at full
 * parent width, using the resolved height or wrap content when height is null; expand is only
 * stored.
 */
package com.evradex.client.widget

import android.view.ViewGroup
import android.view.ViewManager
import com.evradex.client.layout.LayoutView

class TableRowInit(
    private val height: Int?,
    private val expand: Boolean,
    private val createRow: () -> TableRow
) {
    fun addTo(parent: ViewManager, separator: TableSeparator?) {
        val row = createRow()
        if (separator != null) {
            row.setSeparator(separator)
        }
        parent.addView(
            row,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height?.let { LayoutView.resolveSize(it) } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun getExpand() = expand
}
