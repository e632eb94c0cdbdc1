package com.evradex.client

import com.evradex.Duration

interface MediaPlayer {
	val position: Double
	var volume: Double
	val isLooping: Boolean
	val duration: Double
	val isPrepared: Boolean
	fun setOnCompletion(onCompletion: () -> Unit)
	fun setFile(uri: CommonUri, wakeMode: Duration? = null)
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
	fun seekTo(position: Double)
	fun release()
	fun pause()
	fun play()
}
