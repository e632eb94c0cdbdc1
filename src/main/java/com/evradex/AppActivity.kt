/*
 * Hosts the app's single activity. It keeps a stack of view controllers whose root views are
 * layered in one frame layout, and it sets the screen orientation and system bars from whichever
 * controller is on top. The stack and the frame layout are stored on the application object, so a
 * recreated activity reattaches them instead of building a new start screen. Subscription prices
 * and purchases go through the billing client created in onCreate: getProductPrices caches the
 * product details that payInApp needs later, and each completed or restored purchase is sent to
 * the server before the caller's callback runs. Deep links, deferred app links and push
 * notifications pass campaign data and URLs to the App and Network singletons.
 */
package com.evradex

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evradex.client.Orientation
import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.RecordPurchaseRequest
import com.evradex.client.controllers.MessageViewController
import com.evradex.client.controllers.PurchaseViewController
import com.evradex.client.controllers.SignInViewController
import com.evradex.client.controllers.YearlyMonthlyPricePair
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.manifest
import com.evradex.client.layout.LayoutView.Companion.toDp
import com.evradex.client.layout._FrameLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.add
import com.evradex.client.layout.backgroundImageView
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.withLayout
import com.evradex.client.resources.Image
import com.evradex.client.resources.Images
import com.evradex.client.resources.MobileImages
import com.evradex.client.singleton.AbstractActivity
import com.evradex.client.singleton.App
import com.evradex.client.singleton.AppHelper
import com.evradex.client.singleton.CastHelper
import com.evradex.client.singleton.HistoryUtil
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.Logger
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.Trackers
import com.evradex.client.singleton.UserPrefs
import com.evradex.client.singleton.UserPrefsHelper
import com.evradex.client.singleton.activity
import com.evradex.client.widget.removeFromParent
import org.jetbrains.anko.internals.AnkoInternals
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.max

