package com.evradex

import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.android.billingclient.api.BillingClient
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.controllers.HealthWaiverViewController
import com.evradex.client.controllers.LoadingViewController
import com.evradex.client.controllers.PostPracticeViewController
import com.evradex.client.controllers.PurchaseViewController
import com.evradex.client.controllers.playback.PlaybackSettingsViewController
import com.evradex.client.controllers.playback.PlaybackViewController
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import com.evradex.client.widget.CircularLengthSelectorView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Catalog
import kotlin.math.cos
import kotlin.math.sin

/** Starting a practice from the new-practice tab, playing it and having it recorded. */
@RunWith(AppRunner::class)
class PracticeTest {
    private val host = AppHost()
    private val person = Practice(host)

    @After
    fun stop() {
        BillingClient.testPaid = false
        host.stop()
    }

    @Test
    fun startsAPracticeFromTheNewPracticeTabAndTheStandInRecordsIt() {
        person.openNewPracticeTab()
        person.touchDial(30)
        person.choose("level", "level 2")
        person.choose("music", "music 2")
        host.click("STARTPRACTICE")
        person.buyMembership()
        host.waitForTop<HealthWaiverViewController>()
        host.click("agreeText")
        person.waitForPlayback()

        // The practice asked for is the one the tab shows, and the player was handed its file from the start
        val practice = host.server.requestsTo("/practice").single().params
        assertEquals(Catalog.token(mapOf(Catalog.STYLE_TYPE_ID to 1, Catalog.LEVEL_TYPE_ID to 2), 30), practice["sequenceToken"])
        assertEquals("{\"${Catalog.MUSIC_TYPE_ID}\":2}", practice["playlistSettings"])
        assertEquals("0.0", host.server.requestsTo("/playbackUrl").single().params["videoOffsetTime"])
        assertTrue(host.server.requests.any { it.path.startsWith("/media/stitch/") })
        assertEquals("0.0", host.server.requestsTo("/recordPracticeStarted").single().params["sequenceTime"])

        person.play()
        assertTrue(host.texts().contains("30:00"))
        person.dragTimelineToTheEnd()
        host.waitForTop<PostPracticeViewController>()
        host.activity.onBackPressed()
        host.waitForTop<StartViewController>()

        val entry = host.server.accounts.single { it.history.isNotEmpty() }.history.single()
        assertTrue(entry.finished)
        assertTrue(entry.practicedSeconds > 0)
        host.clickImage(Images.historyTabIcon)
        host.waitFor("the practice in the history") { host.viewWithText("practice 30") != null }
    }

    @Test
    fun waiverIsAskedUntilAcceptedAndBackingOutOfLoadingCancelsTheStitch() {
        person.openNewPracticeTab()
        host.click("STARTPRACTICE")
        person.buyMembership()
        host.waitForTop<HealthWaiverViewController>()
        host.click("backText")
        host.waitForTop<StartViewController>()
        assertTrue(host.server.requestsTo("/practice").isEmpty())

        host.click("STARTPRACTICE")
        host.waitForTop<HealthWaiverViewController>()
        host.click("agreeText")
        host.waitForTop<LoadingViewController>()
        // Back on the loading screen once the player has the stitched file
        host.waitFor("the player to fetch the file") { host.server.requests.any { it.path.startsWith("/media/stitch/") } }
        val stitch = host.server.requests.first { it.path.startsWith("/media/stitch/") }.path
        host.activity.onBackPressed()
        host.waitForTop<StartViewController>()
        assertEquals(host.server.baseUrl + stitch, host.server.requestsTo("/cancelStitch").single().params["url"])
        assertTrue(host.server.requestsTo("/recordPracticeStarted").isEmpty())

        host.click("STARTPRACTICE")
        host.waitForTop<LoadingViewController>()
        assertTrue(host.stack.none { it is HealthWaiverViewController })
    }

    @Test
    fun noNetworkOrALengthTheStandInDoesNotOfferStartsNoPractice() {
        person.openNewPracticeTab()
        val connectivity = host.activity.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val sent = host.server.requests.size
        host.click("STARTPRACTICE")
        host.waitFor("the network error") { host.viewWithText("networkErrorMessage") != null }
        assertEquals(sent, host.server.requests.size)
        host.click("ok")
        shadowOf(connectivity).setActiveNetworkInfo(network)

        host.click("STARTPRACTICE")
        person.buyMembership()
        host.waitForTop<HealthWaiverViewController>()
        host.click("agreeText")
        host.waitFor("the practice asked for") { host.server.requestsTo("/practice").isNotEmpty() }
        host.activity.onBackPressed()
        host.waitForTop<StartViewController>()

        // Five minutes in the first style, then the third style (from ten minutes) and start at
        // once, before the lengths for the new style have come
        person.touchDial(5)
        host.click("style")
        person.tapNow("style 3")
        person.tapNow("selectText")
        person.tapNow("STARTPRACTICE")
        host.waitFor("the invalid length message") { host.viewWithText("invalidLengthMessage") != null }
        host.click("ok")
        host.waitForTop<StartViewController>()
        assertEquals(1, host.server.requestsTo("/practice").size)
    }

