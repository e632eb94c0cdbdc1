/*
 * Builds a mix screen as one relative layout: an optional onboarding bar with progress dots, a
 * title, a horizontally scrolling strip of presets, and a rounded bottom sheet holding one row per
 * filtered group, optional setting toggles and a finish button, with a full-screen spinner on top.
 * The controller supplies every label, list and setting and receives every click. The whole tree
 * is built when the view is constructed. After that, refresh() rebuilds only the preset strip and
 * tells the existing rows to update themselves, and showFooter() reveals the spinner.
 */
package com.evradex.client.views

import android.view.Gravity
import android.view.View
import com.evradex.Color
import com.evradex.Direction
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.controllers.MixViewController
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout._HorizontalScrollView
import com.evradex.client.layout._LinearLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.below
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.centerVertical
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.horizontalScrollView
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.imageView
import com.evradex.client.layout.label
import com.evradex.client.layout.maskGradientView
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.scrollView
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.setFrameGravity
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.textButton
import com.evradex.client.layout.toggle
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.wrap
import com.evradex.client.resources.Images
import com.evradex.client.widget.MixViewRow
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.mixViewRow
import com.evradex.client.widget.perCornerDrawable
import com.evradex.client.widget.roundedDrawable
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding
import org.jetbrains.anko.backgroundDrawable

/**
 * The lateinit fields below are assigned while root is being built, so they are ready before
 * refresh() or showFooter() can be called.
 */
class MixView(private val controller: MixViewController) : AbstractView() {
    /**
     * Built once from controller.filteredGroups. refresh() calls update() on these rows and never
     * recreates them, so a change in the group list is not reflected here.
     */
    private lateinit var rows: List<MixViewRow>
    private lateinit var presetScrollView: _HorizontalScrollView
    private lateinit var presetListLayout: _LinearLayout
    private lateinit var footer: View
    /**
     * Cleared and reassigned on every preset rebuild. It is non-null only while a preset tile for
     * the current preset exists, and it is the target of the centering scroll.
     */
    private var selectedPresetView: View? = null

