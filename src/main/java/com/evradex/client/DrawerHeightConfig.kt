/*
 * Holds the allowSections and largeTiles flags as a data class compared by value.
 */
package com.evradex.client

data class DrawerHeightConfig(
    val allowSections: Boolean,
    val largeTiles: Boolean,
)
