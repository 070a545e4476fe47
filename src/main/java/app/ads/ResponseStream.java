/*
 * Groups an input stream with its content length and three boolean flags, all in final fields set
 * once by the constructor; nothing here reads or checks them.
 */
package app.ads;

import java.io.InputStream;

public final class ResponseStream {
    public final InputStream stream;
    public final boolean cached;
    public final boolean complete;
    public final long contentLength;
    public final boolean ended;

    public ResponseStream(InputStream stream, boolean cached, boolean complete, long contentLength, boolean ended) {
        this.stream = stream;
        this.cached = cached;
        this.complete = complete;
        this.contentLength = contentLength;
        this.ended = ended;
    }
}
