/*
 * Drives one ad template render inside an SSWebView taken from WebViewPool, or newly built when
 * the pool is empty, and reports the outcome to an InteractionListener. A caller sets the page URL
 * and the ad model or extra JSON, then calls render, which checks the inputs and starts the load.
 * The size result comes back later through onRenderResult. That method moves to the main thread
 * and either sizes the view and reports success, or releases the view and reports failure.
 * shouldReuse, set from that result, later decides in recycle whether the view goes back to the
 * pool or is destroyed.
 */
package com.bytedance.sdk.component.adexpress.render2;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.component.sdk.annotation.UiThread;
import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.AdClickEvent;
import com.bytedance.sdk.component.adexpress.cache.TemplateCache;
import com.bytedance.sdk.component.adexpress.model.AdConfigModel;
import com.bytedance.sdk.component.adexpress.render.AdRenderView;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.InteractionListener2;
import com.bytedance.sdk.component.adexpress.render.AdRenderable;
import com.bytedance.sdk.component.adexpress.render.AdController;
import com.bytedance.sdk.component.adexpress.render.AdSizeInfo;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusListener;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BaseAdRender implements AdRenderView, AdRenderable, ThemeStatusListener {

    private Context context;
    private AdController renderer;

    public SSWebView webView;
    /**
     * True only when the web view came from the pool; render then loads a script string instead of
     * pageUrl.
     */
    private boolean isCachedWebView = false;

    private boolean keepAlive;

    private String pageUrl;
    private String templateId;
    public boolean shouldReuse;
    public AdConfigModel adModel;
    /**
     * Applied through setVisibility once a render succeeds; until then the view starts hidden and
     * takes no layout space.
     */
    public int visibility = View.GONE;

    private JSONObject extraJson;
    private int activityId;

    /**
     * Marks that recycle has already run, so later calls return at once.
     */
    public AtomicBoolean isDestroyed = new AtomicBoolean(false);

    public BaseAdRender(Context context, AdController presentable, ThemeStatusBroadcastReceiver themeReceiver) {
        this.context = context;
        this.renderer = presentable;
        this.templateId = presentable.getTemplateId();
        themeReceiver.addListener(this);
        this.webView = WebViewPool.getInstance().obtainWebView();
        // With an empty pool a new view is built from the global context; if that context is also
        // null the field stays null and render later fails with 102.
        if (this.webView == null) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            if (AdConfig.getContext() != null) {
                this.webView = new SSWebView(AdConfig.getContext());
            }
        } else {
            this.isCachedWebView = true;
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
    }

    public abstract void setVisibility(int visibility);

    /**
     * Despite the name, this forwards the code as a render failure, and it does nothing before
     * render has stored a callback.
     */
    private void notifyStatus(int status) {
        if(this.renderCallback != null) {
            this.renderCallback.onRenderFail(status);
        }
    }


    public void recycle() {
        if(isDestroyed.get()) return;

        isDestroyed.set(true);

        // Subclass cleanup runs first, while the view is still attached.
        onPrepare();

        // Detach from the host layout so the view is pooled or destroyed without a parent.
        if(webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        // shouldReuse comes from the last render result: a successful render sends the view back
        // to the pool after a reset, otherwise it is destroyed.
        if(shouldReuse) {
            WebViewPool.getInstance().cleanAndRecycle(webView);
        } else {
            WebViewPool.getInstance().releaseWebView(webView);
        }
    }

    public abstract void onPrepare();

    public void onStart() {

    }

    public void onResume() {
        if(getWebView2() != null) {
            try {
                // WebView.resumeTimers acts process-wide, so this resumes timers for every
                // WebView, not just this one; errors are ignored.
                getWebView2().getWebView().resumeTimers();
            } catch (Exception e) {
            }
        }
    }

    public void onPause() {

    }

    public void onHostResume() {

    }

    public void onAttach() {
        onHostResume();
        // activityId keeps its previous value, initially 0, when no Activity is found for the
        // view.
        Activity activity = ActivityUtils.getActivity(webView);
        if(activity != null) {
            activityId = activity.hashCode();
        }
    }

    public AdController getAdInfoHolder() {
        return this.renderer;
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }


    public SSWebView getWebView2() {
        return this.webView;
    }


    private volatile InteractionListener renderCallback;
    private InteractionListener2 interactionListener;

    public void setInteractionListener(InteractionListener2 clickListener) {
        this.interactionListener = clickListener;
    }

    @Override
    public void render(InteractionListener callback) {
        renderCallback = callback;

        // Checks run in this order and stop at the first failure: no usable web view, template
        // cache not ready or empty page URL each report 102, and a missing ad model with no
        // payload in extraJson reports 103.
        if (getWebView2() == null || getWebView2().getWebView() == null) {
            renderCallback.onRenderFail(102);
            return;
        }

        if (!TemplateCache.isCacheReady()) {
            renderCallback.onRenderFail(102);
            return;
        }

        if (TextUtils.isEmpty(pageUrl)) {
            renderCallback.onRenderFail(102);
            return;
        }

        if (this.adModel == null && !TemplateCache.hasPayload(extraJson)) {
            renderCallback.onRenderFail(103);
            return;
        }

        // Tells the render monitor which load path follows.
        renderer.getRenderMonitor().setCachedWebView(isCachedWebView);
        // A pooled view loads a script string; any exception there destroys the view and reports
        // 102.
        if (isCachedWebView) {
            try {
                String script = BarcodeHelper.decode("");
                webView.prepareLoad();
                renderer.getRenderMonitor().onLoadStart();
                WebViewUtils.load(webView.getWebView(), script);
            } catch (Exception e) {
                String tag = BarcodeHelper.decode("");
                String fmt = BarcodeHelper.decode("");
                Logger2.log(tag, fmt);
                WebViewPool.getInstance().releaseWebView(webView);
                renderCallback.onRenderFail(102);
            }
        } else {
            // A freshly built view loads the page URL itself.
            SSWebView web = getWebView2();
            web.prepareLoad();
            renderer.getRenderMonitor().onLoadStart();
            web.loadUrl(pageUrl);
        }
    }

    public void setKeepAlive(boolean value) {
        keepAlive = value;
    }

    @Override
    public void onRenderResult(AdSizeInfo info) {

        // A null result or a non-positive size both report 105; for example width 320 with height
        // 0 fails here.
        if(info == null) {
            if(renderCallback != null) {
                renderCallback.onRenderFail(105);
            }
            return;
        }

        boolean canReuse = info.isSuccess();
        float w = (float) info.getWidth();
        float h = (float) info.getHeight();


        if (w <= 0 || h <= 0) {
            if (renderCallback != null)
                renderCallback.onRenderFail(105);
            return;
        }

        // Stored before any thread hop, so recycle sees the outcome even if the posted work has
        // not run yet.
        shouldReuse = canReuse;

        // View changes must happen on the main thread, so callers on other threads post the
        // handling there.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            handleRenderResult(info, w, h);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleRenderResult(info, w, h);
                }
            });
        }
    }

    private void handleRenderResult(AdSizeInfo info, float w, float h) {
        // A failed render and keepAlive both take the release path: the view is destroyed and the
        // result's error code goes out as a failure.
        if(!shouldReuse || keepAlive) {
            WebViewPool.getInstance().releaseWebView(webView);
            notifyStatus(info.getErrorCode());
        } else {
            // On success the dp size is applied, the stored visibility is set, and only then is
            // success reported.
            applyLayoutSize(w, h);
            setVisibility(visibility);
            if(renderCallback != null)
                renderCallback.onRenderSuccess(getWebView2(), info);
        }
    }

    @Override
    public void onClick(View clickView, int clickAction, AdClickEvent inputSource) {

        if(interactionListener != null)
            interactionListener.onClick(clickView, clickAction, inputSource);
    }

    @UiThread
    private void applyLayoutSize(float w, float h) {

        renderer.getRenderMonitor().onLayoutStart();

        // Converts dp to pixels with half-up rounding: 320 dp at density 2.0 gives 640.5,
        // truncated to 640.
        int sizeTowidth = (int)DisplayUtils.dpToPx(context, w);
        int sizeToheight = (int)DisplayUtils.dpToPx(context, h);

        // Expects FrameLayout params or none; existing params are updated in place, otherwise new
        // ones are made.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getWebView2().getLayoutParams();
        if (params == null)
            params  = new FrameLayout.LayoutParams(sizeTowidth, sizeToheight);
        params.width = sizeTowidth;
        params.height = sizeToheight;
        getWebView2().setLayoutParams(params);
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public SSWebView getRenderedWebView() {
        return getWebView2();
    }

    @Override
    public int getRenderType() {
        // Always 0 for this web-view render path.
        return 0;
    }

    @Override
    public View getView() {
        return getRenderedWebView();
    }
}
