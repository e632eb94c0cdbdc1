/*
 * Continues a sequence load based on label. Labels 0 to 2 only call the player's manage step. Any
 * other label stops playback and then loads by sequence id when one is set, or else by a source
 * fetched from the preset or sequence length.
 */
package unnamed

class ResolveCoroutine(@JvmField val loader: SequenceLoader, @JvmField val label: Int) {
    suspend fun resolve() {
        when (label) {
            0, 1, 2 -> loader.player.manage()
            else -> {
                loader.player.history.stopPlayback()
                val id = loader.sequenceId
                if (id != null) {
                    loader.loadSequence(id)
                    return
                }
                val presetId = loader.presetId
                val source = if (presetId == null) {
                    loader.fetchSequenceLength(false)
                } else {
                    loader.fetchPresetLength(presetId)
                }
                // When no source is found, nothing is loaded.
                if (source != null) {
                    loader.loadSequence(source = source)
                }
            }
        }
    }
}
