package com.evradex.client.singleton

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.evradex.client.ViewController
import com.evradex.client.controllers.YearlyMonthlyPricePair
import com.evradex.client.resources.MobileImages

/**
 * Base activity listing the operations subclasses must implement: activity state, navigation stack,
 * screen, pricing and purchases.
 */
abstract class AbstractActivity : FragmentActivity() {

    /**
     * True while the activity is stopped, from onStop until onRestart.
     */
    abstract fun isInBackground(): Boolean

    /**
     * The AppType this build runs as, by name.
     */
    abstract val productId: String
    abstract val productName: String

    abstract val versionName: String
    abstract val versionCode: Int

    /**
     * Screen height and width in dp.
     */
    abstract fun screenHeight(): Int
    abstract fun screenWidth(): Int

    /**
     * True when the larger screen dimension is small, so layouts use their compact sizes.
     */
    abstract fun isSmallScreen(): Boolean

    /**
     * True when the active network is metered, such as a cellular connection.
     */
    abstract fun isReady(): Boolean

    abstract fun getWebClientId(): String

    abstract val viewControllers: List<ViewController>
    abstract fun getViewController(name: String): ViewController?

    abstract val images: MobileImages

    abstract val isSubscribed: Boolean

    abstract fun clearBackStack()
    abstract fun pushViewController(viewController: ViewController)
    /**
     * Callers may omit the callback and get a no-op. Kotlin forbids overrides from redeclaring
     * this default.
     */
    abstract fun popViewController(callback: () -> Unit = {})

    /**
     * Removes every controller above the one at index; -1 removes them all.
     */
    abstract fun unwindToViewController(index: Int, callback: () -> Unit = {})

    abstract fun updateFullscreen()

    /**
     * Prices come back through onSuccess or onError rather than as a return value.
     */
    abstract fun getProductPrices(
        productIds: List<String>,
        onSuccess: (List<YearlyMonthlyPricePair>) -> Unit,
        onError: (Exception) -> Unit,
    )

    /**
     * Starts the store's purchase flow for the product.
     */
    abstract fun payInApp(productId: String)

    abstract fun restorePurchases(callback: () -> Unit)

    /**
     * True until the activity starts finishing or is destroyed.
     */
    abstract fun isRunning(): Boolean
    abstract fun getLaunchIntent(): Intent
}
