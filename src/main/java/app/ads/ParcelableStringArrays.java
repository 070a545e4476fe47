/*
 * Parcelable carrying a name and two string arrays. writeToParcel writes them as fields 1, 2 and 3
 * inside a header, and CREATOR rebuilds instances on the reading side.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringArrays extends ParcelHelpers.ParcelableBase {
    /**
     * The creator has to read field ids that match the ones writeToParcel uses.
     */
    public static final Parcelable.Creator<ParcelableStringArrays> CREATOR = new ValueArrayCreator();
    public final String name;
    public final String[] values;
    public final String[] extras;


    public ParcelableStringArrays(String s, String[] array, String[] array2) {
        this.name = s;
        this.values = array;
        this.extras = array2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishHeader receives the position that beginHeader returned, so it must run after every
        // field has been written.
        int beginHeader = ParcelHelpers.ParcelWriter.beginHeader(parcel, 20293);
        // Field ids 1 to 3 identify each value to the reader, so they must not be renumbered.
        ParcelHelpers.ParcelWriter.writeString(parcel, 1, this.name);
        ParcelHelpers.ParcelWriter.writeStringArray(parcel, 2, this.values);
        ParcelHelpers.ParcelWriter.writeStringArray(parcel, 3, this.extras);
        ParcelHelpers.ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
