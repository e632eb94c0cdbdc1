/*
 * Click function holding a text value; each click calls the callbacks' back action, whatever view
 * was clicked.
 */
package com.evradex

import android.view.View

internal class MembershipViewTextClick1(private val text: String, private val callbacks: MembershipCallbacks) : (View?) -> Unit {
    override operator fun invoke(p1: View?): Unit = this.handleClick(p1)

    fun handleClick(it: View?) {
        callbacks.onBackClicked()
    }
}
