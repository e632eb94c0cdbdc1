/*
 * Holds what CastHelper needs to load a video: the URL it casts and the start time it seeks to
 * after loading. Equality, hashing and the string form all cover the private title too, so it
 * separates requests that are otherwise the same.
 */
package com.evradex.client.singleton

import com.evradex.Duration

class LoadParams(
    private val title: String,
    val videoUrl: String,
    val playbackStartTime: Duration,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadParams) return false

        return title == other.title &&
            videoUrl == other.videoUrl &&
            playbackStartTime == other.playbackStartTime
    }

    /**
     * The three field hashes are combined with the multiplier 31, which stays consistent with
     * equals because both use the same fields.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + videoUrl.hashCode()
        result = 31 * result + playbackStartTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoadParams(" +
            "title=$title, " +
            "videoUrl=$videoUrl, " +
            "playbackStartTime=$playbackStartTime" +
            ")"
    }
}
