/*
 * Factory whose create picks one of six results by kind, casting the single provider to the type
 * that kind needs. Kind 4, and any kind outside 0 to 4, ignores the provider and wraps the shared
 * executor, which is checked for null first.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzawo;

public final class ValueProvider2 implements ContextProvider2 {
    public final int kind;
    public final ValueProvider3 factory;

    public ValueProvider2(ValueProvider3 factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final Object create() {
        zzawo value;
        switch (this.kind) {
            case 0:
                return new ListenerHolder((ListenerSource) this.factory.get());
            case 1:
                return new ListenerSet(((SetProvider) this.factory).get());
            case 2:
                // Format code 3 selects one zzawo constant and every other code selects the other;
                // the result is checked for null before it is returned.
                if (((ConfigSupplier) this.factory).getConfig().format.code == 3) {
                    value = zzawo.Sl7VsS;
                } else {
                    value = zzawo.d5;
                }
                PayloadBuilder.checkNotNull(value);
                return value;
            case 3:
                return new AdLoadTracker((String) this.factory.get());
            case 4:
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.checkNotNull(executor);
                return new AppEventLoader(executor);
            default:
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                PayloadBuilder.checkNotNull(executor2);
                return new ExecutorTask(executor2);
        }
    }
}
