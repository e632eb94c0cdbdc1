/*
 * Describes a request for a new sequence built from category, level, pace, length, focus area and
 * verbosity, plus an optional playlist type.
 */
package com.evradex.proto

import com.evradex.singleton.App

class SequenceRequest(
    private val category: String,
    private val level: String,
    private val pace: String,
    private val length: Int,
    private val playlistType: String?,
    private val focusArea: String,
    private val verbosity: String
) : Request {
    override val url: String get() = App.MANIFEST.sequenceUrl
    override val parameterMap get() = mapOf(
            "category" to category,
            "level" to level,
            "pace" to pace,
            "length" to length.toString(),
            "playlistType" to playlistType,
            "focusArea" to focusArea,
            "verbosity" to verbosity
    )
}
