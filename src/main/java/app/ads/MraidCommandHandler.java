/*
 * Handles commands that arrive with a parameter map, by turning the action parameter into a small
 * integer code and switching on it. The largest case resizes the ad into a PopupWindow: it checks
 * the request, reads sizes from the map into the shared PopupOverlay, computes a position in dp,
 * moves the host view from its parent into the popup, and leaves a bitmap snapshot in its old
 * place. Other cases show a calendar prompt, start a download prompt, choose an orientation value
 * for the source view, dismiss the overlay, or log an event. Most cases first ask requestGate
 * through zzc() and stop when it says no.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.support.ViewUtils;

import com.google.android.gms.ads.impl.R;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.ads.internal.zzt;

import java.util.Collections;
import java.util.Map;

/**
 * Listener whose one entry point, handleCommand, routes each command by its code from actionCodes
 * to the overlay, the source view or host.
 */
public final class MraidCommandHandler implements GmsgListener {
    /**
     * Unmodifiable map from decoded command name to codes 1 to 7; a name not present yields code 0
     * in handleCommand, so it goes to the default case.
     */
    public static final Map actionCodes;
    /**
     * Consulted by every case except 5 and 7: when zzc() returns false, the case calls zzb(null)
     * and breaks without acting.
     */
    public final zzb requestGate;
    /**
     * Shared popup state; its lock field guards the whole resize case, and its size, position and
     * view fields persist between commands.
     */
    public final PopupOverlay overlay;
    /**
     * Used only by case 7, which reaches its binder's eventLogger.
     */
    public final HostHolder host;

    // Maps each command name to its action code.
    static {
        Integer[] values;
        String[] keys;

        // Parallel arrays: the key at index i maps to the value i + 1.
        keys = new String[7];
        keys[0] = Strings.StringDecoder.decode("");
        keys[1] = Strings.StringDecoder.decode("");
        keys[2] = Strings.StringDecoder.decode("");
        keys[3] = Strings.StringDecoder.decode("");
        keys[4] = Strings.StringDecoder.decode("");
        keys[5] = Strings.StringDecoder.decode("");
        keys[6] = Strings.StringDecoder.decode("");

        values = new Integer[7];
        values[0] = 1;
        values[1] = 2;
        values[2] = 3;
        values[3] = 4;
        values[4] = 5;
        values[5] = 6;
        values[6] = 7;

        Map map = new BoundedCounter.BoundedMap<>(7);
        int i = 0;

        for (; i < 7; i++) {
            map.put(keys[i], values[i]);
        }

        // The unmodifiable view is the only reference kept once the static block ends, so the
        // mapping cannot change afterwards.
        actionCodes = Collections.unmodifiableMap(map);
    }

    public MraidCommandHandler(zzb requestGate, PopupOverlay overlay, HostHolder host) {
        this.requestGate = requestGate;
        this.overlay = overlay;
        this.host = host;
    }

