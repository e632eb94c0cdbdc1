package com.evradex.client.api

/**
 * The kind of a sequence setting. The server sends these names and they are read with valueOf.
 */
enum class SequenceSettingType {
    CATEGORY,
    LENGTH,
    PLAYLIST_TYPE,
    VISUAL_TYPE,
    VOICE_ACTOR,
}
