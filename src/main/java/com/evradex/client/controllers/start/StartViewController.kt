/*
 * Runs the start screen as a single object that owns a fixed list of tab pages and a StartView,
 * tracks which page is current, and shows only the pages whose isLoading is true. On appearing, it
 * either clears local data and forces sign-in, or chains three steps through callbacks: a
 * linked-sequence prompt, a resume-practice prompt, then a start message fetched from the server.
 * Each step runs only when the one before it calls back, so choosing Start in either prompt ends
 * the chain there. Page changes go through setCurrentPage, which fires the onHide and onShow
 * hooks. Two flags, signInPrompted and startMessageRequested, keep onUnwind and onAppear from
 * repeating that work.
 */
package com.evradex.client.controllers.start

import com.evradex.Duration
import com.evradex.client.ViewController
import com.evradex.client.Strings
import com.evradex.client.SequenceSettings
import com.evradex.client.manifest
import com.evradex.client.api.MessageRequest
import com.evradex.client.api.MessageResponse
import com.evradex.client.api.RecordPracticeFinishedRequest
import com.evradex.client.api.RecordSurveyAnswerRequest
import com.evradex.client.controllers.MessageViewController
import com.evradex.client.controllers.MixViewController
import com.evradex.client.controllers.SelectorOption
import com.evradex.client.controllers.SelectorViewController
import com.evradex.client.controllers.WelcomeViewController
import com.evradex.client.resources.Image
import com.evradex.client.resources.Images
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.UserPrefs
import com.evradex.client.views.start.StartView

internal object StartViewController : ViewController() {
    val instance get() = this

    /**
     * Index into the full pages list, not the visible one; goToVisiblePage converts a visible
     * position into this index.
     */
    var currentPageIndex = 0
    val currentPage: Page
        get() = pages[currentPageIndex]

    /**
     * True from promptSignIn until the post-sign-in chain finishes; while it is true, onUnwind
     * does not request the start message.
     */
    private var signInPrompted = false
    private var startMessageRequested = false

    /**
     * The stored id is removed only when the user skips, because promptLinkedSequence calls back
     * only on Skip; choosing Start keeps the key and stops the chain.
     */
    private fun maybePromptLinkedSequence(callback: () -> Unit = {}) {
        if (UserPrefs.getString(Key.LinkedSequenceId) == null) {
            callback()
        } else {
            promptLinkedSequence(UserPrefs.getString(Key.LinkedSequenceId)!!) {
                UserPrefs.remove(Key.LinkedSequenceId)
                callback()
            }
        }
    }

    private fun maybePromptResumePractice(callback: () -> Unit = {}) {
        when {
            // With nothing to resume, or while offline, the prompt is skipped and the chain
            // continues at once.
            manifest.sequenceIdToResume == null || Network.isOffline() -> callback()
            else -> {
                logEvent("prompting_resume_practice")
                // Read once here, so both alert actions use the id as it was when the prompt
                // opened.
                val sequenceId = manifest.sequenceIdToResume!!
                App.showAlert(
                    title = Strings.resumePracticeTitle(),
                    message = Strings.resumePracticeMessage(),
                    AlertAction(title = Strings.declineButton()) {
                        logEvent("declined_resume_practice")
                        showLoading()
                        // The loading footer stays up until this request's callback fires, and
                        // only then does the chain go on.
                        Network.sendRequestWithCallback(
                            request = RecordPracticeFinishedRequest(
                                sequenceId = sequenceId,
                                offline = false,
                            ),
                        ) {
                            hideLoading()
                            callback()
                        }
                    },
                    AlertAction(title = Strings.startButton()) {
                        logEvent("resume_practice", mapOf("sequenceId" to sequenceId))
                        // Does not call callback, so on this path no start message is requested.
                        App.startLinkedSequence(sequenceId)
                    },
                )
            }
        }
    }

