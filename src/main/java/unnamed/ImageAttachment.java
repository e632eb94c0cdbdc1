/*
 * Parcelable pairing a MIME type with a nested Parcelable payload; the parcel constructor must
 * read the string and then the payload, the order in which writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageAttachment implements Parcelable {
    public static final Parcelable.Creator<ImageAttachment> CREATOR = new DispatchingCreator(2);
    public final String mimeType;
    public final Parcelable data;

    public ImageAttachment(Parcel parcel) {
        mimeType = parcel.readString();
        data = parcel.readParcelable(ParcelClasses.loaderClass().getClassLoader());
    }

    public ImageAttachment(Parcelable data) {
        mimeType = "image/png";
        this.data = data;
    }

    @Override
    public final int describeContents() {
        // 1 is the CONTENTS_FILE_DESCRIPTOR flag, marking the parcel as possibly holding a file
        // descriptor.
        return 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        dest.writeString(mimeType);
        dest.writeParcelable(data, flags);
    }
}
