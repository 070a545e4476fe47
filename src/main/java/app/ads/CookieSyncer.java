/*
 * Applies a map of values to the WebView cookie store for one URL, which is read from the ad
 * flags. When the key checked first holds a non-null value, each cookie currently set for that URL
 * has its name, joined with a suffix from the flags, set again for that URL. Otherwise a non-empty
 * string from the map is set as a cookie for that URL. Nothing happens when no CookieManager was
 * obtained.
 */
package app.ads;

import app.strings.StringTable;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CookieSyncer implements MapConsumer {
    public final CookieManager cookieManager;

    public CookieSyncer(Context context) {
        // This may be null; accept checks for that and returns at once.
        this.cookieManager = zzt.zzq().zzb(context);
    }

    @Override
    public final void accept(Map map) {
        if (this.cookieManager == null) {
            return;
        }
        // The map must be a HashMap, or this cast throws ClassCastException.
        HashMap hashMap = (HashMap) map;
        if (hashMap.get(StringTable.BarcodeHelper.decode("")) != null) {
            String str = (String)zzba.zzc().SXt7(AdFlags.COOKIE_URL);
            String cookiesString = this.cookieManager.getCookie(str);
            if (cookiesString != null) {
                // The cookie header is split on ';' into one string per cookie, and the pieces are
                // gathered into an unmodifiable list.
                MediationCallbackAdapter splitter = MediationCallbackAdapter.create(new CharSeparator(';'));
                Iterator iterator = ((SplitStrategy) splitter.strategy).iterator(splitter, cookiesString);
                ArrayList<String> cookieStrings = new ArrayList<>();
                while (iterator.hasNext()) cookieStrings.add((String) iterator.next());
                List<String> cookieList = Collections.unmodifiableList(cookieStrings);
                for (int i = 0; i < cookieList.size(); i++) {
                    String cookie = cookieList.get(i);
                    // Each cookie is split on '=' and only its first segment is used. For "id=42"
                    // the value set is "id" followed by the suffix.
                    Iterator<String> iterator2 = ((SplitResult)MediationCallbackAdapter.create((CharSeparator)new CharSeparator('=')).iterateSegments((CharSequence)cookie)).iterator();
                    Objects.requireNonNull((Object)iterator2);
                    // A cookie that yields no segment throws here instead of setting a cookie with
                    // no name.
                    if (!iterator2.hasNext()) throw new IndexOutOfBoundsException(Messages.Concat.build("", new StringBuilder(), 0, ""));
                    String name = iterator2.next();
                    this.cookieManager.setCookie(str, String.valueOf(name).concat(String.valueOf((String)zzba.zzc().SXt7(AdFlags.COOKIE_RESET_SUFFIX))));
                }
            }
        } else {
            // A null or empty string is ignored, so no blank cookie is ever set.
            String cookie = (String)hashMap.get(StringTable.BarcodeHelper.decode(""));
            if (TextUtils.isEmpty((CharSequence)cookie)) {
                return;
            }
            CookieManager cookieManager = this.cookieManager;
            String str = (String)zzba.zzc().SXt7(AdFlags.COOKIE_URL);
            cookieManager.setCookie(str, cookie);
        }
    }
}