    @Override
    public final void handleCommand(Object source, Map params) {
        String actionCommand = Strings.StringDecoder.decode("");
        AdWebView handlerSource = (AdWebView) source;
        String action = (String) params.get(actionCommand);
        // The containsKey test avoids unboxing a null for a missing or unknown action, which
        // instead selects code 0.
        switch (actionCodes.containsKey(action) ? (Integer) actionCodes.get(action) : 0) {
            case 1: {
                // Gate check: a refusal calls zzb(null) and skips the resize entirely.
                if (!requestGate.zzc()) {
                    requestGate.zzb(null);
                    break;
                }

                PopupOverlay mraidPopupUtilities4 = overlay;

                // Holding the overlay lock makes resize commands on the same overlay run one at a
                // time; each failure path calls fail and returns, which also releases the lock.
                synchronized (mraidPopupUtilities4.lock) {
                    // The preconditions run in this order: an activity, a non-null ad config that
                    // is not expired, then a host that is not destroyed.
                    if (mraidPopupUtilities4.activity == null) {
                        mraidPopupUtilities4.fail(Strings.StringDecoder.decode(""));
                        return;
                    }

                    if (mraidPopupUtilities4.host.getAdConfig() == null) {
                        mraidPopupUtilities4.fail(Strings.StringDecoder.decode(""));
                        return;
                    }

                    if (mraidPopupUtilities4.host.getAdConfig().isExpired()) {
                        mraidPopupUtilities4.fail(Strings.StringDecoder.decode(""));
                        return;
                    }

                    if (mraidPopupUtilities4.host.isDestroyed()) {
                        mraidPopupUtilities4.fail(Strings.StringDecoder.decode(""));
                        return;
                    }

                    // Each optional size or offset is parsed with zzs.zzK only when present and
                    // non-empty; otherwise the overlay field keeps its value from an earlier
                    // command, so a repeat resize can omit unchanged values.
                    if (!TextUtils.isEmpty((CharSequence) params.get(Strings.StringDecoder.decode("")))) {
                        zzt.zzp();
                        mraidPopupUtilities4.dismissCode = zzs.zzK((String) params.get(Strings.StringDecoder.decode("")));
                    }

                    if (!TextUtils.isEmpty((CharSequence) params.get(Strings.StringDecoder.decode("")))) {
                        zzt.zzp();
                        mraidPopupUtilities4.requestCode = zzs.zzK((String) params.get(Strings.StringDecoder.decode("")));
                    }

                    if (!TextUtils.isEmpty((CharSequence) params.get(Strings.StringDecoder.decode("")))) {
                        zzt.zzp();
                        mraidPopupUtilities4.offset = zzs.zzK((String) params.get(Strings.StringDecoder.decode("")));
                    }

                    if (!TextUtils.isEmpty((CharSequence) params.get(Strings.StringDecoder.decode("")))) {
                        zzt.zzp();
                        mraidPopupUtilities4.duration = zzs.zzK((String) params.get(Strings.StringDecoder.decode("")));
                    }

                    // Boolean.parseBoolean gives true only for "true" in any case; the flag picks
                    // the positioning branch below and turns off popup clipping.
                    if (!TextUtils.isEmpty((CharSequence) params.get(Strings.StringDecoder.decode("")))) {
                        String opacityString = (String) params.get(Strings.StringDecoder.decode(""));
                        mraidPopupUtilities4.shown = Boolean.parseBoolean(opacityString);
                    }

                    // An empty or missing close position leaves the previously stored message in
                    // place.
                    String expanderPosition = (String) params.get(Strings.StringDecoder.decode(""));

                    if (!TextUtils.isEmpty(expanderPosition)) {
                        mraidPopupUtilities4.message = expanderPosition;
                    }

                    // Negative sizes are refused before any screen measuring is done.
                    if ((mraidPopupUtilities4.dismissCode < 0) || (mraidPopupUtilities4.requestCode < 0)) {
                        mraidPopupUtilities4.fail(Strings.StringDecoder.decode(""));
                        return;
                    }

                    Window window = mraidPopupUtilities4.activity.getWindow();

                    // The decor view is needed later as the anchor for showAtLocation.
                    if ((window == null) || (window.getDecorView() == null)) {
                        mraidPopupUtilities4.fail(Strings.StringDecoder.decode(""));
                        return;
                    }

                    zzt.zzp();
                    // The first two entries of screenSize bound the width and height; the entries
                    // of maxSize serve as the lower and upper limits of the second coordinate.
                    int[] screenSize = zzs.zzS(mraidPopupUtilities4.activity);
                    zzt.zzp();
                    int[] maxSize = zzs.zzO(mraidPopupUtilities4.activity);
                    int maxWidth = screenSize[0];
                    int maxHeight = screenSize[1];
                    // Popup position in dp, or null when the requested size or position is not allowed.
                    int[] mraidExpansionPosition;

                    // Width and height must each lie in 50 to the screen bound: with a 360 by 640
                    // bound, 320 by 50 passes while a width of 40 fails.
                    if ((mraidPopupUtilities4.dismissCode < 50) || (mraidPopupUtilities4.dismissCode > maxWidth)) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                        mraidExpansionPosition = null;
                    } else if ((mraidPopupUtilities4.requestCode < 50) || (mraidPopupUtilities4.requestCode > maxHeight)) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                        mraidExpansionPosition = null;
                    } else {
                        // A size exactly equal to both screen bounds is refused.
                        if ((mraidPopupUtilities4.requestCode == maxHeight) && (mraidPopupUtilities4.dismissCode == maxWidth)) {
                            LogUtil.warn(Strings.StringDecoder.decode(""));
                            mraidExpansionPosition = null;
                        } else if (!mraidPopupUtilities4.shown) {
                            int top;
                            int right;

                            zzt.zzp();
                            // Both measurements are taken again before clamping the position.
                            screenSize = zzs.zzS(mraidPopupUtilities4.activity);
                            zzt.zzp();
                            maxSize = zzs.zzO(mraidPopupUtilities4.activity);
                            maxWidth = screenSize[0];
                            // Each coordinate is a base field plus the offset parsed from params.
                            top = mraidPopupUtilities4.retries + mraidPopupUtilities4.offset;
                            right = mraidPopupUtilities4.mode + mraidPopupUtilities4.duration;

                            // Clamp the popup into the visible area.
                            if (top < 0) {
                                top = 0;
                            } else if (top + mraidPopupUtilities4.dismissCode > maxWidth) {
                                top = maxWidth - mraidPopupUtilities4.dismissCode;
                            }

                            // The second coordinate is kept between maxSize[0] and maxSize[1]
                            // minus the height.
                            if (right < maxSize[0]) {
                                right = maxSize[0];
                            } else if (right + mraidPopupUtilities4.requestCode > maxSize[1]) {
                                right = maxSize[1] - mraidPopupUtilities4.requestCode;
                            }

                            mraidExpansionPosition = new int[]{top, right};
                        } else {
                            // With the flag set there is no clamping; instead the 50 dp close
                            // square implied by the close position must fit inside the bounds.
                            final int defaultClosePosSize = 50;
                            String closePosition = mraidPopupUtilities4.message;
                            int top;
                            int left;

                            // Where the close button lands for the requested close position.
                            if (closePosition.equals(Strings.StringDecoder.decode(""))) {
                                top = mraidPopupUtilities4.retries + mraidPopupUtilities4.offset;
                                left = mraidPopupUtilities4.mode + mraidPopupUtilities4.duration;
                            } else if (closePosition.equals(Strings.StringDecoder.decode(""))) {
                                top = mraidPopupUtilities4.retries + mraidPopupUtilities4.offset + (mraidPopupUtilities4.dismissCode >> 1) - (defaultClosePosSize >> 1);
                                left = mraidPopupUtilities4.mode + mraidPopupUtilities4.duration;
                            } else if (closePosition.equals(Strings.StringDecoder.decode(""))) {
                                top = mraidPopupUtilities4.retries + mraidPopupUtilities4.offset + (mraidPopupUtilities4.dismissCode >> 1) - (defaultClosePosSize >> 1);
                                left = mraidPopupUtilities4.mode + mraidPopupUtilities4.duration + (mraidPopupUtilities4.requestCode >> 1) - (defaultClosePosSize >> 1);
                            } else if (closePosition.equals(Strings.StringDecoder.decode(""))) {
                                top = mraidPopupUtilities4.retries + mraidPopupUtilities4.offset;
                                left = ViewUtils.sumOfFour(mraidPopupUtilities4.mode, mraidPopupUtilities4.duration, mraidPopupUtilities4.requestCode, -defaultClosePosSize);
                            } else if (closePosition.equals(Strings.StringDecoder.decode(""))) {
                                top = mraidPopupUtilities4.retries + mraidPopupUtilities4.offset + (mraidPopupUtilities4.dismissCode >> 1) - (defaultClosePosSize >> 1);
                                left = ViewUtils.sumOfFour(mraidPopupUtilities4.mode, mraidPopupUtilities4.duration, mraidPopupUtilities4.requestCode, -defaultClosePosSize);
                            } else if (closePosition.equals(Strings.StringDecoder.decode(""))) {
                                top = ViewUtils.sumOfFour(mraidPopupUtilities4.retries, mraidPopupUtilities4.offset, mraidPopupUtilities4.dismissCode, -defaultClosePosSize);
                                left = ViewUtils.sumOfFour(mraidPopupUtilities4.mode, mraidPopupUtilities4.duration, mraidPopupUtilities4.requestCode, -defaultClosePosSize);
                            } else {
                                top = ViewUtils.sumOfFour(mraidPopupUtilities4.retries, mraidPopupUtilities4.offset, mraidPopupUtilities4.dismissCode, -defaultClosePosSize);
                                left = mraidPopupUtilities4.mode + mraidPopupUtilities4.duration;
                            }

                            // Only the close square is tested against the bounds, but the position
                            // returned is the unclamped base plus offset pair.
                            if ((!(top < 0 || top + defaultClosePosSize > maxWidth)) && (!(left < maxSize[0] || left + defaultClosePosSize > maxSize[1])))
                                mraidExpansionPosition = new int[]{mraidPopupUtilities4.retries + mraidPopupUtilities4.offset, mraidPopupUtilities4.mode + mraidPopupUtilities4.duration};
                            else {
                                mraidExpansionPosition = null;
                            }
                        }
                    }

                    // A null from any branch above ends the command through fail.
                    if (mraidExpansionPosition == null) {
                        mraidPopupUtilities4.fail(Strings.StringDecoder.decode(""));
                        return;
                    }

                    zzay.zzb();
                    // The dp sizes are converted to pixels for the layout and popup sizes.
                    int dismissWidth = DensityUtils.toPx(mraidPopupUtilities4.activity, mraidPopupUtilities4.dismissCode);
                    zzay.zzb();
                    int requestHeight = DensityUtils.toPx(mraidPopupUtilities4.activity, mraidPopupUtilities4.requestCode);
                    View handParent = (View) mraidPopupUtilities4.host;
                    ViewParent adViewParent = handParent.getParent();

                    // The parent must be a ViewGroup so the host can be removed now and added back
                    // on failure or dismissal.
                    if (adViewParent == null || !(adViewParent instanceof ViewGroup)) {
                        mraidPopupUtilities4.fail(Strings.StringDecoder.decode(""));
                        return;
                    }

                    ViewGroup viewParent = (ViewGroup) adViewParent;
                    // The host must leave its parent before being added to rootLayout, as a view
                    // can have only one parent.
                    viewParent.removeView((View) mraidPopupUtilities4.host);

                    // On a first resize, the parent, a snapshot and the current ad config are
                    // saved; on a later one, the old popup is dismissed and the saved values are
                    // kept.
                    if (mraidPopupUtilities4.popupWindow == null) {
                        // Leave a snapshot of the ad in its old place while it is shown in the popup.
                        mraidPopupUtilities4.parentView = viewParent;
                        zzt.zzp();
                        AdWebView adWebView = mraidPopupUtilities4.host;
                        ((View) adWebView).setDrawingCacheEnabled(true);
                        // The cache bitmap is copied before the cache is disabled, because
                        // disabling it discards the cache bitmap.
                        Bitmap cache = Bitmap.createBitmap(((View) adWebView).getDrawingCache());
                        ((View) adWebView).setDrawingCacheEnabled(false);
                        mraidPopupUtilities4.imageView = new ImageView(mraidPopupUtilities4.activity);
                        mraidPopupUtilities4.imageView.setImageBitmap(cache);
                        // The config saved here is what setState restores if showing the popup
                        // fails.
                        mraidPopupUtilities4.overlayHandler = mraidPopupUtilities4.host.getAdConfig();
                        mraidPopupUtilities4.parentView.addView(mraidPopupUtilities4.imageView);
                    } else {
                        mraidPopupUtilities4.popupWindow.dismiss();
                    }


                    // A new transparent root of the pixel size is built on each resize and becomes
                    // the popup's content.
                    mraidPopupUtilities4.rootLayout = new RelativeLayout(mraidPopupUtilities4.activity);
                    mraidPopupUtilities4.rootLayout.setBackgroundColor(0);
                    mraidPopupUtilities4.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(dismissWidth, requestHeight));
                    zzt.zzp();
                    // The popup is created not focusable, does not take outside touches, but takes
                    // touches on itself.
                    mraidPopupUtilities4.popupWindow = new PopupWindow(mraidPopupUtilities4.rootLayout, dismissWidth, requestHeight, false);
                    mraidPopupUtilities4.popupWindow.setOutsideTouchable(false);
                    mraidPopupUtilities4.popupWindow.setTouchable(true);
                    // Clipping is off when the flag is set, letting the popup extend past the
                    // screen edges, which matches the unclamped branch.
                    mraidPopupUtilities4.popupWindow.setClippingEnabled(!mraidPopupUtilities4.shown);
                    // The host fills the root, as -1 is MATCH_PARENT for both dimensions.
                    mraidPopupUtilities4.rootLayout.addView((View) mraidPopupUtilities4.host, -1, -1);
                    mraidPopupUtilities4.contentLayout = new LinearLayout(mraidPopupUtilities4.activity);
                    zzay.zzb();
                    // The close area is 50 dp square, the same size used in the fit test above.
                    int widthPx = DensityUtils.toPx(mraidPopupUtilities4.activity, 50);
                    zzay.zzb();
                    int heightPx = DensityUtils.toPx(mraidPopupUtilities4.activity, 50);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPx, heightPx);
                    String buttonPosition = mraidPopupUtilities4.message;

