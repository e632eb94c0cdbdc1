/*
 * Destination holding an Announcement; equality, hash and text all follow that announcement.
 */
package unnamed;

import com.evradex.client.api.Announcement;

public final class RequiredUpdate implements Destination {
    public final Announcement announcement;

    public RequiredUpdate(Announcement announcement) {
        // Rejects null with NullPointerException, which lets hashCode and toString use
        // announcement without checks; hashCode is simply announcement.hashCode().
        announcement.getClass();
        this.announcement = announcement;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequiredUpdate)) {
            return false;
        }
        RequiredUpdate requiredUpdate = (RequiredUpdate) other;
        if (!Intrinsics.areEqual(this.announcement, requiredUpdate.announcement)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.announcement.hashCode();
    }

    @Override
    public final String toString() {
        return "RequiredUpdate(announcement=" + this.announcement + ")";
    }
}
