package com.evradex.client.views

import com.evradex.Color
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.PlaylistViewController
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.layout.header
import com.evradex.client.layout.placeBelow
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.setupRoot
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
    override val root = createRelativeLayout {
        setupRoot()
        val header = header(
            label = Strings.playlistTitle(),
            onClickBack = controller::onBackClicked,
        )

        val color = Color.translucentBrown(0.4)

        // One-pixel rule, sidePadding - 5 wide, translucent brown at 0.4; the table is anchored
        // below the same header.
        relativeLayout {
            width = sidePadding - 5
            heightPx = 1
            view.setBackgroundColor(color)
            placeBelow(header)
        }

        // The table gets getContents as a function, not a built list; each call maps
        // controller.songs afresh.
        table = tableView(::getContents) {
            placeBelow(header)
            fillParent()
        }
    }

    /**
     * lateinit with no initializer, so the assignment made while building root, which is
     * initialised first, is not overwritten afterwards.
     */
    private lateinit var table: TableView

    private fun getContents(): TableContents =
        TableContents(
            rows = controller.songs.map { song ->
                StructuredRow.structuredRow(height = 70, hasDisclosure = true) {
                    // Base and suffix are joined with no separator added between them.
                    leadingImageFromUrl(manifest.songImageBaseUrl + song.imageUrlSuffix, width = 40, height = 40)
                    labelColumn(title = song.title, subtitle = song.subtitle)
                    disclosureIcon()
                    setOnClickListener { controller.openSong(song) }
                }
            },
            separator = defaultSeparator(),
        )
}
