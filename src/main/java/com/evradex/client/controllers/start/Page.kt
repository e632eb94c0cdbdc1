/*
 * Contract for a start-screen page: a view, a title, a loading flag, a refresh method and optional
 * lifecycle hooks.
 */
package com.evradex.client.controllers.start

import com.evradex.client.LogEmitter
import com.evradex.client.View

interface Page : LogEmitter {
    val view: View

    val title: String

    val isLoading: Boolean

    /**
     * A page is not dismissible unless it overrides this, and the hooks below do nothing by
     * default.
     */
    val isDismissible: Boolean get() = false

    fun refresh()

    fun onShow() {}

    fun onHide() {}

    fun onDestroy() {}
}
