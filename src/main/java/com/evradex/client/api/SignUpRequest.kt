/*
 * Builds the sign-up call; every argument defaults to null, so callers supply only the credentials
 * they use, such as an email and password or one provider token.
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class SignUpRequest(
        email: String? = null,
        password: String? = null,
        facebookIdToken: String? = null,
        googleIdToken: String? = null,
        appleIdToken: String? = null,
        firstName: String? = null,
        lastName: String? = null
) : Request() {
    /**
     * All seven keys are always in the map, with null for any argument left out; nothing here
     * checks that any credential was given.
     */
    override val params = mapOf(
            "email" to email,
            "password" to password,
            "facebookIdToken" to facebookIdToken,
            "googleIdToken" to googleIdToken,
            "appleIdToken" to appleIdToken,
            "firstName" to firstName,
            "lastName" to lastName
    )

    override val endpoint: String
        get() = manifest.signUpUrl
}
