/*
 * Handles a message from an AdWebView by building popup window parameters from the message map and
 * passing them, with the view, to zzt.zzj().zzj. A missing or empty required entry is logged and
 * ends the call; otherwise gravity, offset ratio and an optional label are taken from the map or
 * set to defaults. The host view's window token is required.
 */
package app.ads;

import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class PopupPlacementHandler implements GmsgListener {
    @Override
    public final void handle(Object view, Map map) {
        AdWebView adWebView = (AdWebView)view;

        String paramKey = StringDecoder.decode("");
        if (TextUtils.isEmpty((CharSequence)map.get(paramKey))) {
            zze.zza(StringDecoder.decode(""));
            return;
        }

        paramKey = StringDecoder.decode("");
        String text = (String)map.get(paramKey);

        PopupLayoutParams windowParams = new PopupLayoutParams();

        // These starting values are always replaced below by the gravity and offset ratio chosen
        // from the map.
        windowParams.setGravity(8388691);
        windowParams.setOffsetRatio(-1f);

        // Sets bits 8 and 1 of the flag byte; bit 0x10 is added below.
        windowParams.flags = (byte)(windowParams.flags | 8);
        int newFlags = windowParams.flags | 1;
        windowParams.flags = (byte)newFlags;

        windowParams.text = text;
        windowParams.width = adWebView.getWidth();
        windowParams.flags |= 0x10;

        AdWebView hostView = adWebView;
        View rootView = hostView.getView();
        IBinder token = rootView.getWindowToken();

        // A view that is not attached to a window has no token, and this throws before the params
        // are built.
        if (token == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        windowParams.windowToken = token;

        // Both position entries must be present; otherwise gravity 81 (Gravity.BOTTOM |
        // CENTER_HORIZONTAL) is used.
        if (!map.containsKey(StringDecoder.decode("")) ||
            !map.containsKey(StringDecoder.decode(""))) {
            windowParams.setGravity(81);
        } else {
            String xStr = (String)map.get(StringDecoder.decode(""));
            // Non-numeric values throw NumberFormatException, which this method does not catch.
            int x = Integer.parseInt(xStr);

            String yStr = (String)map.get(StringDecoder.decode(""));
            int y = Integer.parseInt(yStr);

            // The two parsed values are OR-ed into one gravity, for example 48 | 3 gives 51.
            int mixedGravity = x | y;
            windowParams.setGravity(mixedGravity);
        }

        if (map.containsKey(StringDecoder.decode(""))) {
            String ratioStr = (String)map.get(StringDecoder.decode(""));
            float ratio = Float.parseFloat(ratioStr);
            windowParams.setOffsetRatio(ratio);
        } else {
            // Without a ratio entry the offset ratio defaults to 0.02.
            windowParams.setOffsetRatio(0.02f);
        }

        if (map.containsKey(StringDecoder.decode(""))) {
            windowParams.label = (String)map.get(StringDecoder.decode(""));
        }

        try {
            zzt.zzj().zzj((AdWebView)view,windowParams.build());
        } catch (NullPointerException npe) {
            String key = StringDecoder.decode("");
            zzt.zzo().SQ((Throwable)npe, key);
            zze.zza(StringDecoder.decode(""));
        }
    }
}
