/*
 * Handles TextMessage key formats. parseKey reads one from bytes, validateKey only casts it, and
 * createKey wraps it as the config of a new ConfigMessage5.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

/**
 * Creates {@link ConfigMessage5} keys from {@link TextMessage} formats.
 */
public final class KeyFormatManager extends AbstractKeyManager {
    public KeyFormatManager() {
        super(TextMessage.class);
    }

    @Override
    public final void validateKey(KeyProto KeyProto) throws GeneralSecurityException {
        // The cast is the only check, so any TextMessage is accepted and any other KeyProto type
        // fails with ClassCastException.
        TextMessage keyFormat = (TextMessage) KeyProto;
    }

    @Override
    public final KeyProto parseKey(zzgpe byteString) throws zzgqy {
        return TextMessage.parseFrom(byteString, ExtensionRegistry.EMPTY);
    }

    @Override
    public final KeyProto createKey(KeyProto yw) throws GeneralSecurityException {
        TextMessage keyFormat = (TextMessage) yw;
        MessageBuilder builder = ConfigMessage5.newBuilder();
        builder.copyOnWrite();
        ConfigMessage5.setConfig((ConfigMessage5) builder.instance, keyFormat);
        builder.copyOnWrite();
        // The bit field is cleared after the config is set. Each setter is preceded by copyOnWrite
        // so the builder edits its own instance.
        ConfigMessage5.clearBitField((ConfigMessage5) builder.instance);
        ConfigMessage5 key = (ConfigMessage5) builder.build();
        return key;
    }
}