    /**
     * Siblings are positioned with below() against views created earlier, so the build order
     * matters. Bar, body, preset strip and sheet must stay in this sequence.
     */
    override val root: _RelativeLayout = relativeLayout {
        setDefaultBackground()

        // The bar exists only when the controller has an initial group id. Its null result tells
        // the body to anchor to the parent top instead.
        val onboardingBar = if (controller.hasInitialGroupId) {
            horizontalLayout {
                alignParentTop(30, true)
                setWidth()

                imageButton(Images.backArrow, controller::onBackPressed) {
                    setMarginLeft(sidePadding)
                }

                relativeLayout {
                    setLinearWeight(1f)
                    setMarginTop(15)

                    horizontalLayout {
                        centerInParent()

                        // Draws one dot per unit of initialSubgroupId. The dot whose zero-based
                        // index equals initialGroupId is highlighted, so 4 and 1 highlight the
                        // second of four. Either `!!` throws if that value is null.
                        repeat(controller.initialSubgroupId!!) {
                            val image = if (it != controller.initialGroupId!!) {
                                Images.progressDot
                            } else {
                                Images.progressDotSelected
                            }
                            imageView(image) {
                                setMarginStart(3)
                            }
                        }
                    }
                }

                textButton(Strings.onboardingFinishButton, fontSize = 16, fontWeight = FontWeight.MEDIUM, textColor = Color.white, onClick = controller::finish) {
                    setMarginRight(sidePadding)
                    setMarginTop(10)
                }
            }
        } else {
            null
        }

        val body = verticalLayout {
            setMarginHorizontal(sidePadding)

            // Without a bar the body sits 15 from the top, or 0 when Util.hasActivityFlag is set.
            // With a bar it sits 10 below it.
            if (onboardingBar == null) {
                alignParentTop(if (!Util.hasActivityFlag) 15 else 0, true)
            } else {
                below(onboardingBar, 10)
            }

            label(controller.selectorItem.label, fontSize = if (!Util.hasActivityFlag) 22 else 18, fontWeight = FontWeight.MEDIUM, textColor = Color.white, textAlign = TextAlign.CENTER) {
                setWidth()
            }
        }

        // The mask stays opaque up to 85% of the width and then fades to transparent black. This
        // softens the right edge of the preset strip.
        val presetListScrollContainer = maskGradientView(listOf(Color.black, Color.black, Color.transparentBlack), Direction.RIGHT, listOf(0f, .85f, 1f)) {
            below(body, if (!Util.hasActivityFlag) 20 else 5)

            // Both views are kept in fields because they are empty here. populatePresetList()
            // fills presetListLayout and scrolls presetScrollView later.
            presetScrollView = horizontalScrollView {
                viewApply { isHorizontalScrollBarEnabled = false }

                presetListLayout = horizontalLayout {
                    setFrameGravity(Gravity.START)
                    setWidth()
                    setMarginLeft(sidePadding)
                }
            }
        }

        // Bottom sheet that fills from below the preset strip to the parent bottom. Only its two
        // top corners are rounded, at 20.
        relativeLayout {
            below(presetListScrollContainer, if (!Util.hasActivityFlag) 25 else 11)
            setWidth()
            alignParentBottom()
            view.backgroundDrawable = perCornerDrawable(20f, 20f, 0f, 0f, Color.black)

            maskGradientView(listOf(Color.black, Color.black, Color.transparentBlack), Direction.BOTTOM, listOf(0f, .85f, 1f)) {
                alignParentTop(20)
                // Stops the scrolling content above the finish button. The 33 matches that
                // button's own bottom margin, and buttonHeight covers the button itself.
                alignParentBottom(buttonHeight + 33)
                setWidth()

                scrollView {
                    view.isVerticalScrollBarEnabled = false
                    view.isHorizontalScrollBarEnabled = false
                    resetSize()

                    relativeLayout {
                        resetSize()

                        verticalLayout {
                            setWidth()
                            alignParentTop()
                            setMarginBottom(50)

                            rows = controller.filteredGroups.map { group ->
                                mixViewRow(group, controller)
                            }

                            // The settings header and toggles are built only when the controller
                            // has selector items, so an empty list leaves just the group rows.
                            if (controller.selectorItems.isNotEmpty()) {
                                verticalLayout {
                                    setMarginEnd(25)
                                    setMarginTop(if (Util.hasActivityFlag) 5 else 15)

                                    label(Strings.settingsHeader, fontSize = 16, fontWeight = FontWeight.BOLD, textColor = Color.ofWhite(0.5)) {
                                        setMarginBottom(10)
                                    }

                                    for (item in controller.selectorItems) {
                                        relativeLayout {
                                            label(item.label, fontSize = 14, fontWeight = FontWeight.SEMIBOLD, textColor = Color.white) {
                                                alignParentLeft()
                                                centerVertical()
                                            }
                                            // The toggle gets a reader and a writer keyed by
                                            // item.typeId, so its state comes from and goes back
                                            // to the controller rather than being held here.
                                            toggle({ controller.isSettingOn(item.typeId) }, { controller.setSettingValue(item.typeId, it) }) {
                                                alignParentRight()
                                                centerVertical()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            roundedTextButton(Strings.finishButton, onClick = controller::finish) {
                alignParentBottom(33)
            }
        }

        // Added as the last child, so a RelativeLayout draws it above everything else.
        footer = fullScreenSpinner()
    }

    /**
     * Call only after construction. The preset strip is rebuilt from scratch each time, while the
     * group rows are updated in place.
     */
    fun refresh() {
        populatePresetList()
        rows.forEach {
            it.update()
        }
    }

    fun showFooter() {
        footer.show()
    }

    /**
     * Removes every tile and rebuilds one per filtered preset, recomputing which one is current.
     * The list returned by map is not used; only the views it adds matter.
     */
    private fun populatePresetList() {
        presetListLayout.removeAllViews()
        selectedPresetView = null

        controller.filteredPresets.withIndex().map { (index, preset) ->
            val selected = controller.isCurrentPreset(preset)

            presetListLayout.wrap().relativeLayout {
                // The outer wrapper is recorded, not the inner tile. If more than one preset
                // reports as current, the last one wins.
                if (selected) selectedPresetView = view

                relativeLayout {
                    setWidthPx(MixViewConstants.wideHeight)
                    setHeightPx(MixViewConstants.shortHeight)

                    // Only the last tile gets 40 extra on the right, so it can scroll clear of the
                    // faded edge. With three presets, index 2 gets spacing + 40 and the others get
                    // spacing.
                    setMarginRight(MixViewConstants.spacing + if (index == controller.filteredPresets.size - 1) 40 else 0)

                    // A selected tile gets a near-white fill and black text. The others get a
                    // faint gray fill and white text.
                    view.backgroundDrawable = roundedDrawable(8f, if (selected) Color.ofWhite(0.9) else Color.ofLightGray(0.15))

                    label(preset.label, fontSize = 14, fontWeight = FontWeight.LIGHT, textColor = if (selected) Color.black else Color.white, textAlign = TextAlign.CENTER, multiline = true) {
                        centerVertical()

                        setMarginHorizontal(5)
                    }
                }

                onClick {
                    controller.selectPreset(preset)
                }
            }
        }

        selectedPresetView?.let { view ->
            presetScrollView.apply {
                // centers the selected preset horizontally in the scroll view
                post {
                    // post delays this until layout has measured the tiles, because x and width
                    // are 0 before that. view.x is measured inside presetListLayout, so the list's
                    // left margin in pixels is added. For example, x 300, margin 40, tile width
                    // 200 and scroll width 1000 give 300 + 40 + 100 − 500 = −60, which
                    // HorizontalScrollView clamps to 0.
                    smoothScrollTo(view.x.toInt() + LayoutView.toPx(sidePadding) + view.width / 2 - width / 2, 0)
                }
            }
        }
    }
}
