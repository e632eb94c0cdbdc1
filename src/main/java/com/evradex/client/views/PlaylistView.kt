/*
 * Builds the playlist screen as a view tree: a header whose label click calls
 * controller.onBackPressed, a one-pixel divider and a table, both placed below the header. The
 * table takes getContents as its content source, and getContents maps controller.songs into one
 * row per song. Each row opens its own song through controller.openSong.
 */
package com.evradex.client.views

import com.evradex.Color
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.PlaylistViewController
import com.evradex.client.layout.below
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.tableView
import com.evradex.client.manifest
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableView
import com.evradex.client.widget.defaultSeparator
import com.evradex.client.widget.setBackgroundColor
import com.evradex.client.widget.sidePadding

class PlaylistView(
    private val controller: PlaylistViewController,
) : AbstractView() {
    override val root = relativeLayout {
        setDefaultBackground()
        val header = relativeLayoutWithLabel(
            text = Strings.playlistTitle(),
            clickFn = controller::onBackPressed,
        )

        val color = Color.translucentBrown(0.4)

        relativeLayout {
            // The divider is sidePadding - 5 wide and exactly one pixel tall, so it marks only the
            // left edge under the header.
            setWidth(sidePadding - 5)
            setHeightPx(1)
            view.setBackgroundColor(color)
            below(header)
        }

        // This assignment survives because the lateinit table field has no initializer of its own
        // to run after root.
        table = tableView(::getContents) {
            resetSize()
            below(header)
        }
    }

    private lateinit var table: TableView

    private fun getContents(): TableContents =
        TableContents(
            rows = controller.songs.map { song ->
                StructuredRow.structuredRow(height = 70, expand = true) {
                    // The artwork URL is plain concatenation of the manifest base and the song's
                    // artwork value, with no separator added.
                    addLeadingImageFromUrl(manifest.artworkUrl + song.artwork, width = 40, height = 40)
                    addLabelColumn(title = song.title, subtitle = song.artist)
                    addDisclosureIcon()
                    // Each listener captures the song of its own row, so a tap opens that song
                    // only.
                    setOnClickListener { controller.openSong(song) }
                }
            },
            separator = defaultSeparator(),
        )
}
