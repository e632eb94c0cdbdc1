/*
 * Reply holding a meditation URL; url is empty when the JSON omits it.
 */
package com.evradex.client.api

import kotlinx.serialization.Serializable

@Serializable
data class GptMeditationUrlResponse(val url: String = "") : Response
