package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * What the purchase screen offers and says: the products, their texts and prices, the web offer
 * and the affordability message or link. Absent keys decode to the defaults below.
 */
@Serializable
data class MembershipConfig(
    val title: String = "",
    val content: String = "",
    val contentFontSize: Double? = null,
    val monthProductId: String? = null,
    val yearProductId: String? = null,
    val lifetimeProductId: String? = null,
    val trialButtonText: String? = null,
    val declineButtonText: String? = null,
    val purchaseButtonText: String = "",
    val newUserTrialEndDate: String = "",
    val products: List<Product> = emptyList(),
    val defaultPeriodId: ProductPeriod = ProductPeriod.MONTHLY,
    val currentWebProductId: String? = null,
    val webPromoUrl: String? = null,
    val webPromoText: String? = null,
    val webPromoInfoText: String? = null,
    val claimWebOfferText: String? = null,
    val freeInUserCountry: Boolean = false,
    val webMonthPrice: Double = 0.0,
    val webYearPrice: Double = 0.0,
    val webLifetimePrice: Double = 0.0,
    val appMonthPrice: Double = 0.0,
    val appYearPrice: Double = 0.0,
    val appLifetimePrice: Double = 0.0,
    val membershipUrl: String? = null,
    val disclaimer: String? = null,
    val affordabilityMessage: Message? = null,
    val affordabilityLink: Link? = null,
) : Response
