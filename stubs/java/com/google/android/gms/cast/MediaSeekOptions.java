// Stand-in for Google Cast's com.google.android.gms.cast.MediaSeekOptions (play-services-cast is not served).
package com.google.android.gms.cast;

public final class MediaSeekOptions {
    private final long position;

    private MediaSeekOptions(long position) {
        this.position = position;
    }

    /** Position in milliseconds. */
    public long getPosition() {
        return position;
    }

    public static final class Builder {
        private long position;

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public MediaSeekOptions build() {
            return new MediaSeekOptions(position);
        }
    }
}
