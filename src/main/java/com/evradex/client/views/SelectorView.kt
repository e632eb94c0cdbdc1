package com.evradex.client.views

import android.view.View
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.Strings
import com.evradex.client.TopLevelView
import com.evradex.client.Util
import com.evradex.client.controllers.SelectorOption
import com.evradex.client.controllers.SelectorViewController
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout._FrameLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.above
import com.evradex.client.layout.alignBottom
import com.evradex.client.layout.alignLeft
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.alignRight
import com.evradex.client.layout.alignTop
import com.evradex.client.layout.below
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.centerVertical
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.layout.fillParent
import com.evradex.client.layout.frameCenter
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.image
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.label
import com.evradex.client.layout.linearWeight
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.rightOf
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.textButton
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.view
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.views.playback.SongAttributionView
import com.evradex.client.widget.CustomRow
import com.evradex.client.widget.Label
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableView
import com.evradex.client.widget.hide
import com.evradex.client.widget.roundedDrawable
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding

class SelectorView(
    private val controller: SelectorViewController
) : TopLevelView() {
    /**
     * Must stay declared above rootLayout: property initializers run in order, so a "= null"
     * placed after rootLayout would run later and wipe out the value set while building the
     * layout.
     */
    private var subtitleLabel: Label? = null
    private var songAttribution: SongAttributionView? = null

    private val rootLayout = createRelativeLayout {
        fillParent()
        val onboardingBar = horizontalLayout {
            alignParentTop(30)
            width = sidePadding
            backButton = imageButton(Images.backArrow, controller::onBackClicked) {
                setSize(40, 40)
            }
            if (controller.hasBackButton) {
                relativeLayout {
                    linearWeight = 1F
                    topMargin = 15

                    horizontalLayout {
                        centerInParent()
                        // When hasBackButton is true, columnCount and selectedIndex must be
                        // non-null or this throws.
                        repeat(controller.columnCount!!) { n ->
                            image(if (n != controller.selectedIndex!!) Images.progressDot else Images.progressDotSelected) {
                                startMargin = 3
                            }
                        }
                    }
                }
                textButton(Strings.skipText, FontWeight.MEDIUM, controller::onSkipClicked) {
                    topMargin = 10
                }
            } else {
                // Empty 40px filler keeps the bar the same height as the back button when there
                // are no progress dots or skip button.
                relativeLayout {
                    linearWeight = 1F
                    heightPx = 40
                }
            }
        }
        val titleRow = verticalLayout {
            width = sidePadding
            topMargin = 30
            bottomMargin = 20
            below(onboardingBar, margin = 10)
            titleLabel = label(controller.title, if (Util.isSmallScreen()) 18 else 22, FontWeight.MEDIUM, TextAlign.CENTER) {
                resetSize()
            }
            subtitleLabel = controller.subtitle?.let { subtitle ->
                label(subtitle, 13, FontWeight.MEDIUM, TextAlign.CENTER) {
                    resetSize()
                    topMargin = 10
                }
            }
        }

        // Created only if some attribution option has song attribution; otherwise
        // setSongAttributionText does nothing.
        songAttribution = if (controller.attributionOptions.any { it.hasSongAttribution }) {
            SongAttributionView().also { attribution ->
                add(attribution.root) {
                    below(titleRow, margin = -4)
                    leftMargin = sidePadding
                    rightMargin = 10
                }
                attribution.setSkipCallback(controller::onSkippedSong)
            }
        } else {
            null
        }
        selectButton = roundedTextButton(Strings.selectText, sidePadding - 5, controller::onSelectClicked) {
            alignParentBottom(20)
            topMargin = 6
        }
        table = add(
            TableView(::getContents, controller.options.indexOfFirst { it.id == controller.selectedId })
        ) {
            // The table starts below the attribution view when it exists, else below the title.
            below(songAttribution?.root ?: titleRow)
            above(selectButton)
            resetSize()
            viewApply {
                isStackFromBottom = true
            }
        }

        contentLayout = verticalLayout {
            alignTop(titleRow)
            alignBottom(selectButton)
            resetSize()
            view { linearWeight = 1F }
            for (footerItem in controller.footerItems ?: listOf()) {
                add(_FrameLayout()) {
                    resetSize()
                    heightPx = 60
                    label(footerItem, 22, FontWeight.MEDIUM, TextAlign.CENTER, wrap = false) {
                        frameCenter()
                    }
                    onClick { controller.onFooterItemClicked(footerItem) }
                }
            }
            view { linearWeight = 1F }
        }

        footer = fullScreenSpinner()
        // Runs last because it reads table, selectButton, contentLayout, titleLabel and
        // backButton, which throw if read before assignment.
        updateLayout()
    }
    override val root: _RelativeLayout get() = rootLayout

    private fun getContents(): TableContents = TableContents(
        controller.options.map { option ->
            val selected = option.id == controller.selectedId
            val hasHelpText = option.helpText != null
            // The lock icon shows only for pro-only options when the user is not pro.
            val showAttribution = option.requiresPro && !manifest.isPro()
            CustomRow.create(null) {
                fun LayoutView<*, out _RelativeLayout>.optionLabel(
                    option: SelectorOption,
                    color: Color = Color.primary(),
                    setup: LayoutView<*, Label>.() -> Unit
                ): Label = label(option.label, 15, FontWeight.MEDIUM, TextAlign.CENTER, color) {
                    setup()
                }

                relativeLayout {
                    resetSize()
                    endMargin = sidePadding
                    margins = 6
                    horizontalPadding = 24
                    view.background = roundedDrawable(
                        8F,
                        when {
                            selected -> Color.translucentWhite(0.9)
                            else -> Color.translucentBlack(0.15)
                        }
                    )

                    val topView = relativeLayout {
                        resetSize()
                        alignParentTop()
                        // Without help text the top row fills the card; with help text it stays at
                        // the top and the help label goes below it.
                        if (!hasHelpText) {
                            alignParentBottom()
                        }
                        if (option.hasAudioSample) {
                            minHeight = 30
                        }

                        // Hidden copy that reserves room for the trailing icons, so the visible label stays centered
                        val invisibleText = optionLabel(option) {
                            view.visibility = View.INVISIBLE
                            centerInParent()
                            // Example: a locked option with an audio sample reserves 50 + 45 = 95
                            // on the end side.
                            endMargin = (if (showAttribution) 50 else 0) + if (option.hasAudioSample) 45 else 0
                        }
                        val visibleText = optionLabel(option, if (selected) Color.highlight() else Color.primary()) {
                            centerVertical()
                            // Spanning the hidden label's edges keeps the visible text in the same
                            // place whether or not icons follow it.
                            alignLeft(invisibleText)
                            alignRight(invisibleText)
                        }
                        val attributionButton = if (showAttribution) image(Images.lockIcon) {
                            rightOf(visibleText)
                            centerVertical()
                            margins = -10
                        } else null
                        // The selected image appears only on the selected option with an audio
                        // sample, placed after the lock when there is one.
                        if (selected && option.hasAudioSample) {
                            controller.selectedImage?.let {
                                image(it) {
                                    rightOf(attributionButton ?: visibleText)
                                    centerVertical()
                                    margins = -10
                                    endMargin = -5
                                }
                            }
                        }
                    }

                    if (hasHelpText) {
                        label(
                            option.helpText,
                            12,
                            FontWeight.REGULAR,
                            TextAlign.CENTER,
                            if (selected) Color.translucentBrown(0.6) else Color.primary()
                        ) {
                            below(topView, margin = 6)
                            width = sidePadding
                        }
                    }
                }

                onClick {
                    controller.onOptionClicked(option.id)
                }
            }
        }
    )

    fun updateLayout() {
        // While playing, the option table and select button give way to the footer item list.
        if (!controller.isPlaying) {
            table.show()
            // Refresh rebuilds the rows through getContents, so changes to the selection or pro
            // state show up.
            table.refresh()
            selectButton.show()
            songAttribution?.fadeOut()
            contentLayout.hide()
        } else {
            table.hide()
            selectButton.hide()
            songAttribution?.fadeIn()
            contentLayout.show()
        }
        // In footer mode when not playing, the title shows the first option's group label, so
        // options must not be empty here or first() throws.
        if (controller.footerItems != null && !controller.isPlaying) {
            subtitleLabel?.hide()
            titleLabel.text = controller.options.first().groupLabel
        } else {
            subtitleLabel?.show()
            titleLabel.text = controller.title
        }
        // Back button shows in footer mode when not playing, even without hasBackButton.
        if (controller.hasBackButton || (controller.footerItems != null && !controller.isPlaying)) {
            backButton.show()
        } else {
            backButton.hide()
        }
    }

    fun setSongAttributionText(text: String) {
        songAttribution?.setAttributionText(text)
    }

    /**
     * These lateinit fields have no initializer, so they may be declared after rootLayout; they
     * are assigned inside its builder, before updateLayout runs.
     */
    private lateinit var table: TableView
    private lateinit var footer: View
    private lateinit var selectButton: View
    private lateinit var backButton: View
    private lateinit var contentLayout: View
    private lateinit var titleLabel: Label
}
