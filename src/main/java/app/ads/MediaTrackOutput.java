/*
 * Sink for one media track that accepts a format, sample bytes from ParsableBytes or an
 * ExtractorInput, and per-sample metadata with optional encryption data.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface MediaTrackOutput {
    void format(ParsableBytes data, int length);

    void sampleMetadata(long j, int i, int i2, int i3, @Nullable BinaryRecord cryptographicRecord);

    int readSample(ExtractorInput input, int i, boolean z) throws IOException;

    int readSampleFrom(ExtractorInput input, int i, boolean z) throws IOException;

    void appendData(ParsableBytes data, int i);

    void setEncryptionInfo(FormatFlags encryptionInfo);
}
