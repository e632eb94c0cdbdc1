/*
 * Extension helpers that build and adjust Android views with the Anko DSL. They cover a
 * full-screen spinner overlay, a blur overlay over the topmost controller's view, visibility, id,
 * swipe and keyboard shortcuts, and a set of RowButton children laid out with fixed margins and
 * gravities. All sizes pass through dip(), which scales by App.displayScale. Because
 * ROW_BUTTON_HEIGHT_DIP is a top-level property, it is computed when this file's class first
 * loads, so App.displayScale must be ready before any function here is first called.
 */
@file:JvmName("ExtensionsKt")

package com.evradex.layout

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.evradex.R
import com.evradex.singleton.App
import com.evradex.widget.BlurView
import com.evradex.widget.CountdownView
import com.evradex.widget.CustomEditText
import com.evradex.widget.Icon
import com.evradex.widget.Label
import com.evradex.widget.OnSwipeTouchListener
import com.evradex.widget.RowButton
import com.evradex.widget.TextButton

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Evaluated only once, at class load, so a later change to App.displayScale does not alter it;
 * with a scale of 2.0 it is 100 px.
 */
val ROW_BUTTON_HEIGHT_DIP = dip(50)

/**
 * The overlay starts GONE and is revealed with show(). Being clickable, it consumes taps while
 * visible, so views underneath do not receive them.
 */
internal fun ViewGroup.fullScreenSpinner(): FrameLayout = frameLayout {
    layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
    visibility = View.GONE
    isClickable = true
    backgroundResource = R.color.full_screen_spinner_background
    progressBar().lparams {
        gravity = Gravity.CENTER
    }
}

internal fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE removes the view from layout entirely, whereas proIconPair uses INVISIBLE so the hidden
 * view still takes up space.
 */
internal fun View.hide() {
    visibility = View.GONE
}

/**
 * A theme of 0 leaves the parent's context unwrapped; any other value wraps it for the new
 * BlurView.
 */
internal fun RelativeLayout.blurView(theme: Int = 0): BlurView {
    val blurView = BlurView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
    // Giving the new view the blur_view id lets a later blurView() call find it through the
    // fallback below and blur it in turn.
    blurView.id = R.id.blur_view
    blurView.scaleType = ImageView.ScaleType.FIT_XY

    blurView.layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent)

    // Blur what the topmost controller shows, preferring its background view.
    App.activity.viewControllers.lastOrNull()?.view?.apply {
        // The lookup order is the controller's background view, then an existing blur view, then
        // the controller's whole root view.
        val background = this@apply.findViewById<View?>(R.id.background) ?: findViewById<View?>(R.id.blur_view)
        blurView.setUnderView(background ?: this)
    }

    // The view is attached only after its under-view is set, and it is returned so the caller can
    // keep the reference.
    AnkoInternals.addView(this, blurView)
    return blurView
}

internal fun View.genId() {
    id = View.generateViewId()
}

internal fun View.onSwipe(
        blockOtherTouches: Boolean = false,
        handler: (OnSwipeTouchListener.Direction) -> Boolean
) {
    setOnTouchListener(OnSwipeTouchListener(blockOtherTouches, handler))
}

/**
 * The scaled value is truncated toward zero, so at a scale of 1.5, dip(15) gives 22 rather than
 * 23, and dip(-15) gives -22.
 */
fun dip(value: Int): Int {
    return (value * App.displayScale).toInt()
}

fun dip(value: Float): Int {
    return (value * App.displayScale).toInt()
}

// A row button followed by a thin separator line.
internal fun ViewManager.rowButton(
        forList: Boolean = false,
        init: RowButton.() -> Unit = {}
): LinearLayout = verticalLayout {
    // When the row is handed to a list, its layout params must be AbsListView.LayoutParams; any
    // other parent gets plain ViewGroup params.
    layoutParams = if (forList) {
        AbsListView.LayoutParams(matchParent, wrapContent)
    } else
        ViewGroup.LayoutParams(matchParent, wrapContent)

    ankoView({ RowButton(it) }, 0, init).lparams {
        width = matchParent
        height = ROW_BUTTON_HEIGHT_DIP
    }

    // This is the 1 dip separator; its 10 dip margin applies on every side, so the line is inset
    // from both edges.
    view {
        backgroundResource = R.color.white
    }.lparams {
        margin = dip(10)
        width = matchParent
        height = dip(1)
        gravity = Gravity.BOTTOM
    }
}

/**
 * The 60 dip right margin leaves room for a default rightIcon, which is 50 dip wide plus a 6 dip
 * margin. init runs last, so it can override any of the defaults.
 */
internal fun RowButton.leftLabel(init: Label.() -> Unit = {}): Label = ankoView({ Label(it) }, 0) {
    textSize = 18F
    maxLines = 1
    singleLine = true
    ellipsize = TextUtils.TruncateAt.MIDDLE
    init()
}.lparams {
    gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
    leftMargin = dip(18)
    rightMargin = dip(60)
}

