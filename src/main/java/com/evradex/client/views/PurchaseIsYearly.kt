/*
 * Reports true only when the period given at construction is YEARLY.
 */
package com.evradex.client.views

import com.evradex.client.api.ProductPeriod

class PurchaseIsYearly(private val period: ProductPeriod) : () -> Boolean by { period == ProductPeriod.YEARLY }
