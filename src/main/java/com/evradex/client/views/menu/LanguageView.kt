/*
 * Builds a language picker screen: a header, a table listing the controller's language options, a
 * submit button pinned at the bottom and a full-screen spinner. Rows come from getContents, which
 * marks the row whose index matches the controller's selected index. Row clicks, submit and back
 * are all sent to the controller, which calls refreshTable, showSpinner and hideSpinner to update
 * the screen.
 */
package com.evradex.client.views.menu

import android.view.View
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.menu.LanguageViewController
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.above
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.below
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.tableView
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableView
import com.evradex.client.widget.defaultRowHeight
import com.evradex.client.widget.defaultSeparator
import com.evradex.client.widget.hide
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding

class LanguageView(private val controller: LanguageViewController) : AbstractView() {
    override val root: _RelativeLayout = relativeLayout {
        setDefaultBackground()

        val header = relativeLayoutWithLabel(Strings.languageTitle(), clickFn = { controller.onBackPressed() })

        val button = roundedTextButton(Strings.submit(), width = sidePadding - 5, onClick = controller::onSubmitClicked) {
            alignParentBottom(20)
        }

        // The table is given getContents as a function reference, not a fixed list, so its rows
        // can be rebuilt from the controller's current state. It is placed below the header and 6
        // above the button, so it fills the space between them.
        table = tableView(::getContents) {
            below(header)
            above(button, 6)
        }

        // Created last, so it is layered over the table and button.
        spinner = fullScreenSpinner()
    }

    private lateinit var table: TableView
    private lateinit var spinner: View

    private fun getContents(): TableContents {
        val contents = controller.getLanguageOptions().mapIndexed { index, language ->
            val selected = index == controller.getSelectedIndex()
            // The selected row passes false as the second argument, and every other row passes
            // true.
            StructuredRow.structuredRow(defaultRowHeight, !selected) {
                addLabelColumn(language.displayName)
                if (selected) {
                    setSubtleBackground()
                    addSelectionIcon()
                }
                // Only the row index reaches the controller.
                setOnClickListener { controller.selectLanguage(index) }
            }
        }
        return TableContents(
            rows = contents,
            separator = defaultSeparator()
        )
    }

    fun refreshTable() {
        table.refresh()
    }

    fun hideSpinner() {
        spinner.hide()
    }

    fun showSpinner() {
        spinner.show()
    }
}
