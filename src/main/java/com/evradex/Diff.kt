/*
 * Holds a list of elements with a flag marking whether they form an edit.
 */
package com.evradex

data class Diff<T>(val elements: List<T>, val isEdit: Boolean)