                    // Place the close area according to the requested close position.
                    if (buttonPosition.equals(Strings.StringDecoder.decode(""))) {
                        // Align parent top and left.
                        layoutParams.addRule(10);
                        layoutParams.addRule(9);
                    } else if (buttonPosition.equals(Strings.StringDecoder.decode(""))) {
                        // Align parent top, centre horizontally.
                        layoutParams.addRule(10);
                        layoutParams.addRule(14);
                    } else if (buttonPosition.equals(Strings.StringDecoder.decode(""))) {
                        // Centre in parent.
                        layoutParams.addRule(13);
                    } else if (buttonPosition.equals(Strings.StringDecoder.decode(""))) {
                        // Align parent bottom and left.
                        layoutParams.addRule(12);
                        layoutParams.addRule(9);
                    } else if (buttonPosition.equals(Strings.StringDecoder.decode(""))) {
                        // Align parent bottom, centre horizontally.
                        layoutParams.addRule(12);
                        layoutParams.addRule(14);
                    } else if (buttonPosition.equals(Strings.StringDecoder.decode(""))) {
                        // Align parent bottom and right.
                        layoutParams.addRule(12);
                        layoutParams.addRule(11);
                    } else {
                        // Any other value, including a stored message that matches none, places
                        // the area at top right.
                        layoutParams.addRule(10);
                        layoutParams.addRule(11);
                    }

