/*
 * Creates a primitive from a key message, choosing by the variant set at construction: variant 0
 * takes the first factory PrimitiveRegistry2 returns for the key's config type, and any other
 * variant wraps the key value converted by Sbp8V.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class KeyFormatFactory extends TypedKeyFactory {
    public final int variant;

    public KeyFormatFactory(Class cls, int i) {
        super(cls);
        this.variant = i;
    }

    @Override
    public final Object createKey(KeyProto keyProto) throws GeneralSecurityException {
        switch (variant) {
            case 0:
                return PrimitiveRegistry2.getFirstAvailable(((ConfigMessage5) keyProto).getConfig().getType()).create();
            default:
                return new KeyFormatWrapper(((KeyFormatProto) keyProto).getKeyValue().Sbp8V());
        }
    }
}
