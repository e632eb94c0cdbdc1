/*
 * Case 0 applies the stored index; any other case scrolls to index 0.
 */
package unnamed

class SuspendingArgCoroutine(
    private val owner: ChallengeState,
    private val argument: Int,
    private val caseIndex: Int
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> owner.applyIndex(argument)
            else -> owner.scrollToIndex(0)
        }
    }
}
