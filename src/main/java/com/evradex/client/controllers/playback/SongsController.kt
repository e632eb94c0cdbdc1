/*
 * Tracks which song of a music playlist matches the current playback time, and asks the server for
 * a replacement playlist on skip, rewind or a change of playlist type. fetchNewPlaylists is the
 * shared path: it sets the regenerating flag and sends a regen request. On success it swaps in the
 * new playlist, recomputes the current song and reports the playlist start. Setting currentSong
 * records a song play and fires the onSongUpdated callback. While a regen is pending, skips and
 * type changes are refused and currentSongText is null.
 */
package com.evradex.client.controllers.playback

import com.evradex.Duration
import com.evradex.binarySearch
import com.evradex.client.LogEmitter
import com.evradex.client.SequenceSettings
import com.evradex.client.Strings
import com.evradex.client.api.Playlist
import com.evradex.client.api.RecordPlaylistStartedRequest
import com.evradex.client.api.RecordSongPlayRequest
import com.evradex.client.api.RegenPlaylistRequest
import com.evradex.client.api.parseRegenPlaylistResponse
import com.evradex.client.api.RegenType
import com.evradex.client.api.SetSongFeedbackRequest
import com.evradex.client.api.Song
import com.evradex.client.api.SongFeedback
import com.evradex.client.bullet
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network

/**
 * Controls music playlists for a sequence playback.
 */
class SongsController(
    initialPlaylist: Playlist?,
    private val sequenceId: String,
    private val playbackViewController: PlaybackViewController
) : LogEmitter {
    /**
     * Songs reported as played, in order; recordSongPlay skips a song whose id equals the last
     * entry's, so back-to-back repeats are stored once.
     */
    val playedSongs = mutableListOf<Song>()
    var playlist: Playlist? = initialPlaylist
        private set

    init {
        initialPlaylist?.let {
            Network.sendRequest(RecordPlaylistStartedRequest(
                playlistId = it.id,
                offline = playbackViewController.isLocalPractice()))
        }
    }

    /** Playback time in the sequence */
    private val playbackTime: Duration
        get() = playbackViewController.getCurrentTime()

    private var regenerating = false
    private fun fetchNewPlaylists(
        regenType: RegenType,
        rewindAmount: Duration?,
        callback: (Boolean) -> Unit = {},
    ) {
        // Cleared at the top of the response callback before any branch runs, so the failure and
        // error paths also unblock later skips and type changes.
        regenerating = true
        val request =
            RegenPlaylistRequest(
                sequenceId,
                playbackTime.seconds,
                regenType,
                rewindAmount,
                SequenceSettings.getDefaultOptions())
        Network.sendRequestWithCallback(request) { responseText ->
            regenerating = false
            // A null response text counts as a failed request; the block passed to App.showError
            // hides loading and recomputes the song from the unchanged playlist.
            if (responseText == null) {
                App.showError {
                    App.hideLoading()
                    updateCurrentSong()
                }
                callback(false)
            } else {
                val response = parseRegenPlaylistResponse(responseText)
                if (response.errorMessage == null) {
                    logEvent("fetch_new_playlists",
                        mapOf(
                            "regenType" to regenType.toString(),
                            "oldPlaylistId" to playlist?.id,
                            "newPlaylistId" to response.playlist?.id,
                            "rewindAmount" to rewindAmount?.seconds?.toString()))
                    // Replaces the playlist even when the response carries none; a null playlist
                    // then leaves currentSong untouched and makes currentSongText null.
                    playlist = response.playlist
                    updateCurrentSong()
                    playlist?.let {
                        Network.sendRequest(RecordPlaylistStartedRequest(
                            playlistId = it.id,
                            regenType = regenType,
                            offline = playbackViewController.isLocalPractice()))
                    }
                    callback(true)
                } else {
                    App.showAlert(message = response.errorMessage) {
                        App.hideLoading()
                        updateCurrentSong()
                    }
                    callback(false)
                }
            }
        }
    }

    private var currentSong: Song? = null
        set(value) {
            field = value
            if (value != null) {
                recordSongPlay()
            }
            onSongUpdated()
        }

    private var onSongUpdated = {}

    fun setOnSongUpdated(callback: (() -> Unit)?) {
        onSongUpdated = callback ?: {}
    }

    fun skipSong(callback: (Boolean) -> Unit) {
        if (regenerating) {
            callback(false)
        } else {
            val playlist = playlist
            if (playlist != null) {
                // The song being skipped is sent thumbs-down feedback before the replacement
                // playlist is requested.
                currentSong?.let {
                    Network.sendRequest(SetSongFeedbackRequest(it.id, playlist.id, SongFeedback.THUMBS_DOWN))
                }
                fetchNewPlaylists(RegenType.SKIP, null, callback)
            } else {
                callback(false)
            }
        }
    }

    val currentSongText
        get() = currentSong
            ?.takeIf { playlist != null }
            ?.takeIf { !regenerating }
            ?.let { song -> "${song.title} ${bullet()}\ufe0e ${song.artist}" }

    fun updateCurrentSong() {
        playlist?.let {
            // The index found in startTimes is used directly on songs, so the two lists must be
            // aligned and the index must be in range.
            val index = binarySearch(it.startTimes, playbackTime)
            val song = it.songs[index]
            // Assigning only on change keeps the setter from recording another play and firing the
            // callback again for the same song.
            if (song != currentSong) {
                currentSong = song
            }
        }
    }

    fun rewind(amount: Duration, callback: (Boolean) -> Unit) {
        if (playlist == null) {
            callback(false)
        } else {
            fetchNewPlaylists(RegenType.REWIND, amount, callback)
        }
    }

    fun onPlaylistSettingChanged(callback: (Boolean) -> Unit) {
        if (regenerating) {
            // A change made during a pending regen is refused; the callback gets false only from
            // the alert's completion block.
            App.showAlert(message = Strings.changePlaylistTypeMessage) {
                App.hideLoading()
                callback(false)
            }
        } else {
            fetchNewPlaylists(RegenType.CHANGE_TYPE, null, callback)
        }
    }

    fun recordSongPlay() {
        // Plays are recorded only while the player is playing and a playlist exists.
        if (playbackViewController.isPlaying()) {
            playlist?.let { playlist ->
                currentSong?.takeUnless { playedSongs.lastOrNull()?.id == it.id }?.also {
                    playedSongs.add(it)
                    Network.sendRequest(RecordSongPlayRequest(it.id, playlist.id))
                }
            }
        }
    }
}
