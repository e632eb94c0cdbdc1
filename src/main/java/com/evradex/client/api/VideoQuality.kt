package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A video quality the user can choose for playback and downloads; id is what requests send.
 */
@Serializable
data class VideoQuality(
    val id: Int = 0,
    val label: String = "",
) : Response
