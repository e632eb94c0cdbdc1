/*
 * Computes sizes and tile positions for the settings drawer from the selector sections and the
 * manifest. In the expanded layout, tiles sit two per row inside stacked sections, and each
 * section's top is the sum of the heights of the sections before it. The collapsed layout fills
 * the left column before the right one. selectDrawerConfig tries smaller layouts in turn until one
 * fits the available height.
 */
package com.evradex.client

import com.evradex.ceilToInt
import com.evradex.client.api.SettingSelectorSection
import com.evradex.client.views.start.StartViewConstants

object SettingsDrawerUtil {

    val topInset = StartViewConstants.topBarHeight + 12 + Util.legacyTopInset

    val quarterRatio = .25
    val halfRatio = .5
    val threeQuarterRatio = .75
    private val topPadding = 30
    private val drawerPadding = 15
    val rowSpacingOrDefault = 50
    private val minimumHeightMargin = 90
    val smallSpacing = 15
    val iconSize = if (Util.hasActivityFlag()) 8 else 12
    val tileHeight = if (Util.hasActivityFlag()) 55 else 65
    val tileSpacing = 8
    // Height above the drawer's top edge that still counts as its handle
    val sectionGap = 15
    private val footerHeight = 54

    fun rowSpacing(largeTiles: Boolean) = if (largeTiles) 75 else 60
    fun headerOffset(largeTiles: Boolean) = if (largeTiles) 50 else 40
    fun sidePaddingFor(largeTiles: Boolean) = if (largeTiles) 15 else 10

    /**
     * Two tiles per row, rounded up: 5 items give 3 rows.
     */
    fun sectionRows(section: SettingSelectorSection) =
        ceilToInt(section.items.size / 2.0)

    /**
     * Example with small tiles and 5 items: 40 + 3 * (8 + 60) = 244.
     */
    fun sectionHeight(section: SettingSelectorSection, largeTiles: Boolean): Int =
        headerOffset(largeTiles) + sectionRows(section) * (tileSpacing + rowSpacing(largeTiles))

    /**
     * Even indexes go in the left column. Index 3 with small tiles has top 40 + (60 + 8) * 1 =
     * 108.
     */
    fun tilePositionAt(index: Int, largeTiles: Boolean) = TilePosition(
        isLeftColumn = index % 2 == 0,
        topMargin = headerOffset(largeTiles) +
                ((rowSpacing(largeTiles) + tileSpacing) * (index / 2)),
    )

    fun sectionTilePosition(
        section: SettingSelectorSection,
        index: Int,
        largeTiles: Boolean,
    ): TilePosition = TilePosition(
        isLeftColumn = index % 2 == 0,
        topMargin = sectionTop(section, index / 2, largeTiles),
    )

    /**
     * Walks the sections in SequenceSettings order, adding each earlier section's height, and
     * throws if the section is absent.
     */
    private fun sectionTop(
        section: SettingSelectorSection,
        row: Int,
        largeTiles: Boolean,
    ): Int {
        var y = drawerPadding
        for (s in SequenceSettings.getSelectorSections()) {
            if (s == section) return y + tileTop(row, largeTiles)
            y += sectionHeight(s, largeTiles)
        }
        throw IllegalStateException(
            "SettingsDrawer: Getting top margin for section ${section.title} not sequence settings"
        )
    }

    /**
     * Same walk as sectionTop without a row offset; with large tiles and two earlier 5-item
     * sections the result is 15 + 299 + 299 = 613.
     */
    fun topMarginOf(targetSection: SettingSelectorSection, largeTiles: Boolean): Int {
        var y = drawerPadding
        for (section in SequenceSettings.getSelectorSections()) {
            if (section == targetSection) return y
            y += sectionHeight(section, largeTiles)
        }
        throw IllegalStateException(
            "SettingsDrawer: Getting top margin for section ${targetSection.title} not sequence settings"
        )
    }

    /**
     * Collapsed height is the insets and padding plus one tile row per two main settings, e.g. 5
     * settings give 3 rows of 8 + tileHeight.
     */
    fun getTotalHeight() =
        topInset + topPadding + footerHeight +
                4 +
                halfRounded(manifest.numMainSettings) * (tileSpacing + tileHeight)

    fun selectDrawerConfig(available: Double): DrawerHeightConfig {
        val candidates = listOf(
            DrawerHeightConfig(allowSections = true, largeTiles = true),
            DrawerHeightConfig(allowSections = true, largeTiles = false),
            DrawerHeightConfig(allowSections = false, largeTiles = false),
        )
        // Picks the first candidate that leaves more than 90 of margin, so an available 800 needs
        // a height under 710; if none fits, the smallest layout is used anyway.
        return candidates.firstOrNull { drawerHeightFor(it) < available - minimumHeightMargin }
            ?: candidates.last()
    }

    fun drawerHeightFor(drawerHeightConfig: DrawerHeightConfig): Double {
        val base = drawerPadding + Util.legacyTopInset
        // Without sections, all items share one grid, sized as the header offset plus one row per
        // two items.
        return if (!drawerHeightConfig.allowSections) {
            val totalItems = SequenceSettings.getSelectorSections().sumOf { it.items.size }
            base + tileTop(halfRounded(totalItems), drawerHeightConfig.largeTiles)
        } else {
            base + 10 +
                    SequenceSettings.getSelectorSections().sumOf {
                        sectionHeight(it, drawerHeightConfig.largeTiles)
                    }
        }
    }

    /**
     * Fills columns top to bottom: with 5 settings, rows is 3, so indexes 0 to 2 go left and
     * indexes 3 and 4 go right at rows 0 and 1.
     */
    fun getPositionsCollapsed(): Map<Int, TilePosition> {
        val rows = halfRounded(manifest.numMainSettings)
        val allIds = SequenceSettings.getSelectorTypeIds()
        // Recent ids are put in the order of getSelectorTypeIds; an id missing from that list gets
        // index -1 and sorts first.
        return SequenceSettings
            .getRecentTypeIds(manifest.numMainSettings)
            .sortedBy { allIds.indexOf(it) }
            .mapIndexed { i, id ->
                id to TilePosition(isLeftColumn = i < rows, topMargin = collapsedTileTop(i % rows))
            }
            .toMap()
    }

    // Top offset of a tile row in the collapsed drawer.
    private fun collapsedTileTop(index: Int): Int =
        topPadding + (tileHeight + tileSpacing) * index

    private fun tileTop(index: Int, isExpanded: Boolean): Int =
        headerOffset(isExpanded) + (rowSpacing(isExpanded) + tileSpacing) * index

    private fun halfRounded(value: Int): Int = ceilToInt(value / 2.0)
}
