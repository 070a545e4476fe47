/*
 * Creates one of several components, chosen by kind. Kind 0 builds a ClickUrlHelper around a zzi
 * made from the ContextVersion in source, and kind 1 returns a new CommonUtils2. Any other kind
 * returns an empty set after Checks.validate.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzi;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class ComponentFactory2 implements Provider2 {
    public final Object source;

    public final int kind;

    public ComponentFactory2(Object comp, int i) {
        this.kind = i;
        this.source = comp;
    }

    @Override
    public final Object create() {
        switch (kind) {
        case 0:
            // For kind 0, source must be a non-null ContextVersion: null fails at requireNonNull
            // and any other type fails at the cast.
            ContextVersion ck = (ContextVersion) source;
            Objects.requireNonNull(ck);
            zzi wp = new zzi(
                (Context) ck.context,
                (ParcelableVersion) ck.version);
            return new ClickUrlHelper(wp);
        case 1:
            return new CommonUtils2();
        }
        Set se = Collections.emptySet();
        Checks.validate(se);
        return se;
    }
}
