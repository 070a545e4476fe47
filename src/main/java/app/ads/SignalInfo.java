/*
 * Declares accessors for a signals list, raw bytes, a payload and a count, on top of
 * MessageInfoFactory.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

public interface SignalInfo extends MessageInfoFactory {
    CloneableList getSignalsInfo();
    byte[] getBytes();
    zzgpe getPayload();
    int getCount();
}
