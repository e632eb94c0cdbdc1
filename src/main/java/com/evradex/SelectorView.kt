/*
 * Builds a bottom-aligned vertical panel with help text for the selected option, a one-pixel white
 * rule, a list of option rows and a Select button. Selection and playing state live in two
 * properties whose setters ignore unchanged values and otherwise ask the inner adapter to redraw;
 * a new selectedIndex also swaps the help text. Row taps and the button only report through the
 * two callbacks, so the owner must set selectedIndex itself.
 */
package com.evradex

import android.annotation.SuppressLint
import android.view.Gravity
import com.evradex.layout.applyDefaultStyle
import com.evradex.layout.bubble
import com.evradex.layout.checkMark
import com.evradex.layout.image
import com.evradex.layout.label
import com.evradex.layout.rowHeight
import com.evradex.layout.textButton
import com.evradex.singleton.App
import com.evradex.widget.Label
import com.evradex.widget.RowButton
import com.evradex.widget.RowButtonListAdapter
import kotlin.math.roundToInt
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.listView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.view

@SuppressLint("ViewConstructor")
class SelectorView(
    private val onSelectClicked: () -> Unit,
    private val onItemClicked: (Int) -> Unit,
    val options: List<SelectorViewController.Option>,
    selectedIndex: Int
) : _RelativeLayout(App.activity) {
    /**
     * Assigned in init once the label exists; the safe call in the selectedIndex setter covers the
     * earlier null.
     */
    private var helpTextView: Label? = null
    private val adapter: Adapter = Adapter()
    /**
     * Read only by the selected row when its option has a preview, where it drives the bubble.
     */
    var isPlaying: Boolean = true
        set(value) {
            if (value != field) {
                field = value
                adapter.notifyDataSetChanged()
            }
        }

    /**
     * Starts from the constructor argument without running the setter, so init sets the first help
     * text. Any value must index options, since options[value] is read unchecked.
     */
    var selectedIndex = selectedIndex
        set(value) {
            if (value != field) {
                field = value
                helpTextView?.text = options[value].helpText
                adapter.notifyDataSetChanged()
            }
        }

    init {
        applyDefaultStyle()

        verticalLayout {
            helpTextView = label {
                text = options[selectedIndex].helpText
                textSize = 18f
            }.lparams {
                verticalMargin = dip(18)
            }
            view { backgroundColorResource = R.color.white }.lparams {
                width = matchParent
                height = dip(1)
            }
            listView {
                divider = null
                adapter = this@SelectorView.adapter
            }.lparams {
                width = matchParent
                // with more than six options the list shows about six and a half rows
                if (options.size > 6) {
                    // With a row height of 100 px this gives round(665.0) = 665 px; with six or
                    // fewer options no height is set here.
                    height = (rowHeight * 6.65).roundToInt()
                }
            }
            textButton {
                text = Strings.select
                textSize = 27f
                padding = dip(1)
                gravity = Gravity.CENTER
                onClick { onSelectClicked() }
            }.lparams {
                width = matchParent
                height = dip(60)
            }
        }.lparams {
            width = matchParent
            alignParentBottom()
        }
    }

    /**
     * items is a getter, so every read maps options anew and each row sees the current
     * selectedIndex and isPlaying.
     */
    inner class Adapter : RowButtonListAdapter() {
        override val items: List<RowButton.() -> Unit>
            get() = options.mapIndexed { i, option ->
                val selected = i == selectedIndex
                // Image rows win when the option has one and images are enabled; otherwise the
                // selected row is a text button and the rest plain labels. Tapping passes index i
                // to onItemClicked.
                val item: RowButton.() -> Unit = {
                    onClick { onItemClicked(i) }
                    if (option.hasImage && App.config.showImages) {
                        image(option.title, selected)
                    } else if (selected) {
                        textButton { text = option.title }
                    } else {
                        label { text = option.title }
                    }
                    if (selected) {
                        when (option.preview) {
                            // options without a preview only mark the selection
                            null -> checkMark(R.drawable.selected_bubble_icon)
                            // options with a preview also reflect the playing state
                            else -> bubble(R.drawable.selected_bubble_icon, isPlaying)
                        }
                    }
                }
                item
            }
    }
}
