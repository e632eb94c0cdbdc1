/*
 * Fills numbered placeholders {1}, {2}… with args in order while any remains; leftover arguments
 * throw IllegalStateException, missing ones index past args.
 */
package com.evradex

fun String.withArgs(vararg args: Any): String {
    var output = this
    val placeholders = "\\{[0-9]+\\}".toRegex()

    var replacements = 0
    while (placeholders.containsMatchIn(output)) {
        output = output.replace("{${replacements + 1}}", args[replacements].toString())
        replacements += 1
    }

    if (replacements != args.size)
        throw IllegalStateException("Too many arguments for text replacement")

    return output
}
