package com.evradex.sequence

import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evradex.Duration
import com.evradex.Strings
import com.evradex.binarySearch
import com.evradex.clamp
import com.evradex.clockTime
import com.evradex.seconds
import com.evradex.api.Playlist
import com.evradex.api.RecordPlaylistStartedRequest
import com.evradex.api.RecordSongPlayRequest
import com.evradex.api.RecordSongSkippedRequest
import com.evradex.api.RegenPlaylistRequest
import com.evradex.api.RegenPlaylistResponse
import com.evradex.api.RegenType
import com.evradex.api.Song
import com.evradex.layout.dp
import com.evradex.layout.hide
import com.evradex.layout.show
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SavedPractices
import com.evradex.singleton.SequenceLoader
import com.evradex.singleton.UserPrefs
import com.evradex.widget.AudioPlayer
import java.io.File

class SongController(private var playlists: List<Playlist>, private val sequenceId: String) : SequenceViewController.Controller() {
    lateinit var songSpinner: View
    lateinit var songArtist: TextView
    lateinit var songTitle: TextView
    lateinit var artwork: ImageView
    lateinit var skipSongView: View

    /**
     * The first playlist is the current one and the rest are cached. It is null while a fetch is
     * pending, which stops time updates from touching songs.
     */
    val playlist: Playlist?
        get() = if (fetchingNewPlaylist) null else playlists.firstOrNull()

    private var currentTime: Duration = Duration.zero()

    // Rewinding accumulated since the current playlist started
    private var totalRewindTime = Duration.zero()

    private val songsPlayed = mutableListOf<Song>()
    fun getSongsPlayed(): List<Song> = songsPlayed

    /**
     * There are two players so one song can fade out while the next fades in. The roles swap at
     * each live transition.
     */
    private var player: AudioPlayer = AudioPlayer(SequenceLoader.context)
    private var prevPlayer: AudioPlayer = AudioPlayer(SequenceLoader.context)

    private var isPlaying: Boolean = false

    override fun onViewLoaded() {
        playlist?.let {
            Network.post(RecordPlaylistStartedRequest(playlistId = it.playlistId))
            SavedPractices.save(it)
        }

        updateAttribution()
        player.setVolume(volume)
        prevPlayer.setVolume(volume)
    }

    override fun onTimeChanged(time: Duration, fromTimer: Boolean) {
        // A positive delta means the time moved backwards. Jumps of 0.1s or less count as
        // advancing.
        val delta = currentTime - time
        currentTime = time

        if (delta > 0.1.seconds) {
            onRewind(delta)
        } else {
            onTimeAdvanced(fromTimer)
        }
    }

    override fun onPlay() {
        isPlaying = true
        player.play()
        maybeAddToSongsPlayed()
    }

    override fun onPause() {
        isPlaying = false
        player.pause()
        prevPlayer.pause()
        setVolumeAndCancelFade()
    }

    override fun onExit() { // fade out song
        // Replacing the key stops any running fade, since each fade tick checks it.
        fadeKey = Math.random()
        val startClockTime = clockTime()
        fadeOut(startClockTime = startClockTime, fadeTime = 4.0.seconds, fadeKey = fadeKey, player = player)
        // This waits for the 4s fade-out to finish before stopping and releasing the players.
        App.runAfter(duration = 4.0.seconds) {
            onPause()
            for (p in playlists) {
                SequenceLoader.deletePlaylist(p)
            }
            // Release the AudioPlayers to free resources
            player.release()
            prevPlayer.release()
        }
    }

