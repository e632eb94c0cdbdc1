package com.evradex.client

/**
 * The first and last flags are ignored; only loop reaches the player.
 */
actual fun createMediaPlayer(first: Boolean, loop: Boolean, last: Boolean): MediaPlayer = AndroidMediaPlayer(loop)
