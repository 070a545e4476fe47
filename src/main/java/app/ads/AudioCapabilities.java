/*
 * Probes the device's audio output for direct playback support, using one shared set of media
 * attributes. One method finds the largest channel count accepted for a given encoding and sample
 * rate. The other lists the encodings accepted at 48 kHz stereo and always ends the list with
 * 16-bit PCM.
 */
package app.ads;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.google.android.gms.internal.ads.zzfqk;
import com.google.android.gms.internal.ads.zzfqn;
import com.google.android.gms.internal.ads.zzfqp;

import java.util.Iterator;
import java.util.Objects;

public final class AudioCapabilities {
    public static final AudioAttributes playbackAttributes;

    static {
        // Usage 1 and content type 3 are AudioAttributes.USAGE_MEDIA and CONTENT_TYPE_MOVIE; both
        // probes use these attributes.
        AudioAttributes build = new AudioAttributes.Builder().setUsage(1).setContentType(3).setFlags(0).build();
        playbackAttributes = build;
    }

    public static int getMaxChannelCount(int encoding, int sampleRate) {
        // Counts are tried from 8 down to 1, so the first hit is the maximum; 0 means no count is
        // supported.
        for (int i = 8; i > 0; i--) {
            AudioFormat format = new AudioFormat.Builder().setEncoding(encoding).setSampleRate(sampleRate).setChannelMask(ArrayUtil.toChannelMask(i)).build();
            if (AudioTrack.isDirectPlaybackSupported(format, playbackAttributes)) {
                return i;
            }
        }
        return 0;
    }

    public static int[] getSupportedEncodings() {
        ListBuilder encodingList = zzfqk.W2();
        zzfqn encodings = EncodingRegistry.encodings;
        zzfqp values = encodings.B;
        // The encoding set is built once and cached in encodings.B for later calls.
        if (values == null) {
            values = encodings.J4fluk();
            encodings.B = values;
        }

        Iterator iterator = values.FMa8j_4();
        while (iterator.hasNext()) {
            int encoding = (Integer) iterator.next();
            // Channel mask 12 is AudioFormat.CHANNEL_OUT_STEREO, so each encoding is probed as 48
            // kHz stereo.
            AudioFormat format = new AudioFormat.Builder().setChannelMask(12).setEncoding(encoding).setSampleRate(48000).build();
            if (AudioTrack.isDirectPlaybackSupported(format, playbackAttributes)) {
                encodingList.add(encoding);
            }
        }
        // Encoding 2, AudioFormat.ENCODING_PCM_16BIT, is appended without a probe.
        encodingList.add(2);
        Object[] array = encodingList.build().toArray();
        int n = array.length;
        int[] returnValue = new int[n];
        for (int i = 0; i < n; i++) {
            Object value = array[i];
            Objects.requireNonNull(value);
            returnValue[i] = ((Number) value).intValue();
        }
        return returnValue;
    }
}
