/*
 * Message handler whose behavior is fixed by the mode passed at construction. Mode 0 sends the ad
 * view's position in its window and the display's width and height in pixels back to the view as a
 * map, then logs a warning. Any other mode sets or clears a flag on the view, depending on which
 * keys the incoming map contains.
 */
package app.ads;

import app.strings.StringTable;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.Map;

public final class WindowInfoHandler implements GmsgListener {
    public final int mode;

    @Override
    public final void handle(Object obj, Map map) {
        switch (this.mode) {
            case 0:
                AdView2 adView = (AdView2) obj;
                WindowManager windowManager = (WindowManager) adView.getContext().getSystemService(StringTable.Decoder.decode(""));
                zzt.zzp();
                View view = (View) adView;
                DisplayMetrics metrics = zzs.zzq(windowManager);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                int[] location = new int[2];
                HashMap hashMap = new HashMap();
                // Fills location with the view's x and then y offset within its window.
                view.getLocationInWindow(location);
                hashMap.put(StringTable.Decoder.decode(""), Integer.valueOf(location[0]));
                hashMap.put(StringTable.Decoder.decode(""), Integer.valueOf(location[1]));
                hashMap.put(StringTable.Decoder.decode(""), Integer.valueOf(width));
                hashMap.put(StringTable.Decoder.decode(""), Integer.valueOf(height));
                adView.dispatchMap(StringTable.Decoder.decode(""), hashMap);
                AdLogger.warn(StringTable.Decoder.decode(""));
                return;
            default:
                AdView2 targetView = (AdView2) obj;
                // When both keys are present the second check runs last, so the flag ends up
                // false; with neither key, the flag is left unchanged.
                if (map.keySet().contains(StringTable.Decoder.decode(""))) {
                    targetView.updateFlag(true);
                }
                if (map.keySet().contains(StringTable.Decoder.decode(""))) {
                    targetView.updateFlag(false);
                    return;
                }
                return;
        }
    }

    public WindowInfoHandler(int i) {
        this.mode = i;
    }
}
