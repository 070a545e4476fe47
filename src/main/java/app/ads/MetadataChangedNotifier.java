/*
 * Stateless singleton that adapts a generic metadata callback to OnAdMetadataChangedListener by
 * casting its argument and calling onAdMetadataChanged; onNothing does nothing. It also holds
 * three shared factory instances built with fixed arguments.
 */
package app.ads;

import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener;

public final class MetadataChangedNotifier implements MetadataListener, Disposable {
    public static final ObjectFactory CLASS_FACTORY_ONE = new ObjectFactory(1);
    public static final ClassFactory CLASS_FACTORY_THREE = new ClassFactory(3);
    public static final AltClassFactory CLASS_FACTORY_THREE_ALT = new AltClassFactory(3);
    public static final MetadataChangedNotifier INSTANCE = new MetadataChangedNotifier();

    @Override
    public void dispatchMetadataChanged(Object obj) {
        ((OnAdMetadataChangedListener) obj).onAdMetadataChanged();
    }

    @Override
    public void onNothing() {
    }
}
