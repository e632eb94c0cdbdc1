package com.evradex.client.singleton

/**
 * File and download operations on paths relative to the app's download area.
 */
interface FileSystemHelperInterface {
    fun createDirectory(path: String)

    /**
     * Starts a download into [destinationPath] and returns its id; [onComplete] gets the path and
     * the error, if any, once it finishes.
     */
    fun startDownload(url: String, destinationPath: String, onComplete: (String, Error?) -> Unit): Long

    fun cancelDownload(downloadId: Long)

    fun getDownloadTask(downloadId: Long): DownloadTask?

    fun getFileSize(path: String): Long

    /**
     * Names of the files in the directory at [path].
     */
    fun listFiles(path: String): List<String>

    fun deleteFile(path: String)
}
