/*
 * Click function that sends every click to the callbacks' back action and ignores the clicked
 * view.
 */
package com.evradex

import android.view.View

class MembershipViewBackClick(private val callbacks: MembershipCallbacks) : (View?) -> Unit {
    override operator fun invoke(p1: View?): Unit = this.handleClick(p1)

    fun handleClick(it: View?) {
        this.callbacks.onBackClicked()
    }
}
