/*
 * Covers what follows once a practice plays: the post-practice screen's playlist, song and pose
 * screens, skipping a song, and casting. Each test starts playback through the Practice helper,
 * then checks the requests the host's server recorded by path, params and order. offered rebuilds
 * the practice the tab offers from Catalog, so song and pose names can be predicted. firstStitch
 * names the first stitched file, so a later file can be told apart from it.
 */
package com.evradex

import com.android.billingclient.api.BillingClient
import com.evradex.client.controllers.PlaylistViewController
import com.evradex.client.controllers.PoseListViewController
import com.evradex.client.controllers.PostPracticeViewController
import com.evradex.client.controllers.SongViewController
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import com.google.android.gms.cast.framework.CastContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Catalog
import stubserver.GeneratedSequence

/** What played in a practice (playlist, songs, poses), skipping songs, and casting a practice. */
@RunWith(AppRunner::class)
class PlaylistTest {
    private val host = AppHost()
    /**
     * person drives this same host, so its taps and the host's waits act on one launch.
     */
    private val person = Practice(host)

    /** The practice the new-practice tab offers a new person (20 minutes, first style and level, first music), as the stand-in builds it. */
    private val offered: GeneratedSequence = run {
        val settings = mapOf(Catalog.STYLE_TYPE_ID to 1, Catalog.LEVEL_TYPE_ID to 1)
        // The token comes from the settings and the 20-minute length, and the poses come from the
        // same token, length and settings.
        val token = Catalog.token(settings, 20)
        GeneratedSequence("", token, 20, settings, Catalog.poses(token, 20, settings))
    }

    /** The address of the first file the player was handed. */
    private fun firstStitch() = host.server.baseUrl + host.server.requests.first { it.path.startsWith("/media/stitch/") }.path

    @After
    fun stop() {
        // testPaid is global and buyMembership sets it, so it is reset after every test.
        BillingClient.testPaid = false
        host.stop()
    }

    @Test
    fun opensThePlaylistAndASongFromAPractice() {
        person.startAPractice()
        person.play()
        person.dragTimelineToTheEnd()
        host.waitForTop<PostPracticeViewController>()

        host.click("playlistText")
        host.waitForTop<PlaylistViewController>()
        // The first song Catalog lists for the offered practice and the default music; its title
        // and artist must show on the song screen.
        val song = Catalog.songs(offered, Catalog.music.defaultId, 0, 0.0, emptyList()).first()
        host.click(song.title)
        val songScreen = host.texts(host.waitForTop<SongViewController>().view.root)
        assertTrue(songScreen.containsAll(listOf(song.title, song.artist)))
        host.waitFor("the preview") { host.server.requestsTo("/media/song/${song.songId}.wav").isNotEmpty() }

        host.click("itunesLinkText")
        host.waitFor("the link recorded") { host.server.requestsTo("/recordLinkClicked").isNotEmpty() }
        assertEquals(mapOf("id" to song.songId, "linkType" to "ITUNES"), host.server.requestsTo("/recordLinkClicked").single().params.filterKeys { it == "id" || it == "linkType" })
        // Each nextStartedActivity call removes one started intent and gives null once none are
        // left, so this collects all of them.
        val opened = generateSequence { shadowOf(host.activity).nextStartedActivity }.map { it.dataString }.toList()
        assertTrue(opened.contains("${host.server.baseUrl}/page/itunes-${song.songId}"))

        // Two backs: one leaves the song screen, the next leaves the playlist.
        host.activity.onBackPressed()
        host.activity.onBackPressed()
        host.waitForTop<PostPracticeViewController>()
        host.click("titleForYoga")
        val poseScreen = host.texts(host.waitForTop<PoseListViewController>().view.root)
        assertTrue(poseScreen.containsAll(listOf(offered.poses.first().name, offered.poses.first().sanskritName)))
    }

    @Test
    fun skippingASongTurnsItDownAndAnotherPlaylistTakesOver() {
        person.startAPractice()
        person.play()
        // The playlist before the skip, taken from the only /playbackUrl request so far.
        val playlist = host.server.requestsTo("/playbackUrl").single().params["playlistId"]

        host.clickImage(Images.skipSong)
        host.waitFor("a file with the new playlist") { host.server.requestsTo("/playbackUrl").size == 2 }
        // The song turned down is the one playing then
        val requests = host.server.requests
        // Among the requests before the first /setSongFeedback, this takes the last
        // /recordSongPlay: plays of A then B, then the feedback, give B.
        val playing = requests.take(requests.indexOfFirst { it.path == "/setSongFeedback" }).last { it.path == "/recordSongPlay" }.params["songId"]
        val feedback = host.server.requestsTo("/setSongFeedback").single().params
        assertEquals(listOf(playing, playlist, "THUMBS_DOWN"), listOf(feedback["songId"], feedback["playlistId"], feedback["feedback"]))
        assertEquals("SKIP", host.server.requestsTo("/regenPlaylist").single().params["regenType"])
        val started = host.server.requestsTo("/recordPlaylistStarted").last().params
        assertEquals("SKIP", started["regenType"])
        assertNotEquals(playlist, started["playlistId"])
        assertEquals(started["playlistId"], host.server.requestsTo("/playbackUrl")[1].params["playlistId"])
        // The first stitched file is cancelled once the skip replaces it.
        assertEquals(firstStitch(), host.server.requestsTo("/cancelStitch").single().params["url"])
    }

    @Test
    fun castingHandsThePracticeToTheDevice() {
        person.startAPractice()
        person.play()

        // The person picks a device in the cast dialog; the cast framework reports the session
        CastContext.connectTestDevice("livingRoom")
        host.waitFor("the device's name") { host.viewWithText("translate livingRoom") != null }
        host.waitFor("a file for the device") { host.server.requestsTo("/playbackUrl").size == 2 }
        val forDevice = host.server.requestsTo("/playbackUrl")[1].params
        assertEquals("true", forDevice["chromecast"])
        // A positive offset means the device's file starts from where playback had got to, not
        // from zero.
        assertTrue(forDevice["videoOffsetTime"]!!.toDouble() > 0)
        // The !! fails the test if the framework holds no current session.
        val client = CastContext.getSharedInstance(host.activity).sessionManager.currentCastSession!!.remoteMediaClient
        host.waitFor("the practice on the device") { client.mediaInfo != null }
        // A file of its own, stitched from where the practice was
        assertTrue(client.mediaInfo!!.contentId.startsWith(host.server.baseUrl + "/media/stitch/"))
        assertNotEquals(firstStitch(), client.mediaInfo!!.contentId)

        // Leaving the practice ends the session without asking for yet another file
        host.activity.onBackPressed()
        host.click("leaveLabel")
        host.waitForTop<StartViewController>()
        // A second passes before counting, so a late extra /playbackUrl request would have been
        // recorded.
        host.passTime(1000)
        assertEquals(2, host.server.requestsTo("/playbackUrl").size)
    }
}
