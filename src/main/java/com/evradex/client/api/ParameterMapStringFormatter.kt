/*
 * Passes a String parameter value through unchanged as a CharSequence.
 */
package com.evradex.client.api

internal object ParameterMapStringFormatter : (String) -> CharSequence {
    override fun invoke(value: String) = value
}
