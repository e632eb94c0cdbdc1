/*
 * Request to the GPT meditation URL endpoint named in the manifest; params has no value until a
 * caller assigns it.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class GptMeditationUrlRequest : Request() {
    override val endpoint = manifest.gptMeditationUrlUrl
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var params: Map<String, String>

    private object ParameterMap : (String) -> CharSequence {
        override fun invoke(p1: String) = p1
    }
}
