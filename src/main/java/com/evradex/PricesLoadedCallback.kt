/*
 * Deferred action delivering a stored list of price pairs to its callback when invoked.
 */
package com.evradex

import com.evradex.client.controllers.YearlyMonthlyPricePair

internal class PricesLoadedCallback(
  private val callback: (List<YearlyMonthlyPricePair>) -> Unit,
  private val prices: List<YearlyMonthlyPricePair>,
) : () -> Unit {
  override fun invoke() {
    callback(prices)
  }
}
