/*
 * Adds layout helpers to LayoutView. Each helper reaches into the wrapped view's layoutParams,
 * casts them to the parent's params class, and sets RelativeLayout rules, LinearLayout gravity or
 * weight, FrameLayout gravity, or margins. A view is wrapped with wrap or withLayout, and the
 * helpers then change its existing params in place. The view must therefore already carry params
 * of the right class, normally by being added to that parent first. Rule and frame-gravity helpers
 * add to what is already set, while the set* helpers overwrite.
 */
package com.evradex.client.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evradex.client.Util
import org.jetbrains.anko.AnkoException
import org.jetbrains.anko.above
import org.jetbrains.anko.below

/**
 * Both hold the platform constants (-1 and -2) as top-level vals, so they can be passed anywhere a
 * size is expected.
 */
val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * The cast throws when layoutParams is null or of another parent's class, so the view must sit in
 * a FrameLayout, or have its params set, before any frame helper runs.
 */
fun LayoutView<out FrameLayout, out View>.frameLayoutParams() = view.layoutParams as FrameLayout.LayoutParams

/**
 * Unlike the other casts, the parent type here is fixed at _GridLayout rather than open to
 * subtypes.
 */
fun LayoutView<_GridLayout, out View>.gridLayoutParams() = view.layoutParams as GridLayout.LayoutParams

fun LayoutView<out _LinearLayout, out View>.linearLayoutParams() = view.layoutParams as LinearLayout.LayoutParams

fun LayoutView<out _RelativeLayout, out View>.relativeLayoutParams() = view.layoutParams as RelativeLayout.LayoutParams

/**
 * Each call wraps the receiver in a new LayoutView and runs block on it right away; nothing is
 * kept or returned.
 */
fun <T : View> T.withLayout(block: LayoutView<*, out T>.() -> Unit) {
    block(wrap())
}

fun <T : ViewGroup> LayoutView<*, out T>.clearViews() {
    view.removeAllViews()
}

/*
 * RelativeLayout
 */

fun LayoutView<out _RelativeLayout, out View>.rightOf(root: View, margin: Number? = null) {
    // The id check runs before addRule, so a sibling without an id fails with AnkoException and
    // leaves params unchanged; RelativeLayout anchors rules by id, so View.NO_ID could not anchor
    // anything.
    val params = relativeLayoutParams()
    val id = root.id
    if (id == View.NO_ID) {
        throw AnkoException("Id is not set for $root")
    }
    params.addRule(RelativeLayout.RIGHT_OF, id)
    // A null margin leaves any existing left margin as it was; rightOf(label, 8) adds RIGHT_OF
    // label.id and passes 8 to setMarginLeft.
    if (margin != null) {
        setMarginLeft(margin)
    }
}

/**
 * The rule added is LEFT_OF, which places this view to the left of root, and the margin goes on
 * the right side, forming the gap between the two.
 */
fun LayoutView<out _RelativeLayout, out View>.alignLeftOf(root: View, margin: Number? = null) {
    val params = relativeLayoutParams()
    val id = root.id
    if (id == View.NO_ID) {
        throw AnkoException("Id is not set for $root")
    }
    params.addRule(RelativeLayout.LEFT_OF, id)
    if (margin != null) {
        setMarginRight(margin)
    }
}

/**
 * Lines up this view's bottom edge with root's; the edge-alignment helpers here take no margin.
 */
fun LayoutView<out _RelativeLayout, out View>.alignBottom(root: View) {
    val params = relativeLayoutParams()
    val id = root.id
    if (id == View.NO_ID) {
        throw AnkoException("Id is not set for $root")
    }
    params.addRule(RelativeLayout.ALIGN_BOTTOM, id)
}

fun LayoutView<out _RelativeLayout, out View>.alignLeft(root: View) {
    val params = relativeLayoutParams()
    val id = root.id
    if (id == View.NO_ID) {
        throw AnkoException("Id is not set for $root")
    }
    params.addRule(RelativeLayout.ALIGN_LEFT, id)
}

fun LayoutView<out _RelativeLayout, out View>.alignRight(root: View) {
    val params = relativeLayoutParams()
    val id = root.id
    if (id == View.NO_ID) {
        throw AnkoException("Id is not set for $root")
    }
    params.addRule(RelativeLayout.ALIGN_RIGHT, id)
}

fun LayoutView<out _RelativeLayout, out View>.alignTop(root: View) {
    val params = relativeLayoutParams()
    val id = root.id
    if (id == View.NO_ID) {
        throw AnkoException("Id is not set for $root")
    }
    params.addRule(RelativeLayout.ALIGN_TOP, id)
}

/*
 * LinearLayout
 */

fun LayoutView<out _LinearLayout, out View>.setLinearGravity(gravity: Int) {
    // Sets where the child sits in its slot across the LinearLayout's direction, replacing any
    // earlier value.
    linearLayoutParams().gravity = gravity
}

/**
 * Weight shares the space left after measuring; with weights 1 and 2 and 300 spare pixels, the
 * children get 100 and 200.
 */
fun LayoutView<out _LinearLayout, out View>.setLinearWeight(weight: Float) {
    linearLayoutParams().weight = weight
}

/*
 * FrameLayout
 */

fun LayoutView<out FrameLayout, out View>.setFrameGravity(gravity: Int) {
    frameLayoutParams().gravity = gravity
}

