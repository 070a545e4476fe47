/*
 * Runs key data through the delegate in a fixed order: parse it, validate the parsed value, then
 * create the result from that value, with an exception from any step stopping the chain.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class KeyProcessor {
    public final AbstractKeyManager delegate;

    public KeyProcessor(AbstractKeyManager abstractKeyManager) {
        this.delegate = abstractKeyManager;
    }

    public final SignalInfo process(zzgpe keyData) throws GeneralSecurityException, zzgqy {
        SignalInfo value = delegate.parse(keyData);
        delegate.validate(value);
        return delegate.create(value);
    }
}
