/*
 * Adapter base that serves the items list a subclass supplies, uses each row's position as its id
 * and enables every row.
 */
package com.evradex.client.widget

import android.widget.BaseAdapter

abstract class BaseListAdapter<T> : BaseAdapter() {
    abstract val items: List<T>

    override fun isEnabled(position: Int) = true

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(index: Int): T {
        return items[index]
    }

    override fun getItemId(index: Int): Long {
        return index.toLong()
    }
}