    private fun maybeShowStartMessage() {
        // Set before sending, so onAppear and onUnwind cannot start a second request
        // while one is in flight.
        if (startMessageRequested) return
        startMessageRequested = true
        // A null response shows nothing; the flag is still reset below.
        Network.sendRequestWithCallback(MessageRequest()) { response ->
            if (response != null) {
                val startMessageResponse = MessageResponse.fromJson(response)
                // A membership response takes precedence and sends the user to purchase, ignoring
                // any message or survey.
                if (startMessageResponse.displayMembership) {
                    logEvent("go_to_purchase_from_start_message")
                    App.goToPurchase()
                } else {
                    val message = startMessageResponse.message
                    val survey = startMessageResponse.survey
                    // When both are present the message wins; when neither is, nothing is pushed.
                    when {
                        message != null -> {
                            logEvent(
                                "displaying_start_message",
                                mapOf(
                                    "message_title" to message.title,
                                    "message_content" to message.content,
                                ),
                            )
                            App.pushViewController(
                                MessageViewController(message),
                            )
                        }
                        survey != null -> {
                            logEvent(
                                "displaying_survey_from_start_message",
                                mapOf("question" to survey.question),
                            )
                            // Pairs values with labels by position and drops extras, e.g. 3 values
                            // and 2 labels give 2 options; first() below throws if values is
                            // empty.
                            val options = survey.values.zip(survey.labels).map { (k, v) -> SelectorOption(k, v) }
                            App.pushViewController(
                                SelectorViewController(
                                    options = options,
                                    defaultOptionId = survey.values.first(),
                                    title = survey.question,
                                    onOptionSelected = { value ->
                                        Network.sendRequest(
                                            RecordSurveyAnswerRequest(
                                                surveyId = survey.id,
                                                answerId = value,
                                            ),
                                        )
                                    }
                                )
                            )
                        }
                    }
                }
            }
            // Cleared only once the response is handled, so a later onAppear or onUnwind can
            // request again.
            startMessageRequested = false
        }
    }

    /**
     * Hooks fire only on a real change, so setting the same index again does not re-run onShow.
     */
    private fun setCurrentPage(i: Int) {
        if (currentPageIndex != i) {
            pages[currentPageIndex].onHide()
            pages[i].onShow()
        }
        currentPageIndex = i
    }

    /**
     * This order fixes the indexes; index 0 is NewPracticePage, which onBackPressed treats as
     * home.
     */
    val pages = listOf(
        NewPracticePage,
        OfflinePracticesPage,
        StatsPage,
        HistoryPage,
        MenuPage
    )

    override val view = StartView()

    // Runs after the pages and the view exist.
    init {
        resetPages()
    }

    /**
     * Any Page outside these five reaches the else branch and throws.
     */
    fun getTabBarIcon(page: Page): Image = when (page) {
        NewPracticePage -> Images.newPracticeTabIcon
        HistoryPage -> Images.historyTabIcon
        StatsPage -> Images.statsTabIcon
        MenuPage -> Images.menuTabIcon
        OfflinePracticesPage -> Images.offlineTabIcon
        else -> throw IllegalStateException("Could not find TabBarIcon for page: $page")
    }

    /**
     * Refreshes the visible pages, redraws the view, then moves to the first visible page if the
     * current one is now hidden; first() throws when no page is visible.
     */
    fun resetPages() {
        getVisiblePages().forEach {
            it.refresh()
        }

        view.refreshContent()

        if (getVisiblePages().contains(currentPage).not()) {
            goToPage(getVisiblePages().first())
        }
    }

    fun setContentAlpha(value: Number) {
        view.setFadeProgress(value)
    }

    /**
     * Shows the start screen's loading indicator over the pages.
     */
    fun showLoading() {
        // Posted to the main thread so it can be called from network callbacks.
        App.runOnMainThread { view.showFooter() }
    }

    /**
     * Fetches the manifest again and redraws the pages from it, after a change on the server (an
     * account setting, a code, a purchase). The loading indicator shows until the manifest is in.
     */
    fun refresh() {
        App.fetchManifest(showSpinner = true) { resetPages() }
    }

    override fun onPause() {
        // Only the current page gets onDestroy; the others are left as they are.
        currentPage.onDestroy()
    }

    override fun onAppear() {
        logEvent("became_visible")
        // The alert does not stop the flow; the code below still runs.
        if (App.isTrialExpired() || App.isSubscriptionLapsed()) {
            App.showAlert(message = Strings.subscriptionExpiredMessage())
        }

        if (!manifest.displayLoginOnStart) {
            view.hideLogo()

            NewPracticePage.animateIn()

            maybePromptLinkedSequence {
                maybePromptResumePractice {
                    maybeShowStartMessage()
                    logEvent("finished_became_visible")
                }
            }
        } else {
            logEvent("displaying_login_on_start")
            App.clearLocalData()
            promptSignIn()
        }
    }

