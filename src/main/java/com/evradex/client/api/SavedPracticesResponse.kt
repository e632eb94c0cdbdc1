package com.evradex.client.api

/**
 * The user's saved practices, in the server's order.
 */
data class SavedPracticesResponse(
    val practices: List<SavedPractice>,
) : Response