                    // The click listener is given the overlay itself.
                    mraidPopupUtilities4.contentLayout.setOnClickListener(new ClickToggleListener(mraidPopupUtilities4));
                    mraidPopupUtilities4.contentLayout.setContentDescription(Strings.StringDecoder.decode(""));
                    mraidPopupUtilities4.rootLayout.addView(mraidPopupUtilities4.contentLayout, layoutParams);

                    // The popup is placed at absolute pixel coordinates from the decor view, with
                    // gravity 0 meaning no gravity.
                    try {
                        PopupWindow popup = mraidPopupUtilities4.popupWindow;
                        View decorView = window.getDecorView();
                        zzay.zzb();
                        int popupX = DensityUtils.toPx(mraidPopupUtilities4.activity, mraidExpansionPosition[0]);
                        zzay.zzb();
                        popup.showAtLocation(decorView, 0, popupX, DensityUtils.toPx(mraidPopupUtilities4.activity, mraidExpansionPosition[1]));
                    } catch (RuntimeException e) {
                        final String errorMessage = e.getMessage();
                        mraidPopupUtilities4.fail(Strings.StringDecoder.decode("") + errorMessage);
                        // The host is taken out of the root first so it can be added back to its
                        // old parent in place of the snapshot.
                        mraidPopupUtilities4.rootLayout.removeView((View) mraidPopupUtilities4.host);

                        // Put the ad back where it was.
                        if (mraidPopupUtilities4.parentView != null) {
                            mraidPopupUtilities4.parentView.removeView(mraidPopupUtilities4.imageView);
                            mraidPopupUtilities4.parentView.addView((View) mraidPopupUtilities4.host);
                            // The ad config saved on the first resize is restored to the host.
                            mraidPopupUtilities4.host.setState(mraidPopupUtilities4.overlayHandler);
                        }
                        return;
                    }

