package app.consent;

import com.google.android.gms.internal.consent_sdk.SXt7_2;

/** Holds the stored consent preferences and the info requester. */
public final class ConsentState {
    /** Wrapper holding the shared preferences */
    public final SXt7_2 preferences;
    public final ConsentInfoRequester settings;
    /** Indicates whether the state is initialized. */
    public boolean initialized;

    /** For synchronizing access to state */
    public final Object lock;

    public ConsentState(SXt7_2 preferences, ConsentInfoRequester settings) {
        this.lock = new Object();
        this.initialized = false;
        this.preferences = preferences;
        this.settings = settings;
    }
}