    fun updateAttribution() {
        // During a fetch the views stay visible and show the spinner, because currentSong is null.
        val isHidden = playlists.isEmpty() && !fetchingNewPlaylist
        listOf<View>(artwork, songArtist, songTitle, skipSongView).forEach { if (isHidden) it.hide() else it.show() }
        if (!isHidden) {
            if (currentSong == null) {
                songSpinner.show()
                skipSongView.hide()

                songTitle.text = null
                songArtist.text = null
                artwork.setImageDrawable(null)
            } else {
                songSpinner.hide()
                skipSongView.show()

                val song = currentSong!!
                songTitle.text = song.title
                songArtist.text = song.artist

                // Decode the artwork off the UI thread
                App.runInBackground {
                    val drawable = RoundedBitmapDrawableFactory.create(
                        App.activity.resources,
                        File(SequenceLoader.songDir, song.artwork).path
                    )
                    drawable.cornerRadius = 4.dp.toFloat()

                    App.runOnUi {
                        artwork.setImageDrawable(drawable)
                    }
                }
            }
        }
    }

    fun skipSong() { // Only skip if we're not fetching a new playlist
        if (!fetchingNewPlaylist) {
            val p = playlist
            if (p != null) {
                currentSong?.let {
                    Network.post(RecordSongSkippedRequest(songId = it.id, playlistId = p.playlistId))
                    currentSong = null
                    goToNextPlaylist(RegenType.SKIP)
                }
            }
        }
    }

    fun onPlaylistTypeChanged(newType: String?, callback: (Boolean) -> Unit) {
        if (fetchingNewPlaylist) {
            App.alert(message = Strings.fetchingPlaylistMessage) {
                App.activity.exitToStartScreen()
                callback(false)
            }
            return
        }
        if (newType == null) {
            for (p in playlists) {
                SequenceLoader.deletePlaylist(p)
            }
            // An empty list with no fetch pending hides the attribution views.
            playlists = listOf()
            currentSong = null
            callback(true)
        } else {
            goToNextPlaylist(RegenType.CHANGE_TYPE, newType, callback)
        }
        updateAttribution()
    }

    private fun goToNextPlaylist(regenType: RegenType, newType: String? = null, callback: ((Boolean) -> Unit)? = null) {
        // A new type is given exactly when the type is being changed
        check((regenType == RegenType.CHANGE_TYPE) == (newType != null))
        // A type change always fetches, since the cached playlists belong to the old type.
        if (regenType != RegenType.CHANGE_TYPE && playlists.size > 1) {
            Logger.logEvent("go_to_next_cached_playlist", mapOf("regenType" to regenType.toString(), "oldPlaylistId" to playlist!!.playlistId, "newPlaylistId" to playlists[1].playlistId))
            SequenceLoader.deletePlaylist(playlist!!)
            playlists = playlists.drop(1)
            onNewPlaylists(regenType)
        } else if (!Network.isOffline()) {
            fetchNewPlaylists(regenType, newType ?: playlist!!.playlistType, callback)
        } else if (regenType == RegenType.SKIP) {
            Logger.logEvent("out_of_cached_music")
            App.alert(message = Strings.outOfCachedMusicMessage) {
                App.activity.exitToStartScreen()
            }
        }
    }

    private var fetchingNewPlaylist = false

    private fun fetchNewPlaylists(regenType: RegenType, type: String, callback: ((Boolean) -> Unit)? = null) {
        Logger.logClick("fetch_new_playlists")
        fetchingNewPlaylist = true
        currentSong = null
        val request = RegenPlaylistRequest(sequenceId = sequenceId, currentTime = currentTime, regenType = regenType, playlistType = type)
        Network.postWithCallback(request) { json ->
            fetchingNewPlaylist = false
            if (json != null) {
                val response = RegenPlaylistResponse(json)
                val errorMessage = response.errorMessage
                if (errorMessage != null) {
                    App.alert(message = errorMessage) {
                        App.activity.exitToStartScreen()
                        // Once the alert is closed, this reloads the song for the current time
                        // from the existing playlist.
                        onTimeAdvanced(fromTimer = false)
                    }
                    callback?.invoke(false)
                } else {
                    for (p in playlists) {
                        SequenceLoader.deletePlaylist(p)
                    }
                    // This is logged before playlists is replaced, so playlist still gives the old
                    // id.
                    Logger.logEvent("fetch_new_playlists", mapOf("regenType" to regenType.toString(), "oldPlaylistId" to playlist?.playlistId, "newPlaylistId" to response.playlists[0].playlistId))
                    playlists = response.playlists
                    // Songs before the current time are dropped, so the first song is the one at
                    // currentTime.
                    trimPlaylist(playlist = playlists.first(), startTime = currentTime)
                    for (p in playlists) {
                        SequenceLoader.downloadPlaylist(p)
                    }
                    onNewPlaylists(regenType)
                    callback?.invoke(true)
                }
            } else {
                App.showConnectionError {
                    App.activity.exitToStartScreen()
                    onTimeAdvanced(fromTimer = false)
                }
                callback?.invoke(false)
            }
        }
    }

