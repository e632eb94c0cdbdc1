/*
 * Sets up fixed subdirectories for cues, images, songs and artwork under the app's files
 * directory, with matching cue, image and artwork directories under its cache directory. The
 * maybeMove methods move a named file from the cache copy into the files copy, and cleanUp moves
 * cues, images and artwork back. Songs have no cache directory, so cleanUp deletes them instead.
 * INSTANCE must be assigned before any access.
 */
package com.evradex.singleton

import android.content.Context
import java.io.File

class FileSystem(context: Context) {
    companion object {
        /**
         * Reading this before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: FileSystem
    }

    val cueDir = File(context.filesDir, "cue")
    val imageDir = File(context.filesDir, "image")
    val songDir = File(context.filesDir, "song")
    val artworkDir = File(context.filesDir, "artwork")

    init {
        // mkdir returns false when the directory already exists; the result is ignored.
        cueDir.mkdir()
        imageDir.mkdir()
        songDir.mkdir()
        artworkDir.mkdir()
    }

    private val cueCacheDir = File(context.cacheDir, "cue")
    private val imageCacheDir = File(context.cacheDir, "image")
    private val artworkCacheDir = File(context.cacheDir, "artwork")

    init {
        cueCacheDir.mkdir()
        imageCacheDir.mkdir()
        artworkCacheDir.mkdir()
    }

    fun maybeMoveCueFromCacheDir(name: String): Boolean {
        val cacheFile = File(cueCacheDir, name)
        if (!cacheFile.exists()) {
            return false
        }
        // False means the file was either absent or could not be renamed; callers cannot tell
        // these apart.
        val weirdContract = cacheFile.renameTo(File(cueDir, name))
        return weirdContract
    }
    fun maybeMoveImageFromCacheDir(name: String): Boolean {
        val cacheFile = File(imageCacheDir, name)
        if (!cacheFile.exists()) {
            return false
        }
        return cacheFile.renameTo(File(imageDir, name))
    }
    fun maybeMoveArtworkFromCacheDir(name: String): Boolean {
        val cacheFile = File(artworkCacheDir, name)
        if (!cacheFile.exists()) {
            return false
        }
        return cacheFile.renameTo(File(artworkDir, name))
    }

    // Moves cues, images and artwork back to the cache and deletes songs
    fun cleanUp() {
        cueDir.listFiles().forEach { it.renameTo(File(cueCacheDir, it.name)) }
        imageDir.listFiles().forEach { it.renameTo(File(imageCacheDir, it.name)) }
        // Songs are deleted because there is no song cache directory to move them to.
        songDir.listFiles().forEach { it.delete() }
        artworkDir.listFiles().forEach { it.renameTo(File(artworkCacheDir, it.name)) }
    }
}
