/*
 * Tracks whether a view currently counts as visible, storing uptime-millisecond timestamps where
 * -1 means unset. Each updateVisibility call moves currentTime into previousTime and saves the
 * last visibleSince. It sets visibleSince to now when the view covers at least half the display,
 * or when a zero-sized view passes a reflective check. Otherwise visibleSince is reset to -1.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class ViewportTracker {
    public long firstSeenTime = -1;
    public long lastVisibleTime = -1;
    public long currentTime = -1;
    public long previousTime = -1;
    public long visibleSince = -1;
    public long visibleSinceSaved = -1;
    public long hiddenSince = -1;
    public long lastHiddenTime = -1;

    public final void updateVisibility(Context context, View rootView) {
            previousTime = currentTime;
            // uptimeMillis stops during deep sleep, so gaps between calls measure awake time only.
            currentTime = SystemClock.uptimeMillis();

            if (visibleSince != -1) {
                // The previous visible-since value is saved before the update, so it survives the
                // reset to -1 at the end.
                visibleSinceSaved = visibleSince;
            }

            WindowManager windowMgr = (WindowManager) context.getSystemService(Strings.StringDecoder.decode(""));
            Display display = windowMgr.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            try {
                // getRealMetrics reports the full display size; the catch falls back to getMetrics
                // where that method does not exist.
                display.getRealMetrics(displayMetrics);
            } catch (NoSuchMethodError e) {
                display.getMetrics(displayMetrics);
            }

            int screenArea = displayMetrics.widthPixels * displayMetrics.heightPixels;
            if (rootView != null) {
                // Compute viewport-clipped dimensions of the view.
                int viewportWidth = Math.min(rootView.getWidth(), displayMetrics.widthPixels);
                int viewportHeight = Math.min(rootView.getHeight(), displayMetrics.heightPixels);

                // Clipping to the display lets an oversized view count as full-screen. On
                // 1080x1920, a 1080x1000 view gives 1,080,000, and doubled that is 2,160,000,
                // which is at least 2,073,600, so the view is visible.
                int area = viewportHeight * viewportWidth;

                // The view counts as visible once it covers at least half of the screen.
                if (area + area >= screenArea) {
                    visibleSince = currentTime;
                    return;
                }
                if (area == 0) {
                    // A view without size is checked through reflection on itself or its first child.
                    boolean treatAsVisible;

                    try {
                        if (rootView.getClass().getName().contains(Strings.StringDecoder.decode(""))) {
                            // When the class name matches, the check moves to the first child; a
                            // null child makes the later calls throw NullPointerException.
                            rootView = ((ViewGroup) rootView).getChildAt(0);
                        }

                        Object result = rootView.getClass().getMethod(Strings.StringDecoder.decode("")).invoke(rootView);
                        // An int read from a public field on the result is passed to a static
                        // method of the same class, invoked with a null receiver, to get a name.
                        int code = (Integer) result.getClass().getField(Strings.StringDecoder.decode("")).get(result);
                        String name = (String) result.getClass().getMethod(Strings.StringDecoder.decode(""), int.class)
                                .invoke(null, code);
                        treatAsVisible = name.contains(Strings.StringDecoder.decode(""))
                                || name.contains(Strings.StringDecoder.decode(""))
                                || name.contains(Strings.StringDecoder.decode(""));
                    } catch (SecurityException | ReflectiveOperationException | NullPointerException e) {
                        // Any security or reflection failure, or a null anywhere in the chain,
                        // counts as not visible.
                        treatAsVisible = false;
                    }

                    if (treatAsVisible) {
                        visibleSince = currentTime;
                        return;
                    }
                }
            }
            // Reached when there is no view, when a sized view covers less than half the screen,
            // or when a zero-sized view fails the reflective check.
            visibleSince = -1;
    }
}
