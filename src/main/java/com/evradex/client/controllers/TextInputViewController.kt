package com.evradex.client.controllers

import com.evradex.client.ViewController
import com.evradex.client.singleton.App
import com.evradex.client.views.TextInputView

class TextInputViewController(
        val title: String,
        val inputLabel: String,
        val defaultValue: String? = null,
        private val keyboardType: CommonKeyboardType = CommonKeyboardType.DEFAULT,
        private val submitCallback: (String) -> Unit
) : ViewController() {
    override val view = TextInputView(this)

    /**
     * Pops this controller from the app stack before the base dismiss runs.
     */
    override fun dismiss() {
        App.popController()
        super.dismiss()
    }

    /**
     * The controller is dismissed before the callback runs, so the callback sees this screen
     * already gone.
     */
    fun submit(value: String) {
        dismiss()
        submitCallback(value)
    }
}