internal fun RowButton.leftButton(init: TextButton.() -> Unit = {}): TextButton = ankoView({ TextButton(it) }, 0) {
    textSize = 18F
    maxLines = 1
    singleLine = true
    ellipsize = TextUtils.TruncateAt.MIDDLE
    init()
}.lparams {
    gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
    leftMargin = dip(18)
    rightMargin = dip(60)
}

/**
 * This uses a 14 dip left margin instead of 18 and a transparent background. Unlike the labels, it
 * sets no ellipsizing.
 */
internal fun RowButton.leftEditText(init: CustomEditText.() -> Unit = {}): CustomEditText =
        ankoView({ CustomEditText(it) }, 0) {
            textSize = 18F
            maxLines = 1
            singleLine = true
            backgroundResource = android.R.color.transparent
            init()
        }.lparams {
            gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            leftMargin = dip(14)
            rightMargin = dip(60)
        }

/**
 * The 150 dip left margin keeps the left part of the row clear for a leftLabel or leftButton.
 */
internal fun RowButton.rightButton(init: TextButton.() -> Unit = {}): TextButton = ankoView({ TextButton(it) }, 0) {
    textSize = 18F
    maxLines = 1
    singleLine = true
    ellipsize = TextUtils.TruncateAt.MIDDLE
    init()
}.lparams {
    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
    rightMargin = dip(18)
    leftMargin = dip(150)
}

/**
 * width and height are given in dip. A null imageResource leaves the Icon's own image unchanged.
 */
internal fun RowButton.rightIcon(
        imageResource: Int? = null,
        width: Int = 50,
        height: Int = 50,
        init: Icon.() -> Unit = {}
): Icon = ankoView({ Icon(it) }, 0) {
    imageResource?.let { this.imageResource = it }
    init()
}.lparams {
    this.width = dip(width)
    this.height = dip(height)
    rightMargin = dip(6)
    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
    leftMargin = dip(60)
}

// The text is shown either as a button or as a label next to the pro icon; the hidden one keeps its space.
internal fun RowButton.proIconPair(
        labelText: String,
        bold: Boolean,
        width: Int = 50,
        height: Int = 50,
        init: Icon.() -> Unit = {}
): FrameLayout = frameLayout {
    ankoView({ TextButton(it) }, 0) {
        textSize = 18F
        maxLines = 1
        singleLine = true
        ellipsize = TextUtils.TruncateAt.MIDDLE
        text = labelText
        // When bold is true, the button shows and the label below is hidden; when it is false, the
        // reverse happens. Either way, the pro icon stays visible.
        if (!bold) visibility = View.INVISIBLE
    }.lparams {
        gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        leftMargin = dip(18)
    }

    linearLayout {
        // Forcing left-to-right keeps the label before the pro icon even in right-to-left locales.
        layoutDirection = View.LAYOUT_DIRECTION_LTR

        ankoView({ Label(it) }, 0) {
            textSize = 18F
            maxLines = 1
            singleLine = true
            ellipsize = TextUtils.TruncateAt.MIDDLE
            text = labelText
            if (bold) visibility = View.INVISIBLE
        }.lparams {
            gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            leftMargin = dip(18)
        }

        ankoView({ Icon(it) }, 0) {
            imageResource = R.drawable.pro_icon
            init()
        }.lparams {
            this.width = dip(width)
            this.height = dip(height)
            leftMargin = com.evradex.layout.dip(6)
        }
    }.lparams {
        this.height = matchParent
    }
}.lparams {
    this.height = matchParent
}

internal fun RowButton.rightPlayPair(
        imageResource: Int? = null,
        isPlaying: Boolean,
        width: Int = 50,
        height: Int = 50,
        init: Icon.() -> Unit = {}
): LinearLayout = linearLayout {
    // Left-to-right order keeps the play or pause icon to the left of the second icon regardless
    // of locale.
    layoutDirection = View.LAYOUT_DIRECTION_LTR

    ankoView({ Icon(it) }, 0) {
        this.imageResource = when (isPlaying) {
            true -> R.drawable.pause_icon
            false -> R.drawable.play_icon
        }
    }.lparams {
        this.width = dip(width)
        this.height = dip(height)
        // The negative margin pulls the second icon over this one; at a scale of 2.0 they overlap
        // by 30 px.
        rightMargin = dip(-15)
    }

    ankoView({ Icon(it) }, 0) {
        imageResource?.let { this.imageResource = it }
        init()
    }.lparams {
        this.width = dip(width)
        this.height = dip(height)
    }
}.lparams {
    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
    rightMargin = dip(6)
}

internal fun RowButton.rightCountdownView(init: CountdownView.() -> Unit = {}): CountdownView =
        ankoView({ CountdownView(it) }, 0, init).lparams {
            width = dip(30)
            height = dip(30)
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            rightMargin = dip(16)
        }

/**
 * This asks the activity's input method manager to hide the keyboard attached to this field's
 * window, passing no flags.
 */
internal fun EditText.hideKeyboard() {
    val imm = App.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
