/*
 * A gmsg listener that, on each run, reads the default display's metrics and converts the screen,
 * activity and view sizes to dp. It pushes these to the ad web view through postSizes, then sends
 * a capabilities event, a position event and a request-URL event. sendLocationInfo recomputes the
 * view size when the ad size is missing or invalid, dispatches the position, and copies the raw
 * coordinates into the web view client's overlay controller. The size fields keep their last
 * values between calls.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenMetricsReporter extends WebEventBridge implements GmsgListener {

    public final AdWebView adWebView;
    public final Context context;
    public final WindowManager windowManager;
    public final IntentResolver intentResolver;
    public DisplayMetrics displayMetrics;
    public float density;
    public int rotation;
    /**
     * -1 means not computed yet. run overwrites the screen and activity sizes on every call. The
     * view sizes change only in run's valid-ad-size branch or in sendLocationInfo.
     */
    public int screenHeightDp = -1;
    public int screenWidthDp = -1;
    public int activityWidthDp = -1;
    public int activityHeightDp = -1;
    public int viewWidthDp = -1;
    public int viewHeightDp = -1;

    public ScreenMetricsReporter(AdWebView webView, Context context, IntentResolver intentResolver) {
        super(webView, "");
        this.adWebView = webView;
        this.context = context;
        this.intentResolver = intentResolver;
        this.windowManager = (WindowManager) context.getSystemService(Strings.StringDecoder.decode(""));
    }

    @Override
    public final void run(Object obj, Map map) {
        AdWebView webView = (AdWebView) obj;

        JSONObject capabilities;
        int[] location;
        int[] activitySize;
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = this.windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        this.displayMetrics = metrics;
        this.density = metrics.density;
        this.rotation = defaultDisplay.getRotation();
        zzay.zzb();
        DisplayMetrics widthMetrics = this.displayMetrics;
        // The pixel size is divided by density and rounded; for example, 1080 px at density 2.625
        // gives 411 dp.
        this.screenWidthDp = Math.round(((float) widthMetrics.widthPixels) / widthMetrics.density);
        zzay.zzb();
        DisplayMetrics heightMetrics = this.displayMetrics;
        this.screenHeightDp = Math.round(((float) heightMetrics.heightPixels) / heightMetrics.density);
        Activity activity = this.adWebView.getActivity();
        // Without an activity window, the activity size falls back to the full screen size in dp.
        if (activity != null && activity.getWindow() != null) {
            zzt.zzp();
            activitySize = zzs.zzN(activity);
            zzay.zzb();
            this.activityWidthDp = DensityUtils.toDp(this.displayMetrics, activitySize[0]);
            zzay.zzb();
            this.activityHeightDp = DensityUtils.toDp(this.displayMetrics, activitySize[1]);
        } else {
            this.activityWidthDp = this.screenWidthDp;
            this.activityHeightDp = this.screenHeightDp;
        }
        // With a valid ad size, the view size copies the screen size. Otherwise the view is
        // measured with both specs set to 0, and the view size is left for sendLocationInfo to
        // set.
        if (this.adWebView.getAdSize().isValid()) {
            this.viewWidthDp = this.screenWidthDp;
            this.viewHeightDp = this.screenHeightDp;
        } else {
            this.adWebView.measure(0, 0);
        }
        // Must come after the three blocks above, because it sends the dp values they just
        // computed.
        postSizes(this.screenWidthDp, this.screenHeightDp, this.activityWidthDp, this.activityHeightDp, this.density, this.rotation);
        IntentResolver firstResolver = this.intentResolver;
        Intent intent = new Intent(Strings.StringDecoder.decode(""));
        intent.setData(Uri.parse(Strings.StringDecoder.decode("")));
        // Two intents are tested for resolution and combined with SMS and telephone support in one
        // capabilities object. The second intent's result is put first.
        boolean resolvesFirstIntent = firstResolver.resolve(intent);
        IntentResolver secondResolver = this.intentResolver;
        Intent intent2 = new Intent(Strings.StringDecoder.decode(""));
        intent2.setData(Uri.parse(Strings.StringDecoder.decode("")));
        boolean resolvesSecondIntent = secondResolver.resolve(intent2);
        boolean canOpenSms = this.intentResolver.supportsSms();
        boolean canOpenTel = this.intentResolver.supportsTel();
        try {
            capabilities = new JSONObject().put(Strings.StringDecoder.decode(""), resolvesSecondIntent).put(Strings.StringDecoder.decode(""), resolvesFirstIntent).put(Strings.StringDecoder.decode(""), canOpenSms).put(Strings.StringDecoder.decode(""), canOpenTel).put(Strings.StringDecoder.decode(""), true);
        } catch (JSONException e) {
            LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
            // A failed build still dispatches the event, with a null payload.
            capabilities = null;
        }
        this.adWebView.dispatchEvent(Strings.StringDecoder.decode(""), capabilities);

        location = new int[2];
        this.adWebView.getLocationOnScreen(location);
        // Passes the web view's on-screen x and y through zzay.zzb().SQ with the context before
        // sending them.
        sendLocationInfo(zzay.zzb().SQ(this.context, location[0]), zzay.zzb().SQ(this.context, location[1]));
        if (LogUtil.isLoggable(2)) {
            LogUtil.info(Strings.StringDecoder.decode(""));
        }
        String url = this.adWebView.getRequestInfo().url;
        try {
            JSONObject json = new JSONObject().put(Strings.StringDecoder.decode(""), url);
            ((AdWebView) this.webView).dispatchEvent(Strings.StringDecoder.decode(""), json);
        } catch (JSONException e2) {
            // A JSON failure here only logs, and the request-URL event is skipped.
            LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e2);
        }
    }

    /**
     * Sends i as the first value and i2 minus i3 as the second. i3 is the first element of zzs.zzO
     * for an Activity context, and 0 for any other context.
     */
    public final void sendLocationInfo(int i, int i2) {
        int i3 = 0;
        if (this.context instanceof Activity) {
            zzt.zzp();
            i3 = zzs.zzO((Activity) this.context)[0];
        }

        int width;
        int height;
        // With no valid ad size, the laid-out width and height are used. When fallbackSizeFlag is
        // on, a zero dimension is replaced by the ad size's own value if an ad size exists, and
        // otherwise stays 0.
        if (this.adWebView.getAdSize() == null || !this.adWebView.getAdSize().isValid()) {
            width = this.adWebView.getWidth();
            height = this.adWebView.getHeight();
            BooleanFlag2 flag = AdConfig4.fallbackSizeFlag;
            if (((Boolean) zzba.zzc().SXt7(flag)).booleanValue()) {
                if (width == 0) {
                    width = (this.adWebView.getAdSize() != null) ? this.adWebView.getAdSize().width : 0;
                }
                if (height == 0) {
                    height = (this.adWebView.getAdSize() != null) ? this.adWebView.getAdSize().height : 0;
                }
            }
            this.viewWidthDp = zzay.zzb().SQ(this.context, width);
            this.viewHeightDp = zzay.zzb().SQ(this.context, height);
        }

        try {
            JSONObject json = new JSONObject().put(Strings.StringDecoder.decode(""), i).put(Strings.StringDecoder.decode(""), i2 - i3).put(Strings.StringDecoder.decode(""), this.viewWidthDp).put(Strings.StringDecoder.decode(""), this.viewHeightDp);
            ((AdWebView) this.webView).dispatchEvent(Strings.StringDecoder.decode(""), json);
        } catch (JSONException e) {
            LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
        }

        // The cast assumes the client is an AdWebViewClient. The overlay controller receives the
        // unadjusted i and i2, without the i3 offset applied in the event.
        OverlayController overlayController = ((AdWebViewClient) this.adWebView.getWebViewClient()).overlayController;
        if (overlayController != null) {
            overlayController.positionX = i;
            overlayController.positionY = i2;
        }
    }
}
