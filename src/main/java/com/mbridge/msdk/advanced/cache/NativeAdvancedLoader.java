/*
 * Loads one advanced native ad for a unit. It either reuses a cached campaign or requests one from
 * the server, then fetches every resource the campaign names (ad zip, inline HTML, video, image,
 * end card, gif) and loads the HTML into the view's web view. Downloader and image callbacks
 * mostly hop onto a main-looper Handler, and each completion calls checkAndNotifyReady, which
 * reports success only once the shared readiness check passes. Failures go through onLoadError,
 * which either retries from the cache or reports failure. The callbackSent flag, reset by loadAd,
 * lets only the first outcome reach the listener; setNativeView must be called before loadAd,
 * which otherwise fails at once.
 */
package com.mbridge.msdk.advanced.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.iab.omid.library.mmadbridge.ScriptInjector;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.advanced.common.AdvancedCache;
import com.mbridge.msdk.advanced.common.AdvancedTracker;
import com.mbridge.msdk.advanced.controller.AdvancedCallback;
import com.mbridge.msdk.advanced.js.AdvancedJsBridge;
import com.mbridge.msdk.advanced.js.NativeSignalBridge;
import com.mbridge.msdk.advanced.report.CampaignReporter;
import com.mbridge.msdk.advanced.request.CampaignUnitCallback;
import com.mbridge.msdk.advanced.request.DeviceInfoRequest;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedWebview;
import com.mbridge.msdk.config.AdSetting;
import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.image.ImageLoadCallback;
import com.mbridge.msdk.foundation.same.image.ImageLoader;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.same.report.ReportSender;
import com.mbridge.msdk.foundation.same.setting.SettingStore;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.StateUtils;
import com.mbridge.msdk.mbsignalcommon.webview.LoggingWebViewClient;
import com.mbridge.msdk.omid.OmidHelper;
import com.mbridge.msdk.videocommon.download.DownloadManager2;
import com.mbridge.msdk.videocommon.download.DownloadTask;
import com.mbridge.msdk.videocommon.download.ResourceDownloader;
import com.mbridge.msdk.videocommon.listener.LoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeAdvancedLoader {
    /**
     * Used only as the debug log tag when a swallowed exception's message is logged.
     */
    private static String logTag = StringDecoder.decode("");
    /**
     * Set by loadAd from the first entry of the setting's timeout list, in seconds, times 1000;
     * for example [10] gives 10000 ms. With no setting or an empty list it is 30000 ms.
     */
    private long timeoutMillis;
    private Context context;
    /**
     * Set by setSize; width and height are only read when request params are built.
     */
    private int widthDp;
    private int heightDp;
    private String placementId;
    private String unitId;
    private AdvancedCallback listener;
    private LoadListener videoListener;
    private ResourceDownloader.DownloadListener zipListener;
    private ResourceDownloader.DownloadListener endCardListener;
    private MBNativeAdvancedView nativeView;
    /**
     * Passed to the cache lookup and to the JS bridge. styleType is read only when the bridge is
     * built.
     */
    private int templateType;
    private int styleType;
    /**
     * Campaign currently being rendered: set by renderCampaign and cleared by loadAd. The image,
     * gif and unit-error runnables and resolveAdPath read it at the time they run.
     */
    private CampaignEx campaign;
    /**
     * While true, the next onLoadError clears it and falls back to a cached campaign instead of
     * failing, so a load gets at most one such retry. loadAd sets it to false.
     */
    private boolean retrying;
    private AdSetting setting;
    /**
     * Sent with each request. onUnitLoaded increments it for each response with a usable campaign
     * and wraps it to 0 once it exceeds the setting's max offset, or at once if there is no
     * setting. For example, with max offset 2 it goes 1, 2, then 3 becomes 0. Request failures
     * also reset it to 0.
     */
    private int errorCount;
    /**
     * Load type and request id of the current loadAd call; the error runnables and handler cases
     * read these rather than values carried with the event.
     */
    private int loadType;
    private String requestId;
    private String sessionId;
    /**
     * Volatile because downloader callbacks can call onLoadError off the main thread. It latches
     * the first success or failure so the listener hears only one.
     */
    private volatile boolean callbackSent;
    /**
     * Request id from the last server response that onUnitLoaded processed without throwing;
     * exposed by getLoadedId.
     */
    private String loadedId = "";
    // what: 1 zip ready, 2 resource error, 3 resource ready, 4 end card ready, 5 video ready
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    Object zipPath = msg.obj;
                    int loadType = msg.arg1;
                    // Zip ready: resolves the local path of the unzipped package for the
                    // campaign's zip URL, then binds the web view using the load type carried in
                    // arg1.
                    if (zipPath != null) {
                        if (zipPath instanceof CampaignEx) {
                            CampaignEx campaign = (CampaignEx) zipPath;
                            String localPath = ResourceDownloader.getInstance().getResourcePath(campaign.getAdZip());
                            NativeAdvancedLoader.bindWebView(NativeAdvancedLoader.this, localPath, campaign, loadType);
                        }
                        break;
                    }
                    break;
                }
                case 2: {
                    Object data = msg.obj;
                    try {
                        // Resource error: the bundle carries the campaign and the failure reason.
                        // The request id and load type are the loader's current ones, not values
                        // sent with the message.
                        if (data instanceof Bundle) {
                            Bundle bundle = (Bundle) data;
                            String message = bundle.getString(StringDecoder.decode(""));
                            CampaignEx endCampaign = (CampaignEx) bundle.getSerializable(StringDecoder.decode(""));
                            NativeAdvancedLoader.dispatchLoadError(NativeAdvancedLoader.this, message, NativeAdvancedLoader.getRequestId(NativeAdvancedLoader.this), NativeAdvancedLoader.getLoadType(NativeAdvancedLoader.this), endCampaign);
                        }
                    } catch (Exception e) {
                        NativeAdvancedLoader.dispatchLoadError(NativeAdvancedLoader.this, StringDecoder.decode(""), NativeAdvancedLoader.getRequestId(NativeAdvancedLoader.this), NativeAdvancedLoader.getLoadType(NativeAdvancedLoader.this), (CampaignEx) null);
                    }
                    break;
                }
                // Only re-runs the readiness check; unlike cases 4 and 5 it sets no resource flag
                // on the view.
                case 3: {
                    Object data = msg.obj;
                    if (data != null) {
                        if (data instanceof CampaignEx) {
                            CampaignEx campaign = (CampaignEx) data;
                            NativeAdvancedLoader.notifyAdReady(NativeAdvancedLoader.this, campaign, NativeAdvancedLoader.getLoadType(NativeAdvancedLoader.this));
                        }
                        break;
                    }
                    break;
                }
                case 4: {
                    Object data = msg.obj;
                    if (data != null) {
                        if (data instanceof CampaignEx) {
                            // The end-card flag is set before the check so that isCampaignReady
                            // can count it.
                            if (NativeAdvancedLoader.getNativeView(NativeAdvancedLoader.this) != null) {
                                MBNativeAdvancedView nativeView = NativeAdvancedLoader.getNativeView(NativeAdvancedLoader.this);
                                nativeView.setEndCardReady(true);
                            }
                            CampaignEx campaign = (CampaignEx) data;
                            NativeAdvancedLoader.notifyAdReady(NativeAdvancedLoader.this, campaign, NativeAdvancedLoader.getLoadType(NativeAdvancedLoader.this));
                        }
                        break;
                    }
                    break;
                }
                case 5: {
                    Object data = msg.obj;
                    if (data != null) {
                        if (data instanceof CampaignEx) {
                            // Same pattern for video: the view's video flag must be set before the
                            // readiness check, or the check would still see the video as missing.
                            if (NativeAdvancedLoader.getNativeView(NativeAdvancedLoader.this) != null) {
                                MBNativeAdvancedView nativeView2 = NativeAdvancedLoader.getNativeView(NativeAdvancedLoader.this);
                                nativeView2.setVideoReady(true);
                            }
                            CampaignEx campaign = (CampaignEx) data;
                            NativeAdvancedLoader.notifyAdReady(NativeAdvancedLoader.this, campaign, NativeAdvancedLoader.getLoadType(NativeAdvancedLoader.this));
                        }
                        break;
                    }
                    break;
                }
            }
        }
    };
    /**
     * Posted by scheduleTimeout and removed by cancelTimeout once an outcome is delivered. If it
     * fires first, it reports a failure through onLoadError, which may still use the one-time
     * retry.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            NativeAdvancedLoader.dispatchLoadError(NativeAdvancedLoader.this, StringDecoder.decode(""), NativeAdvancedLoader.getRequestId(NativeAdvancedLoader.this), NativeAdvancedLoader.getLoadType(NativeAdvancedLoader.this), (CampaignEx) null);
        }
    };

    /**
     * Context comes from the AppInfoManager singleton; the timeout actually used is computed later
     * in loadAd.
     */
    public NativeAdvancedLoader(String placementId, String unitId, long timeoutMillis) {
        this.context = AppInfoManager.getInstance().getContext();
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * These static accessors let the anonymous listeners and nested runnables reach private state
     * of a given loader.
     */
    public static MBNativeAdvancedView getNativeView(NativeAdvancedLoader loader) {
        return loader.nativeView;
    }

    public static String getUnitId(NativeAdvancedLoader loader) {
        return loader.unitId;
    }

    public static int getLoadType(NativeAdvancedLoader loader) {
        return loader.loadType;
    }

    public static String getRequestId(NativeAdvancedLoader loader) {
        return loader.requestId;
    }

    /**
     * Returns the stored value so callers can use it inline.
     */
    public static String setLoadedId(NativeAdvancedLoader loader, String loadedId) {
        loader.loadedId = loadedId;
        return loadedId;
    }

    public static Handler getHandler(NativeAdvancedLoader loader) {
        return loader.handler;
    }

    /**
     * Forwarders into the private readiness, error and web-view-failure paths, so the listeners
     * and runnables can call them through a loader reference.
     */
    public static void notifyAdReady(NativeAdvancedLoader loader, CampaignEx campaign, int loadType) {
        loader.checkAndNotifyReady(campaign, loadType);
    }

    public static void dispatchLoadError(NativeAdvancedLoader loader, String errorMsg, String requestId, int loadType, CampaignEx campaign) {
        loader.onLoadError(errorMsg, requestId, loadType, campaign);
    }

    public static void dispatchAdLoaded(NativeAdvancedLoader loader, CampaignEx campaign, String errorMsg, int loadType) {
        loader.onAdLoadFinished(campaign, errorMsg, loadType);
    }

    /**
     * Called after request failures so the next request sends a zero count.
     */
    public static void resetErrorCount(NativeAdvancedLoader loader) {
        loader.errorCount = 0;
    }

    public static String getPlacementId(NativeAdvancedLoader loader) {
        return loader.placementId;
    }

    /**
     * Keeps the listener in zipListener so release can drop it. On success it posts message 1 with
     * the campaign and the load type in arg1; the handler then resolves the unzipped path and
     * binds the web view.
     */
    private void downloadZip(final CampaignEx campaign, final int loadType) {
        this.zipListener = new ResourceDownloader.DownloadListener() {
            @Override
            public final void onDownloadSuccess(String unzipUrl) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = campaign;
                msg.arg1 = loadType;
                NativeAdvancedLoader.this.handler.sendMessage(msg);
            }

            @Override
            public final void onDownloadFailed(String reason, String detail) {
                NativeAdvancedLoader.this.onLoadError(reason, NativeAdvancedLoader.this.requestId, NativeAdvancedLoader.this.loadType, campaign);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(""), campaign);
                bundle.putString(StringDecoder.decode(""), reason);
                msg.obj = bundle;
                NativeAdvancedLoader.this.handler.sendMessage(msg);
            }
        };
        ResourceDownloader.getInstance().download(campaign.getAdZip(), this.zipListener);
    }

    /**
     * Registers a one-campaign cache for this unit with DownloadManager2 under ad type 298, the
     * same type used in the request. If the video is not yet ready for this unit and bid flag,
     * loading starts and success arrives later as message 5. Otherwise the video flag is set and
     * readiness is checked right away on the calling thread.
     */
    private void preloadVideo(final CampaignEx campaign, int loadType) {
        this.videoListener = new LoadListener() {
            @Override
            public final void onLoadSuccess(String url) {
                Message msg = Message.obtain();
                msg.obj = campaign;
                msg.what = 5;
                NativeAdvancedLoader.this.handler.sendMessage(msg);
            }

            @Override
            public final void onLoadFailed(String reason, String detail) {
                NativeAdvancedLoader.this.onLoadError(reason, NativeAdvancedLoader.this.requestId, NativeAdvancedLoader.this.loadType, campaign);
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(""), campaign);
                bundle.putString(StringDecoder.decode(""), reason);
                msg.obj = bundle;
                msg.what = 2;
                NativeAdvancedLoader.this.handler.sendMessage(msg);
            }
        };
        CopyOnWriteArrayList<CampaignEx> campaigns = new CopyOnWriteArrayList<>();
        campaigns.add(campaign);
        DownloadManager2.getInstance().createUnitCache(this.context, this.unitId, campaigns, 298, this.videoListener);
        if (!DownloadManager2.getInstance().isReady(298, this.unitId, campaign.isBidCampaign())) {
            DownloadManager2.getInstance().load(this.unitId);
        } else {
            this.nativeView.setVideoReady(true);
            checkAndNotifyReady(campaign, loadType);
        }
    }

    /**
     * Loads the campaign's image through the shared ImageLoader. Both outcomes are posted to the
     * main thread; success sets no flag on the view and only re-checks readiness for
     * this.campaign.
     */
    private void loadImage(final CampaignEx campaign, final int loadType) {
        ImageLoader.getInstance(AppInfoManager.getInstance().getContext()).loadImage(campaign.getImageUrl(), new ImageLoadCallback() {
            @Override
            public final void onSuccessLoad(Bitmap bitmap, String imgUrl) {
                if (NativeAdvancedLoader.this.handler != null) {
                    NativeAdvancedLoader.this.handler.post(new ImageSuccessRunnable());
                }
            }

            @Override
            public final void onFailedLoad(String message, String imgUrl) {
                if (NativeAdvancedLoader.this.handler != null) {
                    NativeAdvancedLoader.this.handler.post(new ImageErrorRunnable());
                }
            }
        });
    }

    /**
     * Same flow as loadImage but for the gif URL, with its own success and error runnables.
     */
    private void loadGif(final CampaignEx campaign, final int loadType) {
        ImageLoader.getInstance(AppInfoManager.getInstance().getContext()).loadImage(campaign.getGifUrl(), new ImageLoadCallback() {
            @Override
            public final void onSuccessLoad(Bitmap bitmap, String imgUrl) {
                if (NativeAdvancedLoader.this.handler != null) {
                    NativeAdvancedLoader.this.handler.post(new GifSuccessRunnable());
                }
            }

            @Override
            public final void onFailedLoad(String message, String imgUrl) {
                if (NativeAdvancedLoader.this.handler != null) {
                    NativeAdvancedLoader.this.handler.post(new GifErrorRunnable());
                }
            }
        });
    }

    /**
     * On success posts message 4 with the campaign and load type. On failure it first clears the
     * view's end-card flag, so a stale true cannot satisfy the readiness check, then reports the
     * error both directly and through message 2.
     */
    private void downloadEndCard(final CampaignEx campaign, final int loadType) {
        this.endCardListener = new ResourceDownloader.DownloadListener() {
            @Override
            public final void onDownloadSuccess(String endCardUrl) {
                if (NativeAdvancedLoader.this.handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = campaign;
                    msg.arg1 = loadType;
                    NativeAdvancedLoader.this.handler.sendMessage(msg);
                }
            }

            @Override
            public final void onDownloadFailed(String reason, String detail) {
                if (NativeAdvancedLoader.getNativeView(NativeAdvancedLoader.this) != null) {
                    NativeAdvancedLoader.getNativeView(NativeAdvancedLoader.this).setEndCardReady(false);
                }
                NativeAdvancedLoader.this.onLoadError(reason, NativeAdvancedLoader.this.requestId, NativeAdvancedLoader.this.loadType, campaign);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(""), campaign);
                bundle.putString(StringDecoder.decode(""), reason);
                msg.obj = bundle;
                NativeAdvancedLoader.this.handler.sendMessage(msg);
            }
        };
        ResourceDownloader.getInstance().download(campaign.getendcard_url(), this.endCardListener);
    }

    /**
     * Checks the context and the unit id, clears stored campaigns for the unit, builds the params
     * and adds the request id and any per-unit server-to-server data. It then sends the request
     * with a CampaignUnitCallback. Any exception while setting this up is reported as a load error
     * and resets errorCount.
     */
    private void requestAd(Context context, final String requestId, final int loadType) {
        try {
            if (context == null) {
                onLoadError(StringDecoder.decode(""), requestId, loadType, (CampaignEx) null);
                return;
            }
            if (StateUtils.isBlank(this.unitId)) {
                onLoadError(StringDecoder.decode(""), requestId, loadType, (CampaignEx) null);
                return;
            }
            try {
                // Clearing is best effort: a throw is only logged and the request goes ahead.
                AdvancedCampaignLoader.clearCampaigns(this.unitId);
            } catch (Throwable e) {
                LogUtils.d(logTag, e.getMessage());
            }
            RequestParams params = buildRequestParams(loadType, this.sessionId);
            if (params == null) {
                onLoadError(StringDecoder.decode(""), requestId, loadType, (CampaignEx) null);
                return;
            }
            if (!TextUtils.isEmpty(requestId)) {
                params.add(StringDecoder.decode(""), requestId);
            }
            String s2SReqDataByUnitSetting = AdUtils.getUnitRequestData(this.unitId);
            if (!TextUtils.isEmpty(s2SReqDataByUnitSetting)) {
                params.add(StringDecoder.decode(""), s2SReqDataByUnitSetting);
            }
            RequestSender deviceInfoRequest = new DeviceInfoRequest(context);
            // Final copy of the request id so the anonymous callback and its inner runnable can
            // capture it.
            final String str = requestId;
            CampaignUnitCallback callBack = new CampaignUnitCallback(loadType) {
                @Override
                public final void onFailure(int resultCode, String msg) {
                    if (NativeAdvancedLoader.this.handler != null) {
                        NativeAdvancedLoader.this.handler.post(new UnitErrorRunnable(msg));
                    }
                    NativeAdvancedLoader.resetErrorCount(NativeAdvancedLoader.this);
                }

                @Override
                public final void onSuccess(final CampaignUnit result, final int finalLoadType) {
                    try {
                        NativeAdvancedLoader.onUnitLoaded(NativeAdvancedLoader.this, result, finalLoadType, NativeAdvancedLoader.getUnitId(NativeAdvancedLoader.this), str);
                        NativeAdvancedLoader.setLoadedId(NativeAdvancedLoader.this, result.getRequestId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (NativeAdvancedLoader.this.handler != null) {
                            NativeAdvancedLoader.this.handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    NativeAdvancedLoader.dispatchLoadError(NativeAdvancedLoader.this, StringDecoder.decode(""), str, finalLoadType, (result == null || result.getAds() == null || result.getAds().size() == 0) ? null : (CampaignEx) result.getAds().get(0));
                                }
                            });
                        }
                        NativeAdvancedLoader.resetErrorCount(NativeAdvancedLoader.this);
                    }
                }
            };
            // The callback carries the request, unit and placement ids and ad type 298, the same
            // type used for the video cache.
            callBack.setRequestId(requestId);
            callBack.setUnitId(this.unitId);
            callBack.setPlacementId(this.placementId);
            callBack.setAdType(298);
            deviceInfoRequest.choiceV3OrV5BySetting(1, params, callBack, requestId);
        } catch (Exception e2) {
            e2.printStackTrace();
            onLoadError(StringDecoder.decode(""), requestId, loadType, (CampaignEx) null);
            this.errorCount = 0;
        }
    }

    /**
     * Builds the request: app id, unit id, placement id only when non-empty, a hashed app key,
     * load type, fixed constant pairs, cached device info, network info, session id, ad type 298,
     * errorCount and size. Size is width and height joined with no separator, so 320 by 50 is sent
     * as "32050".
     */
    private RequestParams buildRequestParams(int loadType, String sessionId) {
        String appId = AppInfoManager.getInstance().getAppId();
        // The key is the MD5 of the app id concatenated with the user id.
        String appKey = SameMD5.getMD5(AppInfoManager.getInstance().getAppId() + AppInfoManager.getInstance().getUserId());
        RequestParams params = new RequestParams();
        String deviceInfo = SettingStore.get(this.unitId, StringDecoder.decode(""));
        String networkInfo = AdUtils.getNetworkInfo(this.context, this.unitId);
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), appId);
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), this.unitId);
        if (!TextUtils.isEmpty(this.placementId)) {
            HeaderUtils.addHeaderSafely(params, MBridgeConstans.PLACEMENT_ID, this.placementId);
        }
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), appKey);
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), "" + loadType);
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderSafely(params, RequestParams.keyDeviceInfo, deviceInfo);
        HeaderUtils.addHeaderSafely(params, RequestParams.keyNetworkInfo, networkInfo);
        // sessionId stays null until onUnitLoaded stores the server's session id, so the first
        // request sends null and later ones echo the last session.
        HeaderUtils.addHeaderSafely(params, RequestParams.keyAppInfo, sessionId);
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), "298");
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), String.valueOf(this.errorCount));
        HeaderUtils.addHeaderSafely(params, StringDecoder.decode(""), this.widthDp + "" + this.heightDp);
        return params;
    }

    /**
     * Static with an explicit loader so the request callback can call it. Only the first ad is
     * considered. It is dropped if its offer type is 99 or if it has neither a zip nor HTML. A
     * non-retargeting ad for an app already installed is filtered with the installed reason unless
     * wtick is 1; a retargeting ad is kept either way. An empty result is reported as an error;
     * otherwise the kept ad is classified and rendered.
     */
    public static void onUnitLoaded(NativeAdvancedLoader loader, CampaignUnit result, final int loadType, String unitId2, String requestId2) {
        CampaignEx finalCampaign = null;
        ArrayList<CampaignEx> list;
        if (result == null || result.getAds() == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            // If the ads list is empty, get(0) throws; onSuccess catches that and posts an error.
            CampaignEx campaign = (CampaignEx) result.getAds().get(0);
            campaign.setCampaignUnitId(loader.unitId);
            // Stored so the next buildRequestParams sends this session id back.
            loader.sessionId = result.getSessionId();
            if (campaign.getOfferType() != 99 && (!TextUtils.isEmpty(campaign.getAdZip()) || !TextUtils.isEmpty(campaign.getAdHtml()))) {
                if (AdUtils.isRetargetingCampaign(campaign)) {
                    // Retargeting ads are tagged 1 if the package is installed and 2 if it is not.
                    campaign.setRtinsType(AdUtils.isAppInstalled(loader.context, campaign.getPackageName()) ? 1 : 2);
                }
                if (campaign.getWtick() != 1 && AdUtils.isAppInstalled(loader.context, campaign.getPackageName())) {
                    if (AdUtils.isRetargetingCampaign(campaign)) {
                        list.add(campaign);
                    } else {
                        AdUtils.filterCampaign(loader.unitId, campaign, CommonConstants.FILTER_REASON_INSTALLED);
                    }
                } else {
                    list.add(campaign);
                }
            }
        }
        // No usable campaign: the first raw ad is still passed along for reporting when there is
        // one; finalCampaign is null here, so otherwise no campaign is passed.
        if (list == null || list.size() <= 0) {
            CampaignUnit campaignUnit = result;
            loader.onLoadError(StringDecoder.decode(""), requestId2, loadType, (campaignUnit == null || campaignUnit.getAds() == null || campaignUnit.getAds().size() == 0) ? finalCampaign : (CampaignEx) campaignUnit.getAds().get(0));
        } else {
            try {
                // Counts this response with a usable campaign and wraps the count to 0 past the
                // setting's max offset, or at once when there is no setting.
                int count = ++loader.errorCount;
                AdSetting setting = loader.setting;
                if (setting == null || count > setting.getMaxOffset()) {
                    loader.errorCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CampaignEx campaignEx = list.get(0);
            // An ad with no zip, and with HTML that is empty or lacks a marker string, is flagged
            // as MRAID without the template mark. Otherwise it is a template. This decides in
            // onLoadFinished whether a finished page load counts as ready.
            if (TextUtils.isEmpty(campaignEx.getAdZip()) && (TextUtils.isEmpty(campaignEx.getAdHtml()) || !campaignEx.getAdHtml().contains(StringDecoder.decode("")))) {
                campaignEx.setHasMBTplMark(false);
                campaignEx.setIsMraid(true);
            } else {
                campaignEx.setHasMBTplMark(true);
                campaignEx.setIsMraid(false);
            }
            loader.renderCampaign(campaignEx, loadType);
        }
    }

    /**
     * Looks up another cached campaign with both boolean flags true. If one is found it is
     * rendered; if not, failure is reported with a null campaign, since campaignEx is null on this
     * path.
     */
    private void retryLoad(String errorMsg, final int loadType, String requestId2) {
        CampaignEx campaignEx = AdvancedCampaignLoader.getAvailableCampaign(this.nativeView, this.placementId, this.unitId, requestId2, this.templateType, true, true);
        if (campaignEx != null) {
            renderCampaign(campaignEx, loadType);
            return;
        }
        String str = errorMsg;
        int i = loadType;
        notifyLoadFailed(str, i, campaignEx);
    }

    /**
     * Records the campaign first so the image, gif and error runnables see it. If every resource
     * is already ready it notifies at once; otherwise it starts the downloads.
     */
    private void renderCampaign(CampaignEx campaign2, final int loadType) {
        this.campaign = campaign2;
        if (AdvancedCampaignLoader.isCampaignReady(this.nativeView, campaign2, this.placementId, this.unitId)) {
            checkAndNotifyReady(campaign2, loadType);
            return;
        }
        loadAllResources(campaign2, loadType);
    }

    /**
     * The view's resource flags are cleared first so flags left by an earlier campaign cannot make
     * isCampaignReady pass early. Each resource with a non-empty URL is then started; they run
     * concurrently, and each completion re-checks readiness, so success follows the last one to
     * finish.
     */
    private void loadAllResources(final CampaignEx campaign2, final int loadType) {
        if (this.nativeView != null) {
            this.nativeView.clearResState();
        }
        if (!TextUtils.isEmpty(campaign2.getAdZip())) {
            downloadZip(campaign2, loadType);
        }
        if (!TextUtils.isEmpty(campaign2.getAdHtml())) {
            cacheHtml(campaign2, loadType);
        }
        if (!TextUtils.isEmpty(campaign2.getVideoUrlEncode())) {
            preloadVideo(campaign2, loadType);
        }
        if (!TextUtils.isEmpty(campaign2.getImageUrl())) {
            loadImage(campaign2, loadType);
        }
        if (!TextUtils.isEmpty(campaign2.getendcard_url())) {
            downloadEndCard(campaign2, loadType);
        }
        if (!TextUtils.isEmpty(campaign2.getGifUrl())) {
            loadGif(campaign2, loadType);
        }
    }

    // Writes the ad HTML to a local cache file (if not already a local file) and loads it into the web view.
    private void cacheHtml(final CampaignEx campaign2, final int loadType) {
        File file = null;
        FileOutputStream fos = null;
        try {
            try {
                String adPath = campaign2.getAdHtml();
                // After a successful cache, adHtml is replaced with the file's absolute path, so a
                // later call finds an existing file and reuses it directly.
                file = new File(adPath);
                if (!file.exists()) {
                    String path = DirectoryManager.getPath(CacheConstants.HTML_DIR);
                    // The file name is the MD5 of the HTML's cache key; if that is empty, the
                    // current time in milliseconds is used instead.
                    String fileName = SameMD5.getMD5(HtmlUtils.getCacheKey(campaign2.getAdHtml()));
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = String.valueOf(System.currentTimeMillis());
                    }
                    file = new File(path, fileName + StringDecoder.decode(""));
                    // A cached file with the same name is reused without being rewritten.
                    if (!file.exists()) {
                        fos = new FileOutputStream(file);
                        // The page is a constant prefix, the config content, a constant separator
                        // and the ad HTML, with the OM JS service script injected. Campaigns with
                        // OM active get a further injection through OmidHelper before writing.
                        String html = ScriptInjector.injectScriptContentIntoHtml(MBridgeConstans.OMID_JS_SERVICE_CONTENT, StringDecoder.decode("") + ConfigCache.getInstance().getContent() + StringDecoder.decode("") + campaign2.getAdHtml());
                        fos.write((campaign2.isActiveOm() ? OmidHelper.injectOmid(html) : html).getBytes());
                        fos.flush();
                    }
                }
                // Reports the outcome of caching. The exception path clears the MRAID value and
                // reports the exception message instead.
                ReportSender.report(campaign2, "", this.unitId, StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
                campaign2.setMraid("");
                ReportSender.report(campaign2, e.getMessage(), this.unitId, StringDecoder.decode(""));
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
            // Runs even after a caught write failure. A readable file becomes the campaign's HTML
            // path, and binding is posted to the main thread with a constant prefix before the
            // path. An unreadable file is reported as an error. If adHtml was null, file stays
            // null, and the resulting exception here is reported by the outer catch with its
            // message.
            if (file.exists() && file.isFile() && file.canRead()) {
                campaign2.setAdHtml(file.getAbsolutePath());
                if (this.handler != null) {
                    final File finalFile = file;
                    this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            NativeAdvancedLoader.bindWebView(NativeAdvancedLoader.this, StringDecoder.decode("") + finalFile.getAbsolutePath(), campaign2, loadType);
                        }
                    });
                }
            } else {
                onLoadError(StringDecoder.decode(""), this.requestId, loadType, campaign2);
            }
        } catch (Exception e2) {
            onLoadError(e2.getMessage(), this.requestId, loadType, campaign2);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    /**
     * Does nothing unless the view and its web view exist; in that case no outcome is reported
     * from here. Otherwise it reports the campaign unit and attaches a one-campaign JS bridge
     * carrying the template and style types. It then installs a listener that turns page events
     * into readiness or failure, and posts the actual URL load to the handler. startTime lets each
     * MRAID event report how long the page took.
     */
    public static void bindWebView(NativeAdvancedLoader loader, String adPath, CampaignEx campaign2, final int loadType) {
        final NativeAdvancedLoader nativeAdvancedLoader = loader;
        final CampaignEx campaignEx = campaign2;
        int i = loadType;
        if (nativeAdvancedLoader.nativeView != null && nativeAdvancedLoader.nativeView.getAdvancedNativeWebview() != null) {
            CampaignReporter.reportCampaignUnit(AdvancedTracker.create().setCampaignId(campaignEx.getId()).setRequestId(campaignEx.getRequestId()).setRequestIdNotice(campaignEx.getRequestIdNotice()).setUnitId(nativeAdvancedLoader.unitId).setBid(campaignEx.isBidCampaign()), nativeAdvancedLoader.unitId);
            NativeSignalBridge jsBridge = new NativeSignalBridge(nativeAdvancedLoader.nativeView.getContext(), nativeAdvancedLoader.placementId, nativeAdvancedLoader.unitId);
            ArrayList<CampaignEx> list = new ArrayList<>();
            list.add(campaignEx);
            jsBridge.setCampaigns(list);
            jsBridge.setTemplateType(nativeAdvancedLoader.templateType);
            jsBridge.setStyleType(nativeAdvancedLoader.styleType);
            nativeAdvancedLoader.nativeView.setAdvancedNativeSignalCommunicationImpl(jsBridge);
            final long startTime = System.currentTimeMillis();
            MBNativeAdvancedWebview webview = nativeAdvancedLoader.nativeView.getAdvancedNativeWebview();
            if (webview == null) {
                nativeAdvancedLoader.onAdLoadFinished(campaign2, StringDecoder.decode(""), i);
            } else if (webview.isDestoryed()) {
                nativeAdvancedLoader.onAdLoadFinished(campaign2, StringDecoder.decode(""), i);
            } else {
                webview.setWebViewListener(new LoggingWebViewClient() {
                    @Override
                    public final void onReadyState(WebView webView, int progress) {
                        super.onReadyState(webView, progress);
                        // Ready state 1 marks the HTML ready: sets the view's flag and stores true
                        // in AdvancedCache under placement id + unit id + request id, for example
                        // "p1" + "u1" + "r1" gives "p1u1r1". It then tries to notify and reports
                        // an MRAID event with result 1. Any other state is a failure reported with
                        // result 3.
                        if (progress == 1) {
                            NativeAdvancedLoader.getNativeView(nativeAdvancedLoader).setH5Ready(true);
                            AdvancedCache.put(NativeAdvancedLoader.getPlacementId(nativeAdvancedLoader) + NativeAdvancedLoader.getUnitId(nativeAdvancedLoader) + campaignEx.getRequestId(), true);
                            NativeAdvancedLoader.showWhenH5Ready(nativeAdvancedLoader, campaignEx, loadType);
                            CampaignReporter.reportMraidEvent(AppInfoManager.getInstance().getContext(), campaignEx, NativeAdvancedLoader.getUnitId(nativeAdvancedLoader), "", startTime, 1);
                            return;
                        }
                        NativeAdvancedLoader.dispatchAdLoaded(nativeAdvancedLoader, campaignEx, StringDecoder.decode(""), loadType);
                        CampaignReporter.reportMraidEvent(AppInfoManager.getInstance().getContext(), campaignEx, NativeAdvancedLoader.getUnitId(nativeAdvancedLoader), StringDecoder.decode(""), startTime, 3);
                    }

                    @Override
                    public final void onLoadError(WebView webView, int errorCode, String description, String failingUrl) {
                        super.onLoadError(webView, errorCode, description, failingUrl);
                        NativeAdvancedLoader.dispatchAdLoaded(nativeAdvancedLoader, campaignEx, description, loadType);
                        CampaignReporter.reportMraidEvent(AppInfoManager.getInstance().getContext(), campaignEx, NativeAdvancedLoader.getUnitId(nativeAdvancedLoader), StringDecoder.decode("") + errorCode + description, startTime, 3);
                    }

                    @Override
                    public final void onSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        super.onSslError(webView, sslErrorHandler, sslError);
                        NativeAdvancedLoader.dispatchAdLoaded(nativeAdvancedLoader, campaignEx, StringDecoder.decode("") + sslError.getUrl(), loadType);
                        CampaignReporter.reportMraidEvent(AppInfoManager.getInstance().getContext(), campaignEx, NativeAdvancedLoader.getUnitId(nativeAdvancedLoader), StringDecoder.decode("") + sslError.getUrl(), startTime, 3);
                    }

                    @Override
                    public final void onLoadFinished(WebView webView, String url) {
                        super.onLoadFinished(webView, url);
                        // Template pages become ready only through onReadyState; pages without the
                        // template mark count as ready once loading finishes.
                        if (!campaignEx.isHasMBTplMark()) {
                            NativeAdvancedLoader.getNativeView(nativeAdvancedLoader).setH5Ready(true);
                            AdvancedCache.put(NativeAdvancedLoader.getPlacementId(nativeAdvancedLoader) + NativeAdvancedLoader.getUnitId(nativeAdvancedLoader) + campaignEx.getRequestId(), true);
                            NativeAdvancedLoader.showWhenH5Ready(nativeAdvancedLoader, campaignEx, loadType);
                            CampaignReporter.reportMraidEvent(AppInfoManager.getInstance().getContext(), campaignEx, NativeAdvancedLoader.getUnitId(nativeAdvancedLoader), "", startTime, 1);
                        }
                        // The JS bridge is told the page finished whether or not the page counted
                        // as ready.
                        AdvancedJsBridge.onPageFinished(webView);
                    }
                });
                // Checked again after the listener is installed; the load itself is posted, so it
                // runs after the current main-thread work.
                if (!webview.isDestoryed()) {
                    if (nativeAdvancedLoader.handler != null) {
                        nativeAdvancedLoader.handler.post(new WebViewLoadRunnable(nativeAdvancedLoader, adPath));
                    }
                } else {
                    nativeAdvancedLoader.onLoadError(StringDecoder.decode(""), nativeAdvancedLoader.requestId, i, campaignEx);
                    CampaignReporter.reportMraidEvent(AppInfoManager.getInstance().getContext(), campaignEx, nativeAdvancedLoader.unitId, StringDecoder.decode(""), startTime, 3);
                }
            }
        }
    }

    /**
     * Acts only when the view's HTML flag is set. The shown event with result 1 is reported even
     * when checkAndNotifyReady declines to notify, for example because a callback was already
     * sent.
     */
    public static void showWhenH5Ready(NativeAdvancedLoader loader, CampaignEx campaign2, int loadType) {
        if (loader.nativeView.isH5Ready()) {
            loader.checkAndNotifyReady(campaign2, loadType);
            loader.reportAdEvent(campaign2, "", 1);
        }
    }

    /**
     * The single success gate. It requires isCampaignReady and no earlier outcome, then cancels
     * the timeout, saves the campaign for the unit and latches callbackSent before calling the
     * listener. Every resource completion calls it, so only the one that finds everything ready
     * delivers success.
     */
    private void checkAndNotifyReady(CampaignEx campaign2, int loadType) {
        if (AdvancedCampaignLoader.isCampaignReady(this.nativeView, campaign2, this.placementId, this.unitId) && !this.callbackSent) {
            cancelTimeout();
            AdvancedCampaignLoader.saveCampaign(campaign2, this.unitId);
            this.callbackSent = true;
            if (this.listener != null) {
                this.listener.onLoadSuccess(campaign2, loadType);
            }
        }
    }

    /**
     * The retry flag is one-shot: it is cleared before retryLoad runs, so a failure during the
     * retry goes straight to notifyLoadFailed.
     */
    private void onLoadError(String msg, String requestId2, int loadType, CampaignEx campaign2) {
        if (this.retrying) {
            this.retrying = false;
            retryLoad(msg, loadType, requestId2);
            return;
        }
        notifyLoadFailed(msg, loadType, campaign2);
    }

    /**
     * Delivers failure only if no outcome has been sent. It cancels the timeout and latches
     * callbackSent even when no listener is set.
     */
    private void notifyLoadFailed(String msg, int loadType, CampaignEx campaign2) {
        if (!this.callbackSent) {
            cancelTimeout();
            this.callbackSent = true;
            if (this.listener != null) {
                this.listener.onLoadFailed(msg, loadType, campaign2);
            }
        }
    }

    /**
     * Always takes the error path, then reports a shown event with result 2 and the given reason.
     */
    private void onAdLoadFinished(CampaignEx campaign2, String errorMsg, int loadType) {
        onLoadError(errorMsg, this.requestId, loadType, campaign2);
        reportAdEvent(campaign2, errorMsg, 2);
    }

    /**
     * Result 1 is used for a shown page and 2 for a failure in this class.
     */
    private void reportAdEvent(CampaignEx campaign2, String errorMsg, int type) {
        CampaignReporter.reportCampaignUnitShown(AdvancedTracker.create().setCampaignId(campaign2.getId()).setUnitId(this.unitId).setRequestId(campaign2.getRequestId()).setRequestIdNotice(campaign2.getRequestIdNotice()).setReason(errorMsg).setResult(type).setBid(campaign2.isBidCampaign()), this.unitId);
    }

    /**
     * The listener is cleared before the error path runs, so no callback reaches the caller. If no
     * retry is pending, that path cancels the timeout and latches callbackSent, which blocks later
     * outcomes from this load. The download listener fields are then dropped.
     */
    public final void release() {
        if (this.listener != null) {
            this.listener = null;
        }
        onLoadError(StringDecoder.decode(""), this.requestId, this.loadType, (CampaignEx) null);
        if (this.videoListener != null) {
            this.videoListener = null;
        }
        if (this.zipListener != null) {
            this.zipListener = null;
        }
    }

    /**
     * Stored only for the size parameter of later requests.
     */
    public final void setSize(int widthDp2, int heightDp2) {
        this.widthDp = widthDp2;
        this.heightDp = heightDp2;
    }

    public final void setNativeView(MBNativeAdvancedView view) {
        this.nativeView = view;
    }

    public final void setSetting(AdSetting setting2) {
        this.setting = setting2;
    }

    public final void setTemplateType(int templateType2) {
        this.templateType = templateType2;
    }

    /**
     * Resets the outcome latch and the current campaign, then looks for a cached campaign; the
     * last lookup flag is true only when a request id is given. In load mode 1 with a cached
     * campaign, it renders that campaign with no timeout and no request. Otherwise it sets the
     * timeout and requests a new ad when there is no setting, no cache timestamp, or an explicit
     * request id. A cached campaign older than the TTL also triggers a request; a fresh one is
     * rendered. For example, with a TTL of 3600 s, a campaign cached 600 s ago is rendered without
     * a timeout.
     */
    public final void loadAd(String requestId2, int loadType) {
        this.callbackSent = false;
        this.requestId = requestId2;
        this.loadType = loadType;
        this.campaign = null;
        if (this.nativeView == null) {
            onLoadError(StringDecoder.decode(""), requestId2, loadType, (CampaignEx) null);
            return;
        }
        CampaignEx campaignEx = TextUtils.isEmpty(requestId2) ? AdvancedCampaignLoader.getAvailableCampaign(this.nativeView, this.placementId, this.unitId, requestId2, this.templateType, false, false) : AdvancedCampaignLoader.getAvailableCampaign(this.nativeView, this.placementId, this.unitId, requestId2, this.templateType, false, true);
        long campaignTimestamp = campaignEx != null ? campaignEx.getTimestamp() : 0;
        if (this.setting == null || this.setting.getLoadMode() != 1 || this.nativeView == null || campaignEx == null) {
            this.retrying = false;
            if (this.setting != null) {
                List<Integer> ts = this.setting.getTimeoutList();
                if (ts == null || ts.size() <= 0) {
                    this.timeoutMillis = 30000;
                } else {
                    // The product is computed in int before widening to long.
                    this.timeoutMillis = (long) (ts.get(0).intValue() * 1000);
                }
            } else {
                this.timeoutMillis = 30000;
            }
            if (this.setting == null || campaignTimestamp <= 0 || !TextUtils.isEmpty(requestId2)) {
                scheduleTimeout(this.timeoutMillis);
                requestAd(this.context, requestId2, loadType);
            } else if (System.currentTimeMillis() - campaignTimestamp > ((long) (this.setting.getCampaignTtl() * 1000))) {
                scheduleTimeout(this.timeoutMillis);
                requestAd(this.context, requestId2, loadType);
            } else {
                renderCampaign(campaignEx, loadType);
            }
        } else {
            renderCampaign(campaignEx, loadType);
        }
    }

    /**
     * The timeout runs on the main-looper handler, so it races only with work already queued
     * there.
     */
    private void scheduleTimeout(long timeout) {
        this.handler.postDelayed(this.timeoutTask, timeout);
    }

    /**
     * Removing the callbacks is harmless when none is pending.
     */
    private void cancelTimeout() {
        this.handler.removeCallbacks(this.timeoutTask);
    }

    public final String getLoadedId() {
        return this.loadedId;
    }

    // Returns the local video file path when the campaign's video has finished downloading.
    public final String resolveAdPath(String adPath) {
        if (this.campaign != null) {
            try {
                DownloadTask task = DownloadManager2.getInstance().getTask(this.unitId, this.campaign.getId() + this.campaign.getVideoUrlEncode() + this.campaign.getBidToken());
                if (task != null && task.getState() == 5) {
                    String resolvedPath = task.getFilePath();
                    File resolvedFile = new File(resolvedPath);
                    if (resolvedFile.exists()) {
                        adPath = resolvedPath;
                    }
                }
            } catch (Exception e) {
                LogUtils.d(logTag, e.getMessage());
            }
        } else {
            adPath = "";
        }
        return adPath;
    }

    /**
     * Replaces any earlier listener; outcomes are delivered only while one is set.
     */
    public final void setLoadListener(AdvancedCallback l2) {
        this.listener = l2;
    }

    /**
     * Static nested runnable holding the loader explicitly. It clears the view's ready flag,
     * applies the device's mute state and then loads the path, so the view is configured before
     * the page starts.
     */
    private static class WebViewLoadRunnable implements Runnable {
        private final NativeAdvancedLoader loader;
        private final String adPath;

        WebViewLoadRunnable(NativeAdvancedLoader loader, String adPath2) {
            this.loader = loader;
            this.adPath = adPath2;
        }

        public final void run() {
            if (NativeAdvancedLoader.getNativeView(this.loader) != null) {
                NativeAdvancedLoader.getNativeView(this.loader).setReady(false);
                NativeAdvancedLoader.getNativeView(this.loader).setMute(AdUtils.getMuteState(AppInfoManager.getInstance().getContext()));
                NativeAdvancedLoader.getNativeView(this.loader).loadNativeAdvancedWebViewUrl(this.adPath);
            }
        }
    }

    /**
     * Uses this.campaign as it is when the runnable runs, not the campaign whose image finished.
     */
    private class ImageSuccessRunnable implements Runnable {
        public final void run() {
            NativeAdvancedLoader.this.checkAndNotifyReady(NativeAdvancedLoader.this.campaign, NativeAdvancedLoader.this.loadType);
        }
    }

    /**
     * Image failure is reported with a generic message and no campaign, using the loader's current
     * request id and load type.
     */
    private class ImageErrorRunnable implements Runnable {
        public final void run() {
            NativeAdvancedLoader.this.onLoadError(StringDecoder.decode(""), NativeAdvancedLoader.this.requestId, NativeAdvancedLoader.this.loadType, (CampaignEx) null);
        }
    }

    /**
     * Same as the image success path: re-checks readiness for the current campaign.
     */
    private class GifSuccessRunnable implements Runnable {
        public final void run() {
            NativeAdvancedLoader.this.checkAndNotifyReady(NativeAdvancedLoader.this.campaign, NativeAdvancedLoader.this.loadType);
        }
    }

    /**
     * Gif failure, reported the same way as an image failure.
     */
    private class GifErrorRunnable implements Runnable {
        public final void run() {
            NativeAdvancedLoader.this.onLoadError(StringDecoder.decode(""), NativeAdvancedLoader.this.requestId, NativeAdvancedLoader.this.loadType, (CampaignEx) null);
        }
    }

    /**
     * Carries the server's failure message to the main thread and reports it with the loader's
     * current request id, load type and campaign.
     */
    private class UnitErrorRunnable implements Runnable {
        private final String errorMsg;

        UnitErrorRunnable(String str) {
            this.errorMsg = str;
        }

        public final void run() {
            NativeAdvancedLoader.this.onLoadError(this.errorMsg, NativeAdvancedLoader.this.requestId, NativeAdvancedLoader.this.loadType, NativeAdvancedLoader.this.campaign);
        }
    }
}
