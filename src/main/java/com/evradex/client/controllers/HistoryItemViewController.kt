/*
 * Drives the detail screen for a single history entry: HistoryItemView reads the derived labels
 * and flags from this controller and calls its actions. Changes to stored history (favorite,
 * rename, delete) go through HistoryUtil, then refresh HistoryPage so the list matches, and update
 * or pop this screen. Other actions push further controllers or hand work to App, NewPracticePage
 * and OfflinePractices.
 */
package com.evradex.client.controllers

import com.evradex.client.OfflinePractices
import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.AppType
import com.evradex.client.api.HistoryItem
import com.evradex.client.controllers.start.HistoryPage
import com.evradex.client.controllers.start.NewPracticePage
import com.evradex.client.controllers.start.OfflinePracticesPage
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.manifest
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.singleton.HistoryUtil
import com.evradex.client.views.HistoryItemView

class HistoryItemViewController(
        val item: HistoryItem
) : ViewController() {

    override val view: HistoryItemView = HistoryItemView(this)

    // Link to this practice in the app it was made in; null when that is the current app.
    private val appLinkUrl: String? get() {
        val currentType = App.appType
        if (item.appType == currentType) return null
        // Only the first link entry for the item's app type and that entry's first url are used,
        // and either one missing yields null, so hasAppLink reports false.
        val link = manifest.appLinks.firstOrNull { it.appType == item.appType }?.link ?: return null
        val url = link.urls?.firstOrNull() ?: return null
        // For example, url U and practiceId 42 give "U?practiceId=42".
        return "$url?practiceId=${item.practiceId}"
    }

    fun favorite() = setFavorite(true)
    fun unfavorite() = setFavorite(false)

    /**
     * Persists first and then refreshes, so both HistoryPage and the view read the new favorite
     * state.
     */
    private fun setFavorite(favorite: Boolean) {
        logEvent("update_sequence_favorite", mapOf(
                "sequenceId" to item.sequenceId,
                "favorite" to favorite.toString()
        ))
        HistoryUtil.updateSequenceFavorite(item.sequenceId, favorite)
        HistoryPage.refresh()
        view.update()
    }

    /**
     * The when covers every AppType listed, and the three types without a pose list get an empty
     * label.
     */
    val typeName: String get() = when (item.appType) {
        AppType.ORIGINAL, AppType.INTRO, AppType.PRENATAL -> Strings.poses()
        AppType.HIIT, AppType.BARRE, AppType.SEVEN, AppType.PILATES -> Strings.exercises()
        AppType.MEDITATION, AppType.RUNNING, AppType.BREATHING -> ""
    }

    /**
     * Uses the stored sequence name when HistoryUtil has one, otherwise the item's primaryText.
     */
    val title: String get() = HistoryUtil.getSequenceName(item) ?: item.primaryText
    val name: String get() = item.date

    /**
     * A download still in progress counts as downloaded, so downloadClicked navigates instead of
     * starting a second download.
     */
    fun isDownloaded() = OfflinePractices.isDownloading(item.sequenceId) || OfflinePractices.hasPractice(item.sequenceId)
    fun hasAppLink() = appLinkUrl != null
    /**
     * At least one pose must have a name for the details to be offered.
     */
    fun hasPoseDetails() = manifest.poseDetailsEnabled && item.poseListItems.any { it.name != null }
    fun isDownloadable() = manifest.downloadsEnabled && item.displayStart

    fun playPractice() = App.startSequence(item.sequenceId)

    fun showPoseList() = App.pushViewController(PoseListViewController(typeName, item.poseListItems))

    fun startPractice() =
            NewPracticePage.startPractice(item.sequenceId)

    /**
     * Blank input, including whitespace only, is dropped without storing or refreshing anything.
     */
    private fun finishedEditingName(name: String) {
        if (name.isNotBlank()) {
            HistoryUtil.renameSequence(item.sequenceId, name)
            HistoryPage.refresh()
            view.update()
        }
    }

    fun editNameClicked() {
        logEvent("edit_sequence_name", mapOf("sequenceId" to item.sequenceId))
        // Prefills with the custom sequence name, which may be null, and not with the primaryText
        // fallback that title uses.
        App.pushViewController(TextInputViewController(Strings.editNameTitle(), Strings.editNameMessage(), HistoryUtil.getSequenceName(item)) {
            finishedEditingName(it)
        })
    }

    fun downloadClicked() {
        if (!isDownloaded()) {
            // The download starts only if the start check calls its lambda and the offline limit
            // check then calls its own.
            NewPracticePage.validateCanStartPractice {
                OfflinePractices.runIfUnderLimit {
                    view.show()
                    OfflinePractices.downloadPractice(item.sequenceId) {
                        view.hide()
                        view.update()
                    }
                }
            }
        } else {
            // Switches the start screen to the offline page and then pops this detail screen off
            // the stack.
            StartViewController.goToPage(OfflinePracticesPage)
            App.popViewController()
        }
    }

    /**
     * Cancel carries no callback, while Remove deletes by practiceId and then pops this screen,
     * since the item it shows is gone.
     */
    fun removeFromHistoryClicked() = App.showAlert(Strings.removeFromHistoryTitle(),
            Strings.removeFromHistoryMessage(),
            AlertAction(Strings.cancel()),
            AlertAction(Strings.remove()) {
                logEvent("item_deleted", mapOf("practiceId" to item.practiceId))
                HistoryUtil.deletePractice(item.practiceId)
                HistoryPage.refresh()
                App.popViewController()
            })

    fun openAppLink() = App.openUrls(listOf(appLinkUrl!!))

    fun showPlaylist() = App.pushViewController(PlaylistViewController(item.songs))

    /**
     * Shares the link that opens this practice: the manifest's share address with the sequence id,
     * which the app's /share link handling reads. Offered only when the manifest has a share
     * address.
     */
    fun shareClicked() {
        logEvent("share", mapOf("sequenceId" to item.sequenceId))
        // Builds the text "shareUrl?sequenceId=id", and the !! requires shareUrl to be set.
        App.share("${manifest.shareUrl!!}?sequenceId=${item.sequenceId}")
    }
}