    @Test
    fun thePlaybackSettingsChangeTheRunningPractice() {
        person.startAPractice()
        person.play()
        val first = host.server.requestsTo("/playbackUrl").single()

        // Another video quality: the practice is stitched anew from where it is
        host.clickImage(Images.gear)
        host.waitForTop<PlaybackSettingsViewController>()
        host.click("360p")
        host.click("720p")
        host.click("selectText")
        host.waitFor("a new playback file") { host.server.requestsTo("/playbackUrl").size == 2 }
        val second = host.server.requestsTo("/playbackUrl")[1].params
        assertEquals("2", second["videoQualityId"])
        assertTrue(second["videoOffsetTime"]!!.toDouble() > 0)
        assertEquals(1, host.server.requestsTo("/cancelStitch").size)
        host.waitFor("the player to fetch the new file") { host.server.requests.count { it.path.startsWith("/media/stitch/") } == 2 }

        // Another music: a new playlist, and a file stitched with it
        host.click("music 1")
        host.click("music 3")
        host.click("selectText")
        host.waitFor("a file with the new playlist") { host.server.requestsTo("/playbackUrl").size == 3 }
        val regen = host.server.requestsTo("/regenPlaylist").single().params
        assertEquals("CHANGE_TYPE", regen["regenType"])
        assertEquals("{\"${Catalog.MUSIC_TYPE_ID}\":3}", regen["playlistSettings"])
        val third = host.server.requestsTo("/playbackUrl")[2].params
        assertNotEquals(first.params["playlistId"], third["playlistId"])
        assertEquals(third["playlistId"], host.server.requestsTo("/recordPlaylistStarted").last().params["playlistId"])
    }
}

/** What a person does on the way to a practice, and during it. */
class Practice(private val host: AppHost) {
    /** Starts the program and closes what it shows over the new-practice tab. */
    fun openNewPracticeTab() {
        host.launch()
        host.waitFor("the start screen") { host.texts().contains("STARTPRACTICE") }
        host.passTime(1000)
        while (host.top is AlertViewController) host.click("ok")
    }

    /** From the start as a new person: the practice the tab offers, paid for and the waiver accepted, up to the player. */
    fun startAPractice() {
        openNewPracticeTab()
        host.click("STARTPRACTICE")
        buyMembership()
        host.waitForTop<HealthWaiverViewController>()
        host.click("agreeText")
        waitForPlayback()
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        val group = view as? ViewGroup ?: return null
        return (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), test) }
    }

    private fun touch(view: View, points: List<Pair<Float, Float>>) {
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { index, (x, y) ->
            val action = when (index) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(time, time + index * 50L, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        host.settle(100)
    }

    /** Touches the length dial where [minutes] sit on its face (12 o'clock is 0, a minute is 6 degrees). */
    fun touchDial(minutes: Int) {
        val dial = find(host.root()) { it is CircularLengthSelectorView.CircleSliderView }!!
        val radius = dial.width / 2f
        val radians = Math.toRadians(minutes * 6.0 - 90.0)
        val point = radius + (radius * 0.8f * cos(radians)).toFloat() to radius + (radius * 0.8f * sin(radians)).toFloat()
        touch(dial, listOf(point, point))
    }

    /** Opens the setting tile [setting] and picks [option]. */
    fun choose(setting: String, option: String) {
        host.click(setting)
        host.click(option)
        host.click("selectText")
        host.passTime(500)
    }

    /** Taps what shows [text] at once, before the program gets to anything else (a quick tap). */
    fun tapNow(text: String) {
        var view: View? = host.viewWithText(text) ?: error("No \"$text\" on screen: ${host.texts()}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** Buys the membership on the purchase screen, with the store stand-in set to pay. */
    fun buyMembership() {
        host.waitForTop<PurchaseViewController>()
        BillingClient.testPaid = true
        host.click("purchase")
    }

    /** Waits through the loading screen to the player. */
    fun waitForPlayback() =
        host.waitInTime("the player") { host.top is PlaybackViewController && host.viewWithText("beginPlayback") != null }

    /** A tap in the middle of the screen, where the player's picture is (it shows or hides the controls). */
    fun tapScreen() {
        val root = host.root()
        touch(root, listOf(root.width / 2f to root.height / 2f, root.width / 2f to root.height / 2f))
    }

    /**
     * Begins playback and waits, with the controls shown, until the clock has moved: the program's
     * tick loop reads the time from the player's reported position.
     */
    fun play() {
        host.click("beginPlayback")
        host.passTime(500)
        tapScreen()
        host.waitInTime("the player's clock to move") { host.texts().any { it.matches(Regex("\\d+:\\d\\d")) && !it.endsWith(":00") } }
    }

    /** Drags the position bar to its end. */
    fun dragTimelineToTheEnd() {
        val bar = find(host.root()) { it is SeekBar && it.isShown } as SeekBar
        val y = bar.height / 2f
        touch(bar, listOf(bar.width / 2f to y, bar.width - 1f to y, bar.width.toFloat() to y))
    }
}
