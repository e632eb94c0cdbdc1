/*
 * Lays out a stacked screen made of a background image with a blur layer over it, a swipeable
 * pager, a bottom row of icon buttons, a logo and a full-screen spinner. The pages and their order
 * come from StartViewController. Swipes report the selected position back to the controller,
 * refresh the button states and drive the blur alpha from the scroll offset. refreshContent
 * reloads the background bitmap into both the image and the blur layer, then rebuilds the pager
 * against the controller's current list of visible pages.
 */
package com.evradex.client.views.start

import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evradex.Color
import com.evradex.R
import com.evradex.client.TopLevelView
import com.evradex.client.controllers.start.NewPracticePage
import com.evradex.client.controllers.start.Page
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.backgroundImageView
import com.evradex.client.layout.blurView
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.imageView
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.viewPager
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Logger
import com.evradex.client.singleton.activity
import com.evradex.client.widget.BlurView
import com.evradex.client.widget.hide
import com.evradex.client.widget.setBackgroundColor
import com.evradex.client.widget.setImage
import com.evradex.client.widget.show
import org.jetbrains.anko.support.v4.onPageChangeListener

class StartView : TopLevelView() {
    /**
     * Children are added back to front, so each later one is drawn over the earlier ones and the
     * spinner ends up on top.
     */
    private val rootLayout = relativeLayout {
        relativeLayout {
            resetSize()
            view.id = R.id.startBackground
            backgroundImage = backgroundImageView(null)
            blurView = blurView()
        }

        pager = viewPager {
            resetSize()
            viewApply {
                adapter = StartViewPagerAdapter()

                onPageChangeListener {
                    onPageSelected { position ->
                        Logger.logEvent("scrolled_to_start_page_$position")
                        // updateButtons reads the controller's currentPageIndex, so the controller
                        // must hear about the new position before the buttons are refreshed.
                        StartViewController.goToVisiblePage(position)
                        updateButtons()
                    }
                    // The position here is the page on the left, and the offset runs from 0 toward
                    // 1 as the next page slides in.
                    onPageScrolled { position, offset, _ ->
                        updateBlurAlpha(position, offset)
                    }
                }
            }
        }

        horizontalLayout {
            setSize(matchParent, StartViewConstants.buttonHeight)
            setWidth()
            alignParentBottom()
            view.setBackgroundColor(Color.white)
            view.gravity = Gravity.CENTER

            // The buttons are built from every page, not only the visible ones, so a button's
            // index refers to the full list while pager positions refer to the visible list.
            pageButtons = StartViewController.pages.map { page ->
                val icon = StartViewController.getTabBarIcon(page)

                imageButton {
                    setSize(icon.width, icon.height)
                    onClick { scrollToPage(page) }
                    view.setImage(icon)
                    setLinearWeight(1f)
                }
            }
            // The button bar is the view that setFadeProgress fades.
            fadingView = view
        }

        val iconImageSize = App.startBackgroundImage
        logoImage = imageView {
            view.setImage(iconImageSize)
            setSize(iconImageSize.width, iconImageSize.height)
            resetSize()
            viewApply { scaleType = ImageView.ScaleType.CENTER_CROP }
        }

        footer = fullScreenSpinner()
    }

    override val root: _RelativeLayout
        get() = rootLayout

    private lateinit var fadingView: View
    private lateinit var pager: ViewPager
    private lateinit var backgroundImage: ImageView
    private lateinit var blurView: BlurView
    private lateinit var logoImage: ImageView
    private lateinit var footer: View
    private lateinit var pageButtons: List<ImageView>

    // The blur is fully shown except on the new practice page, where it follows the scroll offset
    private fun updateBlurAlpha(position: Int, offset: Float = 0f) {
        // If the new practice page is at position 2 and the scroll offset is 0.3, the alpha is
        // 0.3. Resting on that page gives an offset of 0, so no blur is shown.
        blurView.alpha = if (StartViewController.getVisiblePages()[position] == NewPracticePage) offset else 1f
    }

    /**
     * The index is looked up in the visible list, because that list is what the adapter uses for
     * its positions.
     */
    fun scrollToPage(page: Page) {
        @Suppress("RemoveExplicitTypeArguments")
        pager.currentItem = StartViewController.getVisiblePages().indexOf<Page>(page)
    }

    fun hideLogo() = logoImage.hide()

    fun hideFooter() = footer.hide()

    fun refreshContent() {
        // The bitmap is decoded once, and the same bitmap feeds both the image view and the blur
        // layer.
        with(BitmapFactory.decodeResource(activity.resources, App.startBackgroundImage.resourceId)) {
            backgroundImage.setImageBitmap(this)
            blurView.underBitmap = this
        }

        // This makes the pager call getItemPosition for each page it holds, which drops pages that
        // are no longer visible.
        pager.adapter!!.notifyDataSetChanged()
        updateBlurAlpha(pager.currentItem)
        updateButtons()
    }

    fun setFadeProgress(value: Number) {
        fadingView.alpha = value.toFloat()
        // Below 0.01 the bar is hidden completely rather than left almost transparent. For
        // example, 0.005 hides it, while 0.5 shows it at half opacity.
        if (value.toFloat() < 0.01f) fadingView.hide() else fadingView.show()
    }

    fun showFooter() = footer.show()

    private fun updateButtons() {
        pageButtons.forEachIndexed { index, button ->
            button.alpha = if (StartViewController.currentPageIndex == index) 1f else .5f
            // This index is the button's index in the full page list.
            if (StartViewController.isPageVisible(index)) {
                button.show()
            } else {
                button.hide()
            }
        }
    }

    inner class StartViewPagerAdapter : PagerAdapter() {
        override fun getCount(): Int = StartViewController.getVisiblePages().size

        /**
         * The key object for each page is the view itself, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Each page reuses the same root view, and a view can have only one parent, so it must
            // be detached here before it can be added again.
            container.removeView(
                obj as View
            )
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = StartViewController.getVisiblePages()[position]
            val rootView = page.view.root

            container.addView(rootView)

            return rootView
        }

        override fun getItemPosition(obj: Any): Int {
            // A page the pager still holds but that is no longer in the visible list gives -1, and
            // that page is then removed.
            val index = StartViewController.getVisiblePages().indexOfFirst { it.view.root == obj }
            if (index == -1) {
                return POSITION_NONE
            }
            return index
        }
    }
}
