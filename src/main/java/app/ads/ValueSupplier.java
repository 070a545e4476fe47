/*
 * Provider whose kind selects what zzb returns from its source object: null, a listener paired
 * with a shared executor, request keywords, or a name checked for null.
 */
package app.ads;

public final class ValueSupplier implements Provider2 {
    public final int kind;
    public final Object source;

    @Override
    public final Object zzb() {
        switch (this.kind) {
            case 0:
                return null;
            // Case 1 falls back to a NoOpListener, so an ExecutorHolder is returned even when the
            // module has no listener.
            case 1:
                ListenerModule module = (ListenerModule) this.source;
                Metadata2 listener = module.second;
                if (listener != null) {
                    return new ExecutorHolder(listener, com.google.android.gms.internal.ads.CJD_2.J4fluk);
                }
                return new ExecutorHolder(new NoOpListener(), com.google.android.gms.internal.ads.CJD_2.J4fluk);
            case 2:
                return ((RequestConfig) this.source).keywords;
            // Any kind other than 0, 1 or 2 reads the name from the info module and passes it to
            // checkNotNull before returning it.
            default:
                String str = ((RequestInfo) ((InfoModule) this.source).info).name;
                PayloadBuilder.checkNotNull(str);
                return str;
        }
    }

    public ValueSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }
}
