package com.evradex

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.CursorWrapper
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.BillingClient
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.controllers.playback.PlaybackViewController
import com.evradex.client.controllers.start.OfflinePracticesPage
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.net.URL

/**
 * The host's download manager. Robolectric's shadow keeps the enqueued requests and transfers
 * nothing; as the system does, a new request is pending and its size unknown (-1) until the
 * transfer starts (which the test does), and its cursor answers the sizes through getInt too, as
 * the system's database cursor does.
 */
@Implements(DownloadManager::class)
class HostDownloadManager : ShadowDownloadManager() {
    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long = super.enqueue(request).also {
        shadowOf(request).status = DownloadManager.STATUS_PENDING
        shadowOf(request).totalSize = -1
    }

    @Implementation
    override fun query(query: DownloadManager.Query): Cursor = object : CursorWrapper(super.query(query)) {
        override fun getInt(columnIndex: Int) =
            if (columnIndex == getColumnIndex(DownloadManager.COLUMN_STATUS)) super.getInt(columnIndex) else getLong(columnIndex).toInt()
    }
}

@RunWith(AppRunner::class)
@Config(shadows = [HostDownloadManager::class])
class OfflineTest {
    private val host = AppHost()

    @After
    fun stop() {
        BillingClient.testPaid = false
        host.stop()
    }

    // The transfers, done here as the system does them: from the request's URL to its
    // destination, then the completion broadcast.

    private val downloadManager get() = host.activity.getSystemService(DownloadManager::class.java)!!
    private val fetched = mutableMapOf<Long, ByteArray>()

