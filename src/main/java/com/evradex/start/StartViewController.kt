/*
 * Builds and runs the app's start screen: a blurred background image, a title header, a four-page
 * swipe pager and a bottom tab bar that mirrors the pager's position. Building the view assigns
 * the lateinit views, and the init block then registers the instance and fills in the background.
 * Start-up work (forced login, offering to resume an unfinished practice, or requesting the start
 * message) runs when the screen first becomes visible and again after login. The startingUp flag
 * tells onUnwind whether to redo that start-up work or only request the message.
 */
package com.evradex.start

import android.graphics.BitmapFactory
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evradex.AppActivity
import com.evradex.LoginViewController
import com.evradex.R
import com.evradex.Strings
import com.evradex.api.MessageRequest
import com.evradex.layout.addBlurView
import com.evradex.layout.addSpinner
import com.evradex.layout.configureView
import com.evradex.layout.disable
import com.evradex.layout.enable
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SequenceSettings
import com.evradex.singleton.UserPrefs
import com.evradex.widget.BlurView
import com.evradex.widget.Icon
import com.evradex.widget.Label
import com.evradex.widget.ViewController
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.onPageChangeListener
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view

class StartViewController : ViewController() {
    private lateinit var backgroundImage: ImageView
    private lateinit var blurredBackground: BlurView
    private lateinit var viewPager: ViewPager
    /**
     * Runs before the init block because property initializers and init blocks execute in
     * declaration order, so createView has already assigned backgroundImage, blurredBackground,
     * viewPager and spinner when refreshView reads them.
     */
    override val view = createView()

    var startingUp = true

    init {
        INSTANCE = this
        refreshView()
    }

    override fun onViewBecameVisible() {
        // The jump to page 1 does not stop the start-up actions below, so an offline user still
        // gets the login prompt if one is required.
        if (Network.isOffline()) goToSavedPracticesPage()
        doStartUpActions()
    }

    private fun doStartUpActions() {
        // Cleared first so a later onUnwind only requests the start message, unless the login
        // callback in promptLogin sets the flag back to true.
        startingUp = false
        // Login takes priority: the session is cleared and nothing else, including the resume
        // offer, is shown until login completes.
        if (App.state.requiresLogin) {
            App.clearSession()
            promptLogin()
            return
        }

        // The resume offer is skipped while offline; execution then falls through to
        // maybeShowStartMessage.
        if (App.state.unfinishedPracticeId != null && !Network.isOffline()) {
            val practice = App.state.unfinishedPracticeId!!
            App.alertDialogBuilder().setTitle(Strings.resumePracticeTitle)
                .setMessage(Strings.resumePracticeMessage)
                .setNegativeButton(Strings.declineButton) { _, _ ->
                    Logger.logEvent("declined_resume_practice")
                    maybeShowStartMessage()
                }
                .setPositiveButton(Strings.resumeButton) { _, _ ->
                    App.resumePractice(practice)
                }
                .show()
            return
        }

        maybeShowStartMessage()
    }

    override fun onUnwind() {
        // Redrawn on every return to this screen so page contents and the background image are up
        // to date.
        refreshView()
        if (startingUp) {
            doStartUpActions()
        } else {
            maybeShowStartMessage()
        }
    }

    private fun maybeShowStartMessage() {
        // The response is handled by the empty callback here, so this method only sends the
        // request.
        Network.postWithCallback(MessageRequest()) { }
    }

    private var numTitleClicks = 0

    lateinit var spinner: View

    companion object {
        /**
         * Points to the most recently constructed controller, assigned in init; reading it before
         * any instance exists throws.
         */
        lateinit var INSTANCE: StartViewController
            private set

        /**
         * In dp; converted with dip() for the tab bar height.
         */
        val TAB_BAR_HEIGHT = 50
    }

    fun refreshView() {
        NewPracticePage.refreshView()
        MenuPage.refreshView()
        val backgroundResource = AppActivity.backgroundImageId
        // The same bitmap goes to the sharp image and to the blur layer drawn above it, so both
        // always show one picture.
        val bitmap = BitmapFactory.decodeResource(App.activity.resources, backgroundResource)
        backgroundImage.setImageBitmap(bitmap)
        blurredBackground.setUnderBitmap(bitmap)
        // Recomputes the blur opacity for the current page, since blur settings may have changed
        // since the last refresh.
        setBlurredBackgroundAlpha(viewPager.currentItem)
    }


    fun goToNewPracticePage() {
        viewPager.setCurrentItem(0)
    }

    fun goToSavedPracticesPage() {
        viewPager.setCurrentItem(1)
    }

