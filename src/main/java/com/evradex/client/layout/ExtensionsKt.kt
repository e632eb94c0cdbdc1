/*
 * Anko-style builders and helpers for assembling the app's screens: a page header, a blur overlay,
 * a table, rounded and plain text buttons, a toggle and a full-screen spinner, plus layout-param
 * shortcuts, fade animations, swipe handling and keyboard hiding. The two button builders add the
 * button, apply default styling, run the caller's init, then replace its layout params with full
 * width at button height, applying the caller's lparams last so it can override. Margins in the
 * layout-param helpers go through the top-level dip, scaled by App.density. blurView and
 * hideKeyboard read App.activity, so it must be set before they run.
 */
package com.evradex.client.layout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.evradex.Duration
import com.evradex.R
import com.evradex.sec
import com.evradex.client.Strings
import com.evradex.client.singleton.App
import com.evradex.client.start.StartViewController
import com.evradex.client.widget.BaseAnimation
import com.evradex.client.widget.BlurView
import com.evradex.client.widget.Fonts
import com.evradex.client.widget.Icon
import com.evradex.client.widget.Label
import com.evradex.client.widget.OnSwipeTouchListener
import com.evradex.client.widget.TableCell
import com.evradex.client.widget.TableView
import com.evradex.client.widget.TextButton
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

/**
 * Builds a full-width bar pinned to the parent top, StartViewController.pageHeaderHeight dp tall;
 * the caller's lparams runs after these defaults so it can override them. The back icon appears
 * only when onBackClicked is non-null and the title only when title is non-null, so passing
 * neither gives an empty bar.
 */
fun _RelativeLayout.pageHeader(
    title: String? = null,
    lparams: RelativeLayout.LayoutParams.() -> Unit = {},
    onBackClicked: (() -> Unit)? = null
): RelativeLayout = relativeLayout {
    // RelativeLayout rules anchor to view ids, so the header gets a fresh id that siblings can
    // position against.
    genId()

    if (onBackClicked != null) {
        ankoView(::Icon, theme = 0) {
            id = R.id.back_button
            imageResource = R.drawable.settings_left_arrow
            setOnClickListener {
                onBackClicked()
            }
        }.lparams {
            alignParentLeft(HORIZONTAL_CONTENT_GUTTER)
            // The portrait margin is used here whatever the orientation.
            alignParentTop(BACK_TOP_MARGIN_PORTRAIT)
            width = context.dip(40)
            height = context.dip(40)
        }
    }

    if (title != null) {
        Label(false).also {
            addView(it, ViewGroup.LayoutParams(wrapContent, wrapContent))
            it.text = title
            it.textSize = 20f
            it.typeface = Fonts.headerFont
        }.lparams {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            // The back icon spans 40 to 80 dp from the top, so a title at 48 dp sits beside it.
            alignParentTop(48f)
        }
    }
}.lparams {
    addRule(RelativeLayout.ALIGN_PARENT_TOP)
    width = matchParent
    height = context.dip(StartViewController.pageHeaderHeight)
    lparams()
}

/**
 * A full-size image view carrying the fixed id blur_view; because of that id, a later blurView on
 * a screen with no background view takes this one as its source.
 */
fun RelativeLayout.blurView(): BlurView = ankoView(::BlurView, theme = 0) {
    id = R.id.blur_view
    scaleType = ImageView.ScaleType.FIT_XY
    layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent)
    // Blur whatever lies under the top view controller: its background, an earlier blur, or the whole view.
    App.activity.viewControllers.lastOrNull()?.rootView?.let { root ->
        underView = root.findViewById<View>(R.id.background) ?: root.findViewById<View>(R.id.blur_view) ?: root
    }
}

/**
 * The getContents lambda is handed to the TableView, which is added with wrap-content params.
 */
fun ViewManager.tableView(getContents: () -> List<TableCell>): TableView =
    TableView(getContents).also {
        addView(it, ViewGroup.LayoutParams(wrapContent, wrapContent))
    }

/**
 * Unlike roundedTextButton, no background is set and lparams is required; any layoutParams set
 * inside init are replaced afterwards.
 */
fun _RelativeLayout.settingsCancelButton(
    text: String = Strings.cancel,
    lparams: RelativeLayout.LayoutParams.() -> Unit,
    init: TextButton.() -> Unit
) = TextButton(true).also {
    addView(it, ViewGroup.LayoutParams(wrapContent, wrapContent))

    it.genId()
    it.text = text
    it.textColorResource = R.color.white
    it.textSize = 14f
    it.typeface = Fonts.buttonFont
    it.gravity = Gravity.CENTER

    it.init()

    it.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
        height = context.dip(ROUNDED_TEXT_BUTTON_HEIGHT)
        width = matchParent
        lparams()
    }
}

