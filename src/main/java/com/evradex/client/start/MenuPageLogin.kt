/*
 * Builds the login section under a login-title header, adding rows in a fixed order: e-mail,
 * Facebook, Google, password, then language. Each row appears only when the global manifest holds
 * its value or flag, and each tap goes to a handler on MenuPage.instance. The header is returned
 * even when no row is added.
 */
package com.evradex.client.start

import com.evradex.R
import com.evradex.client.Strings
import com.evradex.client.manifest
import com.evradex.client.widget.TableCell
import com.evradex.client.widget.TableHeader
import com.evradex.client.widget.styledRow

object MenuPageLogin : Function0<Pair<TableHeader, List<TableCell>>> {
    override fun invoke(): Pair<TableHeader, List<TableCell>> {
        val rows = mutableListOf<TableCell>()
        val header = TableHeader(title = Strings.instance.loginTitle())

        // Held in a local so that the null check smart-casts it for use as the row subtitle.
        val email = manifest.email
        if (email != null) {
            rows.add(
                styledRow(
                    R.drawable.email,
                    Strings.instance.emailLabel(),
                    email,
                    MenuPage.instance::emailClicked
                )
            )
        }
        if (manifest.hasFacebookLogin) {
            rows.add(
                styledRow(
                    R.drawable.lock,
                    Strings.instance.facebookSignIn(),
                    onClick = MenuPage.instance::facebookClicked
                )
            )
        }
        if (manifest.hasGoogleLogin) {
            rows.add(
                styledRow(
                    R.drawable.lock,
                    Strings.instance.googleSignIn(),
                    onClick = MenuPage.instance::googleClicked
                )
            )
        }
        // The subtitle is a fixed mask and never reflects a stored password.
        if (manifest.canChangePassword) {
            rows.add(
                styledRow(
                    R.drawable.lock,
                    Strings.instance.passwordLabel(),
                    "*********",
                    MenuPage.instance::passwordClicked
                )
            )
        }

        // The subtitle is the display name of the first option whose name equals the current
        // language name. If none matches, the !! throws while the section is being built.
        if (manifest.hasLanguages) {
            rows.add(
                styledRow(
                    R.drawable.language,
                    Strings.instance.languageLabel(),
                    manifest.languageOptions.find { it.name == Strings.instance.currentLanguageName() }!!.displayName,
                    MenuPage.instance::languageClicked
                )
            )
        }

        return Pair(header, rows)
    }
}
