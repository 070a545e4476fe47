/*
 * Parcelable type that also gives implementers a shared NULL string constant.
 */
package parcel;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;

public interface SafeParcelable extends Parcelable {
    @NonNull
    public static final String NULL = BarcodeHelper.decode("");
}
