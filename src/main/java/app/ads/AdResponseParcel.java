/*
 * Carries an ad unit id, a request id, an ad size and an ad request across a Parcel. writeToParcel
 * writes the four fields as numbered entries between a begin and a finish header call, and reading
 * them back is left to the CREATOR set in the static block. The two deprecated fields are still
 * written like the others.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdResponseParcel extends ParcelHelpers.ParcelableBase {
    public static final Parcelable.Creator<AdResponseParcel> CREATOR;
    @Deprecated
    public final String adUnitId;
    public final String requestId;
    @Deprecated
    public final zzq adSize;
    public final zzl adRequest;

    public AdResponseParcel(String adUnitId, String requestId, zzq adSize, zzl adRequest) {
        this.adUnitId = adUnitId;
        this.requestId = requestId;
        this.adSize = adSize;
        this.adRequest = adRequest;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here must be handed to finishHeader once all fields are written,
        // and field numbers 1 to 4 identify each value to the reader.
        int beginObjectHeader = ParcelHelpers.ParcelWriter.beginHeader(dest, 20293);
        ParcelHelpers.ParcelWriter.writeString(dest, 1, adUnitId);
        ParcelHelpers.ParcelWriter.writeString(dest, 2, requestId);
        ParcelHelpers.ParcelWriter.writeParcelable(dest, 3, adSize, flags);
        ParcelHelpers.ParcelWriter.writeParcelable(dest, 4, adRequest, flags);
        ParcelHelpers.ParcelWriter.finishHeader(dest, beginObjectHeader);
    }

    static {
        CREATOR = new ParcelCreator2();
    }
}
