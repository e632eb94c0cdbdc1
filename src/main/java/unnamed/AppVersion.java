/*
 * Models one fixed application version: the constructor always sets the same code, so every
 * instance, CURRENT included, equals every other one, compares as zero and shares one hash.
 */
package unnamed;

public final class AppVersion implements Comparable {
    public static final AppVersion CURRENT = new AppVersion();
    public final int code;

    public AppVersion() {
        this.code = 132116;
    }

    @Override
    public final int compareTo(Object obj) {
        // A non-AppVersion argument throws ClassCastException at this cast, and null throws at the
        // getClass call below.
        AppVersion other = (AppVersion) obj;
        other.getClass();
        return this.code - other.code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppVersion)) {
            return false;
        }
        AppVersion appVersion = (AppVersion) obj;
        if (this.code != appVersion.code) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        return "2.4.20";
    }
}
