package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A pose of a sequence, with its picture and its page in the pose library. Absent keys decode to 0,
 * false, null and an empty list.
 */
@Serializable
data class Pose(
    val poseId: Int = 0,
    val isLikeable: Boolean = false,
    val name: String? = null,
    val imageUrl: String? = null,
    val libraryUrl: String? = null,
    val boostNames: List<String> = emptyList(),
) : Response
