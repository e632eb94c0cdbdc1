/*
 * Scrolls a ChallengeState list in different ways, each using the index given at construction.
 */
package unnamed

class TrackSeekCoroutine(private val state: ChallengeState, private val index: Int) {
    suspend fun seekToIndex(): Unit {
        // Negative indices fall back to item 0.
        if (index >= 0) {
            state.scrollToItem(index)
        } else {
            state.scrollToItem(0)
        }
    }

    suspend fun seekWithDelay(): Unit {
        // The wait comes before the layout is read, so the lookup sees the layout as it stands
        // after the delay.
        Delays.delay(300L)
        // Targets the item before index, clamped at 0, so index 5 seeks item 4 and index 0 seeks
        // item 0.
        val targetIndex: Int = index - 1
        val safeIndex: Int = if (targetIndex < 0) 0 else targetIndex
        // Only the items currently visible are searched.
        val marker: TrackMarker? = state.layoutInfo().visibleItems.find { it.index == safeIndex }
        // Animate when the previous item is already laid out, otherwise jump straight to it
        if (marker != null) {
            val offset: Float = marker.offset
            val animation: ElementAnimation =
                CloseUtil.tween(400)
            PracticeSettingsScreen.animateScrollBy(state, offset, animation)
        } else {
            state.scrollToItem(safeIndex)
        }
    }

    suspend fun seekViaHelper(): Unit {
        ChallengeState.animateScrollToItem(state, index)
    }

    suspend fun seekCurrent(): Unit {
        // Unlike seekToIndex, a negative index is passed through unchanged.
        state.scrollToItem(index)
    }
}
