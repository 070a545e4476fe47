/*
 * Keeps sample encryption fields next to one MediaCodec.CryptoInfo created per holder.
 */
package app.ads;

import android.media.MediaCodec;

public final class CryptoInfoHolder2 {
    public int mode;
    public long offset;
    public int size;
    public int subSampleCount;

    public final MediaCodec.CryptoInfo frameworkInfo = new MediaCodec.CryptoInfo();
}
