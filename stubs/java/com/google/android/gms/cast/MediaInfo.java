// Stand-in for Google Cast's com.google.android.gms.cast.MediaInfo (play-services-cast is not served).
package com.google.android.gms.cast;

public final class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    private final String contentId;
    private final String contentType;
    private final int streamType;

    private MediaInfo(String contentId, String contentType, int streamType) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.streamType = streamType;
    }

    /**
     * The only getter here; Cast's MediaInfo also returns the content type and stream type.
     */
    public String getContentId() {
        return contentId;
    }

    public static final class Builder {
        private final String contentId;
        private String contentType;
        private int streamType = -1;

        public Builder(String contentId) {
            if (contentId == null) {
                throw new IllegalArgumentException("content ID cannot be null");
            }
            this.contentId = contentId;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(contentId, contentType, streamType);
        }
    }
}
