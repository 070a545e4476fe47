/*
 * Carries a status code, a message and a detail string across a Parcel as numbered fields 1 to 3.
 * The two-argument constructor fixes the code at 1, and reading back is done by the CREATOR set in
 * the static block.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcel extends ParcelHelpers.ParcelableBase {
    public static final Parcelable.Creator<StatusParcel> CREATOR;
    public final int code;
    public final String message;
    public final String detail;

    public StatusParcel(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Every field must be written between beginHeader and finishHeader, which closes the
        // object using the position returned here.
        int beginObjectHeader = ParcelHelpers.ParcelWriter.beginHeader(dest, 20293);
        ParcelHelpers.ParcelWriter.writeInt(dest, 1, this.code);
        ParcelHelpers.ParcelWriter.writeString(dest, 2, this.message);
        ParcelHelpers.ParcelWriter.writeString(dest, 3, this.detail);
        ParcelHelpers.ParcelWriter.finishHeader(dest, beginObjectHeader);
    }

    public StatusParcel(String userMessage, String adapterClassName) {
        this.code = 1;
        this.message = userMessage;
        this.detail = adapterClassName;
    }

    static {
        CREATOR = new StatusParcelCreator();
    }
}
