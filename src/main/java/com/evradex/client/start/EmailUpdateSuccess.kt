package com.evradex.client.start

internal object EmailUpdateSuccess : () -> Unit {
    override fun invoke() = refreshAfterEmailUpdate()

    /**
     * Runs after loading hides; the start controller's menu refreshes before the page.
     */
    private fun refreshAfterEmailUpdate() {
        StartViewController.current().refreshMenu()
        MenuPage.instance.refresh()
    }
}
