/*
 * Shows a full-screen health waiver with a title, scrollable waiver text and two buttons along the
 * bottom, and records acceptance in UserPrefs. Agreeing stores true under KEY; both agreeing and
 * going back then pop this controller through App and afterwards call onPop. Other code can check
 * the stored flag with acceptedHealthWaiver.
 */
package com.evradex

import android.view.View
import com.evradex.layout.fitsSystemWindows
import com.evradex.layout.label
import com.evradex.layout.textButton
import com.evradex.singleton.App
import com.evradex.singleton.UserPrefs
import com.evradex.widget.ViewController
import org.jetbrains.anko.UI
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.wrapContent

class HealthWaiverViewController(private val onPop: () -> Unit) : ViewController() {
    private fun agreeClicked() {
        // The flag is written before popping, so code run by onPop already sees
        // acceptedHealthWaiver return true.
        UserPrefs[KEY] = true
        App.popViewController()
        onPop()
    }

    /**
     * Declining pops and notifies without touching the flag, so an earlier acceptance or
     * non-acceptance stays as stored.
     */
    override fun onBackClicked() {
        App.popViewController()
        onPop()
    }

    override val view: View = App.activity.UI {
        relativeLayout {
            fitsSystemWindows()

            label {
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                text = Strings.healthWaiverTitle()
                textSize = 18f
            }.lparams {
                centerHorizontally()
                topMargin = dip(36)
            }

            scrollView {
                label {
                    text = Strings.healthWaiverText()
                    textSize = 16f
                }.lparams(matchParent, wrapContent)
            }.lparams(matchParent, matchParent) {
                // The 72dp top margin keeps the text below the title, which sits 36dp down, and
                // the 58dp bottom margin keeps it clear of the bottom buttons.
                topMargin = dip(72)
                bottomMargin = dip(58)
                horizontalMargin = dip(16)
            }

            textButton {
                padding = dip(18)
                text = Strings.agreeBack()
                textSize = 18f
                setOnClickListener { onBackClicked() }
            }.lparams { alignParentBottom() }
            // The back button above sits at the bottom left, and this one takes the bottom right.
            textButton {
                padding = dip(18)
                text = Strings.agree()
                textSize = 18f
                setOnClickListener { agreeClicked() }
            }.lparams {
                alignParentRight()
                alignParentBottom()
            }
        }
    }.view

    companion object {
        private const val KEY = "acceptedHealthWaiver"

        /**
         * Comparing with true means a missing or non-Boolean stored value counts as not accepted.
         */
        fun acceptedHealthWaiver() = UserPrefs[KEY] == true
    }
}
