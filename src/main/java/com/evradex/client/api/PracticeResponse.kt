package com.evradex.client.api

import com.evradex.Duration

/**
 * A practice to play: its sequence, its playlist if it has music, and where to start when it is
 * resumed.
 */
data class PracticeResponse(
    val sequence: Sequence,
    val playlist: Playlist?,
    val sequenceStartTime: Duration?,
) : Response
