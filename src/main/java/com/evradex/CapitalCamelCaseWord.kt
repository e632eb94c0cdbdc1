/*
 * Lowercases a word, then uppercases its first character, so "hELLO" becomes "Hello".
 */
package com.evradex

object CapitalCamelCaseWord : (String) -> CharSequence {
    override operator fun invoke(word: String): CharSequence = capitalize(word.lowercase())
}
