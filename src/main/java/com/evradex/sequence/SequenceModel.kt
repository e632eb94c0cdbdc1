/*
 * Tracks the playback position in a practice sequence and turns each change of time into listener
 * callbacks for cue, name, image, song and countdown changes. Setting time binary-searches each
 * timeline array and notifies only when the cached index moves. Rewinds either pull the remaining
 * song start times back or, past a limit, ask the server for a new playlist. play() starts a timer
 * that reschedules itself every 40 ms and derives time from the wall clock; pause() stops it and
 * posts progress.
 */
package com.evradex.sequence

import com.evradex.proto.Playlist
import com.evradex.proto.RecordProgressRequest
import com.evradex.proto.RecordSongPlayRequest
import com.evradex.proto.RegenPlaylistRequest
import com.evradex.proto.RegenType
import com.evradex.proto.Sequence
import com.evradex.proto.Song
import com.evradex.singleton.App
import com.evradex.singleton.Network
import com.evradex.singleton.SequenceOptions
import com.evradex.singleton.Util
import kotlin.math.ceil
import kotlin.math.min

class SequenceModel(val loader: SequenceLoader, private val listener: Listener) {

    interface Listener {
        fun onTimeChanged()
        fun onCueChanged()
        fun onNameChanged()
        fun onImageChanged()
        fun onSongChanged()
        fun onCountdownStateChanged(active: Boolean)
        fun onCountdownSecondsChanged(seconds: Int)
    }

    val sequence: Sequence = loader.sequence
    var time = sequence.startTime
        set(value) {
            // Rewind accounting applies only when moving backwards, a playlist exists and no
            // regeneration is pending.
            if (value < field &&
                    sequence.playlist != null &&
                    !fetchingNewPlaylist) {
                val rewindTime = field - value
                totalRewindTime += rewindTime
                // Counts the current song and every later one.
                val numSongsLeft = sequence.playlist!!.startTimes.size - songIndex
                // With a global limit of 60, a per-song limit of 10 and 3 songs left, the limit is
                // 30 seconds.
                val limit = min(
                        App.MANIFEST.globalSongRewindLimit,
                        App.MANIFEST.rewindPerSongLeftLimit * numSongsLeft
                )
                if (totalRewindTime > limit) {
                    // The field is assigned before regenPlaylist because the request reads time.
                    field = value
                    regenPlaylist(RegenType.REWIND)
                } else {
                    // Spread the rewind over the start times of the remaining songs
                    for (i in 0..(numSongsLeft - 1)) {
                        // A 6-second rewind over 3 songs shifts their starts by 6, 4 and 2, so the
                        // current song's elapsed time stays unchanged.
                        val timeDiff = rewindTime * (numSongsLeft - i).toDouble() / numSongsLeft
                        sequence.playlist!!.startTimes[songIndex + i] =
                                sequence.playlist!!.startTimes[songIndex + i] - timeDiff
                    }
                }
            }
            field = value
            val cueIndex = Util.binarySearch(sequence.cueTimes, value)
            // Each listener call fires only when its index actually changes.
            if (this.cueIndex != cueIndex) {
                this.cueIndex = cueIndex
                listener.onCueChanged()
            }
            val nameIndex = Util.binarySearch(sequence.nameTimes, value)
            if (this.nameIndex != nameIndex) {
                this.nameIndex = nameIndex
                listener.onNameChanged()
            }
            val imageIndex = Util.binarySearch(sequence.imageTimes, value)
            if (this.imageIndex != imageIndex) {
                this.imageIndex = imageIndex
                listener.onImageChanged()
            }
            if (sequence.playlist != null) {
                val songIndex = Util.binarySearch(sequence.playlist!!.startTimes, value)
                if (this.songIndex != songIndex) {
                    this.songIndex = songIndex
                    // Runs before onSongChanged so songsPlayed already includes the new song.
                    maybeAddToSongsPlayed()
                    listener.onSongChanged()
                }
            }
            countdownIndex = Util.binarySearch(sequence.countdownStartTimes, time)
            // Active within [start, start + length): a start of 100 with a length of 10 is active
            // from 100 up to but not including 110.
            val countdownActive = !(time < sequence.countdownStartTimes[countdownIndex] ||
                    time - sequence.countdownStartTimes[countdownIndex] >=
                    sequence.countdownLengths[countdownIndex])
            if (this.countdownActive != countdownActive) {
                this.countdownActive = countdownActive
                listener.onCountdownStateChanged(this.countdownActive)
            }
            // Computed after countdownActive is updated, since countdownSecondsLeft reads it.
            val countdownSeconds = countdownSecondsLeft()
            if (this.countdownSeconds != countdownSeconds) {
                this.countdownSeconds = countdownSeconds
                listener.onCountdownSecondsChanged(this.countdownSeconds)
            }
            listener.onTimeChanged()
        }

    /**
     * These are computed from startTime directly, because the initializer does not run the time
     * setter.
     */
    private var cueIndex = Util.binarySearch(sequence.cueTimes, time)
    private var nameIndex = Util.binarySearch(sequence.nameTimes, time)
    private var imageIndex = Util.binarySearch(sequence.imageTimes, time)
    internal var songIndex =
            if (sequence.playlist == null) 0 else Util.binarySearch(sequence.playlist!!.startTimes, time)
    private var countdownIndex = Util.binarySearch(sequence.countdownStartTimes, time)

