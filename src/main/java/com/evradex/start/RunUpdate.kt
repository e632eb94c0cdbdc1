/*
 * Bundles a practice name with success and failure callbacks into a no-argument function, so the
 * loading-progress update can be started later.
 */
package com.evradex.start

internal class RunUpdate(
    private val name: String,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        runUpdate()
    }

    private fun runUpdate() {
        SavedPracticesPage.updateLoadingProgress(
            name = name,
            onSuccess = onSuccess,
            onFailure = onFailure,
        )
    }
}
