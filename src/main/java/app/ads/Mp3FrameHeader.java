/*
 * Decodes a 32-bit MPEG audio frame header into its fields. parseHeader returns false and leaves
 * the fields untouched when the sync check fails or a field holds a reserved value; otherwise it
 * sets every field and returns true.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class Mp3FrameHeader {
    public int bitrate;
    public int channelCount;
    public int frameSize;
    public int layer;
    public int samplesPerFrame;
    public int sampleRate;

    @Nullable
    public String version;

    public final boolean parseHeader(int header) {
        if (!AppState.isSync(header)) {
            return false;
        }
        // Bits 19 to 20 hold the version id; value 1 is reserved.
        int versionId = (header >>> 19) & 3;
        if (versionId == 1) {
            return false;
        }
        // Bits 17 to 18 give the layer, 3 for layer I, 2 for layer II and 1 for layer III; 0 is
        // reserved.
        int layerBits = (header >>> 17) & 3;
        if (layerBits == 0) {
            return false;
        }
        int bitrateIndex = (header >>> 12) & 15;
        // Index 0 and 15 are rejected, so bitrateIndex - 1 below always falls within 0 to 13.
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return false;
        }
        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return false;
        }
        // The layer field receives the version id bits, not the layer bits.
        this.layer = versionId;
        this.version = AppState.VERSION_NAMES[3 - layerBits];
        int rate = AppState.SAMPLE_RATES[sampleRateIndex];
        this.sampleRate = rate;
        // versionId 2 halves the table rate and 0 quarters it, so a table rate of 44100 becomes
        // 22050 or 11025.
        if (versionId == 2) {
            rate /= 2;
            this.sampleRate = rate;
        } else if (versionId == 0) {
            rate /= 4;
            this.sampleRate = rate;
        }
        int padding = (header >>> 9) & 1;
        this.samplesPerFrame = layerBits == 1 ? versionId == 3 ? 1152 : 576 : layerBits == 2 ? 1152 : 384;
        int bitrate;
        if (layerBits == 3) {
            int bitrate2 = versionId == 3 ? AppState.BITRATES_L1_V1[bitrateIndex - 1] : AppState.BITRATES_L1_V2[bitrateIndex - 1];
            this.bitrate = bitrate2;
            // Example: bitrate2 of 128000 with rate 32000 and padding 1 gives (48 + 1) * 4 = 196;
            // integer division truncates before padding is added.
            this.frameSize = (((bitrate2 * 12) / rate) + padding) * 4;
        } else {
            if (versionId == 3) {
                bitrate = layerBits == 2 ? AppState.BITRATES_L2_V1[bitrateIndex - 1] : AppState.BITRATES_L3_V1[bitrateIndex - 1];
                this.bitrate = bitrate;
                this.frameSize = android.support.v4.media.SXt7_2.SXt7(bitrate, 144, rate, padding);
            } else {
                int coefficient = layerBits == 1 ? 72 : 144;
                bitrate = AppState.BITRATES_L23_V2[bitrateIndex - 1];
                this.bitrate = bitrate;
                this.frameSize = android.support.v4.media.SXt7_2.SXt7(coefficient, bitrate, rate, padding);
            }
        }
        // Channel mode bits 6 to 7 equal to 3 mean one channel; every other mode gives two.
        this.channelCount = ((header >> 6) & 3) == 3 ? 1 : 2;
        return true;
    }
}
