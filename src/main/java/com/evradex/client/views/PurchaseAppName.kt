/*
 * Supplies the monthly label text from Strings, fetched anew on each invoke.
 */
package com.evradex.client.views

import com.evradex.client.Strings

object PurchaseAppName : () -> String by { Strings.monthlyLabel() }
