/*
 * Carries one response (path, status, error, payload and headers) and hands all of it to the
 * callback when run, so delivery can be posted to any executor.
 */
package app.analytics2;

import java.util.Map;

import app.signin.Preconditions;

public final class ResponseDelivery implements Runnable {
    public final ResponseCallback callback;
    public final int statusCode;
    public final Throwable error;
    public final byte[] payload;
    public final String path;
    public final Map headers;

    public ResponseDelivery(String path, ResponseCallback callback, int status, Throwable error, byte[] payload, Map headers) {
        Preconditions.checkNotNull(callback);
        this.callback = callback;
        statusCode = status;
        this.error = error;
        this.payload = payload;
        this.path = path;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // Fields are passed exactly as stored, nulls included.
        callback.onResponse(path, statusCode, error, payload, headers);
    }
}
