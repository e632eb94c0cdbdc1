/*
 * Extends LayoutView with builders that nest to build a view tree on the app's activity. Each one
 * makes a widget, presets it and hands it to add. add attaches the widget under the receiver's
 * view and runs the caller's block on a new LayoutView typed by both the parent group G and the
 * child V. The composite builders stack: roundedTextButton calls textButton, which calls add, and
 * each caller's init runs last so it can override what was preset.
 */
package com.evradex.client.layout

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.viewpager.widget.ViewPager
import com.evradex.Color
import com.evradex.Direction
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.resources.Image
import com.evradex.client.singleton.activity
import com.evradex.client.widget.CustomEditText
import com.evradex.client.widget.ImageButton
import com.evradex.client.widget.Label
import com.evradex.client.widget.LoadingProgressView
import com.evradex.client.widget.MaskGradientView
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableView
import com.evradex.client.widget.TextButton
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.setImage
import com.evradex.client.widget.setTextAlign

/*
 * Builders: each makes a view, gives it an id unless it has one, adds it to this layout's view (which gives it the
 * parent's default layout params) and then runs init on it.
 */

fun <G : ViewGroup, V : View> LayoutView<*, out G>.add(child: V, init: LayoutView<G, V>.() -> Unit = {}): V {
    // An id set before this call is kept. generateViewId gives a value that doesn't clash with
    // other generated ids, so every built view ends up with an id.
    if (child.id == View.NO_ID) child.id = View.generateViewId()
    // The child is attached before init runs, so anything init changes in its layout params acts
    // on the params the parent has just given.
    view.addView(child)
    // The wrapper holds only the child, and a new one is made for each call. The child is returned
    // so the caller can keep a reference to it.
    LayoutView<G, V>(child).init()
    return child
}

fun <G : ViewGroup> LayoutView<*, out G>.view(init: LayoutView<G, View>.() -> Unit = {}): View =
        add(View(activity), init)

fun <G : ViewGroup> LayoutView<*, out G>.relativeLayout(init: LayoutView<G, _RelativeLayout>.() -> Unit = {}): _RelativeLayout =
        add(_RelativeLayout(), init)

fun <G : ViewGroup> LayoutView<*, out G>.frameLayout(init: LayoutView<G, _FrameLayout>.() -> Unit = {}): _FrameLayout =
        add(_FrameLayout(), init)

fun <G : ViewGroup> LayoutView<*, out G>.gridLayout(init: LayoutView<G, _GridLayout>.() -> Unit = {}): _GridLayout =
        add(_GridLayout(), init)

fun <G : ViewGroup> LayoutView<*, out G>.scrollView(init: LayoutView<G, _ScrollView>.() -> Unit = {}): _ScrollView =
        add(_ScrollView(), init)

fun <G : ViewGroup> LayoutView<*, out G>.horizontalScrollView(init: LayoutView<G, _HorizontalScrollView>.() -> Unit = {}): _HorizontalScrollView =
        add(_HorizontalScrollView(), init)

/**
 * A null gravity or spacing leaves the layout's own default.
 */
fun <G : ViewGroup> LayoutView<*, out G>.verticalLayout(
        horizontalGravity: HorizontalGravity? = null,
        verticalGravity: VerticalGravity? = null,
        spacing: Int? = null,
        init: LayoutView<G, _LinearLayout>.() -> Unit = {}
): _LinearLayout = add(_LinearLayout().also(VerticalLayoutStyle(horizontalGravity, verticalGravity, spacing)), init)

/**
 * Vertical gravity comes first here and horizontal gravity first in verticalLayout, so positional
 * arguments are not interchangeable between the two.
 */
fun <G : ViewGroup> LayoutView<*, out G>.horizontalLayout(
        verticalGravity: VerticalGravity? = null,
        horizontalGravity: HorizontalGravity? = null,
        spacing: Int? = null,
        init: LayoutView<G, _LinearLayout>.() -> Unit = {}
): _LinearLayout = add(_LinearLayout().also(HorizontalLayoutStyle(verticalGravity, horizontalGravity, spacing)), init)

/**
 * With multiline false the text stays on one line and is cut with an ellipsis at the end.
 */
fun <G : ViewGroup> LayoutView<*, out G>.label(
        text: String? = null,
        fontSize: Int = 14,
        fontWeight: FontWeight = FontWeight.REGULAR,
        textColor: Color = Color.white,
        textAlign: TextAlign? = null,
        multiline: Boolean = false,
        init: LayoutView<G, Label>.() -> Unit = {}
): Label {
    val label = Label(fontSize, fontWeight, textColor)
    label.text = text
    textAlign?.let { label.setTextAlign(it) }
    // All three settings together keep the text on one line with an end ellipsis. With multiline
    // true the Label keeps its own line settings.
    if (!multiline) {
        label.maxLines = 1
        label.setSingleLine(true)
        label.ellipsize = TextUtils.TruncateAt.END
    }
    // The text, alignment and line settings are applied before add, so init can still override any
    // of them.
    return add(label, init)
}

