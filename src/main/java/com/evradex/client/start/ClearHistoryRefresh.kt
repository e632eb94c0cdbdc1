package com.evradex.client.start

/**
 * Runs when the clear-history network error dialog is dismissed; redraws the menu.
 */
internal object ClearHistoryRefresh : () -> Unit {
    override fun invoke() = refresh()

    private fun refresh() {
        MenuPage.instance.refresh()
    }
}
