/*
 * Tracks finished offline practices and downloads still under way, saving both lists as JSON in
 * UserPrefs and refreshing OfflinePracticesPage as they change. requestPractice fetches a practice
 * and its offline URL, then starts the file download at once. It then polls the server's stitch
 * progress every pollInterval, and once stitching reaches 1.0 it polls the local download task.
 * The download's completion callback turns the in-progress entry into an OfflinePractice, or drops
 * it and alerts the user. At startup, init deletes mp4 files that have no saved practice and
 * restarts every saved in-progress download.
 */
package com.evradex.client

import com.evradex.Duration
import com.evradex.getJSON
import com.evradex.client.api.CancelStitchRequest
import com.evradex.client.api.OfflineUrlResponse
import com.evradex.client.api.Playlist
import com.evradex.client.api.PracticeRequest
import com.evradex.client.api.parsePracticeResponse
import com.evradex.client.api.Sequence
import com.evradex.client.api.StitchProgressRequest
import com.evradex.client.api.StitchProgressResponse
import com.evradex.client.controllers.playback.PlaybackUtil
import com.evradex.client.controllers.start.OfflinePracticesPage
import com.evradex.client.singleton.App
import com.evradex.client.singleton.DownloadTask
import com.evradex.client.singleton.FileSystem
import com.evradex.client.singleton.FileSystemHelper
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.Platform
import com.evradex.client.singleton.UserPrefs
import kotlinx.serialization.Serializable

object OfflinePractices : LogEmitter {
    /**
     * Relative folder holding one file per practice, named "<sequence id>.mp4".
     */
    private val directory: String = "offlinePractices"

    /**
     * Delay between stitch polls and download polls, and before retrying a poll that was skipped
     * because the app was in the background.
     */
    private val pollInterval: Duration = Duration(1.0)

    /**
     * A finished download. Lists of these are stored under Key.OfflinePractices, so changing its
     * fields changes how saved data decodes.
     */
    @Serializable
    data class OfflinePractice(
            val sequence: Sequence,
            val playlist: Playlist?,
            val filePath: String,
            val primaryText: String,
            val secondaryText: String
    )
    /**
     * Read once, when the object is first used. A missing preference or a decoded null both give
     * an empty list. Only savePractices assigns it.
     */
    var practices: List<OfflinePractice> = run {
        UserPrefs.getString(Key.OfflinePractices)?.let {
            getJSON().decodeFromString<List<OfflinePractice>?>(it)
        } ?: listOf()
    }
        private set


    /**
     * A download that is stitching or downloading. Every update and lookup matches entries by url.
     * downloadId is replaced whenever beginDownload restarts the file transfer.
     */
    @Serializable
    data class DownloadInProgress(
            val sequence: Sequence,
            val playlist: Playlist?,
            val stitchProgress: Double,
            val downloadProgress: Double,
            val downloadId: Long,
            val url: String,
            val primaryText: String,
            val secondaryText: String
    )
    /**
     * Loaded the same way as practices. Only saveDownloadsInProgress assigns it.
     */
    var downloadsInProgress: List<DownloadInProgress> = run {
        UserPrefs.getString(Key.OfflineDownloadsInProgress)?.let {
            getJSON().decodeFromString<List<DownloadInProgress>?>(it)
        } ?: listOf()
    }
        private set

    init {
        // Any exception from creating the folder is ignored, so startup goes on.
        try {
            FileSystem.createDirectory("offlinePractices")
        } catch (e: Exception) {
        }

        try {
            // Each listed name is stripped of its folder and ".mp4" to get a sequence id, e.g.
            // "offlinePractices/abc.mp4" gives "abc", which is deleted when no saved practice has
            // id "abc".
            FileSystem.listFiles(directory).forEach { file ->
                val sequenceId = file.substringAfterLast("/").substringBefore(".mp4")
                if (practices.none { it.sequence.id == sequenceId }) {
                    FileSystem.deleteFile("$directory/$sequenceId.mp4")
                    logEvent("deleted_orphaned_practice")
                }
            }
        } catch (e: Exception) {
            // Any exception here ends the orphan check for the remaining files; it is only logged.
            logEvent("failed_orphaned_mp4_check", mapOf("message" to e.message))
        }

        // Handle in progress downloads
        downloadsInProgress.forEach {
            // beginDownload runs first so the entry holds the new downloadId before the stitch
            // poller reads it.
            beginDownload(it)
            pollStitchAndDownload(it.url)
        }
    }

