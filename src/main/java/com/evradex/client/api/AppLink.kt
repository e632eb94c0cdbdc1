/*
 * Serializable response pairing a link with its app type, which defaults to ORIGINAL.
 */
package com.evradex.client.api

import kotlinx.serialization.Serializable

@Serializable
data class AppLink(
    val link: Link = Link(),
    val appType: AppType = AppType.ORIGINAL,
) : Response
