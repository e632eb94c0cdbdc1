/*
 * A request whose only parameter is the code, sent to the submit-code URL from App.MANIFEST.
 */
package com.evradex.proto

import com.evradex.singleton.App

class SubmitCodeRequest(private val code: String?) : Request {
    override val url: String get() = App.MANIFEST.submitCodeUrl

    override val parameterMap get() = mapOf("code" to code)
}