    fun promptSignIn() {
        signInPrompted = true
        // After sign-in, returns to the first visible page and pops back to this screen. The
        // resume prompt and start message run only if NewPracticePage is first visible, and
        // otherwise signInPrompted stays true.
        App.pushViewController(WelcomeViewController {
            goToPage(getVisiblePages().first())
            App.popToViewController(StartViewController::class)
            view.hideLogo()
            NewPracticePage.animateIn()
            if (NewPracticePage == getVisiblePages().first()) {
                NewPracticePage.showDrawerTooltip {
                    maybePromptResumePractice {
                        maybeShowStartMessage()
                        signInPrompted = false
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        if (!currentPage.isDismissible) {
            // Back on a non-dismissible page exits at full-list index 0, else returns to the first
            // visible page; back on a dismissible page does nothing here.
            if (currentPageIndex <= 0) App.exitApp() else goToPage(getVisiblePages().first())
        }
    }

    override fun onUnwind() {
        resetPages()
        if (!signInPrompted) {
            maybeShowStartMessage()
        }
        // A second resetPages runs 0.1 seconds after the first.
        App.runAfter(Duration(0.1)) { resetPages() }
    }

    /**
     * Keeps the order of pages; a page counts as visible when its isLoading is true.
     */
    internal fun getVisiblePages() = pages.filter { it.isLoading }

    fun goToPage(page: Page) {
        logEvent("go_to_page", mapOf("page" to page.title))
        // Unlike goToVisiblePage, this also scrolls the view.
        setCurrentPage(pages.indexOf(page))
        view.scrollToPage(page)
    }

    fun hideLoading() {
        App.runOnMainThread { view.hideFooter() }
    }

    /**
     * index is a position in the full pages list.
     */
    fun isPageVisible(index: Int) = getVisiblePages().contains(pages[index])

    /**
     * index is a position among visible pages, e.g. with OfflinePracticesPage hidden, 1 selects
     * StatsPage, full index 2; no scroll is made.
     */
    fun goToVisiblePage(index: Int) {
        logEvent("go_to_page", mapOf("page" to getVisiblePages()[index].title))
        setCurrentPage(pages.indexOf(getVisiblePages()[index]))
    }

    /**
     * Walks selectorItems recursively: each step either pushes a controller whose completion calls
     * item + 1, or moves to item + 1 at once. Mix items are skipped when no mix config exists, and
     * other types are skipped when they have one option or fewer. onCompletion runs once item
     * reaches the list size, and the !! throws when onboardingConfig is null.
     */
    private fun showOnboardingSelector(item: Int, onCompletion: () -> Unit) {
        val selectorItems = manifest.onboardingConfig!!.selectorItems
        if (item < selectorItems.size) {
            val s = selectorItems[item]

            if (s.typeId == manifest.mixTypeId) {
                if (SequenceSettings.findMixConfig() != null) {
                    App.pushViewController(
                        MixViewController(
                            s,
                            item,
                            selectorItems.size
                        ) {
                            showOnboardingSelector(item + 1, onCompletion)
                        }
                    )
                } else {
                    showOnboardingSelector(item + 1, onCompletion)
                }
            } else if (SequenceSettings.getOptions(s.typeId).size > 1) {
                App.pushViewController(
                    SelectorViewController(
                        settingType = s.typeId,
                        onOptionSelected = {
                            showOnboardingSelector(item + 1, onCompletion)
                        },
                        title = s.selectorTitle,
                        subtitle = s.selectorSubtitle,
                        onboardingStep = item,
                        onboardingCount = selectorItems.size
                    )
                )
            } else {
                showOnboardingSelector(item + 1, onCompletion)
            }
        } else {
            onCompletion()
        }
    }

    fun promptOnboarding(onCompletion: () -> Unit) {
        logEvent("prompt_onboarding")
        showOnboardingSelector(0, onCompletion)
    }

    /**
     * Only Skip calls callback; Start hands over to App.startLinkedSequence without calling it.
     */
    fun promptLinkedSequence(sequenceId: String, callback: () -> Unit = {}) {
        logEvent("prompting_linked_sequence")
        App.showAlert(
            title = Strings.linkedSequenceTitle(),
            message = Strings.linkedSequenceMessage(),
            AlertAction(title = Strings.skipButton()) {
                callback()
            },
            AlertAction(title = Strings.startButton()) {
                logEvent("start_linked_sequence", mapOf("sequenceId" to sequenceId))
                App.startLinkedSequence(sequenceId)
            },
        )
    }
}
