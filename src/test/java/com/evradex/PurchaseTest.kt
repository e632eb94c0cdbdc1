/*
 * Tests the membership purchase flow against the BillingClient in stubs and the host's test
 * server. The stub's static testPaid switch decides whether a launched purchase ends paid. The
 * tests read back the server's /recordPurchase requests and its accounts. Helpers find views by
 * their text or by the resource a drawable was made from, then wait on the host for each
 * asynchronous step. Both testPaid and the stub's purchase list are static and outlive a test, and
 * stop() resets only the switch.
 */
package com.evradex

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.controllers.HealthWaiverViewController
import com.evradex.client.controllers.PurchaseViewController
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class PurchaseTest {
    private val host = AppHost()

    @After
    fun stop() {
        // Left true, a later test's purchase flow would end paid instead of cancelled.
        BillingClient.testPaid = false
        host.stop()
    }

    /**
     * Searches depth-first in child order. An invisible view returns null at once, so its whole
     * subtree is skipped.
     */
    private fun findImage(resourceId: Int, view: View = host.root()): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is ImageView && view.drawable?.let { shadowOf(it).createdFromResId } == resourceId) return view
        val group = view as? ViewGroup ?: return null
        return (0 until group.childCount).firstNotNullOfOrNull { findImage(resourceId, group.getChildAt(it)) }
    }

    /**
     * Each pass clicks the last listed text and settles, until no alert is on top, so stacked
     * launch alerts close one by one.
     */
    private fun dismissAlerts() {
        host.settle(300)
        while (host.top is AlertViewController) {
            host.click(host.texts().last())
            host.settle(200)
        }
    }

    private fun start() {
        host.launch()
        // Looks anywhere in the stack, since launch alerts may sit above the start screen.
        host.waitFor("the start screen") { host.stack.any { it is StartViewController } }
        dismissAlerts()
    }

    private fun openMenu() {
        findImage(Images.menuTabIcon.resourceId)!!.performClick()
        host.settle(300)
    }

    /** Scrolls the menu down to its last rows, where restore is. */
    private fun scrollMenuDown() {
        // Climbs from the ACCOUNTTITLE row up to its ListView. If the text is missing, or is not
        // inside a ListView, the walk throws.
        var view: View? = host.viewWithText("ACCOUNTTITLE")
        while (view !is ListView) view = view!!.parent as View
        view.setSelection(view.adapter.count - 1)
        host.settle(300)
    }

    /** Waits for the offer to show the store's prices: its period toggle is drawn only then. */
    private fun waitForPrices() {
        host.waitForTop<PurchaseViewController>()
        host.waitFor("the store's prices") { host.viewWithText("yearlyLabel") != null }
    }

    private fun storePurchases(): List<Purchase> {
        var purchases: List<Purchase>? = null
        // The stub answers through a post to the main looper, so the list is still null when this
        // call returns, and waitFor polls until the listener sets it.
        host.activity.billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { _, list -> purchases = list }
        host.waitFor("the store's purchases") { purchases != null }
        return purchases!!
    }

    @Test
    fun buyingFromTheNewPracticeTabWithThePaidStoreRecordsAndAcknowledgesIt() {
        // The stub reads the switch when the flow launches, and then ends the flow with a
        // PURCHASED, unacknowledged purchase.
        BillingClient.testPaid = true
        start()
        host.click("STARTPRACTICE")
        waitForPrices()
        assertTrue(host.texts().contains("$4.99 / month"))
        host.click("monthlyLabel")
        host.click("purchase")

        // Recorded, acknowledged, the manifest fetched again: the practice goes on to the waiver
        host.waitForTop<HealthWaiverViewController>()
        val record = host.server.requestsTo("/recordPurchase").single()
        assertEquals("membership_monthly", record["productId"])
        // The stub's static purchase list may include purchases from earlier tests, so this one is
        // picked by the token the app recorded.
        val bought = storePurchases().single { it.purchaseToken == record["token"] }
        assertEquals(bought.orderId, record["transactionId"])
        // The stub marks a purchase acknowledged in acknowledgePurchase when the token matches, so
        // this shows the app called it with that token.
        assertTrue(bought.isAcknowledged)
        assertTrue(host.server.accountForCred(record["cred"]!!)!!.isPaid)
        assertFalse(manifest.requiresPurchase)

        // The menu shows the membership, and restore records each purchase the store holds
        host.activity.onBackPressed()
        host.waitForTop<StartViewController>()
        openMenu()
        assertTrue(host.texts().contains("membership_monthly"))
        val held = storePurchases().map { it.purchaseToken }
        scrollMenuDown()
        host.click("restorePurchases")
        // Expects one record from the purchase plus one per held purchase: with two held, the wait
        // ends at three requests.
        host.waitFor("the restored purchases") { host.server.requestsTo("/recordPurchase").size == 1 + held.size }
        // drop(1) skips the purchase's own record, and the remaining tokens must follow the
        // store's order.
        assertEquals(held, host.server.requestsTo("/recordPurchase").drop(1).map { it["token"] })
        host.settle()
        assertFalse(host.top is AlertViewController)
    }

    @Test
    fun anUnpaidPurchaseIsRefusedAndTheDeclineRecorded() {
        host.launch { setDisplayMembershipOnStart(true) }
        waitForPrices()
        host.click("purchase")
        host.waitForTop<AlertViewController>()
        // The alert shows the stub's USER_CANCELED code, 1, followed by its message.
        assertTrue(host.texts().containsAll(listOf("errorTitle", "Error 1: purchase flow closed without a purchase")))
        host.click(host.texts().last())
        assertTrue(host.top is PurchaseViewController)
        assertTrue(host.server.requestsTo("/recordPurchase").isEmpty())
        assertTrue(manifest.requiresPurchase)

        // Declining still records a request, with trial false and no token, and leaves the account
        // unpaid.
        host.click("declineButton")
        host.waitFor("the offer closed") { host.stack.none { it is PurchaseViewController } }
        val decline = host.server.requestsTo("/recordPurchase").single()
        assertEquals("false", decline["trial"])
        assertNull(decline["token"])
        assertTrue(manifest.requiresPurchase)
        assertFalse(host.server.accountForCred(decline["cred"]!!)!!.isPaid)
    }

    @Test
    fun restoringWithNoPurchasesSaysSo() {
        // With testPaid false the stub returns no purchases, even if earlier tests left some in
        // its store.
        start()
        openMenu()
        scrollMenuDown()
        host.click("restorePurchases")
        host.waitForTop<AlertViewController>()
        assertTrue(host.texts().containsAll(listOf("noPurchasesTitle", "noPurchasesMessage")))
        assertTrue(host.server.requestsTo("/recordPurchase").isEmpty())
    }
}
