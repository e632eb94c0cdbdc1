/*
 * Pairs an optional title with a callback that defaults to doing nothing.
 */
package com.evradex.client.singleton

data class AlertAction(val title: String?, val callback: () -> Unit = {})
