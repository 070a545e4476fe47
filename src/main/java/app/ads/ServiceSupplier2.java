/*
 * Creates a new ListenableProvider on every create call, wrapping a fresh object from the source
 * together with the constant CJD_2.J4fluk.
 */
package app.ads;

public final class ServiceSupplier2 implements Provider2 {
    public final int kind;
    public final Object arg;
    public final ValueProvider3 source;

    public ServiceSupplier2(Object arg, ValueProvider3 source, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.source = source;
    }

    @Override
    public final Object create() {
        ConfigSource config;
        EventSource value;
        // Both branches call source.create() and build the same wrapper, so kind only decides
        // whether the result is cast to ConfigSource or EventSource; a result of the other type
        // throws ClassCastException.
        switch (kind) {
            case 0:
                config = (ConfigSource) source.create();
                return new ListenableProvider(config, com.google.android.gms.internal.ads.CJD_2.J4fluk);
            default:
                value = (EventSource) source.create();
                return new ListenableProvider(value, com.google.android.gms.internal.ads.CJD_2.J4fluk);
        }
    }
}
