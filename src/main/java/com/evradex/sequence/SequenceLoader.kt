/*
 * Downloads the cue, image, song and artwork files a sequence needs into local directories,
 * skipping any already on disk or movable out of the cache. The constructor records the files
 * already present, then starts a fixed number of request chains on a request thread. Each chain
 * picks its next file in load and fetches it through loadFile; the bytes are written on a response
 * thread, and the chain then posts itself back to continue. When a playlist exists, chain 0
 * alternates artwork and song while the other chains take cues and images in time order.
 */
package com.evradex.sequence

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.android.volley.Request
import com.evradex.proto.Sequence
import com.evradex.singleton.App
import com.evradex.singleton.FileSystem
import com.evradex.singleton.Network
import com.evradex.singleton.Util
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.Collections
import kotlin.math.min

class SequenceLoader(val sequence: Sequence) {
    // IO threads
    private val requestHandler: Handler
    /**
     * Every call to load is posted to the request thread's looper, so the indices and
     * artworkLoaded are changed there; disk writes happen on the response thread.
     */
    private val responseHandler: Handler

    // State
    private var cueIndex = 0
    private var imageIndex = 0
    /**
     * These sets are synchronized because they are filled on the response thread and in the
     * constructor, while the is...Loaded methods read them from their callers' threads.
     */
    private val loadedCues: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    private val loadedImages: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    private val loadedSongs: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    private val loadedArtwork: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    private var songIndex = 0
    /**
     * This flag is true once the current song's artwork has been requested, so the next pass on
     * chain 0 requests the song itself.
     */
    private var artworkLoaded = false

    // Shutdown
    private var cancelled = false
    /**
     * Each chain has one slot holding its latest download, so that cancel and
     * onPlaylistRegenerated can abort it.
     */
    private val requests: Array<Request<*>?>

    init {
        val requestThread = HandlerThread("LoadingRequestThread")
        requestThread.start()
        requestHandler = Handler(requestThread.looper)
        val responseThread = HandlerThread("LoadingResponseThread")
        responseThread.start()
        responseHandler = Handler(responseThread.looper)

        requests = arrayOfNulls(App.MANIFEST.numConcurrentLoadingRequests)

        // check for files already on disk

        for (cue in sequence.cues) {
            val cueFile = File(FileSystem.INSTANCE.cueDir, cue)
            if (cueFile.exists() || FileSystem.INSTANCE.maybeMoveCueFromCacheDir(cue)) loadedCues.add(cue)
        }

        for (image in sequence.images) {
            val imageFile = File(FileSystem.INSTANCE.imageDir, image)
            if (imageFile.exists() || FileSystem.INSTANCE.maybeMoveImageFromCacheDir(image)) loadedImages.add(image)
        }

        addCachedSongsAndArtwork()

        for (i in 0 until App.MANIFEST.numConcurrentLoadingRequests) {
            // Each chain keeps its index for its whole lifetime, so N concurrent requests means N
            // files downloading in parallel.
            requestHandler.post { load(i) }
        }
    }

    private fun addCachedSongsAndArtwork() {
        for (song in sequence.playlist?.songs ?: emptyList()) {
            val songFile = File(FileSystem.INSTANCE.songDir, song.file)
            if (songFile.exists()) loadedSongs.add(song.file)
            val artworkFile = File(FileSystem.INSTANCE.artworkDir, song.artwork)
            if (artworkFile.exists() || FileSystem.INSTANCE.maybeMoveArtworkFromCacheDir(song.artwork)) loadedArtwork.add(song.artwork)
        }
    }

    /** Loads the next unloaded song or artwork (request 0 with a playlist), otherwise the next cue or image */
    private fun load(requestIndex: Int) {
        // With a playlist, chain 0 never loads cues or images.
        if (requestIndex == 0 && sequence.playlist != null) {
            if (songIndex < sequence.playlist!!.startTimes.size) {
                // Artwork is requested before its song, and songIndex advances only after the
                // song: for song 2 the order is artwork(2), song(2), then artwork(3).
                if (artworkLoaded) {
                    loadFile(sequence.playlist!!.songs[songIndex].file, FileType.SONG, requestIndex)
                    songIndex += 1
                    artworkLoaded = false
                } else {
                    loadFile(sequence.playlist!!.songs[songIndex].artwork, FileType.ARTWORK, requestIndex)
                    artworkLoaded = true
                }
            } else {
                Log.d("SequenceLoader", "Finished loading songs")
            }
        } else {
            // An exhausted list reports Double.MAX_VALUE so the other list wins, and ties go to
            // the cue. E.g. imageTimes [1.0, 5.0] and cueTimes [2.0] load image 1.0, cue 2.0, then
            // image 5.0, and the next pass logs that loading is finished.
            val imageTime = if (imageIndex < sequence.imageTimes.size) sequence.imageTimes[imageIndex] else Double.MAX_VALUE
            val cueTime = if (cueIndex < sequence.cueTimes.size) sequence.cueTimes[cueIndex] else Double.MAX_VALUE
            if (imageTime < cueTime) {
                loadFile(sequence.images[imageIndex], FileType.IMAGE, requestIndex)
                imageIndex += 1
            } else if (cueTime < Double.MAX_VALUE) {
                loadFile(sequence.cues[cueIndex], FileType.CUE, requestIndex)
                cueIndex += 1
            } else {
                Log.d("SequenceLoader", "Finished loading cues and images")
            }
        }
    }