    /**
     * Replaces the in-memory list and then persists it. It does not refresh the page, so callers
     * that need the page updated do that themselves.
     */
    private fun savePractices(newValue: List<OfflinePractice>) {
        practices = newValue
        val string = getJSON().encodeToString<List<OfflinePractice>>(newValue)
        UserPrefs.setString(Key.OfflinePractices, string)
    }

    private fun saveDownloadsInProgress(newValue: List<DownloadInProgress>) {
        downloadsInProgress = newValue
        val string = getJSON().encodeToString<List<DownloadInProgress>>(newValue)
        UserPrefs.setString(Key.OfflineDownloadsInProgress, string)
    }

    /**
     * Append to practices
     */
    private fun addPractice(practice: OfflinePractice) {
        savePractices(practices + practice)
        OfflinePracticesPage.refresh()
    }

    private fun removePractice(practice: OfflinePractice) {
        savePractices(practices - practice)
        OfflinePracticesPage.refresh()
    }

    /**
     * Builds a new list in which only the entry with this url gets the new progress, then saves
     * the whole list.
     */
    private fun updateDownloadProgress(url: String, it: Double) {
        saveDownloadsInProgress(
                downloadsInProgress.map { download ->
                    if (download.url == url) {
                        download.copy(downloadProgress = it)
                    } else download
                }
        )
        OfflinePracticesPage.refresh()
    }

    private fun updateStitchProgress(url: String, it: Double) {
        saveDownloadsInProgress(
                downloadsInProgress.map { download ->
                    if (download.url == url) {
                        download.copy(stitchProgress = it)
                    } else download
                }
        )
        OfflinePracticesPage.refresh()
    }

    /**
     * Append to downloadsInProgress
     */
    private fun addDownloadInProgress(download: DownloadInProgress) {
        saveDownloadsInProgress(downloadsInProgress + download)
        OfflinePracticesPage.refresh()
    }

    /**
     * Remove from downloadsInProgress
     */
    private fun removeDownloadInProgress(url: String) {
        saveDownloadsInProgress(
            downloadsInProgress.filterNot { it.url == url }
        )
        OfflinePracticesPage.refresh()
    }

    /**
     * Matches by sequence id, not url, so any entry for the sequence counts.
     */
    fun isDownloading(sequenceId: String): Boolean {
        return downloadsInProgress.any { it.sequence.id == sequenceId }
    }

    fun hasPractice(sequenceId: String): Boolean {
        return practices.any { it.sequence.id == sequenceId }
    }

    /**
     * userMessage replaces the default alert text; the stitch-failure path passes the server's
     * error string.
     */
    private fun reportDownloadFailure(error: Error, userMessage: String? = null) {
        logView("failed_to_download_practice", mapOf("message" to error.message))
        App.showAlert(Strings.offlineDownloadFailedTitle, userMessage ?: Strings.offlineDownloadFailedMessage)
    }

    /**
     * Returns the id of the new download. The callback fires when the transfer ends, with either
     * an error or the saved file path.
     */
    private fun startDownload(url: String, sequenceId: String): Long {
        return FileSystemHelper.startDownload(url, "$directory/$sequenceId.mp4") { filePath, error ->
            logEvent("download_finished")
            // The entry is looked up by url when the callback fires, so it must still be in
            // downloadsInProgress at that point.
            val download = downloadsInProgress.firstOrNull { it.url == url }!!
            if (error != null) {
                logEvent("download_failed")
                removeDownloadInProgress(url)
                reportDownloadFailure(error)
                return@startDownload
            }

            // Files under 100 KB are treated as failed downloads
            if (FileSystem.getFileSize(filePath) < 102400L) {
                logEvent("download_file_too_small")
                removeDownloadInProgress(url)
                reportDownloadFailure(Error("Download failed due to non-mp4 file being saved"))
                return@startDownload
            }

            logEvent("download_success")
            // The entry is removed before the practice is added, so the sequence is never listed
            // as both downloading and saved.
            removeDownloadInProgress(url)
            addPractice(
                    OfflinePractice(
                            sequence = download.sequence,
                            playlist = download.playlist,
                            filePath = filePath,
                            primaryText = download.primaryText,
                            secondaryText = download.secondaryText
                    )
            )

        }
    }

