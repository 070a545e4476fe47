/*
 * Writes optional resource details and two boolean flags into a nested Bundle inside the Bundle
 * passed to populateBundle. A filler built with only the enabled flag does nothing. A filler built
 * with both ResourceInfo values adds each part only when the remote config flag matching the
 * enabled state is on. The nested bundle comes from StateHelper.getOrCreate and is stored back
 * under its key only when something was written to it.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import app.strings.StringTable;
public final class BundleFiller2 implements BundleFiller {
    /**
     * Selects which flag of each pair is consulted: the WhenEnabled variant when true, the plain
     * one when false.
     */
    public final boolean enabled;
    /**
     * Set only by the one-argument constructor; when true, populateBundle returns at once, so the
     * null desc_a and desc_b are never read.
     */
    public final boolean single;
    public boolean flagA;
    public boolean flagB;
    public ResourceInfo desc_a;
    public ResourceInfo desc_b;

    @Override
    public final void populateBundle(final Object o) {
        final Bundle bundle = (Bundle) o;
        if (this.single) {
            return;
        }
        final Bundle orCreate = StateHelper.getOrCreate(bundle, StringTable.get(""));
        Label_0376:
        {
            Label_0372:
            {
                // Only one of this check and the next applies, since enabled is either true or
                // false; an on flag jumps to the desc_a write, and falling through both skips it.
                if (!this.enabled) {
                    final ConfigFlag firstFlag = AdFlags.includeFirstInfo;
                    if ((boolean) zzba.zzc().SXt7(firstFlag)) {
                        break Label_0372;
                    }
                }
                if (this.enabled) {
                    final ConfigFlag firstEnabledFlag = AdFlags.includeFirstInfoWhenEnabled;
                    if ((boolean) zzba.zzc().SXt7(firstEnabledFlag)) {
                        break Label_0372;
                    }
                }
                break Label_0376;
            }
            // Example: enabled true, includeFirstInfoWhenEnabled on and desc_a valid write a
            // string key and a long length; an invalid desc_a writes nothing.
            if (this.desc_a.isValid()) {
                orCreate.putString(StringTable.get(""), this.desc_a.key);
                final long length = this.desc_a.length;
                orCreate.putLong(StringTable.get(""), length);
            }
        }
        Label_0478:
        {
            Label_0425:
            {
                if (!this.enabled) {
                    final ConfigFlag secondFlag = AdFlags.includeSecondInfo;
                    if ((boolean) zzba.zzc().SXt7(secondFlag)) {
                        break Label_0425;
                    }
                }
                if (this.enabled) {
                    final ConfigFlag secondEnabledFlag = AdFlags.includeSecondInfoWhenEnabled;
                    if ((boolean) zzba.zzc().SXt7(secondEnabledFlag)) {
                        break Label_0425;
                    }
                }
                break Label_0478;
            }
            if (this.desc_b.isValid()) {
                orCreate.putString(StringTable.get(""), this.desc_b.key);
                final long length2 = this.desc_b.length;
                orCreate.putLong(StringTable.get(""), length2);
            }
            // The two booleans are written whenever the second flag passes, even when desc_b is
            // invalid.
            final boolean b = this.flagA;
            orCreate.putBoolean(StringTable.get(""), b);
            final boolean b2 = this.flagB;
            orCreate.putBoolean(StringTable.get(""), b2);
        }
        if (!orCreate.isEmpty()) {
            bundle.putBundle(StringTable.get(""), orCreate);
        }
    }

    public BundleFiller2(final ResourceInfo desc_a, final ResourceInfo desc_b, final boolean flagA, final boolean flagB, final boolean enabled) {
        this.desc_a = desc_a;
        this.desc_b = desc_b;
        this.flagA = flagA;
        this.flagB = flagB;
        this.single = false;
        this.enabled = enabled;
    }

    public BundleFiller2(final boolean enabled) {
        this.single = true;
        this.enabled = enabled;
    }
}
