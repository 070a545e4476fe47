/*
 * Base parcelable that declares no special contents such as file descriptors.
 */
package parcel;

public abstract class AbstractParcelable implements SafeParcelable {
    @Override // android.os.Parcelable, parcel.SafeParcelable
    public final int describeContents() {
        return 0;
    }
}
