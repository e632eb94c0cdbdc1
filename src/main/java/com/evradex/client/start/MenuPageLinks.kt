/*
 * Builds the header-less links section from the global manifest. It adds up to two configured link
 * rows, in order, and skips each one whose title is null. When neither link is configured, it adds
 * a single row showing the account e-mail instead.
 */
package com.evradex.client.start

import com.evradex.R
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.widget.TableCell
import com.evradex.client.widget.TableHeader
import com.evradex.client.widget.styledRow

object MenuPageLinks : Function0<Pair<TableHeader?, List<TableCell>>> {
    override fun invoke(): Pair<TableHeader?, List<TableCell>> {
        val rows = mutableListOf<TableCell>()

        // Tapping this row opens MenuPageFirstLink bound to MenuPage.instance.
        manifest.firstLinkTitle?.let {
            rows.add(
                styledRow(
                    R.drawable.menu_link_original,
                    it,
                    onClick = MenuPageFirstLink(MenuPage.instance),
                )
            )
        }

        manifest.secondLinkTitle?.let {
            rows.add(
                styledRow(
                    R.drawable.menu_link_original,
                    it,
                    manifest.secondLinkSubtitle,
                    {
                        // The URL is read only when the row is tapped, not when the row is built.
                        App.instance.open(manifest.secondLinkUrl!!)
                    }
                )
            )
        }

        // Without any configured link, fall back to showing the account e-mail
        if (manifest.firstLinkTitle == null && manifest.secondLinkTitle == null) {
            manifest.email?.let {
                rows.add(
                    styledRow(
                        R.drawable.menu_link_original,
                        it,
                        manifest.emailSubtitle,
                    )
                )
            }
        }

        // The header is always null, and the list is empty when no link and no e-mail are set.
        return Pair(null, rows)
    }
}
