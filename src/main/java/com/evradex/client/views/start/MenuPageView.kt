/*
 * Builds the menu screen as a relative layout holding a title label and a table of menu rows. The
 * table is given getContents as a function reference, not a finished list. getContents reads the
 * manifest, Strings and Trackers and turns them into sectioned rows. Each row's click goes to
 * MenuPage or to App.openUrls. refresh pushes MenuPage.title into the label and asks the table to
 * refresh. It needs root to have been built first, because both lateinit fields are assigned only
 * inside root's builder.
 */
package com.evradex.client.views.start

import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.start.MenuPage
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.LayoutView.Companion.generateId
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.relativeLayout
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Trackers
import com.evradex.client.thumbnail
import com.evradex.client.widget.CustomRow
import com.evradex.client.widget.Label
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableRowInit
import com.evradex.client.widget.TableView
import com.evradex.client.widget.defaultRowHeight
import com.evradex.client.widget.defaultSeparator

class MenuPageView : AbstractView() {
    /**
     * Runs once, when the view is constructed. It assigns titleLabel and tableView, so refresh
     * called before this finishes would throw.
     */
    override val root = relativeLayout {
        this@MenuPageView.titleLabel = addStartLabel()
        addStartLayout(false) {
            // The bound reference this@MenuPageView::getContents lets the table ask for rows
            // itself, instead of holding one snapshot built here.
            val _tableView: TableView = TableView(this@MenuPageView::getContents, null)
            _tableView.generateId()
            view.addView(_tableView)
            LayoutView<_RelativeLayout, TableView>(_tableView).resetSize()
            this@MenuPageView.tableView = _tableView
        }
    }

