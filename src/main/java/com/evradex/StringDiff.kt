/*
 * Pairs a text fragment with a flag marking whether it is an edit.
 */
package com.evradex

data class StringDiff(val value: String, val isEdit: Boolean)
