/*
 * Creates a PoseImageTimelineView from the given cells, scroll callback and controller, assigns it
 * an id and adds it to this layout's view group before sizing it.
 */
package com.evradex.client.widget

import android.view.ViewGroup
import com.evradex.client.controllers.playback.PlaybackViewController
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.LayoutView.Companion.generateId

fun <T : ViewGroup> LayoutView<*, out T>.poseImageTimelineView(
    cellData: List<PoseImageCell>,
    onScroll: () -> Unit,
    controller: PlaybackViewController,
    init: LayoutView<out T, PoseImageTimelineView>.() -> Unit = {}
): PoseImageTimelineView {
    val view = PoseImageTimelineView(cellData, onScroll, controller)
    view.generateId()
    this.view.addView(view)
    LayoutView<T, PoseImageTimelineView>(view).apply {
        // Full width and focusedHeight plus one pixel; init runs afterwards, so it can override
        // this size.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, PoseImageTimelineView.focusedHeight + 1)
        init()
    }
    return view
}
