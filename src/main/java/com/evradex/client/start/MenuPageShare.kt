/*
 * Builds the social section: an optional share row, an always-present desktop row, then optional
 * Facebook and Instagram follow rows. The share and follow rows depend on the Manifest passed in,
 * while the desktop row reads the global manifest instead.
 */
package com.evradex.client.start

import com.evradex.R
import com.evradex.client.Strings
import com.evradex.client.api.Manifest
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.widget.TableCell
import com.evradex.client.widget.TableHeader
import com.evradex.client.widget.styledRow

class MenuPageShare(private val source: Manifest) : Function0<Pair<TableHeader, List<TableCell>>> {
    override fun invoke(): Pair<TableHeader, List<TableCell>> {
        val rows = mutableListOf<TableCell>()
        val header = TableHeader(title = Strings.instance.socialTitle())
        // Only the presence of shareUrl is checked here, and a tap is handed to MenuPage's
        // shareClicked.
        if (source.shareUrl != null) {
            rows.add(styledRow(R.drawable.settings_share, Strings.instance.shareLabel(), onClick = MenuPage.instance::shareClicked))
        }
        // This row is added unconditionally, so the returned list is never empty.
        rows.add(
            styledRow(
                iconId = R.drawable.desktop,
                title = manifest.desktopTitle,
                onClick = {
                    App.instance.open(listOf(manifest.desktopUrl))
                },
            )
        )

        // Each URL is wrapped in a one-element list, the same form the desktop row passes to
        // App.open.
        source.facebookUrl?.let {
            rows.add(
                styledRow(
                    R.drawable.facebook,
                    Strings.instance.followOnFacebook(),
                    onClick = {
                        App.instance.open(listOf(it))
                    }
                )
            )
        }
        source.instagramUrl?.let {
            rows.add(
                styledRow(
                    R.drawable.instagram,
                    Strings.instance.followOnInstagram(),
                    onClick = {
                        App.instance.open(listOf(it))
                    }
                )
            )
        }
        return Pair(header, rows)
    }
}
