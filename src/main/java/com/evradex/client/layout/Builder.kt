/*
 * Builder functions for common screen pieces, written as extensions on LayoutView. Each one
 * creates a view and hands it to add with a block that sets its size, margins and properties
 * through the LayoutView receiver, then returns the view so the caller can keep it. frameLayout
 * and relativeLayout start a tree by wrapping a new container and running init on it, and the
 * other builders are called inside those blocks. blurView reads activity.viewControllers while it
 * is being built, so the screens it should blur must already have built their views.
 */
package com.evradex.client.layout

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.R
import com.evradex.client.resources.Image
import com.evradex.client.resources.Images
import com.evradex.client.singleton.activity
import com.evradex.client.widget.BlurView
import com.evradex.client.widget.CastButton
import com.evradex.client.widget.ImageButton
import com.evradex.client.widget.Label
import com.evradex.client.widget.Toggle
import com.evradex.client.widget.headerHeight
import com.evradex.client.widget.largeSpacing
import com.evradex.client.widget.setBackgroundColor
import com.evradex.client.widget.setImage
import com.evradex.client.widget.setTextAlign
import com.evradex.client.widget.sidePadding
import com.evradex.client.widget.tileHeight

/**
 * Sized to the back-arrow image. lower picks largeSpacing instead of tileHeight for every margin,
 * and the fixed id lets other views find this button.
 */
fun LayoutView<*, out _RelativeLayout>.backButton(lower: Boolean = false, clickFn: () -> Unit): ImageButton {
    val image = Images.backArrow
    val imageButton = ImageButton()

    add(imageButton) {
        setSize(image.width, image.height)
        onClick(clickFn)
        view.setImage(image)
        alignParentLeft(sidePadding)
        setMarginsAll(if (lower) largeSpacing else tileHeight)
        view.setId(R.id.backButton)
    }

    return imageButton
}

fun LayoutView<*, out _RelativeLayout>.backgroundImageView(initialImage: Image?): ImageView {
    val imageView = ImageView(activity)

    // Being clickable, the image takes touches so they do not reach the views behind it. A null
    // initialImage leaves it empty until setImage is called later.
    add(imageView) {
        resetSize()
        viewApply {
            isClickable = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            if (initialImage != null) {
                setImage(initialImage)
            }
        }
    }

    return imageView
}

fun <T : ViewGroup> LayoutView<*, out T>.blurView(onClick: (() -> Unit)? = null, init: LayoutView<out T, BlurView>.() -> Unit = {}): BlurView {
    val blurView = BlurView()

    add(blurView) {
        resetSize()
        viewApply {
            id = R.id.blurView
            scaleType = ImageView.ScaleType.FIT_XY
            // Blur whatever lies beneath, starting from the topmost controller
            for (controller in activity.viewControllers.reversed()) {
                val root = controller.view.root
                val underView = root.findViewById<View?>(R.id.blurUnderView) ?: root.findViewById(R.id.blurView)
                if (underView != null) {
                    this.underView = underView
                    break
                }
            }
        }

        // No click handler is registered when onClick is null.
        if (onClick != null) this.onClick(onClick)

        // init runs after the defaults above, so the caller's block can override them.
        init()
    }

    return blurView
}

fun LayoutView<*, out LinearLayout>.castButton(): CastButton {
    val castButton = CastButton(activity)

    add(castButton) {}

    return castButton
}

fun frameLayout(init: LayoutView<*, out _FrameLayout>.() -> Unit): _FrameLayout {
    val layout = _FrameLayout()

    // The wrapper is used only to run init, and the bare container is returned.
    layout.wrap().init()

    return layout
}

fun relativeLayout(init: LayoutView<*, out _RelativeLayout>.() -> Unit): _RelativeLayout {
    val layout = _RelativeLayout()

    layout.wrap().init()

    return layout
}

fun <T : ViewGroup> LayoutView<*, out T>.fullScreenSpinner(): _FrameLayout {

    val spinner = _FrameLayout()

    // The overlay starts GONE, so the caller must make it visible to show it. While it is shown,
    // isClickable makes it take the touches meant for the screen beneath.
    add(spinner) {
        resetSize()
        viewApply {
            visibility = View.GONE
            isClickable = true
            setBackgroundColor(Color.translucentBrown(0.4))
        }

        add(ProgressBar(activity)) {
            setFrameGravity(Gravity.CENTER)
            setSize(wrapContent, wrapContent)
        }
    }

    return spinner
}

/**
 * A screen's own backdrop over the screens beneath it; being clickable, it keeps their views from
 * taking the touches that land on it.
 */
fun LayoutView<*, out ViewGroup>.setDefaultBackground() {
    view.isClickable = true
    view.setBackgroundColor(Color.darkOverlay)
}

fun LayoutView<*, out _RelativeLayout>.relativeLayoutWithLabel(
    text: String? = null,
    fontSize: Int = 20,
    clickFn: (() -> Unit)? = null
) =
        _RelativeLayout().also { layout ->
            add(layout) {
                setMarginsAll(0)
                setSize(matchParent, headerHeight)

                // The back button is added only when clickFn is given.
                if (clickFn != null) backButton(clickFn = clickFn)
                if (text != null) {
                    add(Label(fontSize, FontWeight.MEDIUM, Color.white)) {
                        viewApply {
                            setText(text)
                            setTextAlign(TextAlign.CENTER)
                            maxLines = 1
                            setSingleLine(true)
                            ellipsize = TextUtils.TruncateAt.END
                        }
                        // With a back button this is sidePadding + 45 (for example, 61 if
                        // sidePadding were 16); without one it is 5.
                        val marginAndWidth = (if (clickFn != null) sidePadding + 40 else 0) + 5
                        setWidth(marginAndWidth)
                        setMarginsAll(48)
                    }
                }
            }
        }

/**
 * apply returns the Toggle itself after add has run the caller's block, so callers get the added
 * Toggle back.
 */
fun <T : ViewGroup> LayoutView<*, out T>.toggle(getValue: () -> Boolean, onValueChanged: (Boolean) -> Unit, block: LayoutView<out T, Toggle>.() -> Unit) =
        Toggle(getValue, onValueChanged).apply { add(this, block) }
