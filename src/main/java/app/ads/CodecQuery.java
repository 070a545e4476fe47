/*
 * Abstraction over the media codec list: callers walk indices below getCodecCount through
 * getCodecInfoAt, then query each codec's capabilities.
 */
package app.ads;

import android.media.MediaCodecInfo;

public interface CodecQuery {

    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int index);

    boolean isSecureCodec(String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean hasHardwareAcceleration();

    boolean isFormatSupported(
        String name, String profile, MediaCodecInfo.CodecCapabilities capabilities);
}
