/*
 * Contract for a sample source: an error check that may throw IOException, a readiness test, a
 * read into a GrowableBuffer, and a skip.
 */
package app.ads;

import java.io.IOException;

public interface SampleStream {
    void checkError() throws IOException;

    boolean isReady();

    int readData(ConfigHolder2 configHolder2, GrowableBuffer v, int i);

    int skipData(long j);
}
