/*
 * Parcelable wrapper for one Intent, written as field 1 of a framed object.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentWrapper extends ParcelableBase {
    public static final Parcelable.Creator<IntentWrapper> CREATOR;

    static {
        CREATOR = new IndexedCreator(9);
    }

    public final Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The offset beginObject returns must reach finishObject, so every field write has to sit
        // between these two calls.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.intent, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
