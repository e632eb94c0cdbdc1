/*
 * The kinds of playlist regeneration, sent by name in RegenPlaylistRequest.
 */
package com.evradex.proto

enum class RegenType {
    SKIP, REWIND, CHANGE_TYPE
}
