/*
 * Builds a table row with a leading frame, a weighted middle area and a trailing frame, then runs
 * the caller's init block to fill them. The constructor assigns the frames before calling init, so
 * the add and init helpers used inside that block find the frames ready. Inside the middle area,
 * contentFrame sits at the right edge and subtitleFrame is placed to its left. The companion's
 * structuredRow wraps construction in a TableRowInit, so the row is only built when it is added to
 * a parent.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.layout.HorizontalGravity
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.VerticalGravity
import com.evradex.client.layout._FrameLayout
import com.evradex.client.layout._LinearLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.add
import com.evradex.client.layout.alignLeftOf
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.centerVertical
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.label
import com.evradex.client.layout.setFrameGravity
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.toggle
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.wrap
import com.evradex.client.resources.Image
import com.evradex.client.resources.Images
import com.evradex.client.singleton.activity
import com.squareup.picasso.Picasso

@SuppressLint("ViewConstructor")
class StructuredRow private constructor(init: StructuredRow.() -> Unit) :
    TableRow() {
    /**
     * These frames are assigned inside the layout block in init; reading one before that block
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var leadingFrame: _FrameLayout
    private lateinit var contentFrame: _FrameLayout
    private lateinit var subtitleFrame: _FrameLayout
    private lateinit var trailingFrame: _FrameLayout

    init {
        // horizontal layout for leading & trailing, with the content area weighted in the middle
        wrap().horizontalLayout(VerticalGravity.CENTER_VERTICAL) {
            setWidth()
            setMarginLeft(sidePadding)
            leadingFrame = add(_FrameLayout())
            add(_RelativeLayout()) {
                // A weight of 1 gives the middle area whatever width the leading and trailing
                // frames leave over.
                setLinearWeight(1f)
                contentFrame = add(_FrameLayout()) {
                    alignParentRight()
                    centerVertical()
                }
                subtitleFrame = add(_FrameLayout()) {
                    // The subtitle frame is positioned relative to contentFrame, so it moves with
                    // the content frame's width.
                    alignLeftOf(contentFrame)
                    centerVertical()
                }
            }
            trailingFrame = add(_FrameLayout())
        }

        // This runs last so the caller's block sees every frame assigned.
        init()
    }

    fun setSubtleBackground() {
        setBackgroundColor(Color.translucent(0.2))
    }

    /**
     * The icon is sized to the image's own dimensions, and the right margin of 10 separates it
     * from the content; each call adds another view to the leading frame.
     */
    fun addLeadingIcon(image: Image): ImageView =
        leadingFrame.wrap().add(ImageView(activity)) {
            view.setImage(image)
            setSize(image.width, image.height)
            setMarginRight(10)
            setFrameGravity(Gravity.CENTER_VERTICAL)
        }

    fun addLeadingImageFromUrl(
        imagePath: String,
        width: Int,
        height: Int
    ): ImageView = leadingFrame.wrap().add(ImageView(activity)) {
        // Picasso loads asynchronously, so the size set below holds the slot before the bitmap
        // arrives.
        Picasso.get().cancelRequest(view)
        Picasso.get().load(imagePath).into(view)
        setSize(width, height)
        setMarginRight(10)
        setFrameGravity(Gravity.CENTER_VERTICAL)
    }

    fun initContent(init: LayoutView<*, _FrameLayout>.() -> Unit) {
        contentFrame.wrap().init()
    }

    /**
     * The title and subtitle are stacked vertically. A null subtitle adds no second label, and a
     * given subtitle is always drawn at size 12 whatever fontSize is.
     */
    fun addLabelColumn(
        title: String?,
        subtitle: String? = null,
        fontSize: Int = 16
    ): _LinearLayout = contentFrame.wrap().verticalLayout(HorizontalGravity.LEFT) {
        setFrameGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
        val fontWeight = FontWeight.REGULAR
        label(title, fontSize = fontSize, fontWeight = fontWeight, textColor = Color.black)
        if (subtitle != null) {
            label(subtitle, fontSize = 12, fontWeight = fontWeight, textColor = Color.black) {
                setMarginTop(2)
            }
        }
    }

    /**
     * The two trailing icons differ only in image and right margin: 4 here and 7 for selection.
     */
    fun addDisclosureIcon() = addTrailingImage(Images.disclosureIcon, 4)

    fun addSelectionIcon() = addTrailingImage(Images.selectionIcon, 7)

    fun initTrailing(init: LayoutView<*, _FrameLayout>.() -> Unit) {
        trailingFrame.wrap().init()
    }

    /**
     * The default gravity and margins are set before init, so the caller's block can override
     * them.
     */
    fun rightTextContent(
        text: String?,
        init: LayoutView<*, Label>.() -> Unit = {}
    ): Label = trailingFrame.wrap().label(
        text,
        fontSize = 16,
        fontWeight = FontWeight.REGULAR,
        textColor = Color.black
    ) {
        setFrameGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
        setMarginRight(sidePadding)
        setMarginLeft(10)

        init()
    }

    fun rightToggle(
        getValue: () -> Boolean,
        onValueChanged: (Boolean) -> Unit
    ): Toggle = trailingFrame.wrap().toggle(getValue, onValueChanged) {
        setMarginRight(16)
        setFrameGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
        setWidthPx(50)
    }

    private fun addTrailingImage(image: Image, marginRight: Int): ImageView =
        trailingFrame.wrap().add(ImageView(activity)) {
            view.setImage(image)
            setSize(image.width, image.height)
            setFrameGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
            setMarginRight(marginRight)
        }

    /**
     * The separator is added to the row after the constructor has built its layout, and BOTTOM
     * gravity pins it to the row's lower edge. It spans the full width less the separator's left
     * and right margins.
     */
    override fun setSeparator(separator: TableSeparator) {
        wrap().add(View(activity)) {
            setSize(ViewGroup.LayoutParams.MATCH_PARENT, separator.height)
            setMarginLeft(separator.marginLeft)
            setMarginRight(separator.marginRight)
            setFrameGravity(Gravity.BOTTOM)
            view.setBackgroundColor(separator.color)
        }
    }

    companion object {
        /**
         * This uses the default height with expand set to true. The disclosure icon and click
         * listener are only added when onClick is non-null, so rows without a handler show no
         * trailing icon.
         */
        fun leftIconRow(
            image: Image,
            label: String?,
            subtitle: String? = null,
            fontSize: Int = 16,
            onClick: (() -> Unit)? = null
        ) = structuredRow(defaultRowHeight, true) {
            addLeadingIcon(image)
            addLabelColumn(label, subtitle, fontSize)
            if (onClick != null) {
                addDisclosureIcon()
                setOnClickListener {
                    onClick()
                }
            }
        }

        /**
         * The lambda builds a new StructuredRow on each addTo call, so one TableRowInit can
         * produce several rows.
         */
        fun structuredRow(
            height: Int,
            expand: Boolean,
            init: StructuredRow.() -> Unit
        ): TableRowInit = TableRowInit(height, expand) {
            StructuredRow(init)
        }
    }
}
