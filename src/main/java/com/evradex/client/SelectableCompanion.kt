/*
 * Adds to id lookup a list of SelectorOptions built from each entry's id and label.
 */
package com.evradex.client

import com.evradex.client.controllers.SelectorOption

open class SelectableCompanion<T: Selectable>(private val values: List<T>): IdEnumCompanion<Int, T>(values) {
    fun getSelectorOptions(): List<SelectorOption> = values.map {
        it.run { SelectorOption(id, label) }
    }
}
