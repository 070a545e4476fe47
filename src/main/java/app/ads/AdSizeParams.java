/*
 * Parcelable description of an ad slot: format, size, slot type, ad unit name, and size and extras
 * codes. The integer constructor rebuilds an instance from stored indices, and the context
 * constructor builds one from live values. writeToParcel stores exactly the fields that the
 * integer constructor takes as parameters.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzfan;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdSizeParams extends ParcelHelpers.ParcelableBase {
    public static final Parcelable.Creator<AdSizeParams> CREATOR = new ResultParcelCreator();
    public final zzfan adFormat;
    public final int width;
    public final int height;
    public final int slotType;
    public final String adUnitName;
    public final int formatIndex;
    public final int sizeIndex;
    public final int sizeMode;
    public final int extras;
    @Nullable
    public final Context context;

    /**
     * Indices are checked by array lookup: format must be a valid zzfan ordinal, and size must be
     * 0 to 2, mapping to sizeMode 1 to 3 (size 1 gives 2); out-of-range values throw
     * ArrayIndexOutOfBoundsException.
     */
    public AdSizeParams(int format, int width, int height, int orientation, String type, int size, int isFluid) {
        zzfan[] formats = zzfan.values();
        int[] extrasValues = {1};
        // No context is available when rebuilding from stored values.
        this.context = null;
        this.formatIndex = format;
        this.adFormat = formats[format];
        this.width = width;
        this.height = height;
        this.slotType = orientation;
        this.adUnitName = type;
        this.sizeIndex = size;
        this.sizeMode = (new int[]{1, 2, 3})[size];
        this.extras = isFluid;
        // Fails for an extras value outside the known range.
        int extrasValue = extrasValues[isFluid];
    }

    @Override
    public final void writeToParcel(Parcel destination, int flags) {
        // The value returned by beginHeader must be passed to finishHeader once all fields are
        // written.
        int header = ParcelHelpers.ParcelWriter.beginHeader(destination, 20293);
        ParcelHelpers.ParcelWriter.writeInt(destination, 1, this.formatIndex);
        ParcelHelpers.ParcelWriter.writeInt(destination, 2, this.width);
        ParcelHelpers.ParcelWriter.writeInt(destination, 3, this.height);
        ParcelHelpers.ParcelWriter.writeInt(destination, 4, this.slotType);
        ParcelHelpers.ParcelWriter.writeString(destination, 5, this.adUnitName);
        // Only sizeIndex and formatIndex are written, not sizeMode or adFormat; the integer
        // constructor derives those from the indices again.
        ParcelHelpers.ParcelWriter.writeInt(destination, 6, this.sizeIndex);
        ParcelHelpers.ParcelWriter.writeInt(destination, 7, this.extras);
        ParcelHelpers.ParcelWriter.finishHeader(destination, header);
    }

    public AdSizeParams(@Nullable Context context, zzfan adFormat, int width, int height, int slotType, String adUnitName, String sizeType, String extrasType) {
        zzfan.values();
        this.context = context;
        this.formatIndex = adFormat.ordinal();
        this.adFormat = adFormat;
        this.width = width;
        this.height = height;
        this.slotType = slotType;
        this.adUnitName = adUnitName;
        int mode;
        if (Strings.StringDecoder.lookup("").equals(sizeType)) {
            mode = 1;
        } else if (Strings.StringDecoder.lookup("").equals(sizeType) || !Strings.StringDecoder.lookup("").equals(sizeType)) {
            mode = 2;
        } else {
            mode = 3;
        }
        this.sizeMode = mode;
        // sizeIndex is kept as mode minus one, so it indexes the same {1, 2, 3} table the other
        // constructor uses.
        this.sizeIndex = mode - 1;
        Strings.StringDecoder.lookup("").equals(extrasType);
        // extras is always 0 on this path, the only index the other constructor's one-element
        // table accepts.
        this.extras = 0;
    }

}
