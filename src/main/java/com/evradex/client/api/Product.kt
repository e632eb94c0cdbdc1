package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A membership product offered for purchase. productId is the store's id, which its price is
 * looked up by; the web ids are set only on the web.
 */
@Serializable
data class Product(
    val productPeriod: ProductPeriod = ProductPeriod.MONTHLY,
    val productId: String = "",
    val label: String = "",
    val monthlyPrice: String = "",
    val yearlyPrice: String = "",
    val discountPercent: Int? = null,
    val type: ProductType = ProductType.SINGLE_APP,
    val webProductId: String? = null,
    val webPriceId: String? = null,
) : Response
