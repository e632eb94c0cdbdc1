package com.evradex.client.widget

import android.annotation.SuppressLint
import android.view.Gravity
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.layout._LinearLayout
import com.evradex.client.layout.label
import com.evradex.client.layout.setLinearGravity
import com.evradex.client.layout.wrap
import com.evradex.client.layout.wrapContent

/**
 * A pill of two choices, left and right; the right one is selected while getState is true. Like
 * Toggle it keeps no state: a tap reports the choice through setState and redraws from getState.
 */
@SuppressLint("ViewConstructor")
class TogglePill(
    getLeft: () -> String,
    getRight: () -> String,
    private val getState: () -> Boolean,
    private val setState: (Boolean) -> Unit,
) : _LinearLayout() {
    // Not named getLeft/getRight, which are View's own
    private val leftText = getLeft
    private val rightText = getRight
    private val leftLabel: Label
    private val rightLabel: Label

    init {
        layoutDirection = LAYOUT_DIRECTION_LTR
        background = roundedDrawable(pillHeight / 2, Color.ofWhite(0.15))
        leftLabel = segment(false)
        rightLabel = segment(true)
        updateState()
    }

    private fun segment(right: Boolean): Label = wrap().label(fontSize = captionSize, fontWeight = FontWeight.MEDIUM) {
        setSize(wrapContent, pillHeight)
        setLinearGravity(Gravity.CENTER_VERTICAL)
        setPaddingHorizontal(12)
        view.gravity = Gravity.CENTER
        onClick {
            setState(right)
            updateState()
        }
    }

    /**
     * Owners call this after changing the state or the texts elsewhere.
     */
    fun updateState() {
        leftLabel.text = leftText()
        rightLabel.text = rightText()
        val rightSelected = getState()
        listOf(leftLabel to !rightSelected, rightLabel to rightSelected).forEach { (label, selected) ->
            label.background = if (selected) roundedDrawable(pillHeight / 2, Color.white) else null
            label.setTextColor(if (selected) Color.black else Color.white)
        }
    }

    private companion object {
        const val pillHeight = 30
    }
}
