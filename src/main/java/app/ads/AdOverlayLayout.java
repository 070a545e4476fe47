/*
 * Wraps a given ad view in a FrameLayout sized from the response's first size spec and stacks up
 * to two optional text labels from the response JSON over it. It also keeps the wrapped view
 * pinned to the window's top edge. createOverlay is the entry point: it sets anchorView before
 * registering the layout as its own scroll and global-layout listener, because both callbacks move
 * anchorView on every event.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.zzt;

import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdOverlayLayout extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    public View anchorView;
    public final Context context;

    public static AdOverlayLayout createOverlay(Context context, View view, com.google.android.gms.internal.ads.LNgb1_2 adResponse) {
        AdOverlayLayout adOverlayLayout = new AdOverlayLayout(context);
        if (!adResponse.V3.isEmpty()) {
            Resources resources = adOverlayLayout.context.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    SizeSpec sizeSpec = (SizeSpec) adResponse.V3.get(0);
                    // Sizes are scaled by screen density and truncated, so 320 by 50 at density
                    // 2.625 gives 840 by 131 pixels; with an empty list the default layout params
                    // stay.
                    adOverlayLayout.setLayoutParams(new LayoutParams((int) (sizeSpec.width * displayMetrics.density), (int) (sizeSpec.height * displayMetrics.density)));
                }
            }
        }
        adOverlayLayout.anchorView = view;
        adOverlayLayout.addView(view);
        zzt.zzx();
        ViewListeners.addScrollListener(adOverlayLayout, adOverlayLayout);
        zzt.zzx();
        ViewListeners.addLayoutListener(adOverlayLayout, adOverlayLayout);
        JSONObject jSONObject = adResponse.qpQ;
        RelativeLayout relativeLayout = new RelativeLayout(adOverlayLayout.context);
        JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(""));
        if (optJSONObject != null) {
            // Rule 10 is ALIGN_PARENT_TOP and rule 12 is ALIGN_PARENT_BOTTOM, so the two labels
            // sit at the top and bottom of the overlay.
            adOverlayLayout.addTextLabel(optJSONObject, relativeLayout, 10);
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject(StringDecoder.decode(""));
        if (optJSONObject2 != null) {
            adOverlayLayout.addTextLabel(optJSONObject2, relativeLayout, 12);
        }
        adOverlayLayout.addView(relativeLayout);
        return adOverlayLayout;
    }

    public final void addTextLabel(JSONObject jSONObject, RelativeLayout relativeLayout, int i) {
        TextView textView = new TextView(this.context);
        // White text on opaque black, centered both ways (gravity 17 is CENTER).
        textView.setTextColor(-1);
        textView.setBackgroundColor(-16777216);
        textView.setGravity(17);
        textView.setText(jSONObject.optString(StringDecoder.decode(""), ""));
        textView.setTextSize((float) jSONObject.optDouble(StringDecoder.decode(""), 11.0d));
        // Padding and height are read as doubles and truncated to whole dp, so 12.7 becomes 12
        // before pixel conversion; absent keys give 0 dp padding and a 15 dp height.
        int i2 = (int) jSONObject.optDouble(StringDecoder.decode(""), 0.0d);
        zzay.zzb();
        int padding = DensityUtils.dpToPx(this.context, i2);
        textView.setPadding(0, padding, 0, padding);
        int i3 = (int) jSONObject.optDouble(StringDecoder.decode(""), 15.0d);
        zzay.zzb();
        int height = DensityUtils.dpToPx(this.context, i3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, height);
        layoutParams.addRule(i);
        relativeLayout.addView(textView, layoutParams);
    }

    @Override
    public final void onGlobalLayout() {
        int[] iArr = new int[2];
        getLocationInWindow(iArr);
        // Setting Y to the negative window offset cancels the overlay's own position: with the
        // overlay 300 px down the window, anchorView moves to -300 within it, so its top stays at
        // the window's top.
        this.anchorView.setY((float) (-iArr[1]));
    }

    @Override
    public final void onScrollChanged() {
        int[] iArr = new int[2];
        getLocationInWindow(iArr);
        // Same adjustment on scroll, so the anchor stays put while the surrounding content moves.
        this.anchorView.setY((float) (-iArr[1]));
    }

    public AdOverlayLayout(Context context) {
        super(context);
        this.context = context;
    }
}
