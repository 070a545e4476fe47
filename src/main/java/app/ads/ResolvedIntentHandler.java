/*
 * Handles a host message whose map value lists several entries. For each entry it builds an Intent
 * from an action and a URI and asks the PackageManager whether an activity resolves it. It logs
 * each answer and sends all results back to the host as one map through dispatchMap. A missing or
 * empty value only logs a warning.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Map;

public final class ResolvedIntentHandler implements GmsgListener {
    public static final ResolvedIntentHandler INSTANCE = new ResolvedIntentHandler();

    @Override
    public final void handle(Object obj, Map map) {
        Boolean bool;
        AdViewHost host = (AdViewHost) obj;
        UrlRewriter rewriter = UrlUtils.urlRewriter;
        String str = (String) map.get(StringDecoder.decode(""));
        if (TextUtils.isEmpty(str)) {
            LogUtil.warn(StringDecoder.decode(""));
            return;
        }
        String[] split = str.split(StringDecoder.decode(""));
        HashMap hashMap = new HashMap();
        PackageManager packageManager = host.getContext().getPackageManager();
        for (String str2 : split) {
            // Each entry is split at most once: the first part becomes the URI and the rest, when
            // present, the action. An entry with no second part uses a fallback action.
            String[] split2 = str2.split(StringDecoder.decode(""), 2);
            String trim = split2[0].trim();
            String trim2 = split2.length > 1 ? split2[1].trim() : StringDecoder.decode("");
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
            // default category count as resolved.
            if (packageManager.resolveActivity(new Intent(trim2, Uri.parse(trim)), 65536) != null) {
                bool = Boolean.TRUE;
            } else {
                bool = Boolean.FALSE;
            }
            // Results are keyed by the untrimmed entry, so repeated entries collapse into one key
            // holding the last result.
            hashMap.put(str2, bool);
            zze.zza(StringDecoder.decode("") + str2 + StringDecoder.decode("") + bool);
        }
        ((EventSink) host).dispatchMap(StringDecoder.decode(""), hashMap);
    }
}
