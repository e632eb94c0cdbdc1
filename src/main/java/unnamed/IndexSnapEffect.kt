/*
 * Once scrolling has stopped, aligns a lazy list to the nearest snap index, then reports that
 * index through onPageChanged if it differs from currentPage.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

class IndexSnapEffect(
    val pagerState: LazyListState,
    val isScrollInProgress: State<Boolean>,
    val density: Density,
    val currentPage: Int,
    val onPageChanged: (Int) -> Unit,
    val offsetDp: Dp,
    val snapOffsets: List<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        // Does nothing while either the list or the external state reports scrolling.
        if (pagerState.isScrollInProgress || isScrollInProgress.value) {
            return
        }
        val offsetPx: Float = with(density) { offsetDp.toPx() }
        val targetPage: Int = nearestSnapIndex(pagerState, snapOffsets, offsetPx)
        // Scrolls only when not already aligned exactly, e.g. index 3 at offset 12 is re-aligned.
        if (pagerState.firstVisibleItemIndex != targetPage || pagerState.firstVisibleItemScrollOffset != 0) {
            pagerState.scrollToItem(targetPage)
        }
        if (targetPage != this.currentPage) {
            onPageChanged(targetPage)
        }
    }
}
