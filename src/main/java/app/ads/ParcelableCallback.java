/*
 * Parcelable callback that receives one CallbackResult through onResult.
 */
package app.ads;

import android.os.Parcelable;

public interface ParcelableCallback extends Parcelable {
    void onResult(CallbackResult result);
}
