package com.evradex.client.views.menu

import android.view.View
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.menu.SubscriptionViewController
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.below
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.label
import com.evradex.client.layout.setBounds
import com.evradex.client.layout.titleBar
import com.evradex.client.layout.verticalLayout
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableView
import com.evradex.client.widget.hide
import com.evradex.client.widget.insetTableSeparator
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding
import com.evradex.client.widget.tableRow
import com.evradex.client.widget.tableView

/** Shows the current subscription, its payment method and the auto-renew setting. */
class SubscriptionView(private val controller: SubscriptionViewController) : AbstractView() {
    override val root: _RelativeLayout = createRelativeLayout {
        setBounds()

        val header = titleBar(Strings.subscriptionTitle(), back = controller::onBackClicked)

        verticalLayout {
            below(header)

            label(controller.subscription.description, scaleByScreenWidth = true) {
                marginEnd(sidePadding)
            }

            // Use a table for the actual contents
            tableView(::getContents) {
                marginTop(45)
            }
        }

        // Added last, so the spinner is drawn over the header and table. hideContent and
        // showContent toggle this spinner.
        contentView = fullScreenSpinner()
    }

    /**
     * Declared without an initializer, so the value assigned while root is built is kept.
     */
    private lateinit var contentView: View

    /** Constructs the contents of the subscription table, for display in the [TableView]. */
    private fun getContents(): TableContents = TableContents(
            rows = listOfNotNull(
                    manifest.manageUrl?.let {
                        // This row appears only when manifest.manageUrl is non-null. A null
                        // paymentMethodUrl gives a null onClick, which leaves the row without a
                        // click handler.
                        StructuredRow.rightIconRow(
                            Images.paymentMethodIcon(),
                            controller.subscription.title,
                            controller.subscription.subtitle,
                            onClick = if (controller.subscription.paymentMethodUrl == null) null else controller::paymentMethodClicked
                        )
                    },

                    if (controller.subscription.canAutoRenew) StructuredRow.structuredRow(tableRow(), true) {
                        // Built only when canAutoRenew is true. listOfNotNull drops the null
                        // branch, so the table can have zero, one or two rows.
                        leadingIcon(Images.autoRenewIcon())
                        labelColumn(controller.statusText, controller.priceText)
                        // The state is read through a lambda, so the toggle reflects
                        // subscription.autoRenew whenever it is read. A flip passes the new value
                        // to autoRenewClicked.
                        trailingToggle({ controller.subscription.autoRenew }, { controller.autoRenewClicked(it) })
                    } else null
            ),
            separator = insetTableSeparator()
    )

    fun hideContent() {
        contentView.hide()
    }

    fun showContent() {
        contentView.show()
    }
}
