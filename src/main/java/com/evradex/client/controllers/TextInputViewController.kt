package com.evradex.client.controllers

import com.evradex.client.ViewController
import com.evradex.client.views.TextInputView

class TextInputViewController(
        val title: String,
        val inputLabel: String,
        val defaultValue: String? = null,
        val keyboardType: CommonKeyboardType = CommonKeyboardType.DEFAULT,
        private val submitCallback: (String) -> Unit
) : ViewController() {
    override val view = TextInputView(this)

    /**
     * The controller is closed before the callback runs, so the callback sees this screen
     * already gone.
     */
    fun submit(value: String) {
        close()
        submitCallback(value)
    }
}