    private fun onNewPlaylists(regenType: RegenType) {
        playlist?.let {
            Network.post(RecordPlaylistStartedRequest(playlistId = it.playlistId, type = regenType))
            SequenceLoader.onPlaylistStarted(it)
            SavedPractices.save(it)
            // The rewind allowance is counted per playlist.
            totalRewindTime = Duration.zero()
            onTimeAdvanced(fromTimer = false)
        }
    }

    /**
     * Called on play and when the current song changes
     */
    private fun maybeAddToSongsPlayed() { // called when we start playing a song
        if (isPlaying) {
            playlist?.let { p ->
                currentSong?.let {
                    // Only back-to-back repeats are skipped, so pausing and resuming the same song
                    // records it once.
                    if (songsPlayed.isEmpty() || songsPlayed.last().id != it.id) {
                        songsPlayed.add(it)
                        Network.post(RecordSongPlayRequest(songId = it.id, playlistId = p.playlistId))
                    }
                }
            }
        }
    }

    /**
     * Switches to the song at the current time, crossfading if the song changed while playing
     */
    private fun onTimeAdvanced(fromTimer: Boolean) {
        playlist?.let { playlist ->
            val index = playlist.startTimes.binarySearch(currentTime)
            with(playlist.songs[index]) {
                // On timer ticks nothing happens until the song changes. A manual time change
                // always seeks again.
                if (this != currentSong || !fromTimer) { // Song has changed or time was set manually
                    if (SequenceLoader.isDownloaded(this.file, SequenceLoader.FileType.SONG)) {
                        val start = playlist.startTimes[index]
                        val startTime = currentTime - start

                        if (isPlaying && currentSong != null && fromTimer) { // live transition
                            // Switch out AudioPlayers
                            val tmp = prevPlayer
                            prevPlayer = player
                            player = tmp

                            // A fresh key stops any older fade loop; the local copy identifies
                            // this crossfade.
                            val fadeKey = Math.random().also { fadeKey = it }
                            val startClockTime = clockTime()
                            // The crossfade lasts up to 5s, or less if the old song has played for
                            // less time. For example, if the old player is at 3s, it fades out
                            // over 1.5s and the new song fades in over 1.5s.
                            val fadeTime = clamp(Duration.zero()..5.0.seconds, prevPlayer.getCurrentTime())

                            currentSong = this
                            // The new song is seeked ahead by half the fade, so it is in step with
                            // the timeline when it starts after the fade-out.
                            player.seekTo(startTime + fadeTime / 2)
                            fadeOut(startClockTime = startClockTime, fadeTime = fadeTime / 2, fadeKey = fadeKey, player = prevPlayer)
                            App.runAfter(duration = fadeTime / 2) {
                                if (this@SongController.fadeKey == fadeKey && isPlaying) { // Don't fade in if user paused
                                    player.play()
                                    fadeIn(startClockTime = startClockTime + fadeTime / 2, fadeTime = fadeTime / 2, fadeKey = fadeKey, player = player)
                                }
                            }
                        } else { // not going to fade out of the old song
                            // The setter reloads the file on every assignment, so an unchanged
                            // song is not assigned again.
                            if (currentSong != this) {
                                currentSong = this
                            }
                            player.seekTo(startTime)
                        }

                        if (isPlaying && !player.isPlaying()) {
                            player.play()
                        }
                    } else {
                        currentSong = null
                        if (!isPlaying) { // While paused, retry until the song is downloaded
                            // While playing, timer ticks already retry; while paused, nothing else
                            // would.
                            App.runAfter(0.5.seconds) { onTimeAdvanced(fromTimer) }
                        }
                    }
                }
            }
        }
    }