    fun promptLogin() {
        App.pushViewController(LoginViewController {
            // Setting startingUp makes the next onUnwind rerun doStartUpActions, so the resume
            // offer or start message follows a successful login.
            startingUp = true
            goToNewPracticePage()
            App.popToViewController(StartViewController::class)
        })
    }

    private fun goToHistoryPage() {
        viewPager.setCurrentItem(2)
    }

    private fun goToMenuPage() {
        viewPager.setCurrentItem(3)
    }

    private fun titleClicked() {
        // A hidden toggle: clicks 1 to 9 only count, and the 10th resets the counter and switches
        // environments.
        numTitleClicks++
        if (numTitleClicks != 10) {
            return
        }
        numTitleClicks = 0
        spinner.enable()
        // The stored flag is inverted, with a missing value treated as false: null or false gives
        // true (Beta), and true gives false (Prod).
        val beta = UserPrefs.getBoolean("beta") != true
        App.clearSession()
        // All preferences are wiped, so the beta flag must be written again after the clear.
        UserPrefs.clear()
        UserPrefs.set("beta", beta)
        // The two reloads are nested, so the second one, which shows the environment message,
        // starts only after the first one finishes; login is prompted last.
        App.reload(showSpinner = false) {
            App.reload(message = "You are now on ${if (beta) "Beta" else "Prod"}") {
                spinner.disable()
                promptLogin()
            }
        }
    }

    private fun setBlurredBackgroundAlpha(index: Int, offset: Float = 0F) {
        // Page 0 fades the blur in with the swipe offset unless blur is forced by settings; every
        // other page is fully blurred. For example, dragging from page 0 at offset 0.3 gives alpha
        // 0.3, and the default offset 0 leaves page 0 unblurred.
        blurredBackground.alpha = if (index > 0 || SequenceSettings.blurBackground || App.state.alwaysBlurBackground)
            1F
        else
            offset
    }

    override fun onBackClicked() {
        // Back from any tab returns to page 0, and only back on page 0 closes the app.
        if (viewPager.currentItem > 0) {
            viewPager.setCurrentItem(0)
        } else {
            App.closeApp()
        }
    }

    /**
     * [ViewPager] adapter
     */
    inner class CustomPagerAdapter : PagerAdapter() {
        /**
         * The created page view itself is the key object returned to the pager, which is why
         * isViewFromObject can compare by identity. Positions 0 to 3 match the goTo methods and
         * the tab buttons.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return when (position) {
                0 -> NewPracticePage.createView()
                1 -> SavedPracticesPage.createView()
                2 -> HistoryPage.createView()
                3 -> MenuPage.createView()
                else -> throw IllegalArgumentException("Unexpected position $position")
            }.also { container.addView(it) }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Must stay in step with the positions handled in instantiateItem, because any other
         * position throws.
         */
        override fun getCount() = 4

        override fun isViewFromObject(view: View, obj: Any) = view === obj
    }

