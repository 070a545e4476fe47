package oa;

/**
 * A consent error as the app's consent client hands it on: code and message.
 */
public final class J4fluk_2 {
    public final int SXt7;
    public final String A;

    public J4fluk_2(int code, String message) {
        this.SXt7 = code;
        this.A = message;
    }
}
