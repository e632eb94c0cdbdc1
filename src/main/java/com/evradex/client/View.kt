package com.evradex.client

/**
 * Interface to an Android View.
 */
interface View {
    /**
     * Underlying Android view that this interface gives callers access to.
     */
    val root: android.view.View
}
