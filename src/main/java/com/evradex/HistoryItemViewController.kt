/*
 * Shows the detail screen for one history entry: label/value rows above up to three buttons,
 * chosen by the entry's flags and song list. Starting a practice checks connectivity and
 * membership before logging the event and pushing a loading screen. Saving either opens the
 * practice if it is already saved, or saves it and then switches to the saved practices page. All
 * navigation goes through App and StartViewController.instance, so these handlers act on the app's
 * shared navigation stack.
 */
package com.evradex

import android.view.Gravity
import com.evradex.api.HistoryItem
import com.evradex.api.PracticeRequest
import com.evradex.api.StringPair
import com.evradex.layout.aRowButton
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.layout.startLoading
import com.evradex.layout.stopLoading
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SavedPractices
import com.evradex.singleton.SequenceSettings
import com.evradex.start.StartViewController
import com.evradex.widget.Label
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.wrapContent

class HistoryItemViewController(private val item: HistoryItem) : DetailViewController() {
    private fun startPracticeClicked() {
        when {
            Network.isOffline() -> App.showAlert(Strings.offlineMessage)
            // The membership screen gets a callback that rechecks membership and retries this
            // method only when the user is now a member. Otherwise nothing more happens.
            App.user.needsMembership -> App.pushViewController(MembershipViewController { if (!App.user.needsMembership) startPracticeClicked() })
            else -> {
                Logger.logEvent(
                    "start_practice",
                    mapOf("sequenceId" to item.sequenceId, "from" to "history item")
                )
                // Voice and music come from the current SequenceSettings at click time, not from
                // the history item.
                App.pushViewController(
                    LoadingViewController(
                        PracticeRequest(
                            item.sequenceId,
                            SequenceSettings.voiceSetting.selectedValue,
                            SequenceSettings.musicSetting.selectedValue
                        )
                    )
                )
            }
        }
    }

    private fun playlistClicked() {
        App.pushViewController(PlaylistViewController(item.songs))
    }

    private fun savePracticeClicked() {
        val sequenceId = item.sequenceId
        // An already saved sequence is opened rather than saved a second time, so the save path
        // runs only for unsaved ids.
        if (SavedPractices.sequenceIds.contains(sequenceId)) {
            App.popToRoot()
            StartViewController.instance.goToSavedPracticesPage()
            // The push is scheduled 0.3 seconds later, after the pop to root and the page switch
            // have already been issued.
            App.runAfterDelay(seconds(0.3)) {
                App.pushViewController(
                    SavedPracticeViewController(sequenceId)
                )
            }
        } else {
            Logger.logEvent(
                "save_practice",
                mapOf("sequenceId" to item.sequenceId, "from" to "history item")
            )
            // The loading indicator stays up until the save callback runs. On failure it is
            // cleared only when the user dismisses the alert.
            contentView.startLoading()
            SavedPractices.save(item.sequenceId) { success ->
                if (success) {
                    contentView.stopLoading()
                    App.popToRoot()
                    StartViewController.instance.goToSavedPracticesPage()
                } else {
                    App.showAlert(dismissCallback = { contentView.stopLoading() })
                }
            }
        }
    }

    /**
     * Built during initialization, which works because item is a constructor property and is
     * already assigned by then.
     */
    override val view = createView()

    override fun _LinearLayout.createAboveButtonsView() {
        linearLayout {
            padding = dip(18)
            addDetails(item.detailTexts)
        }
    }

    override fun _LinearLayout.createButtons() {
        if (item.displaySave) {
            aRowButton {
                label {
                    // This uses the same membership check as savePracticeClicked, so the label
                    // matches what the click will do. It is set only once, when the buttons are
                    // built, so it does not update while this screen stays open.
                    text = if (SavedPractices.sequenceIds.contains(item.sequenceId)) Strings.viewSavedPractice else Strings.savePractice
                }
                icon { imageResource = R.drawable.favorite_icon }
                setOnClickListener { savePracticeClicked() }
            }
        }
        // The playlist button is hidden for an empty song list, so PlaylistViewController is never
        // opened from here with no songs.
        if (item.songs.isNotEmpty()) {
            aRowButton {
                label { text = Strings.playlist }
                icon { imageResource = R.drawable.music_icon }
                setOnClickListener { playlistClicked() }
            }
        }
        if (item.displayStart) {
            aRowButton {
                label { text = Strings.startPractice }
                icon { imageResource = R.drawable.play_icon }
                setOnClickListener { startPracticeClicked() }
            }
        }
    }

    companion object {
        /**
         * Each pair becomes one full-width row with its first string on the left and its second on
         * the right, both vertically centred. An empty list adds no rows.
         */
        fun _LinearLayout.addDetails(detailTexts: List<StringPair>) {
            detailTexts.forEach { detailText ->
                frameLayout {
                    ankoView({ Label(it) }, 0) {
                        text = detailText.first
                        textSize = 17.toFloat()
                        org.jetbrains.anko.g.d(this, dip(5))
                    }.lparams(width = wrapContent) {
                        gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    }
                    ankoView({ Label(it) }, 0) {
                        text = detailText.second
                        textSize = 17.toFloat()
                        org.jetbrains.anko.g.d(this, dip(5))
                    }.lparams(width = wrapContent) {
                        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    }
                }.lparams(width = matchParent, height = wrapContent)
            }
        }
    }
}
