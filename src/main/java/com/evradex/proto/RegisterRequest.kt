/*
 * Describes a registration request with an email, a password, Facebook and Google ids, and first
 * and last names. Every value may be null and goes into the parameter map unchanged, so an absent
 * field is a null entry rather than a missing key.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RegisterRequest(
    private val email: String?,
    private val password: String?,
    private val facebookId: String?,
    private val googleId: String?,
    private val firstName: String?,
    private val lastName: String?
) : Request {
    override val url: String get() = App.MANIFEST.registerUrl
    override val parameterMap get() = mapOf(
        "email" to email,
        "password" to password,
        "facebookId" to facebookId,
        "googleId" to googleId,
        "firstName" to firstName,
        "lastName" to lastName
    )
}
