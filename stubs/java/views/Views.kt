// Stand-in for the outside view-helper package `views` (padding and margin setters), which no registry serves: the members the program calls.
package views

import android.view.View
import android.view.ViewGroup

fun View.setStartPadding(value: Int) = setPaddingRelative(value, paddingTop, paddingEnd, paddingBottom)

fun View.setTopPadding(value: Int) = setPaddingRelative(paddingStart, value, paddingEnd, paddingBottom)

fun View.setEndPadding(value: Int) = setPaddingRelative(paddingStart, paddingTop, value, paddingBottom)

fun View.setBottomPadding(value: Int) = setPaddingRelative(paddingStart, paddingTop, paddingEnd, value)

fun View.setHorizontalPadding(value: Int) = setPaddingRelative(value, paddingTop, value, paddingBottom)

fun ViewGroup.MarginLayoutParams.setMargin(value: Int) = setMargins(value, value, value, value)

fun ViewGroup.MarginLayoutParams.setHorizontalMargin(value: Int) {
    leftMargin = value
    rightMargin = value
}

fun ViewGroup.MarginLayoutParams.setVerticalMargin(value: Int) {
    topMargin = value
    bottomMargin = value
}
