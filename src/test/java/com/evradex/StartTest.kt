/*
 * Tests that launch fetches the manifest from the host's server and shows the start screen. It
 * also tests that a fresh launcher activity fetches the manifest again after the first activity
 * was destroyed while a request was still out.
 */
package com.evradex

import android.content.Intent
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppRunner::class)
class StartTest {
    private val host = AppHost()

    @After
    fun stop() = host.stop()

    @Test
    fun launchShowsTheStartScreenFromTheFetchedManifest() {
        host.launch()
        host.waitFor("the start screen") { host.stack.any { it is StartViewController } }
        assertTrue(host.server.requestsTo("/manifest").isNotEmpty())
        assertTrue(host.texts().contains("STARTPRACTICE"))
    }

    @Test
    fun reopeningAfterLeavingWhileARequestIsOutFetchesTheManifestAgain() {
        host.launch { setEventsToRecord(listOf("go_to_page")) }
        host.waitFor("the start screen") { host.stack.any { it is StartViewController } }
        host.settle()
        // Launch alerts are closed through their ok button until none is on top.
        while (host.top is AlertViewController) host.click("ok")
        host.clickImage(Images.historyTabIcon)
        // Back to the first tab records an event, and back again leaves the app before its reply
        host.activity.onBackPressed()
        host.activity.onBackPressed()
        // Two backs finish the activity before the reply to the event request arrives.
        assertTrue(host.activity.isFinishing)
        host.controller.pause().stop().destroy()
        host.settle()

        // Counted before relaunch, and the wait below needs the count to grow past it.
        val manifests = host.server.requestsTo("/manifest").size
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(host.app, AppActivity::class.java.name)
        // Builds a fresh activity from the launcher intent, and assigning it to host.controller
        // makes the host follow it.
        host.controller = Robolectric.buildActivity(AppActivity::class.java, launch).setup()
        host.waitFor("the manifest fetched again") { host.server.requestsTo("/manifest").size > manifests }
    }
}
