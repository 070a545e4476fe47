/*
 * Answers a web view's question about which intents the device can open. The handler reads a JSON
 * string from the params map. For each entry of its array, it either parses a serialized intent
 * URI or builds an intent from separate fields, then asks the package manager whether an activity
 * resolves it. Each answer is stored as true or false under the entry's id. The result goes back
 * through EventSink.dispatchJson, and if the blob or its array fails to parse, an empty object is
 * sent instead.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzt;

import java.net.URISyntaxException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CanOpenUrlHandler implements GmsgListener {
    public static final CanOpenUrlHandler INSTANCE = new CanOpenUrlHandler();

    @Override
    // app.ads.GmsgListener
    public final void handle(Object target, Map params) {
        // The target must be an AdWebView that also implements EventSink, because every reply path
        // casts it that way.
        AdWebView webView = (AdWebView) target;
        // Unused read of the shared rewriter; it makes sure its class is loaded.
        UrlRewriter urlRewriter = UrlUtils.urlRewriter;
        PackageManager pm = webView.getContext().getPackageManager();

        String jsonBlob = (String) params.get(StringDecoder.decode(""));

        JSONObject payload;
        try {
            payload = new JSONObject(jsonBlob);
        } catch (JSONException e) {
            ((EventSink) webView).dispatchJson(StringDecoder.decode(""), new JSONObject());
            return;
        }

        JSONArray items;
        try {
            items = payload.getJSONArray(StringDecoder.decode(""));
        } catch (JSONException e) {
            ((EventSink) webView).dispatchJson(StringDecoder.decode(""), new JSONObject());
            return;
        }

        JSONObject output = new JSONObject();
        
        // A malformed entry is logged and skipped, so the other entries still get answers.
        for (int i = 0; i < items.length(); i++) {
            JSONObject item;
            try {
                item = items.getJSONObject(i);
            } catch (JSONException ex) {
                LogUtil.errorWithCause(StringDecoder.decode(""), ex);
                continue;
            }
            
            String uid = item.optString(StringDecoder.decode(""));
            String scheme = item.optString(StringDecoder.decode(""));
            String act = item.optString(StringDecoder.decode(""));
            String mimeType = item.optString(StringDecoder.decode(""));
            String pkg = item.optString(StringDecoder.decode(""));
            String cls = item.optString(StringDecoder.decode(""));
            String serializedIntent = item.optString(StringDecoder.decode(""));
            
            Intent launchIntent = null;
            if (!TextUtils.isEmpty(serializedIntent)) {
                try {
                    // A bad URI is logged and leaves launchIntent null, so the intent is then
                    // built from the separate fields.
                    launchIntent = Intent.parseUri(serializedIntent, 0);
                } catch (URISyntaxException uriEx) {
                    LogUtil.errorWithCause(StringDecoder.decode("") + serializedIntent, uriEx);
                }
            }

            if (launchIntent == null) {
                launchIntent = new Intent();
                if (!TextUtils.isEmpty(scheme)) {
                    launchIntent.setData(Uri.parse(scheme));
                }
                if (!TextUtils.isEmpty(act)) {
                    launchIntent.setAction(act);
                }
                if (!TextUtils.isEmpty(mimeType)) {
                    launchIntent.setType(mimeType);
                }
                if (!TextUtils.isEmpty(pkg)) {
                    launchIntent.setPackage(pkg);
                }
                if (!TextUtils.isEmpty(cls)) {
                    // Limit 2 yields at most two parts; the component is set only when the
                    // separator occurs, giving package and class. A value without the separator
                    // leaves the component unset.
                    String[] fragments = cls.split(StringDecoder.decode(""), 2);
                    if (fragments.length == 2) {
                        launchIntent.setComponent(new ComponentName(fragments[0], fragments[1]));
                    }
                }
            }
            
            ResolveInfo res = null;
            try {
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
                // default category count.
                res = pm.resolveActivity(launchIntent, 65536);
            } catch (NullPointerException npe) {
                // After a NullPointerException, res stays null and this entry is answered false.
                zzt.zzo().reportException(npe, launchIntent.toString());
            }
            
            try {
                // If two entries share an id, the later answer replaces the earlier one.
                output.put(uid, res != null);
            } catch (JSONException jsonEx) {
                LogUtil.errorWithCause(StringDecoder.decode(""), jsonEx);
            }
        }
        
        ((EventSink) webView).dispatchJson(StringDecoder.decode(""), output);
    }
}
