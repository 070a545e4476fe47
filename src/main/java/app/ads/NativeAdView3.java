/*
 * Describes a native ad view that handles clicks and touches. It exposes its container, frame
 * layout, visibility tracker, fullscreen callback, asset data and maps. It also stores views by
 * tag with putView and looks them up with findViewByTag.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import app.overlay.FullscreenCallback;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdView3 extends View.OnClickListener, View.OnTouchListener {
    View getContainerView();

    FrameLayout getFrameLayout();

    ViewVisibilityTracker getVisibilityTracker();

    FullscreenCallback getFullscreenCallback();

    String getAssetName();

    Map getAssets();

    Map getMeasurements();

    Map getAnnotations();

    JSONObject getAdData();

    JSONObject getExtras();

    View findViewByTag(String tag);

    void putView(String tag, View view);
}
