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

    private val songsController: SongsController = playbackController.songsController
    private val sequenceId = playbackController.sequence.id

    val practiceName = playbackController.sequence.name
    /**
     * The pose list is offered only when annotations are enabled and at least one pose has a name.
     */
    val hasAnnotatedPoses = manifest.showAnnotations && playbackController.sequence.poses.any { it.name != null }

    override val view = PostPracticeView(this)

    /**
     * The match covers every AppType. Meditation, running and breathing get an empty title.
     */
    val title: String
        get() = when (App.appType) {
            AppType.ORIGINAL, AppType.INTRO, AppType.PRENATAL -> Strings.titleForYoga()
            AppType.HIIT, AppType.BARRE, AppType.SEVEN, AppType.PILATES -> Strings.titleForFitness()
            AppType.MEDITATION, AppType.RUNNING, AppType.BREATHING -> ""
        }

    private fun updateSongAttribution() {
        view.setMessage(songsController.getCurrentSongText())
    }

    /**
     * A sequence that is already a favorite can't be saved again.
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
        App.pushViewController(PoseListViewController(title, playbackController.sequence.poses))
    }

    fun savePractice() {
        // The bottom view stays visible while the favorite update is pending and is hidden on
        // success or failure.
        view.showBottomView()
        logEvent("save_practice", mapOf("sequenceId" to sequenceId, "from" to "post practice"))
        HistoryUtil.updateSequenceFavorite(sequenceId, true) { success ->
            view.reloadTable()

            view.hideBottomView()

            if (!success) {
                App.showErrorAlert()
                return@updateSequenceFavorite
            }

            App.showAlert(message = Strings.practiceSavedMessage())
            StartViewController.goToPage(HistoryPage)
        }
    }

    fun openSequence() {
        App.openSequence(sequenceId)
    }

    /**
     * Dismissing this screen ends the whole practice instead of closing only this view.
     */
    override fun dismiss() {
        playbackController.exitPractice()
    }

    override fun onDismissed() {
        App.requestNotificationsAuthorization()
    }

    override fun onViewBecameVisible() {
        // This is registered again each time the view becomes visible, so the attribution follows
        // song changes.
        songsController.setOnSongUpdated(::updateSongAttribution)
        updateSongAttribution()

        // Only play and pause are handled, and both report success by returning true.
        App.setPlaybackHandlers(
            play = { playbackController.play(); true },
            pause = { playbackController.pause(); true },
            null,
            null,
            null
        )

        if (requestReview) {
            App.requestReview()
        }

        val response = playbackController.sequence.messageResponse
        val message = response.message
        // At most one follow-up screen is shown. A message wins over a survey, which wins over the
        // membership offer.
        if (message == null) {
            val survey = response.survey

            if (survey != null) {
                val title = survey.title
                // Each survey value is paired with its label
                val options = survey.values.zip(survey.labels).map {
                    SelectorOption(
                        value = it.first.toInt(),
                        name = it.second
                    )
                }
                // The first survey value is preselected; an empty values list throws here.
                val initialValue = survey.values.first().toInt()

                App.pushViewController(
                    SelectorViewController(
                        options = options,
                        callback = {
                            Network.sendRequest(
                                RecordSurveyAnswerRequest(
                                    surveyId = survey.id,
                                    response = it
                                )
                            )
                        },
                        initialValue = initialValue,
                        title = title
                    )
                )
            } else if (response.displayMembership) {
                App.pushViewController(PurchaseViewController())
            }
        } else {
            App.pushViewController(
                MessageViewController(
                    message = message,
                    feedbackType = FeedbackType.PRACTICE_FEEDBACK,
                    sequenceId = sequenceId,
                    duration = playbackController.sequenceDuration
                )
            )
        }
    }

    fun showPracticeFeedback() {
        // Throws if the manifest has no practice feedback message.
        App.pushViewController(
            MessageViewController(
                message = manifest.practiceFeedbackMessage!!,
                feedbackType = FeedbackType.PRACTICE_FEEDBACK,
                sequenceId = sequenceId,
                duration = playbackController.sequenceDuration
            )
        )
    }
}
