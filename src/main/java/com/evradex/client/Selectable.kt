package com.evradex.client

/**
 * An IdEnum whose entries can be offered in a selector: each has an Int id and a label to show.
 */
interface Selectable : IdEnum<Int> {
    val label: String
}
