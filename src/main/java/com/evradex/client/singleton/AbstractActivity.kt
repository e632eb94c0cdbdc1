package com.evradex.client.singleton

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.evradex.client.ViewController
import com.evradex.client.controllers.YearlyMonthlyPricePair
import com.evradex.client.resources.MobileImages

/**
 * Base activity listing the operations subclasses must implement: login state, navigation stack,
 * theme, pricing and alerts.
 */
abstract class AbstractActivity : FragmentActivity() {

    abstract fun isLoggedIn(): Boolean

    abstract fun getProductId(): String
    abstract fun getProductName(): String

    abstract fun getColumnCount(): Int
    abstract fun getTabCount(): Int

    abstract fun getCurrentViewName(): String
    abstract fun getViewController(name: String): ViewController
    abstract fun getViewControllers(): List<ViewController>
    abstract fun getBackStackSize(): Int

    abstract fun getImages(): MobileImages

    abstract fun setScreenTitle(title: String)

    abstract fun isDarkMode(): Boolean
    abstract fun isSubscribed(): Boolean

    abstract fun clearBackStack()
    abstract fun pushViewController(viewController: ViewController)
    /**
     * Callers may omit the callback and get a no-op. Kotlin forbids overrides from redeclaring
     * this default.
     */
    abstract fun popViewController(callback: () -> Unit = {})

    /**
     * Prices come back through onSuccess or onError rather than as a return value.
     */
    abstract fun fetchPrices(
        skus: List<String>,
        onSuccess: (List<YearlyMonthlyPricePair>) -> Unit,
        onError: (Exception) -> Unit,
    )

    abstract fun runAfterDismiss(callback: () -> Unit)
    abstract fun showAlert(title: String, callback: () -> Unit)

    abstract fun isAnimating(): Boolean
    abstract fun getLaunchIntent(): Intent
    abstract fun hasPendingAlert(): Boolean
}
