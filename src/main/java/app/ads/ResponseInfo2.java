/*
 * Immutable record of a response's timestamp, url, message and numeric code.
 */
package app.ads;

public final class ResponseInfo2 {

    public final String url;
    public final long timestamp;

    public final String message;
    public final int code;

    /**
     * The arguments come in a different order from the fields: timestamp first, code last.
     */
    public ResponseInfo2(long j, String str, String str2, int i) {
        this.timestamp = j;
        this.url = str;
        this.message = str2;
        this.code = i;
    }
}
