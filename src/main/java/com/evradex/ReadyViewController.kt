/*
 * Builds a landscape overlay that, the first time it is shown, walks the user through four hints
 * before starting playback in SequenceViewController. Taps on the dimmed background, a left swipe,
 * the Next or Begin buttons and the back button all call nextClicked. nextClicked advances a
 * shared step counter and cross-fades the hint and breadcrumb dot at that index. Whether the
 * walkthrough appears is decided once, at construction, from the "sequenceWarmWelcomeSeen"
 * preference; when it is already set, only the Begin button is shown and one tap starts the
 * sequence.
 */
package com.evradex

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evradex.layout.fixLayout
import com.evradex.layout.setOnSwipeListener
import com.evradex.sequence.SequenceViewController
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.UserPrefs
import com.evradex.widget.Icon
import com.evradex.widget.OnSwipeTouchListener
import com.evradex.widget.ViewController
import org.jetbrains.anko.UI
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.above
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sdk15.listeners.onClick
import org.jetbrains.anko.wrapContent

class ReadyViewController : ViewController(ViewController.Orientation.LANDSCAPE) {
    override val view: View

    /**
     * Comparing with true means an unset preference (null) counts as not seen, so the walkthrough
     * shows on first run.
     */
    private val displayWarmWelcome = UserPrefs.getBoolean("sequenceWarmWelcomeSeen") != true

    private lateinit var beginButton: View

    private lateinit var nextButton: View

    /**
     * With four hints, taps raise step to 1, 2 and 3, each cross-fading hint and dot; step 4
     * reveals Begin and hides the rest; step 5 starts the sequence. Without the walkthrough
     * hintList is empty, so the first tap makes step 1, which skips both earlier branches and
     * starts at once.
     */
    private fun nextClicked() {
        // Incrementing before the when makes step the index of the hint now being shown, with step
        // - 1 the one fading out.
        step += 1
        when {
            step < hintList.size -> {
                hintList[step].animate().setDuration(250).alpha(1f).start()
                hintList[step - 1].animate().setDuration(250).alpha(0f).start()
                breadcrumbsList[step].animate().setDuration(250).alpha(1f).start()
                breadcrumbsList[step - 1].animate().setDuration(250).alpha(0f).start()
            }
            // Reached only when hints exist, because step is at least 1 here and could never equal
            // an empty list's size, so the lateinit breadcrumbsView and nextButton are always
            // assigned on this path.
            step == hintList.size -> {
                beginButton.animate().setDuration(250).alpha(1f).start()
                nextButton.animate().setDuration(250).alpha(0f).start()
                breadcrumbsView.animate().setDuration(250).alpha(0f).start() // fade out breadcrumbs
                hintList[hintList.size - 1].animate().setDuration(250).alpha(0f).start() // fade out last hint
            }
            else -> {
                Logger.logError("tap to begin")
                // The flag is stored before navigating, so the next ReadyViewController built
                // reads it in displayWarmWelcome and skips the walkthrough.
                UserPrefs.set("sequenceWarmWelcomeSeen", true)

                App.openViewController(SequenceViewController::class)
                // The controller is looked up right after opening it; the !! throws if App has no
                // SequenceViewController registered.
                val controller = App.getViewController(SequenceViewController::class)!! as SequenceViewController
                controller.play()
            }
        }
    }

    /**
     * Back acts as another Next only during the walkthrough; otherwise it is ignored.
     */
    override fun onBackClicked() {
        if (displayWarmWelcome) nextClicked()
    }

    private var step = 0

    /**
     * Indexed in parallel with hintList: dot i is lit while hint i is visible.
     */
    private lateinit var breadcrumbsList: List<ImageView>

    // returns the filled dot, which is faded in and out as the hints advance
    private fun _LinearLayout.createBreadcrumbIcon(lit: Boolean): Icon {
        // Assigned inside the frameLayout builder so the nested filled dot can be returned; it
        // sits on top of the empty dot, so fading it in lights that position.
        lateinit var filledIcon: Icon
        frameLayout {
            icon(R.drawable.warm_welcome_dot).lparams {
                width = dip(20)
                height = dip(20)
            }
            filledIcon = icon(R.drawable.warm_welcome_dot_filled) {
                alpha = if (lit) 1f else 0f
            }.lparams {
                width = dip(20)
                height = dip(20)
            }
        }.lparams {
            width = wrapContent
            height = wrapContent
            // The negative margin on both sides pulls neighbouring 20dp dots closer together.
            horizontalMargin = dip(-3)
        }
        return filledIcon
    }

    private lateinit var breadcrumbsView: View

    private lateinit var hintList: List<View>

