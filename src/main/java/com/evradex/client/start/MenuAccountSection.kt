/*
 * Builds the account section of the menu table, which is an untitled header with 20 units of space
 * above it, paired with rows chosen from the manifest. Each call reads manifest() again and builds
 * a fresh list, so the rows reflect the manifest at the time the lambda runs. Rows are appended in
 * a fixed order, and every one of them is conditional, so the list can be empty.
 */
package com.evradex.client.start

import com.evradex.R
import com.evradex.client.Strings
import com.evradex.client.manifest
import com.evradex.client.widget.TableCell
import com.evradex.client.widget.TableHeader
import com.evradex.client.widget.styledRow
import com.evradex.client.widget.styledRowFactory
import com.evradex.client.widget.tableView

internal val menuAccountSection: () -> Pair<TableHeader, List<TableCell>> = {
    TableHeader(spacingAbove = 20f, title = null) to mutableListOf<TableCell>().also { rows ->
        if (manifest().promotion() != null) {
            // The promotion row uses a custom builder instead of styledRow, because it carries a
            // toggle rather than a click action.
            rows.add(TableCell(styledRowFactory(), tableView(false), promotionRowBuilder))
        }

        // The gift row is added only when the manifest supplies a gift link, and that link's title
        // becomes the row label.
        manifest().giftLink()?.also { giftLink ->
            rows.add(
                styledRow(
                    R.drawable.gift,
                    giftLink.title(),
                    onClick = GiftLinkRowAction(giftLink)
                )
            )
        }

        if (manifest().showEnterCode()) {
            rows.add(
                styledRow(
                    R.drawable.gift,
                    Strings.enterCodeLabel(),
                    onClick = EnterCodeRowAction(MenuPage)
                )
            )
        }

        // A null label hides the restore-purchase row; otherwise the returned text is used as the
        // label.
        manifest().restorePurchaseLabel()?.also {
            rows.add(
                styledRow(
                    R.drawable.dollar,
                    it,
                    onClick = RestorePurchaseRowAction(MenuPage)
                )
            )
        }

        // Adds one row per manifest link, in the order the manifest returns them; an empty list
        // adds none.
        manifest().links().forEach { link ->
            rows.add(styledRow(R.drawable.link, label = link.title(), onClick = LinkRowAction(link)))
        }

        if (manifest().support() != null) {
            rows.add(
                styledRow(
                    R.drawable.support,
                    Strings.supportLabel(),
                    onClick = SupportRowAction(MenuPage)
                )
            )
        }

        // Login and logout are checked independently, so both rows appear if the manifest sets
        // both flags.
        if (manifest().showLogin()) {
            rows.add(
                styledRow(
                    R.drawable.settings_logout,
                    Strings.loginLabel(),
                    onClick = LoginRowAction(MenuPage)
                )
            )
        }

        if (manifest().showLogout()) {
            rows.add(
                styledRow(
                    R.drawable.settings_logout,
                    Strings.logoutLabel(),
                    onClick = LogoutRowAction(MenuPage)
                )
            )
        }
    }
}
