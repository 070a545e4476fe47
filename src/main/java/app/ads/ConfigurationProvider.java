/*
 * Builds an AdViewComposer from a context, a payload and a config, returning null when the config
 * has no render config. Each get() queries the sources again, so results follow whatever they
 * return at that moment.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.LNgb1_2;

public final class ConfigurationProvider implements Provider2 {
    public final ValueProvider3 contextSource;
    public final ValueProvider3 settingsSource;
    public final ValueProvider3 configSource;
    public final ValueProvider3 signalsSource;

    public ConfigurationProvider(final ValueProvider3 contextSource, final ValueProvider3 settingsSource, final ValueProvider3 configSource, final ValueProvider3 signalsSource) {
        this.contextSource = contextSource;
        this.settingsSource = settingsSource;
        this.configSource = configSource;
        this.signalsSource = signalsSource;
    }

    @Override
    @Nullable
    public final Object get() {
        final Context context = (Context)this.contextSource.get();
        // The settings and config sources must be a PayloadSupplier and a LazyValueProvider; any
        // other ValueProvider3 makes these casts throw ClassCastException.
        final ParcelableVersion payload = ((PayloadSupplier)this.settingsSource).getPayload();
        final LNgb1_2 config = ((LazyValueProvider)this.configSource).getValue();
        final RenderConfig renderConfig = config.cTy;
        String identifier = null;
        Object o = null;
        if (renderConfig != null) {
            final RequestInfo requestInfo = config.E;
            if (requestInfo != null) {
                identifier = requestInfo.identifier;
                o = identifier;
            }
            // o is replaced here, so with a render config the result is always the composer;
            // identifier stays null when the config carries no request info.
            o = new AdViewComposer(context, payload, config.cTy, identifier);
        }
        return o;
    }
}
