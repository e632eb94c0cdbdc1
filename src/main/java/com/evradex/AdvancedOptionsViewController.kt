/*
 * Shows a full-screen overlay listing sequence settings, one row per setting with its label and
 * current value label. Tapping a row pushes a SelectorViewController whose callback stores the
 * chosen value through SequenceSettings.setValue. The background blurs whichever controller is
 * last in viewControllerStack when this view is built. Tapping that background or the back icon
 * calls backPressed.
 */
package com.evradex

import android.view.View
import android.widget.ImageView.ScaleType.FIT_XY
import android.widget.RelativeLayout
import com.evradex.layout.blurView
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.layout.textButton
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.SequenceSettings
import com.evradex.start.NewPracticePage
import com.evradex.widget.RowButton
import com.evradex.widget.RowButtonListAdapter
import com.evradex.widget.ViewController
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.listView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view

class AdvancedOptionsViewController : ViewController() {
    /**
     * Must be declared before view, because Kotlin runs property initializers in order and the
     * view builder below reads this adapter.
     */
    private val adapter = Adapter()

    override val view: View = App.context.UI {
        relativeLayout {
            blurView {
                id = R.id.blur_view

                scaleType = FIT_XY

                layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent)

                // Blur the top controller's background, falling back to its blur view or whole view
                val lastVC = App.context.viewControllerStack.lastOrNull()
                lastVC?.view?.apply {
                    setUnderView(findViewById<View>(R.id.background) ?: findViewById<View>(R.id.blur_view) ?: this)
                }
                setOnClickListener { backPressed() }
            }

            icon {
                id = R.id.back_button

                imageResource = R.drawable.left_arrow_icon
                setOnClickListener { backPressed() }
            }.lparams {
                width = dip(50)
                height = dip(50)
                // Tablets get 4dp top and left margins; other devices get only a 24dp top margin.
                if (App.isTablet()) {
                    topMargin = dip(4)
                    leftMargin = dip(4)
                } else
                    topMargin = dip(24)
            }

            verticalLayout {
                view {
                    backgroundResource = R.color.white
                }.lparams {
                    width = matchParent
                    height = dip(1)
                }

                listView {
                    // Separators are turned off; the 1dp white view above serves as the only rule
                    // at the top of the list.
                    divider = null
                    adapter = this@AdvancedOptionsViewController.adapter
                }
            }.lparams {
                width = matchParent
                topMargin = dip(70)
            }
        }
    }.view

    /**
     * Rows are rebuilt from settings on each notify, so call this after a value changes to show
     * it.
     */
    fun refreshView() {
        adapter.notifyDataSetChanged()
    }

    private class Adapter : RowButtonListAdapter() {
        /**
         * A getter rather than a stored list, so built-in settings followed by user settings are
         * filtered and mapped again on every access.
         */
        override val items: List<RowButton.() -> Unit> get() =
            (App.settings.sequenceSettings + App.settings.userSequenceSettings).filter(NewPracticePage::shouldInclude2).map { setting ->
                val result: RowButton.() -> Unit = {
                    label {
                        text = setting.label
                    }

                    textButton {
                        text = SequenceSettings.getLabel(setting.type)
                    }

                    setOnClickListener {
                        Logger.logError(setting.label)

                        // The callback only stores the value; the row text updates on the next
                        // refreshView.
                        App.pushViewController(SelectorViewController({ value ->
                            SequenceSettings.setValue(setting.type, value)
                        }, setting.type))
                    }
                }
                result
            }
    }
}
