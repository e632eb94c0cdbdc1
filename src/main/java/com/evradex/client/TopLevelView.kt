/*
 * Base view with do-nothing shown and hidden hooks for subclasses to override.
 */
package com.evradex.client

abstract class TopLevelView : AbstractView() {
    open fun onShown() = Unit

    open fun onHidden() = Unit
}
