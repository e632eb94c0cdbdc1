/*
 * Case 0 starts the owner's session; any other case stops it.
 */
package unnamed

class SuspendingOwnerCoroutine(
    private val owner: SessionController,
    private val caseIndex: Int
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> owner.startSession()
            else -> owner.stopSession()
        }
    }
}
