/*
 * Answers codec queries directly from the platform MediaCodecList, while reporting no secure
 * codecs and no hardware acceleration.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class CodecQuery2 implements CodecQuery {
    public CodecQuery2() {}

    /**
     * False for every codec name and capability set.
     */
    @Override
    public final boolean isSecureCodec(String s, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public final int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public final MediaCodecInfo getCodecInfoAt(int i) {
        return MediaCodecList.getCodecInfoAt(i);
    }

    /**
     * True only when both strings equal their decoded constants; the capabilities argument is
     * ignored.
     */
    @Override
    public final boolean isFormatSupported(String str, String str2,
            MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return Strings.StringDecoder.decode("").equals(str)
                && Strings.StringDecoder.decode("").equals(str2);
    }

    @Override
    public final boolean hasHardwareAcceleration() {
        return false;
    }
}
