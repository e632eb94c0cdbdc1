/*
 * List view on the shared activity that shows the rows contentsFn produces and rebuilds them on
 * refresh. After each layout it checks whether the rows overflow the view. While they do, the
 * contents get an extra trailing custom row and the bottom edge is faded with a gradient mask.
 * Changing the overflow flag calls refresh, so the extra row is added or dropped only when the
 * flag flips.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ListView
import com.evradex.Color
import com.evradex.Direction
import com.evradex.client.layout.AndroidViewDsl
import com.evradex.client.layout._FrameLayout
import com.evradex.client.singleton.activity

@AndroidViewDsl
@SuppressLint("ViewConstructor")
class TableView(
    private val contentsFn: () -> TableContents,
    scrollToRow: Int?
) : ListView(activity) {
    private lateinit var currentContents: TableContents

    /**
     * Returns a function, not the contents. While overflow is set, it wraps contentsFn so that
     * each call appends CustomRow.customRow(30).
     */
    private val getContentsInternal: () -> TableContents
        get() = if (!overflow) contentsFn else {
            { contentsFn().withRow(CustomRow.customRow(30)) }
        }

    private var overflow = false
        set(value) {
            // Refresh leads to another layout, and that layout sets overflow again. Without this
            // equality check, every layout would start a new refresh.
            if (field != value) {
                field = value
                refresh()
            }
        }

    init {
        // currentContents must be set before the adapter is attached, because the adapter reads
        // its rows from it.
        currentContents = getContentsInternal()
        adapter = Adapter()
        divider = null

        if (scrollToRow == null) {
            setSelection(0)
        } else {
            // Selects the row before the requested one, never below 0. For example, scrollToRow 5
            // selects 4, and scrollToRow 0 selects 0.
            setSelection((scrollToRow - 1).coerceAtLeast(0))
        }
    }

    fun refresh() {
        currentContents = getContentsInternal()
        (adapter as BaseAdapter).notifyDataSetChanged()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The mask applies only while the content overflows and the view has a size. The stops at
        // 0, 0.85 and 1 toward the bottom keep the fade to the last 15% of the height.
        if (visibility == GONE || width == 0 || height == 0 || !overflow) {
            super.dispatchDraw(canvas)
        } else {
            MaskGradientView.run {
                drawGradientMask(canvas, listOf(Color.black, Color.black, Color.transparentBlack),
                    Direction.BOTTOM, listOf(0f, 0.85f, 1f)) {
                    super.dispatchDraw(canvas)
                }
            }
        }
    }

    override fun layoutChildren() {
        super.layoutChildren()
        // Counts as overflow when the last child ends below the view, the first child starts above
        // it, or some adapter rows have no child view. For example, 12 rows shown by 9 children.
        val overflow = childCount > 0 &&
            (getChildAt(childCount - 1).bottom > height || getChildAt(0).top < 0 || childCount != count)
        this.overflow = overflow
    }

    private inner class Adapter : BaseListAdapter<TableRowInit>() {
        override val items: List<TableRowInit>
            get() = currentContents.getRows()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): _FrameLayout {
            // A new frame is built for each call, and convertView is ignored.
            val frameLayout = _FrameLayout().apply {
                layoutParams = AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT
                )
            }
            val row = getItem(position)
            val next = position + 1
            // A separator goes only between two consecutive rows that both expand. The last row
            // never gets one.
            val separator = if (next < count && row.getExpand() && getItem(next).getExpand()) {
                currentContents.getSeparator()
            } else null

            row.addTo(frameLayout, separator)

            return frameLayout
        }
    }
}
