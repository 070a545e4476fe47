package app.ads;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Completion callback for a request tied to a Uri: on success it forwards the result map to the
 * handler together with the stored keys and name, and on error it logs the Uri.
 */
public final class ResponseCallback implements Callable {
    public final Uri uri;
    public final String name;
    public final ResponseHandler handler;
    public final List keys;

    @Override
    public final void onError(Throwable th) {
        ErrorReporter.ErrorLogger.logError("sMnf492XmOCmk9nJ6uTcltGf3c+W59ml2dmqk8/X6quX", String.valueOf(this.uri));
    }

    @Override
    public final void onSuccess(Object obj) {
        // A result that is not a Map fails here with a ClassCastException before any listener is
        // notified.
        Map map = (Map) obj;
        this.handler.notifyListeners(map, this.keys, this.name);
    }

    public ResponseCallback(ResponseHandler responseHandler, List list, String str, Uri uri) {
        this.handler = responseHandler;
        this.keys = list;
        this.name = str;
        this.uri = uri;
    }
}
