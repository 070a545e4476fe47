/*
 * Builds a new AdContextInfo from the holder's context on every get call, so no two calls return
 * the same instance.
 */
package app.ads;

public final class ContextProvider implements ValueProvider3 {
    public final AdRequestHolder holder;

    public ContextProvider(AdRequestHolder adRequestHolder) {
        this.holder = adRequestHolder;
    }

    @Override
    public final Object get() {
        AdContextInfo info = new AdContextInfo(this.holder.context);
        return info;
    }
}