    /**
     * A failed file delete is only logged; the practice is still removed from the list.
     */
    fun deletePractice(practice: OfflinePractice) {
        logEvent("practice_removed")
        try {
            FileSystem.deleteFile(practice.filePath)
        } catch (e: Exception) {
            logView("failed_delete_offline_file", mapOf("message" to e.message))
        }
        removePractice(practice)
    }

    /**
     * Cancels the old task, starts a new download with the same url and file path, and writes the
     * new id onto the matching entry. No page refresh happens here.
     */
    private fun beginDownload(download: DownloadInProgress) {
        FileSystem.cancelDownload(download.downloadId)
        val newDownloadId = startDownload(download.url, download.sequence.id)
        saveDownloadsInProgress(downloadsInProgress.map {
            if (it.url == download.url) it.copy(downloadId = newDownloadId) else it
        })
    }

    /**
     * Runs the download-phase steps only after stitching reports 1.0. If the entry is gone by
     * then, nothing more happens.
     */
    private fun pollStitchAndDownload(url: String) {
        pollStitchProgress(url) {
            logEvent("stitch_finished")
            // The entry is read again because beginDownload may have replaced its downloadId since
            // polling began.
            val download = downloadsInProgress.firstOrNull { it.url == url } ?: return@pollStitchProgress
            // If no task exists for this id, the download is neither restarted nor polled.
            FileSystem.getDownloadTask(download.downloadId)?.let { downloadTask ->
                if (App.platform == Platform.ANDROID && !App.isInBackground() && downloadTask.progress == 0.0) {
                    // Restart a download that has not started yet
                    beginDownload(download)
                }

                pollDownloadProgress(download.url)
            }
        }
    }

    /**
     * Stops quietly if the entry or its task is gone. Saving the finished practice is left to the
     * startDownload callback; this only mirrors progress for the page.
     */
    private fun pollDownloadProgress(url: String) {
        val download = downloadsInProgress.firstOrNull { it.url == url } ?: return

        // While in the background the task is not queried; the check is just rescheduled.
        if (App.isInBackground()) {
            App.runAfter(pollInterval) { pollDownloadProgress(url) }
            return
        }


        val downloadTask: DownloadTask = FileSystem.getDownloadTask(download.downloadId) ?: return

        val downloadProgress = downloadTask.progress

        if (downloadProgress < 0.0) {
            // cancelled download
            removeDownloadInProgress(url)
            return
        }

        // The value is stored before the completion check, so the page shows 1.0 when the download
        // ends.
        updateDownloadProgress(url, downloadProgress)

        val downloadComplete = downloadProgress >= 1.0
        // Polling repeats every pollInterval until progress reaches 1.0.
        if (!downloadComplete) {
            App.runAfter(pollInterval) { pollDownloadProgress(url) }

        }
    }

    /**
     * Uses the stitchProgress of the value passed in, not a fresh lookup, to decide whether the
     * server job needs cancelling.
     */
    fun cancelDownload(download: DownloadInProgress) {
        if (!isDownloading(download.sequence.id)) {
            // Download already cancelled or finished
            return
        }

        if (download.stitchProgress < 1.0) {
            // Download is still stitching, clean up the job on the server
            Network.sendRequest(CancelStitchRequest(download.url))
        }
        FileSystem.cancelDownload(download.downloadId)
        removeDownloadInProgress(download.url)
    }

