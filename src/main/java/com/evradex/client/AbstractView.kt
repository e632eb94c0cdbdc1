/*
 * Gives every view default fade-in and fade-out that show or hide its root.
 */
package com.evradex.client

import com.evradex.client.widget.hide
import com.evradex.client.widget.show

abstract class AbstractView(
) : View {
    open fun fadeIn() { root.show() }
    open fun fadeOut() { root.hide() }
}
