/*
 * Builds the practice start screen: one selector row per main option, a "more options" row when
 * advanced options exist, and a start button fixed at the bottom. createView builds the layout
 * with Anko and stores each row's right-hand TextView in selectorButtons, keyed by option type. It
 * then calls refreshView, which fills those TextViews with the labels currently selected in
 * SequenceOptions. Taps push another view controller through App: a selector, the advanced options
 * screen, or either a health waiver or a loading screen.
 */
package com.evradex.start

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evradex.AdvancedOptionsViewController
import com.evradex.HealthWaiverViewController
import com.evradex.LoadingViewController
import com.evradex.R
import com.evradex.SelectorViewController
import com.evradex.proto.SequenceOption
import com.evradex.proto.SequenceOptionType
import com.evradex.proto.SequenceRequest
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.SequenceOptions
import com.evradex.start.StartViewController.Companion.separator
import org.jetbrains.anko.UI
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textResource
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class PracticeController {
    /**
     * Filled only by createView and read by refreshView. If two main options share a type, the
     * later row's TextView replaces the earlier one here.
     */
    private val selectorButtons: MutableMap<SequenceOptionType, TextView> = mutableMapOf()

    fun createView(): View {
        val view = App.INSTANCE.activity.UI {
            relativeLayout {
                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    App.MANIFEST.mainOptions.forEach { option ->
                        selectorButtons[option.type] = selector(option.label) { selectorClicked(option) }
                        separator()
                    }
                    // The row is added only when the manifest lists at least one advanced option.
                    if (App.MANIFEST.advancedOptions.isNotEmpty()) {
                        relativeLayout {
                            label {
                                textResource = R.string.more_options
                                textSize = 18f
                                padding = dip(8)
                                onClick { advancedSettingsClicked() }
                            }.lparams {
                                centerVertically()
                                verticalMargin = dip(12)
                                horizontalMargin = dip(10)
                            }
                            imageView {
                                imageResource = R.drawable.start_down_arrow
                            }.lparams {
                                width = dip(50)
                                height = dip(50)
                                centerVertically()
                                alignParentRight()
                                rightMargin = dip(4)
                            }
                            // Both the label and the whole row open advanced options, so a tap on
                            // the arrow image also reaches advancedSettingsClicked.
                            onClick { advancedSettingsClicked() }
                        }.lparams {
                            width = matchParent
                        }
                    }
                }.lparams {
                    width = matchParent
                }
                // Added after the option list in the same RelativeLayout and pinned to the bottom
                // with a fixed 60dp height.
                textButton {
                    textResource = R.string.start_practice
                    textSize = 24f
                    backgroundResource = R.color.start_practice_color
                    gravity = Gravity.CENTER
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    bottomPadding = dip(1)
                    onClick { startPracticeClicked() }
                }.lparams {
                    width = matchParent
                    height = dip(60)
                    alignParentBottom()
                }
            }
        }.view
        // selector leaves its value TextView without text, so this call gives each row its current
        // label before the view is returned.
        refreshView()
        return view
    }

    fun refreshView() {
        // Before createView runs, the map is empty and nothing happens. After that, the !! below
        // needs an entry for every main option type, which holds while mainOptions still matches
        // the list used to build the view.
        if (selectorButtons.isNotEmpty()) {
            App.MANIFEST.mainOptions.map { it.type }.forEach { category ->
                selectorButtons[category]!!.text = SequenceOptions.getSelectedLabel(category)
            }
        }
    }

    private fun selectorClicked(option: SequenceOption) {
        Logger.INSTANCE.logClick(option.type.toString())
        App.INSTANCE.pushViewController(SelectorViewController(StartViewController::class, option))
    }

    private fun advancedSettingsClicked() {
        Logger.INSTANCE.logClick("advanced options")
        App.INSTANCE.pushViewController(AdvancedOptionsViewController())
    }

    private fun startPracticeClicked() {
        Logger.INSTANCE.logClick("start practice")
        // A manifest flag chooses the next screen: the waiver when it is set, otherwise the
        // loading screen with a request built from the current options.
        if (App.MANIFEST.displayHealthWaiver) {
            App.INSTANCE.pushViewController(HealthWaiverViewController())
        } else {
            // The request reads each option at tap time, so it reflects choices made on the
            // selector and advanced screens. length is passed as it is, while the other fields
            // pass .value.
            App.INSTANCE.pushViewController(
                LoadingViewController(
                    SequenceRequest(
                        SequenceOptions.category.value,
                        SequenceOptions.level.value,
                        SequenceOptions.pace.value,
                        SequenceOptions.length,
                        SequenceOptions.playlistType.value,
                        SequenceOptions.focusArea.value,
                        SequenceOptions.verbosity.value
                    )
                )
            )
        }
    }

    companion object {
        // Adds a row with the option label on the left and returns the right-hand button showing the current choice
        fun LinearLayout.selector(labelStr: String, onClick: () -> Unit): TextView {
            // Nullable because it is assigned inside the frameLayout builder lambda. The
            // textButton call runs when the lambda runs, so the !! at the end finds it set.
            var button: TextView? = null
            frameLayout {
                label {
                    text = labelStr
                    textSize = 18f
                    onClick { onClick() }
                }.lparams {
                    gravity = Gravity.LEFT
                    leftMargin = dip(18)
                    verticalMargin = dip(20)
                }
                button = textButton {
                    textSize = 18f
                    padding = dip(8)
                }.lparams {
                    gravity = Gravity.RIGHT
                    rightMargin = dip(10)
                    verticalMargin = dip(12)
                }
                // The whole row calls the same callback as the label, so a tap anywhere on the
                // row, including its button, opens the selector.
                onClick { onClick() }
                // Set after the children are added so the row fills the width of the parent
                // LinearLayout and wraps its height.
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            }
            return button!!
        }
    }
}
