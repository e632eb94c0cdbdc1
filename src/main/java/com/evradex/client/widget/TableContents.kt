/*
 * Holds row factories and an optional separator; withRow returns a new instance with the row
 * appended and leaves this one unchanged.
 */
package com.evradex.client.widget

class TableContents(
    private val rows: List<TableRowInit>,
    private val separator: TableSeparator? = null
) {
    fun withRow(row: TableRowInit) =
        TableContents(rows + listOf(row), separator)

    fun getRows() = rows

    fun getSeparator() = separator

}
