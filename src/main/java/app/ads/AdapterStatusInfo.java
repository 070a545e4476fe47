/*
 * Immutable adapter status holding an initialization state, a description and a latency, each
 * returned unchanged by the matching AdapterStatus getter.
 */
package app.ads;

import com.google.android.gms.ads.initialization.AdapterStatus;

public final class AdapterStatusInfo implements AdapterStatus {
    public final String description;
    public final int latency;
    public final State state;

    /**
     * The arguments come in the order state, description, latency, which differs from the order
     * the fields are declared in.
     */
    public AdapterStatusInfo(State state, String str, int i) {
        this.state = state;
        this.description = str;
        this.latency = i;
    }

    @Override
    public final int getLatency() {
        return this.latency;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final State getInitializationState() {
        return this.state;
    }
}
