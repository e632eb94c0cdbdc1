/*
 * A bottom sheet whose height runs between a collapsed and an expanded position, driven by one
 * progress value from 0 to 1 that applyProgress turns into drawer height, fades and tile states.
 * Taps on the handle button or the dismiss area, drags caught by onInterceptTouchEvent and handled
 * in onTouchEvent, and the public expandDrawer and collapse calls all end in animateDrawer.
 * animateDrawer either snaps to the end state or runs a BaseAnimation whose completion flips the
 * expanded flag. refreshView must run before any of this, because it sets both positions;
 * onSizeChanged calls it on the first layout.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import com.evradex.Color
import com.evradex.R
import com.evradex.Duration
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.SequenceSettings
import com.evradex.client.SettingsDrawerUtil
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.controllers.start.NewPracticePage
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.layout.HorizontalGravity
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.VerticalGravity
import com.evradex.client.layout._FrameLayout
import com.evradex.client.layout._LinearLayout
import com.evradex.client.layout.clearViews
import com.evradex.client.layout.add
import com.evradex.client.layout.frameBottom
import com.evradex.client.layout.frameCenterHorizontal
import com.evradex.client.layout.frameLayout
import com.evradex.client.layout.imageView
import com.evradex.client.layout.label
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.roundedTextButtonStyle
import com.evradex.client.layout.textButton
import com.evradex.client.layout.setFrameGravity
import com.evradex.client.layout.textButtonStyle
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.view
import com.evradex.client.layout.withLayout
import com.evradex.client.layout.wrap
import com.evradex.client.layout.wrapContent
import com.evradex.client.resources.Images
import com.evradex.client.singleton.Logger
import com.evradex.client.singleton.activity
import com.evradex.client.toArgb
import kotlin.math.absoluteValue
import kotlin.math.pow

@SuppressLint("ViewConstructor")
class SettingsDrawer : _FrameLayout() {

    /**
     * Supplies the touch slop and minimum fling velocity used to tell a drag from a tap and a
     * fling from a release.
     */
    private val viewConfig = ViewConfiguration.get(activity)
    /**
     * Stays null below API 26, where a plain rounded view is drawn instead, so every use goes
     * through a safe call.
     */
    private var background: DrawerBackground? = null

    private lateinit var tileLayout: _FrameLayout
    private val contentLayout: _LinearLayout
    private val drawerContainer: _FrameLayout
    private lateinit var startPracticeButton: TextButton
    private val scrim: View
    private val dismissArea: View

    /**
     * Set by expandDrawer and invoked once, then cleared, when the drawer reaches the collapsed
     * state.
     */
    private var onCollapsedDrawer: (() -> Unit)? = null
    /**
     * Both positions stay 0 until refreshView runs; until then the range is 0 and animateDrawer
     * snaps instead of animating.
     */
    private var collapsedPosition = 0.0
    private var expandedPosition = 0.0
    private var expanded = false
    private var velocityTracker: VelocityTracker? = null
    /**
     * A copy of the down event, kept only when the press began in the handle area; its null value
     * marks a press that may not start a drag.
     */
    private var lastDownEvent: MotionEvent? = null
    private var dragging = false
    private var animating = false
    /**
     * Tiles and section headers from the last refreshView, each of which follows the drawer
     * progress.
     */
    private var tiles: List<DrawerTile> = emptyList()

    init {
        // A full-size dark overlay behind the drawer; it stays hidden unless expandDrawer is asked
        // to show it, and applyProgress sets its alpha.
        scrim = wrap().view {
            resetSize()
            view.alpha = 0f
            view.hide()
            view.setBackgroundColor(Color(29, 29, 29, 0.9))
        }

        // Title, subtitle and hint image stacked at the bottom; applyProgress moves their bottom
        // margin with the drawer height so they stay above it.
        contentLayout = wrap().verticalLayout(
            HorizontalGravity.CENTER_HORIZONTAL,
            VerticalGravity.BOTTOM
        ) {
            setFrameGravity(Gravity.BOTTOM)
            view.alpha = 0f
            view.hide()
            label(Strings.settingsTitle(), 14, FontWeight.MEDIUM, Color.textColor(), TextAlign.CENTER)
            label(Strings.settingsSubtitle(), 14, FontWeight.MEDIUM, Color.textColor(), TextAlign.CENTER) {
                setMarginTop(4)
            }
            val image = Images.settingsHintImage()
            imageView(image) {
                setSize(image.width, image.height)
                setMarginTop(-5)
                setMarginBottom(-3)
            }
        }

        // Shown only while expanded, so a tap anywhere outside the drawer collapses it.
        dismissArea = wrap().view {
            view.hide()
            resetSize()
            view.setOnClickListener { collapse() }
        }

        drawerContainer = wrap().frameLayout {
            setFrameGravity(Gravity.BOTTOM)
            setWidth()

            // Below API 26 the drawer uses a plain drawable with 40-unit top corners and no blur,
            // and background stays null.
            if (Build.VERSION.SDK_INT < 26) {
                background = null

                view {
                    resetSize()

                    view.background = perCornerDrawable(40.0f, 40.0f, 0f, 0f, Color.drawerColor())
                }
            } else {
                // Sized to the screen height minus the bottom inset, so the blurred image covers
                // the drawer at any height.
                background = add(DrawerBackground()) {
                    setHeightPx(wrapContent)
                    setWidth()
                    setHeightPx(activity.screenHeight() - Util.bottomInset)
                }
            }

            // The grab handle bar, drawn as a rounded 80 by 6 pill.
            view {
                setSize(80, 6)
                frameCenterHorizontal()
                setMarginVertical(12)
                view.background = roundedDrawable(3, Color.divider())
            }

            // A button of the same size and margins placed over the handle, so a tap on the bar
            // toggles the drawer.
            textButton(fontSize = 2, fontWeight = FontWeight.MEDIUM, textColor = Color.textColor(), uppercased = false) {
                onClick {
                    Logger.logEvent("settings_drawer.toggle")
                    if (!expanded) expandDrawer(false) else collapse()
                }
                textButtonStyle(Strings.showSettings())
                setSize(80, 6)
                frameCenterHorizontal()
                setMarginVertical(12)
            }

            // Emptied and refilled by refreshView.
            tileLayout = frameLayout {
                resetSize()
            }

            startPracticeButton = textButton(fontSize = 16, fontWeight = FontWeight.BOLD, textColor = Color.textColor(), uppercased = true) {
                onClick {
                    NewPracticePage.startPracticeClicked()
                }
                textButtonStyle()
                setHeightPx(buttonHeight)
                setWidth(sidePadding)
                roundedTextButtonStyle(Color.accent())
                frameBottom(SettingsDrawerUtil.topInset)
            }
        }
    }

    /**
     * Does nothing if the state is unchanged, so hiding the overlays and firing the callback
     * happen only once per real transition.
     */
    private fun setDrawerExpanded(isExpanded: Boolean) {
        if (expanded == isExpanded) return
        expanded = isExpanded
        if (!expanded) {
            Logger.logEvent("settings_drawer.collapsed")
            dismissArea.hide()
            contentLayout.hide()
            scrim.hide()
            // The callback is cleared after it runs, so the next expandDrawer must pass a new one.
            onCollapsedDrawer?.invoke()
            onCollapsedDrawer = null
        } else {
            Logger.logEvent("settings_drawer.expanded")
            dismissArea.show()
        }
    }

    /**
     * targetPosition is the drawer height the animation starts from; callers pass the opposite end
     * position for a full run or the current drag height.
     */
    private fun animateDrawer(targetPosition: Double, expanding: Boolean) {
        val range = expandedPosition - collapsedPosition
        // Distance left to the end position, so a partly dragged drawer animates for a shorter time
        val distance = (targetPosition - (if (expanding) expandedPosition else collapsedPosition)).absoluteValue
        // The remaining fraction is mapped through the inverse of the easing curve, so the
        // animation can resume on the eased curve at the point where the drawer now is.
        val overestimateFactor = NewPracticePage.inverseEase(distance / range)

        // NaN happens when the range is 0, because 0 divided by 0 gives NaN; that case and a tiny
        // remaining distance skip the animation and jump to the end state.
        if (overestimateFactor.isNaN() || overestimateFactor < 0.01) {
            setDrawerExpanded(expanding)
            applyProgress(if (expanding) 1.0 else 0.0)
        } else {
            // While animating is true, isInHandleArea rejects touches, so a new drag cannot fight
            // the running animation.
            animating = true
            drawerContainer.clearAnimation()
            drawerContainer.startAnimation(
                BaseAnimation(
                    duration = Duration.normalize(0.5 * overestimateFactor),
                    apply = {
                        val progress = when {
                            // The linear progress covers only the last part of the path; with a
                            // factor of 0.4, expanding runs from 0.6 to 1.0 and collapsing from
                            // 0.4 to 0, for a duration based on 0.2.
                            expanding -> 1.0 - overestimateFactor + (it * overestimateFactor)
                            else -> overestimateFactor - (it * overestimateFactor)
                        }
                        applyProgress(NewPracticePage.easeInOut(progress))
                    },
                    onComplete = {
                        animating = false
                        setDrawerExpanded(expanding)
                    }
                )
            )
        }
    }

    /**
     * Returns whether a collapse animation was started; it is false when the drawer is already
     * collapsed.
     */
    fun collapse(): Boolean = when {
        !expanded -> false
        else -> {
            animateDrawer(expandedPosition, false)
            true
        }
    }

    /**
     * The callback replaces any earlier one even when the drawer is already expanded, in which
     * case no animation starts.
     */
    fun expandDrawer(showSettingsDrawer: Boolean, onCollapsedDrawer: () -> Unit = {}) {
        this.onCollapsedDrawer = onCollapsedDrawer
        // Showing the views only makes them visible; their alpha still comes from applyProgress,
        // so they fade in during the second half of the animation.
        if (showSettingsDrawer) {
            scrim.show()
            contentLayout.show()
        }
        if (!expanded) animateDrawer(collapsedPosition, true)
    }

    /**
     * expanded changes only when an animation completes, so cancelling part way through an expand
     * snaps back to collapsed.
     */
    fun cancelAnimation() {
        if (animating) {
            drawerContainer.clearAnimation()
            animating = false
            applyProgress(if (expanded) 1.0 else 0.0)
        }
    }

    private fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * A touch counts when it lies within the drawer's current height plus sectionGap from the
     * bottom; no touch counts while an animation runs.
     */
    private fun isInHandleArea(event: MotionEvent) =
        LayoutView.toDp(event.y) > LayoutView.toDp(measuredHeight) - (if (expanded) expandedPosition else collapsedPosition) - SettingsDrawerUtil.sectionGap && !animating

    /**
     * The sign makes an upward drag open a collapsed drawer and a downward drag close an expanded
     * one; with a range of 300, dragging a collapsed drawer up 90 gives 0.3.
     */
    private fun dragProgress(event: MotionEvent): Double {
        val difference = LayoutView.toDp(event.y - (lastDownEvent?.y ?: 0f))
        // A drag the wrong way gives a negative delta, which coerceIn clamps to 0, so the drawer
        // stays at its resting end.
        val delta = (if (expanded) 1.0 else -1.0) * difference / (expandedPosition - collapsedPosition)
        val fraction = delta.coerceIn(0.0, 1.0)
        return if (expanded) 1.0 - fraction else fraction
    }

    /**
     * The single place where progress is turned into view state; the drawer height, the fades and
     * every tile are all taken from the same progress value.
     */
    private fun applyProgress(progress: Double) {
        drawerContainer.withLayout { setHeightPx(interpolate(collapsedPosition, expandedPosition, progress).toInt()) }

        StartViewController.setContentAlpha(
            interpolate(
                1.0,
                0.0,
                progress,
                0.0,
                SettingsDrawerUtil.quarterRatio
            )
        )

        startPracticeButton.alpha =
            interpolate(
                1.0,
                0.0,
                progress,
                0.0,
                SettingsDrawerUtil.quarterRatio
            ).toFloat()
        // GONE once fully faded, so the start button no longer takes touches while the drawer is
        // open.
        startPracticeButton.visibility = when {
            startPracticeButton.alpha > 0 -> View.VISIBLE
            else -> View.GONE
        }

        scrim.alpha =
            interpolate(
                0.0,
                1.0,
                progress,
                SettingsDrawerUtil.halfRatio,
                SettingsDrawerUtil.threeQuarterRatio
            ).toFloat()

        contentLayout.withLayout {
            setMarginBottom(interpolate(collapsedPosition, expandedPosition, progress).toInt())
        }

        contentLayout.alpha =
            interpolate(
                0.0,
                1.0,
                progress,
                SettingsDrawerUtil.halfRatio,
                SettingsDrawerUtil.threeQuarterRatio
            ).toFloat()

        tiles.forEach { it.applyProgress(progress) }

        drawerContainer.invalidate()
        background?.invalidate()
        requestLayout()
    }

    /**
     * Needs a measured height, so it is called from onSizeChanged and not from init.
     */
    fun refreshView() {
        // The configuration is chosen from the usable height, the view height less the top inset,
        // and controls whether sections, headers and large tiles are used.
        val drawerConfig = SettingsDrawerUtil.selectDrawerConfig(LayoutView.toDp(this.height) - Util.topInset)
        val positions = SettingsDrawerUtil.getPositionsCollapsed()

        tileLayout.withLayout {
            clearViews()
            // Without sections all items form one grid indexed across sections; with sections each
            // section adds a header, and item indexes restart at 0 inside that section.
            tiles = when {
                !drawerConfig.allowSections -> {
                    val items = SequenceSettings.getSelectorSections().flatMap { it.items }
                    items.mapIndexed { index, item ->
                        addSettingTile(item, positions[item.typeId], SettingsDrawerUtil.tilePositionAt(index, drawerConfig.largeTiles), drawerConfig.largeTiles)
                    }
                }
                else -> SequenceSettings.getSelectorSections().flatMap { section ->
                    listOf(addSettingsHeader(section, drawerConfig.largeTiles)) +
                    section.items.mapIndexed { index, item ->
                        addSettingTile(item, positions[item.typeId], SettingsDrawerUtil.sectionTilePosition(section, index, drawerConfig.largeTiles), drawerConfig.largeTiles)
                    }
                }
            }
        }

        startPracticeButton.text = Strings.startPractice()

        // The positions are set before applyProgress below, which reads them to size the drawer.
        collapsedPosition = SettingsDrawerUtil.getTotalHeight()
        expandedPosition = SettingsDrawerUtil.drawerHeightFor(drawerConfig)

        applyProgress(if (expanded) 1.0 else 0.0)
        background?.needsUpdate = true
    }

    /**
     * Returns true only once a move goes past the slop; from then on the gesture goes to
     * onTouchEvent. Actions not listed here fall back to the default.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = when (ev?.action) {
        MotionEvent.ACTION_DOWN -> {
            // The previous copy is recycled before being replaced, so only one copied event is
            // held at a time.
            lastDownEvent?.recycle()
            lastDownEvent = when {
                // The tracker is reused if one exists and records the down event, so the fling
                // speed covers the whole gesture.
                isInHandleArea(ev) -> {
                    if (velocityTracker != null) {
                        velocityTracker?.clear()
                    } else {
                        velocityTracker = VelocityTracker.obtain()
                    }
                    velocityTracker?.addMovement(ev)
                    MotionEvent.obtain(ev)
                }
                else -> null
            }
            dragging = false
            false
        }

        MotionEvent.ACTION_MOVE -> {
            val dx = ev.x - (lastDownEvent?.x ?: 0f)
            val dy = ev.y - (lastDownEvent?.y ?: 0f)
            val moveDistance = dx.pow(2) + dy.pow(2)
            // Squared distances are compared, so no square root is needed; with a slop of 8 the
            // threshold is 64.
            val distanceThreshold = viewConfig.scaledTouchSlop.toDouble().pow(2).toFloat()
            when {
                lastDownEvent != null && moveDistance > distanceThreshold -> {
                    dragging = true
                    true
                }
                else -> false
            }
        }

        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            recycleVelocityTracker()
            false
        }
        else -> null
    } ?: super.onInterceptTouchEvent(ev)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Runs only on the first real size, when an old dimension is 0.
        if (oldw == 0 || oldh == 0) {
            refreshView()

            val notExpanded = !expanded
            // Starting one unit away from the resting end keeps the animation almost empty, while
            // still applying the progress and expanded state through animateDrawer.
            val position = when {
                notExpanded -> collapsedPosition + 1
                else -> expandedPosition - 1
            }
            animateDrawer(position, expanded)
        }
    }

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean = when (motionEvent?.action) {
        // Returning true for a press in the handle area keeps the rest of the gesture here when no
        // child took the down event.
        MotionEvent.ACTION_DOWN -> isInHandleArea(motionEvent)

        // The drawer follows the finger directly, without animation.
        MotionEvent.ACTION_MOVE -> {
            velocityTracker?.addMovement(motionEvent)
            val progress = dragProgress(motionEvent)
            applyProgress(progress)
            false
        }

        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            // Velocity is in pixels per second and positive downward, and 0 when no tracker was
            // set up.
            val velocity = velocityTracker?.let {
                it.computeCurrentVelocity(1000)
                it.yVelocity
            } ?: 0f
            recycleVelocityTracker()

            val progress = dragProgress(motionEvent)
            val flingVelocity = viewConfig.scaledMinimumFlingVelocity
            // A fast fling decides first: downward collapses, upward expands. Otherwise the drawer
            // must be moved past a third of its range to change state, so at 0.5 a collapsed
            // drawer expands and an expanded one collapses.
            val expand = when {
                velocity > flingVelocity -> false
                velocity < -flingVelocity -> true
                expanded && progress < 2.0 / 3 -> false
                !expanded && progress > 1.0 / 3 -> true
                else -> expanded
            }
            // Starting from the released height lets animateDrawer shorten the run to the distance
            // still left.
            animateDrawer(interpolate(collapsedPosition, expandedPosition, progress), expand)
            false
        }

        else -> false
    }

    /**
     * Used from API 26 only: it caches the blurred image from the start screen in a bitmap and
     * draws it clipped to a rounded shape.
     */
    inner class DrawerBackground : View(activity) {
        private var bitmap: Bitmap? = null
        private var canvas: Canvas? = null
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val srcXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        private val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        var needsUpdate = true

        init {
            // A software layer gives the view its own buffer, so SRC_IN below composes only
            // against the rounded shape and not against what lies behind it.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: android.graphics.Canvas) {
            when {
                // Falls back to the default drawing until onSizeChanged has made the cache.
                this.canvas == null || bitmap == null -> super.onDraw(canvas)
                else -> {
                    val cache = bitmap
                    val cacheCanvas = this.canvas
                    // needsUpdate stays true when the blur view has no drawable, so each draw
                    // fills the solid drawer colour and tries again.
                    if (needsUpdate) {
                        cacheCanvas?.drawColor(Color.transparentBlack.toArgb(), PorterDuff.Mode.CLEAR)

                        val drawable = StartViewController.view.root.findViewById<ImageView>(R.id.blurView)?.drawable
                        when {
                            drawable == null -> cacheCanvas?.drawColor(Color.drawerColor().toArgb(), PorterDuff.Mode.SRC)
                            else -> {
                                drawable.draw(cacheCanvas!!)
                                needsUpdate = false
                            }
                        }
                    }

                    // Coordinates are moved by the view's y, so the shape's top lines up with the
                    // parent's top.
                    val topBound = -y.toInt()
                    val halfRound = LayoutView.toPx(40)
                    val parentHeight = (parent as ViewGroup).height
                    // The bottom reaches one corner radius past the parent's bottom, so only the
                    // top corners appear rounded.
                    val drawerRect = Rect(0, topBound, width, parentHeight + halfRound - y.toInt())
                    paint.xfermode = srcXfermode
                    canvas.drawRoundRect(RectF(drawerRect), halfRound.toFloat(), halfRound.toFloat(), paint)
                    // SRC_IN keeps the bitmap only where the rounded shape was just drawn, which
                    // clips the blur to the drawer outline.
                    paint.xfermode = srcInXfermode
                    canvas.drawBitmap(cache!!, 0f, 0f, paint)
                }
            }
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The cache is rebuilt for each new size and marked for redraw, since the old bitmap
            // no longer fits.
            if (w != oldw || h != oldh) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                canvas = android.graphics.Canvas(bitmap!!)
                needsUpdate = true
            }
        }
    }
}
