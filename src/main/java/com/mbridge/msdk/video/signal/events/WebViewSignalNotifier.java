/*
 * Forwards video playback signals to a WebView as events. Each override first runs the superclass
 * handling, then builds a small payload, Base64-encodes its bytes with flag 2 (NO_WRAP, so no line
 * breaks) and fires it at the held WebView through the shared EventDispatcher. Most overrides wrap
 * a JSON object; notifyObject encodes a String argument directly and has no try block. Elsewhere,
 * failures while building or sending are caught and swallowed.
 */
package com.mbridge.msdk.video.signal.events;

import app.datamatrix.BarcodeHelper;

import android.util.Base64;
import android.webkit.WebView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.EventDispatcher;
import com.mbridge.msdk.video.module.MBridgeVideoView;

import org.json.JSONObject;

public final class WebViewSignalNotifier extends LogSignalListener {
    /**
     * The target of every event, passed to the dispatcher as is, without a null check.
     */
    private WebView webView;

    public WebViewSignalNotifier(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void notifyStatus(int status) {
        super.notifyStatus(status);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BarcodeHelper.decode(""), status);
            String encode = Base64.encodeToString(jsonObject.toString().getBytes(), 2);
            EventDispatcher.getInstance().fireEvent(this.webView, BarcodeHelper.decode(""), encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void notifyStatusWithMessage(int status, String msg) {
        super.notifyStatusWithMessage(status, msg);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BarcodeHelper.decode(""), status);
            jsonObject.put(BarcodeHelper.decode(""), msg);
            String encode = Base64.encodeToString(jsonObject.toString().getBytes(), 2);
            EventDispatcher.getInstance().fireEvent(this.webView, BarcodeHelper.decode(""), encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void notifyProgress(MBridgeVideoView.ProgressInfo progressInfo) {
        super.notifyProgress(progressInfo);
        try {
            JSONObject jSONObject = new JSONObject();
            // The ratio is sent as a formatted string, while the raw times are sent as strings of
            // their integers.
            jSONObject.put(BarcodeHelper.decode(""), calculateRatio(progressInfo.currentTime, progressInfo.duration));
            jSONObject.put(BarcodeHelper.decode(""), String.valueOf(progressInfo.currentTime));
            jSONObject.put(BarcodeHelper.decode(""), String.valueOf(progressInfo.duration));
            String encode = Base64.encodeToString(jSONObject.toString().getBytes(), 2);
            EventDispatcher.getInstance().fireEvent(this.webView, BarcodeHelper.decode(""), encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides in float, so a current time of 15 against a duration of 60 gives 0.25 before
     * AdUtils.formatNumber formats it. A zero duration skips the division and yields the string 0.
     */
    private String calculateRatio(int currentTime, int duration) {
        if (duration != 0) {
            double rate = (double) (((float) currentTime) / ((float) duration));
            try {
                return "" + AdUtils.formatNumber(Double.valueOf(rate));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return "" + duration;
    }

    @Override
    public final void notifyObject(Object obj) {
        super.notifyObject(obj);
        // Only String arguments are encoded, and they are sent as they are rather than wrapped in
        // JSON. Null or any other type sends an empty payload.
        String encode = (obj == null || !(obj instanceof String)) ? "" : Base64.encodeToString(obj.toString().getBytes(), 2);
        EventDispatcher.getInstance().fireEvent(this.webView, BarcodeHelper.decode(""), encode);
    }

    @Override
    public final void notifyPlayState(int i, int i2, int i3, int i4) {
        super.notifyPlayState(i, i2, i3, i4);
        try {
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            // Four labels are possible. When i equals 2, one label is used for i2 equal to 1 and
            // another otherwise; for any other i, one label is used for i2 equal to 2 and another
            // otherwise.
            String state = i == 2 ? i2 != 1 ? BarcodeHelper.decode("") : BarcodeHelper.decode("") : i2 == 2 ? BarcodeHelper.decode("") : BarcodeHelper.decode("");
            jSONObject2.put(BarcodeHelper.decode(""), state);
            jSONObject2.put(BarcodeHelper.decode(""), i3);
            jSONObject2.put(BarcodeHelper.decode(""), i4);
            jSONObject.put(BarcodeHelper.decode(""), jSONObject2);
            // Unlike the other events, the state fields are nested one level down inside an outer
            // object.
            EventDispatcher.getInstance().fireEvent(this.webView, BarcodeHelper.decode(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            // Errors are printed only when the DEBUG flag is set.
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
