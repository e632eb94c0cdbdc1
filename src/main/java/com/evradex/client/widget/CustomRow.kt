/*
 * A table row whose content is built by a layout block that runs once, at construction. Rows are
 * created only through customRow, which defers construction to TableRowInit with a height.
 * headerRow builds on it to add an optional uppercase caption.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.view.Gravity
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.label
import com.evradex.client.layout.wrap

@SuppressLint("ViewConstructor")
class CustomRow private constructor(block: LayoutView<*, CustomRow>.() -> Unit) : TableRow() {
    override fun setSeparator(separator: TableSeparator) {
        // Calling this always throws an IllegalStateException, so a custom row never gets a
        // separator.
        error("Separators are not supported for Custom Table Rows")
    }

    companion object {
        fun headerRow(text: String?, height: Int = 58) = customRow(height) {
            // A null text gives an empty row of the given height.
            if (text != null) {
                label(text = text.uppercase(), fontSize = captionSize, fontWeight = FontWeight.SEMIBOLD, textColor = Color.white) {
                    setMarginLeft(sidePadding)
                    setMarginBottom(12)
                    view.gravity = Gravity.LEFT or Gravity.BOTTOM
                }
            }
        }

        fun customRow(height: Int?, block: LayoutView<*, CustomRow>.() -> Unit = {}) = TableRowInit(height, false) {
            CustomRow(block)
        }
    }

    init {
        // Runs the caller's block against this row, so the content exists as soon as the row is
        // built.
        block(wrap())
    }
}