    var isPlaying = false
        private set

    fun play() {
        // Wall-clock seconds as a Double, matching sequence time units.
        animationStartTime = System.currentTimeMillis() / 1000.0
        animationStartSequenceTime = time
        isPlaying = true
        maybeAddToSongsPlayed()
        timerStep()
    }

    private fun timerStep() {
        if (isPlaying) {
            // Each tick goes through the time setter, so all callbacks fire from here.
            time = animationStartSequenceTime + System.currentTimeMillis() / 1000.0 - animationStartTime
            App.INSTANCE.runInMainAfter(40, { timerStep() })
        }
    }

    fun pause() {
        isPlaying = false
        // Reports the span from the sequence time at the last play() to the current time, with no
        // response handler.
        Network.INSTANCE.post(
                RecordProgressRequest(
                        sequence.practiceId,
                        animationStartSequenceTime,
                        time
                ),
                null
        )
    }

    fun getTotalTime() = sequence.snapTimes[sequence.snapTimes.size - 1]

    /**
     * Returns false only when it is too early to skip; while a regeneration is pending it returns
     * true without sending another request.
     */
    fun skipSong(): Boolean {
        if (!fetchingNewPlaylist) {
            if (time < sequence.playlist!!.minSequenceTimeToSkip) {
                return false
            } else {
                regenPlaylist(RegenType.SKIP)
            }
        }
        return true
    }

    fun changePlaylistType() {
        // A null type clears the playlist locally with no network request.
        if (SequenceOptions.playlistType.value == null) {
            sequence.playlist = null
        } else {
            regenPlaylist(RegenType.CHANGE_TYPE)
        }
    }

    internal fun regenPlaylist(regenType: RegenType) {
        // Set first so getCurrentSong returns null during the onSongChanged callback below.
        fetchingNewPlaylist = true
        totalRewindTime = 0.0
        listener.onSongChanged()
        Network.INSTANCE.post(
                RegenPlaylistRequest(
                        sequence.practiceId,
                        time,
                        regenType,
                        SequenceOptions.playlistType.value!!
                )
        ) {
            // On a null response it retries after 2000 ms with the same type, and
            // fetchingNewPlaylist stays true until a response succeeds.
            if (it != null) {
                sequence.playlist = Playlist(it)
                // Assigned directly, so onSongChanged does not fire here; the loader is told
                // instead.
                songIndex = Util.binarySearch(sequence.playlist!!.startTimes, time)
                loader.onPlaylistRegenerated(time)
                fetchingNewPlaylist = false
                // Called after the flag is cleared, because getCurrentSong returns null while
                // fetching.
                maybeAddToSongsPlayed()
            } else {
                App.INSTANCE.runInMainAfter(2000, { regenPlaylist(regenType) })
            }
        }
    }

    fun getCurrentCue() = sequence.cues[cueIndex]
    fun getCurrentCueTime() = time - sequence.cueTimes[cueIndex]
    fun getCurrentImage() = sequence.images[imageIndex]
    /**
     * Returns null while a new playlist is being fetched, even if the old one is still present.
     */
    fun getCurrentSong() = if (sequence.playlist == null || fetchingNewPlaylist)
        null else sequence.playlist!!.songs[songIndex]
    fun getCurrentSongTime() = time - sequence.playlist!!.startTimes[songIndex]
    fun getCurrentEnglishName() = sequence.englishNames[nameIndex]
    fun getCurrentSanskritName() = sequence.sanskritNames[nameIndex]
    /**
     * The fraction of the countdown elapsed: a start of 100 with a length of 10 gives 0.4 at time
     * 104, and 1.0 when inactive.
     */
    fun getCountdownProportion() =
            if (!countdownActive) 1.0 else
                (time - sequence.countdownStartTimes[countdownIndex]) /
                        sequence.countdownLengths[countdownIndex]

    private fun countdownSecondsLeft() =
            if (!countdownActive)
                /**
                 * ceil rounds partial seconds up, so 5.8 seconds left reports 6.
                 */
                1
            else
                ceil(sequence.countdownLengths[countdownIndex] -
                        (time - sequence.countdownStartTimes[countdownIndex])).toInt()
    val songsPlayed: List<Song>
        get() = songsPlayedList

    /**
     * The wall-clock time and the sequence time captured at play(); timerStep adds their elapsed
     * difference.
     */
    private var animationStartTime = 0.0
    private var animationStartSequenceTime = 0.0

    private val songsPlayedList: MutableList<Song> = mutableListOf()

    internal var fetchingNewPlaylist = false
    private var countdownActive = false
    private var countdownSeconds = 0

    /**
     * Records a song only while playing, and skips it when it has the same id as the last entry,
     * so each song is posted once per consecutive run.
     */
    internal fun maybeAddToSongsPlayed() {
        if (!isPlaying) return
        val song = getCurrentSong() ?: return
        if (songsPlayedList.isEmpty() || songsPlayedList[songsPlayedList.size - 1].id != song.id) {
            songsPlayedList.add(song)
            Network.INSTANCE.post(
                    RecordSongPlayRequest(
                            song.id,
                            sequence.practiceId
                    ),
                    null
            )
        }
    }

    /**
     * Backward movement accumulated since the last regeneration, which resets it to zero.
     */
    private var totalRewindTime = 0.0
}
