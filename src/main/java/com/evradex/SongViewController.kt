/*
 * Builds a song detail screen showing artwork, title and artist, an optional looping audio preview
 * toggle, and one row button per store link the song has. `isPlaying` records what the user asked
 * for, while `player.isPlaying` is the player's real state; `maybeStartPlaying` and `maybePause`
 * bring the player in line with that request. Clicking a store link stops the preview, resets the
 * toggle, posts a click record and opens the URL. Going back pauses and releases the player before
 * popping this controller.
 */
package com.evradex

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.evradex.api.LinkType
import com.evradex.api.RecordLinkClickedRequest
import com.evradex.api.Song
import com.evradex.layout.addRowButton
import com.evradex.layout.setIcon
import com.evradex.layout.setLabel
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SequenceLoader
import com.evradex.widget.Icon
import com.evradex.widget.Label
import com.evradex.widget.StreamingAudioPlayer
import com.squareup.picasso.Picasso
import java.io.File
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class SongViewController(private val song: Song) : DetailViewController() {

    /**
     * Built even when `previewUrl` is null, but only the preview button ever starts it, and that
     * button exists only for a non-null URL.
     */
    private val player = StreamingAudioPlayer(song.previewUrl, infiniteLoop = true)

    /**
     * Stays null when the song has no preview URL, hence the safe call in `linkClicked`.
     */
    private var previewButton: ImageView? = null
    /**
     * The user's requested state, not the player's; the click handler flips it before the player
     * is touched.
     */
    private var isPlaying = false
    private lateinit var artwork: ImageView

    override val view = createView()

    /**
     * Kotlin runs initializers in declaration order, so this runs after `view = createView()`;
     * `artwork` is lateinit and is assigned only inside `createAboveButtonsView`, so it must have
     * been built by then.
     */
    init {
        SequenceLoader.prefetch(song.artwork)
        val file = File(SequenceLoader.directory, song.artwork)
        // A locally cached artwork file is used when present; otherwise Picasso fetches it from
        // `artworkBaseUrl` plus the artwork name.
        if (file.exists()) {
            artwork.setImageDrawable(App.loadDrawable(file))
        } else {
            Picasso.with(App.context)
                .load(App.settings.artworkBaseUrl + song.artwork)
                .into(artwork)
        }
    }

    private fun maybeStartPlaying() {
        // Plays only when playback was requested and the player is idle, so a repeated call is a
        // no-op.
        if (isPlaying && !player.isPlaying) player.play()
    }

    private fun maybePause() {
        if (player.isPlaying) player.pause()
    }

    override fun onBackClicked() {
        // Pauses before `release` so the player is stopped before it is released and this screen
        // is popped.
        maybePause()
        player.release()

        App.popController()
    }

    private fun linkClicked(url: String, linkType: LinkType) {
        Logger.logError("$linkType ${song.id}")
        maybePause()
        // The request is cleared too, otherwise a later `maybeStartPlaying` would resume a preview
        // the user sees as stopped.
        isPlaying = false
        previewButton?.imageResource = R.drawable.play_icon
        Network.post(RecordLinkClickedRequest(song.id, linkType))
        App.openUrl(url)
    }

    override fun _LinearLayout.createAboveButtonsView() {
        frameLayout {
            relativeLayout {
                // white border behind the artwork
                imageView {
                    imageResource = R.color.white
                }.lparams {
                    // The 52dp white square at left 17 sits under the 50dp artwork at left 18, top
                    // 1, leaving a 1dp white edge on every side (17 to 69 around 18 to 68).
                    width = dip(52)
                    height = dip(52)
                    leftMargin = dip(17)
                    bottomMargin = dip(13)
                }
                // This is the only place the lateinit `artwork` is assigned.
                artwork = imageView {
                }.lparams {
                    width = dip(50)
                    height = dip(50)
                    leftMargin = dip(18)
                    topMargin = dip(1)
                }
                ankoView({ Label(it) }, theme = 0) {
                    text = song.title
                    textSize = 18f
                    maxLines = 1
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                }.lparams {
                    // 210dp starting 80dp from the left clears the artwork block, which ends at
                    // 69dp; longer titles are cut to one line.
                    width = dip(210)
                    leftMargin = dip(80)
                    topMargin = dip(-1)
                }
                ankoView({ Label(it) }, theme = 0) {
                    text = song.artist
                    textSize = 14f
                    maxLines = 1
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                }.lparams {
                    width = dip(210)
                    // Pinned to the bottom of the 67dp row, 16dp up, so the artist sits below the
                    // title.
                    alignParentBottom()
                    leftMargin = dip(80)
                    bottomMargin = dip(16)
                }

                // `let` returns the created `Icon`, so the field ends up null when there is no
                // preview URL.
                previewButton = song.previewUrl?.let {
                    ankoView({ Icon(it) }, theme = 0) {
                        imageResource = R.drawable.play_icon
                        setOnClickListener {
                            // While offline the tap only shows a message and leaves both the
                            // request and the icon unchanged.
                            if (Network.isOffline()) {
                                App.showMessage(Strings.offlineMessage())
                            } else {
                                // Flip the request first, then reconcile the player; the icon then
                                // shows pause while playing and play otherwise.
                                isPlaying = !isPlaying
                                if (isPlaying) {
                                    maybeStartPlaying()
                                } else {
                                    maybePause()
                                }
                                imageResource = if (isPlaying) R.drawable.pause_icon else R.drawable.play_icon
                            }
                        }
                    }.lparams {
                        width = dip(50)
                        height = dip(50)
                        alignParentRight()
                        centerVertically()
                        rightMargin = dip(6)
                    }
                }
            }.lparams {
                width = matchParent
                height = dip(67)
            }
        }
    }

    override fun _LinearLayout.createButtons() {
        // Each store button is added only when its URL is non-null, in the order Spotify, iTunes,
        // Amazon, Play Store.
        song.spotifyUrl?.let { url ->
            addRowButton {
                setLabel { setText(Strings.spotifyButtonLabel()) }
                setIcon(iconView = {
                    imageResource = R.drawable.spotify_icon
                })
                setOnClickListener {
                    // Each button passes its own `LinkType` so the recorded click names the right
                    // store.
                    linkClicked(url, LinkType.SPOTIFY)
                }
            }
        }
        song.itunesUrl?.let { url ->
            addRowButton {
                setLabel { setText(Strings.itunesButtonLabel()) }
                setIcon(iconView = {
                    imageResource = R.drawable.itunes_icon
                })
                setOnClickListener {
                    linkClicked(url, LinkType.ITUNES)
                }
            }
        }
        song.amazonUrl?.let { url ->
            addRowButton {
                setLabel { setText(Strings.amazonButtonLabel()) }
                setIcon(iconView = {
                    imageResource = R.drawable.amazon_icon
                })
                setOnClickListener {
                    linkClicked(url, LinkType.AMAZON)
                }
            }
        }
        song.playStoreUrl?.let { url ->
            addRowButton {
                setLabel { setText(Strings.playStoreButtonLabel()) }
                setIcon(iconView = {
                    imageResource = R.drawable.google_play_icon
                })
                setOnClickListener {
                    // Same flow as the other stores: stop the preview, record the Play Store
                    // click, open the URL.
                    linkClicked(url, LinkType.PLAY_STORE)
                }
            }
        }
    }
}
