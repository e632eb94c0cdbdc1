package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * The selectors a new user goes through before the first practice, whether signing in comes
 * first, and whether this user has already completed them.
 */
@Serializable
data class OnboardingConfig(
    val selectorItems: List<SettingSelectorItem> = emptyList(),
    val isSignInRequired: Boolean = false,
    val isComplete: Boolean = false,
) : Response
