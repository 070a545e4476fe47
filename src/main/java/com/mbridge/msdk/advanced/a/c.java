/*
 * Picks a cached native-advanced campaign for a placement out of the local database, checks that
 * it is still fresh, and checks that its assets (video, end card, H5 zip or HTML) are ready on the
 * given view. The public selector calls the private asset check, and that check may call the
 * private loader. The loader attaches a listener to the view's webview, and the listener later
 * sets the view's H5-ready flag and a readiness record keyed by appId + placementId + requestId.
 * The public readiness check reads that same record. All methods share the static database helper,
 * which each entry point rebuilds if it is null.
 */
package com.mbridge.msdk.advanced.a;

import Wd.VRf_2;

import settings.SettingProvider;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedWebview;
import com.mbridge.msdk.foundation.db.e_2;
import com.mbridge.msdk.foundation.db.g;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.x_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class c {
    
    /**
     * Tag passed to every x_2.d log call in this class.
     */
    private static String b = VRf_2.CJD("");
    
    /**
     * Database helper built from the controller's context. It is static, so every placement shares
     * it.
     */
    public static e_2 a = e_2.a(g.a(com.mbridge.msdk.foundation.controller.a_2.d().f()));
    
    /**
     * Fixed value 1, passed as the last argument to both the campaign query and the delete call.
     */
    private static int c_3 = 1;

    /**
     * 获取可用的Campaign
     */
    public static CampaignEx a(MBNativeAdvancedView nativeAdvancedView, String appId, String placementId, String adUnitId, int loadType,boolean isBidAd,boolean isSpareOffer) {
    	// Uses the settings from SettingProvider, and falls back to the b_2 instance's own
    	// settings when none is returned.
    	com.mbridge.msdk.c.a_2 sdkConfig = SettingProvider.getSetting(com.mbridge.msdk.c.b_2.a());

        if (sdkConfig == null) {
        	sdkConfig = com.mbridge.msdk.c.b_2.a().b();
        }

        // Both config values are in seconds and are converted to milliseconds. The cast to long
        // applies before the multiply, so S() = 3600 yields 3,600,000 ms with no int overflow.
        long cache_time = (long) sdkConfig.S() * 1000;
        long timeOut = (long) sdkConfig.M() * 1000;
        if (a == null){
            a = e_2.a(g.a(com.mbridge.msdk.foundation.controller.a_2.d().f()));
        }
        a.b(timeOut, placementId);
        if (a == null){
            a = e_2.a(g.a(com.mbridge.msdk.foundation.controller.a_2.d().f()));
        }
        // Only the first campaign in the returned list is considered.
        List<CampaignEx> campaignExList = a.b(placementId, 0, 0, c_3);
        if (campaignExList != null && campaignExList.size() > 0) {
            CampaignEx campaignEx = campaignExList.get(0);
            // A campaign with neither a zip nor HTML has nothing to render, so it is rejected
            // before any expiry check.
            if (TextUtils.isEmpty(campaignEx.getAdZip()) && TextUtils.isEmpty(campaignEx.getAdHtml())){
                return null;
            }
            long now = System.currentTimeMillis();
            // Oldest timestamp that still counts as fresh when the campaign has no plct of its
            // own.
            long cacheTimeLoose = now - cache_time; // plct 时效
            // Freshness rule: with plct > 0, a campaign stored at timestamp 1,000,000 ms with plct
            // 60 stays valid while now <= 1,060,000. Otherwise its timestamp must be no older than
            // now minus cache_time.
            if (!isBidAd) {
                // 正常流程
                if (((campaignEx.getPlct() > 0) && (campaignEx.getTimestamp() + campaignEx.getPlct() * 1000 >= now))
                    // plctb
                    || ((campaignEx.getPlct() <= 0) && (campaignEx.getTimestamp() >= cacheTimeLoose))) {
                    // 显示必须遵守时效规则
                    if (a(
                    		nativeAdvancedView,
                        campaignEx,
                        appId, placementId, loadType,isSpareOffer)) {// 检查该Campaign的所有素材是否已经缓存。
                        x_2.d(b, VRf_2.CJD("") + campaignEx.getAppName());
                        // Sets the template and MRAID flags on the campaign before handing it
                        // back.
                        return a(campaignEx);
                    }
                } else {
                    // 过期且非备用单时隐藏视图
                    if (!campaignEx.isSpareOffer(cache_time, timeOut) && nativeAdvancedView != null) {
                    	// Hides the view once the campaign has expired, unless the campaign still
                    	// qualifies as a spare offer.
                    	nativeAdvancedView.setVisibility(View.GONE);
                    }
                }
            } else {
                // nativeAdvanced 1.正常流程，2.过期可展示，3.备用单
                if (((campaignEx.getPlct() > 0) && (campaignEx.getTimestamp() + campaignEx.getPlct() * 1000 >= now))
                    || ((campaignEx.getPlct() <= 0) && (campaignEx.getTimestamp() >= cacheTimeLoose))) {
                    // 没有过期，直接用
                    if (a(
                    		nativeAdvancedView,
                        campaignEx,
                        appId, placementId, loadType,isSpareOffer)) { // 检查该Campaign的所有素材是否已经缓存。
                        x_2.d(b, VRf_2.CJD("") + campaignEx.getAppName());
                        return a(campaignEx);
                    }
                } else {
                    // The asset check is evaluated first, so it may start H5 loading even when the
                    // expired campaign turns out not to be a spare offer. It is returned only if
                    // both conditions hold.
                    if (a(
                    		nativeAdvancedView,
                        campaignEx,
                        appId, placementId, loadType,isSpareOffer)
                        && campaignEx
                            .isSpareOffer(cache_time, timeOut)) {
                        return a(campaignEx);
                    } else {
                        if (!campaignEx.isSpareOffer(cache_time, timeOut)
                            && nativeAdvancedView != null) {
                        	nativeAdvancedView.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
        // Reached when the list is empty, or when the campaign is stale or not ready.
        return null;
    }

    /**
     * Returns the file's absolute path, prefixed with a constant, when a file exists at the given
     * location. Otherwise it returns an empty string, so callers test the result for emptiness.
     */
    private static String b(String url){
        String filePath = "";
        try{
                File file = new File(url);
                if(file.exists()){
                    filePath = VRf_2.CJD("") + file.getAbsolutePath();
                }
        }catch (Throwable e){
            // Exception 被吞掉，Error 继续抛出
            try {
                throw e;
            } catch (Exception e1) {
                e1.getMessage();
            }
        }
        return filePath;
    }

    private static CampaignEx a(CampaignEx campaignEx) {
        // Only reached with a non-empty zip or non-empty HTML. A zip, or HTML containing the
        // marker string, counts as template content; any other HTML is treated as MRAID.
        if (!TextUtils.isEmpty(campaignEx.getAdZip())
            || (!TextUtils.isEmpty(campaignEx.getAdHtml()) && campaignEx.getAdHtml()
            .contains(VRf_2.CJD("")))) {
            campaignEx.setHasMBTplMark(true);
            campaignEx.setIsMraid(false);
        } else {
            campaignEx.setHasMBTplMark(false);
            campaignEx.setIsMraid(true);
        }
        return campaignEx;
    }

    /**
     * Decides readiness and sets the view's resource flags along the way. The last parameter
     * receives the caller's isSpareOffer argument; when it is false, any asset still loading makes
     * the result false.
     */
    private static boolean a(
    		MBNativeAdvancedView nativeAdvancedView,
        CampaignEx campaignEx, String appId,
        String placementId, int loadType,boolean isBidAd) {
        if (campaignEx == null) {
            return false;
        }
        // The view's resource flags are reset before each evaluation, so readiness is rebuilt from
        // the download caches and the readiness record.
        nativeAdvancedView.clearResState();
        boolean result = false;
        // 判断素材是否全部缓存完成。素材：视频、视频尾帧。H5。
        if (TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
            // A campaign without an encoded video URL counts as video-ready.
            result = true;
            nativeAdvancedView.setVideoReady(true);
        } else {
            // Asks the video download manager whether this placement's video is ready, keyed by
            // placement and bid status.
            result = com.mbridge.msdk.videocommon.download.c.getInstance().a(298, placementId, campaignEx.isBidCampaign());
            if (result) {
                nativeAdvancedView.setVideoReady(true);
            }
        }

        // End-card readiness only sets the view flag when the download cache has a local path. It
        // never changes the returned result.
        if (!TextUtils.isEmpty(campaignEx.getendcard_url())) {
            if (!nativeAdvancedView.isEndCardReady()
                && !TextUtils.isEmpty(com.mbridge.msdk.videocommon.download.g.a()
                .b(campaignEx.getendcard_url()))) {
            	nativeAdvancedView.setEndCardReady(true);
            }
        }

        // 判断素材2：h5素材，zip 或 html
        if ((!TextUtils.isEmpty(campaignEx.getAdZip())) && (!nativeAdvancedView.isH5Ready())) {
            // Resolves the zip URL to a cached local path. An empty path means it has not been
            // downloaded yet, so the campaign is not ready.
            String path = com.mbridge.msdk.videocommon.download.g.a().b(campaignEx.getAdZip());
            if (TextUtils.isEmpty(path)) {
                result = false;
            } else {
                // h5链接已经缓存过
                if (com.mbridge.msdk.advanced.common.b_2.a(appId + placementId + campaignEx.getRequestId())) {
                	nativeAdvancedView.setH5Ready(true);
                } else {
                    // The zip has not been loaded into the webview yet, so loading starts now and
                    // the listener reports completion later.
                    a(nativeAdvancedView, path, campaignEx, appId, placementId, loadType);
                    if (!isBidAd) {
                        result = false;
                    }
                }
            }
        }
        // HTML is used only when there is no zip. Its value is treated as a local file location
        // and checked through the path helper.
        if (TextUtils.isEmpty(campaignEx.getAdZip())) {
            if (!TextUtils.isEmpty(campaignEx.getAdHtml())
                && (!nativeAdvancedView.isH5Ready())) {
                String path = b(campaignEx.getAdHtml());
                if (TextUtils.isEmpty(path)) {
                    return false;
                } else {
                    // h5链接已经缓存过
                    if (com.mbridge.msdk.advanced.common.b_2.a(appId + placementId + campaignEx.getRequestId())) {
                    	nativeAdvancedView.setH5Ready(true);
                        if (campaignEx.isMraid()) {
                        	nativeAdvancedView.setVideoReady(true);
                        }
                        // Returns true at once when the HTML page was already loaded, regardless
                        // of the earlier video result. MRAID pages also mark the video as ready.
                        return true;
                    } else {
                        a(nativeAdvancedView, path, campaignEx, appId, placementId, loadType);
                        if(!isBidAd) {
                            return false;
                        }
                    }
                }
            }
        }
        return result;
    }

    private static void a(MBNativeAdvancedView adView,
        final String url, final CampaignEx campaignEx,
        final String appId, final String adUnitId, final int loadType) {
        // Without a view or webview there is nowhere to load, and nothing is reported.
        if (adView == null || adView.getAdvancedNativeWebview() == null) {
            return;
        }
        // Passes a record built from the campaign id, both request ids, the unit id and the bid
        // flag, together with the unit id.
        com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.advanced.common.c.a().c(campaignEx.getId())
            .d(campaignEx.getRequestId())
            .g(campaignEx.getRequestIdNotice()).b(adUnitId)
            .a(campaignEx.isBidCampaign()), adUnitId);
        // 准备h5
        com.mbridge.msdk.advanced.js.b_2 signalBridge = new com.mbridge.msdk.advanced.js.b_2(
            adView.getContext(), appId, adUnitId);
        // The signal bridge gets a one-item list with this campaign plus the load type, and is
        // attached to the view before the page loads.
        ArrayList<CampaignEx> cacheList = new ArrayList<>();
        cacheList.add(campaignEx);
        signalBridge.a(cacheList);
        signalBridge.a(loadType);
        adView.setAdvancedNativeSignalCommunicationImpl(signalBridge);
        final MBNativeAdvancedWebview advancedNativeWebview = adView.getAdvancedNativeWebview();

        // Start time handed to every success or failure report below.
        final long startTime = System.currentTimeMillis();
        advancedNativeWebview.setWebViewListener(new com.mbridge.msdk.mbsignalcommon.b.b_2() {
            @Override
            public void a(android.webkit.WebView webView, int loadState) {
                super.a(webView, loadState);
                // Load state 1 records readiness under appId + adUnitId + requestId. The callers
                // pass placementId as adUnitId, so this matches the key the readiness checks read.
                // Any other state is reported with code 3.
                if (loadState == 1) {
                    com.mbridge.msdk.advanced.common.b_2.a(appId + adUnitId + campaignEx.getRequestId(), true);
                    adView.setH5Ready(true);
                    com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), campaignEx, adUnitId, "", startTime, 1);
                } else {
                    adView.setH5Ready(false);
                    com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), campaignEx, adUnitId, VRf_2.CJD(""), startTime, 3);
                }
            }

            @Override
            public void a(android.webkit.WebView webView, int errorCode, String description, String failingUrl) {
                super.a(webView, errorCode, description, failingUrl);
                // On a load error, the error code and description are appended to the report text.
                adView.setH5Ready(false);
                com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), campaignEx, adUnitId, VRf_2.CJD("") + errorCode + description, startTime, 3);
            }

            @Override
            public void a(android.webkit.WebView webView, android.webkit.SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
                super.a(webView, sslErrorHandler, sslError);
                // On an SSL error, the failing URL goes into the report.
                adView.setH5Ready(false);
                com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), campaignEx, adUnitId, VRf_2.CJD("") + sslError.getUrl(), startTime, 3);
            }

            @Override
            public void a(WebView webView, final String url) {
                super.a(webView, url);
                // Only campaigns without the template mark become ready in this callback;
                // template-marked ones wait for the load-state callback. The js helper runs on the
                // webview either way.
                if (!campaignEx.isHasMBTplMark()) {
                    com.mbridge.msdk.advanced.common.b_2.a(appId + adUnitId + campaignEx.getRequestId(), true);
                    adView.setH5Ready(true);
                    com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), campaignEx, adUnitId, "", startTime, 1);
                }
                com.mbridge.msdk.advanced.js.a_2.a(webView);
            }
        });
        // WebView methods must run on the main thread, so the load is posted to the main looper.
        if (!advancedNativeWebview.isDestoryed()) { // 已经销毁的承载控件，不加载资源。
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    advancedNativeWebview.loadUrl(url);
                }
            });
        } else {
            // A destroyed webview cannot load, so the view is marked not ready and a failure is
            // reported.
            adView.setH5Ready(false);
            com.mbridge.msdk.advanced.c.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), campaignEx, adUnitId, VRf_2.CJD(""), startTime, 3);
        }
    }

    /**
     * 判断广告是否全部缓存好。
     */
    public static boolean a(
    		MBNativeAdvancedView MBNativeAdvancedView,
        CampaignEx campaignEx, String appId,
        String placementId) {
        // A missing view is logged and counts as not ready.
        if (MBNativeAdvancedView == null) {
            x_2.d(b, VRf_2.CJD(""));
            return false;
        }
        boolean ready = true;
        // Checks run in order (video, zip, HTML, no content, end card), and each later check runs
        // only while the result is still true. Example: a zip with a true readiness record, but an
        // end-card URL whose flag is unset, gives false.
        if (!TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
            ready = MBNativeAdvancedView.isVideoReady();
            x_2.d(b, VRf_2.CJD("") + ready);
        }
        if (ready && !TextUtils.isEmpty(campaignEx.getAdZip())) {
            ready = com.mbridge.msdk.advanced.common.b_2.a(
                appId + placementId + campaignEx.getRequestId());
            x_2.d(b, VRf_2.CJD("") + ready);
        }
        if (ready && TextUtils.isEmpty(campaignEx.getAdZip())
            && !TextUtils.isEmpty(campaignEx.getAdHtml())) {
            ready = com.mbridge.msdk.advanced.common.b_2.a(
                appId + placementId + campaignEx.getRequestId());
            x_2.d(b, VRf_2.CJD("") + ready);
        }

        if (TextUtils.isEmpty(campaignEx.getAdZip())
            && TextUtils.isEmpty(campaignEx.getAdHtml())) {
            // With neither a zip nor HTML the result is false no matter what the earlier checks
            // found.
            ready = false;
            x_2.d(b, VRf_2.CJD(""));
        }
        if (ready && !TextUtils.isEmpty(campaignEx.getendcard_url())) {
            ready = MBNativeAdvancedView.isEndCardReady();
            x_2.d(b, VRf_2.CJD("") + ready);
        }

        return ready;
    }



    /**
     * 保存campaign到数据库
     */
    public static void a(CampaignEx campaignEx, String adUnitId) {
        // Wraps the single campaign in a list for the batch save, keyed by unit id.
        ArrayList<CampaignEx> ls = new ArrayList<>();
        ls.add(campaignEx);
        if (a == null) {
            a = e_2.a(g.a(com.mbridge.msdk.foundation.controller.a_2.d().f()));
        }
        a.b(ls, adUnitId);
    }

    /**
     * 清空数据库缓存
     */
    public static void a(String adUnitId){
        if (a == null) {
            a = e_2.a(g.a(com.mbridge.msdk.foundation.controller.a_2.d().f()));
        }
        // Deletes the unit's cached campaigns, using 0 and the same fixed value as the query in
        // the selector.
        a.a(adUnitId,0,c_3);
    }
}
