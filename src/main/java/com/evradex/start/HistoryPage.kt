/*
 * Shows the user's history as a tappable list, and runs as a single list adapter object. On first
 * use it shows the history saved in UserPrefs, then asks the network for a fresh copy. Each
 * non-null reply replaces `response` and refreshes the view. `createView` puts a list bound to
 * this adapter under a label that shows a no-history message only when there are no rows.
 */
package com.evradex.start

import android.view.View
import com.evradex.HistoryItemViewController
import com.evradex.Strings
import com.evradex.api.HistoryRequest
import com.evradex.api.HistoryResponse
import com.evradex.layout.label
import com.evradex.layout.textButton
import com.evradex.singleton.App
import com.evradex.singleton.Network
import com.evradex.singleton.UserPrefs
import com.evradex.stringToJsonObject
import com.evradex.widget.Label
import com.evradex.widget.RowButton
import com.evradex.widget.RowButtonListAdapter
import org.jetbrains.anko.UI
import org.jetbrains.anko.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.listView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.sdk15.listeners.onClick

object HistoryPage : RowButtonListAdapter() {
    /**
     * The cached history is read with this key and passed with the same key to postAndSave.
     */
    private const val HISTORY_KEY = "historyJson"

    // Last saved history, if any
    private var response =
        UserPrefs.getString(HISTORY_KEY)?.stringToJsonObject()?.let { HistoryResponse(it) }

    init {
        // An object's init runs on first access, so the fetch starts the first time the page is
        // used.
        fetchHistory()
    }

    fun fetchHistory() {
        Network.postAndSave(HistoryRequest(), HISTORY_KEY) { json ->
            if (json != null) {
                response = HistoryResponse(json)
                refreshView()
            }
        }
    }

    private var noHistoryText: Label? = null

    fun createView(): View {
        val root = App.context.UI {
            frameLayout {
                listView {
                    divider = null
                    adapter = this@HistoryPage
                }.lparams {
                    width = matchParent
                    height = matchParent
                }

                noHistoryText = ankoView({ Label(it) }, 0) {
                    setTextSize(18.0f)
                    padding = context.dip(36)
                }
            }
        }.view
        refreshView()
        return root
    }

    private fun refreshView() {
        notifyDataSetChanged()
        // When items exist, null text clears the message, so it never lingers over the list.
        noHistoryText?.setText(if (items.isEmpty()) Strings.noHistoryMessage() else null)
    }

    override val items: List<RowButton.() -> Unit>
        get() = response?.items.orEmpty().map { item ->
            val result: RowButton.() -> Unit = {
                label { setText(item.texts.detailText) }
                textButton { setText(item.texts.mainText) }
                onClick { App.pushViewController(HistoryItemViewController(item)) }
            }
            result
        }
}