    private fun loadFile(file: String, fileType: FileType, requestIndex: Int) {
        // Once the loader is cancelled the chain ends here, including any pending retries.
        if (cancelled) return

        val loadedFiles: MutableSet<String> = getLoadedFiles(fileType)
        // A file that is already loaded is skipped without a network call, and the chain moves
        // straight on to the next file.
        if (loadedFiles.contains(file)) {
            requestHandler.post { load(requestIndex) }
        } else {
            requests[requestIndex] = Network.INSTANCE.download(getUrlPrefix(fileType) + file) { responseBytes: ByteArray? ->
                responseHandler.post {
                    if (responseBytes == null) {
                        // A null response counts as a failed download, and the same file is
                        // retried on the same chain after one second.
                        requestHandler.postDelayed({ loadFile(file, fileType, requestIndex) }, 1000)
                    } else {
                        val f = File(getDir(fileType), file)
                        // If the file already exists on disk, the bytes are discarded and the file
                        // is only marked loaded.
                        if (!f.exists()) {
                            // write file to disk
                            try {
                                FileOutputStream(f).use { fileOutputStream ->
                                    val channel = fileOutputStream.channel
                                    val buffer = ByteBuffer.wrap(responseBytes)
                                    // A channel write may take only part of the buffer, so it
                                    // repeats until nothing remains; force then flushes the data
                                    // to storage before the file is marked loaded.
                                    while (buffer.hasRemaining()) {
                                        channel.write(buffer)
                                    }
                                    channel.force(true)
                                    channel.close()
                                }
                            } catch (e: Exception) {
                                // The partial file is removed so that the exists checks never
                                // treat it as complete.
                                f.delete()
                                requestHandler.postDelayed({ loadFile(file, fileType, requestIndex) }, 1000)
                                return@post
                            }
                        }
                        // The file is marked loaded before load is posted, so any later pass over
                        // the same name skips the download.
                        loadedFiles.add(file)
                        requestHandler.post { load(requestIndex) }
                    }
                }
            }
        }
    }

    private fun getUrlPrefix(type: FileType) = when (type) {
        FileType.CUE -> App.MANIFEST.cueUrl
        FileType.IMAGE -> App.MANIFEST.imageUrl
        FileType.SONG -> App.MANIFEST.songUrl
        FileType.ARTWORK -> App.MANIFEST.artworkUrl
    }

    private fun getDir(type: FileType) = when (type) {
        FileType.CUE -> FileSystem.INSTANCE.cueDir
        FileType.IMAGE -> FileSystem.INSTANCE.imageDir
        FileType.SONG -> FileSystem.INSTANCE.songDir
        FileType.ARTWORK -> FileSystem.INSTANCE.artworkDir
    }

    private fun getLoadedFiles(type: FileType) = when (type) {
        FileType.CUE -> loadedCues
        FileType.IMAGE -> loadedImages
        FileType.SONG -> loadedSongs
        FileType.ARTWORK -> loadedArtwork
    }

    enum class FileType { IMAGE, CUE, SONG, ARTWORK }

    /* SHUTDOWN */
    fun cancel() {
        // Setting the flag stops loadFile from starting new downloads; quitSafely lets messages
        // that are already due run but drops delayed ones such as retries.
        cancelled = true
        for (i in requests.indices) {
            val r = requests[i]
            r?.cancel()
        }
        requestHandler.looper.quitSafely()
        responseHandler.looper.quitSafely()
        FileSystem.INSTANCE.cleanUp()
    }

    /**
     * This is the smaller start time of the next cue and the next image not yet requested, and
     * past a list's end its last entry is used. E.g. imageIndex 1 of [1.0, 5.0] and cueIndex 1 of
     * [2.0] give min(5.0, 2.0) = 2.0.
     */
    val loadedSequenceTime: Double
        get() = min(
            if (sequence.imageTimes.isEmpty()) Double.MAX_VALUE else sequence.imageTimes[min(imageIndex, sequence.imageTimes.size - 1)],
            if (sequence.cueTimes.isEmpty()) Double.MAX_VALUE else sequence.cueTimes[min(cueIndex, sequence.cueTimes.size - 1)]
        )

    fun onPlaylistRegenerated(sequenceTime: Double) {
        requestHandler.post {
            // cancel in progress song request, if there is one
            requests[0]?.cancel()
            // Chain 0 jumps to the index Util.binarySearch finds in startTimes for sequenceTime
            // minus globalSongRewindLimit, and artworkLoaded is reset so that song's artwork is
            // requested first.
            songIndex = Util.binarySearch(sequence.playlist!!.startTimes, sequenceTime - App.MANIFEST.globalSongRewindLimit)
            artworkLoaded = false
            // Rescanning the disk counts songs and artwork written since construction as loaded,
            // so they are not downloaded again.
            addCachedSongsAndArtwork()
            load(0)
        }
    }

    fun isCueLoaded(fileName: String): Boolean = loadedCues.contains(fileName)

    fun isImageLoaded(fileName: String): Boolean = loadedImages.contains(fileName)

    fun isSongLoaded(fileName: String): Boolean = loadedSongs.contains(fileName)

}
