/*
 * Keeps up to four values in untyped slots that serve two paths. build combines a holder with a
 * context, a string and a zzq into a ConfigHolder. zza hands a loader's request, emitter and
 * render inputs to loader.adapterPool.create.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzezc;

public final class ComponentBuilder2 implements ThrowingTask {

    public final Object firstArg;
    public Object secondArg;
    public Object thirdArg;
    public Object fourthArg;

    /**
     * Only firstArg is set here; secondArg through fourthArg must be assigned before build, which
     * checks each one against its expected type.
     */
    public ComponentBuilder2(AdRequestHolder holder) {
        firstArg = holder;
    }

    public final ConfigHolder build()
    {
        Checks.checkNotNullOfType((Context) secondArg, Context.class);
        Checks.checkNotNullOfType((String) thirdArg, String.class);
        Checks.checkNotNullOfType((zzq) fourthArg, zzq.class);
        return new ConfigHolder((AdRequestHolder) firstArg,(Context) secondArg,(String) thirdArg, (zzq) fourthArg);
    }

    public ComponentBuilder2(AdLoader3 loader, AdRequestContext2 adRequest, com.google.android.gms.internal.ads.LNgb1_2 listener, RenderInputs dependencies) {
        firstArg = loader;
        secondArg = adRequest;
        thirdArg = listener;
        fourthArg = dependencies;
    }

    @Override
    public final void zza() throws zzezc {
        // Each slot is cast to the type that the four-argument constructor stores in it.
        AdLoader3 loader = (AdLoader3) firstArg;
        AdRequestContext2 adRequest = (AdRequestContext2) secondArg;
        com.google.android.gms.internal.ads.LNgb1_2 eventEmitter = (com.google.android.gms.internal.ads.LNgb1_2) thirdArg;
        RenderInputs dependencies = (RenderInputs) fourthArg;
        loader.adapterPool.create(adRequest, eventEmitter, dependencies);
    }
}
