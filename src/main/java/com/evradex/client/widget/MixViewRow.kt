/*
 * Builds one row of a mix screen for a single group: a tappable header with an expand arrow and a
 * label, a slider laid over a segmented colour bar, and a wrapping strip of subgroup chips that
 * shows only while the group is selected. The whole view tree is built once, when the root
 * property initializes, and that build also fills the lateinit fields that update() and
 * updateSliderColors() later change. User drags go to the controller as a percent plus an at-top
 * flag. update() reads controller state back and resets the slider, bar, chip visibility, arrow
 * and dimming.
 */
package com.evradex.client.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.Util
import com.evradex.client.api.MixGroup
import com.evradex.client.controllers.MixViewController
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.LayoutView.Companion.generateId
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.centerVertical
import com.evradex.client.layout.clearViews
import com.evradex.client.layout.frameLayout
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageView
import com.evradex.client.layout.label
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.seekBar
import com.evradex.client.layout.setLinearGravity
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.view
import com.evradex.client.layout.withLayout
import com.evradex.client.layout.wrapContent
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.activity
import com.evradex.client.views.MixViewConstants
import org.jetbrains.anko.sdk27.listeners.onSeekBarChangeListener

class MixViewRow(private val group: MixGroup, private val controller: MixViewController) : AbstractView() {
    /**
     * All four lateinit fields are assigned inside the root builder below, so they are set before
     * the init block runs and before any update() call.
     */
    private lateinit var sliderLayout: _RelativeLayout
    private lateinit var slider: SeekBar
    private lateinit var subgroupFlow: HorizontalFlowView
    private lateinit var arrowIcon: ImageView
    override val root: _RelativeLayout = relativeLayout {
        view.setBackgroundColor(Color.white)

        verticalLayout {
            setWidth()
            setPaddingStart(20)

            horizontalLayout {
                setWidth()
                setMarginEnd(18)
                horizontalLayout {
                    setSize(MixViewConstants.tallHeight, matchParent)
                    // Only asks the controller to toggle; the arrow and chip visibility change on
                    // the next update().
                    view.setOnClickListener { controller.toggleGroup(group) }
                    imageView {
                        setSize(18, 18)
                        setLinearGravity(Gravity.CENTER_VERTICAL)
                        setMarginRight(10)
                        // No arrow is shown for a group without subgroups.
                        view.setImage(if (!controller.hasSubgroups(group)) null else if (!isExpanded) Images.collapsedArrow else Images.expandedArrow)
                        arrowIcon = this.view
                    }
                    label(
                        text = group.label,
                        fontSize = if (!Util.hasActivityFlag) 16 else 14,
                        fontWeight = FontWeight.SEMIBOLD,
                        textColor = Color.black
                    ) {
                        setLinearGravity(Gravity.CENTER_VERTICAL)
                    }
                }
                relativeLayout {
                    setLinearWeight(1F)
                    setHeightPx(if (Util.hasActivityFlag) 15 else 20)
                    setMarginsAll(10)
                    setLinearGravity(Gravity.CENTER_VERTICAL)
                    // Starts empty and is filled by updateSliderColors(); the seek bar is added
                    // after it, so it sits on top of this painted track.
                    relativeLayout {
                        resetSize()
                        sliderLayout = this.view
                    }
                    seekBar {
                        resetSize()
                        // one step past mixMax is the slider's top position
                        view.max = manifest.mixMax + 1
                        view.onSeekBarChangeListener {
                            // Progress set from code, as in update(), reports fromUser false, so
                            // it is not sent back to the controller.
                            onProgressChanged { _, _, fromUser ->
                                if (fromUser) {
                                    // Example with mixMax 10: progress 11 gives 110, capped to
                                    // 100, with the at-max flag true; progress 10 also gives 100
                                    // but with the flag false.
                                    controller.setGroupPercent(group, sliderPercent(view), isSliderAtMax(view))
                                }
                            }
                        }
                        slider = this.view
                    }
                }
            }

            // The flow view gets the chip-building function itself rather than a finished list.
            subgroupFlow = horizontalFlowView(this@MixViewRow::getSubgroupViews) {
                setWidth(40)
                view.visibility = if (!isExpanded) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * A group counts as expanded while the controller has it selected.
     */
    private val isExpanded: Boolean get() = controller.isSelectedGroup(group)

    private fun sliderPercent(view: SeekBar) = ((view.progress.toDouble() / manifest.mixMax.toDouble()).coerceAtMost(1.0) * 100.0).toInt()

    /**
     * Builds one pill-shaped chip for each subgroup the controller returns for this group.
     */
    private fun getSubgroupViews(): List<_RelativeLayout> = controller.getSubgroups(group).map { subgroup ->
        relativeLayout {
            setPixelSize(wrapContent, wrapContent)
            relativeLayout {
                setMarginStart(4)
                setPaddingHorizontal(10)
                setPaddingTop(14)
                view.setOnClickListener {
                    // Taps are ignored while the group is active, the same state in which update()
                    // dims the row.
                    if (!controller.isGroupActive(group)) {
                        controller.toggleSubgroup(subgroup)
                        subgroupFlow.relayout()
                    }
                }

                // The enabled state is read once, when the chip is built, so its colours stay as
                // they are until the chips are built again.
                val enabled = controller.isSubgroupEnabled(subgroup)
                view.background = roundedDrawable(
                            50F,
                            if (!enabled) Color.white else Color.black,
                            if (!enabled)
                                Color.translucent(0.4)
                            else Color.black
                        )
                label(
                    text = subgroup.label,
                    fontSize = 12,
                    fontWeight = FontWeight.MEDIUM,
                    textColor = if (!enabled) Color.translucent(0.5) else Color.white
                ) {
                    centerInParent()
                }
            }
        }
    }

    /**
     * Truncates, so with mixMax 10 a percent of 55 gives 5.5 and becomes progress 5.
     */
    private fun progressFromPercent(percent: Int) = (percent.toDouble() / 100.0 * manifest.mixMax.toDouble()).toInt()
    /**
     * True only at the extra top step, one past mixMax.
     */
    private fun isSliderAtMax(view: SeekBar) = view.progress == manifest.mixMax + 1

    /**
     * Redraws the track under the seek bar, replacing whatever was drawn before.
     */
    private fun updateSliderColors() {
        sliderLayout.withLayout {
            clearViews()
            // For the current group the track is one plain inactive bar, and no end dot is drawn.
            if (controller.isCurrentGroup(group)) {
                view {
                    setSize(matchParent, 8)
                    centerVertical()
                    view.background = roundedDrawable(50F, Color.sliderInactive)
                }
                return@withLayout
            }
            // Example with mixMax 10 and 30 percent: 3 segments, so segments 0 to 2 are inactive,
            // 3 to 9 active and 10 uses the end colour. At 100 percent, segments 0 to 9 are
            // inactive while segment 10 keeps the end colour.
            val activeSliderItems = progressFromPercent(controller.getGroupPercent(group))
            horizontalLayout {
                setWidth()
                setMarginRight(7.5)
                centerVertical()
                (0..manifest.mixMax).forEach {
                    val isLast = it == manifest.mixMax
                    frameLayout {
                        setLinearWeight(1F)
                        setHeightPx(8)
                        view {
                            resetSize()
                            val color: Color = if (it < activeSliderItems) Color.sliderInactive
                            else if (isLast) Color.sliderEnd
                            else Color.sliderActive
                            // Only the first segment gets its own corner radii; the rest are flat
                            // fills.
                            if (it == 0) view.background = perCornerDrawable(50F, 0F, 0F, 50F, color)
                            else view.setBackgroundColor(color)
                        }
                    }
                }
            }
            // A 15-pixel dot at the right edge; the bar's 7.5 right margin makes the bar end at
            // the dot's centre.
            view {
                setSize(15, 15)
                centerVertical()
                alignParentRight()
                view.background = roundedDrawable(7.5, Color.sliderEnd)
            }
        }
    }

    /**
     * Call after any controller change; the current group pins the slider to its extra top step.
     */
    fun update() {
        val value: Int = if (controller.isCurrentGroup(group)) {
            manifest.mixMax + 1
        } else {
            progressFromPercent(controller.getGroupPercent(group))
        }
        // Skips the setter when the value is unchanged.
        if (slider.progress != value) {
            slider.progress = value
        }
        subgroupFlow.relayout()

        updateSliderColors()
        subgroupFlow.visibility = if (!isExpanded) View.GONE else View.VISIBLE
        arrowIcon.setImage(if (!controller.hasSubgroups(group)) null else if (!isExpanded) Images.collapsedArrow else Images.expandedArrow)
        // An active group is drawn at 30 percent opacity.
        root.alpha = if (controller.isGroupActive(group)) 0.3F else 1F
    }

    /**
     * Runs after root is built, so sliderLayout is already assigned here.
     */
    init {
        updateSliderColors()
    }
}

/**
 * Builds a row and attaches its root to the receiver's view, then runs the optional init block on
 * the row's root.
 */
fun <T : ViewGroup> LayoutView<*, out T>.mixViewRow(
    group: MixGroup,
    controller: MixViewController,
    init: LayoutView<out T, out _RelativeLayout>.() -> Unit = {}
): MixViewRow {
    val row = MixViewRow(group, controller)
    val root = row.root
    // The id is generated before the root is added to the parent.
    root.generateId()
    view.addView(root)
    init(LayoutView<T, _RelativeLayout>(root))
    // Returns the row and not its view, so the caller can keep it and call update().
    return row
}
