/*
 * DownloadTask wraps one DownloadManager entry by id and queries its row again on every read of
 * progress, isCancelled or getError. queryCursor returns null once the entry no longer exists, and
 * each reader treats that as cancellation. Each cursor is closed through use.
 */
package com.evradex.client.singleton

import android.app.DownloadManager
import android.database.Cursor

class DownloadTask(private val downloadManager: DownloadManager, val downloadId: Long, private val url: String, val destinationPath: String, val onComplete: (String, Error?) -> Unit) {
    private fun queryCursor(): Cursor? {
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        // An empty cursor is closed here because the caller only closes non-null results.
        return if (cursor.moveToFirst()) cursor else { cursor.close(); null }
    }

    val progress: Double
        get() {
            val cursor = queryCursor()
            return cursor?.use {
                val bytesSoFar = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)).toDouble()
                val totalBytes = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)).toDouble()
                // For example, 512 of 1024 bytes gives 0.5, and a missing row gives -1.0.
                bytesSoFar / totalBytes
            } ?: -1.0
        }

    val isCancelled: Boolean
        get() = queryCursor()?.use { false } ?: true

    fun getError(): Error? {
        val cursor = queryCursor()
        if (cursor != null) { 
            return cursor.use { if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                Error("Download Failed: " + cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)))
            } else {
                null
            } }
        } else {
            // A missing row means the entry was removed, so it is reported as cancelled.
            return Error("Download Cancelled")
        }
    }

    fun cancel() {
        downloadManager.remove(downloadId)
    }
}
