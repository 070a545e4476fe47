/*
 * Returns holder.config, read fresh on each call and passed through PayloadBuilder.requireValue
 * first; get simply delegates to getConfig.
 */
package app.ads;

public final class ConfigSupplier implements ValueFactory {

    public final AdConfig6 holder;

    @Override
    public final Object get() {
        return this.getConfig();
    }

    public final AdRequestConfig getConfig() {
        final AdRequestConfig config = this.holder.config;
        PayloadBuilder.requireValue(config);
        return config;
    }

    public ConfigSupplier(final AdConfig6 w) {
        this.holder = w;
    }
}
