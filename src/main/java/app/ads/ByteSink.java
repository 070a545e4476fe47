/*
 * Abstract sink that writes byte ranges, exposes a future for its output and can derive another
 * sink from options.
 */
package app.ads;

import java.io.IOException;

public abstract class ByteSink {
    public abstract FutureResult getOutput();

    public abstract void writeBytes(byte[] bytes, int offset, int length) throws IOException;

    public abstract ByteSink withOptions(Object obj);
}
