/*
 * Builds a full-screen playback settings panel with a dimmed backdrop, a back button and a centred
 * scroll column holding one row per available setting. Selector rows show the current value in a
 * right-aligned text button. Tapping that button or its arrow opens a chooser through
 * playbackViewController, with refresh() passed as the callback. Toggle rows bind a Toggle to a
 * getter and a setter. The toggles and valueLabels fields are filled while root's initializer runs
 * during construction, so refresh, reached later from a chooser callback, finds them populated.
 */
package com.evradex.client.views

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.SequenceSettings
import com.evradex.client.Strings
import com.evradex.client.controllers.playback.PlaybackSettingsViewController
import com.evradex.client.controllers.playback.PlaybackUtil
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.VerticalGravity
import com.evradex.client.layout._LinearLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.add
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.frameLayout
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.label
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.scrollView
import com.evradex.client.layout.setFrameGravity
import com.evradex.client.layout.setLinearGravity
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.textButton
import com.evradex.client.layout.toggle
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.wrapContent
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.activity
import com.evradex.client.widget.Label
import com.evradex.client.widget.TextButton
import com.evradex.client.widget.Toggle
import com.evradex.client.widget.setBackgroundColor
import org.jetbrains.anko.singleLine

class PlaybackSettingsView(
    private val controller: PlaybackSettingsViewController,
) : AbstractView() {
    /**
     * Assigned only when the quality row is built; otherwise it stays null and refresh skips it.
     */
    private var qualityLabel: TextView? = null
    private var footerView: View? = null

    /**
     * Keyed by the numeric setting id, and only ids that passed isSettingAvailable get an entry; a
     * repeated id keeps the label of the last row built for it.
     */
    private val valueLabels = mutableMapOf<Int, TextView>()

    /**
     * Assigned inside root's initializer, so reading it before root is built would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var toggles: List<Toggle>

    /**
     * Children stack in the order added: the backdrop is lowest, the back button and panel sit
     * above it, and the spinner added last sits on top.
     */
    override val root: _RelativeLayout = relativeLayout {
        // Tapping the background outside the panel goes back
        add(View(activity)) {
            resetSize()
            view.setBackgroundColor(Color.darkOverlay)
            onClick { controller.onBackPressed() }
        }

        // Added after the backdrop so it draws over it and takes its own taps instead of the
        // backdrop's.
        imageButton(Images.backButton(), controller::onBackPressed) {
            alignParentRight(8)
            // withTopInset keeps the back button clear of the status bar or cutout.
            alignParentTop(withTopInset = true)
        }

        scrollView {
            setWidthPx(380)
            centerInParent()
            setMarginsAll(20)

            verticalLayout {
                setSize(matchParent, wrapContent)

                // The quality row is built only when more than one playlist exists, which is also
                // the only case where qualityLabel becomes non-null.
                if (controller.playbackViewController.hasMultiplePlaylists()) {
                    playbackSettingRow {
                        fun clickFn() {
                            controller.playbackViewController.showVideoQualitySettings { refresh() }
                        }

                        addLabel(Strings.videoQuality())
                        // The !! throws if no entry in manifest.videoQualities has the id
                        // currently held in PlaybackUtil.videoQualityId.
                        qualityLabel = rightTextButton(
                            manifest.videoQualities.find { it.id == PlaybackUtil.videoQualityId }!!.label,
                            ::clickFn,
                        )

                        // The arrow shares clickFn with the text button, so either one opens the
                        // same chooser; the negative margins pull it toward the value text and the
                        // row edge.
                        imageButton(Images.selectorArrow(), ::clickFn) {
                            setMarginLeft(-12)
                            setMarginRight(-8)
                        }
                    }
                }

                // Each id is parsed with toInt, which throws NumberFormatException for a
                // non-numeric entry.
                manifest.settingIds.forEach { setting ->
                    val id = setting.toInt()
                    // return@forEach skips only this id, and the loop goes on with the next one.
                    if (!controller.playbackViewController.isSettingAvailable(id)) return@forEach
                    playbackSettingRow {
                        fun clickFn() {
                            controller.playbackViewController.showPlaylistSettings(id) { refresh() }
                        }

                        addLabel(SequenceSettings.getSelectorItemName(id) ?: Strings.defaultSettingName())
                        // The !! throws when SequenceSettings has no selected label for an
                        // available id.
                        valueLabels[id] = rightTextButton(SequenceSettings.getSelectedLabel(id)!!, ::clickFn)

                        imageButton(Images.selectorArrow(), ::clickFn) {
                            setMarginLeft(-12)
                            setMarginRight(-8)
                        }
                    }
                }

                // listOfNotNull drops the null from each unavailable feature and any null that
                // toggleSettingRow returns. The timeline row is built unconditionally. For
                // example, with only captions available, toggles holds two entries: captions and
                // timeline.
                toggles = listOfNotNull(
                    if (controller.playbackViewController.hasCountdown()) {
                        toggleSettingRow(controller.playbackViewController.getEnglishNamesLabel(), { PlaybackUtil.isDisplayEnglishNames }) { controller.playbackViewController.setCountdown(it) }
                    } else null,
                    if (controller.playbackViewController.hasSpeedControl()) {
                        toggleSettingRow(Strings.displaySanskritNames(), { PlaybackUtil.isDisplaySanskritNames }) { controller.playbackViewController.setSpeedEnabled(it) }
                    } else null,
                    if (controller.playbackViewController.hasCaptions()) {
                        toggleSettingRow(Strings.showSubtitles(), { PlaybackUtil.isShowSubtitles }) { controller.playbackViewController.setCaptions(it) }
                    } else null,
                    if (controller.playbackViewController.hasSoundEffects()) {
                        toggleSettingRow(Strings.showCountdown(), { PlaybackUtil.isShowCountdown }) { controller.playbackViewController.setHapticFeedback(it) }
                    } else null,
                    if (controller.playbackViewController.hasNarration()) {
                        toggleSettingRow(Strings.showOverlay(), { PlaybackUtil.isShowOverlay }) { controller.playbackViewController.setNarration(it) }
                    } else null,
                    toggleSettingRow(Strings.keepTimelineVisible(), { PlaybackUtil.isKeepTimelineVisible }) { controller.playbackViewController.setVoiceCues(it) },
                    if (controller.playbackViewController.hasHaptics()) {
                        toggleSettingRow(controller.playbackViewController.practiceDescription, { PlaybackUtil.isShowPosesOnTimeline }) { controller.playbackViewController.setMusicEnabled(it) }
                    } else null,
                    if (controller.playbackViewController.hasCastSupport()) {
                        toggleSettingRow(Strings.mirrorVideo(), { PlaybackUtil.isMirrorVideo }) { controller.playbackViewController.setLowPowerMode(it) }
                    } else null,
                )

                // The feedback button appears only when the manifest supplies a feedback message.
                if (manifest.practiceFeedbackMessage != null) {
                    relativeLayout {
                        setWidth(16)
                        setHeight(8)

                        roundedTextButton(Strings.sendFeedback(), controller.playbackViewController::showFeedback)
                    }
                }
            }
        }

        footerView = fullScreenSpinner()
    }

    /**
     * Rereads every shown value from PlaybackUtil and SequenceSettings rather than from the
     * chooser's result, so one call brings all rows up to date whichever chooser fired it.
     */
    fun refresh() {
        qualityLabel?.let { label ->
            label.text = manifest.videoQualities.find { it.id == PlaybackUtil.videoQualityId }!!.label
        }
        // If getSelectedLabel returns null here, the TextView shows empty text instead of
        // throwing, unlike the !! used when the row is first built.
        valueLabels.forEach { (id, label) ->
            label.text = SequenceSettings.getSelectedLabel(id)
        }
        // Each toggle is asked to update its image, so toggles changed outside this panel are
        // redrawn too.
        toggles.forEach { checkbox ->
            checkbox.updateImage()
        }
    }

    /**
     * The text is uppercased, and weight 1 lets the label take all width left over beside the
     * fixed-width value control.
     */
    private fun LayoutView<*, out _LinearLayout>.addLabel(text: String): Label =
        label(text = text.uppercase(), fontSize = 14, fontWeight = FontWeight.SEMIBOLD, textColor = Color.textColor()) {
            setLinearWeight(1f)
        }

    // Returns null only if the row builder never ran its block
    private fun LayoutView<*, out _LinearLayout>.toggleSettingRow(
        label: String,
        set: () -> Boolean,
        updateProp: (Boolean) -> Unit,
    ): Toggle? {
        // A var that the row lambda writes to; it stays null if playbackSettingRow never calls
        // init.
        var toggle: Toggle? = null
        playbackSettingRow {
            addLabel(label)
            toggle = rightToggle(set, updateProp)
        }
        return toggle
    }

    /**
     * Every row is 40px tall and centres its children vertically. init runs inside the horizontal
     * layout, so the label, value and arrow line up left to right in call order.
     */
    private fun LayoutView<*, out _LinearLayout>.playbackSettingRow(
        init: LayoutView<out LinearLayout, out _LinearLayout>.() -> Unit,
    ): _LinearLayout = horizontalLayout(verticalGravity = VerticalGravity.CENTER_VERTICAL) {
        setWidth(16)
        setHeightPx(40)
        init()
    }

    private fun LayoutView<*, out _LinearLayout>.rightTextButton(
        text: String,
        onClick: () -> Unit,
    ): TextButton = textButton(
        text = text,
        onClick = onClick,
        fontSize = 14,
        fontWeight = FontWeight.REGULAR,
        textAlign = TextAlign.RIGHT,
        textColor = Color.textColor(),
    ) {
        // The fixed 190px width, single line and middle ellipsis stop a long value from pushing
        // the arrow out of the row; such a value shows its start and end with an ellipsis between.
        setWidthPx(190)
        setLinearGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
        viewApply {
            ellipsize = TextUtils.TruncateAt.MIDDLE
            singleLine = true
        }
    }

    private fun LayoutView<*, out _LinearLayout>.rightToggle(
        set: () -> Boolean,
        updateProp: (Boolean) -> Unit,
    ): Toggle {
        // lateinit because the value is assigned inside the builder lambda. Reading it throws if
        // frameLayout did not run the block.
        lateinit var result: Toggle
        // The frame wrapper lets the 50×50 toggle be pinned right and centred vertically through
        // frame gravity.
        frameLayout {
            result = toggle(set, updateProp) {
                setSize(50, 50)
                setFrameGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
            }
        }
        return result
    }
}
