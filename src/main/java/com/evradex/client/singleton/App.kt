package com.evradex.client.singleton

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Looper
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.evradex.AppActivity
import com.evradex.Duration
import com.evradex.client.SequenceSettings
import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.AppType
import com.evradex.client.api.HistoryResponse
import com.evradex.client.api.LogoutRequest
import com.evradex.client.api.ManifestRequest
import com.evradex.client.api.parseManifest
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.controllers.HealthWaiverViewController
import com.evradex.client.controllers.LoadingViewController
import com.evradex.client.controllers.YearlyMonthlyPricePair
import com.evradex.client.controllers.start.NewPracticePage
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.hasManifest
import com.evradex.client.manifest
import com.evradex.client.resources.Image
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlin.reflect.KClass

/**
 * The façade between the screens and the activity: the controller stack, alerts, timers, the
 * manifest and the session, links and the platform's media and purchase services. Every stack
 * change runs on the main thread and tells the controllers involved through their hooks.
 */
object App {
    val instance get() = this

    /**
     * The activity every screen lives in.
     */
    val activity: AbstractActivity
        get() = com.evradex.client.singleton.activity

    val isDebug: Boolean
        get() = (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * This client is the Android one.
     */
    val platform = Platform.ANDROID

    /**
     * The app type this build runs as.
     */
    val appType: AppType
        get() = AppType.valueOf(activity.productId)

    val density: Float
        get() = activity.resources.displayMetrics.density

    /**
     * The credential sent with every request, null before the server has given one.
     */
    val cred: String?
        get() = UserPrefs.getString(Key.Cred)

    /**
     * The start image of this launch, chosen once by startUp so the splash and the start screen
     * show the same one.
     */
    val startBackgroundImage: Image
        get() = chosenStartImage ?: AppActivity.getStartImage().also { chosenStartImage = it }
    private var chosenStartImage: Image? = null

    val googleSignInClient: GoogleSignInClient
        get() = GoogleSignIn.getClient(
            activity,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getWebClientId())
                .requestEmail()
                .build(),
        )

    fun isInBackground() = activity.isInBackground()

    // Start-up and the manifest

    private var ready = false
    private var fetchingManifest = false
    private val readyBlocks = mutableListOf<() -> Unit>()

    /**
     * Called once by the activity: picks this launch's start image, counts the launch and fetches
     * the manifest; blocks given to runWhenReady run once it is in.
     */
    fun startUp() {
        chosenStartImage = AppActivity.getStartImage()
        UserPrefs.setInt(Key.StartNumViews, (UserPrefs.getInt(Key.StartNumViews) ?: 0) + 1)
        fetchManifest()
    }

    /**
     * Runs the block on the main thread once a manifest is in; until then it waits, and a fetch is
     * started if none is running (for example after the first one failed).
     */
    fun runWhenReady(block: () -> Unit) {
        runOnMainThread {
            if (ready) {
                block()
            } else {
                readyBlocks += block
                if (!fetchingManifest) fetchManifest()
            }
        }
    }

    /**
     * Fetches the manifest for the current credential and applies it. Without a connection the
     * last manifest received is used; with neither, a network error is shown and the fetch is
     * tried again once it is dismissed.
     */
    fun fetchManifest(showSpinner: Boolean = false, callback: () -> Unit = {}) {
        runOnMainThread {
            fetchingManifest = true
            if (showSpinner) StartViewController.showLoading()
            Network.sendRequestWithSavedResponse(ManifestRequest(), Key.SavedManifest) { response ->
                if (showSpinner) StartViewController.hideLoading()
                val json = response ?: UserPrefs.getString(Key.SavedManifest)
                if (json == null) {
                    // The fetch counts as running until the retry succeeds.
                    showError { fetchManifest(showSpinner, callback) }
                } else {
                    fetchingManifest = false
                    applyManifest(json)
                    callback()
                }
            }
        }
    }

    private fun applyManifest(json: String) {
        manifest = parseManifest(json)
        manifest.cred?.let { if (it != cred) saveCredential(it) }
        SequenceSettings.refresh()
        loadProductPrices()
        ready = true
        val blocks = readyBlocks.toList()
        readyBlocks.clear()
        blocks.forEach { it() }
    }

    // The session

    /**
     * Stores the credential the server gave at sign-in or sign-up; later requests carry it.
     */
    fun saveCredential(cred: String) {
        UserPrefs.setString(Key.Cred, cred)
        Logger.resetAnalytics()
    }

    fun currentEmail(): String? = if (hasManifest()) manifest.email else null

    /**
     * Ends the session here: the server is told, then the credential and the user's history are
     * dropped.
     */
    fun clearLocalData() {
        Network.sendRequest(LogoutRequest())
        UserPrefs.remove(Key.Cred)
        HistoryUtil.historyResponse = HistoryResponse()
        Logger.resetAnalytics()
    }

