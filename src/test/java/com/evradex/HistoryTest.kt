/*
 * Tests the history, favourites and stats features end to end. Each test runs the app in its own
 * Robolectric sandbox against the stub server, which it first fills through the same HTTP requests
 * the app sends. launchWithHistory prepares an account with two recorded practices, stores its
 * credential and launches the app. The tests then drive the screens by visible text or image and
 * check both what the screen shows and what the stub server stored. The last test instead sets
 * HistoryUtil's response directly and queries StatsUtil.
 */
package com.evradex

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridLayout
import com.android.billingclient.api.BillingClient
import com.evradex.client.CalendarHelper
import com.evradex.client.StatType
import com.evradex.client.StatsUtil
import com.evradex.client.YearMonthDay
import com.evradex.client.api.HistoryItem
import com.evradex.client.api.HistoryResponse
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.controllers.HistoryItemViewController
import com.evradex.client.controllers.LoadingViewController
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import com.evradex.client.singleton.HistoryUtil
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(AppRunner::class)
class HistoryTest {
    /**
     * A new AppHost for each test instance. Its StubServer starts on a free port.
     */
    private val host = AppHost()
    /**
     * The two sequence ids from launchWithHistory, oldest first: the whole 10-minute practice,
     * then the 20-minute one.
     */
    private lateinit var recorded: List<String>

    @After
    fun stop() {
        // Clears the purchase flag that replayStartsThatPractice sets, then stops the stub server.
        BillingClient.testPaid = false
        host.stop()
    }

    /** Records a practice of [minutes] the way the program does: started, progress up to [practised] seconds, finished. */
    private fun recordPractice(cred: String, minutes: Int, practised: Double): String {
        // Progress runs from 0 to practised seconds, which is the time counted as played. 600 and
        // 300 seconds give the 15 minutes the stats test expects.
        val sequenceId = host.startedPractice(cred, minutes)
        host.post("/recordProgress", mapOf("sequenceId" to sequenceId, "sequenceStartTime" to "0.0", "sequenceEndTime" to practised.toString(), "offline" to "false", "cred" to cred))
        host.post("/recordPracticeFinished", mapOf("sequenceId" to sequenceId, "cred" to cred))
        return sequenceId
    }

    /**
     * Starts the program on a phone where this account signed up in an earlier run (its credential
     * stored), after it played a whole 10-minute practice and then a quarter of a 20-minute one.
     */
    private fun launchWithHistory() {
        // The server must be running before createAccount and the posts below. host.launch calls
        // start again later.
        host.server.start()
        val cred = host.server.createAccount("history@example.com", "secret1")
        recorded = listOf(recordPractice(cred, 10, 600.0), recordPractice(cred, 20, 300.0))
        // Stores the credential in the AppActivity preferences under Cred before launch, so the
        // program starts with this account signed in. commit writes it at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppActivity", Context.MODE_PRIVATE).edit().putString("Cred", cred).commit()
        host.launch()
        host.waitFor("the start screen") { host.stack.any { it is StartViewController } }
        // Lets a second of the program's clock pass so start-up work runs, then dismisses any
        // alerts it raised, one ok click each.
        host.passTime(1000)
        while (host.top is AlertViewController) host.click("ok")
    }

    /**
     * Searches depth-first, each parent before its children in child order, and returns the first
     * view of the type that passes test. By default it searches the top controller's screen.
     */
    private fun <T : View> find(type: Class<T>, view: View = host.top!!.view.root, test: (T) -> Boolean = { true }): T? {
        if (type.isInstance(view) && test(type.cast(view)!!)) return type.cast(view)
        val group = view as? ViewGroup ?: return null
        return (0 until group.childCount).firstNotNullOfOrNull { find(type, group.getChildAt(it), test) }
    }

    /**
     * The start screen is at the bottom of the stack, so its texts can be read even while another
     * controller is on top.
     */
    private fun startTexts() = host.texts(host.stack.first().view.root)

