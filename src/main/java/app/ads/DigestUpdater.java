package app.ads;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * Supplies data of a known length and feeds a byte range of it into several digests.
 */
public interface DigestUpdater {
    long getDataLength();

    void populateDigests(MessageDigest[] digests, long offset, int length) throws IOException;
}
