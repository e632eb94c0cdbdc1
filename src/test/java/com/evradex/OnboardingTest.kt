/*
 * Signs a new account up from the menu tab, then walks the four onboarding steps set by
 * setOnboardingSteps, checking on each that the step dots mark its position. Finally it checks
 * that the choices became the new-practice tab's settings, both on screen and in the last
 * /sequenceLengths request. The dots helper reads only the top controller's visible views, so each
 * step is known by the index of its one selected dot.
 */
package com.evradex

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evradex.client.controllers.MixViewController
import com.evradex.client.controllers.SelectorViewController
import com.evradex.client.controllers.start.NewPracticePage
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Catalog

@RunWith(AppRunner::class)
class OnboardingTest {
    private val host = AppHost()

    @After
    fun stop() = host.stop()

    /** The step dots the top screen shows, true for the one it is at. */
    private fun dots(view: View = host.top!!.view.root): List<Boolean> = when {
        // Hidden views and all their children give no dots.
        !view.isShown -> emptyList()
        view is ImageView -> listOfNotNull(
            when (view.drawable?.let { shadowOf(it).createdFromResId }) {
                Images.progressDot.resourceId -> false
                Images.progressDotSelected.resourceId -> true
                else -> null
            }
        )
        else -> (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { dots(group.getChildAt(it)) } }.orEmpty()
    }

    @Test
    fun onboardingAfterSignUpBecomesTheNewPracticeSettings() {
        host.launch { setOnboardingSteps(listOf(Catalog.STYLE_TYPE_ID, Catalog.MIX_TYPE_ID, Catalog.LEVEL_TYPE_ID, Catalog.MUSIC_TYPE_ID)) }
        host.waitFor("the start screen") { host.texts().contains("STARTPRACTICE") }
        host.clickImage(Images.menuTabIcon)
        host.scrollTo("signInLabel")
        host.click("signInLabel")
        host.click("signUpOption")
        host.type("emailHint", "olga@example.com")
        host.type("passwordHint", "secret1")
        host.click("signUpSubmit")

        // Style 2 has a mix, so its step comes second
        for ((step, choice) in listOf("style 2", "mix 2", "level 3", "music 4").withIndex()) {
            // For step 1 the dots must read [false, true, false, false]. Waiting on this as well
            // as on the controller type keeps the click off the previous step's screen.
            host.waitFor("onboarding step $step") { (host.top is SelectorViewController || host.top is MixViewController) && dots() == List(4) { it == step } }
            host.click(choice)
            if (choice == "music 4") {
                // Its first song sample, fetched from the stand-in, plays and is recorded as a song play;
                // the player's thread moves on only as the program's clock passes
                host.waitInTime("the sample of music 4 playing") {
                    host.server.requestsTo("/recordSongPlay").any { it["songId"] == "song400" } && (host.top as SelectorViewController).isSamplePlaying
                }
                // The song's attribution shows above the options
                assertTrue(host.texts().any { it.startsWith("song 400 ") && it.endsWith(" artist 10") })
            }
            // The mix step ends with its own finish button; every other step ends with selectText.
            host.click(if (host.top is MixViewController) "onboardingFinishButton" else "selectText")
        }
        // The stack must be down to the start screen alone, with its settings showing.
        host.waitInTime("the new-practice tab's drawer") { host.stack.singleOrNull() is StartViewController && host.texts().contains("settingsTitle") }
        assertEquals(NewPracticePage, StartViewController.currentPage)
        assertTrue(host.texts().containsAll(listOf("style 2", "mix 2", "level 3", "music 4")))
        // The settings are JSON keyed by type id as text, each holding the number of the option
        // chosen.
        val settings = JSONObject(host.server.requestsTo("/sequenceLengths").last()["settings"]!!)
        assertEquals(2, settings.getInt(Catalog.STYLE_TYPE_ID.toString()))
        assertEquals(3, settings.getInt(Catalog.LEVEL_TYPE_ID.toString()))
        assertEquals(2, settings.getInt(Catalog.MIX_TYPE_ID.toString()))
        assertEquals(100, settings.getInt("11"))
    }

}
