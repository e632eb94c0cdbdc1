/*
 * Builds every media player as an AndroidMediaPlayer, passing the loop flag.
 */
package com.evradex.client

fun createMediaPlayer(first: Boolean = false, loop: Boolean = false, last: Boolean = false): MediaPlayer = AndroidMediaPlayer(loop)
