package com.evradex.client

import com.evradex.Duration

interface MediaPlayer {
	val position: Duration
	var volume: Double
	val isLooping: Boolean
	val duration: Duration
	val isPrepared: Boolean
	fun setOnCompletion(onCompletion: () -> Unit)
	/**
	 * A non-null startTime is where playback of the new file begins; a null file clears the source.
	 */
	fun setFile(file: CommonUri?, startTime: Duration? = null)
	val isPlaying: Boolean
	/**
	 * The choice is based on isPlaying at the moment of the call.
	 */
	fun switchState() {
		if (isPlaying) {
			pause()
		} else {
			play()
		}
	}

	fun reset()
	fun seekTo(time: Duration)
	fun release()
	fun pause()
	fun play()
}
