/*
 * Shows the user's practice history as a scrolling Android list, with this class acting as the
 * list's adapter. `fetchHistory` loads the items from the network into a mutable list that starts
 * as null. `deleteItem` and `renameItem` change that list locally, redraw it, then send the change
 * to the server without waiting for a reply. `createView` builds the list, an empty-history label
 * and a spinner.
 */
package com.evradex.start

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.evradex.HistoryItemViewController
import com.evradex.R
import com.evradex.proto.DeletePracticeRequest
import com.evradex.proto.History
import com.evradex.proto.HistoryItem
import com.evradex.proto.HistoryRequest
import com.evradex.proto.RenamePracticeRequest
import com.evradex.singleton.App
import com.evradex.singleton.Network
import com.evradex.widget.Label
import org.jetbrains.anko.*

actual class HistoryController actual constructor() : BaseAdapter() {
    // Holds the label and spinner views, which stay null until `createView` runs, so every update
    // uses safe calls.
    private var noHistoryText: View? = null
    private var spinner: ProgressBar? = null
    // Remembered so a spinner created after a fetch has started shows as visible.
    private var loading = false

    private var items: MutableList<HistoryItem>? = null

    actual fun fetchHistory() {
        loading = true
        spinner?.visibility = View.VISIBLE
        Network.INSTANCE.post(HistoryRequest()) { json ->
            items = json?.let { History(it) }?.items?.toMutableList()
            refreshView()
            loading = false
            spinner?.visibility = View.INVISIBLE
        }
    }

    actual fun deleteItem(item: HistoryItem) {
        items?.remove(item)
        refreshView()
        // The row is already gone before this request, and a failed delete does not restore it.
        Network.INSTANCE.post(DeletePracticeRequest(item.practiceId), null)
    }

    actual fun renameItem(item: HistoryItem, name: String) {
        item.name = name
        refreshView()
        Network.INSTANCE.post(RenamePracticeRequest(item.practiceId, name), null)
    }

    private fun refreshView() {
        notifyDataSetChanged()
        // The label shows only for a loaded, empty list; a null list (not loaded or failed) keeps
        // it hidden.
        noHistoryText?.visibility = if (items?.isEmpty() == true) View.VISIBLE else View.GONE
    }

    actual fun createView(): View {
        val view = App.INSTANCE.activity.UI {
            frameLayout {
                listView {
                    divider = null
                    adapter = this@HistoryController
                    onItemClick { _, _, index, _ ->
                        val item = items!![index]
                        App.INSTANCE.pushViewController(HistoryItemViewController(this@HistoryController, item))
                    }
                }.lparams(matchParent, matchParent)

                noHistoryText = Label(ctx).apply {
                    textResource = R.string.no_history_text
                    textSize = 18f
                    padding = ctx.dip(36)
                    visibility = View.GONE
                }.also { addView(it) }
                spinner = progressBar { visibility = if (loading) View.VISIBLE else View.INVISIBLE }.lparams {
                    gravity = Gravity.CENTER
                }
            }
        }.view
        // Applies the current items to views built after any earlier fetch.
        refreshView()
        return view
    }

    override fun getView(index: Int, convertView: View?, parent: ViewGroup?): View {
        // `convertView` is ignored, so each row is built anew.
        return App.INSTANCE.activity.UI {
            linearLayout {
                orientation = LinearLayout.VERTICAL
                layoutParams = AbsListView.LayoutParams(matchParent, wrapContent)
                HistoryItemViewController.headerView(this, getItem(index), null)
                StartViewController.separator(this)
            }
        }.view
    }

    // The id is the row position, e.g. row 3 gives 3L.
    override fun getItemId(index: Int) = index.toLong()
    override fun getItem(index: Int) = items!![index]
    override fun getCount() = items?.size ?: 0
    override fun isEnabled(position: Int) = true
}
