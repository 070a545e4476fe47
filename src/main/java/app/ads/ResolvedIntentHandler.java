package app.ads;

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
        String str = (String) map.get(app.ads.StringDecoder.decode(""));
        if (TextUtils.isEmpty(str)) {
            LogUtil.warn(app.ads.StringDecoder.decode(""));
            return;
        }
        String[] split = str.split(app.ads.StringDecoder.decode(""));
        HashMap hashMap = new HashMap();
        PackageManager packageManager = host.getContext().getPackageManager();
        for (String str2 : split) {
            String[] split2 = str2.split(app.ads.StringDecoder.decode(""), 2);
            String trim = split2[0].trim();
            String trim2 = split2.length > 1 ? split2[1].trim() : app.ads.StringDecoder.decode("");
            if (packageManager.resolveActivity(new Intent(trim2, Uri.parse(trim)), 65536) != null) {
                bool = Boolean.TRUE;
            } else {
                bool = Boolean.FALSE;
            }
            hashMap.put(str2, bool);
            zze.zza(app.ads.StringDecoder.decode("") + str2 + app.ads.StringDecoder.decode("") + bool);
        }
        ((EventSink) host).dispatchMap(app.ads.StringDecoder.decode(""), hashMap);
    }
}
