/*
 * Loads a dynamite module by a fixed name. loadModuleObject instantiates a named class from it and
 * passes the result through a caller function, while loadContext returns a Context field of the
 * module. Every failure surfaces as zzbzd.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.ads.zzbzd;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ModuleLoader2 {
    public static Object loadModuleObject(Context context, String str, ModuleFunction function) throws zzbzd {
        DynamiteModule loadedModule;
        try {
            loadedModule = DynamiteModule.load(context, DynamiteModule.A, StringDecoder.decode(""));
        } catch (Exception e) {
            // a failed load ends up wrapped twice
            throw new zzbzd(new zzbzd(e));
        }

        try {
            // Exceptions from instantiation and from the function itself are both wrapped once in
            // zzbzd.
            return function.apply(loadedModule.instantiate(str));
        } catch (Exception e) {
            throw new zzbzd(e);
        }
    }

    public static Context loadContext(Context context) throws zzbzd {
        DynamiteModule loadedModule;
        try {
            loadedModule = DynamiteModule.load(context, DynamiteModule.A, StringDecoder.decode(""));
        } catch (Exception e) {
            throw new zzbzd(e);
        }
        return loadedModule.SXt7;
    }
}