fun <G : ViewGroup> LayoutView<*, out G>.textButton(
        text: String? = null,
        onClick: (() -> Unit)? = null,
        fontSize: Int = 14,
        fontWeight: FontWeight = FontWeight.MEDIUM,
        textColor: Color = Color.white,
        textAlign: TextAlign? = null,
        uppercased: Boolean = false,
        proportional: Boolean = true,
        init: LayoutView<G, TextButton>.() -> Unit = {}
): TextButton = add(TextButton(fontSize, fontWeight, textColor, uppercased)) {
    // Set after construction, so an uppercased button shows its text uppercased
    if (text != null) view.text = text
    // Within this block the order is: text, then style, then font feature, then click, then the
    // caller's init. The caller's init therefore sees, and can replace, everything set here.
    textButtonStyle(align = textAlign)
    // Digits of equal width, so a changing number keeps its width
    if (!proportional) view.fontFeatureSettings = "tnum"
    // The explicit this picks the LayoutView's onClick. The parameter of the same name shadows it
    // and would otherwise be called directly.
    if (onClick != null) this.onClick(onClick)
    init()
}

/**
 * A full-width button of buttonHeight with fully rounded ends; width, when given, is the margin on
 * each side.
 */
fun <G : ViewGroup> LayoutView<*, out G>.roundedTextButton(
        text: String? = null,
        onClick: (() -> Unit)? = null,
        width: Number? = null,
        height: Int = buttonHeight,
        fontSize: Int = 16,
        fontWeight: FontWeight = FontWeight.BOLD,
        textColor: Color = Color.white,
        backgroundColor: Color = Color.brandBlue,
        init: LayoutView<G, TextButton>.() -> Unit = {}
): TextButton = textButton(text, onClick, fontSize, fontWeight, textColor) {
    // This block is textButton's init, so it runs after textButton's own textButtonStyle. For
    // example, the rounded style set below overrides whatever that plain style set.
    setWidth(width)
    setHeightPx(height)
    roundedTextButtonStyle(backgroundColor)
    // The caller's init runs after the rounded style, so it can still change the background or
    // size.
    init()
}

/**
 * The receiver must wrap a TextButton. The style object is built and then applied to that view
 * straight away.
 */
fun LayoutView<*, out TextButton>.textButtonStyle(text: String? = null, align: TextAlign? = null) =
        TextButtonStyle(text, align)(view)

fun LayoutView<*, out TextButton>.roundedTextButtonStyle(color: Color) =
        RoundedTextButtonStyle(color)(view)

/**
 * An image given here is shown and sets the view's size; a click function makes it tappable.
 */
fun <G : ViewGroup> LayoutView<*, out G>.imageButton(
        image: Image? = null,
        onClick: (() -> Unit)? = null,
        init: LayoutView<G, ImageButton>.() -> Unit = {}
): ImageButton = add(ImageButton()) {
    // The view is sized to the image's own width and height before init, so init can resize it.
    // Without an image, neither the picture nor the size is set.
    if (image != null) {
        view.setImage(image)
        setSize(image.width, image.height)
    }
    if (onClick != null) this.onClick(onClick)
    init()
}

fun <G : ViewGroup> LayoutView<*, out G>.imageView(
        image: Image? = null,
        init: LayoutView<G, ImageView>.() -> Unit = {}
): ImageView = add(ImageView(activity)) {
    // This works the same as imageButton's image handling, but the view takes no click handler.
    if (image != null) {
        view.setImage(image)
        setSize(image.width, image.height)
    }
    init()
}

fun <G : ViewGroup> LayoutView<*, out G>.customEditText(init: LayoutView<G, CustomEditText>.() -> Unit = {}): CustomEditText =
        add(CustomEditText(), init)

fun <G : ViewGroup> LayoutView<*, out G>.seekBar(init: LayoutView<G, SeekBar>.() -> Unit = {}): SeekBar =
        add(SeekBar(activity), init)

fun <G : ViewGroup> LayoutView<*, out G>.viewPager(init: LayoutView<G, ViewPager>.() -> Unit = {}): ViewPager =
        add(ViewPager(activity), init)

fun <G : ViewGroup> LayoutView<*, out G>.loadingProgressView(init: LayoutView<G, LoadingProgressView>.() -> Unit = {}): LoadingProgressView =
        add(LoadingProgressView(), init)

/**
 * A null locations value is passed on unchanged to MaskGradientView.
 */
fun <G : ViewGroup> LayoutView<*, out G>.maskGradientView(
        colors: List<Color>,
        direction: Direction,
        locations: List<Float>? = null,
        init: LayoutView<G, MaskGradientView>.() -> Unit = {}
): MaskGradientView = add(MaskGradientView(colors, direction, locations), init)

/**
 * The function itself is handed to TableView, not its result, together with the optional row to
 * scroll to.
 */
fun <G : ViewGroup> LayoutView<*, out G>.tableView(
        contentsFn: () -> TableContents,
        scrollToRow: Int? = null,
        init: LayoutView<G, TableView>.() -> Unit = {}
): TableView = add(TableView(contentsFn, scrollToRow), init)
