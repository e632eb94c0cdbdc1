/*
 * Provides builder extensions that create the settings drawer, its section headers and its setting
 * tiles, give each an id and add it to the receiving layout, plus the interpolate helper that
 * SettingTile uses to animate between collapsed and expanded layouts.
 */
package com.evradex.client.widget

import android.view.ViewGroup
import com.evradex.client.SettingsDrawerUtil
import com.evradex.client.TilePosition
import com.evradex.client.api.SettingSelectorItem
import com.evradex.client.api.SettingSelectorSection
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.LayoutView.Companion.generateId
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout._FrameLayout
import com.evradex.client.layout.matchParent

fun <T : ViewGroup> LayoutView<*, out T>.addSettingsHeader(
    section: SettingSelectorSection,
    largeTiles: Boolean
): HeaderTile {
    val header = HeaderTile(section)
    val root = header.root
    root.generateId()
    view.addView(root)
    LayoutView<T, _FrameLayout>(root).apply {
        // Full width less sidePadding at the end, with height and top offset computed from the
        // section and the tile size.
        setSize(matchParent, SettingsDrawerUtil.headerOffset(largeTiles))
        setMarginEnd(sidePadding)
        setMarginTop(SettingsDrawerUtil.topMarginOf(section, largeTiles))
    }
    return header
}

// Blends linearly from `from` to `to` as q moves from start to end; q is clamped to that range.
internal fun <T : Number> interpolate(
    from: T,
    to: T,
    q: Double,
    start: Double = 0.0,
    end: Double = 1.0
): Double {
    // start must not exceed end, or coerceIn throws; equal bounds give 0/0 and a NaN result.
    // Example: from 10, to 30, start 0.25, end 0.5, q 0.375 gives fraction 0.5 and 20; q 0.1 gives
    // 10.
    val fraction = (q.coerceIn(start, end) - start) / (end - start)
    return from.toDouble() * (1 - fraction) + to.toDouble() * fraction
}

fun LayoutView<*, out _FrameLayout>.addSettingTile(
    item: SettingSelectorItem,
    collapsedPosition: TilePosition?,
    maxPosition: TilePosition,
    largeTiles: Boolean
): SettingTile {
    val tile = SettingTile(
        item,
        collapsedPosition = collapsedPosition,
        expandedPosition = maxPosition,
        largeTiles = largeTiles
    )
    val root = tile.root
    root.generateId()
    view.addView(root)
    // Only the size is reset here; SettingTile.applyProgress later sets the tile's height, width
    // and margins.
    LayoutView<_FrameLayout, _RelativeLayout>(root).resetSize()
    return tile
}

fun <T : ViewGroup> LayoutView<*, out T>.addSettingsDrawer(
    init: LayoutView<out T, SettingsDrawer>.() -> Unit
): SettingsDrawer {
    return SettingsDrawer().also {
        it.generateId()
        view.addView(it)
        LayoutView<T, SettingsDrawer>(it).init()
    }
}
