package com.evradex.client

/**
 * The position of a tile
 *
 * @param isLeftColumn Whether the tile is in the left column of tiles
 * @param topMargin Top margin of the tile
 */
data class TilePosition(
    val isLeftColumn: Boolean,
    val topMargin: Int,
)
