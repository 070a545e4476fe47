/*
 * Immutable pairing of a request holder with an integer error code.
 */
package app.ads;

public final class AdResponseHolder {
    public final RequestHolder response;
    public final int errorCode;

    public AdResponseHolder(RequestHolder loadAdError, int i) {
        this.response = loadAdError;
        this.errorCode = i;
    }
}
