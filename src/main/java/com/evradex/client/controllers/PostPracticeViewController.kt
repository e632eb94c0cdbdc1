/*
 * Runs the screen shown after a practice ends, reading the finished sequence and the played songs
 * from the playback controller it is given. On appearing it registers song attribution updates and
 * play and pause media controls, may ask for a rating, and pushes at most one follow-up screen:
 * the sequence's message, else its survey, else a membership offer. From there the user can save
 * the practice to history, share it, start it again, or browse the played songs and annotated
 * poses. Closing hands control back to the playback controller to exit the practice.
 */
package com.evradex.client.controllers

import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.AppType
import com.evradex.client.api.FeedbackType
import com.evradex.client.api.RecordSurveyAnswerRequest
import com.evradex.client.controllers.playback.PlaybackViewController
import com.evradex.client.controllers.playback.SongsController
import com.evradex.client.controllers.start.HistoryPage
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.singleton.HistoryUtil
import com.evradex.client.singleton.Network
import com.evradex.client.views.PostPracticeView

class PostPracticeViewController(
    private val playbackController: PlaybackViewController,
    private val requestReview: Boolean
) : ViewController() {

    private val songsController: SongsController = playbackController.getSongsController()
    private val sequenceId = playbackController.getSequence().id

    val practiceName = playbackController.getSequence().name
    /**
     * True only when pose details are on in the manifest and at least one pose in the sequence has
     * a name.
     */
    val hasAnnotatedPoses = manifest.poseDetailsEnabled && playbackController.getSequence().poses.any { it.name != null }

    override val view = PostPracticeView(this)

    /**
     * Meditation, running and breathing get an empty title; because this when is exhaustive over
     * the enum, a new app type will not compile until it has a branch here.
     */
    val title: String
        get() = when (App.appType) {
            AppType.ORIGINAL, AppType.INTRO, AppType.PRENATAL -> Strings.titleForYoga()
            AppType.HIIT, AppType.BARRE, AppType.SEVEN, AppType.PILATES -> Strings.titleForFitness()
            AppType.MEDITATION, AppType.RUNNING, AppType.BREATHING -> ""
        }

    private fun updateSongAttribution() {
        view.setMessage(songsController.currentSongText)
    }

    /**
     * Saving is offered only when the manifest allows it and the sequence is not already a
     * favorite.
     */
    fun isSaveable(): Boolean = manifest.allowSaving && !HistoryUtil.isSequenceFavorite(sequenceId)

    fun hasSongs(): Boolean = songsController.playedSongs.isNotEmpty()

    fun closeAll() {
        App.goToPurchase()
    }

    fun openPlaylist() {
        App.pushViewController(PlaylistViewController(songsController.playedSongs))
    }

    fun openPoseList() {
        App.pushViewController(PoseListViewController(title, playbackController.getSequence().poses))
    }

    fun savePractice() {
        view.showBottomView()
        logEvent("save_practice", mapOf("sequenceId" to sequenceId, "from" to "post practice"))
        // The bottom view shown above stays up until the favorite update reports back. On failure
        // the table is still reloaded and an error is shown. On success an alert confirms the save
        // and the start screen switches to its history page.
        HistoryUtil.updateSequenceFavorite(sequenceId, true) { success ->
            view.reloadTable()

            view.hideBottomView()

            if (!success) {
                App.showError()
                return@updateSequenceFavorite
            }

            App.showAlert(message = Strings.practiceSavedMessage())
            StartViewController.goToPage(HistoryPage)
        }
    }

    /**
     * Shares the link that opens this practice: the manifest's share address with the sequence id,
     * which the app's /share link handling reads. Offered only when the manifest has a share
     * address.
     */
    fun shareClicked() {
        logEvent("share", mapOf("sequenceId" to sequenceId))
        App.share("${manifest.shareUrl!!}?sequenceId=$sequenceId")
    }

    fun openSequence() {
        App.startSequence(sequenceId)
    }

    /**
     * Closing does not pop this screen itself; it asks the playback controller to exit the
     * practice.
     */
    override fun close() {
        playbackController.exitPractice()
    }

    override fun onDestroy() {
        // Notification permission is requested only as this screen goes away.
        App.requestNotificationsAuthorization()
    }

    private fun registerHandlers() {
        // The attribution is refreshed at once, so the text matches the current song even before
        // any update arrives.
        songsController.setOnSongUpdated(::updateSongAttribution)
        updateSongAttribution()

        // Play and pause from the system media controls are forwarded to the playback controller.
        App.setMediaControls(
            playHandler = { playbackController.play(); true },
            pauseHandler = { playbackController.pause(); true }
        )
    }

    /**
     * Back on top after a screen above was closed (such as the survey or message this screen
     * opened): only the handlers are registered again, so the follow-up screen is not reopened.
     */
    override fun onUnwind() {
        registerHandlers()
    }

    override fun onAppear() {
        registerHandlers()

        // The rating request happens only on appearing; onUnwind does not repeat it.
        if (requestReview) {
            App.rateApp()
        }

        val response = playbackController.getSequence().messageResponse
        val message = response.message
        // A message takes priority over the survey, and the survey over the membership offer, so
        // only one follow-up screen is pushed.
        if (message == null) {
            val survey = response.survey

            if (survey != null) {
                val title = survey.question
                // Each survey value is paired with its label
                val options = survey.values.zip(survey.labels).map {
                    SelectorOption(
                        id = it.first,
                        label = it.second
                    )
                }
                // The first value is preselected; an empty values list makes first() throw.
                val initialValue = survey.values.first()

                // Each chosen option id is sent as the answer to this survey.
                App.pushViewController(
                    SelectorViewController(
                        options = options,
                        onOptionSelected = {
                            Network.sendRequest(
                                RecordSurveyAnswerRequest(
                                    surveyId = survey.id,
                                    answerId = it
                                )
                            )
                        },
                        defaultOptionId = initialValue,
                        title = title
                    )
                )
            } else if (response.displayMembership) {
                App.pushViewController(PurchaseViewController())
            }
        } else {
            // The message carries the practice feedback type, this sequence id and its duration,
            // so feedback typed there is tied to this practice.
            App.pushViewController(
                MessageViewController(
                    message = message,
                    feedbackType = FeedbackType.PRACTICE_FEEDBACK,
                    sequenceId = sequenceId,
                    duration = playbackController.getSequenceDuration()
                )
            )
        }
    }

    /**
     * The manifest's practice feedback message must be set, because !! throws otherwise.
     */
    fun showPracticeFeedback() {
        App.pushViewController(
            MessageViewController(
                message = manifest.practiceFeedbackMessage!!,
                feedbackType = FeedbackType.PRACTICE_FEEDBACK,
                sequenceId = sequenceId,
                duration = playbackController.getSequenceDuration()
            )
        )
    }
}
