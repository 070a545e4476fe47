/*
 * Splits a component name into a package and a class and wraps them in a PreferenceKey. It returns
 * null for any input it cannot turn into two non-empty parts.
 */
package app.consent;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper.StringDecoder;
import app.pool.PreferenceKey;

public final class ComponentNameParser {
    @Nullable
    public static PreferenceKey
    parseComponent(
            Context context,
            String componentName
    ) {
        if (TextUtils.isEmpty(componentName)) {
            return null;
        }

        // The limit of -1 keeps trailing empty pieces. An input ending in the separator therefore
        // yields two parts with an empty class, and the check below rejects it.
        String[] parts = componentName.split(StringDecoder.decode(""), -1);
        String pkg;
        String cls;
        // With no separator, the app's own package name plus a decoded suffix becomes the package.
        // Three or more parts return null.
        if (parts.length == 1) {
            pkg = String.valueOf(context.getPackageName());
            cls = parts[0];
            pkg = pkg.concat(StringDecoder.decode(""));
        } else if (parts.length == 2) {
            pkg = parts[0];
            cls = parts[1];
        } else {
            return null;
        }

        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(cls)) {
            return null;
        }
        return new PreferenceKey(pkg, cls);
    }
}
