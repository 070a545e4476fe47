/*
 * On each create call, supplies a new RequestHolder that wraps the request currently held by the
 * given AdRequestHolder.
 */
package app.ads;

public final class ConfigProvider implements ValueProvider3 {
    public final AdRequestHolder holder;

    public ConfigProvider(AdRequestHolder adRequestHolder) {
        this.holder = adRequestHolder;
    }

    @Override // app.ads.ValueProvider3
    public final Object create() {
        return new RequestHolder(holder.request);
    }
}
