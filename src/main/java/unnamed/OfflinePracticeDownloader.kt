/*
 * Manages downloads of practices for offline use. A request asks the server for the practice and
 * its offline stitch URL, adds an ActivelyDownloadingPractice to activeDownloads and launches
 * pollStitchProgress. That poller checks stitch generation every second, then hands over to
 * finishDownload, which fetches the image and video through fileStore, and finally copies the
 * file's progress into progressById. activeDownloads and offlinePractices are StateFlows restored
 * from settingsStore at construction and written back on every change. A failed download keeps its
 * entry, with filteredSettings set to a message, and the message is also emitted on
 * downloadErrors.
 */
package unnamed

import android.os.Looper
import com.evradex.client.api.ServerApi
import com.evradex.client.dependencies.ActivelyDownloadingPractice
import com.evradex.client.dependencies.DownloadProgress
import com.evradex.client.dependencies.OfflinePractice
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlin.time.Duration.Companion.seconds

/**
 * scope and settingsState are received as plain parameters and re-exposed as the typed properties
 * below; every coroutine this class starts is launched in that scope.
 */
class OfflinePracticeDownloader(
    scope: CoroutineScopeHolder,
    private val practicesState: StateFlow<*>,
    settingsState: StringsState,
    private val settingsStore: SequenceStore,
    private val fileStore: FileStore,
    private val analytics: Analytics,
    private val apiClient: NetworkRequester,
    private val userState: UserState,
    private val settingsRepository: SequenceSettingsViewModel,
) : ScopeOwner {
    override val scope: CoroutineScope = scope
    private val settingsState: StateFlow<Strings> = settingsState
    val activeDownloads: MutableStateFlow<List<ActivelyDownloadingPractice>>
    /**
     * Keyed by stitchUrl, not sequence id; removing an entry here makes a running
     * pollStitchProgress for that URL return on its next pass.
     */
    val progressById = mutableMapOf<String, MutableStateFlow<DownloadProgress>>()
    /**
     * Raw stored JSON, kept so the init block can tell an absent list from one that failed to
     * decode.
     */
    private val storedOfflinePractices: String?
    val isOnlineMode = true
    val offlinePractices: MutableStateFlow<List<OfflinePractice>>
    /**
     * Created without a buffer, so emit suspends until collectors take the value;
     * markDownloadFailed therefore emits from a launched coroutine.
     */
    val downloadErrors = MutableSharedFlow<String>()
    /**
     * Holds downloadId or sequenceId keys for requests still talking to the server; it is touched
     * only on the main thread, which downloadPracticeInternal checks.
     */
    private val inProgressIds = mutableSetOf<String>()

    init {
        // Downloads that were in progress, or had failed, when the last instance persisted them.
        val storedPractices = settingsStore.getString("offlineDownloadsInProgress")
        val initialActivePractices = if (storedPractices != null) {
            val parsed = try {
                json.decodeFromString(
                    ListSerializer(ActivelyDownloadingPractice.serializer()).nullable,
                    storedPractices
                )
            } catch (e: Exception) {
                analytics.trackEvent("stored_downloads_in_progress_parse", mapOf("message" to e.message?.take(100)))
                null
            }
            // A decode error and a stored JSON null both end up as an empty list, so no download
            // resumes.
            parsed ?: emptyList()
        } else {
            emptyList()
        }
        activeDownloads = MutableStateFlow(initialActivePractices)
        // Every restored entry gets a fresh zero progress, including failed ones;
        // pollStitchProgress returns at once for a URL with no entry here.
        progressById.putAll(activeDownloads.value.map { it.stitchUrl to MutableStateFlow(DownloadProgress()) })

        // A stored string that exists but cannot be decoded makes rateLimitedOnStartup true below.
        storedOfflinePractices = settingsStore.getString(StartupConfig.SETTING_KEY)
        val initialOfflinePractices = if (storedOfflinePractices != null) {
            try {
                json.decodeFromString(
                    ListSerializer(OfflinePractice.serializer()).nullable,
                    storedOfflinePractices
                )
            } catch (e: Exception) {
                analytics.trackEvent("stored_offline_practices_parse", mapOf("message" to e.message?.take(100)))
                null
            }
        } else {
            null
        }
        // Stored practices exist but could not be read: keep their files untouched
        val rateLimitedOnStartup = storedOfflinePractices != null && initialOfflinePractices == null
        offlinePractices = MutableStateFlow(initialOfflinePractices ?: emptyList())

        if (!rateLimitedOnStartup) {
            // The exempt set is empty, so any .mp4 not named after a stored offline practice's
            // sequence id is deleted.
            deleteOrphanedFiles("offlinePracticeVideos", ".mp4", "deleted_orphaned_practice", "failed_orphaned_mp4_check", emptySet())
            // Images already fetched for active downloads are kept even though those practices are
            // not offline practices yet.
            val practiceIds = activeDownloads.value.filter { it.imagePath != null }
                .map { it.practice.sequenceId }
                .toSet()
            deleteOrphanedFiles("offlinePracticeImages", ".jpg", "deleted_orphaned_practice_image", "failed_orphaned_jpg_check", practiceIds)
        }
        // Collecting a StateFlow emits the current value first, so the stored list is rewritten on
        // startup and after every change. Unreadable stored practices are not rewritten on startup.
        this.scope.launch {
            // The whole list is rewritten on every change, so failed entries and their messages
            // survive a restart.
            activeDownloads.collect { downloads ->
                settingsStore.setString(
                    "offlineDownloadsInProgress",
                    json.encodeToString(ListSerializer(ActivelyDownloadingPractice.serializer()), downloads)
                )
            }
        }

        this.scope.launch {
            (if (rateLimitedOnStartup) offlinePractices.drop(1) else offlinePractices).collect { practices ->
                settingsStore.setString(
                    StartupConfig.SETTING_KEY,
                    json.encodeToString(ListSerializer(OfflinePractice.serializer()), practices)
                )
            }
        }

        // Resume polling for downloads that had not failed
        for (practice in activeDownloads.value) {
            // A non-null filteredSettings marks an entry that markDownloadFailed already failed;
            // it stays listed but is not polled again.
            if (practice.filteredSettings != null) {
                continue
            }
            this.scope.launch {
                pollStitchProgress(practice.stitchUrl, null)
            }
        }
    }

    /**
     * Returns null when the practice is not stored offline, has no stored settings, or its
     * category option is no longer in the current sequence settings.
     */
    fun getSettingsForPractice(id: String): Map<String, Any>? {
        val offlinePractice = offlinePractices.value.find { it.practice.sequenceId == id } ?: return null
        val offlineSettings = offlinePractice.filteredSettings ?: return null
        val sequenceSettings = settingsRepository.rootSource.rootState.value
        val option = sequenceSettings.categories
            .find { it.optionId == offlineSettings[sequenceSettings.categoryKey] } ?: return null
        // Map addition lets the stored values win on equal keys: option {a=1, b=2} plus stored
        // {b=3} gives {a=1, b=3}.
        return option.sequencePracticeSettings + offlineSettings
    }

    suspend fun downloadPracticeInternal(
        downloadId: String?,
        sequenceId: String?,
        onComplete: (() -> Unit)?,
    ): Any {
        // inProgressIds is an ordinary mutable set, so both the checks and the updates must stay
        // on the main thread.
        check(Looper.getMainLooper().isCurrentThread) { "downloadPracticeInternal must be called from the main thread" }
        // Throws if both ids are null; downloadId takes priority as the duplicate key.
        val key = (downloadId ?: sequenceId)!!
        if (key in inProgressIds) {
            analytics.trackEvent("download_already_in_progress")
            return DownloadRequested
        }
        // A failed entry for the same id does not block a retry; only a live one does.
        if (downloadId != null &&
            activeDownloads.value.any { it.practice.sequenceId == downloadId && it.filteredSettings == null }
        ) {
            analytics.trackEvent("download_already_in_progress")
            return DownloadRequested
        }
        inProgressIds.add(key)
        try {
            return requestPracticeDownload(downloadId, sequenceId, onComplete)
        } finally {
            inProgressIds.remove(key)
        }
    }

    private suspend fun requestPracticeDownload(
        downloadId: String?,
        sequenceId: String?,
        onComplete: (() -> Unit)?,
    ): Any {
        // A null response from either server call becomes DownloadFailed, and a cached flag
        // becomes AlreadyDownloaded, before anything is stored.
        val challengeResponse = ServerApi.getPractice(
            apiClient,
            downloadId,
            sequenceId,
            settingsRepository.selectedSettings.value.customAttrs,
            true,
            false,
        ) ?: return DownloadFailed
        if (challengeResponse.cached) {
            return AlreadyDownloaded
        }
        val userSettings = userState.settings.value
        val offlineChallengeResponse = ServerApi.getOfflinePracticeUrl(
            apiClient,
            challengeResponse.practice.sequenceId,
            challengeResponse.playlist?.id,
            userSettings.musicVolume,
            userSettings.musicAutoplay,
            userSettings.voiceEnabled,
            userSettings.eventualMetronome,
            userSettings.activeClass,
            userSettings.skipIntro,
            userSettings.playSfx.attrValue,
        ) ?: return DownloadFailed
        if (offlineChallengeResponse.cached) {
            return AlreadyDownloaded
        }
        // The image is fetched before the entry is recorded; a null path means no image URL was
        // given or the fetch returned no path.
        val imagePath = offlineChallengeResponse.imageUrl?.let { url ->
            downloadPracticeImage(challengeResponse.practice.sequenceId, url)
        }

        // With isOnlineMode fixed to true the video is not fetched here; size is NO_VIDEO_SIZE and
        // finishDownload starts the video once stitching reaches 1.0.
        val size = if (isOnlineMode) NO_VIDEO_SIZE else downloadPracticeVideo(offlineChallengeResponse.stitchUrl, imagePath, challengeResponse.practice.sequenceId, onComplete)
        val practice = ActivelyDownloadingPractice(
            practice = challengeResponse.practice,
            playlist = challengeResponse.playlist,
            size = size,
            stitchUrl = offlineChallengeResponse.stitchUrl,
            imageUrl = offlineChallengeResponse.imageUrl,
            imagePath = imagePath,
            sqUrl = offlineChallengeResponse.sequenceUrl,
            musicUrl = offlineChallengeResponse.music,
            filteredSettings = null,
        )
        // Track the start of the stitch generation wait
        analytics.trackEvent("download_wait_begin")
        // A progress flow may already exist for this URL, for example from a restored entry; it is
        // reused rather than replaced.
        if (progressById[practice.stitchUrl] == null) {
            progressById[practice.stitchUrl] = MutableStateFlow(DownloadProgress())
        }
        // Appending to activeDownloads triggers the persistence collector in init, so the request
        // survives a restart and is resumed there.
        activeDownloads.value = activeDownloads.value + practice
        scope.launch {
            pollStitchProgress(practice.stitchUrl, onComplete)
        }
        return DownloadRequested
    }

    /**
     * Runs after stitching completes, to start the real file downloads for an entry.
     */
    private suspend fun finishDownload(practice: ActivelyDownloadingPractice, onComplete: (() -> Unit)?) {
        // Entries created by requestPracticeDownload carry NO_VIDEO_SIZE here, so whatever file
        // download that size refers to is cancelled before a new one starts.
        fileStore.cancelDownload(practice.size)
        val imagePath = practice.imagePath
        val imageUrl = practice.imageUrl
        val imagePathOrUrl = if (imagePath != null) {
            imagePath
        } else if (imageUrl != null) {
            downloadPracticeImage(practice.practice.sequenceId, imageUrl)
        } else {
            null
        }
        // The size returned by fileStore identifies the new video download; pollStitchProgress
        // later reads fileStore.downloads with it.
        val size = downloadPracticeVideo(practice.stitchUrl, imagePathOrUrl, practice.practice.sequenceId, onComplete)
        val updated = updatePracticeFiles(practice, size, imagePathOrUrl)
        // If the entry was cancelled or changed while the image was fetched, the video just
        // started is cancelled, so no untracked file download remains.
        if (!updated) {
            fileStore.cancelDownload(size)
        }
    }

    // Returns false if removed
    private fun updatePracticeFiles(practice: ActivelyDownloadingPractice, size: Long, imagePath: String?): Boolean {
        // Membership uses equality with the stored entry, so an entry already replaced by
        // markDownloadFailed or cancelDownload counts as removed.
        if (!activeDownloads.value.contains(practice)) {
            return false
        }
        // The replacement is removed and then re-added, so it moves to the end of the list;
        // filteredSettings is cleared.
        val updated = practice.copy(size = size, imagePath = imagePath, filteredSettings = null)
        activeDownloads.value = activeDownloads.value - practice + updated
        return true
    }

    /**
     * Runs in two phases: first it polls the server until stitch progress reaches 1.0, then it
     * copies file download progress until that finishes or fails.
     */
    suspend fun pollStitchProgress(stitchUrl: String, onComplete: (() -> Unit)?) {
        if (activeDownloads.value.none { it.stitchUrl == stitchUrl }) return
        var tries = 0
        while (true) {
            // markDownloadFailed and removeProgress delete this entry, which is how a failed or
            // cancelled download stops this loop.
            val progress = progressById[stitchUrl] ?: return
            val progressResult = ServerApi.getStitchProgress(apiClient, stitchUrl)
            if (progressResult == null) {
                analytics.trackEvent("stitch_progress_network_failure")
                // Only consecutive failures count, since a successful response resets tries; each
                // failure is followed by the one-second delay below.
                tries++
                if (isOnlineMode && tries >= maxStitchRetries) {
                    analytics.trackEvent("download_failed", mapOf("message" to "stitch progress unreachable"))
                    markDownloadFailed(stitchUrl, null)
                    return
                }
            } else {
                tries = 0
                val error = progressResult.err
                // After a server error the loop does not break at once; markDownloadFailed removes
                // the progress entry, so the next pass returns at the check above.
                if (error != null) {
                    delay(1.0.seconds)
                    if (activeDownloads.value.any { it.stitchUrl == stitchUrl }) {
                        analytics.trackEvent("stitch_progress_failed")
                        markDownloadFailed(stitchUrl, error)
                    }
                }
                // err is carried over unchanged, because this class uses it for file download
                // progress.
                progress.value = DownloadProgress(progress = progressResult.percentage, err = progress.value.err)
            }
            // A percentage of exactly 1.0 or more ends polling; for example, 0.99 keeps polling
            // another second.
            if (progress.value.progress >= 1.0)
                break
            delay(1.0.seconds)
        }
        analytics.trackEvent("stitch_finished")
        // isOnlineMode is true, so finishDownload always runs here if the entry is still listed.
        if (isOnlineMode) {
            val download = activeDownloads.value.find { it.stitchUrl == stitchUrl }
            if (download != null) {
                finishDownload(download, onComplete)
            }
        }
        // Mirror the file download progress until it completes
        while (true) {
            // The mirror stops as soon as the entry, its progress flow or its file download is
            // gone.
            val download = activeDownloads.value.find { it.stitchUrl == stitchUrl } ?: return
            val progress = progressById[stitchUrl] ?: return
            val fileDownload = fileStore.downloads[download.size] ?: return
            val downloaded = withContext(Dispatchers.IO) { fileDownload.progress() }
            // A negative fraction from the file download is treated as failure, and the entry is
            // removed with no error message.
            if (downloaded < 0.0) {
                removeProgress(stitchUrl)
                return
            }
            // Stitch progress stays as it was, and the file fraction is written into err, for
            // example progress 1.0 with err 0.4.
            progress.value = DownloadProgress(progress = progress.value.progress, err = downloaded)
            val stillDownloading = downloaded < 1.0
            delay(1.0.seconds)
            // The delay comes before the exit, so a value of 1.0 stays visible for a second before
            // the poller returns.
            if (!stillDownloading) return
        }
    }

    /**
     * Removes files in the folder whose names end with the extension and whose base name is not a
     * kept sequence id; for example, with kept id abc, abc.mp4 stays, xyz.mp4 is deleted and
     * notes.txt is skipped.
     */
    private fun deleteOrphanedFiles(
        folder: String,
        extension: String,
        eventname: String,
        errorEventName: String,
        exemptSequenceIds: Set<String>,
    ) {
        try {
            fileStore.dir(folder).mkdirs()
            // Reads offlinePractices, so it must run after that flow is set up in init.
            val keptIds = offlinePractices.value.map { it.practice.sequenceId }.toSet() + exemptSequenceIds
            for (path in fileStore.list(folder)) {
                val file = path.substringAfterLast('/')
                if (!file.endsWith(extension) || file.removeSuffix(extension) in keptIds) {
                    continue
                }
                fileStore.delete("$folder/$file")
                analytics.trackEvent(eventname)
            }
        } catch (e: Exception) {
            // Any exception stops the whole sweep; files after the failing one stay until the next
            // start.
            analytics.trackEvent(errorEventName, mapOf("message" to e.message))
        }
    }

    fun deletePractice(practice: OfflinePractice) {
        analytics.trackEvent("practice_removed")
        // If deleting the video throws, the image delete is skipped, but the practice is still
        // removed from the list in finally.
        try {
            fileStore.delete(practice.videoUrl)
            practice.imagePath?.let { fileStore.delete(it) }
        } catch (e: Exception) {
            analytics.trackEvent("failed_delete_offline_practice", mapOf("message" to e.message))
        } finally {
            removeOfflinePractice(practice)
        }
    }

    /**
     * Failed entries remain in activeDownloads, so this is also true for a failed download until
     * it is cancelled.
     */
    fun isDownloading(sequenceId: String): Boolean = activeDownloads.value.any { it.practice.sequenceId == sequenceId }

    private suspend fun downloadPracticeImage(sequenceId: String, imageUrl: String): String? {
        // Turns fileStore's callback into a suspending call; the caller waits until the callback
        // delivers the stored path or null.
        val result = CompletableDeferred<String?>()
        fileStore.download(imageUrl, "offlinePracticeImages/$sequenceId.jpg") { path -> result.complete(path) }
        return result.await()
    }

    /**
     * Returns fileStore's download handle as a Long, used as the key for fileStore.downloads and
     * cancelDownload; onComplete runs from the completion callback.
     */
    private fun downloadPracticeVideo(
        url: String,
        imagePath: String?,
        sequenceId: String,
        onComplete: (() -> Unit)?
    ): Long =
        fileStore.download(url, "offlinePracticeVideos/$sequenceId.mp4") { _ -> onComplete?.invoke() }

    fun cancelDownload(download: ActivelyDownloadingPractice) {
        val stitchUrl = download.stitchUrl
        // The progress is read first; a failed entry has no progress flow, so the server is not
        // asked to cancel its stitch.
        val progress = progressById[stitchUrl]?.value
        if (!isDownloading(download.practice.sequenceId)) return
        // The server cancel is sent only while stitching is below 1.0; once stitching is done only
        // the local file download is cancelled.
        if (progress != null && progress.progress < 1.0) {
            ServerApi.cancelChallenge(apiClient, stitchUrl)
        }

        fileStore.cancelDownload(download.size)
        removeProgress(stitchUrl)
    }

    private fun removeProgress(id: String) {
        progressById.remove(id)
        // Matches by stitchUrl, so any entries sharing that URL are all removed.
        activeDownloads.value = activeDownloads.value.filterNot { it.stitchUrl == id }
    }

    private fun removeOfflinePractice(practice: OfflinePractice) {
        // Matches by sequence id rather than object equality, so any stored copy of the practice
        // is removed.
        offlinePractices.value = offlinePractices.value.filterNot { it.practice.sequenceId == practice.practice.sequenceId }
    }

    private fun markDownloadFailed(
        downloadId: String,
        error: String?
    ) {
        val download = activeDownloads.value.find { it.stitchUrl == downloadId } ?: return
        // Marking is done once; a download already failed keeps its first message and no second
        // error is emitted.
        if (download.filteredSettings != null) return
        // With no server message, the localized text from settingsState is used.
        val message = error ?: settingsState.value.downloadFailedMessage
        fileStore.cancelDownload(download.size)
        progressById.remove(downloadId)
        // The entry stays in the list with the message in filteredSettings, so the UI can show it
        // and init skips it on restart.
        activeDownloads.value = activeDownloads.value.map {
            if (it.stitchUrl == downloadId) {
                it.copy(filteredSettings = message)
            } else it
        }
        scope.launch {
            downloadErrors.emit(message)
        }
    }

    companion object {
        /**
         * Each failed poll is followed by a one-second delay, so the value from
         * timeoutInSeconds(15) is divided by one second per poll to give the number of consecutive
         * network failures allowed.
         */
        val maxStitchRetries = (timeoutInSeconds(15) / 1.0).toInt()
        private const val NO_VIDEO_SIZE: Long = -1
    }
}
