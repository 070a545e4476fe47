/*
 * Base class for link-following classes: it records the target view size, fetches a URL body
 * through the shared request client, and reports failures. resolveUrl charges each call against a
 * per-instance limit before doing anything else, so repeated calls on one instance stop returning
 * bodies once that limit is reached. A failed fetch sends an error report and, when trackers are
 * given, an error event to them.
 */
package com.bytedance.sdk.openadsdk.core.tracking.listener;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.f.cache.UrlRequest;
import com.bytedance.sdk.openadsdk.common.ImageLoader;
import com.bytedance.sdk.openadsdk.core.omid.AdData;
import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.report.EventReporter;

import java.util.List;

import org.json.JSONObject;

public abstract class UrlRedirector {
    public static class RedirectSize {
        public boolean clickable;
        public int height;
        public int width;
    }

    public final Context appContext;
    public int redirectCount;
    public RedirectSize lastResult;
    public int widthDp = 0;
    public double aspectRatio = 0.0;
    public int hops;

    public UrlRedirector(Context context, int width, int height)
    {
        // The ratio is set only when both sides are positive, which avoids division by zero. For
        // example, 640 by 480 gives about 1.333; otherwise it stays 0.0.
        if (height > 0 && width > 0)
        {
            double w = width;
            aspectRatio = w / (double)height;
        }
        float density = ScreenUtils.getDensity(context);
        // Converts pixels to density-independent units, truncating: 1080 pixels at density 2.75
        // gives 392.
        if (density != 0.0f && width > 0)
        {
            widthDp = (int)((float)width / density);
        }
        // Only the application context is kept, not the one passed in.
        appContext = context.getApplicationContext();
    }

    public void reportError(Exception exception, int code)
    {
        try
        {
            JSONObject json = new JSONObject();
            // If the message is null, JSONObject.put removes the key instead of storing a value.
            json.put(StringDecoder.decode(""), exception.getMessage());
            json.put(StringDecoder.decode(""), code);
            EventReporter.getInstance().reportJsonObject(StringDecoder.decode(""), json);
        }
        catch (Exception ignored) { }
    }

    public abstract AdData resolveLink(String url, List<EventDispatcher> trackers);

    public String resolveUrl(String url, List<EventDispatcher> trackers)
    {
        // at most five requests are made per instance
        int count = redirectCount;
        if (count >= 5)
            return null;
        // The slot is used up before the null check, so a null url still counts toward the limit.
        redirectCount = count + 1;
        if (url == null)
            return null;
        String body = null;
        try
        {
            UrlRequest request = ImageLoader.getInstance().getRequestClient().getCache();
            request.setUrl(url);
            NetResponse response = request.execute();
            body = response.getBody();
            response.close();
        }
        catch (Exception exception)
        {
            reportError(exception, 0);
            // trackers must be non-null here. An empty list skips the dispatch, and body stays
            // null, so the method returns null on failure.
            if (!trackers.isEmpty()) {
                EventDispatcher.dispatch(trackers, EventListener.ERROR, -1L, null);
            }
        }
        return body;
    }

    public boolean isBelowLimit(@Nullable String string) {
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        try {
            // Empty, null or non-numeric input counts as below the limit. For example, "1" gives
            // true and "2" gives false.
            return Integer.parseInt(string) < 2;
        } catch (NumberFormatException ignored) {
        }
        return true;
    }

}