    /**
     * Sections always come in this order: membership or email, subscriptions, account, apps,
     * share, data, more. Optional rows are produced as null, and listOfNotNull drops them, so a
     * missing manifest value just removes its row.
     */
    private fun getContents(): TableContents {
        val rows: ArrayList<TableRowInit> = arrayListOf()

        // At most one of these two rows appears. Membership text takes priority. For example,
        // membershipButtonText = null with a non-null email gives a single email row with
        // userStartDateText as its subtitle and no click handler.
        rows.addAll(listOfNotNull(
            manifest.membershipButtonText?.let {
                StructuredRow.leftIconRow(
                    Images.membershipIcon(),
                    it,
                    onClick = { MenuPage.showHelp() }
                )
            },
            if (manifest.membershipButtonText == null && manifest.email != null) {
                // The !! relies on email giving the same non-null value as in the check just
                // above.
                StructuredRow.leftIconRow(
                    Images.membershipIcon(),
                    manifest.email!!,
                    manifest.userStartDateText
                )
            } else {
                // Both membership text and email are absent here, so listOfNotNull leaves this
                // first block empty.
                null
            }
        ))

        // With an empty subscription list the header is skipped too, so no bare header is shown.
        if (manifest.subscriptions.isNotEmpty()) {
            rows.addAll(listOf(
                CustomRow.headerRow(
                    Strings.subscriptionsTitle()
                )
            ) + manifest.subscriptions.map {
                // Inside the URL let, it is the URL, while in the else branch it is the
                // subscription itself. With neither a membershipId nor a planButtonUrl, onClick is
                // null.
                StructuredRow.leftIconRow(
                    Images.subscriptionIcon(),
                    it.planButtonText,
                    it.description,
                    // Without a purchase the row opens the management URL, if there is one
                    onClick = if (it.membershipId == null) it.planButtonUrl?.let {
                        { App.openUrls(listOf(
                            it
                        )) }
                    } else {
                        { MenuPage.openSubscription(
                            it
                        ) }
                    }
                )
            })
        }

        // The account header is added even when every account row below turns out null.
        rows.addAll(listOfNotNull(
            CustomRow.headerRow(
                Strings.accountTitle()
            ),
            manifest.email?.let {
                StructuredRow.leftIconRow(
                    Images.emailIcon(),
                    Strings.emailLabel(),
                    it,
                    onClick = { MenuPage.emailClicked() }
                )
            },
            if (!manifest.facebookLinked) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.loginIcon(),
                    Strings.facebookLabel(),
                    onClick = { MenuPage.facebookClicked() }
                )
            },
            if (!manifest.googleLinked) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.loginIcon(),
                    Strings.googleLabel(),
                    onClick = { MenuPage.googleClicked() }
                )
            },
            if (!manifest.hasPassword) {
                null
            } else { StructuredRow.leftIconRow(
                Images.loginIcon(),
                Strings.passwordLabel(),
                "*********",
                onClick = { MenuPage.onChangePasswordClicked() }
            ) },
            if (manifest.displayChangeLanguage) {
                // The subtitle uses find with !!, so this branch throws if no languageOptions
                // entry matches Strings.currentLanguage().
                StructuredRow.leftIconRow(
                    Images.languageIcon(),
                    Strings.languageLabel(),
                    subtitle = manifest.languageOptions.find { it.language == Strings.currentLanguage() }!!.displayName,
                    onClick = { MenuPage.onLanguageClicked() }
                )
            } else {
                null
            }
        ))

        // The apps section always has at least the header and the main app row, which opens
        // manifest.appUrl.
        rows.addAll(listOf(
            CustomRow.headerRow(
                Strings.appsTitle()
            ),
            StructuredRow.leftIconRow(
                Images.appIcon(),
                manifest.appTitle,
                onClick = { App.openUrls(listOf(manifest.appUrl)) }
            )
        ) + manifest.appLinks.map {
            // One row per appLinks entry, in list order, with the icon taken from the entry's
            // appType.
            StructuredRow.leftIconRow(
                it.appType.thumbnail,
                it.link.title,
                onClick = { MenuPage.onLinkClicked(it.link) }
            )
        })

        // This block covers share, data and more. The share, data and more headers are always
        // present, whatever rows follow them.
        rows.addAll(listOfNotNull(
            CustomRow.headerRow(
                Strings.shareSectionTitle()
            ),
            manifest.shareUrl?.let {
                // shareUrl only decides whether the row exists, because onShareClicked is called
                // without it.
                StructuredRow.leftIconRow(
                    Images.shareIcon,
                    Strings.shareLabel(),
                    onClick = { MenuPage.onShareClicked() }
                )
            },
            manifest.instagramUrl?.let {
                // Here it is the non-null instagramUrl that the click opens.
                StructuredRow.leftIconRow(
                    Images.socialIcon(),
                    Strings.socialLabel(),
                    onClick = { App.openUrls(listOf(it)) }
                )
            },
            manifest.facebookCommunityUrl?.let {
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
                StructuredRow.leftIconRow(
                    Images.googleFitIcon(),
                    Strings.googleFitLabel(),
                    onClick = { MenuPage.googleFitClicked() }
                )
            },
            if (!manifest.displayClearHistoryMenuButton) {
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
            if (manifest.email == null) {
                null
            } else {
                // The promotional-emails toggle needs a known email. Its value comes from the
                // manifest through getValue, and changes go to MenuPage.promotionalEmailsClicked.
                StructuredRow.structuredRow(
                    defaultRowHeight,
                    expand = true
                ) {
                    // Icon, label column and toggle are added in that order, which sets their
                    // left-to-right placement in the row.
                    addLeadingIcon(Images.promotionalEmailsIcon())
                    addLabelColumn(Strings.promotionalEmailsLabel())
                    rightToggle(
                        getValue = { manifest.receivingPromotionalEmails },
                        onValueChanged = { MenuPage.promotionalEmailsClicked(it) }
                    )
                }
            },

            manifest.infoLink?.let {
                StructuredRow.leftIconRow(
                    Images.infoIcon(),
                    it.title,
                    onClick = { MenuPage.onLinkClicked(it) }
                )
            },
            if (!manifest.displayEnterCode) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.infoIcon(),
                    Strings.enterCodeLabel(),
                    onClick = { MenuPage.enterCodeClicked() }
                )
            },
            manifest.menuRestorePurchaseText?.let {
                // The restore-purchase row takes its title from the manifest text.
                StructuredRow.leftIconRow(
                    Images.restorePurchaseIcon(),
                    it,
                    onClick = { MenuPage.restorePurchaseClicked() }
                )
            }
        ) + manifest.menuLinks.map {
            // Menu links are appended after the restore-purchase row and before the support rows,
            // keeping menuLinks order.
            StructuredRow.leftIconRow(
                Images.linkIcon(),
                it.title,
                onClick = { MenuPage.onLinkClicked(it) }
            )
        } + listOfNotNull(
            manifest.menuContactMessage?.let {
                // menuContactMessage only decides whether the row exists, because onMessageClicked
                // takes no argument.
                StructuredRow.leftIconRow(
                    Images.supportIcon(),
                    Strings.supportLabel(),
                    onClick = { MenuPage.onMessageClicked() }
                )
            },
            manifest.supportLink?.let {
                // The support link supplies both the row title and the link passed on click.
                StructuredRow.leftIconRow(
                    Images.supportIcon(),
                    it.title,
                    onClick = { MenuPage.onLinkClicked(it) }
                )
            },

            if (!manifest.displayLoginMenuButton) {
                null
            } else {
                // Sign-in and logout depend on separate flags, so both rows can appear together or
                // neither can.
                StructuredRow.leftIconRow(
                    Images.signInIcon(),
                    Strings.signInLabel(),
                    onClick = { MenuPage.signInClicked() }
                )
            },
            if (!manifest.displayLogoutMenuButton) {
                null
            } else {
                StructuredRow.leftIconRow(
                    Images.signInIcon(),
                    Strings.logoutLabel(),
                    onClick = { MenuPage.logoutClicked() }
                )
            }
        ))

        // All sections end up in one flat list with the default separator between rows.
        return TableContents(rows = rows, separator = defaultSeparator())
    }

    /**
     * Set only by root's builder. Reading either field earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tableView: TableView
    private lateinit var titleLabel: Label

    /**
     * Updates the title first and then refreshes the table.
     */
    fun refresh() {
        titleLabel.setText(MenuPage.title)
        tableView.refresh()
    }
}