/**
 * Reads the params on every access, so it reflects any change made through setFrameGravity.
 */
val LayoutView<out FrameLayout, out View>.frameGravity
    get() = frameLayoutParams().gravity

private fun LayoutView<out _FrameLayout, out View>.addFrameGravity(toAdd: Int) {
    // Fresh params hold UNSPECIFIED_GRAVITY (-1, all bits set), and OR-ing into it would keep -1
    // and lose the new flag, so that case replaces instead. For example, -1 then BOTTOM gives
    // 0x50, and LEFT after that gives 0x50 or 0x03 = 0x53. Bits are only ever added, so frameTop
    // after frameBottom gives 0x70, both edges.
    setFrameGravity(when {
        frameGravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY -> toAdd
        else -> frameGravity or toAdd
    })
}

fun LayoutView<out _FrameLayout, out View>.frameBottom(margin: Number? = null) {
    addFrameGravity(Gravity.BOTTOM)
    if (margin != null) {
        setMarginBottom(margin)
    }
}

fun LayoutView<out _FrameLayout, out View>.frameLeft(margin: Number? = null) {
    addFrameGravity(Gravity.LEFT)
    if (margin != null) {
        setMarginLeft(margin)
    }
}

/**
 * Margin and inset add up as a Double: margin 16 with an inset of 24 sets 40.0, a null margin with
 * the inset sets the inset alone, and with neither the top margin is not touched.
 */
fun LayoutView<out _FrameLayout, out View>.frameTop(margin: Number? = null, withTopInset: Boolean = false) {
    addFrameGravity(Gravity.TOP)

    if (margin != null || withTopInset) {
        setMarginTop((margin ?: 0).toDouble() + if (withTopInset) Util.topInset else 0.0)
    }
}

fun LayoutView<out _FrameLayout, out View>.frameCenterHorizontal() {
    addFrameGravity(Gravity.CENTER_HORIZONTAL)
}

/**
 * The first call replaces an unset gravity and the second ORs into it, giving CENTER_VERTICAL or
 * CENTER_HORIZONTAL, the same bits as Gravity.CENTER.
 */
fun LayoutView<out _FrameLayout, out View>.frameCenter() {
    frameCenterVertical()
    frameCenterHorizontal()
}

fun LayoutView<out _FrameLayout, out View>.frameCenterVertical() {
    addFrameGravity(Gravity.CENTER_VERTICAL)
}

/*
 * RelativeLayout
 */

fun LayoutView<out _RelativeLayout, out View>.below(root: View, margin: Number? = null) {
    // The BELOW rule is added by Anko's helper on the params; the margin becomes the gap above
    // this view.
    relativeLayoutParams().below(root)
    if (margin != null) {
        setMarginTop(margin)
    }
}

fun LayoutView<out _RelativeLayout, out View>.alignParentBottom(margin: Number? = null) {
    // The one-argument addRule sets the rule as a flag with no anchor, so no id is needed.
    relativeLayoutParams().addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    if (margin != null) {
        setMarginBottom(margin)
    }
}

fun LayoutView<out _RelativeLayout, out View>.alignParentLeft(margin: Number? = null) {
    relativeLayoutParams().addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    if (margin != null) {
        setMarginLeft(margin)
    }
}

fun LayoutView<out _RelativeLayout, out View>.alignParentRight(margin: Number? = null) {
    relativeLayoutParams().addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    if (margin != null) {
        setMarginRight(margin)
    }
}

fun LayoutView<out _RelativeLayout, out View>.alignParentTop(margin: Number? = null, withTopInset: Boolean = false) {
    relativeLayoutParams().addRule(RelativeLayout.ALIGN_PARENT_TOP)

    if (margin != null || withTopInset) {
        // Same margin and inset sum as frameTop, applied to a RelativeLayout child.
        setMarginTop((margin ?: 0).toDouble() + if (withTopInset) Util.topInset else 0.0)
    }
}

fun LayoutView<out _RelativeLayout, out View>.above(root: View, margin: Number? = null) {
    // The margin goes on the bottom, forming the gap between this view and root.
    relativeLayoutParams().above(root)
    if (margin != null) {
        setMarginBottom(margin)
    }
}

fun LayoutView<out _RelativeLayout, out View>.centerHorizontal() {
    relativeLayoutParams().addRule(RelativeLayout.CENTER_HORIZONTAL)
}

fun LayoutView<out _RelativeLayout, out View>.centerInParent() {
    relativeLayoutParams().addRule(RelativeLayout.CENTER_IN_PARENT)
}

fun LayoutView<out _RelativeLayout, out View>.centerVertical() {
    relativeLayoutParams().addRule(RelativeLayout.CENTER_VERTICAL)
}

/*
 * LayoutView creation
 */

fun <T : View> T.wrap() = LayoutView<ViewGroup, T>(this)

/**
 * A tap that reaches this view (one no child takes) calls closeKeyboard, so tapping beside a text
 * field closes the keyboard.
 */
fun LayoutView<*, out View>.closeKeyboardOnTapAway(closeKeyboard: () -> Unit) {
    // Setting the listener replaces any touch listener already on this view.
    view.setOnTouchListener { _, event ->
        if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN) {
            closeKeyboard()
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        false
    }
}
