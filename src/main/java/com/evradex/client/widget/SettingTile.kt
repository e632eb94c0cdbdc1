/*
 * Builds one tappable settings tile, a name label and a value label on a translucent rounded
 * background, and moves it as a drawer opens. The drawer passes a progress q to applyProgress,
 * which blends each layout property with interpolate over its own window of q, carrying the tile
 * from its collapsed to its expanded TilePosition. Tiles with no collapsed position stay at their
 * expanded place and fade in.
 */
package com.evradex.client.widget

import android.view.View
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.SequenceSettings
import com.evradex.client.SettingsDrawerUtil
import com.evradex.client.TilePosition
import com.evradex.client.Util
import com.evradex.client.api.SettingSelectorItem
import com.evradex.client.controllers.start.NewPracticePage
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.withLayout
import com.evradex.client.layout.wrapContent
import com.evradex.client.singleton.activity

class SettingTile(
    private val item: SettingSelectorItem,
    private val collapsedPosition: TilePosition?,
    private val expandedPosition: TilePosition,
    private val largeTiles: Boolean
) : DrawerTile {

    /**
     * Assigned inside the root builder below; applyProgress reads them, so that builder must have
     * run before any progress is applied.
     */
    private lateinit var nameLabel: Label
    private lateinit var valueLabel: Label

    val root = relativeLayout {
        onClick {
            NewPracticePage.onSelectorClicked(item.typeId)
        }

        val nameText = SequenceSettings.getSelectedLabel(item.typeId)
        nameLabel = label(
            text = nameText,
            fontSize = if (Util.hasActivityFlag) 14 else 16,
            fontWeight = FontWeight.MEDIUM,
            textColor = Color.brown
        ) {
            setHeightPx(wrapContent)
            setWidth(SettingsDrawerUtil.smallSpacing)
            alignParentLeft()
        }

        val detailText = SequenceSettings.getSelectorItemName(item.typeId)
        valueLabel = label(
            text = detailText,
            fontSize = if (Util.hasActivityFlag) 10 else 12,
            fontWeight = FontWeight.REGULAR,
            textColor = Color.brown
        ) {
            setHeightPx(wrapContent)
            setHorizontalBounds(SettingsDrawerUtil.smallSpacing, SettingsDrawerUtil.smallSpacing)
        }
        view.background = roundedDrawable(8, Color.ofWhite(0.15))
    }

    override fun applyProgress(q: Double) {
        // The same margin goes to the value label's top and the name label's bottom, moving from
        // topInset to sidePaddingFor(largeTiles) as q goes from quarterRatio to halfRatio; halfway
        // between those bounds gives the average of the two.
        val interpolateMargin = interpolate(
            SettingsDrawerUtil.topInset,
            SettingsDrawerUtil.sidePaddingFor(largeTiles),
            q,
            SettingsDrawerUtil.quarterRatio,
            SettingsDrawerUtil.halfRatio
        )
        valueLabel.withLayout {
            setMarginTop(interpolateMargin)
        }
        nameLabel.withLayout {
            setMarginBottom(interpolateMargin)
        }
        root.withLayout {
            setHeightPx(
                interpolate(
                    SettingsDrawerUtil.tileHeight,
                    SettingsDrawerUtil.rowSpacing(largeTiles),
                    q,
                    SettingsDrawerUtil.quarterRatio,
                    SettingsDrawerUtil.halfRatio
                ).toInt()
            )
            // Width is half of screenWidth less half a tileSpacing and sidePadding. With
            // screenWidth 1000, tileSpacing 20, sidePadding 30: width 460, left column spans
            // 30..490, right column spans 510..970.
            setWidthPx((activity.screenWidth() / 2) - SettingsDrawerUtil.tileSpacing / 2 - sidePadding)
            // tileHeight gives sidePadding for the left column and (screenWidth + tileSpacing) / 2
            // for the right, e.g. 510 for screenWidth 1000 and tileSpacing 20; without a collapsed
            // position both ends match, so the margin stays fixed.
            setMarginLeft(
                interpolate(
                    tileHeight((collapsedPosition ?: expandedPosition).isLeftColumn),
                    tileHeight(expandedPosition.isLeftColumn),
                    q,
                    SettingsDrawerUtil.quarterRatio,
                    SettingsDrawerUtil.halfRatio
                ).toInt()
            )
            // A tile absent from the collapsed layout keeps its expanded top margin throughout;
            // others slide vertically while q goes from 0 to quarterRatio and stay at the expanded
            // margin beyond it.
            setMarginTop(
                if (collapsedPosition == null) {
                    expandedPosition.topMargin
                } else {
                    interpolate(
                        collapsedPosition.topMargin,
                        expandedPosition.topMargin,
                        q,
                        start = 0.0,
                        end = SettingsDrawerUtil.quarterRatio
                    )
                }
            )
        }
        root.apply {
            // Tiles with a collapsed position stay opaque; the rest fade in from 0 to 1 between
            // halfRatio and threeQuarterRatio.
            alpha = interpolate(
                if (collapsedPosition != null) 1.0 else 0.0,
                1.0,
                q,
                SettingsDrawerUtil.halfRatio,
                SettingsDrawerUtil.threeQuarterRatio
            ).toFloat()
            // Fully transparent tiles are GONE, so they take no layout space and receive no taps.
            visibility = if (alpha > 0f) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private fun tileHeight(isLeftColumn: Boolean) =
            if (isLeftColumn) {
                sidePadding
            } else {
                (activity.screenWidth() + SettingsDrawerUtil.tileSpacing) / 2
            }
    }
}
