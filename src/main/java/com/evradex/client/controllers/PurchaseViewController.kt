/*
 * Drives the membership purchase screen. It reads the product list from the manifest's membership
 * config, checks that list's shape when constructed, and gives PurchaseView the derived product
 * type, the price labels and product lookup. Price labels are filled by polling the app's price
 * cache every 0.1 s until every product has a price, after which the view's toggles are refreshed.
 * A purchase passes through an optional disclaimer alert to AppHelper.payInApp, and the result
 * comes back through onPurchaseResult. A back press records a purchase request, then on web
 * restarts the app and elsewhere refetches the manifest and pops; after onPause, the next onResume
 * also refetches and pops.
 */
package com.evradex.client.controllers

import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.AppType
import com.evradex.client.api.FeedbackType
import com.evradex.client.api.Product
import com.evradex.client.api.ProductPeriod
import com.evradex.client.api.ProductType
import com.evradex.client.api.RecordPurchaseRequest
import com.evradex.client.manifest
import com.evradex.client.resources.Image
import com.evradex.client.resources.Images
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.singleton.AppHelper
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.Platform
import com.evradex.client.views.PurchaseView
import com.evradex.Duration
import com.evradex.collectionToSet
import com.evradex.mapToSet
import com.evradex.pairSetOf

class PurchaseViewController(
    private val restoreOnLoad: Boolean = false,
    private val onPop: () -> Unit = {}
) : ViewController() {
    val membershipConfig = manifest.membershipConfig

    val headline = membershipConfig.affordabilityMessage?.title ?: membershipConfig.affordabilityLink?.title

    private val products = membershipConfig.products.collectionToSet()

    private val hasSingleAppProduct = products.any { it.type == ProductType.SINGLE_APP }

    private val hasBundleProduct = products.any { it.type == ProductType.BUNDLE }

    // Single-app is chosen whenever any single-app product exists or no bundle exists, so a list
    // with both types gives SINGLE_APP here while defaultProductType gives BUNDLE for the same
    // list.
    val productType: ProductType
        get() = if (hasSingleAppProduct || !hasBundleProduct) ProductType.SINGLE_APP else ProductType.BUNDLE

    val defaultProductType: ProductType
        get() = if (hasBundleProduct) ProductType.BUNDLE else ProductType.SINGLE_APP

    // First product whose web id differs from the current one
    private val selectedProductId =
        products.find { it.webProductId != membershipConfig.currentWebProductId }?.webProductId

    val defaultPeriodId = membershipConfig.defaultPeriodId

    override val view = PurchaseView(this)

    // On web, every product needs web product and price ids, and at most two distinct web product
    // ids may appear; elsewhere no web ids may be set. When both types are offered, their counts
    // must match, and both types together are not allowed when selectedProductId is set. A failed
    // check throws IllegalStateException from the constructor.
    init {
        if (App.platform == Platform.WEB) {
            check(membershipConfig.currentWebProductId != null)
            check(products.all { it.webProductId != null && it.webPriceId != null })
            check(products.mapToSet { it.webProductId }.size <= 2)
        } else {
            check(membershipConfig.currentWebProductId == null)
            check(products.all { it.webProductId == null })
        }
        if (hasSingleAppProduct && hasBundleProduct) {
            check(products.count { it.type == ProductType.SINGLE_APP } == products.count { it.type == ProductType.BUNDLE })
        }
        check(!(hasSingleAppProduct && hasBundleProduct && selectedProductId != null))
    }

    // Keys are (period, type, web product id), the same triple findProduct matches on, and both
    // maps stay null until every product has a price; associateBy keeps the last product for a
    // duplicate key.
    var priceLabels: Map<Triple<ProductPeriod, ProductType, String?>, String?>? = null
        private set
    var priceLabelsWithPeriod: Map<Triple<ProductPeriod, ProductType, String?>, String?>? = null
        private set

    init {
        checkForPrices()
    }

    private var awaitingReturn = false

    // Retries itself every 0.1 s, with no limit, while any product id is missing from
    // App.productPrices(). Once all ids are present it builds both maps and refreshes the view's
    // toggles; a price entry without a yearly string gives an empty label.
    private fun checkForPrices() {
        if (products.all { App.productPrices().containsKey(it.productId) }) {
            priceLabels = products.associateBy { Triple(it.productPeriod, it.type, it.webProductId) }.mapValues {
                val product = App.productPrices()[it.value.productId]
                product?.yearlyPriceString ?: ""
            }
            priceLabelsWithPeriod = products.associateBy { Triple(it.productPeriod, it.type, it.webProductId) }.mapValues {
                // Only yearly products on Android or iOS get a "monthly price / month" label; web
                // entries and other periods map to null.
                if (pairSetOf(Platform.ANDROID, Platform.IOS).contains(App.platform) && it.value.productPeriod == ProductPeriod.YEARLY) {
                    val product = App.productPrices()[it.value.productId]
                    if (product != null) {
                        "${product.monthlyPriceString} / ${Strings.month()}"
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            view.updateToggles()
        } else {
            App.runAfter(Duration(0.1)) { checkForPrices() }
        }
    }

    // On web, showing the screen records a non-trial purchase request; restoreOnLoad adds the
    // restore message alert.
    override fun onAppear() {
        if (App.platform == Platform.WEB) {
            Network.sendRequest(RecordPurchaseRequest(trial = false))
        }
        if (restoreOnLoad) {
            App.showAlert(message = Strings.restoreMessage())
        }
    }

    fun onPurchaseResult(error: String?) {
        if (error != null) {
            App.showAlert(
                title = Strings.errorTitle(),
                message = error
            )
        } else {
            App.showError()
        }
        // Clearing hasDeclined lets a later back press record a decline again, and hideLoading
        // removes the spinner that startPurchase showed.
        hasDeclined = false
        view.hideLoading()
    }

    // single throws when no product or more than one matches, so each (type, period, web id)
    // combination must be unique; the default upgradeTo of null matches only products with no web
    // product id, as on non-web platforms.
    fun findProduct(productPeriod: ProductPeriod, productType: ProductType, upgradeTo: String? = null): Product =
        products.single {
            it.type == productType &&
                it.productPeriod == productPeriod &&
                it.webProductId == upgradeTo
        }

    fun openPrivacyPolicy() {
        App.openUrls(listOf("https://www.evradex.com/privacy"))
    }

    fun openMembershipUrl() {
        App.openUrls(listOf(membershipConfig.membershipUrl!!))
    }

    // With a disclaimer, the purchase starts only when the user taps continue, and cancel does
    // nothing.
    fun purchaseClicked(productId: String) {
        val disclaimer = membershipConfig.disclaimer
        if (disclaimer != null) {
            App.showAlert(
                message = membershipConfig.disclaimer,
                negativeAction = AlertAction(Strings.cancel(), {}),
                positiveAction = AlertAction(Strings.continueLabel(), { startPurchase(productId) })
            )
        } else {
            startPurchase(productId = productId)
        }
    }

    private fun startPurchase(productId: String) {
        view.showLoading()
        AppHelper.payInApp(productId, this)
    }

    fun openTerms() {
        App.openUrls(listOf("https://www.evradex.com/terms"))
    }

    // Makes onBackPressed send the decline event and request once, until onPurchaseResult resets
    // it.
    private var hasDeclined = false

    override fun onResume() {
        // awaitingReturn is set by onPause and never cleared, so every resume after the first
        // pause refetches the manifest and pops.
        if (awaitingReturn) {
            view.showLoading()
            fetchManifestAndUnwind()
        }
    }

    fun fetchManifestAndUnwind() {
        // The controller is popped and onPop runs only after the manifest fetch calls back.
        App.fetchManifest(false, callback = {
            App.popViewController()
            onPop()
        })
    }

    override fun onBackPressed() {
        // More back presses while the first is pending do nothing.
        if (!hasDeclined) {
            logEvent("declined_membership")
            hasDeclined = true
            view.showLoading()
            Network.sendRequestWithCallback(RecordPurchaseRequest(trial = false)) {
                if (App.platform != Platform.WEB) {
                    fetchManifestAndUnwind()
                } else {
                    App.restart()
                }
            }
        }
    }

    override fun onPause() {
        awaitingReturn = true
    }

    fun openAffordabilityOrLink() {
        val messageInfo = membershipConfig.affordabilityMessage
        // A message opens a MessageViewController; without one, affordabilityLink must be non-null
        // or !! throws.
        if (messageInfo == null) {
            membershipConfig.affordabilityLink!!.let { App.openUrls(it.urls) }
        } else {
            App.pushViewController(MessageViewController(messageInfo, FeedbackType.AFFORDABILITY))
        }
    }

    // Intro, seven and prenatal apps have no image, and every other app type picks its dark or
    // light variant.
    fun getAppImage(appType: AppType, darkMode: Boolean): Image? = when (appType) {
        AppType.ORIGINAL -> selectImage(darkMode, Images.originalImageDark(), Images.originalImageLight())
        AppType.INTRO, AppType.SEVEN, AppType.PRENATAL -> null
        AppType.HIIT -> selectImage(darkMode, Images.hiitImageDark(), Images.hiitImageLight())
        AppType.BARRE -> selectImage(darkMode, Images.barreImageDark(), Images.barreImageLight())
        AppType.MEDITATION -> selectImage(darkMode, Images.meditationImageDark(), Images.meditationImageLight())
        AppType.RUNNING -> selectImage(darkMode, Images.runningImageDark(), Images.runningImageLight())
        AppType.BREATHING -> selectImage(darkMode, Images.breathingImageDark(), Images.breathingImageLight())
        AppType.PILATES -> selectImage(darkMode, Images.pilatesImageDark(), Images.pilatesImageLight())
    }

    private fun selectImage(darkMode: Boolean, dark: Image, light: Image): Image = if (darkMode) dark else light

    fun hasSingleAndBundle() = hasBundleProduct && hasSingleAppProduct

    companion object
}
