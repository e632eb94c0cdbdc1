/*
 * Serializable titled group of selector items; both fields default when absent.
 */
package com.evradex.client.api

import kotlinx.serialization.Serializable

@Serializable
data class SettingSelectorSection(
    val title: String = "",
    val items: List<SettingSelectorItem> = emptyList(),
) : Response
