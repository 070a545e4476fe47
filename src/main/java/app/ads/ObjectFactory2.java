/*
 * Provider that creates an object chosen by the type fixed at construction. Types 0 to 2 and 4
 * build a new instance on each call. Type 3 returns the same library constant on every call after
 * passing it through ProviderChecks.checkNotNull. Any other type builds a new FlagHolder2.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzawo;

public final class ObjectFactory2
        implements Provider2 {
    public final int type;

    @Override
    public final Object create() {
        switch (type) {
            case 0:
                return new DefaultComponent();
            case 1:
                return new FlagState();
            case 2:
                return new AdSignalBuilder();
            case 3:
                {
                    zzawo value = zzawo.PTlg4;
                    ProviderChecks.checkNotNull(value);
                    return value;
                }
            case 4:
                return new AuxiliaryComponent();
        }
        return new FlagHolder2();
    }

    public ObjectFactory2(int type) {
        this.type = type;
    }
}
