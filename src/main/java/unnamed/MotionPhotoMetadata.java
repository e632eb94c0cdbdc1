/*
 * Immutable value describing the photo and video parts of a motion photo: each part's start
 * position and size, plus the photo's presentation timestamp. equals compares all five fields,
 * hashCode folds in the same five, and toString prints them in constructor order.
 */
package unnamed;

/**
 * Metadata associated with a motion photo.
 */

public final class MotionPhotoMetadata implements MetadataEntry {
    /**
     * Presentation time of the photo; the Us suffix marks microseconds.
     */
    public final long photoPresentationTimestampUs;
    public final long photoSize;
    public final long photoStartPosition;
    public final long videoSize;
    public final long videoStartPosition;

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        Class cls = o.getClass();
        // Compares exact classes, so only another MotionPhotoMetadata can match; null has already
        // been rejected above.
        if(MotionPhotoMetadata.class != cls) {
            return false;
        }
        MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) o;
        // All five fields must match exactly, so two entries differing only in videoSize are
        // unequal.
        return this.photoStartPosition == motionPhotoMetadata.photoStartPosition && this.photoSize == motionPhotoMetadata.photoSize && this.photoPresentationTimestampUs == motionPhotoMetadata.photoPresentationTimestampUs && this.videoStartPosition == motionPhotoMetadata.videoStartPosition && this.videoSize == motionPhotoMetadata.videoSize;
    }

    @Override
    public final int hashCode() {
        // Chains with multiplier 31 from a seed of 527 (17 times 31) over photoStartPosition,
        // photoSize, the timestamp and videoStartPosition, then adds videoSize's hash last without
        // multiplying; every field used in equals feeds in, so equal objects hash alike.
        return Long.hashCode(this.videoSize) + Templates.hashLong(Templates.hashLong(Templates.hashLong(Templates.hashLong(527, 31, this.photoStartPosition), 31, this.photoSize), 31, this.photoPresentationTimestampUs), 31, this.videoStartPosition);
    }

    @Override
    public final String toString() {
        // Output follows constructor order, e.g. "Motion photo metadata: photoStartPosition=0,
        // photoSize=100, ..." through videoSize.
        StringBuilder sb = new StringBuilder("Motion photo metadata: photoStartPosition=");
        sb.append(this.photoStartPosition);
        sb.append(", photoSize=");
        sb.append(this.photoSize);
        sb.append(", photoPresentationTimestampUs=");
        sb.append(this.photoPresentationTimestampUs);
        sb.append(", videoStartPosition=");
        sb.append(this.videoStartPosition);
        sb.append(", videoSize=");
        sb.append(this.videoSize);
        return sb.toString();
    }

}
