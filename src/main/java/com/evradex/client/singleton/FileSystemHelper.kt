package com.evradex.client.singleton

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import java.io.File

/**
 * Starts DownloadManager downloads into paths under the public Downloads directory, keeps one
 * DownloadTask per id, and learns of completion through a broadcast receiver that is registered
 * when the object first initializes. On completion the task leaves the map and its callback runs
 * on the main thread with the destination path and any error, unless its entry no longer exists.
 * Initialization reads activity, so activity must be assigned first.
 */
object FileSystemHelper : FileSystemHelperInterface {
    private val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private var downloadTasks = mutableMapOf<Long, DownloadTask>()
    private val onDownloadComplete = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // Ids that are not in the map, including downloads this object did not start, are
            // ignored.
            val downloadTask = downloadTasks[downloadId]
            if (downloadTask != null) {
                // Removed before the callback, so a second broadcast for the same id finds no
                // task.
                downloadTasks.remove(downloadId)
                if (!downloadTask.isCancelled) {
                    App.runOnMainThread {
                        downloadTask.onComplete(downloadTask.destinationPath, downloadTask.getError())
                    }
                }
            }
        }
    }

    init {
        activity.registerReceiver(
            onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    override fun cancelDownload(downloadId: Long) {
        getDownloadTask(downloadId)?.let {
            it.cancel()
            // With the entry gone from the map, a later completion broadcast finds no task and
            // onComplete never runs.
            downloadTasks.remove(it.downloadId)
        }
    }

    override fun createDirectory(path: String) {
        getFile(path).mkdir()
    }

    override fun startDownload(url: String, destinationPath: String, onComplete: (String, Error?) -> Unit): Long {
        val file = getFile(destinationPath)
        // The destination is given as a file URI built from the path under Downloads.
        val request = DownloadManager.Request(Uri.parse(url)).setTitle("Offline Practice").setDestinationUri(Uri.parse("file://" + file.path))
        val downloadId = downloadManager.enqueue(request)
        downloadTasks[downloadId] = DownloadTask(downloadManager, downloadId, url, destinationPath, onComplete)
        return downloadId
    }

    fun getFile(path: String) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), path)

    override fun getDownloadTask(downloadId: Long) = downloadTasks[downloadId]

    override fun getFileSize(path: String) = getFile(path).length()

    /**
     * File.listFiles gives null when the path is not a readable directory, which yields an empty
     * list.
     */
    override fun listFiles(path: String): List<String> = getFile(path).listFiles()?.map { it.name } ?: listOf<String>()

    override fun deleteFile(path: String) {
        getFile(path).delete()
    }
}