fun _RelativeLayout.roundedTextButton(
    text: String,
    lparams: RelativeLayout.LayoutParams.() -> Unit = {},
    init: TextButton.() -> Unit
) = TextButton(true).also {
    addView(it, ViewGroup.LayoutParams(wrapContent, wrapContent))

    it.genId()
    it.text = text
    it.isAllCaps = true
    it.textColorResource = R.color.white
    it.textSize = 14f
    it.typeface = Fonts.buttonFont
    it.backgroundDrawable = GradientDrawable().apply {
        // Half the height as radius makes the ends fully round: 54 / 2 gives 27 dp.
        cornerRadius = it.context.dip(ROUNDED_TEXT_BUTTON_HEIGHT / 2).toFloat()
        setColor(ContextCompat.getColor(it.context, R.color.dark_blue))
    }
    it.gravity = Gravity.CENTER

    it.init()

    it.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
        height = context.dip(ROUNDED_TEXT_BUTTON_HEIGHT)
        width = matchParent
        lparams()
    }
}

/**
 * With a null constant the existing horizontal margins are left as they are; with 16f both left
 * and right margins become dip(16).
 */
fun RelativeLayout.LayoutParams.matchParentWidth(constant: Float? = null) {
    width = matchParent
    if (constant != null) {
        horizontalMargin = dip(constant)
    }
}

fun RelativeLayout.LayoutParams.alignParentLeft(constant: Float) {
    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    leftMargin = dip(constant)
}

fun RelativeLayout.LayoutParams.alignParentTop(constant: Float) {
    addRule(RelativeLayout.ALIGN_PARENT_TOP)
    topMargin = dip(constant)
}

/**
 * The click listener passes the toggle itself to onClickFn, and the initial state is applied once
 * the view is built.
 */
fun ViewManager.toggle(
    on: Boolean,
    onClickFn: (Toggle) -> Unit
): Toggle {
    val button = ankoView(::Toggle, theme = 0) {
        setOnClickListener { onClickFn(this) }
    }
    button.setToggle(on)
    return button
}

fun View.genId() {
    id = View.generateViewId()
}

/**
 * Starts hidden; being clickable, it swallows taps on views beneath while shown, and callers
 * reveal it with show.
 */
fun ViewGroup.fullScreenSpinner(): FrameLayout = frameLayout {
    layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
    visibility = View.GONE
    isClickable = true
    backgroundResource = R.color.black_opacity_40
    progressBar().lparams {
        gravity = Gravity.CENTER
    }
}

fun RelativeLayout.LayoutParams.alignParentBottom(constant: Float) {
    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    bottomMargin = dip(constant)
}

private val DEFAULT_FADE_DURATION = 0.8.sec

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.fadeIn(duration: Duration = DEFAULT_FADE_DURATION) {
    // Cancels any running fade so two animations don't fight over alpha.
    clearAnimation()
    // A visible view resumes from its current alpha: from 0.4, at p 0.5 alpha is 0.4 + 0.6 × 0.5 =
    // 0.7.
    val start = if (visibility == View.VISIBLE) alpha else 0f
    fun setAlpha(p: Float) {
        alpha = start + (1 - start) * p
    }

    val animation = BaseAnimation(duration, ::setAlpha, { visibility = View.VISIBLE })
    startAnimation(animation)
}

fun View.fadeOut(duration: Duration = DEFAULT_FADE_DURATION, onComplete: () -> Unit = {}) {
    clearAnimation()
    // Alpha falls linearly from its current value: from 0.6, at p 0.25 it is 0.6 − 0.15 = 0.45.
    val start = alpha
    fun setAlpha(p: Float) {
        alpha = start - start * p
    }

    // Ends as INVISIBLE, which keeps the view's layout space, unlike hide's GONE, then calls
    // onComplete.
    val animation =
        BaseAnimation(duration, ::setAlpha, onFinished = {
            visibility =
                View.INVISIBLE
            onComplete()
        })
    startAnimation(animation)
}

/**
 * Font sizes feed textSize; the other values are dp distances passed through dip.
 */
val TITLE_FONT_SIZE = 28f
val SUBTITLE_FONT_SIZE = 14f
val HORIZONTAL_CONTENT_GUTTER = 20f
val BACK_TOP_MARGIN_LANDSCAPE = 20f
val BACK_TOP_MARGIN_PORTRAIT = 40f
val ROUNDED_TEXT_BUTTON_HEIGHT = 54f

/**
 * Replaces any touch listener already set on the view.
 */
fun View.onSwipe(blockOtherTouches: Boolean = false, handler: (OnSwipeTouchListener.Direction) -> Boolean) {
    setOnTouchListener(OnSwipeTouchListener(blockOtherTouches, handler))
}

// Converts dp to pixels with the app's display density.
fun dip(value: Float): Int = (value * App.density).toInt()

fun EditText.hideKeyboard() {
    // Uses this field's window token, so the field should be attached to a window.
    val imm = App.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
