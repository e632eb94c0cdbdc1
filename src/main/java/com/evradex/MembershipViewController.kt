package com.evradex

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import com.evradex.api.ProductPeriod
import com.evradex.api.PurchaseMembershipResponse
import com.evradex.api.RecordPurchaseRequest
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.start.StartViewController
import com.evradex.widget.ViewController
import org.json.JSONObject

/**
 * Screen controller for membership offers: it loads prices from the billing service, starts the
 * purchase flow and reports each outcome to the server before calling onPop.
 */
class MembershipViewController(private val onPop: () -> Unit = {}) : ViewController(),
        MembershipCallbacks {
    companion object {
        /**
         * Request code passed to startIntentSenderForResult; onActivityResult ignores any result
         * that carries a different code.
         */
        val REQUEST_CODE: Int = 1001

        /**
         * Returns the configured product id for a period, or null when the config has none, which
         * makes the price loop skip that period.
         */
        private fun getProductId(productPeriod: ProductPeriod): String? {
            val config = App.instance.state.membershipConfig
            return when (productPeriod) {
                ProductPeriod.LIFETIME -> config.lifetimeProductId
                ProductPeriod.MONTHLY -> config.monthProductId
                ProductPeriod.YEARLY -> config.yearProductId
            }
        }

        /**
         * The !! throws if the purchase string does not parse. Values that are not strings are
         * sent as null through the safe casts, while a missing key makes JSONObject.get throw.
         */
        fun recordPurchase(purchaseData: String, callback: (JSONObject?) -> Unit) {
            val purchaseDataJson = purchaseData.toJsonObject()!!
            Network.post(RecordPurchaseRequest(
                    purchaseToken = purchaseDataJson.get("purchaseToken") as? String,
                    productId = purchaseDataJson.get("productId") as? String,
                    orderId = purchaseDataJson.get("orderId") as? String,
                    isRestore = false), callback)
        }
    }
    // The three flags tell the view which period options exist, based on which product ids in the
    // config are non-null.
    override val view: MembershipView = App.instance.state.membershipConfig.let { config ->
        MembershipView(this,
                config.title,
                config.content,
                config.purchaseButtonText,
                config.webPromoText,
                config.declineButtonText,
                config.monthProductId != null,
                config.yearProductId != null,
                config.lifetimeProductId != null)
    }

    init {
        // getSkuDetails is a blocking call, so prices are gathered on a background thread and
        // handed to the view only afterwards, on the main thread.
        App.instance.runInBackground {
            val prices = mutableMapOf<ProductPeriod, String>()
            ProductPeriod.values().forEach { productPeriod ->
                val productId = getProductId(productPeriod) ?: return@forEach
                try {
                    // Queries one SKU per call with billing API version 3. The lifetime product is
                    // a one-time "inapp" item and the other periods are "subs" subscriptions.
                    val skuDetailsResponse = App.instance.billingService!!.getSkuDetails(
                            /* apiVersion = */ 3,
                            /* packageName = */ App.instance.activity.packageName,
                            /* itemType = */ if (productPeriod == ProductPeriod.LIFETIME) "inapp" else "subs",
                            /* querySkus = */ Bundle().apply {
                                putStringArrayList("ITEM_ID_LIST", arrayListOf(productId))
                            }
                    )
                    // Reads "price" from the first DETAILS_LIST entry parsed as JSON. If the list
                    // is missing or empty, the period gets no price and the loop moves on.
                    prices[productPeriod] = skuDetailsResponse.getStringArrayList("DETAILS_LIST")
                            .orEmpty()
                            .firstOrNull()
                            ?.let { JSONObject(it).getString("price") }
                            ?: return@forEach
                } catch (e: Exception) {
                    // Logs the failure, posts a record request with no purchase data, then shows
                    // an alert whose callback goes to StartViewController. The periods not yet
                    // queried are still tried.
                    Logger.logError("Error getting product prices for ${productId}: ${e.message}")
                    Network.post(RecordPurchaseRequest(isRestore = false)) {
                        App.instance.showAlert(message = Strings.priceLoadErrorMessage) {
                            App.instance.goTo(StartViewController::class)
                        }
                    }
                    return@forEach
                }
            }

            App.instance.runOnMain {
                // setPrice is called only for periods whose price was read.
                prices.forEach { (productPeriod, price) ->
                    view.setPrice(price, productPeriod)
                }
            }
        }
    }

    override fun promoClicked() {
        // Kept as a lambda so it can run at once or be handed to LoginViewController.
        val continuation = {
            App.instance.openUrl(App.instance.state.membershipConfig.webPromoUrl!!)
        }
        if (App.instance.state.isLoggedIn) {
            App.instance.pushViewController(LoginViewController(continuation))
        } else {
            continuation()
        }
    }

    override fun purchaseClicked(productPeriod: ProductPeriod) {
        // Wraps the whole buy flow so it can be passed to LoginViewController or run at once, in
        // the same way as promoClicked.
        val startPurchase = {
            App.instance.runInBackground {
                try {
                    val productId = MembershipViewController.getProductId(productPeriod)
                    // Logged before the buy intent is requested, so the event is recorded even
                    // when the flow later fails.
                    Logger.logEvent("purchase_made", mapOf("productId" to productId))
                    // The returned bundle's BUY_INTENT PendingIntent opens the store purchase
                    // screen, and its result arrives in onActivityResult. A missing BUY_INTENT
                    // makes the !! throw, and the catch below handles it.
                    val buyIntentBundle = App.instance.billingService!!.getBuyIntent(
                            /* apiVersion = */ 3,
                            /* packageName = */ App.instance.activity.packageName,
                            /* sku = */ productId,
                            /* skuType = */ if (productPeriod == ProductPeriod.LIFETIME) "inapp" else "subs",
                            /* developerPayload = */ null
                    )
                    val pendingIntent = buyIntentBundle.getParcelable<PendingIntent?>("BUY_INTENT")!!
                    App.instance.activity.startIntentSenderForResult(
                            pendingIntent.intentSender,
                            MembershipViewController.REQUEST_CODE,
                            Intent(),
                            /* flagsMask = */ 0,
                            /* flagsValues = */ 0,
                            /* extraFlags = */ 0
                    )
                } catch (e: Exception) {
                    Logger.logError("Error completing purchase: ${e.message}")
                    onPurchaseFailed(e.message)
                }
            }
        }

        if (App.instance.state.isLoggedIn) {
            App.instance.pushViewController(LoginViewController(startPurchase))
        } else {
            startPurchase()
        }
    }

    override fun declinedPurchase() {
        Logger.logEvent("declined_membership")
        view.reset()
        // The server is told about the decline first; the manifest refetch and pop happen only in
        // its reply callback.
        Network.post(RecordPurchaseRequest(isRestore = false)) {
            fetchManifestAndUnwind()
        }
    }

    override fun onBackClicked() {
        // Back presses are ignored while the view is loading, so a purchase in progress is not
        // recorded as declined.
        if (!view.isLoading) {
            declinedPurchase()
        }
    }

    // A null message shows the default alert. The view reset is posted to the main thread because
    // this is also called from background code in purchaseClicked.
    private fun onPurchaseFailed(errorMessage: String?) {
        if (errorMessage == null) {
            App.instance.showAlert()
        } else {
            App.instance.showAlert(Strings.purchaseErrorTitle, errorMessage)
        }

        App.instance.runOnMain { view.resetPurchaseState() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode != MembershipViewController.REQUEST_CODE) {
            return
        }

        if (data == null) {
            return
        } else if (resultCode != Activity.RESULT_OK) {
            // A non-OK result code, such as RESULT_CANCELED (0), is reported with that code in the
            // message.
            onPurchaseFailed("Received non-zero result code: $resultCode")
            return
        }

        // RESPONSE_CODE defaults to -1 when absent, so a missing extra counts as failure; only 0
        // continues.
        val responseCode = data.getIntExtra("RESPONSE_CODE", -1)
        if (responseCode != 0) {
            onPurchaseFailed("Received non-zero response code: $responseCode")
            return
        }

        val purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA")
        // Success needs both a parsed response and its success flag. A null reply gives a null
        // error message, which shows the default alert.
        MembershipViewController.recordPurchase(purchaseData) { json ->
            val response = json?.let { PurchaseMembershipResponse(it) }
            if (response != null && response.success) {
                Logger.logEvent("purchase")
                fetchManifestAndUnwind()
            } else {
                onPurchaseFailed(response?.errorMessage)
            }
        }
    }

    // Returning to the foreground resets the view, then refetches the manifest and pops, whatever
    // the purchase outcome.
    override fun onForegrounded() {
        view.reset()

        fetchManifestAndUnwind()
    }

    private fun fetchManifestAndUnwind() {
        // onPop runs only after the manifest is fetched and reloaded, so the caller sees the
        // updated state.
        App.instance.fetchManifest(background = false) {
            App.instance.reloadManifest()
            onPop()
        }
    }
}
