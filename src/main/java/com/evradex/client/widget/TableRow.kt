package com.evradex.client.widget

import android.annotation.SuppressLint
import com.evradex.client.layout._FrameLayout

/**
 * A row of a TableView; the table gives it a separator when one goes below it.
 */
@SuppressLint("ViewConstructor")
abstract class TableRow : _FrameLayout() {
    abstract fun setSeparator(separator: TableSeparator)
}
