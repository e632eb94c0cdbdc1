/*
 * After a tap-timeout delay, performs the interaction, then stores it on the node as a press or a
 * release.
 */
package unnamed

internal class DelayedEmitter(
    private val source: ActionRunner,
    private val value: PressInteraction,
    private val target: PressableNode,
    private val mode: Int,
) {
    suspend fun emit() {
        DelayUtil.delay(ViewConfigValues.tapTimeout)
        source.perform(value)
        // Mode 0 stores it as pressInteraction; any other mode stores it as releaseInteraction.
        if (mode == 0) {
            target.pressInteraction = value
            return
        }
        target.releaseInteraction = value
    }
}
