/*
 * Holds a regex that matches runs of one or more whitespace characters.
 */
package com.evradex

object DiffUtil {
    private val whitespaceRegex = """\s+""".toRegex()
}
