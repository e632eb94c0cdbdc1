/*
 * Preloads one media player per (type id, option id) pair so takeSample can hand out a ready
 * sample and then preload the next one. Both maps are file-level state; a taken player belongs to
 * the caller, and the other methods release the players they drop.
 */
package com.evradex.client

import com.evradex.client.api.RecordSongPlayRequest
import com.evradex.client.api.SongSample
import com.evradex.client.singleton.Network

private val playCounts = mutableMapOf<Pair<Int, Int>, Int>()
private val players = mutableMapOf<Pair<Int, Int>, Pair<MediaPlayer, SongSample?>>()

object MediaSampleManager {


	private fun startSample(typeId: Int, optionId: Int): Boolean {
		val option = SequenceSettings
			.getOptions(typeId)
			.find { it.id == optionId }
			?: return false

		// A fixed sampleAudioFile wins; otherwise the play count picks the song sample, so once
		// the count passes the list end nothing loads.
		val options: Pair<String, SongSample?> = option.sampleAudioFile
			?.let { it to null }
			?: option.songSamples.getOrNull(playCounts[typeId to optionId] ?: 0)
			?.let { it.fileName to it }
			?: return false

		val (file, sample) = options

		val player = (players[typeId to optionId]?.first ?: createMediaPlayer())
			.apply { setFile(CommonUri(file)) }
		players[typeId to optionId] = player to sample

		return true
	}

	fun takeSample(typeId: Int, optionId: Int): Pair<MediaPlayer, SongSample?>? {
		if (players[typeId to optionId] == null && !startSample(typeId, optionId)) {
			return null
		}

		val pair = players.remove(typeId to optionId)!!
		val (player, sample) = pair
		if (sample != null) {
			Network.sendRequest(RecordSongPlayRequest(songId = sample.songId, playlistId = null))
			// Example: count 0 hands out songSamples[0], then becomes 1, and the next line
			// preloads songSamples[1].
			playCounts[typeId to optionId] = (playCounts[typeId to optionId] ?: 0) + 1
		}
		startSample(typeId, optionId)
		return pair
	}

	fun restart() {
		playCounts.clear()
		players.values.forEach { pair ->
			pair.first.release()
		}
		players.clear()

		SequenceSettings.getSelectorTypeIds().forEach { typeId ->
			val optionId = SequenceSettings.getSelectedOptionIdForType(typeId) ?: return@forEach
			startSample(typeId, optionId)
		}
	}

	fun stopOthers(typeId: Int) {
		val keep = SequenceSettings.getSelectedOptionIdForType(typeId)
		players.toList().forEach { (hash, _) ->
			if (hash.first != typeId || keep != null && hash.second == keep) {
				return@forEach
			}
			players.remove(hash)!!.first.release()
		}
	}

	fun startAll(typeId: Int) {
		SequenceSettings.getOptions(typeId).forEach { option ->
			startSample(typeId, option.id)
		}
	}

	fun stopAll() {
		players.values.forEach { pair ->
			pair.first.release()
		}
		players.clear()
	}
}
