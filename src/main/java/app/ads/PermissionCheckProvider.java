/*
 * A provider with code 2 whose future depends on permissionFlag. When the flag is true, it checks
 * a permission for the stored context and wraps the result in a BundleStringSetter. When the flag
 * is false, the future carries null.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

public final class PermissionCheckProvider implements ResultProvider2 {
    public final Context context;

    public PermissionCheckProvider(Context context) {
        this.context = context;
    }

    @Override
    public final int getCode() {
        return 2;
    }

    @Override
    public final ExecutableFuture getResult() {
        BooleanFlag2 permissionFlag = AdConfig4.permissionFlag;
        if (((Boolean) zzba.zzc().SXt7(permissionFlag)).booleanValue()) {
            // checkPermission returns 0 (PERMISSION_GRANTED) only when the permission is granted,
            // so hasPermission is true in that case alone.
            boolean hasPermission = ColorResolver.Permissions.checkPermission(this.context, Strings.StringDecoder.decode("")) == 0;
            return com.google.android.gms.internal.ads.cTy_2.ObtS3B(new BundleStringSetter(hasPermission));
        }
        // With the flag off, the value is null rather than a setter, so consumers must handle
        // null.
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
    }
}