    /**
     * Checks by url on each round, so removing the entry stops this loop at its next tick.
     */
    private fun pollStitchProgress(url: String, onSuccess: () -> Unit) {
        val download = downloadsInProgress.any { it.url == url }
        if (!download) {
            return
        }

        if (App.isInBackground()) {
            App.runAfter(pollInterval) { pollStitchProgress(url, onSuccess) }
            return
        }

        val request = StitchProgressRequest(url)
        Network.sendRequestWithCallback(request) { response ->
            if (response == null) {
                logEvent("stitch_progress_network_failure")
                App.runAfter(pollInterval) { pollStitchProgress(url, onSuccess) }
                return@sendRequestWithCallback
            }

            val result = StitchProgressResponse.fromJson(response)

            result.error?.let { error ->
                // Wait a second before cleaning up the failed download
                App.runAfter(Duration(1.0)) {
                    // The entry is looked up again after the delay, since it may have been
                    // cancelled or removed in the meantime.
                    val download = downloadsInProgress.firstOrNull { it.url == url }
                    if (download == null) {
                        return@runAfter
                    }
                    FileSystem.cancelDownload(download.downloadId)
                    removeDownloadInProgress(url)
                    logEvent("stitch_progress_failed")
                    reportDownloadFailure(Error(error), error)
                }
                return@sendRequestWithCallback
            }

            // Progress is stored even when it reaches 1.0, before onSuccess runs.
            updateStitchProgress(url, result.progress)

            if (result.progress < 1.0) {
                App.runAfter(pollInterval) { pollStitchProgress(url, onSuccess) }
            } else {
                onSuccess()
            }
        }
    }

    /**
     * Callers set exactly one of sequenceId and sequenceToken. onPracticeFetched is called once on
     * every path, whether it fails or starts a download.
     */
    private fun requestPractice(sequenceId: String?, sequenceToken: String?, onPracticeFetched: () -> Unit) {
        val options = SequenceSettings.getDefaultOptions()

        val request = PracticeRequest(
                sequenceId = sequenceId,
                sequenceToken = sequenceToken,
                playlistSettings = options,
                forOffline = true
        )

        Network.sendRequestWithCallback(request) { response ->
            if (response == null) {
                // onPracticeFetched runs before the alert, on both failure paths.
                onPracticeFetched()
                reportDownloadFailure(Error("Failed to fetch practice"))
                return@sendRequestWithCallback
            }
            val practiceResponse = parsePracticeResponse(response)

            val request = PlaybackUtil.createOfflineUrlRequest(practiceResponse.sequence.id, practiceResponse.playlist?.id)

            Network.sendRequestWithCallback(request) { response ->
                if (response == null) {
                    onPracticeFetched()
                    reportDownloadFailure(Error("Failed to fetch offline practice"))
                    return@sendRequestWithCallback
                }
                val result = OfflineUrlResponse.fromJson(response)

                // The file download starts right away, while the server is still stitching, and
                // the poller may restart it later.
                val downloadId = startDownload(result.url, practiceResponse.sequence.id)

                val download = DownloadInProgress(
                    sequence = practiceResponse.sequence,
                    playlist = practiceResponse.playlist,
                    downloadProgress = 0.0,
                    stitchProgress = 0.0,
                    downloadId = downloadId,
                    url = result.url,
                    primaryText = result.primaryText,
                    secondaryText = result.secondaryText,
                )

                logEvent("download_wait_begin")

                // The entry must be added before polling starts, because both pollers return at
                // once when no entry has this url.
                addDownloadInProgress(download)

                pollStitchAndDownload(download.url)

                onPracticeFetched()
            }
        }
    }

    fun downloadPractice(sequenceId: String, onPracticeFetched: () -> Unit)  {
        logEvent("download_start")
        requestPractice(sequenceId, null, onPracticeFetched)
    }


    fun createPractice(sequenceToken: String, onPracticeFetched: () -> Unit)  {
        logEvent("create_start")
        requestPractice(null, sequenceToken, onPracticeFetched)
    }

    /**
     * The loops go over the lists as they were on entry. cancelDownload and deletePractice replace
     * those lists instead of changing them, so each original item is still visited.
     */
    fun clearAll() {
        downloadsInProgress.forEach {
            cancelDownload(it)
        }
        practices.forEach {
            deletePractice(it)
        }
    }

    fun runIfUnderLimit(onPractice: () -> Unit) {
        // Only downloads in progress are counted, not finished practices. If the limit is 3 and 3
        // are in progress, the alert shows and onPractice does not run.
        val isUnderLimit = downloadsInProgress.size < manifest.maxOfflinePractices
        if (!isUnderLimit) {
            App.showAlert(message = Strings.offlinePracticeLimitMessage)
        } else {
            onPractice()
        }
    }
}