                    int width = mraidExpansionPosition[0];
                    int height = mraidExpansionPosition[1];

                    // Callbacks are optional; when present an event is logged through the binder's
                    // logger.
                    if (mraidPopupUtilities4.callbacks != null) {
                        ((AdViewBinder2) mraidPopupUtilities4.callbacks.binder).adEventLogger.logEvent(ByteUtil.event);
                    }

                    // The host's state becomes a fixed size in pixels matching the popup.
                    mraidPopupUtilities4.host.setState(AdSizeSpec.fixed(dismissWidth, requestHeight));
                    width = mraidExpansionPosition[0];
                    height = mraidExpansionPosition[1];
                    zzt.zzp();
                    // The position is reported in dp, with the first entry of zzO subtracted from
                    // the second coordinate, followed by the sizes in dp.
                    mraidPopupUtilities4.positionPopup(width, height - zzs.zzO(mraidPopupUtilities4.activity)[0], mraidPopupUtilities4.dismissCode, mraidPopupUtilities4.requestCode);
                    mraidPopupUtilities4.reportEvent(Strings.StringDecoder.decode(""));
                    return;
                }
            }
            // Code 3: after the gate, a download prompt is built from the source and params and
            // subscribed.
            case 3:
                if (!requestGate.zzc()) {
                    requestGate.zzb(null);
                    break;
                }
                new DownloadPromptAction(handlerSource, params).subscribe();
                break;
            // Code 4: after the gate, a calendar prompt is shown if its context exists and some
            // activity can handle the insert intent.
            case 4: {
                if (!requestGate.zzc()) {
                    requestGate.zzb(null);
                    break;
                }
                CalendarPrompt calendarPrompt = new CalendarPrompt(handlerSource, params);
                if (calendarPrompt.context == null) {
                    calendarPrompt.fail(Strings.StringDecoder.decode(""));
                } else {
                    zzt.zzp();
                    Context context = calendarPrompt.context;
                    Checks.NullGuard.requireNotNull(context, Strings.StringDecoder.decode(""));
                    String insertAction = Strings.StringDecoder.decode("");
                    Intent intent = new Intent(insertAction).setType(Strings.StringDecoder.decode(""));
                    Checks.NullGuard.requireNotNull(intent, Strings.StringDecoder.decode(""));
                    // Only ask when some app can take the calendar event.
                    if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                        calendarPrompt.fail(Strings.StringDecoder.decode(""));
                    } else {
                        zzt.zzp();
                        AlertDialog.Builder builder = zzs.zzG(calendarPrompt.context);
                        // When resources are unavailable, each dialog text falls back to a decoded
                        // literal.
                        Resources resources = zzt.zzo().getResources();
                        builder.setTitle(resources != null ? resources.getString(R.string.s5)
                                : Strings.StringDecoder.decode(""));
                        builder.setMessage(resources != null ? resources.getString(R.string.s6)
                                : Strings.StringDecoder.decode(""));
                        builder.setPositiveButton(resources != null ? resources.getString(R.string.s3)
                                : Strings.StringDecoder.decode(""), new CalendarAcceptListener(calendarPrompt));
                        builder.setNegativeButton(resources != null ? resources.getString(R.string.s4)
                                : Strings.StringDecoder.decode(""), new CalendarDeclineListener(calendarPrompt));
                        builder.create().show();
                    }
                }
                break;
            }
            // Code 5 runs without the gate check.
            case 5: {
                // The flag defaults to true when its key is absent, and Boolean.parseBoolean makes
                // any value other than "true" false.
                boolean customClose = true;
                String closeKey = Strings.StringDecoder.decode("");

                String uriString = (String) params.get(closeKey);

                if (params.containsKey(Strings.StringDecoder.decode(""))) {
                    customClose = Boolean.parseBoolean((String) params.get(Strings.StringDecoder.decode("")));
                }

                // With no source view the command only logs a warning.
                if (handlerSource == null) {
                    LogUtil.warn(Strings.StringDecoder.decode(""));
                } else {
                    final int defaultOrientation = -1;
                    final int nullOrientation = 7;
                    final int portrait = 14;
                    final int landscape = 6;
                    int colorLock;

                    // equalsIgnoreCase returns false for a null value, so a missing parameter
                    // falls through to the flag test: true gives -1, false gives 14.
                    if (Strings.StringDecoder.decode("").equalsIgnoreCase(uriString)) {
                        colorLock = nullOrientation;
                    } else if (Strings.StringDecoder.decode("").equalsIgnoreCase(uriString)) {
                        colorLock = landscape;
                    } else if (customClose) {
                        colorLock = defaultOrientation;
                    } else {
                        colorLock = portrait;
                    }

                    // The chosen value is handed to the source view.
                    handlerSource.dispatch(colorLock);
                }
                break;
            }
            // Code 6: after the gate, the overlay is dismissed with true.
            case 6: {
                if (!requestGate.zzc()) {
                    requestGate.zzb(null);
                    break;
                }
                PopupOverlay mraidPopupUtilities3 = overlay;
                mraidPopupUtilities3.dismiss(true);
                break;
            }
            // Code 7 runs without the gate and only logs an event through the host's binder.
            case 7: {
                ((AdViewBinder2) host.binder).eventLogger.logEvent(CryptoProvider.defaultInstanceC);
                break;
            }
            // Reached for code 0 and for code 2, which has no case of its own; after the gate an
            // info message is logged.
            default:
                if (!requestGate.zzc()) {
                    requestGate.zzb(null);
                    break;
                }
                LogUtil.info(Strings.StringDecoder.decode(""));
                break;
        }
        return;
    }
}
