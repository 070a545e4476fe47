/*
 * Answers codec queries from a lazily built MediaCodecList. The first count or index lookup loads
 * the codec array, and later calls reuse it. The feature checks go straight to the given
 * CodecCapabilities.
 */
package app.ads;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import androidx.annotation.Nullable;

public final class CodecInfoProvider implements CodecQuery {
    @Nullable
    public MediaCodecInfo[] codecInfos;
    public final int mode;

    public CodecInfoProvider(boolean z, boolean z2) {
        // Either flag selects MediaCodecList kind 1 (ALL_CODECS), while both false select 0
        // (REGULAR_CODECS).
        this.mode = (z || z2) ? 1 : 0;
    }

    @Override
    public final int getCodecCount() {
        if (this.codecInfos == null) {
            this.codecInfos = new MediaCodecList(this.mode).getCodecInfos();
        }
        return this.codecInfos.length;
    }

    @Override
    public final MediaCodecInfo getCodecInfoAt(int i) {
        if (this.codecInfos == null) {
            this.codecInfos = new MediaCodecList(this.mode).getCodecInfos();
        }
        // An index outside 0 to count minus 1 throws ArrayIndexOutOfBoundsException.
        return this.codecInfos[i];
    }

    @Override
    public final boolean hasHardwareAcceleration() {
        return true;
    }

    @Override
    public final boolean isSecureCodec(String str, MediaCodecInfo.CodecCapabilities mediaCodecCapabilities) {
        return mediaCodecCapabilities.isFeatureRequired(str);
    }

    @Override
    public final boolean isFormatSupported(String str, String str2, MediaCodecInfo.CodecCapabilities mediaCodecCapabilities) {
        // Only the first string is checked, as the feature name.
        return mediaCodecCapabilities.isFeatureSupported(str);
    }
}
