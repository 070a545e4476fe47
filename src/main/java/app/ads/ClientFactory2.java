/*
 * Supplies LooperHandler instances for a looper plus a current-time source, with DEFAULT_FACTORY
 * as the shared default.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface ClientFactory2 {
    DefaultClientFactory DEFAULT_FACTORY = new DefaultClientFactory();

    LooperHandler create(Looper looper, @Nullable Handler.Callback callback);

    long currentTime();
}