    /**
     * The view's rectangle in screen coordinates, used to compare positions.
     */
    private fun onScreen(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /**
     * Opens the rename input, types into the first EditText on the top screen, and submits. Each
     * step waits a second of program time for the screen to change.
     */
    private fun enterName(name: String) {
        host.click("editName")
        host.passTime(1000)
        find(EditText::class.java)!!.setText(name)
        host.click("submit")
        host.passTime(1000)
    }

    @Test
    fun renamesAndDeletesAHistoryItem() {
        launchWithHistory()
        host.clickImage(Images.historyTabIcon)
        host.passTime(1000)
        // Newest first
        val list = startTexts()
        // indexOf gives -1 for a missing text, so this also fails if either label is absent.
        assertTrue(list.indexOf("practice 20") in 0 until list.indexOf("practice 10"))

        host.click("practice 10")
        host.passTime(1000)
        val item = host.top as HistoryItemViewController
        // Kept so the item's properties can be looked up on the server after the rename.
        val sequenceId = item.item.sequenceId
        enterName("Morning")
        assertEquals("Morning", host.texts(item.view.root).first())
        assertEquals("Morning", host.server.accounts.single().properties[sequenceId]?.name)
        assertTrue(startTexts().contains("Morning"))
        // An empty name changes nothing, here or on the server
        enterName("")
        assertEquals("Morning", host.texts(item.view.root).first())
        // Only the first, non-empty rename reached the server.
        assertEquals(1, host.server.requestsTo("/renameHistorySequence").size)

        host.scrollTo("removeFromHistory")
        host.click("removeFromHistory")
        host.click("remove")
        host.passTime(1000)
        assertTrue(host.top is StartViewController)
        // Only the 20-minute practice remains in the server's history.
        assertEquals(listOf(recorded[1]), host.server.accounts.single().history.map { it.sequenceId })
        assertTrue(!startTexts().contains("Morning") && !startTexts().contains("practice 10"))
    }

    @Test
    fun favouritesPersistAndClearAllEmptiesTheList() {
        launchWithHistory()
        host.clickImage(Images.historyTabIcon)
        host.passTime(1000)
        host.click("practice 20")
        host.passTime(1000)
        host.click("addToFavorites")
        host.passTime(1000)
        assertTrue(host.texts(host.top!!.view.root).contains("removeFromFavorites"))
        // Returns to the start screen, which shows the history list.
        host.activity.onBackPressed()
        host.passTime(1000)
        // The favourites side of the list shows it alone, from the server's history
        host.click("historyToggleSecondLabel")
        val favourites = startTexts()
        assertTrue(favourites.contains("practice 20") && !favourites.contains("practice 10"))
        // The server stores the favourite flag under the 20-minute practice's sequence id.
        assertEquals(true, host.server.accounts.single().properties[recorded[1]]?.favorite)

        host.click("practice 20")
        host.passTime(1000)
        host.click("removeFromFavorites")
        host.passTime(1000)
        host.activity.onBackPressed()
        host.passTime(1000)
        assertTrue(startTexts().contains("noFavoritesMessage"))
        assertEquals(false, host.server.accounts.single().properties[recorded[1]]?.favorite)

        host.clickImage(Images.menuTabIcon)
        host.passTime(1000)
        host.scrollTo("clearHistoryLabel")
        host.click("clearHistoryLabel")
        // Clearing history sits on the menu tab and must be confirmed with delete.
        host.click("delete")
        host.passTime(1000)
        host.clickImage(Images.historyTabIcon)
        host.passTime(1000)
        // Switches back to the full history side, since the list was left on favourites.
        host.click("historyToggleFirstLabel")
        assertTrue(startTexts().contains("noHistoryMessage"))
        assertTrue(host.server.accounts.single().history.isEmpty())
    }

    @Test
    fun replayStartsThatPractice() {
        launchWithHistory()
        host.clickImage(Images.historyTabIcon)
        host.passTime(1000)
        host.click("practice 10")
        host.passTime(1000)
        val sequenceId = (host.top as HistoryItemViewController).item.sequenceId
        host.click("startPractice")
        host.passTime(1000)
        // The membership is bought through the program's purchase screen
        BillingClient.testPaid = true
        host.click("purchase")
        host.waitFor("the health waiver") { host.viewWithText("agreeText") != null }
        host.click("agreeText")
        // The replay counts as started once the server receives a /practice request carrying this
        // item's sequence id.
        host.waitFor("that practice asked for") { host.server.requestsTo("/practice").any { it["sequenceId"] == sequenceId } }
        // The item opened was the 10-minute practice, recorded first.
        assertEquals(recorded[0], sequenceId)
        assertTrue(host.stack.any { it is LoadingViewController })
    }

    /** The calendar cells of the stats tab that carry a practice mark, by their day number. */
    private fun markedDays(): Map<String, View> {
        val grid = find(GridLayout::class.java, host.stack.first().view.root)!!
        // Each grid cell is a ViewGroup. A day counts as marked when its cell has a clickable
        // child and a TextView holding the day number.
        return (0 until grid.childCount).map { grid.getChildAt(it) as ViewGroup }.mapNotNull { cell ->
            val circle = (0 until cell.childCount).map { cell.getChildAt(it) }.firstOrNull { it.hasOnClickListeners() }
            val day = (0 until cell.childCount).map { cell.getChildAt(it) }.firstNotNullOfOrNull { (it as? android.widget.TextView)?.text?.toString() }
            if (circle != null && day != null) day to circle else null
        }.toMap()
    }

    @Test
    fun statsShowTheRecordedPractices() {
        launchWithHistory()
        host.clickImage(Images.statsTabIcon)
        host.passTime(1000)
        // Both practices are of this week, against the default goal of 3
        val stats = startTexts()
        // Each stat's value is the next text after its title, in drawing order.
        assertEquals("2 / 3", stats[stats.indexOf("goalTitle") + 1])
        assertEquals("2", stats[stats.indexOf("totalPracticesTitle") + 1])
        // Each value lies below its title, and the month's buttons stand clear of what follows them
        val root = host.stack.first().view.root
        assertTrue(onScreen(host.viewWithText("2 / 3", root)!!).top >= onScreen(host.viewWithText("goalTitle", root)!!).bottom)
        // The next-month button must not overlap the week-start image.
        assertFalse(Rect.intersects(onScreen(host.viewWithImage(Images.nextMonthImage(), root)!!), onScreen(host.viewWithImage(Images.weekStartImage(), root)!!)))
        // A goal of 2 is met
        host.click("goalTitle")
        host.passTime(1000)
        // Picks 2 in the goal selector and confirms with selectText.
        host.click("2")
        host.click("selectText")
        host.passTime(1000)
        assertTrue(startTexts().contains("2 / 2"))
        // Time practised: all of 10 minutes and a quarter of 20
        host.click("totalPracticesTitle")
        host.passTime(1000)
        // Switches this box from total practices to total time practised.
        host.click("totalTimePracticedLabel")
        host.click("selectText")
        host.passTime(1000)
        val time = startTexts()
        // 600 + 300 seconds of progress make 15 minutes.
        assertEquals("formatMinutes 15", time[time.indexOf("totalTimePracticedTitle") + 1])
        // The day practised is marked on the calendar; tapping it opens its newest practice
        val today = CalendarHelper.today().day.toString()
        // Both practices were recorded today, so today is the only marked day.
        assertEquals(setOf(today), markedDays().keys)
        markedDays().getValue(today).performClick()
        host.passTime(1000)
        // Of today's two practices, the newest one opens: the 20-minute practice.
        assertEquals(recorded[1], (host.top as HistoryItemViewController).item.sequenceId)
    }

    private fun practisedOn(vararg days: YearMonthDay) = HistoryResponse(days.mapIndexed { index, day ->
        val noon = Calendar.getInstance().apply { set(day.year, day.month, day.day, 12, 0, 0) }
        // Items keep the order passed in, newest first, with ids numbered by position. Timestamps
        // are seconds since the epoch.
        HistoryItem(sequenceId = "sequence$index", practiceId = "practice$index", timestamp = Duration(noon.timeInMillis / 1000.0))
    })

    @Test
    fun weeklyGoalAndStreaksCountAcrossAWeekBoundary() {
        // No practices are recorded here; the stats are computed from a response set directly on
        // HistoryUtil.
        host.launch()
        host.waitFor("the start screen") { host.stack.any { it is StartViewController } }
        val today = YearMonthDay.today()
        val weekStart = today.startOfWeek(StatsUtil.firstDayOfWeek)
        UserPrefs.setInt(Key.WeeklyGoal, 2)
        // Newest first: today, the last and the first day of the week before
        HistoryUtil.historyResponse = practisedOn(today, weekStart.previousDay(), weekStart.previousWeek())
        // Only today falls in this week. The other two days belong to the week before, whose two
        // practices meet the goal of 2.
        assertEquals(1, StatsUtil.getThisWeekCount())
        // The streak of 1 is last week's met goal. This week's single practice neither adds to it
        // nor ends it.
        assertEquals("1", StatsUtil.getStatValue(StatType.GOAL_STREAK, today.toYearMonth()))
        // A day's gap ends the practice streak; today not yet practised does not
        HistoryUtil.historyResponse = practisedOn(today, today.previousDay(), today.previousDay().previousDay().previousDay())
        // Today and yesterday make a streak of 2; the missed day before them cuts off the practice
        // three days ago.
        assertEquals("2", StatsUtil.getStatValue(StatType.PRACTICE_STREAK, today.toYearMonth()))
        HistoryUtil.historyResponse = practisedOn(today.previousDay(), today.previousDay().previousDay())
        // Yesterday and the day before still count as 2 while nothing is practised today.
        assertEquals("2", StatsUtil.getStatValue(StatType.PRACTICE_STREAK, today.toYearMonth()))
    }
}
