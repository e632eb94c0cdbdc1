package com.evradex.client.widget

/**
 * A tile of the settings drawer, laid out by the drawer's progress from 0 (collapsed) to 1
 * (expanded).
 */
interface DrawerTile {
    fun applyProgress(progress: Double)
}
