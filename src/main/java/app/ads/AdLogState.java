package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/// Holds a shared logger and a thread-safe initialization flag.
public final class AdLogState {

    /// Shared logger named after this class.
    public static final Logger LOGGER = Logger.getLogger(AdLogState.class.getName());


    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /// Returns the current value of the initialization flag.
    /// Safe to call from any thread; the value is read atomically.
    public static boolean isInitialized() {
        return initialized.get();
    }


}
