// Stand-in for Anko's helpers (anko-commons), which no registry serves: the members the program calls.
package org.jetbrains.anko



const val NO_GETTER = "Property does not have a getter"

fun noGetter(): Nothing = throw AnkoException(NO_GETTER)

class AnkoException(message: String = "") : RuntimeException(message)
