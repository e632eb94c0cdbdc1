package com.evradex.client.api

/**
 * A membership the user holds, as the menu and the subscription screen show it: its dates, the
 * plan row, the payment method row, and the texts and address for turning auto-renew on or off.
 */
data class Subscription(
    val startDate: String,
    val endDate: String?,
    val description: String?,
    val howToChange: String?,
    val membershipId: String?,
    val canSetAutoRenew: Boolean,
    val disableAutoRenewMessage: String?,
    val enableAutoRenewMessage: String?,
    val disableAutoRenewMessageTitle: String?,
    val planButtonText: String,
    val planButtonSubtext: String?,
    val planButtonUrl: String?,
    val paymentMethodText: String?,
    val paymentMethodSubtext: String?,
    val paymentMethodUrl: String?,
    val active: Boolean,
    val willBeChargedAgain: Boolean,
    val info: String?,
    val appleManageSubscriptionUrl: String?,
    val googleCancelSubscriptionUrl: String?,
    val setAutoRenewUrl: String?,
    val showUpdatePayment: Boolean,
) : Response
