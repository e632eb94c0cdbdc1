package com.evradex.client

internal object ViewFadeIn : (View) -> Unit {
    /**
     * Shared singleton usable wherever a (View) -> Unit callback is expected.
     */
    override fun invoke(view: View) {
    }
}
