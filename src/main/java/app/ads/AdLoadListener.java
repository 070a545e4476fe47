/*
 * Callback contract with three hooks: a failure call that may throw zzbu, a request call, and a
 * teardown.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbu;

public interface AdLoadListener {
    void onRequestFailed(ParsableBytes parsableBytes, int i) throws zzbu;

    void onAdRequest(TimestampAdjuster timestampAdjuster, OutputCallback outputCallback, SequenceCounter sequenceCounter);

    void onDestroy();
}
