/*
 * Holds the parameters of an audio stream info block. They are either unpacked from a bit-packed
 * byte array or passed in directly, and sample-rate and bit-depth codes are derived either way.
 * The object converts times to sample indexes, gives the duration, copies itself with new metadata
 * and builds a format request. That request carries the raw block bytes and the merged metadata.
 */
package app.ads;

import app.strings.StringTable;

import androidx.annotation.Nullable;

import java.util.Collections;

public final class StreamInfo {
    public final int minBlockSize;
    public final int maxBlockSize;
    public final int minFrameSize;
    public final int maxFrameSize;
    public final int sampleRate;
    public final int sampleRateCode;
    public final int channels;
    public final int bitsPerSample;
    public final int bitsPerSampleCode;
    public final long totalSamples;

    @Nullable public final com.google.android.gms.internal.ads.B_2 metadata;
    @Nullable public final Metadata drmInitData;

    public StreamInfo(byte[] data, int offset) {
        BitReader2 scratch = new BitReader2(data, data.length);
        // Reading starts offset bytes into data, so the bit position is offset*8.
        scratch.setPosition(offset * 8);
        // Fields are read in a fixed order with widths of 16, 16, 24, 24, 20, 3, 5, 4 and 32 bits,
        // 144 bits or 18 bytes in all. Changing any width shifts every later field.
        this.minBlockSize = scratch.readBits(16);
        this.maxBlockSize = scratch.readBits(16);
        this.minFrameSize = scratch.readBits(24);
        this.maxFrameSize = scratch.readBits(24);
        this.sampleRate = scratch.readBits(20);
        this.sampleRateCode = sampleRateIndex(sampleRate);
        // Channels and bits per sample are stored minus one. A 3-bit value of 1 means 2 channels,
        // and a 5-bit value of 15 means 16 bits.
        this.channels = scratch.readBits(3) + 1;
        bitsPerSample = scratch.readBits(5) + 1;
        this.bitsPerSampleCode = bitsPerSampleCodeFor(bitsPerSample);
        long upperBits = scratch.readBits(4);
        long lowerBits = scratch.readBits(32);
        int sdkInt = Util.SDK_INT;
        // The 4 high bits and 32 low bits form a 36-bit sample count; upper 1 and lower 0 give
        // 4294967296.
        this.totalSamples = (upperBits & 0xFFFFFFFFL) << 32 | (lowerBits & 0xFFFFFFFFL);
        // A stream parsed from bytes carries no metadata and no DRM data.
        metadata = null;
        drmInitData = null;
    }

    public StreamInfo(int minBlockSize, int maxBlockSize, int minFrameSize, int maxFrameSize, int sampleRate, int channels, int bitsPerSample, long totalSamples, @Nullable com.google.android.gms.internal.ads.B_2 metadata, @Nullable Metadata drmInitData) {
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.sampleRateCode = sampleRateIndex(sampleRate);
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.bitsPerSampleCode = bitsPerSampleCodeFor(bitsPerSample);
        this.totalSamples = totalSamples;
        this.metadata = metadata;
        this.drmInitData = drmInitData;
    }

    /**
     * Depths without a code, such as 10 bits, give -1.
     */
    public static int bitsPerSampleCodeFor(int bitsPerSample) {
        switch (bitsPerSample) {
            case 8: return 1;
            case 12: return 2;
            case 16: return 4;
            case 20: return 5;
            case 24: return 6;
            default: return -1;
        }
    }

    /**
     * Rates not listed, such as 11025, give -1.
     */
    public static int sampleRateIndex(int sampleRate) {
        switch (sampleRate) {
            case 8000: return 4;
            case 16000: return 5;
            case 22050: return 6;
            case 24000: return 7;
            case 32000: return 8;
            case 44100: return 9;
            case 48000: return 10;
            case 88200: return 1;
            case 96000: return 11;
            case 176400: return 2;
            case 192000: return 3;
            default: return -1;
        }
    }

    public final long timeUsToSample(long timeUs) {
        // Converts microseconds to a sample index at sampleRate and clamps it to
        // 0..totalSamples-1. 500000 µs at 44100 Hz gives 22050.
        return Util.clamp(timeUs * sampleRate / 1000000L, 0L, totalSamples - 1L);
    }

    public final FormatFlags createRequest(byte[] flacStreamMetadata, @Nullable Metadata metadata) {
        // This writes -128 into byte 4 of the caller's own array before that array is placed in
        // the request.
        flacStreamMetadata[4] = -128;
        // A maxFrameSize of zero or less is passed on as -1.
        int maxInputSize = maxFrameSize > 0 ? maxFrameSize : -1;
        Metadata containerMetadata = mergeDrmInit(metadata);
        RequestBuilder builder = new RequestBuilder();
        builder.url = StringTable.BarcodeHelper.decode("");
        builder.maxSize = maxInputSize;
        builder.channels = channels;
        builder.sampleRate = sampleRate;
        // The same array, not a copy, becomes the single payload.
        builder.payloads = Collections.singletonList(flacStreamMetadata);
        builder.metadata = containerMetadata;
        return new FormatFlags(builder);
    }

    @Nullable
    public final Metadata mergeDrmInit(@Nullable Metadata fileMetadata) {
        // Without DRM data the given metadata is returned as it is, even when null.
        if (drmInitData == null) return fileMetadata;
        return drmInitData.merge(fileMetadata);
    }

    public final StreamInfo withMetadata(@Nullable  com.google.android.gms.internal.ads.B_2 newMetadata) {
        // Every other field, including drmInitData, is kept, and the constructor derives the two
        // codes again.
        return new StreamInfo(minBlockSize, maxBlockSize, minFrameSize, maxFrameSize, sampleRate, channels, bitsPerSample, totalSamples, newMetadata, drmInitData);
    }

    public final long getDurationUs() {
        long durationUs;
        // A zero sample count returns the fixed value -9223372036854775807 instead of dividing.
        // Otherwise 88200 samples at 44100 Hz give 2000000 µs.
        if (totalSamples == 0) durationUs = -9223372036854775807L;
        else durationUs = totalSamples * 1000000L / sampleRate;
        return durationUs;
    }
}
