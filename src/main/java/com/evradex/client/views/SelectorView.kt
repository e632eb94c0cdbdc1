/*
 * Builds a picker screen that lists a SelectorViewController's options as tappable rounded rows,
 * with a title, an optional subtitle, an optional song attribution strip and a bottom select
 * button. The rootLayout initializer builds every view once and fills the lateinit fields declared
 * at the end of the class. It then calls updateLayout, which switches between the option table and
 * an overlaid list of group labels and sets the title and back button from controller state. The
 * table gets its rows through getContents on each refresh, so the rows follow the controller's
 * current selection and visible options.
 */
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
import com.evradex.client.layout.add
import com.evradex.client.layout.centerVertical
import com.evradex.client.layout.frameCenter
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.imageView
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.setLinearWeight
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
     * These two are declared with null initializers before rootLayout, so they are set to null
     * first and the builder's later assignments are kept.
     */
    private var subtitleLabel: Label? = null
    private var songAttribution: SongAttributionView? = null

    /**
     * The order of children matters here, because relative rules such as below and above need
     * their anchor views (onboardingBar, titleRow, selectButton) to exist already.
     */
    private val rootLayout = relativeLayout {
        val onboardingBar = horizontalLayout {
            alignParentTop(30)
            setWidth(sidePadding)
            // The back button is always created, but updateLayout decides whether it is shown.
            backButton = imageButton(Images.backArrow, controller::onBackPressed) {
                setSize(40, 40)
            }
            // While onboarding, the bar holds progress dots and a skip button; otherwise a
            // weighted 40px spacer fills the rest of the bar.
            if (controller.isOnboarding) {
                relativeLayout {
                    setLinearWeight(1F)
                    setMarginTop(15)

                    horizontalLayout {
                        centerInParent()
                        // While onboarding, onboardingCount and onboardingStep are both set.
                        repeat(controller.onboardingCount!!) { n ->
                            imageView(if (n != controller.onboardingStep!!) Images.progressDot else Images.progressDotSelected) {
                                setMarginStart(3)
                            }
                        }
                    }
                }
                textButton(Strings.skipText, controller::resetToDefault, fontWeight = FontWeight.MEDIUM) {
                    setMarginTop(10)
                }
            } else {
                relativeLayout {
                    setLinearWeight(1F)
                    setHeightPx(40)
                }
            }
        }
        val titleRow = verticalLayout {
            setWidth(sidePadding)
            setMarginTop(30)
            setMarginBottom(20)
            below(onboardingBar, margin = 10)
            // The title uses size 18 when Util.hasActivityFlag is set and 22 otherwise.
            titleLabel = label(controller.title, if (Util.hasActivityFlag) 18 else 22, FontWeight.MEDIUM, textAlign = TextAlign.CENTER) {
                resetSize()
            }
            // This stays null when the controller has no subtitle, so every later use goes through
            // ?.
            subtitleLabel = controller.subtitle?.let { subtitle ->
                label(subtitle, 13, FontWeight.MEDIUM, textAlign = TextAlign.CENTER) {
                    resetSize()
                    setMarginTop(10)
                }
            }
        }

        // The attribution strip exists only if at least one option has song attribution; otherwise
        // the table anchors directly below titleRow.
        songAttribution = if (controller.options.any { it.hasSongAttribution }) {
            SongAttributionView().also { attribution ->
                add(attribution.root) {
                    // The negative margin pulls the strip 4 up into the title row's bottom
                    // spacing.
                    below(titleRow, margin = -4)
                    setMarginLeft(sidePadding)
                    setMarginRight(10)
                }
                attribution.setSkipCallback(controller::reloadSample)
            }
        } else {
            null
        }
        // The select button is built before the table so the table can be placed above it.
        selectButton = roundedTextButton(Strings.selectText, controller::confirm, width = sidePadding - 5) {
            alignParentBottom(20)
            setMarginTop(6)
        }
        // The initial position is the index of the selected option among the visible ones, or -1
        // when that id is not visible.
        table = add(
            TableView(::getContents, controller.visibleOptions.indexOfFirst { it.id == controller.selectedOptionId })
        ) {
            below(songAttribution?.root ?: titleRow)
            above(selectButton)
            resetSize()
            viewApply {
                isStackFromBottom = true
            }
        }

        // This layout covers the same vertical span as the table and select button, from the
        // title's top to the button's bottom. The weighted spacers before and after it center the
        // group labels vertically.
        contentLayout = verticalLayout {
            alignTop(titleRow)
            alignBottom(selectButton)
            resetSize()
            view { setLinearWeight(1F) }
            for (footerItem in controller.groupLabels ?: listOf()) {
                // Each group label is a 60px-high tappable frame that hands its label text to
                // selectGroupLabel.
                add(_FrameLayout()) {
                    resetSize()
                    setHeightPx(60)
                    label(footerItem, 22, FontWeight.MEDIUM, textAlign = TextAlign.CENTER, multiline = false) {
                        frameCenter()
                    }
                    onClick { controller.selectGroupLabel(footerItem) }
                }
            }
            view { setLinearWeight(1F) }
        }

        footer = fullScreenSpinner()
        // This must run after every lateinit field above is assigned, because updateLayout reads
        // them all.
        updateLayout()
    }
    override val root: _RelativeLayout get() = rootLayout

    /**
     * A new row is built for each visible option on every call, so the selected styling follows
     * selectedOptionId whenever the table refreshes.
     */
    private fun getContents(): TableContents = TableContents(
        controller.visibleOptions.map { option ->
            val selected = option.id == controller.selectedOptionId
            val hasHelpText = option.helpText != null
            // A lock icon shows for pro-only options only when the manifest lacks pro access.
            val showAttribution = option.requiresPro && !manifest.hasProAccess
            CustomRow.customRow(null) {
                // This local helper keeps the hidden and visible copies of the label identical in
                // text, size and weight, so their measured boxes match.
                fun LayoutView<*, out _RelativeLayout>.optionLabel(
                    option: SelectorOption,
                    color: Color = Color.primary(),
                    setup: LayoutView<_RelativeLayout, Label>.() -> Unit
                ): Label = label(option.label, 15, FontWeight.MEDIUM, color, TextAlign.CENTER) {
                    setup()
                }

                relativeLayout {
                    resetSize()
                    setMarginEnd(sidePadding)
                    setMarginsAll(6)
                    setPaddingHorizontal(24)
                    // The selected row gets a near-white background; every other row gets a
                    // translucent black one.
                    view.background = roundedDrawable(
                        8F,
                        when {
                            selected -> Color.ofWhite(0.9)
                            else -> Color.ofBlack(0.15)
                        }
                    )

                    val topView = relativeLayout {
                        resetSize()
                        alignParentTop()
                        // Without help text, the top part spans the whole row height so the label
                        // centers vertically; with help text it stays at the top and the help
                        // label sits below it.
                        if (!hasHelpText) {
                            alignParentBottom()
                        }
                        if (option.hasAudioSample) {
                            setMinHeight(30)
                        }

                        // Hidden copy that reserves room for the trailing icons, so the visible label stays centered
                        val invisibleText = optionLabel(option) {
                            view.visibility = View.INVISIBLE
                            centerInParent()
                            // Example: a locked option with an audio sample reserves 50 + 45 = 95
                            // at the end, and an unlocked option with a sample reserves 45.
                            setMarginEnd((if (showAttribution) 50 else 0) + if (option.hasAudioSample) 45 else 0)
                        }
                        // Pinning this label to the hidden copy's left and right edges gives it
                        // the same centered box, and the icons fall into the reserved space to its
                        // right.
                        val visibleText = optionLabel(option, if (selected) Color.secondary() else Color.primary()) {
                            centerVertical()
                            alignLeft(invisibleText)
                            alignRight(invisibleText)
                        }
                        val attributionButton = if (showAttribution) imageView(Images.lockIcon) {
                            rightOf(visibleText)
                            centerVertical()
                            setMarginsAll(-10)
                        } else null
                        // The sample image appears only on the selected row, only when that option
                        // has an audio sample and the controller has a sampleImage. It sits right
                        // of the lock if there is one, otherwise right of the label.
                        if (selected && option.hasAudioSample) {
                            controller.sampleImage?.let {
                                imageView(it) {
                                    rightOf(attributionButton ?: visibleText)
                                    centerVertical()
                                    setMarginsAll(-10)
                                    setMarginEnd(-5)
                                }
                            }
                        }
                    }

                    if (hasHelpText) {
                        label(
                            option.helpText,
                            12,
                            FontWeight.REGULAR,
                            if (selected) Color.translucentBrown(0.6) else Color.primary(),
                            TextAlign.CENTER
                        ) {
                            below(topView, margin = 6)
                            setWidth(sidePadding)
                        }
                    }
                }

                // Tapping a row passes only the option's id to the controller; the view updates
                // when the table is refreshed.
                onClick {
                    controller.selectOption(option.id)
                }
            }
        }
    )

    /**
     * Refreshing the table here rebuilds the rows through getContents so they match the
     * controller's current selection.
     */
    fun updateLayout() {
        // While the group labels show, the option table and select button give way to their list.
        if (!controller.showingGroupLabels) {
            table.show()
            table.refresh()
            selectButton.show()
            songAttribution?.fadeIn()
            contentLayout.hide()
        } else {
            table.hide()
            selectButton.hide()
            songAttribution?.fadeOut()
            contentLayout.show()
        }
        // Inside a group, the title shows the group's label, so the group's visible options must
        // not be empty here or first() throws.
        if (controller.groupLabels != null && !controller.showingGroupLabels) {
            subtitleLabel?.hide()
            // Example: inside a group whose visible options all carry the groupLabel of the first
            // one, the title becomes that group label and the subtitle is hidden.
            titleLabel.text = controller.visibleOptions.first().groupLabel
        } else {
            subtitleLabel?.show()
            titleLabel.text = controller.title
        }
        // Back button shows inside a group, even when not onboarding.
        if (controller.isOnboarding || (controller.groupLabels != null && !controller.showingGroupLabels)) {
            backButton.show()
        } else {
            backButton.hide()
        }
    }

    /**
     * This does nothing when no option had song attribution, because the strip was never created.
     */
    fun setSongAttributionText(text: String) {
        songAttribution?.setAttributionText(text)
    }

    /**
     * These fields are assigned only inside the rootLayout initializer; reading one before that
     * throws an UninitializedPropertyAccessException.
     */
    private lateinit var table: TableView
    private lateinit var footer: View
    private lateinit var selectButton: View
    private lateinit var backButton: View
    private lateinit var contentLayout: View
    private lateinit var titleLabel: Label
}
