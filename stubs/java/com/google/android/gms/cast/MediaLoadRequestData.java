// Stand-in for Google Cast's com.google.android.gms.cast.MediaLoadRequestData (play-services-cast is not served).
package com.google.android.gms.cast;

public final class MediaLoadRequestData {
    private final MediaInfo mediaInfo;
    private final Boolean autoplay;

    private MediaLoadRequestData(MediaInfo mediaInfo, Boolean autoplay) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public Boolean getAutoplay() {
        return autoplay;
    }

    public static final class Builder {
        private MediaInfo mediaInfo;
        private Boolean autoplay = Boolean.TRUE;

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(mediaInfo, autoplay);
        }
    }
}
