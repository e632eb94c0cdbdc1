/*
 * Orders pairs by their Int second component alone; the first component plays no part.
 */
package com.evradex

import kotlin.Comparator

object DiffSecondComparator : Comparator<Pair<Any, Int>> {
    override fun compare(o1: Pair<Any, Int>, o2: Pair<Any, Int>) = compareValues(o1.second, o2.second)
}
