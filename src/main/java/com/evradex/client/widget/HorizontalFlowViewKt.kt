/*
 * DSL builder that creates a HorizontalFlowView from contentFn, gives it a generated id, adds it
 * to the enclosing view group, runs init against a LayoutView wrapping it, and returns the new
 * view.
 */
package com.evradex.client.widget

import android.view.View
import android.view.ViewGroup
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.LayoutView.Companion.generateId

fun <T : ViewGroup> LayoutView<*, T>.horizontalFlowView(
        contentFn: () -> List<View>,
        init: LayoutView<T, HorizontalFlowView>.() -> Unit
) = HorizontalFlowView(contentFn).also {
    it.generateId()
    view.addView(it)
    LayoutView<T, HorizontalFlowView>(it).init()
}
