/*
 * Checks whether this app's activity is the system default handler for one intent built from two
 * decoded strings; the four nullable callback fields play no part in that check.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class DefaultHandlerChecker {
    @Nullable
    public CallbackTypes.Primary primaryCallback;
    @Nullable
    public ResultCallback6 secondaryCallback;
    @Nullable
    public CallbackTypes.Tertiary tertiaryCallback;
    @Nullable
    public ResultHandler resultCallback;

    public static boolean isSelfDefaultHandler(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        String str = Strings.StringDecoder.lookup("");
        String str2 = Strings.StringDecoder.lookup("");
        Uri parse = Uri.parse(str);
        Intent intent = new Intent(str2, parse);
        // Flag 0 returns the activity the system would launch, and 65536 is
        // PackageManager.MATCH_DEFAULT_ONLY, which limits candidates to activities in the default
        // category.
        ResolveInfo defaultInfo = packageManager.resolveActivity(intent, 0);
        List<ResolveInfo> candidates = packageManager.queryIntentActivities(intent, 65536);
        if (candidates == null || defaultInfo == null) {
            return false;
        }
        for (int i = 0; i < candidates.size(); i++) {
            ResolveInfo resolveInfo = candidates.get(i);
            // If the resolved activity is not among the candidates, as with a chooser shown when
            // no default is set, the loop ends and false is returned; a match by class name then
            // compares its package with this context's.
            if (defaultInfo.activityInfo.name.equals(resolveInfo.activityInfo.name)) {
                return defaultInfo.activityInfo.packageName.equals(ByteUtil.getPackageName(context));
            }
        }
        return false;
    }
}
