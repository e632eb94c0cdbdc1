/*
 * Lists the two period values a product can have: monthly and yearly.
 */
package com.evradex.client.api

enum class ProductPeriod {
    MONTHLY,
    YEARLY,
}
