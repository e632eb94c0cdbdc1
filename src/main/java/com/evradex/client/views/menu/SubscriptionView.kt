package com.evradex.client.views.menu

import android.view.View
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.menu.SubscriptionViewController
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.below
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.tableView
import com.evradex.client.layout.verticalLayout
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableView
import com.evradex.client.widget.defaultRowHeight
import com.evradex.client.widget.defaultSeparator
import com.evradex.client.widget.hide
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding

/** Shows the current subscription, its payment method and the auto-renew setting. */
class SubscriptionView(private val controller: SubscriptionViewController) : AbstractView() {
    override val root: _RelativeLayout = relativeLayout {
        setDefaultBackground()

        val header = relativeLayoutWithLabel(Strings.subscriptionTitle(), clickFn = controller::onBackPressed)

        verticalLayout {
            below(header)

            label(controller.subscriptionValue.description) {
                setMarginEnd(sidePadding)
            }

            // Use a table for the actual contents
            tableView(::getContents) {
                setMarginTop(45)
            }
        }

        // Added last, so the spinner is drawn over the header and table. hideSpinner and
        // showSpinner toggle this spinner.
        spinner = fullScreenSpinner()
    }

    /**
     * Declared without an initializer, so the value assigned while root is built is kept.
     */
    private lateinit var spinner: View

    /** Constructs the contents of the subscription table, for display in the [TableView]. */
    private fun getContents(): TableContents = TableContents(
            rows = listOfNotNull(
                    manifest.manageUrl?.let {
                        // This row appears only when manifest.manageUrl is non-null. A null
                        // paymentMethodUrl gives a null onClick, which leaves the row without a
                        // click handler.
                        StructuredRow.leftIconRow(
                            Images.paymentMethodIcon(),
                            controller.subscriptionValue.paymentMethodText,
                            controller.subscriptionValue.paymentMethodSubtext,
                            onClick = if (controller.subscriptionValue.paymentMethodUrl == null) null else controller::openManageSubscription
                        )
                    },

                    if (controller.subscriptionValue.canSetAutoRenew) StructuredRow.structuredRow(defaultRowHeight, true) {
                        // Built only when canSetAutoRenew is true. listOfNotNull drops the null
                        // branch, so the table can have zero, one or two rows.
                        addLeadingIcon(Images.autoRenewIcon())
                        addLabelColumn(controller.statusText, controller.priceText)
                        // The state is read through a lambda, so the toggle reflects
                        // subscription.willBeChargedAgain whenever it is read. A flip passes the new value
                        // to autoRenewClicked.
                        rightToggle({ controller.subscriptionValue.willBeChargedAgain }, { controller.autoRenewClicked(it) })
                    } else null
            ),
            separator = defaultSeparator()
    )

    fun hideSpinner() {
        spinner.hide()
    }

    fun showSpinner() {
        spinner.show()
    }
}