    private fun downloadIds(): List<Long> = downloadManager.query(DownloadManager.Query()).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) else null }.toList()
    }

    private fun request(id: Long) = shadowOf(shadowOf(downloadManager).getRequest(id))

    /** Connects each new download: its size becomes known, nothing received yet. */
    private fun startTransfers() {
        for (id in downloadIds()) {
            if (id in fetched) continue
            val bytes = URL(request(id).uri.toString()).readBytes()
            fetched[id] = bytes
            request(id).totalSize = bytes.size.toLong()
            request(id).bytesSoFar = 0
            request(id).status = DownloadManager.STATUS_RUNNING
        }
    }

    private fun receive(id: Long, fraction: Double) {
        request(id).bytesSoFar = (fetched.getValue(id).size * fraction).toLong()
    }

    private fun complete(id: Long) {
        File(request(id).destination.path!!).writeBytes(fetched.getValue(id))
        receive(id, 1.0)
        request(id).status = DownloadManager.STATUS_SUCCESSFUL
        host.app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        host.settle(100)
    }

    /** The program's clock runs (its one-second polls), the host's transfers start. */
    private fun waitPolling(what: String, done: () -> Boolean) = host.waitInTime(what) {
        startTransfers()
        done()
    }

    /** An account that signed up earlier on this phone, with a practice of [minutes] recorded as the program records it. */
    private fun seedHistory(minutes: Int) {
        host.server.start()
        val cred = host.server.createAccount("offline@example.com", "secret1")
        host.startedPractice(cred, minutes)
        RuntimeEnvironment.getApplication().getSharedPreferences("AppActivity", Context.MODE_PRIVATE).edit().putString("Cred", cred).commit()
    }

    private fun startToOfflineTab() {
        host.launch()
        host.waitFor("the start screen") { host.stack.any { it is StartViewController } }
        host.settle(300)
        while (host.top is AlertViewController) host.click("ok")
        host.clickImage(Images.offlineTabIcon)
    }

    /** The membership, asked for by the first download, bought through the purchase screen; then the waiver. */
    private fun buyAndAgree() {
        BillingClient.testPaid = true
        host.click("purchase")
        host.waitFor("the health waiver") { host.viewWithText("agreeText") != null }
        host.click("agreeText")
    }

    /** From the offline tab: its create button, then the prompt's confirm. */
    private fun createOfflinePractice() {
        val offlineUrls = host.server.requestsTo("/offlineUrl").size
        host.click("createOfflinePracticeButton")
        if (host.viewWithText("purchase") != null) buyAndAgree()
        host.waitFor("the offline prompt") { host.viewWithText("confirm") != null }
        host.click("confirm")
        host.waitFor("the download") { host.server.requestsTo("/offlineUrl").size > offlineUrls && downloadIds().size > offlineUrls }
    }

    /** The offline tab's own view, where its rows are looked for (the other tabs show the same names). */
    private val offlineTab: View get() = OfflinePracticesPage.view.root

    /** The row of the offline tab that shows [text] (the lowest one). */
    private fun row(text: String): View {
        var view: View = checkNotNull(host.viewWithText(text, offlineTab)) { "No \"$text\" on the offline tab: ${host.texts(offlineTab)}" }
        while (!view.hasOnClickListeners() && host.viewWithImage(Images.deleteIcon, view) == null) view = view.parent as View
        return view
    }

    private fun tap(view: View?) {
        checkNotNull(view) { "Not on screen: ${host.texts()}" }.performClick()
        host.settle(100)
    }

    private fun findPlayer(view: View = host.root()): StyledPlayerView? {
        if (view is StyledPlayerView) return view
        val group = view as? ViewGroup ?: return null
        return (0 until group.childCount).firstNotNullOfOrNull { findPlayer(group.getChildAt(it)) }
    }

    @Test
    fun downloadsTwoPracticesThenListsBothAndPlaysOneFromItsFileOffline() {
        seedHistory(10)
        startToOfflineTab()
        createOfflinePractice()
        host.clickImage(Images.historyTabIcon)
        host.waitFor("the history") { host.viewWithText("practice 10") != null }
        host.click("practice 10")
        host.scrollTo("download")
        host.click("download")
        host.waitFor("the second download") { host.server.requestsTo("/offlineUrl").size == 2 && downloadIds().size == 2 }
        assertTrue(host.server.requestsTo("/practice").takeLast(2).all { it.params["forOffline"] == "true" })
        // The practice being downloaded leads to the offline tab
        host.click("removeDownload")

        // Each shows its stitch at a quarter; the first may be stitched already
        host.waitFor("both stitching") { host.texts(offlineTab).count { it == "percent 25" || it == "percent 50" } == 2 }
        waitPolling("both stitched") { host.texts(offlineTab).count { it == "percent 50" } == 2 }
        val (first, second) = downloadIds()
        receive(first, 0.5)
        waitPolling("half of the first") { host.viewWithText("percent 75", offlineTab) != null }
        complete(first)
        complete(second)
        assertEquals(listOf("offline", "practice 20", "music 1", "practice 10", "music 1", "createOfflinePracticeButton"), host.texts(offlineTab))

        shadowOf(host.activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)
        )
        val requestsOnline = host.server.requests.size
        tap(row("practice 10"))
        host.waitForTop<PlaybackViewController>()
        assertEquals(Uri.fromFile(File(request(second).destination.path!!)), findPlayer()!!.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(requestsOnline, host.server.requests.size)
    }

    @Test
    fun cancellingADownloadDropsItAndTellsTheServerAndDeletingAPracticeRemovesItsFile() {
        startToOfflineTab()
        createOfflinePractice()
        createOfflinePractice()
        // Each shows its stitch at a quarter; the first may be stitched already
        host.waitFor("both stitching") { host.texts(offlineTab).count { it == "percent 25" || it == "percent 50" } == 2 }
        val (kept, cancelled) = downloadIds()
        val cancelledUrl = request(cancelled).uri.toString()
        fun polls() = host.server.requestsTo("/stitchProgress").count { it.params["url"] == cancelledUrl }

        // The lower row, the second download
        tap(host.viewWithImage(Images.deleteIcon, row("percent 25")))
        host.click("confirm")
        val pollsAtCancel = polls()
        host.waitFor("the server told") { host.server.requestsTo("/cancelStitch").isNotEmpty() }
        assertEquals(listOf(cancelledUrl), host.server.requestsTo("/cancelStitch").map { it.params["url"] })
        assertEquals(listOf(kept), downloadIds())
        assertEquals(1, host.texts(offlineTab).count { it.startsWith("percent") })
        waitPolling("the other stitched") { host.viewWithText("percent 50", offlineTab) != null }
        assertEquals(pollsAtCancel, polls())

        val (restarted) = downloadIds()
        complete(restarted)
        val file = File(request(restarted).destination.path!!)
        assertTrue(file.exists())
        tap(host.viewWithImage(Images.deleteIcon, row("practice 20")))
        host.click("confirm")
        assertFalse(file.exists())
        assertEquals(listOf("offline", "noOfflinePracticesMessage", "createOfflinePracticeButton"), host.texts(offlineTab))
    }

    @Test
    fun aTransferTheHostFailsIsReportedAndNotListed() {
        startToOfflineTab()
        createOfflinePractice()
        waitPolling("stitched") { host.viewWithText("percent 50", offlineTab) != null }
        val (id) = downloadIds()
        request(id).status = DownloadManager.STATUS_FAILED
        host.app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        host.waitFor("the failure shown") { host.viewWithText("offlineDownloadFailedTitle") != null }
        host.click("ok")
        assertEquals(listOf("offline", "noOfflinePracticesMessage", "createOfflinePracticeButton"), host.texts(offlineTab))
    }
}
