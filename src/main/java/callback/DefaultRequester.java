/*
 * Implements Requester with a deliver that reads the shared Logger2 instance, calls
 * BarcodeHelper.decode and isLoggable(3), and discards both results.
 */
package callback;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;
import ads.service.Logger2;

public final class DefaultRequester implements Requester {
    @Override
    public final void deliver(@Nullable TextCallback callback) {
        // The callback is never invoked
        Logger2 instance = Logger2.instance;
        BarcodeHelper.decode("");
        instance.isLoggable(3);
    }
}