    // region view
    private fun createView(): View = App.activity.UI {
        relativeLayout {
            relativeLayout {
                id = R.id.background

                backgroundImage = imageView {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }.lparams {
                    width = matchParent
                    height = matchParent
                }
                // Added after the image view so the blur layer is drawn on top of it and its alpha
                // controls how blurred the background looks.
                blurredBackground = addBlurView()

            }.lparams {
                width = matchParent
                height = matchParent
            }

            verticalLayout {
                // Nullable locals because the listeners below are written before these views are
                // assigned; the listeners read them only when they fire, after the whole builder
                // has run.
                var title: Label? = null
                frameLayout {
                    title = ankoView({ Label(it) }, theme = 0) {
                        text = Strings.startTitle
                        textSize = 18f
                        setOnClickListener { titleClicked() }
                    }.lparams {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        bottomMargin = dip(14)
                    }

                    view {
                        backgroundResource = R.color.white
                    }.lparams {
                        width = matchParent
                        height = dip(1)
                        gravity = Gravity.BOTTOM
                    }

                }.lparams {
                    width = matchParent
                    height = dip(70)
                }

                var homeButton: View? = null
                var favoriteButton: View? = null
                var historyButton: View? = null
                var menuButton: View? = null

                viewPager = viewPager {
                    configureView()
                    adapter = CustomPagerAdapter()
                    onPageChangeListener {
                        // Fires continuously during a swipe, so the blur follows the finger
                        // instead of jumping when a page is selected.
                        onPageScrolled { position, positionOffset, _ ->
                            setBlurredBackgroundAlpha(position, positionOffset)
                        }
                        // Highlights the selected tab at full opacity and dims the others to half;
                        // the menu page (3) also removes the title from layout with GONE.
                        onPageSelected { position ->
                            when (position) {
                                0 -> {
                                    title!!.visibility = View.VISIBLE
                                    homeButton!!.alpha = 1f
                                    favoriteButton!!.alpha = 0.5f
                                    historyButton!!.alpha = 0.5f
                                    menuButton!!.alpha = 0.5f
                                }

                                1 -> {
                                    title!!.visibility = View.VISIBLE
                                    homeButton!!.alpha = 0.5f
                                    favoriteButton!!.alpha = 1f
                                    historyButton!!.alpha = 0.5f
                                    menuButton!!.alpha = 0.5f
                                }

                                2 -> {
                                    title!!.visibility = View.VISIBLE
                                    homeButton!!.alpha = 0.5f
                                    favoriteButton!!.alpha = 0.5f
                                    historyButton!!.alpha = 1f
                                    menuButton!!.alpha = 0.5f
                                }

                                3 -> {
                                    title!!.visibility = View.GONE
                                    homeButton!!.alpha = 0.5f
                                    favoriteButton!!.alpha = 0.5f
                                    historyButton!!.alpha = 0.5f
                                    menuButton!!.alpha = 1f
                                }
                            }
                        }
                    }
                }.lparams {
                    width = matchParent
                    // Height 0 with weight 1 makes the pager fill whatever height is left between
                    // the 70 dp header and the tab bar.
                    height = 0
                    weight = 1f
                }

                linearLayout {
                    // Fixed left-to-right so the tab order keeps matching pager positions 0 to 3
                    // in right-to-left locales.
                    layoutDirection = View.LAYOUT_DIRECTION_LTR
                    backgroundResource = R.color.tab_bar_background
                    gravity = Gravity.CENTER

                    // The home icon keeps the default alpha of 1 while the others start at 0.5,
                    // which matches the pager's initial page 0.
                    homeButton = ankoView({ Icon(it) }, theme = 0) {
                        imageResource = R.drawable.home_icon
                        // Tab clicks set the highlight directly before navigating, because
                        // onPageSelected is not triggered when the tapped page is already showing.
                        setOnClickListener {
                            homeButton!!.alpha = 1f
                            favoriteButton!!.alpha = 0.5f
                            historyButton!!.alpha = 0.5f
                            menuButton!!.alpha = 0.5f
                            goToNewPracticePage()
                        }
                    }.lparams {
                        width = dip(50)
                        height = dip(50)
                        // All four icons have equal weights, so they share the leftover width
                        // evenly beyond their 50 dp base.
                        weight = 0.2f
                    }
                    favoriteButton = ankoView({ Icon(it) }, theme = 0) {
                        imageResource = R.drawable.favorite_icon
                        alpha = 0.5f
                        setOnClickListener {
                            homeButton!!.alpha = 0.5f
                            favoriteButton!!.alpha = 1f
                            historyButton!!.alpha = 0.5f
                            menuButton!!.alpha = 0.5f
                            goToSavedPracticesPage()
                        }
                    }.lparams {
                        width = dip(50)
                        height = dip(50)
                        weight = 0.2f
                    }
                    historyButton = ankoView({ Icon(it) }, theme = 0) {
                        imageResource = R.drawable.history_icon
                        alpha = 0.5f
                        setOnClickListener {
                            homeButton!!.alpha = 0.5f
                            favoriteButton!!.alpha = 0.5f
                            historyButton!!.alpha = 1f
                            menuButton!!.alpha = 0.5f
                            goToHistoryPage()
                        }
                    }.lparams {
                        width = dip(50)
                        height = dip(50)
                        weight = 0.2f
                    }
                    menuButton = ankoView({ Icon(it) }, theme = 0) {
                        imageResource = R.drawable.menu_icon
                        alpha = 0.5f
                        setOnClickListener {
                            homeButton!!.alpha = 0.5f
                            favoriteButton!!.alpha = 0.5f
                            historyButton!!.alpha = 0.5f
                            menuButton!!.alpha = 1f
                            goToMenuPage()
                        }
                    }.lparams {
                        width = dip(50)
                        height = dip(50)
                        weight = 0.2f
                    }
                }.lparams {
                    width = matchParent
                    height = dip(TAB_BAR_HEIGHT)
                }
            }

            // Added last to the root so the spinner is drawn above both the background and the
            // content; titleClicked shows it with enable and hides it with disable.
            spinner = addSpinner()
        }
    }.view
    // endregion
}