    /**
     * After signing in: fetches the manifest for the new credential, returns to the start screen
     * and runs the callback.
     */
    fun showMainMenuAfterLoggedIn(showSpinner: Boolean = false, callback: () -> Unit = {}) {
        fetchManifest(showSpinner) {
            HistoryUtil.fetchHistory()
            goToStart(callback)
        }
    }

    /**
     * Discards a partly completed Facebook or Google sign-in, so the user can start again.
     */
    fun dismissSignIn() {
        LoginManager.getInstance().logOut()
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
    }

    /**
     * Starts the app over without a new process: every screen is removed, the manifest is fetched
     * again and the start screen is shown.
     */
    fun restart(callback: () -> Unit = {}) {
        popAll {
            ready = false
            fetchManifest {
                pushViewController(StartViewController)
                callback()
            }
        }
    }

    fun isTrialExpired(): Boolean = hasManifest() && manifest.requiresPurchase && manifest.subscriptions.isEmpty()

    fun isSubscriptionLapsed(): Boolean =
        hasManifest() && manifest.subscriptions.isNotEmpty() && manifest.subscriptions.none { it.active }

    fun exitApp() {
        activity.finish()
    }

    // The controller stack

    /**
     * The controller of this class that is lowest on the stack, if any.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewController> findController(kClass: KClass<T>): T? =
        activity.viewControllers.firstOrNull { kClass.isInstance(it) } as T?

    fun pushViewController(viewController: ViewController) {
        runOnMainThread {
            val previous = activity.viewControllers.lastOrNull()
            activity.pushViewController(viewController)
            // An alert is shown over the screen, which stays in view.
            if (viewController !is AlertViewController) previous?.onDisappear()
            Logger.logScreenStart(viewController.getSimpleName())
            viewController.onAppear()
        }
    }

    fun popViewController(callback: () -> Unit = {}) = AppHelper.popViewController(callback)

    /**
     * Removes the controllers above the lowest one of this class; when none is on the stack only
     * the callback runs.
     */
    fun popToViewController(kClass: KClass<out ViewController>, callback: () -> Unit = {}) {
        runOnMainThread {
            val index = activity.viewControllers.indexOfFirst { kClass.isInstance(it) }
            if (index < 0) callback() else AppHelper.unwindToIndex(index, callback)
        }
    }

    /**
     * Removes every controller.
     */
    fun popAll(callback: () -> Unit = {}) = AppHelper.unwindToIndex(-1, callback)

    /**
     * Returns to the start screen, or opens it when it is not on the stack.
     */
    fun goToStart(callback: () -> Unit = {}) {
        runOnMainThread {
            if (findController(StartViewController::class) != null) {
                popToViewController(StartViewController::class, callback)
            } else {
                pushViewController(StartViewController)
                callback()
            }
        }
    }

    // Alerts

    /**
     * Shows an alert. Without a positive action it gets an OK button. The callback runs after the
     * alert is dismissed, whichever button was pressed.
     */
    fun showAlert(
        title: String? = null,
        message: String? = null,
        negativeAction: AlertAction? = null,
        positiveAction: AlertAction? = null,
        callback: () -> Unit = {},
    ) {
        val positive = positiveAction ?: AlertAction(Strings.ok())
        pushViewController(
            AlertViewController(
                title = title,
                message = message ?: "",
                negativeButton = negativeAction?.let { negative -> AlertAction(negative.title) { negative.callback(); callback() } },
                positiveButton = AlertAction(positive.title) { positive.callback(); callback() },
            )
        )
    }

    /**
     * Shows the message, or the network error message when there is none.
     */
    fun showError(message: String? = null, callback: () -> Unit = {}) {
        showAlert(message = message ?: Strings.networkErrorMessage, callback = callback)
    }

    /**
     * Removes the topmost alert, then runs the block.
     */
    fun dismissAlert(block: () -> Unit) {
        runOnMainThread {
            val index = activity.viewControllers.indexOfLast { it is AlertViewController }
            if (index < 0) block() else AppHelper.unwindToIndex(index - 1, block)
        }
    }

    /**
     * Hides the start screen's loading indicator, then runs the callback.
     */
    fun hideLoading(callback: () -> Unit = {}) {
        StartViewController.hideLoading()
        callback()
    }

