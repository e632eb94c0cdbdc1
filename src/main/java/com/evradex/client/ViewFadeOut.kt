package com.evradex.client

internal object ViewFadeOut : (View) -> Unit {
    /**
     * Shared singleton with the same (View) -> Unit shape as ViewFadeIn.
     */
    override fun invoke(view: View) {
    }
}
