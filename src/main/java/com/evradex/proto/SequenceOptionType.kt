/*
 * The option kinds that SequenceOption.type can hold, matched by exact name.
 */
package com.evradex.proto

enum class SequenceOptionType {
    CATEGORY, LEVEL, PACE, LENGTH, PLAYLIST_TYPE, VERBOSITY, FOCUS_AREA
}