    fun dismissKeyboard() {
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Threads and timers

    /**
     * Runs the block at once when on the main thread, else posts it there.
     */
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    /**
     * Runs the callback on the main thread after the delay, while the activity still runs.
     */
    fun runAfter(delay: Duration, callback: () -> Unit) {
        AppHelper.runAfter(delay.seconds, block = callback)
    }

    // Practices

    /**
     * Starts a practice: the given sequence, or a new one from the current settings when the id
     * is null. The health waiver comes first until it has been accepted.
     */
    fun startSequence(sequenceId: String? = null) {
        if (HealthWaiverViewController.hasAcceptedWaiver()) {
            pushViewController(LoadingViewController(sequenceId))
        } else {
            pushViewController(HealthWaiverViewController {
                if (HealthWaiverViewController.hasAcceptedWaiver()) {
                    pushViewController(LoadingViewController(sequenceId))
                }
            })
        }
    }

    /**
     * Starts the practice a link or the resume prompt offered, through the start screen's checks
     * (network, membership, waiver); the stored link is used up.
     */
    fun startLinkedSequence(sequenceId: String) {
        UserPrefs.remove(Key.LinkedSequenceId)
        NewPracticePage.startPractice(sequenceId)
    }

    /**
     * A shared practice link: the start screen offers the practice, at once when it is showing,
     * else when it next appears.
     */
    fun openSharedSequence(sequenceId: String) {
        runOnMainThread {
            UserPrefs.setString(Key.LinkedSequenceId, sequenceId)
            if (ready && findController(StartViewController::class) != null) {
                StartViewController.promptLinkedSequence(sequenceId) {
                    UserPrefs.remove(Key.LinkedSequenceId)
                }
            }
        }
    }

    /**
     * The address a push notification carries: the app's own /share and /history links open the
     * practice or history item, any other address opens in the browser.
     */
    fun openNotificationUrl(url: String) {
        runWhenReady {
            Logger.sendEvent("notification_opened", mapOf("url" to url))
            val uri = Uri.parse(url)
            val sequenceId = uri.getQueryParameter("sequenceId")
            val practiceId = uri.getQueryParameter("practiceId")
            when {
                uri.path == "/share" && !sequenceId.isNullOrEmpty() -> openSharedSequence(sequenceId)
                uri.path == "/history" && !practiceId.isNullOrEmpty() -> {
                    UserPrefs.setString(Key.LinkedPracticeId, practiceId)
                    if (findController(StartViewController::class) != null) HistoryUtil.fetchHistory()
                }
                else -> openUrls(listOf(url))
            }
        }
    }

    // Purchases

    private val loadedProductPrices = mutableMapOf<String, YearlyMonthlyPricePair>()

    /**
     * The store prices loaded so far, by store product id.
     */
    fun productPrices(): Map<String, YearlyMonthlyPricePair> = loadedProductPrices

    private fun loadProductPrices() {
        val productIds = manifest.membershipConfig.products.map { it.productId }.filter { it.isNotEmpty() }.distinct()
        if (productIds.isEmpty()) return
        activity.getProductPrices(
            productIds,
            { prices -> productIds.zip(prices).forEach { (id, price) -> loadedProductPrices[id] = price } },
            { e -> Logger.logError("product_prices", mapOf("message" to e.message)) },
        )
    }

    /**
     * Opens the membership screen; the callback runs when it closes.
     */
    fun goToPurchase(callback: () -> Unit = {}) = AppHelper.goToPurchase(callback)

    fun restorePurchases(callback: () -> Unit = {}) {
        activity.restorePurchases(callback)
    }

    // Links and the platform

    /**
     * Opens the first of the addresses that an app on the device can open, trying them in order.
     */
    fun openUrls(urls: List<String>) {
        for (url in urls) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return
            } catch (e: ActivityNotFoundException) {
                Logger.logError("open_url", mapOf("url" to url, "message" to e.message))
            }
        }
    }

    fun share(url: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Opens the app's page in the store.
     */
    fun rateApp() {
        openUrls(listOf("market://details?id=${activity.packageName}"))
    }

    fun requestNotificationsAuthorization(callback: () -> Unit = {}) =
        AppHelper.requestNotificationsAuthorization(callback)

    /**
     * Re-applies the screen mode the top controller asks for.
     */
    fun updateAppState() {
        activity.updateFullscreen()
    }

    /**
     * Keeps the screen on while disabled is true, as during playback.
     */
    fun setIdleTimerDisabled(disabled: Boolean) {
        runOnMainThread {
            if (disabled) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * The handlers the system's media controls (headset, lock screen) call; a null handler leaves
     * its control out.
     */
    fun setMediaControls(
        playHandler: (() -> Boolean)? = null,
        pauseHandler: (() -> Boolean)? = null,
        seekHandler: ((Double) -> Unit)? = null,
        skipForwardsHandler: (() -> Unit)? = null,
        skipBackwardsHandler: (() -> Unit)? = null,
    ) = AppHelper.setMediaControls(playHandler, pauseHandler, seekHandler, skipForwardsHandler, skipBackwardsHandler)

    /**
     * Whether the media controls may seek.
     */
    fun setMediaCallbacks(allowMediaSeek: Boolean) = AppHelper.setMediaSeekAllowed(allowMediaSeek)

    fun updateNowPlaying(playing: Boolean, currentTime: Duration, duration: Duration) =
        AppHelper.updateNowPlaying(playing, currentTime, duration)

    /**
     * The practice ended: the media controls are released and the screen may sleep again.
     */
    fun finishPlayback() {
        AppHelper.clearMediaControls()
        setIdleTimerDisabled(false)
    }
}