    init {
        // The whole hierarchy is built once here, after displayWarmWelcome has been read, so later
        // preference changes do not alter this instance.
        view = App.activity.UI {
            relativeLayout {
                // dimmed overlay
                imageView() {
                    setBackgroundResource(R.color.dark_transparent_background)
                    onClick { nextClicked() }

                    // Only a left swipe advances; the lambda yields true for every direction.
                    setOnSwipeListener { direction ->
                        if (direction == OnSwipeTouchListener.Direction.LEFT) nextClicked()
                        true
                    }
                }.lparams {
                    // fill screen
                    width = matchParent
                    height = matchParent
                }

                beginButton = textButton {
                    text = Strings.begin
                    textSize = 28f
                    // Hidden until the last step of the walkthrough, where nextClicked fades it
                    // in; its taps advance through the same nextClicked as the background.
                    alpha = if (displayWarmWelcome) 0f else 1f
                    onClick { nextClicked() }
                }.lparams {
                    // centered
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }

                // Breadcrumbs, Next and hints exist only during the walkthrough; the lateinit
                // views stay unassigned otherwise.
                if (displayWarmWelcome) {
                    breadcrumbsView = linearLayout {
                        // breadcrumbs
                        layoutDirection = View.LAYOUT_DIRECTION_LTR
                        translationX = dip(1).toFloat()
                        fixLayout()

                        // Only the first dot starts lit, matching the first hint, which is the
                        // only hint created without alpha 0.
                        breadcrumbsList = listOf(
                            createBreadcrumbIcon(true),
                            createBreadcrumbIcon(false),
                            createBreadcrumbIcon(false),
                            createBreadcrumbIcon(false)
                        )
                    }.lparams {
                        // centered at bottom
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        bottomMargin = dip(36)
                    }

                    // Made after breadcrumbsView because its above() rule refers to that view.
                    nextButton = textButton {
                        text = Strings.next
                        textSize = 28f
                        onClick { nextClicked() }
                    }.lparams {
                        // centered above breadcrumbs
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        // Keeps Next stacked just over the dots at the bottom edge.
                        above(breadcrumbsView)
                        bottomMargin = dip(4)
                    }

                    // The order here is the order nextClicked shows the hints, and it must match
                    // breadcrumbsList one to one; four hints pair with four dots.
                    hintList = listOf(
                        linearLayout {
                            // Forced left-to-right so the gear, arrow and text keep their order in
                            // right-to-left locales.
                            layoutDirection = View.LAYOUT_DIRECTION_LTR

                            icon(R.drawable.gear_icon).lparams {
                                width = dip(50)
                                height = dip(50)
                            }

                            icon(R.drawable.warm_welcome_left_arrow).lparams { // arrow left
                                width = dip(100)
                                height = dip(50)
                                leftMargin = dip(-12)
                                gravity = Gravity.CENTER_VERTICAL
                            }

                            label {
                                text = Strings.firstHint
                                textSize = 20f
                            }.lparams {
                                rightMargin = dip(80)
                                bottomMargin = dip(1)
                                gravity = Gravity.CENTER_VERTICAL
                            }
                        }.lparams {
                            // top left
                            leftMargin = dip(4)
                            topMargin = dip(4)
                        },

                        linearLayout {
                            layoutDirection = View.LAYOUT_DIRECTION_LTR
                            alpha = 0f

                            label {
                                text = Strings.secondHint
                                textSize = 20f
                            }.lparams {
                                bottomMargin = dip(2)
                                gravity = Gravity.CENTER_VERTICAL
                            }

                            icon(R.drawable.warm_welcome_right_arrow).lparams { // arrow right
                                width = dip(100)
                                height = dip(50)
                                rightMargin = dip(-7)
                                gravity = Gravity.CENTER_VERTICAL
                            }

                            // The skip label and icon are grouped so they centre vertically
                            // together beside the right arrow.
                            linearLayout {
                                layoutDirection = View.LAYOUT_DIRECTION_LTR
                                gravity = Gravity.CENTER_VERTICAL

                                textButton {
                                    text = Strings.skip
                                    textSize = 14f
                                }.lparams {
                                    // "Skip" button
                                    rightMargin = dip(-12)
                                }

                                icon(R.drawable.skip_icon).lparams {
                                    width = dip(50)
                                    height = dip(50)
                                }
                            }
                        }.lparams {
                            // top right, near edge
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            topMargin = dip(80)
                            rightMargin = dip(5)
                        },

                        label {
                            text = Strings.thirdHint
                            textSize = 20f
                            alpha = 0f
                            // Moved 20dp up from the centre, where the Begin button is also
                            // centred.
                            translationY = dip(-20).toFloat()
                        }.lparams {
                            // centered
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                        },

                        label {
                            text = Strings.fourthHint
                            textSize = 20f
                            alpha = 0f
                            translationY = dip(-20).toFloat()
                        }.lparams {
                            // centered
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                        }
                    )
                } else {
                    // Empty lists give hintList.size 0, which sends the first nextClicked straight
                    // to the branch that opens the sequence.
                    breadcrumbsList = listOf()
                    hintList = listOf()
                }
            }
        }.view
    }
}
