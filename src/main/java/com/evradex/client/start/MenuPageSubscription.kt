/*
 * Builds the subscription section, which always holds exactly one row showing the plan title and
 * subtitle. Only the row's tap action varies.
 */
package com.evradex.client.start

import com.evradex.R
import com.evradex.client.Strings
import com.evradex.client.api.Subscription
import com.evradex.client.menu.SubscriptionViewController
import com.evradex.client.singleton.App
import com.evradex.client.widget.TableCell
import com.evradex.client.widget.TableHeader
import com.evradex.client.widget.styledRow

class MenuPageSubscription(private val subscription: Subscription) : Function0<Pair<TableHeader, List<TableCell>>> {
    override fun invoke(): Pair<TableHeader, List<TableCell>> {
        val rows = mutableListOf<TableCell>()
        val header = TableHeader(title = Strings.instance.subscriptionTitle())
        // The order of checks matters. With both subscriptionId and planUrl set, the row opens a
        // SubscriptionViewController. With only planUrl, it opens that URL. With neither, onClick
        // is null.
        val onClick = when {
            subscription.subscriptionId != null -> {
                { App.instance.open(SubscriptionViewController(subscription)) }
            }
            subscription.planUrl != null -> {
                { App.instance.open(subscription.planUrl) }
            }
            else -> null
        }
        // The row is added even when onClick is null.
        rows.add(
            styledRow(
                R.drawable.settings_plan,
                subscription.planTitle,
                subscription.planSubtitle,
                onClick,
            )
        )
        return Pair(header, rows)
    }
}
