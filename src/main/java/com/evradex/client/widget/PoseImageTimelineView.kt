/*
 * Shows a horizontal, scrollable strip of pose thumbnails with one focused cell, using a
 * RecyclerView whose adapter adds an empty cell at each end. Adapter positions are therefore pose
 * indexes plus one, and selectedPosition holds that shifted value for both binding and
 * selectPosition. Focus is drawn by resizing and fading cells in onFocus and onUnfocus, either
 * when a cell is bound or for all attached children at once. While the controller reports
 * scrubbing and no drag is in progress, scroll changes and finger lifts call updateScroll, which
 * smooth-scrolls back to the nearest real pose whenever an empty edge cell shows.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.IdEnum
import com.evradex.client.IdEnumCompanion
import com.evradex.client.Util
import com.evradex.client.controllers.playback.PlaybackViewController
import com.evradex.client.layout.AndroidViewDsl
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.add
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.below
import com.evradex.client.layout.label
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.withLayout
import com.evradex.client.layout.wrap
import com.evradex.client.resources.Images
import com.evradex.client.singleton.activity
import com.squareup.picasso.Picasso

@AndroidViewDsl
@SuppressLint("ViewConstructor")
class PoseImageTimelineView(private val contents: List<PoseImageCell>, private val onScroll: () -> Unit, private val controller: PlaybackViewController) : RecyclerView(activity) {
    /**
     * Adapter position, not pose index; the initial 0 is the leading empty cell, so no pose is
     * focused until scrollTo or selectPosition runs.
     */
    private var selectedPosition = 0
    /**
     * Kept so that cells bound later in populate get the same flip as the cells already on screen.
     */
    private var mirrorImage = false
    /**
     * Set on ACTION_MOVE and cleared on ACTION_UP or ACTION_CANCEL; while it is true, updateScroll
     * does nothing, so the list does not fight a drag.
     */
    private var isTouching: Boolean = false
    /**
     * One scroller is reused; its direction and targetPosition are set again before each
     * startSmoothScroll.
     */
    private val smoothScroller = SmoothScroller()

    companion object {
        // Focused and unfocused cell sizes. The smaller set applies when Util.hasActivityFlag is
        // true.
        val unfocusedMargin = if (!Util.hasActivityFlag) 63 else 61
        val unfocusedHeight = if (!Util.hasActivityFlag) 112 else 104
        val focusedMargin = if (!Util.hasActivityFlag) 90 else 87
        val focusedHeight = if (!Util.hasActivityFlag) 160 else 149
        // Width of the empty edge cells, computed once when the companion is initialised.
        private val cellWidth = LayoutView.toPx(1000)
    }

    init {
        adapter = Adapter(contents)
        // Lays cells out in one horizontal row, left to right (reverseLayout is false).
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * The ids are what getItemViewType returns and what onCreateViewHolder turns back into a type
     * with findById.
     */
    private enum class CellViewType(override val id: Int) : IdEnum<Int> {
        EMPTY(0),
        POPULATED(1);

        companion object : IdEnumCompanion<Int, CellViewType>(entries)
    }

    private abstract class PoseImageCellView : _RelativeLayout()
    private inner class EmptyCellView : PoseImageCellView() {

        init {
            layoutParams = ViewGroup.LayoutParams(cellWidth, matchParent)
        }
    }

    private inner class PopulatedCellView : PoseImageCellView() {
        private lateinit var poseImage: ImageView
        private lateinit var label: Label
        private lateinit var iconButton: ImageView

        /**
         * The icon is shown when a callback is set and hidden otherwise; populate calls this
         * first, and the onUnfocus that follows hides the icon again for cells that are not
         * focused.
         */
        var iconClickFn: (() -> Unit)? = null
            set(value) {
                if (value != null) {
                    iconButton.show()
                } else {
                    iconButton.visibility = View.INVISIBLE
                }
                field = value
            }

        init {
            withLayout {
                // Cells start at the focused size; the height is focusedMargin + 1, which matches
                // the image's focusedMargin plus the 1-high line added below it.
                setPixelSize(focusedHeight, focusedMargin + 1)

                val poseImage = add(ImageView(activity)) {
                    alignParentLeft()
                }
                this@PopulatedCellView.poseImage = poseImage

                // A line along the bottom of the image
                add(View(activity)) {
                    below(poseImage)
                    setSize(matchParent, 1)
                    view.setBackgroundColor(Color.borderColor)
                }

                this@PopulatedCellView.label = label(fontSize = 12, fontWeight = FontWeight.SEMIBOLD, textColor = Color.labelColor) {
                    alignParentBottom(4)
                    alignParentLeft(5)
                }

                val image = Images.poseCellIcon
                val iconButton = add(ImageButton()) {
                    setSize(image.width, image.height)
                    onClick { iconClickFn?.invoke() }
                    view.setImage(image)
                    alignParentBottom(4)
                    alignParentRight(5)
                    // Replaces the image-based size set above with a fixed 15 or 14.
                    setSize(if (!Util.hasActivityFlag) 15 else 14, if (!Util.hasActivityFlag) 15 else 14)
                    view.visibility = View.INVISIBLE
                }

                this@PopulatedCellView.iconButton = iconButton
            }
        }

        fun onFocus() {
            // The label is 25 narrower than the cell, leaving room for the icon on the right; the
            // icon only appears if this cell has an icon callback.
            wrap().setWidthPx(focusedHeight)
            poseImage.alpha = 1f
            poseImage.wrap().setHeightPx(focusedMargin)
            poseImage.wrap().setWidthPx(focusedHeight)
            label.textSize = if (!Util.hasActivityFlag) 14f else 13f
            label.withLayout { setWidthPx(focusedHeight - 25) }

            iconClickFn?.also {
                iconButton.show()
            }
        }

        fun onUnfocus() {
            wrap().setWidthPx(unfocusedHeight)
            // Unfocused images are dimmer normally (0.7) than while the controller is scrubbing
            // (0.85).
            poseImage.alpha = if (!controller.isScrubbing()) 0.7f else 0.85f
            poseImage.wrap().setHeightPx(unfocusedMargin)
            poseImage.wrap().setWidthPx(unfocusedHeight)
            label.textSize = if (!Util.hasActivityFlag) 12f else 11f
            label.withLayout { setWidthPx(unfocusedHeight - 10) }
            iconButton.visibility = View.INVISIBLE
        }

        fun populate(poseImageCell: PoseImageCell, isFocused: Boolean) {
            iconClickFn = poseImageCell.iconClickFn

            if (!isFocused) {
                onUnfocus()
            } else {
                onFocus()
            }

            // Recycled views may carry an earlier flip, so the current mirrorImage is applied on
            // every bind.
            mirrored(mirrorImage)

            label.text = poseImageCell.title

            // fit() scales the picture to the ImageView's laid-out size.
            Picasso.get().load(poseImageCell.imagePath).fit().into(poseImage)

            // The listener is replaced on every bind, so a recycled view calls the callback of the
            // cell it now shows.
            setOnClickListener { poseImageCell.clickFn() }
        }

        fun mirrored(value: Boolean) {
            poseImage.scaleX = if (value) -1f else 1f
        }

    }

    private inner class Adapter(private val items: List<PoseImageCell>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // One empty cell before and after the poses
        override fun getItemCount(): Int {
            // With 5 poses this gives 7 positions: 0 and 6 are empty, and 1 to 5 show items[0] to
            // items[4].
            return items.size + 2
        }

        override fun getItemViewType(position: Int): Int {
            return (if (position == 0 || position == items.size + 1) CellViewType.EMPTY else CellViewType.POPULATED).id
        }

        inner class CellViewHolder(val view: PoseImageCellView) : RecyclerView.ViewHolder(view)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            /**
             * The cast holds because onCreateViewHolder only creates CellViewHolder instances.
             */
            val view = (holder as CellViewHolder).view
            if (view is PopulatedCellView) {
                // Subtracting 1 skips the leading empty cell; the cell is focused when its
                // position equals selectedPosition.
                view.populate(items[position - 1], position == selectedPosition)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
            val view = CellViewType.findById(viewType).let {
                when (it) {
                    CellViewType.EMPTY -> EmptyCellView()
                    CellViewType.POPULATED -> PopulatedCellView()
                }
            }

            return CellViewHolder(view = view)
        }
    }

    // While scrubbing, scroll back so the empty edge cells do not stay in view
    private fun updateScroll() {
        // Both branches run only while the controller is scrubbing and no finger is dragging.
        if (controller.isScrubbing() && !isTouching) {
            val layoutManager = layoutManager as LinearLayoutManager
            when {
                // The first visible position is not 0, so the leading cell is hidden; only if the
                // trailing cell (contents.size + 1) is visible does the list scroll back so that
                // the last pose, at position contents.size, snaps to the end.
                layoutManager.findFirstVisibleItemPosition() != 0 -> {
                    if (layoutManager.findLastVisibleItemPosition() == contents.size + 1) {
                        smoothScroller.setForward(false)
                        smoothScroller.targetPosition = contents.size
                        layoutManager.startSmoothScroll(smoothScroller)
                    }
                }
                else -> {
                    // Position 0 is visible, so the list scrolls forward and snaps the first pose
                    // (position 1) to the start.
                    smoothScroller.setForward(true)
                    smoothScroller.targetPosition = 1
                    layoutManager.startSmoothScroll(smoothScroller)
                }
            }
        }
    }

    /**
     * The first argument is taken as a pose index and the second as a pixel offset; focus is then
     * moved to the new selection.
     */
    override fun scrollTo(position: Int, offset: Int) {
        (layoutManager as? LinearLayoutManager)?.let {
            selectedPosition = position + 1
            it.scrollToPositionWithOffset(selectedPosition, offset)
            selectPosition()
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Called on every scroll change, including the scroller's own movement; during a drag
        // isTouching makes updateScroll skip.
        updateScroll()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The onScroll callback runs for every touch event before RecyclerView handles it, and
        // returning true claims the whole gesture for this view.
        onScroll()
        super.onTouchEvent(event)
        when (event?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                // Lifting the finger or cancelling the drag is the point where the edge correction can run.
                updateScroll()
            }
            MotionEvent.ACTION_MOVE -> {
                isTouching = true
            }
        }
        return true
    }

    fun setMirrorImage(value: Boolean) {
        mirrorImage = value
        // Only attached children can be reached here; cells bound later get the flag through
        // populate.
        for (i in 0 until childCount) {
            (getChildAt(i) as? PopulatedCellView)?.mirrored(value)
        }
    }

    /**
     * The default turns the stored adapter position back into a pose index, so a call with no
     * argument focuses the current selection again: selectedPosition 3 gives position 2, which
     * stores 3 again.
     */
    fun selectPosition(position: Int = selectedPosition - 1) {
        (layoutManager as? LinearLayoutManager)?.let {
            selectedPosition = position + 1
            // Every attached cell is unfocused first; the selected cell is refocused only if it is
            // laid out, and otherwise it gets focus when onBindViewHolder binds it.
            for (i in 0 until childCount) {
                (getChildAt(i) as? PopulatedCellView)?.onUnfocus()
            }
            (it.findViewByPosition(selectedPosition) as? PopulatedCellView)?.onFocus()
        }
    }

    @AndroidViewDsl
    private inner class SmoothScroller : LinearSmoothScroller(activity) {
        /**
         * Starts at -1, LinearSmoothScroller's SNAP_TO_START.
         */
        private var targetDirection = -1

        fun setForward(value: Boolean) {
            // Forward maps to -1 (snap to start) and backward to 1 (snap to end), and
            // getHorizontalSnapPreference returns this value.
            targetDirection = if (!value) 1 else -1
        }

        override fun getHorizontalSnapPreference(): Int {
            return targetDirection
        }
    }
}
