/*
 * Holds a byte payload together with a file name and MIME type, all fixed at construction.
 */
package app.analytics2;

public final class RawPayload {

    public RawPayload(byte[] payload, String fileName, String mimeType) {
        this.payload = payload;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public final byte[] payload;
    public final String fileName;
    public final String mimeType;
}
