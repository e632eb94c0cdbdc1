/*
 * Reply from the meditation theme endpoint; if the JSON omits a field, message defaults to empty
 * and poseId to null.
 */
package com.evradex.client.api

import kotlinx.serialization.Serializable

@Serializable
data class GptMeditationThemeResponse(
    val message: String = "",
    val poseId: Int? = null,
) : Response
