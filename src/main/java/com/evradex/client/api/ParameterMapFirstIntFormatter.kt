/*
 * Formats an Int parameter value as its plain decimal string.
 */
package com.evradex.client.api

internal object ParameterMapFirstIntFormatter : (Int) -> CharSequence {
    override fun invoke(value: Int) = value.toString()
}
