package com.evradex.client.views.menu

import android.view.View
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.menu.LanguageViewController
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.above
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.below
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.setBounds
import com.evradex.client.layout.titleBar
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableView
import com.evradex.client.widget.hide
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding
import com.evradex.client.widget.tableRow
import com.evradex.client.widget.tableSeparator
import com.evradex.client.widget.tableView

/**
 * Lists the language options, highlights the selected one and puts a submit button at the bottom.
 */
class LanguageView(private val controller: LanguageViewController) : AbstractView() {
    override val root: _RelativeLayout = createRelativeLayout {
        setBounds()

        val header = titleBar(Strings.languageTitle(), back = { controller.onBack() })

        val button = roundedTextButton(Strings.submit(), width = sidePadding - 5, onClick = controller::onSubmitClicked) {
            alignParentBottom(20)
        }

        // Assigns a lateinit property declared below root. Those properties have no initializer,
        // so this value is not overwritten when their declarations run after root.
        table = tableView(::getContents) {
            below(header)
            // The table spans from below the header to above the button, so the button must be
            // created first.
            above(button, 6)
        }

        contentView = fullScreenSpinner()
    }

    private lateinit var table: TableView
    private lateinit var contentView: View

    private fun getContents(): TableContents {
        val contents = controller.languageOptions.mapIndexed { index, language ->
            val selected = index == controller.selectedIndex
            StructuredRow.structuredRow(tableRow(), !selected) {
                labelColumn(language.name)
                if (selected) {
                    subtleBackground()
                    selectionIcon()
                }
                // Passes the list index, so rows must stay in languageOptions order.
                setOnClickListener { controller.selectLanguage(index) }
            }
        }
        return TableContents(
            rows = contents,
            separator = tableSeparator()
        )
    }

    fun refreshTable() {
        // Calls getContents again, so a changed selection shows only after this call.
        table.refresh()
    }

    fun hideContent() {
        contentView.hide()
    }

    fun showContent() {
        contentView.show()
    }
}
