/*
 * Immutable holder of a list of track-group records, with a shared EMPTY instance. Equality and
 * hash code depend only on that list, and isSelected scans it for a given track type.
 */
package unnamed;

public final class TrackSelectionOverrides {
    public static final TrackSelectionOverrides EMPTY;
    public static final String FIELD_TRACK_TYPE;
    public final FrozenList groups;

    static {
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        EMPTY = new TrackSelectionOverrides(ArrayFrozenList.EMPTY);
        String description = PlatformInfo.DESCRIPTION;
        // Base-36 string of 0, which is "0".
        FIELD_TRACK_TYPE = Integer.toString(0, 36);
    }

    public TrackSelectionOverrides(ArrayFrozenList list) {
        // Stores a frozen copy of the list.
        this.groups = FrozenList.copyOf(list);
    }

    // true if a group of the given type has at least one selected track
    public final boolean isSelected(int i) {
        // For each group, only the first selected flag matters: a matching type returns true, and
        // any other type moves on to the next group. Groups with no selected flag are passed over.
        for (int i3 = 0; i3 < this.groups.size(); i3++) {
            TrackGroupInfo groupInfo = (TrackGroupInfo) this.groups.get(i3);
            for (boolean selected : groupInfo.selected) {
                if (selected) {
                    if (groupInfo.group.type == i) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && TrackSelectionOverrides.class == obj.getClass()) {
            return this.groups.equals(((TrackSelectionOverrides) obj).groups);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.groups.hashCode();
    }
}
