/*
 * Config value whose parse step returns its input unchanged, so the source value passes through
 * untransformed.
 */
package app.analytics;

import javax.annotation.Nullable;

public final class PassthroughTransform extends CachedConfigValue {

    public PassthroughTransform(ConfigSource source, String eventName, String eventValue) {
        super(source, eventName, eventValue);
    }

    @Nullable
    @Override
    public final Object parseValue(Object obj) {
        return obj;
    }
}
