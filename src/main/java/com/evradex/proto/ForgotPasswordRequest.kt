/*
 * Supplies the manifest's forgot-password URL with the given email as the only parameter, rebuilt
 * on each property read.
 */
package com.evradex.proto

import com.evradex.singleton.App

class ForgotPasswordRequest(private val email: String) : Request {
    override val url: String
        get() {
            return App.MANIFEST.forgotPasswordUrl
        }
    override val parameterMap: Map<String, String>
        get() {
            return mapOf(
                    "email" to email
            )
        }
}
