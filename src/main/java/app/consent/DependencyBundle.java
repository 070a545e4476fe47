/*
 * Immutable group of the three parts that BundleFactory produces: an ExecutorHolder, a
 * PreferenceWriter and an SXt7_2, each held in a final field.
 */
package app.consent;

public final class DependencyBundle {

    public final ExecutorHolder config;

    public final PreferenceWriter provider;

    public final com.google.android.gms.internal.consent_sdk.SXt7_2 listener;


    public DependencyBundle(ExecutorHolder config, PreferenceWriter provider, com.google.android.gms.internal.consent_sdk.SXt7_2 listener) {
        this.config = config;
        this.provider = provider;
        this.listener = listener;
    }
}
