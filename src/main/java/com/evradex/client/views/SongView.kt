/*
 * Builds the detail screen for one song over the start background image. A header layout and a
 * Close button both call the controller's onBackPressed. A centered column holds the artwork,
 * title, artist, a one-unit divider and a table of store links. Each piece of song data comes from
 * a fresh controller.getSong() call while root is built. The table rows come from getContents,
 * which adds a row only for each store URL the song has and sends taps to openLink with the
 * matching LinkType.
 */
package com.evradex.client.views

import android.widget.ImageView
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.api.LinkType
import com.evradex.client.controllers.SongViewController
import com.evradex.client.layout.VerticalGravity
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.backgroundImageView
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageView
import com.evradex.client.layout.label
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.tableView
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.view
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.App
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.defaultSeparator
import com.evradex.client.widget.setBackgroundColor
import com.evradex.client.widget.sidePadding
import com.squareup.picasso.Picasso

class SongView(private val controller: SongViewController) : AbstractView() {
    /**
     * Set while root is built; because it is lateinit, reading it before that throws.
     */
    private lateinit var imageView: ImageView

    override val root: _RelativeLayout = relativeLayout {
        backgroundImageView(App.startBackgroundImage)
        relativeLayoutWithLabel(clickFn = controller::onBackPressed)
        verticalLayout {
            centerInParent()

            horizontalLayout(VerticalGravity.CENTER_VERTICAL) {
                resetSize()
                setPaddingHorizontal(sidePadding)
                // song artwork, loaded from the manifest's artwork url
                imageView = imageView {
                    setSize(50, 50)
                    // Picasso loads the image asynchronously and sets it when ready; the URL is
                    // artworkUrl with the song's artwork appended directly, with no separator in
                    // between.
                    Picasso.get().load(manifest.artworkUrl + controller.getSong().artwork).into(view)
                }
                verticalLayout {
                    // Weight 1 lets the title and artist column take the width left beside the
                    // fixed 50 by 50 artwork.
                    setLinearWeight(1f)
                    setPaddingHorizontal(15)

                    label(controller.getSong().title, 18, FontWeight.REGULAR, Color.textColor()) {
                        setMarginBottom(7)
                    }

                    label(controller.getSong().artist, 14, FontWeight.REGULAR, Color.textColor())
                }
            }

            // divider between info and table
            view {
                setSize(matchParent, 1)
                view.setBackgroundColor(Color.translucent(0.4))
                setMarginTop(14)
            }

            // Passes getContents as a function reference, so the table reads its rows from that
            // method rather than from a prebuilt list.
            tableView(this@SongView::getContents) {
                resetSize()
            }

            // Close does the same as the app bar back button, since both call onBackPressed.
            roundedTextButton(
                Strings.closeButtonText(),
                controller::onBackPressed,
                width = sidePadding,
                height = buttonHeight,
                textColor = Color.textColor(),
                backgroundColor = Color.brandBlue
            ) {
                setMarginTop(6)
                setMarginBottom(16)
            }
        }
    }

    private fun getContents(): TableContents {
        // listOfNotNull drops each store whose URL is null and keeps the iTunes, Spotify, Amazon
        // order; a song with only a Spotify URL gets a one-row table, and a song with none gets an
        // empty row list.
        val rows = listOfNotNull(
            controller.getSong().itunesUrl?.let { itunesId ->
                StructuredRow.leftIconRow(Images.itunesIcon(), Strings.itunesLinkText()) {
                    controller.openLink(itunesId, LinkType.ITUNES)
                }
            },
            controller.getSong().spotifyUrl?.let { spotifyId ->
                StructuredRow.leftIconRow(Images.spotifyIcon(), Strings.spotifyLinkText()) {
                    controller.openLink(spotifyId, LinkType.SPOTIFY)
                }
            },
            controller.getSong().amazonUrl?.let { amazonId ->
                StructuredRow.leftIconRow(Images.amazonIcon(), Strings.amazonLinkText()) {
                    controller.openLink(amazonId, LinkType.AMAZON)
                }
            }
        )
        // The rows are wrapped with the default separator style between them.
        return TableContents(rows, defaultSeparator())
    }
}
