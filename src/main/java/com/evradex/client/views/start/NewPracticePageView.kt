/*
 * Builds a start page as a relative layout with three parts: a padded vertical list of page labels
 * at the top, a circular length selector centred below it, and a settings drawer. The root's
 * builder block assigns all three lateinit fields during construction, so every method can use
 * them immediately. refreshView rebuilds the labels from manifest.pages and refreshes both
 * widgets, while the drawer and selector methods forward to those widgets.
 */
package com.evradex.client.views.start

import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.SettingsDrawerUtil
import com.evradex.client.Util
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout._LinearLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.clearViews
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.withLayout
import com.evradex.client.manifest
import com.evradex.client.widget.CircularLengthSelectorView
import com.evradex.client.widget.SettingsDrawer
import com.evradex.client.widget.circularLengthSelectorView
import com.evradex.client.widget.addSettingsDrawer
import com.evradex.client.widget.sidePadding

class NewPracticePageView : AbstractView() {
    private lateinit var lengthSelector: CircularLengthSelectorView

    private lateinit var contentLayout: _LinearLayout

    private lateinit var settingsDrawer: SettingsDrawer

    /**************************
     * Root view
     */
    private val rootLayout: _RelativeLayout =
        relativeLayout {
            // content layout
            contentLayout =
                verticalLayout {
                    // The list is offset from the top by collapsedSize, which is 30, or 20 when
                    // Util.hasActivityFlag() is true.
                    alignParentTop(collapsedSize, true)
                    setPaddingHorizontal(sidePadding)
                }
            // length selector
            relativeLayout {
                resetSize()
                // The selector's top offset is expandedSize, 50 more than the list's (for example
                // 80 when collapsedSize is 30), and its bottom is held off by the drawer's total
                // height.
                alignParentTop(expandedSize, true)
                alignParentBottom(SettingsDrawerUtil.getTotalHeight())
                lengthSelector =
                    circularLengthSelectorView {
                        centerInParent()
                    }
            }
            settingsDrawer =
                addSettingsDrawer {
                    resetSize()
                }
        }

    override val root: _RelativeLayout get() = rootLayout

    /*******************************
     * View state
     */
    fun isDrawerOpen(): Boolean = this.settingsDrawer.collapse()
    fun showDrawer(
        now: Boolean,
        onCollapsedDrawer: () -> Unit,
    ) {
        this.settingsDrawer.expandDrawer(now, onCollapsedDrawer)
    }

    fun dismissDrawer() {
        // Any running drawer animation is cancelled before the collapse.
        this.settingsDrawer.cancelAnimation()
        this.settingsDrawer.collapse()
    }

    /**************************
     * Update the data of the views
     */
    fun refreshView() {
        lengthSelector.refreshLabels()
        settingsDrawer.refreshView()
        contentLayout.withLayout {
            // Clearing first makes repeated refreshes replace the labels instead of appending
            // duplicates, and an empty manifest.pages leaves the list empty.
            clearViews()
            val pageLabels = manifest.pages
            // Adds one centred white label per entry, in manifest order.
            pageLabels.forEach { text ->
                label(
                    text = text,
                    fontSize = 19,
                    fontWeight = FontWeight.MEDIUM,
                    textColor = Color.white,
                    textAlign = TextAlign.CENTER,
                )
            }
        }
    }

    fun updateLengthSelector() {
        lengthSelector.updateSlider()
    }

    fun setLengthSelectorEnabled(enabled: Boolean) {
        lengthSelector.onValueChanged(enabled)
    }

    companion object {
        /**
         * This value is computed once when the companion is initialised, so a later change of the
         * flag does not change either size.
         */
        val collapsedSize = if (Util.hasActivityFlag().not()) 30 else 20
        val expandedSize = collapsedSize + 50
    }
}