class AppActivity :
    AbstractActivity(),
    PurchasesUpdatedListener {
    /**
     * Starts false, so the activity counts as in the foreground until its first onStop.
     */
    private var stopped: Boolean = false

    /**
     * Built in onCreate. A billing call made before then throws
     * UninitializedPropertyAccessException; getProductPrices passes that to onError, but payInApp
     * and restorePurchases do not catch it.
     */
    internal lateinit var billingClient: BillingClient

    /**
     * Filled by onProductDetailsResult with one entry per requested id, and read by payInApp, so a
     * product's prices must have loaded before it can be bought. A later query overwrites entries
     * that have the same id.
     */
    private val productDetailsById = mutableMapOf<String, ProductDetails>()

    /**
     * Publishes this instance through the shared activity property as soon as it is constructed,
     * before onCreate, so screenHeight and screenWidth, which read that property, see this
     * activity.
     */
    init {
        activity = this
    }

    /**
     * The Google web client id that Google sign-in asks an id token for.
     */
    override fun getWebClientId(): String = getString(R.string.default_web_client_id)

    /**
     * Empties the fragment back stack, so the back button always reaches the top view controller.
     */
    override fun clearBackStack() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun getLaunchIntent(): Intent = Intent(
        applicationContext,
        AppActivity::class.java
    )

    override val productId get() = "ORIGINAL"
    override val isSubscribed get() = false
    override val productName get() = getString(R.string.game_name)

    override val images: MobileImages get() = AndroidImages

    /**
     * Reads the real display metrics, which include the areas under the system bars, and converts
     * pixels to dp with toDp.
     */
    @Suppress("DEPRECATION")
    override fun screenHeight(): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return toDp(metrics.heightPixels)
    }

    @Suppress("DEPRECATION")
    override fun screenWidth(): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return toDp(metrics.widthPixels)
    }

    override val versionCode get() = 309

    override val versionName: String get() = "7.0.0"

    /**
     * Matches on the controller's simple class name and returns the match nearest the bottom of
     * the stack, or null when none matches.
     */
    override fun getViewController(name: String) = viewControllers.firstOrNull { it::class.simpleName == name }

    override val viewControllers get() = appViewControllers

    override fun isRunning(): Boolean = !isFinishing && !isDestroyed

    override fun isInBackground(): Boolean = stopped

    override fun isSmallScreen(): Boolean {
        // Uses the longer side in dp, so orientation does not matter. A 360 by 640 screen counts
        // as small; 375 by 667 does not, because 667 is not below 667.
        return resources.configuration.let { max(it.screenHeightDp, it.screenWidthDp) < 667 }
    }

    override fun getProductPrices(
        productIds: List<String>,
        onSuccess: (List<YearlyMonthlyPricePair>) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // Every id is queried as a subscription. Exceptions thrown while building or starting the
        // query go straight to onError, and onProductDetailsResult handles the asynchronous
        // result.
        try {
            val productList = productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { result, productDetailsList ->
                onProductDetailsResult(productIds, this, onSuccess, onError, result, productDetailsList)
            }
        } catch (e: Exception) {
            onError(e)
        }
    }

    override fun payInApp(productId: String) {
        // Throws NullPointerException unless getProductPrices has already loaded this id. It uses
        // the token of the last subscription offer, which is the same offer whose price
        // getProductPrices shows.
        val productDetails = productDetailsById[productId]!!
        val billingResult = billingClient.launchBillingFlow(
            this,
            BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams
                            .newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.subscriptionOfferDetails!!.last().offerToken)
                            .build()
                    )
                ).build()
        )
        // A cancelled flow counts as success here; any other code throws IllegalStateException
        // with the code and debug message. The result of a flow that does start arrives later in
        // onPurchasesUpdated.
        check(billingResult.responseCode in listOf(BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.USER_CANCELED)) {
            "Error ${billingResult.responseCode}: ${billingResult.debugMessage}"
        }
    }

    /**
     * Removes controllers from the top until index + 1 remain, detaching each root view, then
     * reapplies orientation for the new top. With four controllers and index 1, two are removed.
     * An index of -1 removes them all, and an index at or above the top removes none; the callback
     * runs in every case.
     */
    override fun unwindToViewController(index: Int, callback: () -> Unit) {
        App.instance.runOnMainThread {
            while (appViewControllers.size > index + 1) {
                appViewControllers.removeAt(appViewControllers.lastIndex).view.root.removeFromParent()
            }
            updateFullscreen()
            callback()
        }
    }

    override fun popViewController(callback: () -> Unit) {
        // Keeps all but the top controller. On a stack of one, the index is -1 and the stack is
        // emptied.
        unwindToViewController(viewControllers.size - 2, callback)
    }

    /**
     * The new root view is added last to the frame layout, so it draws above earlier controllers.
     * If rootLayout is null, the controller is still added to the stack but is not shown.
     */
    override fun pushViewController(vc: ViewController) {
        App.instance.runOnMainThread {
            appViewControllers.add(vc)
            rootLayout?.addView(vc.view.root)
            updateFullscreen()
        }
    }

    /**
     * Only subscriptions are queried, the same product type used for prices and purchases.
     */
    override fun restorePurchases(callback: () -> Unit) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { billingResult, purchases ->
            handleRestorePurchasesResult(this, callback, billingResult, purchases)
        }
    }

    fun showAlert(name: String, callback: () -> Unit) {
        // Unwinds so the named controller becomes the top one. If no controller has that name,
        // indexOfFirst gives -1 and the whole stack is removed.
        val index = viewControllers.indexOfFirst { it::class.simpleName == name }
        unwindToViewController(index, callback)
    }

    override fun updateFullscreen() {
        App.instance.runOnMainThread {
            val top = appViewControllers.lastOrNull()
            // A controller that accepts either orientation leaves the orientation and system bars
            // as they were set for the previous top.
            if (top?.orientation == Orientation.EITHER) return@runOnMainThread

            // An empty stack, where top is null, gets user portrait, the same as a portrait
            // controller.
            val orientation = when (top?.orientation) {
                Orientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
            }
            setRequestedOrientation(orientation)

            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                if (top?.orientation == Orientation.LANDSCAPE) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
        }
    }

    override fun isReady(): Boolean {
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connMgr.isActiveNetworkMetered
    }

    /**
     * The billing client calls this with purchase-flow results. Errors, cancellations and null or
     * empty lists go to the error callback on the main thread. The purchase screen may not be on
     * the stack, so viewController can be null.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val app = App.instance
        val viewController = app.findController(PurchaseViewController::class) as PurchaseViewController?
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) {
            app.runOnMainThread(PurchaseErrorCallback(viewController, billingResult))
            return
        }
        // Only one purchase per update is accepted; more than one throws IllegalStateException.
        check(purchases.size == 1) { "Received multiple purchases" }
        val purchase = purchases.firstOrNull() ?: error("Received multiple purchases")
        // A purchase in any other state, such as pending, is ignored here and is not recorded.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        recordPurchase(purchase, PurchaseRefreshCallback(viewController), PurchaseMessageCallback(viewController))
    }

    /**
     * Sends the order id, the token and the purchase's first product id to the server, and reports
     * the purchase as not a trial.
     */
    private fun recordPurchase(purchase: Purchase, callback: () -> Unit, onError: (String?) -> Unit) {
        Network.instance.sendRequestWithCallback(
            RecordPurchaseRequest(
                transactionId = purchase.orderId,
                trial = false,
                token = purchase.purchaseToken,
                productId = purchase.products.first()
            ),
            // Acknowledges only after the server has recorded the purchase.
            RecordPurchaseCallback(purchase, this, callback, onError)
        )
    }

    /**
     * Records purchases one at a time, starting at index. Each success records the next one, so
     * three purchases go 0, then 1, then 2, then callback. On a server error it shows the message
     * and calls callback, so the remaining purchases are skipped. The list must not be empty,
     * because purchases[index] is read first.
     */
    internal fun recordPurchases(purchases: List<Purchase>, index: Int, callback: () -> Unit) {
        recordPurchase(
            purchases[index],
            {
                if (index + 1 < purchases.size) {
                    recordPurchases(purchases, index + 1, callback)
                } else {
                    callback()
                }
            },
            { message -> App.instance.showError(message = message, callback = callback) }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the trackers and, when a sign-in controller is on the stack, to its
        // helper.
        Trackers.instance.onActivityResult(requestCode, resultCode)
        (App.instance.findController(SignInViewController::class) as SignInViewController?)
            ?.helper
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The top controller decides what back does. Super is never called, so with an empty stack
     * back does nothing and this method does not finish the activity.
     */
    override fun onBackPressed() = appViewControllers.lastOrNull()?.onBackPressed() ?: Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null instead of savedInstanceState, so super restores no saved state; the
        // controller stack kept on the application survives on its own.
        super.onCreate(null)

        FirebaseApp.initializeApp(this)

        // Fetches any deferred app link in the background; handleAppLink accepts null.
        AppLinkData.fetchDeferredAppLinkData(this) { handleAppLink(it) }

        AppHelper.instance.initialize()
        UserPrefsHelper.instance.init()
        CastHelper.instance.reset()

        // This activity is the purchases listener, so every purchase-flow result comes back to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        billingClient.startConnection(BillingSetupListener())

        // Builds the content view in drawing order: the rotating start image at the back, a
        // centred progress bar over it, and the frame layout that holds controller views on top.
        val layoutHelper = AnkoInternals
        layoutHelper.wrapContextIfNeeded(this, 0)
        val layout = _RelativeLayout()
        layoutHelper.addView(this, layout)
        layout.withLayout {
            backgroundImageView(getStartImage())
            add(ProgressBar(activity)) { centerInParent() }
            // A frame layout kept from an earlier activity instance is reattached, together with
            // the views of the controllers still on the stack.
            if (rootLayout == null) {
                val frameLayout = _FrameLayout()
                add(frameLayout) { resetSize() }
                rootLayout = frameLayout
            } else {
                add(rootLayout!!) { resetSize() }
            }
        }

        App.instance.startUp()
        App.instance.runWhenReady {
            Logger.instance.sendEvent(
                "app.initial_manifest_fetched",
                mapOf("displayLoginOnStart" to "${manifest.displayLoginOnStart}")
            )
            // The application's isReady flag is set in onDestroy, so only the first activity
            // instance pushes the start screen or the mandatory update message. Later instances
            // keep the existing stack.
            if (!appApplication.isReady) {
                if (manifest.requiredUpdateMessage == null) {
                    App.instance.pushViewController(StartViewController)
                } else {
                    App.instance.pushViewController(
                        MessageViewController(
                            message = manifest.requiredUpdateMessage!!,
                            mandatory = true
                        )
                    )
                }
            }
            // A notification URL in the launch intent is opened only after startup, above the
            // controller pushed just before it.
            val notificationUrl = intent?.extras?.getString(NOTIFICATION_URL_EXTRA)
            if (notificationUrl != null) {
                App.instance.openNotificationUrl(notificationUrl)
            }
        }
    }

    override fun onDestroy() {
        AppHelper.instance.deinitialize()
        // Detaches the shared frame layout from this activity's view tree so the next instance can
        // add it to its own; a view can have only one parent.
        rootLayout?.removeFromParent()
        // Marks the application as already started, which stops the next onCreate from pushing a
        // new first controller.
        appApplication.isReady = true
        super.onDestroy()
    }

    /**
     * The stack and the frame layout are stored on the application, so they outlive any single
     * activity instance.
     */
    private val appApplication get() = application as AppApplication
    private val appViewControllers get() = appApplication.viewControllers
    internal var rootLayout: FrameLayout?
        get() = appApplication.rootLayout
        set(rootLayout) {
            appApplication.rootLayout = rootLayout
        }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that onStart, which reads the intent's data, sees the
        // latest deep link rather than the one that launched the activity.
        setIntent(intent)
    }

    override fun onRestart() {
        super.onRestart()
        stopped = false
        // Controllers hear of the return to the foreground here, paired with the onPause calls in
        // onStop.
        appViewControllers.forEach { it.onResume() }
        App.instance.runWhenReady(RestartNoOp)
    }

    override fun onResume() {
        super.onResume()
        // Orientation and bars are reapplied on every resume, not only when the stack changes.
        updateFullscreen()
        AppEventsLogger.activateApp(application)
    }

    override fun onStart() {
        super.onStart()
        // Only intents with a data URI are handled. Each query parameter maps to its value, or to
        // an empty string when it has none.
        val uri = intent?.data ?: return
        val data: Map<String, String> = uri.queryParameterNames.associateBy(
            keySelector = { it },
            valueTransform = { uri.getQueryParameter(it) ?: "" }
        )

        // Campaign and channel are set for every deep link, as empty strings when absent, before
        // the path is checked.
        val campaign = data["~campaign"] ?: ""
        val channel = data["~channel"] ?: ""
        Network.instance.setCampaignAndChannel(campaign, channel)

        // Unknown paths are ignored, and an empty or missing id ends the handling for that path.
        when (uri.path) {
            "/share" -> {
                val sequenceId = data["sequenceId"] ?: ""
                if (sequenceId.isEmpty()) return
                App.instance.openSharedSequence(sequenceId)
            }
            "/history" -> {
                val practiceId = data["practiceId"] ?: ""
                if (practiceId.isEmpty()) return
                UserPrefs.instance.setString(Key.LinkedPracticeId, practiceId)
                // The practice id stays stored even when no start controller exists yet; history
                // is fetched right away only when one is on the stack.
                App.instance.findController(StartViewController::class) ?: return
                HistoryUtil.instance.fetchHistory()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // isInBackground reports this flag. It is true between onStop and onRestart.
        stopped = true
        // Iterates over a copy, so a controller that changes the stack from onPause does not
        // disturb the loop.
        appViewControllers.toList().forEach { it.onPause() }
    }

    /**
     * Runs as a separate Android service, not inside the activity, and hands its data to the App
     * and Network singletons.
     */
    class PushNotificationService : FirebaseMessagingService() {
        override fun onMessageReceived(remoteMessage: RemoteMessage) {
            // Only messages whose data carries the notification URL key are acted on; all others
            // are dropped.
            val notificationUrl = remoteMessage.toIntent().extras?.getString(NOTIFICATION_URL_EXTRA)
            if (notificationUrl != null) {
                App.instance.openNotificationUrl(notificationUrl)
            }
        }

        override fun onNewToken(token: String) {
            Network.instance.setFcmToken(token)
        }
    }

    companion object {
        /** The extra under which a push notification, or the launch intent it makes, carries its URL. */
        const val NOTIFICATION_URL_EXTRA = "downDogNotificationUrl"

        /**
         * Logs every app link field, then sets campaign and channel from the target URI's query.
         * Either value may be null when its parameter is absent.
         */
        private fun handleAppLink(appLinkData: AppLinkData?) {
            appLinkData?.let {
                Logger.instance.sendEvent(
                    "app_link", mapOf(
                        "ref" to "${it.ref}",
                        "refData" to "${it.refererData}",
                        "argBundle" to "${it.argumentBundle}",
                        "target" to "${it.targetUri}",
                    )
                )
            }
            appLinkData?.targetUri?.let {
                Network.instance.setCampaignAndChannel(it.getQueryParameter("campaign"), it.getQueryParameter("channel"))
            }
        }

        /**
         * Chooses the image from how many times the start screen has been viewed, wrapping around
         * the list. Ten views give index 2, the third background; with no stored count it shows
         * the first.
         */
        fun getStartImage(): Image {
            val num = UserPrefs.instance.getInt(Key.StartNumViews) ?: 0
            return startImages[num % startImages.size]
        }

        // Background images the start screen rotates through
        private val startImages: List<Image>
            get() = listOf(
                Images.startBackground1,
                Images.startBackground2,
                Images.startBackground3,
                Images.startBackground4,
                Images.startBackground5,
                Images.startBackground6,
                Images.startBackground7,
                Images.startBackground8
            )

        /**
         * Runs on a billing callback thread, so results and errors are posted to the main thread.
         */
        private fun onProductDetailsResult(
            productIds: List<String>,
            activity: AppActivity,
            onSuccess: (List<YearlyMonthlyPricePair>) -> Unit,
            onError: (Exception) -> Unit,
            result: BillingResult,
            productDetailsList: List<ProductDetails>
        ) {
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                App.instance.runOnMainThread(PricesBillingErrorCallback(onError, result))
                return
            }
            try {
                // The output keeps the order of productIds. A requested id missing from the result
                // throws, and the catch below turns that into a single onError call; details for
                // ids mapped before the failure stay cached.
                val pricePairs = productIds.map { skuId ->
                    val productDetails = requireNotNull(
                        productDetailsList.firstOrNull { it.productId == skuId },
                        { "Missing product id in billing result $skuId" }
                    )
                    activity.productDetailsById[skuId] = productDetails
                    val yearPricingPhase =
                        productDetails.subscriptionOfferDetails!!.last().pricingPhases.pricingPhaseList.last()
                    val yearText = yearPricingPhase.formattedPrice
                    // The monthly price is the yearly micros divided by 12,000,000, which is one
                    // million to get whole units times twelve months, rounded down to two decimals
                    // in the phase's currency. For example, 59,990,000 micros is 59.99 a year and
                    // 4.99916 a month, shown as 4.99. This format uses the device's default
                    // locale, while yearText arrives already formatted from billing.
                    val monthText = NumberFormat.getCurrencyInstance().apply {
                        roundingMode = RoundingMode.DOWN
                        maximumFractionDigits = 2
                        currency = Currency.getInstance(yearPricingPhase.priceCurrencyCode)
                    }.format(yearPricingPhase.priceAmountMicros.toDouble() / 1.2e7)
                    YearlyMonthlyPricePair(
                        yearlyPriceString = yearText,
                        monthlyPriceString = monthText
                    )
                }
                App.instance.runOnMainThread(PricesLoadedCallback(onSuccess, pricePairs))
            } catch (e: Exception) {
                App.instance.runOnMainThread(PricesErrorCallback(onError, e))
            }
        }

        /**
         * Runs on a billing thread. A failed query shows the error code, a non-empty list is
         * recorded on the server one purchase at a time, and an empty list shows a no-purchases
         * alert. Each path ends in a different wrapper around callback.
         */
        private fun handleRestorePurchasesResult(
            activity: AppActivity,
            callback: () -> Unit,
            billingResult: BillingResult,
            purchases: List<Purchase>
        ) {
            val app = App.instance
            when {
                billingResult.responseCode != BillingClient.BillingResponseCode.OK -> {
                    app.showAlert(
                        message = "Error ${billingResult.responseCode}: ${billingResult.debugMessage}",
                        callback = RestoreCompletion1(callback)
                    )
                }
                purchases.isNotEmpty() -> {
                    activity.recordPurchases(purchases, 0, RestoreCompletion2(callback))
                }
                else -> {
                    app.showAlert(
                        Strings.instance.noPurchasesTitle,
                        Strings.instance.noPurchasesMessage,
                        callback = RestoreCompletion3(callback)
                    )
                }
            }
        }
    }
}
