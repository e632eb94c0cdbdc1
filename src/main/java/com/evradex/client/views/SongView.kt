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
import com.evradex.client.layout.appBar
import com.evradex.client.layout.backgroundImageView
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.image
import com.evradex.client.layout.label
import com.evradex.client.layout.linearWeight
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.separator
import com.evradex.client.layout.verticalLayout
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableView
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.defaultTableSeparator
import com.evradex.client.widget.sidePadding

/**
 * Shows one song's artwork, title and artist, plus a store link for each id the song has.
 */
class SongView(private val controller: SongViewController) : AbstractView() {
    /**
     * Assigned inside the root builder below, which runs during construction, so it is set before
     * any method reads it.
     */
    private lateinit var imageView: ImageView

    /**
     * Built eagerly as a property initializer, so controller.song must be available when the view
     * is created.
     */
    private val root = createRelativeLayout {
        backgroundImageView()
        appBar(backClicked = controller::onBackClicked)
        verticalLayout {
            centerInParent()

            horizontalLayout(VerticalGravity.CENTER_VERTICAL) {
                matchParent()
                setPaddingHorizontal(sidePadding)
                // song artwork, loaded from the manifest's base url
                imageView = image(manifest.baseUrl + controller.song.imagePath) {
                    size(50, 50)
                }
                verticalLayout {
                    // A weight of 1 lets the text column take the width left over after the 50x50
                    // artwork.
                    linearWeight = 1f
                    setPaddingHorizontal(15)

                    label(controller.song.title, 18, FontWeight.REGULAR, Color.textColor()) {
                        setMarginBottom(7)
                    }

                    label(controller.song.artist, 14, FontWeight.REGULAR, Color.textColor())
                }
            }

            // divider between info and table
            separator(Color.translucent(0.4)) {
                setMarginTop(14)
            }

            (+TableView(this@SongView::getContents, null)).matchParent()

            // Close does the same as the app bar back button, since both call onBackClicked.
            roundedTextButton(
                Strings.closeButtonText(),
                sidePadding,
                controller::onBackClicked,
                Color.textColor(),
                Color.buttonBackground(),
                buttonHeight
            ) {
                setMarginTop(6)
                setMarginBottom(16)
            }
        }
    }

    private fun getContents(): TableContents {
        // listOfNotNull drops each link whose id is null, and with no ids the table is empty. The
        // order stays iTunes, Spotify, Amazon.
        val rows = listOfNotNull(
            controller.song.itunesId?.let { itunesId ->
                StructuredRow.create(Images.itunesIcon(), Strings.itunesLinkText()) {
                    controller.openLink(itunesId, LinkType.ITUNES)
                }
            },
            controller.song.spotifyId?.let { spotifyId ->
                StructuredRow.create(Images.spotifyIcon(), Strings.spotifyLinkText()) {
                    controller.openLink(spotifyId, LinkType.SPOTIFY)
                }
            },
            controller.song.amazonId?.let { amazonId ->
                StructuredRow.create(Images.amazonIcon(), Strings.amazonLinkText()) {
                    controller.openLink(amazonId, LinkType.AMAZON)
                }
            }
        )
        return TableContents(rows, defaultTableSeparator())
    }

    override fun getRoot(): _RelativeLayout = root
}
