package com.evradex.client.views.start

import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.start.MenuPage
import com.evradex.client.getThumbnail
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Trackers
import com.evradex.client.widget.CustomRow
import com.evradex.client.widget.Label
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableRowInit
import com.evradex.client.widget.TableView
import com.evradex.client.widget.tableRowHeight
import com.evradex.client.widget.tableSeparator

/**
 * Menu page as one table. The table gets the getContents builder rather than a fixed row list, so
 * the rows follow whatever the manifest says when the builder runs.
 */
class MenuPageView : AbstractView() {
    override val root = createRelativeLayout {
        // The titleLabel and tableView lateinit fields are first set while root is built. Calling
        // refresh before that throws UninitializedPropertyAccessException.
        this@MenuPageView.titleLabel = addStartLabel(this)
        startPageContent(this, false) {
            val _tableView: TableView = TableView(this@MenuPageView::getContents, null)
            LayoutView.initView(_tableView)
            view.addView(_tableView)
            LayoutView(_tableView).resetSize()
            this@MenuPageView.tableView = _tableView
        }
    }

    private fun getContents(): TableContents {
        val rows: ArrayList<TableRowInit> = arrayListOf()

        // At most one membership row is shown. A membership title gives a clickable row. Without a
        // title, a known email gives a row with no click handler showing the email and membership
        // status. With neither, there is no row.
        rows.addAll(listOfNotNull(
            manifest.membershipTitle()?.let {
                StructuredRow.leftIconRow(
                    Images.membershipIcon(),
                    it,
                    onClick = { MenuPage.membershipClicked() }
                )
            },
            if (manifest.membershipTitle() == null && manifest.email() != null) {
                // The !! relies on email() giving the same non-null value as in the check just
                // above.
                StructuredRow.leftIconRow(
                    Images.membershipIcon(),
                    manifest.email()!!,
                    manifest.membershipStatus()
                )
            } else {
                null
            }
        ))

        // The subscriptions header is added only with at least one subscription, so an empty
        // section never appears.
        if (manifest.subscriptions().isNotEmpty()) {
            rows.addAll(listOf(
                CustomRow.headerRow(
                    Strings.subscriptionsTitle()
                )
            ) + manifest.subscriptions().map {
                // With no purchase and no manageUrl, onClick is null.
                StructuredRow.leftIconRow(
                    Images.subscriptionIcon(),
                    it.title(),
                    it.description(),
                    // Without a purchase the row opens the management URL, if there is one
                    onClick = if (it.purchase() == null) it.manageUrl()?.let {
                        { App.openUrl(
                            it
                        ) }
                    } else {
                        { MenuPage.subscriptionClicked(
                            it
                        ) }
                    }
                )
            })
        }

        // The Account header is always added, even when every row under it is filtered out as
        // null.
        rows.addAll(listOfNotNull(
            CustomRow.headerRow(
                Strings.accountTitle()
            ),
            manifest.email()?.let {
                StructuredRow.leftIconRow(
                    Images.emailIcon(),
                    Strings.emailLabel(),
                    it,
                    onClick = { MenuPage.emailClicked() }
                )
            },
            if (!manifest.showFacebook()) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.loginIcon(),
                    Strings.facebookLabel(),
                    onClick = { MenuPage.facebookClicked() }
                )
            },
            if (!manifest.showGoogle()) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.loginIcon(),
                    Strings.googleLabel(),
                    onClick = { MenuPage.googleClicked() }
                )
            },
            if (!manifest.showPassword()) {
                null
            } else { StructuredRow.leftIconRow(
                Images.loginIcon(),
                Strings.passwordLabel(),
                "*********",
                onClick = { MenuPage.passwordClicked() }
            ) },
            if (manifest.showLanguage()) {
                // Showing the language row requires languageOptions to contain the current
                // language. Otherwise find returns null and the !! throws.
                StructuredRow.leftIconRow(
                    Images.languageIcon(),
                    Strings.languageLabel(),
                    text = manifest.languageOptions().find { it.language() == Strings.currentLanguage() }!!.displayName(),
                    onClick = { MenuPage.languageClicked() }
                )
            } else {
                null
            }
        ))

        // The Apps section is always shown. The app's own row comes first, then one row per entry
        // in appLinks, in manifest order.
        rows.addAll(listOf(
            CustomRow.headerRow(
                Strings.appsTitle()
            ),
            StructuredRow.leftIconRow(
                Images.appIcon(),
                manifest.appTitle(),
                onClick = { App.openUrls(listOf(manifest.appUrl())) }
            )
        ) + manifest.appLinks().map {
            StructuredRow.leftIconRow(
                it.appType.getThumbnail(),
                it.link().title(),
                onClick = { MenuPage.onLinkClicked(it.link()) }
            )
        })

        // The Share, Data and More headers and the delete-account row are always present. Every
        // other row here depends on a manifest value or flag.
        rows.addAll(listOfNotNull(
            CustomRow.headerRow(
                Strings.shareSectionTitle()
            ),
            manifest.shareInfo()?.let {
                StructuredRow.leftIconRow(
                    Images.shareIcon(),
                    Strings.shareLabel(),
                    onClick = { MenuPage.shareClicked() }
                )
            },
            manifest.socialUrl()?.let {
                StructuredRow.leftIconRow(
                    Images.socialIcon(),
                    Strings.socialLabel(),
                    onClick = { App.openUrls(listOf(it)) }
                )
            },
            manifest.communityUrl()?.let {
                StructuredRow.leftIconRow(
                    Images.communityIcon(),
                    Strings.communityLabel(),
                    onClick = { App.openUrls(listOf(it)) }
                )
            },

            CustomRow.headerRow(
                Strings.dataTitle()
            ),
            if (!Trackers.isGooglePlayServicesAvailable() || Trackers.hasFitPermissions()) {
                null
            } else {
                // Shown only while Google Play Services are available and Fit permission is not
                // yet granted. Once permission is held, the row drops out.
                StructuredRow.leftIconRow(
                    Images.googleFitIcon(),
                    Strings.googleFitLabel(),
                    onClick = { MenuPage.googleFitClicked() }
                )
            },
            if (!manifest.showClearHistory()) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.clearHistoryIcon(),
                    Strings.clearHistoryLabel(),
                    onClick = { MenuPage.clearAllHistoryClicked() }
                )
            },
            StructuredRow.leftIconRow(
                Images.deleteAccountIcon(),
                Strings.deleteAccountLabel(),
                onClick = { MenuPage.deleteAccountClicked() }
            ),

            CustomRow.headerRow(
                Strings.moreTitle()
            ),
            if (manifest.email() == null) {
                null
            } else {
                // The promotional-emails toggle needs a known email. Its value comes from the
                // manifest through getValue, and changes go to MenuPage.setPromotionalEmails.
                StructuredRow.structuredRow(
                    tableRowHeight(),
                    separatorBottom = true
                ) {
                    addLeadingIcon(Images.promotionalEmailsIcon())
                    addLabelColumn(Strings.promotionalEmailsLabel())
                    addTrailingToggle(
                        getValue = { manifest.promotionalEmails() },
                        onChange = { MenuPage.setPromotionalEmails(it) }
                    )
                }
            },

            manifest.infoLink()?.let {
                StructuredRow.leftIconRow(
                    Images.infoIcon(),
                    it.title(),
                    onClick = { MenuPage.onLinkClicked(it) }
                )
            },
            if (!manifest.showEnterCode()) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.infoIcon(),
                    Strings.enterCodeLabel(),
                    onClick = { MenuPage.enterCodeClicked() }
                )
            },
            manifest.restorePurchaseTitle()?.let {
                StructuredRow.leftIconRow(
                    Images.restorePurchaseIcon(),
                    it,
                    onClick = { MenuPage.restorePurchaseClicked() }
                )
            }
        ) + manifest.otherLinks().map {
            // Order in the More section: info, enter-code and restore rows, then every otherLinks
            // entry, then support, sign-in and logout.
            StructuredRow.leftIconRow(
                Images.linkIcon(),
                it.title(),
                onClick = { MenuPage.onLinkClicked(it) }
            )
        } + listOfNotNull(
            manifest.supportInfo()?.let {
                StructuredRow.leftIconRow(
                    Images.supportIcon(),
                    Strings.supportLabel(),
                    onClick = { MenuPage.supportClicked() }
                )
            },
            manifest.supportLink()?.let {
                StructuredRow.leftIconRow(
                    Images.supportIcon(),
                    it.title(),
                    onClick = { MenuPage.onLinkClicked(it) }
                )
            },

            if (!manifest.showSignIn()) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.signInIcon(),
                    Strings.signInLabel(),
                    onClick = { MenuPage.signInClicked() }
                )
            },
            if (!manifest.showLogout()) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.signInIcon(),
                    Strings.logoutLabel(),
                    onClick = { MenuPage.logoutClicked() }
                )
            }
        ))

        return TableContents(rows = rows, separator = tableSeparator())
    }

    private lateinit var tableView: TableView
    private lateinit var titleLabel: Label

    /**
     * The title is refreshed along with the table because MenuPage.title can change while the page
     * stays open.
     */
    fun refresh() {
        titleLabel.setText(MenuPage.title)
        tableView.refresh()
    }
}
