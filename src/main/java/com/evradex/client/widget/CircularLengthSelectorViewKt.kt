/*
 * Lets layout builders add a CircularLengthSelectorView to the current group and set it up through
 * init.
 */
package com.evradex.client.widget

import android.view.ViewGroup
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.add

fun <T : ViewGroup> LayoutView<*, out T>.circularLengthSelectorView(
    init: LayoutView<T, CircularLengthSelectorView>.() -> Unit = {}
): CircularLengthSelectorView = add(CircularLengthSelectorView(), init)
