/*
 * Stateless callback that plays several roles and is shared through static instances and prebuilt
 * factories. As a one-argument callback it tells a zzo overlay to run zzbo. Its nullable-value
 * callback and its failure callback only log a fixed decoded message through zze. As a value
 * processor it ignores the handle and returns a new DefaultPrimitive.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zze;

import java.security.GeneralSecurityException;

import javax.annotation.ParametersAreNonnullByDefault;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@ParametersAreNonnullByDefault
public final class AdOverlayNotifier implements Callback2, zzbb, Disposable, ValueProcessor {
    /**
     * Two separate shared instances exist; the class has no instance fields, so both behave
     * identically.
     */
    public static final AdOverlayNotifier INSTANCE = new AdOverlayNotifier();
    public static final ServiceFactory3 twoArgFactory = new ServiceFactory3(2);
    public static final ObjectFactory4 fourArgFactory = new ObjectFactory4(4);
    public static final ObjectFactory2 fiveArgFactory = new ObjectFactory2(5);
    public static final IndexedFactory threeArgFactory = new IndexedFactory(3);
    public static final AdOverlayNotifier DEFAULT = new AdOverlayNotifier();

    public AdOverlayNotifier() {}

    @Override
    public void zza(Object obj) {
        ((zzo) obj).zzbo();
    }

    @Override
    public void zzb(@NullableDecl Object obj) {
        zze.zza(Strings.StringDecoder.decode(""));
    }

    @Override
    public void zza(Throwable error) {
        zze.zza(Strings.StringDecoder.decode(""));
    }

    /**
     * The AdLoader2 argument is discarded, so instances built this way behave exactly like the
     * no-argument ones.
     */
    public AdOverlayNotifier(AdLoader2 adLoader2) {}

    @Override
    public Object process(PrimitiveHandle primitiveHandle) throws GeneralSecurityException {
        // The handle is never inspected, so every call yields a new, independent DefaultPrimitive.
        return new DefaultPrimitive();
    }
}
