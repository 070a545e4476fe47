/*
 * Defines a media extractor contract: init binds an output, seek repositions, sniff probes input
 * and read pulls data.
 */
package app.ads;

import java.io.IOException;

public interface MediaExtractor {
    void init(ExtractorOutput output);

    void seek(long j, long j2);

    int read(ExtractorInput input, TimestampHolder2 timestampHolder2) throws IOException;

    boolean sniff(ExtractorInput input) throws IOException;
}
