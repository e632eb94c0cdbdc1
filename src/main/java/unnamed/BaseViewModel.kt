package unnamed

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evradex.client.api.ChallengeConfig
import com.evradex.client.api.ChallengeNotificationSettings
import com.evradex.client.api.Manifest
import com.evradex.client.dependencies.OfflinePractice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Base class for view models.
 * @param dependencies [UserDataManager] object for view model to use
 * @param initiallyReady initial value of [readyFlag]
 * @param scope [SequenceSettingsViewModel] object for view model to use
 */
abstract class BaseViewModel(
    val dependencies: UserDataManager,
    initiallyReady: Boolean = false,
    val scope: SequenceSettingsViewModel = dependencies.getSession()
) : ViewModel(), ScopeOwner {
    val messageQueue = MutableSharedFlow<NavigationEvent>()
    val busyFlag = MutableStateFlow(false)
    val alertFlow = MutableStateFlow<BaseDialog?>(null)
    val readyFlag = MutableStateFlow(initiallyReady)
    val finishedFlag = MutableStateFlow(false)

    override val coroutineScope: CoroutineScope
        get() = viewModelScope

    /**
     * Runs [action] right away if [checkWaiver] is set and the player is active.
     * Otherwise, if the manifest does not allow practice, navigates to [Screens.NO_ACCESS];
     * if [requireWaiver] is set and the health waiver has not been accepted, navigates to
     * [Screens.HEALTH_WAIVER]; else runs [else].
     * @param action Callback to run if the player is active
     * @param else Callback to run if all checks pass
     */
    fun runIfAllowed(
        action: Callback0,
        `else`: Callback0,
        checkWaiver: Boolean,
        requireWaiver: Boolean
    ) {
        val dependencies: UserDataManager = this.dependencies
        // When checkWaiver is set and the player is active, action runs at once and both the
        // practice-access and waiver checks are skipped.
        if (checkWaiver && dependencies.player.isActive()) {
            action.run()
            return
        }
        // Access is checked before the waiver, so NO_ACCESS wins when both would apply.
        if (!getManifest().practiceAccess.allowed) {
            emitEvent(Screens.NO_ACCESS)
            return
        }
        if (requireWaiver) {
            val storage = dependencies.preferences.storage
            val sharedPreferences: SharedPreferences = storage.sharedPreferences
            // Values edited in an open transaction take precedence over stored ones
            val pendingEdit = storage.pendingEdit.get()
            // Null means no value was found; null, false and a non-boolean value all lead to the
            // waiver screen.
            var accepted: Boolean? = null
            if (pendingEdit != null && pendingEdit.values.containsKey("acceptedHealthWaiver")) {
                // A pending key wins even if its value is null or not a boolean, and the stored
                // value is then not read.
                accepted = pendingEdit.values["acceptedHealthWaiver"] as? Boolean
            } else if (sharedPreferences.contains("acceptedHealthWaiver")) {
                try {
                    accepted = sharedPreferences.getBoolean("acceptedHealthWaiver", false)
                } catch (e: ClassCastException) {
                    // Stored value is not a boolean; treated as not accepted
                }
            }
            if (accepted != true) {
                emitEvent(Screens.HEALTH_WAIVER)
                return
            }
        }
        `else`.run()
    }

    fun emitEvent(event: NavigationEvent) {
        // The flow has no replay or buffer, so tryEmit fails whenever it would have to suspend.
        // The event is then emitted from viewModelScope and is cancelled if the view model is
        // cleared first.
        val emitted: Boolean = this.messageQueue.tryEmit(event)
        if (!emitted) {
            viewModelScope.launch {
                messageQueue.emit(event)
            }
        }
    }

    fun startOfflinePractice(practice: OfflinePractice?, request: PracticeRequest?) {
        // Audio is stopped synchronously, before the offline practice is started in a coroutine.
        dependencies.audio().stop()
        viewModelScope.launch {
            dependencies.startOfflinePractice(practice, request)
        }
    }

    /**
     * Logs that practice access was denied, refreshes the user data and navigates to
     * [Screens.NO_ACCESS].
     */
    suspend fun checkPracticeAccess() {
        logEvent(dependencies.analytics, "practice_access_denied")
        // The refresh suspends, so busy is cleared and NO_ACCESS shown only after it returns.
        dependencies.refresh()
        clearBusy()
        emitEvent(Screens.NO_ACCESS)
    }

    fun markFinished() {
        finishedFlag.value = true
    }

    fun markBusy() {
        busyFlag.value = true
    }

    fun markReady() {
        readyFlag.value = true
    }

    fun clearBusy() {
        busyFlag.value = false
    }

    fun showAlert(
        title: String? = null,
        message: String,
        secondaryButton: FlowTransformer? = null,
        button: FlowTransformer
    ) {
        alertFlow.value = BaseDialog(title, message, secondaryButton, button)
    }

    /**
     * Shows an alert with the given [title] and [message], which can be dismissed by tapping the
     * OK button. When the alert is dismissed, the callback function will run.
     */
    fun showMessage(title: String? = null, message: String, callback: Callback0? = null) {
        // A null callback still gives an OK button that just dismisses the alert.
        showAlert(title, message, button = FlowTransformer(getUser().okLabel()) { callback?.run() })
    }

    /**
     * Shows an error alert with the given [message], which defaults to the generic error text.
     */
    fun showError(message: String = getUser().errorMessage(), callback: Callback0? = null) {
        showMessage(getUser().errorTitle(), message, callback)
    }

    /**
     * Attempts to preload [safePaths], stopping after the first successful attempt. Failed
     * attempts are printed and the next path is tried.
     * @param safePaths a list of possible file path versions, in order of preference
     */
    fun tryPreloadAny(safePaths: List<String>) {
        val file: CacheKey = dependencies.cache
        for (path: String in safePaths) {
            // Each failure is caught, so an empty or fully failing list returns silently.
            try {
                file.load(path)
                return
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    /**
     * Opens [url] in the InAppBrowser.
     * @param url Relative URL to serve content
     */
    fun openUrl(url: String) {
        // url is appended to webBase as is, so it must supply any separator webBase lacks.
        dependencies.browser
            .open(
                dependencies.localization.strings.value.browserTitle(),
                getManifest().urls.webBase + url
            )
    }

    fun getUser(): StringResources {
        return dependencies.localization.strings.value
    }

    fun getManifest(): Manifest {
        return dependencies.manifest.value
    }

    fun buildUrl(path: String): String {
        // Plain concatenation, so path must carry any separator apiBase lacks.
        return getManifest().urls.apiBase + path
    }

    fun scheduleChallengeNotification(
        index: Int,
        settings: ChallengeNotificationSettings?
    ) {
        var ds: ChallengeNotificationSettings? = settings
        val dependencies: UserDataManager = this.dependencies
        // Settings passed in are used unchanged. Otherwise the stored challenge settings are used,
        // or else those from the manifest's challengeConfig.
        if (ds == null) {
            val nc: UserCollection = dependencies.challenges
            val b: Boolean = dependencies.notificationPermission.state.value.granted
            var cns: ChallengeNotificationSettings? = nc.notificationSettings.value
            if (cns == null) {
                val cc: ChallengeConfig? = nc.manifest.value.challengeConfig
                cns = cc?.notificationSettings
            }
            ds = if (cns != null) {
                val enabled: Boolean = nc.notificationsEnabled(cns, b)
                // Only fallback settings get their enabled flag recomputed from the current
                // notification permission.
                ChallengeNotificationSettings(cns.reminderTimes, enabled)
            } else {
                null
            }
            if (ds == null) {
                // With no settings from any source, nothing is scheduled and busy is not set.
                return
            }
        }
        markBusy()
        val notificationSettings: ChallengeNotificationSettings = ds
        // appScope is used so scheduling continues after this view model is cleared.
        dependencies.appScope.launch {
            try {
                dependencies.challenges.scheduleNotifications(index, notificationSettings)
            } finally {
                clearBusy()
            }
        }
    }

    companion object {
        @JvmStatic
        fun runGuarded(
            baseViewModel: BaseViewModel,
            requireAccount: Boolean,
            isOnline: Boolean,
            callback: Callback0
        ) {
            // Order matters: requireAccount fills checkWaiver and isOnline fills requireWaiver.
            // The immediate action only marks the view model ready.
            baseViewModel.runIfAllowed(Callback0 { baseViewModel.markReady() }, callback, requireAccount, isOnline)
        }
    }
}
