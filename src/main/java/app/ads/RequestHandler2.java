/*
 * Handles a message for an ad view host, carried as a string map. One key asks the registry to
 * dispatch for the host. Otherwise the handler either starts a new JsLoadTask for a given URL or
 * reuses the loader of the task already registered for the host, then forwards optional integer
 * parameters to that loader. Numeric values go through parseIntParam, which turns absent or
 * malformed values into null, so each value is applied only when present. Duplicate starts are
 * rejected with a warning, as are hosts without an ad config.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.Map;

import logging.ErrorLogger;
import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestHandler2 implements GmsgListener {
    @Nullable
    public static final Integer parseIntParam(Map map, String key) {
        // An absent key returns null without logging. A present but non-numeric value such as
        // "12px" is logged with its key and returns null rather than throwing. A null value also
        // reaches the catch, because Integer.parseInt(null) throws NumberFormatException.
        if (!map.containsKey(key)) {
            return null;
        }
        try {
            return Integer.parseInt((String) map.get(key));
        } catch (NumberFormatException e) {
            String str3 = (String) map.get(key);
            LogUtil.warn(StringDecoder.decode("") + key + StringDecoder.decode("") + str3);
            return null;
        }
    }

    @Override
    public final void handle(Object obj, Map map) {
        AdViewHost host = (AdViewHost) obj;
        // Logging runs only when LogUtil.isLoggable(3) holds. One key is removed from the logged
        // JSON copy, and the map itself stays untouched.
        if (LogUtil.isLoggable(3)) {
            JSONObject jSONObject = new JSONObject(map);
            jSONObject.remove(StringDecoder.decode(""));
            String jSONObject2 = jSONObject.toString();
            LogUtil.debug(StringDecoder.decode("").concat(jSONObject2));
        }
        String str = StringDecoder.decode("");
        ListenerRegistry registry = zzt.zzy();
        if (map.containsKey(str)) {
            // If the registry reports no dispatch for this host, a warning is logged and nothing
            // else happens.
            if (!registry.dispatch(host)) {
                LogUtil.warn(StringDecoder.decode(""));
                return;
            }
        } else {
            String str2 = (String) map.get(StringDecoder.decode(""));
            Map map2 = map;
            Integer parseIntParam = parseIntParam(map2, StringDecoder.decode(""));
            Integer parseIntParam2 = parseIntParam(map2, StringDecoder.decode(""));
            Integer parseIntParam3 = parseIntParam(map2, StringDecoder.decode(""));
            AdConfig adConfig = new AdConfig((String) map2.get(StringDecoder.decode("")));
            boolean isAutomaticCloseEnabled = adConfig.flagD;
            WeakAdapterBase weakAdapterBase;
            if (str2 != null) {
                // The URL list defaults to the single URL. A JSON array under another key replaces
                // it, so ["a","b"] gives two URLs. Unparseable JSON is logged and falls back to
                // the single URL.
                String[] strArr = {str2};
                String str3 = (String) map2.get(StringDecoder.decode(""));
                if (str3 != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(str3);
                        String[] strArr2 = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            strArr2[i] = jsonArray.getString(i);
                        }
                        strArr = strArr2;
                    } catch (JSONException e) {
                        ErrorLogger.log("", str3);
                        strArr = null;
                    }
                }
                if (strArr == null) {
                    strArr = new String[]{str2};
                }
                JsLoadTask jsLoadTask = null;
                // With flagD set, an existing task blocks only when it has the same host and the
                // same URL. Otherwise any task already found for the host blocks a new one.
                if (isAutomaticCloseEnabled) {
                    Iterator<JsLoadTask> it = registry.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        JsLoadTask next = it.next();
                        if (next.host == host && str2.equals(next.url)) {
                            jsLoadTask = next;
                            break;
                        }
                    }
                } else {
                    jsLoadTask = registry.find(host);
                }
                if (jsLoadTask != null) {
                    LogUtil.warn(StringDecoder.decode(""));
                    return;
                } else if (host.getAdConfig() == null) {
                    LogUtil.warn(StringDecoder.decode(""));
                    return;
                } else {
                    // A missing value counts as 0, which selects the CacheDownloader branch below.
                    Integer parseIntParam4 = parseIntParam(map2, StringDecoder.decode(""));
                    if (parseIntParam4 == null) {
                        parseIntParam4 = 0;
                    }
                    if (parseIntParam != null) {
                        host.setVideoWidth(parseIntParam);
                    }
                    if (parseIntParam2 != null) {
                        host.setVideoHeight(parseIntParam2);
                    }
                    if (parseIntParam3 != null) {
                        // The third size value only needs to be present, because its number is
                        // discarded before updateVideoSize is called.
                        parseIntParam3.intValue();
                        host.updateVideoSize();
                    }
                    AdOptionsHolder adOptionsHolder = host.getAdConfig().options;
                    if (parseIntParam4.intValue() > 0) {
                        // nextInt is compared against two bounds: below threshold picks
                        // UrlPreloader, below maxAttempts picks PartialUrlPreloader, and anything
                        // else picks NoOpUrlLoader. For example, threshold 30, maxAttempts 60 and
                        // value 45 give PartialUrlPreloader.
                        int nextInt = AdCounters.nextInt();
                        if (nextInt < adConfig.threshold) {
                            weakAdapterBase = new UrlPreloader((AdViewHost) host, adConfig);
                        } else if (nextInt < adConfig.maxAttempts) {
                            weakAdapterBase = new PartialUrlPreloader((AdViewHost) host, adConfig);
                        } else {
                            weakAdapterBase = new NoOpUrlLoader((AdViewHost) host);
                        }
                    } else {
                        weakAdapterBase = new CacheDownloader((AdViewHost) host);
                    }
                    // The new task is executed right away, and its loader stays in weakAdapterBase
                    // for the forwarding steps below.
                    new JsLoadTask((AdViewHost) host, weakAdapterBase, str2, strArr).execute();
                }
            } else {
                // Without a URL the message can only update an existing task, so a host with no
                // registered task gets a warning and is ignored.
                JsLoadTask find = registry.find(host);
                if (find == null) {
                    LogUtil.warn(StringDecoder.decode(""));
                    return;
                }
                weakAdapterBase = find.jsLoader;
            }
            // Each of the four trailing values is forwarded to the chosen loader only when present
            // and numeric. They are independent, so any subset may be applied in one message.
            Integer parseIntParam5 = parseIntParam(map2, StringDecoder.decode(""));
            if (parseIntParam5 != null) {
                weakAdapterBase.onStatus(parseIntParam5);
            }
            Integer parseIntParam6 = parseIntParam(map2, StringDecoder.decode(""));
            if (parseIntParam6 != null) {
                weakAdapterBase.onErrorCode(parseIntParam6);
            }
            Integer parseIntParam7 = parseIntParam(map2, StringDecoder.decode(""));
            if (parseIntParam7 != null) {
                weakAdapterBase.onFlag(parseIntParam7);
            }
            Integer parseIntParam8 = parseIntParam(map2, StringDecoder.decode(""));
            if (parseIntParam8 != null) {
                weakAdapterBase.onThreshold(parseIntParam8);
            }
        }
    }
}
