/*
 * Describes a request that renames a practice, sending its id and the new name to a
 * manifest-supplied URL.
 */
package com.evradex.proto

import com.evradex.singleton.App

@Suppress("CanBeParameter")
class RenamePracticeRequest(
    private val practiceId: String,
    private val name: String
) : Request {
    override val url: String get() = App.MANIFEST.renamePracticeUrl
    override val parameterMap get() = mapOf(
            "practiceId" to practiceId,
            "name" to name
    )
}
