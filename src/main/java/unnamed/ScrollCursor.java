/*
 * Mutable cursor state for paged scrolling, plus a helper that finds the index just beyond the
 * loaded items.
 */
package unnamed;

public final class ScrollCursor {
    public boolean hasNext;
    public int pageIndex;
    public float progress;
    public int index;
    public LayoutInfo layout;

    public static int neighborIndex(final ChallengeUiState challengeUiState, final boolean hasNext) {
        // For example, items indexed 4 through 9 give 10 when hasNext is true and 3 when it is
        // false.
        if (hasNext) {
            return ((IndexedItem)CollectionUtils.last(challengeUiState.items)).index + 1;
        }
        return ((IndexedItem)CollectionUtils.first(challengeUiState.items)).index - 1;
    }
}
