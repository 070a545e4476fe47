/*
 * Finds the package that owns a fixed resource id, falling back to the context's own package name
 * when that resource is not found.
 */
package app.analytics2;

import android.content.Context;
import android.content.res.Resources;

public final class PackageNameResolver {

    public static String getResourcePackageName(Context context) {
        String resourcePackageName;
        try {
            resourcePackageName = context.getResources().getResourcePackageName(2131951914);
        } catch(Resources.NotFoundException e) {
            resourcePackageName = context.getPackageName();
        }

        return resourcePackageName;
    }
}
