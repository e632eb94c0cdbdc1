package com.evradex.singleton

/**
 * Default callback for fetching saved practices; ignores the result.
 */
internal object FetchSavedPracticesDone : (Boolean) -> Unit {
    /**
     * Does nothing with the flag, so callers that need no outcome can pass this.
     */
    override fun invoke(fetched: Boolean) {}
}
