/*
 * Holds static lookup tables that map ordinals of zzgkx and zzgme constants to small case numbers
 * from 1 to 4, which switch statements elsewhere can use. A slot left at 0 means the constant is
 * not mapped.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgme;

public final class EnumSwitchMaps {

    public static final int[] zzgkxOrdinals = new int[zzgkx.values().length];
    public static final int[] zzgmeOrdinals;

    static {
        try {
            zzgkxOrdinals[zzgkx.W.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzgkxOrdinals[zzgkx.E.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // The second table is sized only after the first table's entries are filled.
        zzgmeOrdinals = new int[zzgme.values().length];
        try {
            zzgmeOrdinals[zzgme.W.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzgmeOrdinals[zzgme.E.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzgmeOrdinals[zzgme.LNgb1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            zzgmeOrdinals[zzgme.z.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
