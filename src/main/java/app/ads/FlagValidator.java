package app.ads;

import com.google.android.gms.internal.ads.zzawo;

/**
 * Integer filter shared through the single INSTANCE.
 */
public final class FlagValidator implements IntFilter {
    public static final FlagValidator INSTANCE = new FlagValidator();

    @Override
    public final boolean accepts(int i) {
        zzawo zzawoVar = zzawo.B;
        switch (i) {
            case 0:
                zzawoVar = zzawo.B;
                break;
            case 1:
                zzawoVar = zzawo.W;
                break;
            case 2:
                zzawoVar = zzawo.E;
                break;
            case 3:
                zzawoVar = zzawo.LNgb1;
                break;
            case 4:
                zzawoVar = zzawo.z;
                break;
            case 5:
                zzawoVar = zzawo.cTy;
                break;
            case 6:
                zzawoVar = zzawo.vKavjh;
                break;
            case 7:
                zzawoVar = zzawo.d5;
                break;
            case 8:
                zzawoVar = zzawo.cdhwz;
                break;
            case 9:
                zzawoVar = zzawo.t;
                break;
            case 10:
                zzawoVar = zzawo.PTlg4;
                break;
            case 11:
                zzawoVar = zzawo.Sl7VsS;
                break;
            default:
                zzawoVar = null;
                break;
        }
        return zzawoVar != null;
    }
}
