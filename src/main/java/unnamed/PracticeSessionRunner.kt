/*
 * Both entry points do the same thing, refreshing the owner's app.
 */
package unnamed

internal class PracticeSessionRunner(private val owner: SessionViewModel) {
    suspend fun runSession() {
        owner.app.refresh()
    }

    suspend fun rerunSession() {
        owner.app.refresh()
    }
}
