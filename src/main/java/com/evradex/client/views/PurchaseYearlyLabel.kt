/*
 * Supplies the yearly label text from Strings, fetched anew on each invoke.
 */
package com.evradex.client.views

import com.evradex.client.Strings

object PurchaseYearlyLabel : () -> String by { Strings.yearlyLabel() }