    private var currentSong: Song? = null
        set(value) {
            field = value
            if (value == null) {
                player.load(null)
            } else {
                player.load(value.file)
                maybeAddToSongsPlayed()
            }
            updateAttribution()
        }

    var volume: Double
        get() = UserPrefs.getDouble("songVolume") ?: App.prefs.defaultVolume
        set(value) {
            UserPrefs.set("songVolume", value)
            setVolumeAndCancelFade()
        }
    private fun setVolumeAndCancelFade() {
        // A key of zero matches no running fade, so every fade stops at its next tick.
        fadeKey = 0.0
        player.setVolume(volume)
        prevPlayer.setVolume(0.0)
    }

    private var fadeKey = 0.0
    private fun fadeIn(startClockTime: Duration, fadeTime: Duration, fadeKey: Double, player: AudioPlayer) {
        if (this@SongController.fadeKey == fadeKey) {
            val delta = clockTime() - startClockTime

            if (delta >= fadeTime) {
                player.setVolume(volume)
            } else {
                val progress = delta / fadeTime
                // The volume rises quadratically, reaching 25% halfway through. It changes in
                // 0.25s steps.
                player.setVolume(volume * progress * progress)
                App.runAfter(duration = 0.25.seconds) { fadeIn(startClockTime, fadeTime, fadeKey, player) }
            }
        }
    }

    private fun fadeOut(startClockTime: Duration, fadeTime: Duration, fadeKey: Double, player: AudioPlayer) {
        if (this@SongController.fadeKey == fadeKey) {
            val delta = clockTime() - startClockTime

            if (delta >= fadeTime) {
                player.setVolume(0.0)
            } else {
                val progress = delta / fadeTime
                // This equals volume * (1 - progress)², so the volume is at 25% halfway through
                // and drops fastest at the start.
                player.setVolume(volume * (1 - progress * (2 - progress)))
                App.runAfter(duration = 0.25.seconds) { fadeOut(startClockTime, fadeTime, fadeKey, player) }
            }
        }
    }

    private fun onRewind(rewindAmount: Duration) {
        playlist?.let { with(it) {
            totalRewindTime += rewindAmount
            // currentTime + rewindAmount is the time before the rewind, so this finds the song
            // that was playing then.
            val startIndex = startTimes.binarySearch(currentTime + rewindAmount)
            val songsLeft = startTimes.size - startIndex

            for (i in startTimes.indices) {
                // The song playing keeps its offset because its start moves back by the full
                // rewind. Each later song gains rewindAmount / songsLeft of play time. For
                // example, with 4 songs left and a 20s rewind, the starts shift by 20, 15, 10 and
                // 5s, so every song lasts 5s longer.
                startTimes[i] -= if (i <= startIndex) rewindAmount else rewindAmount * (startTimes.size - i) / songsLeft
            }
            // Offline, with no cached playlist to fall back on, the fixed rewindTime allowance
            // applies. Otherwise the allowance shrinks as fewer songs remain, up to maxRewind.
            val maxAllowedTime = if (Network.isOffline() && playlists.size == 1) App.prefs.rewindTime else minOf(App.prefs.maxRewind, App.prefs.rewindCurve * songsLeft)

            if (!fetchingNewPlaylist && totalRewindTime > maxAllowedTime) {
                goToNextPlaylist(RegenType.REWIND)
            }
        }}
    }

    companion object {
        fun trimPlaylist(playlist: Playlist, startTime: Duration) {
            val index = playlist.startTimes.binarySearch(startTime)
            // Start times keep their positions on the class timeline; they are not rebased to
            // zero.
            playlist.songs = playlist.songs.drop(index).toMutableList()
            playlist.startTimes = playlist.startTimes.drop(index).toMutableList()
        }
    }
}
