/*
 * Builds the data section of the menu, which is a titled header paired with up to three rows. The
 * Google Fit row appears only when Google Fit is available and not yet connected, and
 * clear-history depends on a manifest flag. Delete-account is always added, so the list is never
 * empty.
 */
package com.evradex.client.start

import com.evradex.R
import com.evradex.client.Strings
import com.evradex.client.manifest
import com.evradex.client.singleton.Trackers
import com.evradex.client.widget.TableCell
import com.evradex.client.widget.TableHeader
import com.evradex.client.widget.styledRow

internal val menuHistorySection: () -> Pair<TableHeader, List<TableCell>> = {
    TableHeader(title = Strings.dataSectionTitle()) to mutableListOf<TableCell>().also { rows ->
        if (Trackers.googleFitAvailable() && !Trackers.googleFitConnected()) {
            rows.add(
                styledRow(
                    R.drawable.heart,
                    Strings.googleFitLabel(),
                    onClick = GoogleFitRowAction(MenuPage)
                )
            )
        }

        if (manifest().showClearHistory()) {
            rows.add(
                styledRow(
                    R.drawable.delete_history,
                    Strings.clearAllHistoryLabel(),
                    onClick = ClearAllHistoryRowAction(MenuPage)
                )
            )
        }

        // This row is added unconditionally, so delete account is always offered and always comes
        // last.
        rows.add(
            styledRow(
                R.drawable.settings_trash,
                Strings.deleteAccountLabel(),
                onClick = DeleteAccountRowAction(MenuPage)
            )
        )
    }
}
