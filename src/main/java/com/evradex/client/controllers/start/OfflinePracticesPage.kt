/*
 * Drives the offline practices screen by giving its view the current practices and in-progress
 * downloads, turning two-stage download progress into a percentage label, and wrapping delete,
 * cancel, play and create actions in alerts that call OfflinePractices and then refresh the view.
 * Creation is a gated chain: NewPracticePage's start checks, the OfflinePractices limit check, a
 * confirmation, then a sequence request. That request either creates a practice, reports an
 * invalid length or error, or retries once when the result is null. StartViewController's loading
 * indicator is shown before each request and hidden on each final outcome.
 */
package com.evradex.client.controllers.start

import com.evradex.client.CommonUri
import com.evradex.client.MediaSampleManager
import com.evradex.client.OfflinePractices
import com.evradex.client.SequenceSettings
import com.evradex.client.Strings
import com.evradex.client.controllers.playback.PlaybackViewController
import com.evradex.client.createMediaPlayer
import com.evradex.client.manifest
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.views.start.OfflinePracticesPageView
import kotlin.math.roundToInt

object OfflinePracticesPage : Page {
    val instance get() = this

    override val title: String
        get() = manifest.offlinePracticesPageTitle
    override val isLoading: Boolean
        get() = manifest.displayOfflinePracticesPage

    override val isDismissible get() = super.isDismissible

    override fun onShow() {
        super.onShow()
    }

    override fun onHide() {
        super.onHide()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun logEvent(name: String, properties: Map<String, String?>) {
        super.logEvent(name, properties)
    }

    override fun logClick(name: String, properties: Map<String, String?>) {
        super.logClick(name, properties)
    }

    /**
     * A single view instance is kept for the object's lifetime, and every refresh call and
     * confirmed alert action redraws this same view.
     */
    override val view = OfflinePracticesPageView()

    override fun refresh() {
        view.refresh()
    }

    /**
     * The practice is deleted only from the confirm action. The cancel action has an empty body
     * and just closes the alert.
     */
    fun promptDeleteOfflinePractice(practice: OfflinePractices.OfflinePractice) {
        val title = Strings.deletePracticeTitle()
        val message = Strings.deletePracticeMessage()
        val twoDeleteThis = Strings.confirm()
        val cancel = Strings.cancel()

        App.showAlert(title, message, AlertAction(cancel) {}, AlertAction(twoDeleteThis) {
            OfflinePractices.deletePractice(practice)
            view.refresh()
        })
    }

    fun showCancelDownloadAlert(downloadInProgress: OfflinePractices.DownloadInProgress) {
        val title = Strings.cancelDownloadTitle()
        val message = Strings.cancelDownloadMessage()
        val twoDeleteThis = Strings.confirm()
        val cancel = Strings.cancel()

        App.showAlert(title, message, AlertAction(cancel) {}, AlertAction(twoDeleteThis) {
            OfflinePractices.cancelDownload(downloadInProgress)
            view.refresh()
        })
    }

    /**
     * toList returns a new list, so the caller iterates a fixed snapshot even if the download
     * collection changes afterwards.
     */
    fun getDownloadsInProgress() = OfflinePractices.downloadsInProgress.toList()

    fun getOfflinePractices() = OfflinePractices.practices.toList()

    // The first stage fills 0-50%, the second stage fills 50-100%.
    fun getDownloadProgressText(downloadInProgress: OfflinePractices.DownloadInProgress) = if (downloadInProgress.stitchProgress < 1) {
        // While stitching is unfinished, its 0 to 1 progress maps onto 0 to 50. For example, a
        // stitchProgress of 0.4 gives 20 percent.
        Strings.percent((downloadInProgress.stitchProgress * 50).roundToInt())
    } else {
        // Once stitching reaches 1, download progress fills the upper half. For example, a
        // downloadProgress of 0.3 gives 50 plus 15, which is 65 percent.
        Strings.percent(50 + (downloadInProgress.downloadProgress * 50).roundToInt())
    }

    fun playOfflinePractice(practice: OfflinePractices.OfflinePractice) {
        // Network is not required here because playback reads the saved file at practice.filePath.
        // Any playing samples are stopped before the player is created.
        NewPracticePage.validateCanStartPractice(requiresNetwork = false) {
            MediaSampleManager.stopAll()
            val mediaPlayer = createMediaPlayer()
            mediaPlayer.setFile(CommonUri(practice.filePath))
            App.pushViewController(PlaybackViewController(
                sequence = practice.sequence,
                playlist = practice.playlist,
                player = mediaPlayer,
                stitchId = null
            ))
        }
    }

    private fun createOfflinePractice(retry: Boolean = false) {
        StartViewController.showLoading()
        val savedLength = SequenceSettings.getSequenceLength()
        SequenceSettings.requestSequences { result ->
            if (result != null) {
                if (result.error == null) {
                    // Only a key equal to the saved length is chosen. If no key matches, length is
                    // null, the lookup yields null, and the invalid-length branch runs.
                    val length = result.lengths.keys.firstOrNull { it == savedLength }
                    if (result.lengths[length] != null) {
                        // After the practice is created, sequences are fetched again, loading is
                        // hidden and the page is refreshed.
                        OfflinePractices.createPractice(result.lengths[length]!!) {
                            SequenceSettings.fetchSequences()
                            StartViewController.hideLoading()
                            refresh()
                        }
                    } else {
                        logEvent("selected_length_invalid")
                        StartViewController.hideLoading()
                        App.showAlert(message = Strings.invalidLengthMessage())
                    }
                } else {
                    logEvent("sequence_error", mapOf("message" to result.error as String))
                    // Loading stays visible until the error alert's callback runs, which then
                    // hides it on the main thread.
                    App.showAlert(message = result.error, callback = {
                        App.runOnMainThread { StartViewController.hideLoading() }
                    })
                }
            } else {
                logEvent("null_sequence")
                // The retry flag limits a null result to one refetch and one repeated request. A
                // second null result shows a generic error instead.
                if (!retry) {
                    logEvent("sequence_retry")
                    SequenceSettings.fetchSequences()
                    createOfflinePractice(retry = true)
                } else {
                    logEvent("sequence_retry_failed")
                    App.showError {
                        App.runOnMainThread { StartViewController.hideLoading() }
                    }
                }
            }
        }
    }

    fun promptCreateOfflinePractice() {
        NewPracticePage.validateCanStartPractice {
            // The confirmation alert appears only after both the start checks and the offline
            // practice limit check pass.
            OfflinePractices.runIfUnderLimit {
                val message = com.evradex.client.Strings.createOfflinePracticeMessage()
                val yesUseNetwork = com.evradex.client.Strings.dismiss()
                val saveOffline = com.evradex.client.Strings.confirm()
                App.showAlert(message = message,
                        negativeAction = AlertAction(yesUseNetwork, {}),
                        positiveAction = AlertAction(saveOffline, {
                            createOfflinePractice()
                        }))
            }
        }
    }
}
