package com.evradex

import com.evradex.client.controllers.start.StartViewController
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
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
}
