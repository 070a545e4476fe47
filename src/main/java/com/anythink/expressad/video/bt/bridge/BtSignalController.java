/*
 * Routes JavaScript bridge calls from ad web pages to native Android views. Each handler parses a
 * JSON request, finds or creates views, acts on them, and answers the calling page with a
 * Base64-encoded JSON reply through notifySuccess, notifyWithValue or sendError. Created views
 * live in static group maps returned by getViewMap. Each map is keyed by a unit key joined with a
 * request id (rid), and inside it each view sits under a numeric instance id from
 * getOfferInstanceId whose rid is recorded in instanceRids. A view must first be made by a create
 * handler (createWebView, createLayout, createVideoView, createEndCard, createBigOffer). Only then
 * can later handlers attach, move, style or remove it. closeContainer and removeView end a group
 * or a single view.
 */
package com.anythink.expressad.video.bt.bridge;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.loader.LoaderItem;
import com.anythink.core.common.report2.ViewReporter;
import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneHolder;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.cache.CacheStore;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.util.DeepLinkLauncher;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.foundation.util.JsonUtils2;
import com.anythink.expressad.net.AdShowController;
import com.anythink.expressad.video.bt.module.ATTempContainer;
import com.anythink.expressad.video.bt.module.AnythinkBTContainer;
import com.anythink.expressad.video.bt.module.AnythinkBTLayout;
import com.anythink.expressad.video.bt.module.AnythinkBTNativeEC;
import com.anythink.expressad.video.bt.module.AnythinkBTVideoView;
import com.anythink.expressad.video.bt.module.AnythinkBTWebView;
import com.anythink.expressad.video.bt.module.BTBaseView;
import com.anythink.expressad.video.signal.bridge.VideoSignalBridge;
import com.anythink.expressad.videocommon.cache.LoadCallbacks;
import com.anythink.expressad.videocommon.cache.UnitCache;
import com.anythink.expressad.videocommon.config.CampaignConfig;
import com.anythink.expressad.videocommon.data.ItemConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频 WindVane 信号控制器
 * 所有 JS 调用的 controller 都由此类处理
 */
public final class BtSignalController {
    private static final String TAG = BarcodeHelper.decode("");

    // 常量定义
    public static final int UNSET_VALUE = -999;

    // 刘海屏边距
    private static int NOTCH_PADDING_LEFT;
    /**
     * The five notch padding values are written together by setNotchPadding2. insertContainer and
     * reattachContainer pass them unchanged to ATTempContainer.setNotchPadding. They are 0 until
     * setNotchPadding2 is first called.
     */
    private static int NOTCH_PADDING_TOP;
    private static int NOTCH_PADDING_RIGHT;
    private static int NOTCH_PADDING_BOTTOM;
    private static int NOTCH_PADDING_BOTTOM2;

    // 静态集合定义
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> viewMapsByKey = new ConcurrentHashMap<>();
    /**
     * Maps each instance id to the rid of the group its view was stored under, so a later call
     * that names only the instance id can rebuild the group key through getRidForUnit. The create
     * handlers and putInstanceRid fill it, and removeUnit clears entries. The ConcurrentHashMap
     * above holds one view map per unit-key-plus-rid group.
     */
    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<String, String>();
    /**
     * Campaign, reward setting and unit key of each big offer, each keyed by its instance id.
     * createBigOffer writes all three together. getCampaign, getRewardSettings and getUnitId read
     * them, and removeUnit deletes them.
     */
    private static LinkedHashMap<String, CampaignInfo> campaigns = new LinkedHashMap<String, CampaignInfo>();
    private static LinkedHashMap<String, CampaignConfig> rewardSettings = new LinkedHashMap<String, CampaignConfig>();
    private static LinkedHashMap<String, String> unitIds = new LinkedHashMap<String, String>();
    /**
     * Unit type per key, stored through putUnitType; getUnitType answers 2 for any key never
     * stored.
     */
    private static LinkedHashMap<String, Integer> unitTypes = new LinkedHashMap<String, Integer>();
    /**
     * Activities stored by rid through putActivity and dropped by removeActivity; getActivity
     * returns null for an absent key.
     */
    private static LinkedHashMap<String, Activity> activities = new LinkedHashMap<String, Activity>();

    // ID 计数器
    private static volatile int instanceId = 10000;

    // 成功和错误码常量
    private static int callback_success = 0;
    /**
     * Status codes written into replies: 0 in success replies and events, 1 in the error replies
     * built by sendError and sendErrorToView.
     */
    private static int callback_failed = 1;
    /**
     * JSON form of the most recent notch padding, rebuilt by setNotchPadding2 from the same five
     * values; it stays an empty string until that call.
     */
    private static String notchPadding3 = "";

    /**
     * The byte argument is ignored; this constructor exists so SingletonHolder can build the
     * instance, and it just delegates to the private no-argument constructor.
     */
    public BtSignalController(byte b) {
        this();
    }

    // Singleton pattern implementation
    private BtSignalController() {
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance when this holder class is
     * first initialised, which gives lazy creation without explicit locking.
     */
    public static final class SingletonHolder {
        private static BtSignalController instance = new BtSignalController((byte) 0);

        private SingletonHolder() {
        }

        public static BtSignalController getInstance() {
            return instance;
        }
    }

    /**
     * 验证参数是否正确
     */
    public static void verifyParams(Object windVaneHolder, JSONObject jsonObject) {
        // Reads a string key and discards it, then sends an error only when the nested parameter
        // object is missing. A request that has the object gets no reply from this method. Any
        // exception is reported with its message.
        try {
            jsonObject.optString(BarcodeHelper.decode(""));
            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());
        }
    }

    /**
     * 检查视频是否准备就绪
     */
    public static void checkReady(Object windVaneHolder, JSONObject jsonObject) {
        // Same shape as verifyParams: only a missing nested object or a thrown exception produces
        // a reply, and that reply is an error.
        try {
            jsonObject.optString(BarcodeHelper.decode(""));
            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());
        }
    }

    /**
     * 检查视频信号
     */
    public static void checkSignal(Object windVaneHolder, JSONObject jsonObject) {
        // Reads two string keys without using them. Both the missing-object path and the path
        // after the check end in sendError, each with its own decoded message, so every call to
        // this handler is answered with an error.
        try {
            jsonObject.optString(BarcodeHelper.decode(""));
            jsonObject.optString(BarcodeHelper.decode(""));

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            sendError(windVaneHolder, BarcodeHelper.decode(""));
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());
        }
    }

    /**
     * Returns the holder's single controller; the static notifyEventToViews goes through it to
     * reach the instance method getViewMap.
     */
    public static BtSignalController getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Increments the shared counter and returns it as text, so the first id is "10001" and each
     * call yields the next number. These ids key views inside group maps and entries in
     * instanceRids.
     */
    public static String getOfferInstanceId() {
        return String.valueOf(++instanceId);
    }

    /**
     * Hands out the live instanceRids map itself, not a copy; the tasks posted by createLayout and
     * createWebView write new instance rids through it.
     */
    public static LinkedHashMap getInstanceRids() {
        return instanceRids;
    }

    /**
     * 查询缓存状态
     */
    public static void queryCacheStatus(Object windVaneHolder, JSONObject jsonObject) {

        // Builds one reply for a batch of cache queries. The response starts with code 0 and an
        // empty message, and each usable source adds one entry to a result list. Each entry is an
        // object keyed by the source key. Every failure path overwrites the code with 1.
        JSONObject response = new JSONObject();
        try {
            response.put(BarcodeHelper.decode(""), 0);
            response.put(BarcodeHelper.decode(""), "");

            // 解析请求参数
            JSONArray itemSources = jsonObject.getJSONArray(BarcodeHelper.decode(""));

            // getJSONArray throws when the key is missing, and that case lands in the outer catch.
            // This branch handles a present but empty array by replying with code 1 and a fixed
            // decoded message.
            if (itemSources == null || itemSources.length() <= 0) {
                try {
                    response.put(BarcodeHelper.decode(""), 1);
                    response.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    // Like every reply in this class, the JSON text is turned into bytes and
                    // encoded as Base64 without line wrapping before the bridge sends it as the
                    // result of the current call.
                    WindVaneBridge.getInstance().sendResult(windVaneHolder, Base64.encodeToString(response.toString().getBytes(), Base64.NO_WRAP));
                } catch (JSONException e) {
                    // If even the error reply cannot be built, the exception is dropped and the
                    // page receives no answer.
                    e.getMessage();
                }
                return;
            }

            JSONArray resultList = new JSONArray();

            int sourceCount = itemSources.length();

            // Sources are handled in array order. An empty key or a type outside 1 to 4 skips the
            // source silently, so the result list can be shorter than the input. One element that
            // is not an object, or that lacks an integer type, aborts the whole batch through the
            // outer catch.
            for (int i = 0; i < sourceCount; i++) {
                JSONObject itemSource = itemSources.getJSONObject(i);

                final String itemSourceKey = itemSource.optString(BarcodeHelper.decode(""), "");
                final int itemType = itemSource.getInt(BarcodeHelper.decode(""));

                JSONObject item = new JSONObject();
                // 处理缓存逻辑
                if (itemType == 1) {
                    // Type 1 looks up the loader record in the unit cache and skips unknown keys.
                    // The entry carries type 1, the record's URL, its file path under two keys
                    // (both empty when there is no path) and a completion flag.
                    if (TextUtils.isEmpty(itemSourceKey)) {
                        continue;
                    }
                    JSONObject current = new JSONObject();

                    UnitCache.getInstance();
                    LoaderItem unitCacheItem = UnitCache.getItem(itemSourceKey);
                    if (unitCacheItem == null) {
                        continue;
                    }
                    current.put(BarcodeHelper.decode(""), 1);
                    current.put(BarcodeHelper.decode(""), unitCacheItem.getUrl());
                    final String valueKey = unitCacheItem.getFilePath();
                    if (TextUtils.isEmpty(valueKey)) {
                        current.put(BarcodeHelper.decode(""), "");
                        current.put(BarcodeHelper.decode(""), "");
                    } else {
                        current.put(BarcodeHelper.decode(""), valueKey);
                        current.put(BarcodeHelper.decode(""), valueKey);
                    }

                    // Only a progress of exactly 100 counts as complete: 100 yields flag 1, while
                    // 99 or any other value yields 0.
                    if (unitCacheItem.getProgress() == 100) {
                        current.put(BarcodeHelper.decode(""), 1);
                    } else {
                        current.put(BarcodeHelper.decode(""), 0);
                    }
                    item.put(itemSourceKey, current);
                    resultList.put(item);
                } else if (itemType == 2) {
                    // Type 2 asks the load callbacks for a cached resource and sends an empty
                    // string when there is none. The lookup runs twice, once for the null test and
                    // once for the value.
                    if (TextUtils.isEmpty(itemSourceKey)) {
                        continue;
                    }
                    JSONObject current = new JSONObject();
                    current.put(BarcodeHelper.decode(""), 2);
                    current.put(BarcodeHelper.decode(""), LoadCallbacks.getInstance().getCachedResource(itemSourceKey) == null ? "" : LoadCallbacks.getInstance().getCachedResource(itemSourceKey));
                    item.put(itemSourceKey, current);
                    resultList.put(item);
                } else if (itemType == 3) {
                    if (TextUtils.isEmpty(itemSourceKey)) {
                        continue;
                    }
                    // Type 3 treats the key itself as a local file path. For an existing, readable
                    // regular file, the value is a decoded prefix followed by the path; otherwise
                    // it is an empty string. A file-system exception is printed only in debug
                    // mode, and the source still gets an entry with an empty value.
                    String video = "";
                    try {
                        File file = new File(itemSourceKey);
                        if (file.exists() && file.isFile() && file.canRead()) {
                            video = BarcodeHelper.decode("") + itemSourceKey;
                        }
                    } catch (Throwable e) {
                        if (ExpressAdConstants.debugEnabled) {
                            e.printStackTrace();
                        }
                    }
                    JSONObject result2 = new JSONObject();
                    result2.put(BarcodeHelper.decode(""), 3);
                    result2.put(BarcodeHelper.decode(""), video);
                    item.put(itemSourceKey, result2);
                    resultList.put(item);
                } else if (itemType == 4) {
                    // Type 4 reports the deep-link launcher's cached file path for the key, or an
                    // empty string when it has none.
                    if (TextUtils.isEmpty(itemSourceKey)) {
                        continue;
                    }
                    JSONObject current = new JSONObject();
                    current.put(BarcodeHelper.decode(""), 4);
                    current.put(BarcodeHelper.decode(""), DeepLinkLauncher.getCacheFilePath(itemSourceKey) == null ? "" : DeepLinkLauncher.getCacheFilePath(itemSourceKey));
                    item.put(itemSourceKey, current);
                    resultList.put(item);
                }
            }
            // The list is attached only after the loop finishes, so a reply built after an
            // exception carries the error code and message but no partial results.
            response.put(BarcodeHelper.decode(""), resultList);

            WindVaneBridge.getInstance().sendResult(windVaneHolder, Base64.encodeToString(response.toString().getBytes(), Base64.NO_WRAP));
        } catch (Throwable e) {
            // Any failure, including a missing source array, turns the same response object into
            // an error with code 1 and the exception's localized message.
            try {
                response.put(BarcodeHelper.decode(""), 1);
                response.put(BarcodeHelper.decode(""), e.getLocalizedMessage());
                WindVaneBridge.getInstance().sendResult(windVaneHolder, Base64.encodeToString(response.toString().getBytes(), Base64.NO_WRAP));
            } catch (JSONException e2) {
                e2.getMessage();
            }
        }
    }

    public static void removeActivity(String key) {
        activities.remove(key);
    }

    /**
     * Returns the stored type, or 2 when the key was never registered through putUnitType.
     */
    public static int getUnitType(String key) {
        if (unitTypes.containsKey(key)) {
            return unitTypes.get(key);
        }
        return 2;
    }

    /**
     * Drops the four per-instance records for one id: unit key, reward setting, campaign and rid.
     * Group view maps and unit types are left untouched; removeUnitType handles the latter.
     */
    public static void removeUnit(String key) {
        if (unitIds.containsKey(key)) {
            unitIds.remove(key);
        }

        if (rewardSettings.containsKey(key)) {
            rewardSettings.remove(key);
        }

        if (campaigns.containsKey(key)) {
            campaigns.remove(key);
        }
        if (instanceRids.containsKey(key)) {
            instanceRids.remove(key);
        }
    }

    /**
     * Forgets the unit type for a key, so getUnitType falls back to 2 for it afterwards.
     */
    public static void removeUnitType(String key) {
        if (unitTypes.containsKey(key)) {
            unitTypes.remove(key);
        }
    }

    /**
     * The lookup key is an instance id, despite the parameter name. An unknown id yields an empty
     * string, and the handlers treat that as the cue to use the calling web view's rid instead.
     */
    private static String getRidForUnit(String unit) {
        if (instanceRids.containsKey(unit)) {
            return instanceRids.get(unit);
        } else {
            return "";
        }
    }

    /**
     * Returns the activity stored for the rid, or null when none was stored.
     */
    private static Activity getActivity(String key) {
        if (activities.containsKey(key)) {
            return activities.get(key);
        } else {
            return null;
        }
    }

    /**
     * 播放视频
     */
    public final void playVideo(Object windVaneHolder, JSONObject jsonObject) {
        // Resolves the target in three steps. The rid comes from instanceRids for the instance id,
        // or else from the calling web view. The unit key and that rid then select the group map,
        // and the instance id selects the view. Only a BT video view can play; another view type
        // or an unknown id gets an error reply.
        try {
            String callbackId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(unitId);


            // An empty rid means the instance id was never recorded. The holder's web view then
            // supplies the rid, and if that web view is null the rid stays empty and the group key
            // is built with an empty rid part.
            if (TextUtils.isEmpty(unitRid)) {
                // The bridge object must be the holder type used throughout this class. Any other
                // type throws ClassCastException, which the catch below turns into an error reply.
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            // The nested settings object is only checked for presence; none of its contents are
            // read by this handler.
            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // getViewMap creates and stores an empty map for an unknown group, so an unknown unit
            // key or rid leads to the not-found error below rather than a null.
            LinkedHashMap<String, View> unitViews = getViewMap(callbackId, unitRid);

            if (unitViews.containsKey(unitId)) {
                View unitView = unitViews.get(unitId);
                if (unitView instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) unitView).play();
                    // The success reply echoes the instance id back to the page.
                    notifySuccess(windVaneHolder, unitId);
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            // Any exception, such as a failed cast or a player error, becomes an error reply
            // carrying the exception message.
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 暂停播放
     */
    public final void pauseVideo(Object windVaneHolder, JSONObject jsonObject) {
        // Same lookup chain as playVideo. The BT video view is paused and the instance id is
        // echoed on success; a wrong view type or an unknown id is an error.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(unitId);

            // Fallback to the calling web view's rid when the instance id has no recorded rid.
            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            // Settings must be present even though this handler reads nothing from them.
            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // Group lookup by unit key and resolved rid; an unknown group comes back as an empty
            // map.
            LinkedHashMap<String, View> unitViews = getViewMap(controllerKey, unitRid);
            if (unitViews.containsKey(unitId)) {
                View unitView = unitViews.get(unitId);
                if (unitView instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) unitView).pause();
                    notifySuccess(windVaneHolder, unitId);
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }


    /**
     * 恢复播放
     */
    public final void resumeVideo(Object windVaneHolder, JSONObject jsonObject) {
        // Resumes a paused BT video view through the same instance-id lookup as playVideo; the
        // reply echoes the instance id.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(unitId);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            // A request without the nested settings object is rejected before any view lookup.
            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // The instance id must be a key in the group map, and the stored view must be a BT
            // video view.
            LinkedHashMap<String, View> unitViews = getViewMap(controllerKey, unitRid);
            if (unitViews.containsKey(unitId)) {
                View unitView = unitViews.get(unitId);
                if (unitView instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) unitView).resume();
                    notifySuccess(windVaneHolder, unitId);
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 停止播放
     */
    public final void stopVideo(Object windVaneHolder, JSONObject jsonObject) {
        // Stops a BT video view found through the usual instance-id lookup. The view stays in the
        // group map afterwards; only closeContainer or removeView destroy it.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(unitId);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            // Presence check only; the settings object is not read further.
            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // Resolved group for this unit key and rid; an empty map means nothing was created
            // there.
            LinkedHashMap<String, View> unitViews = getViewMap(controllerKey, unitRid);
            if (unitViews.containsKey(unitId)) {
                View unitView = unitViews.get(unitId);
                if (unitView instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) unitView).stop();
                    notifySuccess(windVaneHolder, unitId);
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 静音播放
     */
    public final void playMute2(Object windVaneHolder, JSONObject jsonObject) {
        // Mutes the BT video view. Success is reported only when playMute returns true; a false
        // result sends an error reply even though the view was found.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(unitId);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> unitViews = getViewMap(controllerKey, unitRid);
            if (unitViews.containsKey(unitId)) {
                View unitView = unitViews.get(unitId);
                if (unitView instanceof AnythinkBTVideoView) {
                    // playMute's boolean result is the only thing deciding between the success
                    // reply and the error reply.
                    boolean isBackground = ((AnythinkBTVideoView) unitView).playMute();
                    if (isBackground) {
                        notifySuccess(windVaneHolder, unitId);
                    } else {
                        // The view exists but reported failure, so the page gets the decoded error
                        // message for this case.
                        sendError(windVaneHolder, BarcodeHelper.decode(""));
                    }
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 取消静音
     */
    public final void playUnMute2(Object windVaneHolder, JSONObject jsonObject) {
        // Unmutes the BT video view through the usual lookup; unlike playMute2, both outcomes of
        // the player call end in a success reply.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(unitId);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> unitViews = getViewMap(controllerKey, unitRid);
            if (unitViews.containsKey(unitId)) {
                View unitView = unitViews.get(unitId);
                if (unitView instanceof AnythinkBTVideoView) {
                    // When playUnMute returns true, the page gets a success reply and also a
                    // separate named event carrying the instance id. When it returns false, the
                    // page still gets a success reply, but its data holds a fixed decoded value
                    // instead of the instance id.
                    boolean isStart = ((AnythinkBTVideoView) unitView).playUnMute();
                    if (isStart) {
                        notifySuccess(windVaneHolder, unitId);
                        notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), unitId);
                    } else {
                        notifySuccess(windVaneHolder, BarcodeHelper.decode(""));
                    }
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 获取静音状态
     */
    public final void getMuteState(Object windVaneHolder, JSONObject jsonObject) {
        // Reports the mute state of a BT video view. It sends a custom reply with code 0 and a
        // data object holding the instance id and the integer from getMute, rather than the plain
        // notifySuccess shape.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(unitId);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> unitViews = getViewMap(controllerKey, unitRid);
            if (unitViews.containsKey(unitId)) {
                View unitView = unitViews.get(unitId);
                if (unitView instanceof AnythinkBTVideoView) {
                    // The integer is sent exactly as getMute returns it; this method does not
                    // translate it.
                    int mute = ((AnythinkBTVideoView) unitView).getMute();

                    // Built by hand because the data object needs two fields, while notifySuccess
                    // only carries an id.
                    JSONObject result = new JSONObject();
                    result.put(BarcodeHelper.decode(""), callback_success);
                    JSONObject value = new JSONObject();
                    value.put(BarcodeHelper.decode(""), unitId);
                    value.put(BarcodeHelper.decode(""), mute);
                    result.put(BarcodeHelper.decode(""), value);

                    WindVaneBridge.getInstance().sendResult(windVaneHolder, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * H5触发预加载
     */
    public final void preloadContainer(Object windVaneHolder, JSONObject jsonObject) {
        // Works only on an ATTempContainer entry: its preload runs and the instance id is echoed;
        // any other view type is an error.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(unitId);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> unitViews = getViewMap(controllerKey, unitRid);
            if (unitViews.containsKey(unitId)) {
                View unitView = unitViews.get(unitId);
                // The type check guards the cast to ATTempContainer; video, web and layout views
                // are rejected here.
                if (unitView instanceof ATTempContainer) {
                    ((ATTempContainer) unitView).preload();
                    notifySuccess(windVaneHolder, unitId);
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * h5触发关闭
     */
    public final void closeContainer(Object windVaneHolder, JSONObject jsonObject) {
        // Tears down a whole group. Every view in the group named by the unit key and resolved rid
        // is destroyed according to its type. The group is cleared and dropped only when it holds
        // a BT container to receive the close call.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(unitId);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> unitViews = getViewMap(controllerKey, unitRid);
            int viewCount = unitViews.size();

            // An empty group, including one that getViewMap just created for an unknown key, is
            // answered with an error before any teardown starts.
            if (viewCount <= 0) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            AnythinkBTContainer parentContainer = null;

            // 检测各种view 进行相应的清理即可
            Collection views = unitViews.values();
            // Views are destroyed during this scan, before the container test below. Web views,
            // video views and temp containers are therefore destroyed even when no container is
            // found and the call ends in an error.
            for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
                View unitView = (View) iterator.next();
                if (unitView instanceof AnythinkBTContainer) {
                    // If several BT containers are present, the one stored last in insertion order
                    // is the one that gets closed.
                    parentContainer = (AnythinkBTContainer) unitView;
                } else if (unitView instanceof AnythinkBTWebView) {
                    ((AnythinkBTWebView) unitView).onDestory();
                } else if (unitView instanceof AnythinkBTVideoView) {
                    // Each video view is unregistered from the command dispatcher under its own
                    // instance id before it is destroyed, undoing the register call made in
                    // createVideoView.
                    String videoInstanceId = ((AnythinkBTVideoView) unitView).getInstanceId();
                    VideoCommandDispatcher.getInstance();
                    VideoCommandDispatcher.unregister(videoInstanceId);
                    ((AnythinkBTVideoView) unitView).onDestory();
                } else if (unitView instanceof ATTempContainer) {
                    ((ATTempContainer) unitView).onDestroy();
                }
            }

            // 触发关闭
            if (parentContainer != null) {
                // The container's close callback runs first. The group's map is then emptied and
                // its key removed, so a later call with the same unit key and rid starts from a
                // fresh empty map.
                parentContainer.onAdClose();

                viewMapsByKey.remove(unitViews);
                unitViews.clear();
                // The key is rebuilt exactly as getViewMap builds it: unit key, then the decoded
                // separator, then rid.
                viewMapsByKey.remove(controllerKey + BarcodeHelper.decode("") + unitRid);

                notifySuccess(windVaneHolder, unitId);
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 向同一组下的所有 webview 和 layout 广播事件
     */
    public final void broadcastEvent(Object windVaneHolder, JSONObject jsonObject) {
        // Unlike the single-view handlers, this one takes the group rid only from the calling web
        // view, or an empty string when that web view is null. The event therefore reaches the
        // group the calling page created. Each BT web view and BT layout in the group receives the
        // event name and value; other view types are skipped.
        try {
            String rid = ((WindVaneHolder) windVaneHolder).webView != null ? ((WindVaneHolder) windVaneHolder).webView.getRid() : "";

            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String eventName = jsonObject.optString(BarcodeHelper.decode(""));
            // The value object is null when absent and is passed on unchanged to every receiver.
            JSONObject value = jsonObject.optJSONObject(BarcodeHelper.decode(""));

            LinkedHashMap<String, View> views = getViewMap(controllerKey, rid);
            if (views == null || views.size() <= 0) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            Collection viewValues = views.values();
            // A view that is both a BT web view and a BT layout would receive the event twice,
            // because the two tests are independent rather than else-if.
            for (Iterator iterator = viewValues.iterator(); iterator.hasNext(); ) {
                View controllerValue = (View) iterator.next();
                if (controllerValue instanceof AnythinkBTWebView) {
                    ((AnythinkBTWebView) controllerValue).broadcast(eventName, value);
                }
                if (controllerValue instanceof AnythinkBTLayout) {
                    ((AnythinkBTLayout) controllerValue).broadcast(eventName, value);
                }
            }

            // Success carries an empty instance id because the call targets the whole group rather
            // than one view.
            notifySuccess(windVaneHolder, "");
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 设置奖励信息
     */
    public final void setRewardInfo(Object windVaneHolder, JSONObject jsonObject) {
        // Copies reward details from the request onto a big-offer container. The params object is
        // not checked for null; when it is absent, the first optString throws and the catch
        // replies with the message.
        try {
            String rid = ((WindVaneHolder) windVaneHolder).webView != null ? ((WindVaneHolder) windVaneHolder).webView.getRid() : "";
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String callbackId = jsonObject.optString(BarcodeHelper.decode(""));
            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));

            // Missing string fields come back as empty strings and a missing flag as false, so
            // absent fields overwrite the container's values with those defaults.
            String userId = params.optString(BarcodeHelper.decode(""));
            boolean isCampaignExpired = params.optBoolean(BarcodeHelper.decode(""));
            JSONObject itemObject = params.optJSONObject(BarcodeHelper.decode(""));
            String developerExtraData = params.optString(BarcodeHelper.decode(""));
            ItemConfig item = null;
            String rewardId = "";

            // Without an item object, the reward item stays null and the reward id stays empty.
            // Both are still written to the container below.
            if (itemObject != null) {
                // 创建 Item 对象并设置属性
                item = new ItemConfig(itemObject.optString(BarcodeHelper.decode("")), itemObject.optInt(BarcodeHelper.decode("")));
                rewardId = itemObject.optString(BarcodeHelper.decode(""));
            }

            LinkedHashMap<String, View> unitViews = getViewMap(controllerKey, rid);
            // An empty group means the calling page created nothing under this unit key.
            if (unitViews.size() <= 0) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // Two conditions must hold for success. The id must have been registered by
            // createBigOffer, the only place that writes unitIds, and it must map to an
            // ATTempContainer in this group.
            if (unitIds.containsKey(callbackId)) {
                View unitView = unitViews.get(callbackId);
                if (unitView instanceof ATTempContainer) {
                    ATTempContainer atTempContainer = (ATTempContainer) unitView;
                    atTempContainer.setReward(item);
                    atTempContainer.setUserId(userId);
                    atTempContainer.setRewardId(rewardId);
                    atTempContainer.setCampaignExpired(isCampaignExpired);

                    // Developer extra data is set only when it is non-empty, so a request that
                    // omits it leaves an earlier value in place.
                    if (!TextUtils.isEmpty(developerExtraData)) {
                        atTempContainer.setDeveloperExtraData(developerExtraData);
                    }
                    notifySuccess(windVaneHolder, callbackId);
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }

        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 发送给webview
     */
    public final void sendToWebView(Object windVaneHolder, JSONObject jsonObject) {
        // Forwards a method call to the bridge web view nested inside a stored view. The first
        // direct child of that type receives the method name and the Base64-encoded params, and
        // the search stops there.
        try {
            String rid = ((WindVaneHolder) windVaneHolder).webView != null ? ((WindVaneHolder) windVaneHolder).webView.getRid() : "";

            final String userChannel = jsonObject.optString(BarcodeHelper.decode(""));
            final String key = jsonObject.optString(BarcodeHelper.decode(""));
            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            // The settings object is dereferenced without a check; when it is missing, this line
            // throws and the catch answers.
            String method = settings.optString(BarcodeHelper.decode(""));
            JSONObject params = settings.optJSONObject(BarcodeHelper.decode(""));

            // Missing params become an empty JSON object, so the page still receives a well-formed
            // payload.
            if (params == null) params = new JSONObject();


            LinkedHashMap<String, View> views = getViewMap(userChannel, rid);
            if (views.size() <= 0) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // The stored view is looked up directly by key; an absent key gives null, which fails
            // the ViewGroup test and falls through to the error.
            View unitView = views.get(key);
            if (unitView instanceof ViewGroup) {
                ViewGroup unitViewGroup = (ViewGroup) unitView;
                int viewCount = unitViewGroup.getChildCount();
                for (int i = 0; i < viewCount; i++) {
                    View subView = unitViewGroup.getChildAt(i);
                    if (subView instanceof WindVaneWebView) {
                        WindVaneWebView webView = (WindVaneWebView) subView;
                        WindVaneBridge.getInstance();
                        WindVaneBridge.fireEvent(webView, method, Base64.encodeToString(params.toString().getBytes(), Base64.NO_WRAP));
                        notifySuccess(windVaneHolder, key);
                        return;
                    }
                }
            }

            // Reached when the keyed view is missing, is not a ViewGroup, or has no bridge web
            // view among its direct children. Grandchildren are not searched.
            sendError(windVaneHolder, BarcodeHelper.decode(""));

        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 创建 EndCard 视图
     */
    public final void createEndCard(Object windVaneHolder, JSONObject jsonObject) {
        BarcodeHelper.decode("");
        Objects.toString(jsonObject);

        try {
            // Builds a native end card for the campaign in the request. It registers the card
            // under a new instance id in the calling page's group, starts its data preload and
            // replies with that id.
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            // Both the params object and a non-empty unit key are required before anything is
            // created.
            if (params == null || TextUtils.isEmpty(controllerKey)) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            String rid = "";
            // The campaign's request id is a first choice for the rid. The calling web view's rid
            // replaces it further down when that web view exists, and the end card then joins the
            // page's group.
            CampaignInfo campaign = CampaignInfo.parseCampaign(params.optJSONObject(BarcodeHelper.decode("")));

            if (campaign != null && !TextUtils.isEmpty(controllerKey)) {
                campaign.setUnitId(controllerKey);
                rid = campaign.getRequestId();
            }

            // The reward setting may be null; it is stamped with the unit key when present and
            // passed to the end card either way.
            CampaignConfig rewardSetting = CampaignConfig.fromJson(params.optJSONObject(BarcodeHelper.decode("")));
            if (rewardSetting != null) {
                rewardSetting.setUnitId(controllerKey);
            }

            // The view is built with the context held by the SDK stats reporter, not with an
            // activity from the request.
            AnythinkBTNativeEC btendcard = new AnythinkBTNativeEC(SdkCore.getStatsReporter().getContext());
            btendcard.setCampaign(campaign);

            // A signal bridge is built with a null first argument and this campaign, tagged with
            // the unit key, and handed to the end card.
            VideoSignalBridge btJsCommon = new VideoSignalBridge(null, campaign);
            btJsCommon.setUnitId(controllerKey);
            btendcard.setJSCommon(btJsCommon);
            btendcard.setUnitId(controllerKey);
            btendcard.setRewardUnitSetting(rewardSetting);

            WindVaneWebView windVaneWebView = ((WindVaneHolder) windVaneHolder).webView;
            if (windVaneWebView != null) {
                rid = windVaneWebView.getRid();
                btendcard.setCreateWebView(windVaneWebView);
            }
            // 获取视图映射表
            LinkedHashMap<String, View> views = getViewMap(controllerKey, rid);

            // 生成实例 ID 并保存映射
            String instanceRid = getOfferInstanceId();
            // Recording the group's rid under the new id lets later calls that name only this id
            // find the same group map.
            instanceRids.put(instanceRid, rid);
            btendcard.setInstanceId(instanceRid);

            // 保存视图引用
            views.put(instanceRid, btendcard);

            // 预加载数据
            btendcard.preLoadData();

            // A missing campaign is detected only after the end card is stored and preloading. The
            // card therefore stays in the group even though the page receives an error.
            if (campaign == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }
            notifySuccess(windVaneHolder, instanceRid);
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 将视图添加到父视图中，添加前先将其从原父视图移除
     */
    public final void appendView(Object windVaneHolder, JSONObject jsonObject) {
        // Moves one stored view into another stored view of the same group. The instance id names
        // the child and params name the parent; optional layout JSON sets margins and size in dp.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            // The rid lookup uses the child's instance id.
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            // Params and a non-empty unit key are both required; otherwise the else branch at the
            // end sends an error.
            if (params != null && !TextUtils.isEmpty(controllerKey)) {
                String parentRid = params.optString(BarcodeHelper.decode(""));

                LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
                // An unknown child id is reported before the parent id is checked.
                if (!views.containsKey(controllerRid)) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                    return;
                }
                if (views.containsKey(parentRid)) {
                    // The parent entry is cast to ViewGroup. A stored view that is not a group
                    // throws here, and the catch answers.
                    ViewGroup parentViewGroup = (ViewGroup) views.get(parentRid);
                    View view = views.get(controllerRid);
                    // The child is detached from any current parent first, because Android refuses
                    // to add a view that already has a parent.
                    ViewReporter.removeFromParent(view);

                    if (parentViewGroup == null || view == null) {
                        sendError(windVaneHolder, BarcodeHelper.decode(""));
                    } else {

                        // 解析布局属性
                        JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));
                        LayoutParams newLayoutParams = null;

                        // A temp container is not added to the named parent. It goes to the first
                        // BT container found in the group's insertion order, which receives the
                        // raw layout JSON, so the parent from params is not used in this branch.
                        if (view instanceof ATTempContainer) {
                            // 交给外层容器添加
                            Collection container = views.values();
                            Iterator iterator = container.iterator();
                            while (iterator.hasNext()) {
                                View containerView = (View) iterator.next();
                                if (containerView instanceof AnythinkBTContainer) {
                                    ViewReporter.removeFromParent(view);

                                    // 通知容器视图有子视图添加
                                    AnythinkBTContainer parentContainer = (AnythinkBTContainer) containerView;
                                    parentContainer.appendSubView(parentContainer, (ATTempContainer) view, layoutParams);
                                    break;
                                }
                            }
                        } else {
                            // 获取布局参数
                            Rect rect = null;
                            int width = 0;
                            int height = 0;

                            // Without layout JSON, a BTBaseView supplies its own stored rect and
                            // size. Other view types keep a null rect and zero size, which
                            // buildLayoutParams turns into full-size params with no margins.
                            if (layoutParams == null) {
                                // 默认使用view的
                                if (view instanceof BTBaseView) {
                                    rect = ((BTBaseView) view).getRect();
                                    width = ((BTBaseView) view).getViewWidth();
                                    height = ((BTBaseView) view).getViewHeight();
                                }
                            } else {
                                // 从JSON参数创建布局参数
                                int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                                int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                                int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                                int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                                rect = new Rect(left, top, right, bottom);
                                width = layoutParams.optInt(BarcodeHelper.decode(""));
                                height = layoutParams.optInt(BarcodeHelper.decode(""));
                            }

                            // The template params match the parent's layout class, so
                            // buildLayoutParams produces the matching subclass. A parent of any
                            // other ViewGroup type gets plain params back with no margins or size
                            // applied.
                            LayoutParams defaultLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                            if (parentViewGroup instanceof FrameLayout) {
                                defaultLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            } else if (parentViewGroup instanceof RelativeLayout) {
                                defaultLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            } else if (parentViewGroup instanceof LinearLayout) {
                                defaultLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            }
                            newLayoutParams = buildLayoutParams(defaultLayout, rect, width, height);
                            // The view is detached again just before addView, since addView throws
                            // if it still has a parent.
                            ViewReporter.removeFromParent(view);
                            // 将视图添加到父视图组
                            parentViewGroup.addView(view, newLayoutParams);
                        }

                        // 发送成功回调
                        notifySuccess(windVaneHolder, controllerRid);
                        // Besides the reply, a named event with the child id is sent, so listeners
                        // on the page learn about the change.
                        notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                    }
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 将子视图插入容器，ATTempContainer 会先设置刘海屏边距
     */
    public final void insertContainer(Object windVaneHolder, JSONObject jsonObject) {
        // Puts a stored content view into a stored container view of the same group. Here the
        // instance id names the container and params name the content, which is the reverse of
        // appendView.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // The content id comes from params; an absent field gives an empty string, which is
            // then looked up like any other id.
            String contentRid = params.optString(BarcodeHelper.decode(""));

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            // Both ids must be present in the group; otherwise an error reply is sent.
            if (views.containsKey(contentRid) && views.containsKey(controllerRid)) {
                // The container entry must be a ViewGroup, or the cast throws into the catch.
                ViewGroup containerViewGroup = (ViewGroup) views.get(controllerRid);
                View contentView = views.get(contentRid);

                if (containerViewGroup == null || contentView == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    // 解析布局属性
                    JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));
                    LayoutParams newLayoutParams = null;

                    // A temp container first receives the notch padding last set by
                    // setNotchPadding2 (zeros before any call). It is then handed to the group's
                    // first BT container, as in appendView.
                    if (contentView instanceof ATTempContainer) {
                        BarcodeHelper.decode("");
                        String.format(BarcodeHelper.decode(""), NOTCH_PADDING_LEFT, NOTCH_PADDING_TOP, NOTCH_PADDING_RIGHT, NOTCH_PADDING_BOTTOM, NOTCH_PADDING_BOTTOM2);

                        // 应用刘海屏适配
                        ((ATTempContainer) contentView).setNotchPadding(NOTCH_PADDING_LEFT, NOTCH_PADDING_TOP,
                                NOTCH_PADDING_RIGHT, NOTCH_PADDING_BOTTOM, NOTCH_PADDING_BOTTOM2);

                        // 交给外层容器添加
                        Collection container = views.values();
                        Iterator iterator = container.iterator();
                        while (iterator.hasNext()){
                            View containerView = (View) iterator.next();
                            if (containerView instanceof AnythinkBTContainer) {
                                ViewReporter.removeFromParent(contentView);

                                // 通知容器视图有子视图添加
                                AnythinkBTContainer parentContainer = (AnythinkBTContainer) containerView;
                                parentContainer.appendSubView(parentContainer, (ATTempContainer) contentView, layoutParams);
                                break;
                            }
                        }
                    } else {
                        // 获取布局参数
                        Rect rect = null;
                        int width = 0;
                        int height = 0;

                        // Layout comes from the same sources as in appendView: the stored
                        // BTBaseView geometry when no JSON is given, and the JSON edges and size
                        // when it is.
                        if (layoutParams == null) {
                            // 默认使用view的
                            if (contentView instanceof BTBaseView) {
                                rect = ((BTBaseView) contentView).getRect();
                                width = ((BTBaseView) contentView).getViewWidth();
                                height = ((BTBaseView) contentView).getViewHeight();
                            }
                        } else {
                            // 从JSON参数创建布局参数
                            int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            rect = new Rect(left, top, right, bottom);
                            width = layoutParams.optInt(BarcodeHelper.decode(""));
                            height = layoutParams.optInt(BarcodeHelper.decode(""));
                        }

                        LayoutParams defaultLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                        if (containerViewGroup instanceof FrameLayout) {
                            defaultLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        } else if (containerViewGroup instanceof RelativeLayout) {
                            defaultLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        } else if (containerViewGroup instanceof LinearLayout) {
                            defaultLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        }

                        // Unlike reattachContainer, this path does not detach the content view, so
                        // it must have no parent. Otherwise addView throws and the catch sends the
                        // message.
                        newLayoutParams = buildLayoutParams(defaultLayout, rect, width, height);
                        // 将视图添加到父视图组
                        containerViewGroup.addView(contentView, newLayoutParams);
                    }

                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 将子视图从原父视图移除后插入容器，ATTempContainer 会先设置刘海屏边距
     */
    public final void reattachContainer(Object windVaneHolder, JSONObject jsonObject) {
        // Same as insertContainer, except that the content view is detached from its current
        // parent first. This lets an attached view move to a new container.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            String contentRid = params.optString(BarcodeHelper.decode(""));

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(contentRid) && views.containsKey(controllerRid)) {
                ViewGroup containerViewGroup = (ViewGroup) views.get(controllerRid);
                View contentView = views.get(contentRid);
                // The detach happens before the null checks, so even an already attached content
                // view can be re-added below.
                ViewReporter.removeFromParent(contentView);

                if (containerViewGroup == null || contentView == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    // 解析布局属性
                    JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));
                    LayoutParams newLayoutParams = null;

                    // A temp container gets the stored notch padding and is passed to the group's
                    // first BT container; the named container is not used for it.
                    if (contentView instanceof ATTempContainer) {
                        BarcodeHelper.decode("");
                        String.format(BarcodeHelper.decode(""), NOTCH_PADDING_LEFT, NOTCH_PADDING_TOP, NOTCH_PADDING_RIGHT, NOTCH_PADDING_BOTTOM, NOTCH_PADDING_BOTTOM2);

                        // 应用刘海屏适配
                        ((ATTempContainer) contentView).setNotchPadding(NOTCH_PADDING_LEFT, NOTCH_PADDING_TOP,
                                NOTCH_PADDING_RIGHT, NOTCH_PADDING_BOTTOM, NOTCH_PADDING_BOTTOM2);

                        // 交给外层容器添加
                        Collection container = views.values();
                        Iterator iterator = container.iterator();
                        while (iterator.hasNext()){
                            View containerView = (View) iterator.next();
                            if (containerView instanceof AnythinkBTContainer) {
                                ViewReporter.removeFromParent(contentView);

                                // 通知容器视图有子视图添加
                                AnythinkBTContainer parentContainer = (AnythinkBTContainer) containerView;
                                parentContainer.appendSubView(parentContainer, (ATTempContainer) contentView, layoutParams);
                                break;
                            }
                        }
                    } else {
                        // 获取布局参数
                        Rect rect = null;
                        int width = 0;
                        int height = 0;

                        // Without layout JSON, the moved view's own BTBaseView geometry is reused;
                        // with JSON, only the edges and size it names are applied.
                        if (layoutParams == null) {
                            // 默认使用view的
                            if (contentView instanceof BTBaseView) {
                                rect = ((BTBaseView) contentView).getRect();
                                width = ((BTBaseView) contentView).getViewWidth();
                                height = ((BTBaseView) contentView).getViewHeight();
                            }
                        } else {
                            // 从JSON参数创建布局参数
                            int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            rect = new Rect(left, top, right, bottom);
                            width = layoutParams.optInt(BarcodeHelper.decode(""));
                            height = layoutParams.optInt(BarcodeHelper.decode(""));
                        }

                        LayoutParams defaultLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                        if (containerViewGroup instanceof FrameLayout) {
                            defaultLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        } else if (containerViewGroup instanceof RelativeLayout) {
                            defaultLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        } else if (containerViewGroup instanceof LinearLayout) {
                            defaultLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        }

                        newLayoutParams = buildLayoutParams(defaultLayout, rect, width, height);
                        // A second detach right before addView keeps addView from rejecting the
                        // view.
                        ViewReporter.removeFromParent(contentView);
                        // 将视图添加到父视图组
                        containerViewGroup.addView(contentView, newLayoutParams);
                    }

                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 添加view到上一层Group
     */
    public final void appendViewToGroup(Object windVaneHolder, JSONObject jsonObject) {
        // Attaches a stored view to a stored parent in the same group, much like appendView. It
        // checks for missing params before the unit key, and it does not detach non-container
        // views first.
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }
            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }
            // An empty unit key is rejected explicitly, before any group map is looked up or
            // created.
            if (TextUtils.isEmpty(controllerKey)) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }



            String parentViewRid = params.optString(BarcodeHelper.decode(""));

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            // Both the parent id from params and the child instance id must be stored in the
            // group.
            if (views.containsKey(parentViewRid) && views.containsKey(controllerRid)) {
                ViewGroup parentViewGroup = (ViewGroup) views.get(parentViewRid);
                View currentView = views.get(controllerRid);

                if (parentViewGroup == null || currentView == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    // 解析布局属性
                    JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));
                    LayoutParams newLayoutParams = null;

                    // A temp container is detached and delegated to the group's first BT
                    // container; the named parent is ignored for it.
                    if (currentView instanceof ATTempContainer) {
                        // 交给外层容器添加
                        Collection container = views.values();
                        Iterator iterator = container.iterator();
                        while (iterator.hasNext()){
                            View containerView = (View) iterator.next();
                            if (containerView instanceof AnythinkBTContainer) {
                                ViewReporter.removeFromParent(currentView);

                                // 通知容器视图有子视图添加
                                AnythinkBTContainer parentContainer = (AnythinkBTContainer) containerView;
                                parentContainer.appendSubView(parentContainer, (ATTempContainer) currentView, layoutParams);
                                break;
                            }
                        }
                    } else {
                        // 获取布局参数
                        Rect rect = null;
                        int width = 0;
                        int height = 0;

                        if (layoutParams == null) {
                            // 默认使用view的
                            if (currentView instanceof BTBaseView) {
                                rect = ((BTBaseView) currentView).getRect();
                                width = ((BTBaseView) currentView).getViewWidth();
                                height = ((BTBaseView) currentView).getViewHeight();
                            }
                        } else {
                            // 从JSON参数创建布局参数
                            int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                            rect = new Rect(left, top, right, bottom);
                            width = layoutParams.optInt(BarcodeHelper.decode(""));
                            height = layoutParams.optInt(BarcodeHelper.decode(""));
                        }

                        LayoutParams defaultLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                        if (parentViewGroup instanceof FrameLayout) {
                            defaultLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        } else if (parentViewGroup instanceof RelativeLayout) {
                            defaultLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        } else if (parentViewGroup instanceof LinearLayout) {
                            defaultLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        }

                        // The view is added without being detached, so it must currently have no
                        // parent, or addView throws into the catch.
                        newLayoutParams = buildLayoutParams(defaultLayout, rect, width, height);

                        // 将视图添加到父视图组
                        parentViewGroup.addView(currentView, newLayoutParams);
                    }

                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Raises a stored view to the top of its current parent's drawing order. The view must already
     * be attached; a missing view or one without a parent gets an error reply.
     */
    public final void bringToFront(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View view = views.get(controllerRid);
                // getParent is tested before the cast, so a detached view ends here instead of
                // failing the cast.
                if (view == null || view.getParent() == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    // 置于最前
                    ViewGroup parentViewGroup = (ViewGroup) view.getParent();

                    if (parentViewGroup != null) {
                        // bringChildToFront moves the view to the end of the parent's child list,
                        // which is drawn last.
                        parentViewGroup.bringChildToFront(view);
                        notifySuccess(windVaneHolder, controllerRid);
                        notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                    } else {
                        sendError(windVaneHolder, BarcodeHelper.decode(""));
                    }
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Sets a stored view to GONE so it takes no space in layout. The view stays in its parent and
     * in the group map, and showView reverses the change.
     */
    public final void hideView(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View viewToHide = views.get(controllerRid);
                if (viewToHide == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    // GONE rather than INVISIBLE, so siblings are laid out as if the view were
                    // absent.
                    viewToHide.setVisibility(View.GONE);
                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Makes a stored view VISIBLE again. Only visibility changes, so the call works the same on
     * attached and detached views.
     */
    public final void showView(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View viewToShow = views.get(controllerRid);
                if (viewToShow == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    // Undoes hideView; the view's position and layout params are untouched.
                    viewToShow.setVisibility(View.VISIBLE);
                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Applies a color string from params as a stored view's background using Color.parseColor,
     * which accepts forms such as #RRGGBB, #AARRGGBB and some color names.
     */
    public final void setBackgroundColor(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            String colorString = params.optString(BarcodeHelper.decode(""));
            // An empty color string is rejected before the group is even looked up.
            if (TextUtils.isEmpty(colorString)) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View targetView = views.get(controllerRid);
                if (targetView == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    notifySuccess(windVaneHolder, controllerRid);
                    targetView.setBackgroundColor(Color.parseColor(colorString));
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Sets a stored view's opacity from params, defaulting to 1.0 (fully opaque) when the field is
     * absent.
     */
    public final void setAlpha(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // The double is narrowed to float for View.setAlpha; for example 0.5 renders the view
            // at half opacity.
            double alpha = params.optDouble(BarcodeHelper.decode(""), 1.0);

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View targetView = views.get(controllerRid);
                if (targetView == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    targetView.setAlpha((float) alpha);
                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Scales a stored view on both axes. Each factor defaults to 1.0 when absent, so a request
     * naming only one factor leaves the other axis unscaled.
     */
    public final void setScale(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // Two separate factors are read, so a non-uniform scale such as 2.0 by 1.0 stretches
            // the view along one axis only.
            double scaleY = params.optDouble(BarcodeHelper.decode(""), 1.0);
            double scaleX = params.optDouble(BarcodeHelper.decode(""), 1.0);

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View targetView = views.get(controllerRid);
                if (targetView == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    // Scale is applied around the view's pivot, and layout size is unchanged;
                    // neighbours do not move.
                    targetView.setScaleX((float) scaleX);
                    targetView.setScaleY((float) scaleY);
                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Places a stored view directly after another stored view, inside that anchor's parent. The
     * instance id names the view to move and params name the anchor, which must be attached.
     */
    public final void insertViewAfter(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            String toInsertRid = params.optString(BarcodeHelper.decode(""));
            JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid) && views.containsKey(toInsertRid)) {
                View currentView = views.get(controllerRid);
                View insertView = views.get(toInsertRid);
                // The anchor must exist and have a parent, because its parent decides where the
                // moved view goes.
                if (insertView == null || insertView.getParent() == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    LayoutParams newLayoutParams = null;
                    ViewGroup parentViewGroup = (ViewGroup) insertView.getParent();
                    // The anchor's index in its parent is read here. The moved view is later added
                    // at that index plus one; for example, an anchor at index 2 puts the moved
                    // view at 3.
                    int targetIndex = parentViewGroup.indexOfChild(insertView);

                    Rect rect = null;
                    int width = 0;
                    int height = 0;

                    if (layoutParams == null) {
                        // 默认使用view的
                        if (currentView instanceof BTBaseView) {
                            rect = ((BTBaseView) currentView).getRect();
                            width = ((BTBaseView) currentView).getViewWidth();
                            height = ((BTBaseView) currentView).getViewHeight();
                        }
                    } else {
                        // 从JSON参数创建布局参数
                        int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        rect = new Rect(left, top, right, bottom);
                        width = layoutParams.optInt(BarcodeHelper.decode(""));
                        height = layoutParams.optInt(BarcodeHelper.decode(""));
                    }

                    LayoutParams defaultLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    if (parentViewGroup instanceof FrameLayout) {
                        defaultLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    } else if (parentViewGroup instanceof RelativeLayout) {
                        defaultLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    } else if (parentViewGroup instanceof LinearLayout) {
                        defaultLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    }

                    newLayoutParams = buildLayoutParams(defaultLayout, rect, width, height);

                    // 将视图添加到父视图组
                    ViewReporter.removeFromParent(currentView);
                    // The moved view was detached just before this call so that addView accepts
                    // it. The index used is the one read before that detach.
                    parentViewGroup.addView(currentView, targetIndex + 1, newLayoutParams);

                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Mirror of insertViewAfter that targets the slot before the anchor, using the same lookups,
     * layout sources and detach step.
     */
    public final void insertViewBefore(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            String toInsertRid = params.optString(BarcodeHelper.decode(""));
            JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid) && views.containsKey(toInsertRid)) {
                View currentView = views.get(controllerRid);
                View insertView = views.get(toInsertRid);
                if (insertView == null || insertView.getParent() == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    LayoutParams newLayoutParams = null;
                    ViewGroup parentViewGroup = (ViewGroup) insertView.getParent();

                    // The anchor's index is the starting point for the insertion slot computed
                    // below.
                    int targetIndex = parentViewGroup.indexOfChild(insertView);

                    Rect rect = null;
                    int width = 0;
                    int height = 0;

                    if (layoutParams == null) {
                        // 默认使用view的
                        if (currentView instanceof BTBaseView) {
                            rect = ((BTBaseView) currentView).getRect();
                            width = ((BTBaseView) currentView).getViewWidth();
                            height = ((BTBaseView) currentView).getViewHeight();
                        }
                    } else {
                        // 从JSON参数创建布局参数
                        int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        rect = new Rect(left, top, right, bottom);
                        width = layoutParams.optInt(BarcodeHelper.decode(""));
                        height = layoutParams.optInt(BarcodeHelper.decode(""));
                    }

                    LayoutParams defaultLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    if (parentViewGroup instanceof FrameLayout) {
                        defaultLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    } else if (parentViewGroup instanceof RelativeLayout) {
                        defaultLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    } else if (parentViewGroup instanceof LinearLayout) {
                        defaultLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    }

                    newLayoutParams = buildLayoutParams(defaultLayout, rect, width, height);

                    // 将视图添加到父视图组
                    ViewReporter.removeFromParent(currentView);

                    // The slot is the anchor's index minus one, clamped at 0. An anchor at 3 gives
                    // slot 2, and an anchor at 0 gives slot 0.
                    int insertIndex = targetIndex - 1;
                    parentViewGroup.addView(currentView, insertIndex >= 0 ? insertIndex : 0, newLayoutParams);

                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);

                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Like insertViewAfter, adding at the anchor's index plus one. The moved view is not detached
     * first, so it must have no parent, or addView throws into the catch.
     */
    public final void insertViewAfterTarget(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));

            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            String toInsertRid = params.optString(BarcodeHelper.decode(""));
            JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid) && views.containsKey(toInsertRid)) {
                View currentView = views.get(controllerRid);
                View insertView = views.get(toInsertRid);
                // A missing or detached anchor is an error, because its parent is needed for the
                // insert.
                if (insertView == null || insertView.getParent() == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    ViewGroup parentViewGroup = (ViewGroup) insertView.getParent();

                    int targetIndex = parentViewGroup.indexOfChild(insertView);

                    Rect rect = null;
                    int width = 0;
                    int height = 0;

                    if (layoutParams == null) {
                        // 默认使用view的
                        if (currentView instanceof BTBaseView) {
                            rect = ((BTBaseView) currentView).getRect();
                            width = ((BTBaseView) currentView).getViewWidth();
                            height = ((BTBaseView) currentView).getViewHeight();
                        }
                    } else {
                        // 从JSON参数创建布局参数
                        int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        rect = new Rect(left, top, right, bottom);
                        width = layoutParams.optInt(BarcodeHelper.decode(""));
                        height = layoutParams.optInt(BarcodeHelper.decode(""));
                    }

                    LayoutParams defaultLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    if (parentViewGroup instanceof FrameLayout) {
                        defaultLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    } else if (parentViewGroup instanceof RelativeLayout) {
                        defaultLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    } else if (parentViewGroup instanceof LinearLayout) {
                        defaultLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    }

                    // Params are built for the anchor's parent class, so margins apply only for
                    // frame, relative and linear parents.
                    LayoutParams newLayoutParams = buildLayoutParams(defaultLayout, rect, width, height);
                    // 将视图添加到父视图组
                    parentViewGroup.addView(currentView, targetIndex + 1, newLayoutParams);

                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Adds a stored view at the anchor's own index, which pushes the anchor one place later. For
     * example, an anchor at 2 ends at 3 with the new view at 2. The view is not detached first.
     */
    public final void insertViewAtIndex(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            String toInsertRid = params.optString(BarcodeHelper.decode(""));
            JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid) && views.containsKey(toInsertRid)) {
                View currentView = views.get(controllerRid);
                View insertView = views.get(toInsertRid);
                if (insertView == null || insertView.getParent() == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    ViewGroup parentViewGroup = (ViewGroup) insertView.getParent();

                    // Index read from the anchor's parent; it becomes the exact insertion slot.
                    int targetIndex = parentViewGroup.indexOfChild(insertView);

                    Rect rect = null;
                    int width = 0;
                    int height = 0;

                    if (layoutParams == null) {
                        // 默认使用view的
                        if (currentView instanceof BTBaseView) {
                            rect = ((BTBaseView) currentView).getRect();
                            width = ((BTBaseView) currentView).getViewWidth();
                            height = ((BTBaseView) currentView).getViewHeight();
                        }
                    } else {
                        // 从JSON参数创建布局参数
                        int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                        rect = new Rect(left, top, right, bottom);
                        width = layoutParams.optInt(BarcodeHelper.decode(""));
                        height = layoutParams.optInt(BarcodeHelper.decode(""));
                    }

                    LayoutParams defaultLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    if (parentViewGroup instanceof FrameLayout) {
                        defaultLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    } else if (parentViewGroup instanceof RelativeLayout) {
                        defaultLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    } else if (parentViewGroup instanceof LinearLayout) {
                        defaultLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    }

                    // The view must have no parent at this point, or addView throws and the catch
                    // replies.
                    LayoutParams newLayoutParams = buildLayoutParams(defaultLayout, rect, width, height);
                    // 将视图添加到父视图组
                    parentViewGroup.addView(currentView, targetIndex, newLayoutParams);

                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Gives a stored BT web view new content sources, campaigns, reward setting and geometry, then
     * starts a load whose mode comes from the request.
     */
    public final void loadWebView(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // The content settings sit one level below params; both levels are required.
            JSONObject settings = params.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            String fileURL = settings.optString(BarcodeHelper.decode(""));
            String filePath = settings.optString(BarcodeHelper.decode(""));
            String html = settings.optString(BarcodeHelper.decode(""));

            // At least one of file URL, file path or inline HTML must be non-empty. All three are
            // still passed to the web view, empty or not.
            if (TextUtils.isEmpty(fileURL) && TextUtils.isEmpty(filePath) && TextUtils.isEmpty(html)) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // Campaign entries that fail to parse are skipped, and each parsed one is tagged with
            // the unit key. A missing array gives an empty list.
            JSONArray campaignArray = settings.optJSONArray(BarcodeHelper.decode(""));
            ArrayList<CampaignInfo> campaignList = new ArrayList<CampaignInfo>();
            if (campaignArray != null && campaignArray.length() > 0) {
                int length = campaignArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject campaignJson = campaignArray.getJSONObject(i);
                    CampaignInfo campaign = CampaignInfo.parseCampaign(campaignJson);
                    if (campaign != null) {
                        campaign.setUnitId(controllerKey);
                        campaignList.add(campaign);
                    }
                }
            }

            // The reward setting is stamped with a unit id read from settings, not with the
            // request's unit key.
            String rewardUnitId = settings.optString(BarcodeHelper.decode(""));
            CampaignConfig configUnitSetting = CampaignConfig.fromJson(settings.optJSONObject(BarcodeHelper.decode("")));
            if (configUnitSetting != null) {
                configUnitSetting.setUnitId(rewardUnitId);
            }

            // 解析布局参数
            JSONObject layoutParams = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            // Layout JSON is read from the top-level request rather than from params. Without it
            // the rect stays all UNSET_VALUE and the size stays 0.
            int width = 0;
            int height = 0;
            Rect rect = new Rect(UNSET_VALUE, UNSET_VALUE, UNSET_VALUE, UNSET_VALUE);

            if (layoutParams != null) {
                int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                rect = new Rect(left, top, right, bottom);
                width = layoutParams.optInt(BarcodeHelper.decode(""));
                height = layoutParams.optInt(BarcodeHelper.decode(""));
            }

            // The load type defaults to 0 and is handed to webviewLoad, which decides how the
            // content is loaded.
            int loadType = settings.optInt(BarcodeHelper.decode(""), 0);

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View targetView = views.get(controllerRid);
                if (targetView instanceof AnythinkBTWebView) {
                    AnythinkBTWebView webView = (AnythinkBTWebView) targetView;

                    // Every setter runs before webviewLoad, so the load sees the new content,
                    // geometry and campaigns together.
                    webView.setHtml(html);
                    webView.setFilePath(filePath);
                    webView.setFileURL(fileURL);
                    webView.setRect(rect);
                    webView.setLayout(width, height);
                    webView.setCampaigns(campaignList);
                    webView.setRewardUnitSetting(configUnitSetting);
                    webView.webviewLoad(loadType);

                    notifySuccess(windVaneHolder, controllerRid);
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Reloads a stored BT web view; the boolean from webviewReload chooses between the success
     * reply and the error reply.
     */
    public final void reloadWebView(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));

            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View targetView = views.get(controllerRid);
                if (targetView instanceof AnythinkBTWebView) {
                    AnythinkBTWebView webView = (AnythinkBTWebView) targetView;
                    // Only a true result is reported as success; false gets its own decoded error
                    // message.
                    if (webView.webviewReload()) {
                        notifySuccess(windVaneHolder, controllerRid);
                    } else {
                        sendError(windVaneHolder, BarcodeHelper.decode(""));
                    }
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Moves a stored BT web view back in its history; false from webviewGoBack is reported as an
     * error.
     */
    public final void goBack(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View targetView = views.get(controllerRid);
                if (targetView instanceof AnythinkBTWebView) {
                    AnythinkBTWebView webView = (AnythinkBTWebView) targetView;
                    // Success echoes the instance id so the page can match the reply to its
                    // request.
                    if (webView.webviewGoBack()) {
                        notifySuccess(windVaneHolder, controllerRid);
                    } else {
                        sendError(windVaneHolder, BarcodeHelper.decode(""));
                    }
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Moves a stored BT web view forward in its history; false from webviewGoForward is reported
     * as an error.
     */
    public final void goForward(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View targetView = views.get(controllerRid);
                if (targetView instanceof AnythinkBTWebView) {
                    AnythinkBTWebView webView = (AnythinkBTWebView) targetView;
                    // The web view's own boolean decides the outcome; nothing else about the view
                    // is changed here.
                    if (webView.webviewGoForward()) {
                        notifySuccess(windVaneHolder, controllerRid);
                    } else {
                        sendError(windVaneHolder, BarcodeHelper.decode(""));
                    }
                } else {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Returns the campaign stored by createBigOffer for an instance id, or null for unknown ids.
     */
    public static CampaignInfo getCampaign(String key) {
        if (campaigns.containsKey(key)) {
            return campaigns.get(key);
        } else {
            return null;
        }
    }

    /**
     * Returns the unit key stored for a big-offer instance, or an empty string for unknown ids.
     */
    public static String getUnitId(String key) {
        if (unitIds.containsKey(key)) {
            return unitIds.get(key);
        } else {
            return "";
        }
    }

    /**
     * Creates a big-offer temp container for the campaign in the request and stores it in a group
     * map. It records the container's unit key, campaign and reward setting under a new instance
     * id, so setRewardInfo and the static getters can find them.
     */
    public final void createBigOffer(Object windVaneHolder, JSONObject jsonObject) {
        try {
            // 解析参数
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));

            // Params and a non-empty unit key are both required before anything is created.
            if (params == null || TextUtils.isEmpty(controllerKey)) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // The mute setting defaults to 0 when absent and is applied just before the container
            // is stored.
            int muteSetting = params.optInt(BarcodeHelper.decode(""));

            String rid = "";
            // A parsed campaign is tagged with the unit key, and its request id becomes the group
            // rid.
            CampaignInfo campaign = CampaignInfo.parseCampaign(params.optJSONObject(BarcodeHelper.decode("")));

            if (campaign != null && !TextUtils.isEmpty(controllerKey)) {
                campaign.setUnitId(controllerKey);
                rid = campaign.getRequestId();
            }

            CampaignConfig rewardSetting = CampaignConfig.fromJson(params.optJSONObject(BarcodeHelper.decode("")));
            if (rewardSetting != null) {
                rewardSetting.setUnitId(controllerKey);
            }

            String userId = params.optString(BarcodeHelper.decode(""));

            // 获取视图映射表
            if (TextUtils.isEmpty(rid)) {
                // Unlike createEndCard, the web view's rid is used only when the campaign gave no
                // request id. A big offer may therefore sit in a group keyed by the campaign's
                // request id.
                WindVaneWebView windVaneWebView = ((WindVaneHolder) windVaneHolder).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            LinkedHashMap<String, View> views = getViewMap(controllerKey, rid);

            // 生成实例 ID 并保存映射
            String instanceId = getOfferInstanceId();
            // The recorded rid is the one used for the group key, so later lookups by this
            // instance id reach the same group.
            instanceRids.put(instanceId, rid);

            // 创建大图广告容器
            ATTempContainer atTempContainer = new ATTempContainer(SdkCore.getStatsReporter().getContext());
            atTempContainer.setInstanceId(instanceId);
            atTempContainer.setUnitId(controllerKey);
            atTempContainer.setCampaign(campaign);
            atTempContainer.setRewardUnitSetting(rewardSetting);
            // The big-offer flag marks this container apart from temp containers built elsewhere.
            atTempContainer.setBigOffer(true);
            if (!TextUtils.isEmpty(userId)) {
                atTempContainer.setUserId(userId);
            }

            // 设置奖励信息
            JSONObject reward = params.optJSONObject(BarcodeHelper.decode(""));
            // A reward object sets the reward id only when it is non-empty, and the item only when
            // the item's name is non-empty; either can be left unset.
            if (reward != null) {
                String rewardId = reward.optString(BarcodeHelper.decode(""));
                ItemConfig item = new ItemConfig(reward.optString(BarcodeHelper.decode("")), reward.optInt(BarcodeHelper.decode("")));
                if (!TextUtils.isEmpty(rewardId)) {
                    atTempContainer.setRewardId(rewardId);
                }

                if (!TextUtils.isEmpty(item.getName())) {
                    atTempContainer.setReward(item);
                }
            }

            String developerExtraData = params.optString(BarcodeHelper.decode(""));

            // Developer extra data is applied only when non-empty.
            if (!TextUtils.isEmpty(developerExtraData)) {
                atTempContainer.setDeveloperExtraData(developerExtraData);
            }

            // Mute is set last, after all reward fields, and before the container is stored.
            atTempContainer.setMute(muteSetting);
            // 保存视图引用
            views.put(instanceId, atTempContainer);

            // 保存配置
            unitIds.put(instanceId, controllerKey);
            // Campaign and reward setting are stored even when null, so the getters then return
            // null for this id.
            campaigns.put(instanceId, campaign);
            rewardSettings.put(instanceId, rewardSetting);

            // 发送成功回调
            notifySuccess(windVaneHolder, instanceId);
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Returns the reward setting stored by createBigOffer for an instance id, or null for unknown
     * ids.
     */
    public static CampaignConfig getRewardSettings(String callbackId) {
        if (rewardSettings.containsKey(callbackId)) {
            return rewardSettings.get(callbackId);
        } else {
            return null;
        }
    }

    /**
     * Deletes a stored view. Its map entry is removed and it is detached. Its direct children of
     * known types lose their map entries and are destroyed, and the view itself is destroyed
     * according to its type.
     */
    public final void removeView(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            // Unlike most handlers, params and a non-empty unit key are checked before the rid is
            // resolved.
            if (params == null || TextUtils.isEmpty(controllerKey)) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // The rid is resolved from the instance id, falling back to the calling web view, as
            // in the other handlers.
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views != null && views.containsKey(controllerRid)) {
                View view = views.get(controllerRid);
                // The entry is removed before teardown, so the id is gone from the group even if a
                // destroy call throws.
                views.remove(controllerRid);
                // Children are visited only when the view currently has a parent.
                if (view != null && view.getParent() != null) {
                    ViewGroup parentViewGroup = (ViewGroup) view.getParent();
                    if (parentViewGroup != null) {
                        parentViewGroup.removeView(view);
                    }
                    if ((view) instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        int subViewCount = viewGroup.getChildCount();
                        if (subViewCount > 0) {
                            // Only direct children are handled; deeper descendants are not walked.
                            for (int i = 0; i < subViewCount; i++) {
                                View subView = viewGroup.getChildAt(i);
                                if (subView instanceof AnythinkBTWebView) {
                                    views.remove(((AnythinkBTWebView) subView).getInstanceId());
                                    ((AnythinkBTWebView) subView).onDestory();
                                } else if (subView instanceof AnythinkBTVideoView) {
                                    views.remove(((AnythinkBTVideoView) subView).getInstanceId());
                                    ((AnythinkBTVideoView) subView).onDestory();
                                } else if (subView instanceof ATTempContainer) {
                                    views.remove(((ATTempContainer) subView).getInstanceId());
                                    ((ATTempContainer) subView).onDestroy();
                                }
                            }
                        }
                    }
                }
                // The view itself is destroyed after its children, whether it was attached or not.
                if (view instanceof ATTempContainer) {
                    ((ATTempContainer) view).onDestroy();
                }

                if (view instanceof AnythinkBTWebView) {
                    ((AnythinkBTWebView) view).onDestory();
                }

                if (view instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) view).onDestory();
                }

                // 发送成功回调
                notifySuccess(windVaneHolder, controllerRid);
                // The named event after the reply lets the page react to the removal.
                notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

        }
    }

    /**
     * Changes the margins and size of a stored view. A detached BT web or video view stores the
     * rect and size for later attachment. An attached view gets new layout params built from its
     * current ones, plus a layout pass.
     */
    public final void updateLayout(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));
            // Layout JSON is mandatory here, unlike in the attach handlers, where it is optional.
            if (layoutParams == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            // Missing edges default to UNSET_VALUE, and a missing width or height defaults to 0.
            int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
            int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
            int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
            int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
            Rect rect = new Rect(left, top, right, bottom);
            int width = layoutParams.optInt(BarcodeHelper.decode(""));
            int height = layoutParams.optInt(BarcodeHelper.decode(""));

            if (views.containsKey(controllerRid)) {
                View view = views.get(controllerRid);
                if (view == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    // A view without a parent has no layout params to rebuild, so only BT web and
                    // video views keep the values; other detached views are left as they are.
                    if (view.getParent() == null) {
                        if (view instanceof AnythinkBTWebView) {
                            ((AnythinkBTWebView) view).setRect(rect);
                            ((AnythinkBTWebView) view).setLayout(width, height);
                        }
                        if (view instanceof AnythinkBTVideoView) {
                            ((AnythinkBTVideoView) view).setRect(rect);
                            ((AnythinkBTVideoView) view).setLayout(width, height);
                        }
                    } else {
                        // buildLayoutParams starts from MATCH_PARENT with zero margins. Edges or
                        // size left unset in this request therefore go back to those defaults
                        // instead of keeping their earlier values.
                        view.setLayoutParams(buildLayoutParams(view.getLayoutParams(), rect, width, height));
                        view.requestLayout();
                    }
                    // 发送成功回调
                    notifySuccess(windVaneHolder, controllerRid);
                    notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Removes a stored view from its parent but keeps its group map entry, so it can be attached
     * again later; nothing is destroyed.
     */
    public final void detachView(Object windVaneHolder, JSONObject jsonObject) {
        try {
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));
            String controllerRid = jsonObject.optString(BarcodeHelper.decode(""));
            String unitRid = this.getRidForUnit(controllerRid);

            if (TextUtils.isEmpty(unitRid)) {
                WindVaneWebView webView = ((WindVaneHolder) windVaneHolder).webView;
                if (webView != null) {
                    unitRid = webView.getRid();
                }
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            LinkedHashMap<String, View> views = getViewMap(controllerKey, unitRid);
            if (views.containsKey(controllerRid)) {
                View view = views.get(controllerRid);
                // A view that is already detached is an error, because there is no parent to
                // remove it from.
                if (view == null || view.getParent() == null) {
                    sendError(windVaneHolder, BarcodeHelper.decode(""));
                } else {
                    ViewGroup parentViewGroup = (ViewGroup) view.getParent();

                    if (parentViewGroup != null) {
                        // Only the parent link is cut; the view stays registered in the group map.
                        parentViewGroup.removeView(view);
                        // 发送成功回调
                        notifySuccess(windVaneHolder, controllerRid);
                        notifyWithValue(windVaneHolder, BarcodeHelper.decode(""), controllerRid);
                    } else {
                        sendError(windVaneHolder, BarcodeHelper.decode(""));
                    }
                }
            } else {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Creates a BT layout on the main thread after an optional delay. The instance id is sent from
     * inside the posted task, so the reply arrives only after the layout exists.
     */
    public final void createLayout(final Object windVaneHolder, JSONObject jsonObject) {
        try {
            // 解析参数
            final String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));

            if (TextUtils.isEmpty(controllerKey)) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            // Params are not checked for null; when they are missing, the next line throws and the
            // catch answers.
            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));

            // Delay in milliseconds for postDelayed, default 0. Even 0 defers the work to a later
            // turn of the main loop.
            int delayed = params.optInt(BarcodeHelper.decode(""), 0);
            JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));

            Rect rect = new Rect(UNSET_VALUE, UNSET_VALUE, UNSET_VALUE, UNSET_VALUE);
            int width = 0;
            int height = 0;

            // Without layout JSON, the rect stays all UNSET_VALUE and the size stays 0.
            if (layoutParams != null) {
                int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                rect = new Rect(left, top, right, bottom);
                width = layoutParams.optInt(BarcodeHelper.decode(""));
                height = layoutParams.optInt(BarcodeHelper.decode(""));

            }

            // Copied into final locals so the anonymous Runnable can capture them.
            final Rect rect1 = rect;
            final int width1 = width;
            final int height1 = height;
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    // The rid is read from the holder when the task runs, not when the request
                    // arrived.
                    String rid = "";
                    WindVaneWebView windVaneWebView = ((WindVaneHolder) windVaneHolder).webView;
                    if (windVaneWebView != null) {
                        rid = windVaneWebView.getRid();
                    }

                    LinkedHashMap<String, View> views = getViewMap(controllerKey, rid);

                    String instanceId = getOfferInstanceId();
                    // The rid is recorded under the new id, matching what the synchronous create
                    // handlers do.
                    getInstanceRids().put(instanceId, rid);

                    // Built with the stats reporter's context, like every view this class creates.
                    AnythinkBTLayout btLayout = new AnythinkBTLayout(SdkCore.getStatsReporter().getContext());

                    views.put(instanceId, btLayout);

                    btLayout.setInstanceId(instanceId);
                    btLayout.setUnitId(controllerKey);


                    // The calling page's web view is passed to the layout, and it may be null.
                    btLayout.setWebView(windVaneWebView);

                    btLayout.setRect(rect1);

                    // Size is applied only when at least one dimension is positive; with both at 0
                    // the layout keeps its own defaults.
                    if (width1 > 0 || height1 > 0) {
                        btLayout.setLayout(width1, height1);
                    }

                    // 发送成功回调
                    notifySuccess(windVaneHolder, instanceId);
                }
            };
            // A Handler on the main looper runs the task on the UI thread, whatever thread
            // delivered the bridge call.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable, delayed);
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Creates a BT web view on the main thread after an optional delay. It gives the view content
     * sources and geometry, starts its preload, and replies with the new instance id from inside
     * the task.
     */
    public final void createWebView(final Object windVaneHolder, JSONObject jsonObject) {
        try {
            // 解析参数
            final String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));

            if (TextUtils.isEmpty(controllerKey)) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));

            // Params are not checked for null, so a missing object throws here and the catch
            // replies.
            int delayed = params.optInt(BarcodeHelper.decode(""), 0);

            // Content sources are captured as given; empty strings are passed on unchanged.
            final String fileURL = params.optString(BarcodeHelper.decode(""));
            final String filePath = params.optString(BarcodeHelper.decode(""));
            final String html = params.optString(BarcodeHelper.decode(""));

            JSONObject layoutParams = params.optJSONObject(BarcodeHelper.decode(""));

            Rect rect = new Rect(UNSET_VALUE, UNSET_VALUE, UNSET_VALUE, UNSET_VALUE);
            int width = 0;
            int height = 0;

            if (layoutParams != null) {
                int left = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                int top = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                int right = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);
                int bottom = layoutParams.optInt(BarcodeHelper.decode(""), UNSET_VALUE);

                rect = new Rect(left, top, right, bottom);
                width = layoutParams.optInt(BarcodeHelper.decode(""));
                height = layoutParams.optInt(BarcodeHelper.decode(""));
            }

            final Rect rect1 = rect;
            final int width1 = width;
            final int height1 = height;
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    String rid = "";
                    WindVaneWebView windVaneWebView = ((WindVaneHolder) windVaneHolder).webView;
                    if (windVaneWebView != null) {
                        rid = windVaneWebView.getRid();
                    }
                    LinkedHashMap<String, View> views = getViewMap(controllerKey, rid);

                    String instanceId = getOfferInstanceId();
                    getInstanceRids().put(instanceId, rid);

                    // The view is stored under its id right after construction, before any setter
                    // runs.
                    AnythinkBTWebView btWebView = new AnythinkBTWebView(SdkCore.getStatsReporter().getContext());
                    views.put(instanceId, btWebView);
                    btWebView.setInstanceId(instanceId);
                    btWebView.setUnitId(controllerKey);
                    btWebView.setFileURL(fileURL);
                    btWebView.setFilePath(filePath);
                    btWebView.setHtml(html);
                    btWebView.setRect(rect1);
                    // The web view also keeps the group rid used for its key, tying it to this
                    // group.
                    btWebView.setWebViewRid(rid);

                    btWebView.setCreateWebView(windVaneWebView);

                    // Size is set only when a dimension is positive; the rect, by contrast, is
                    // always set.
                    if (width1 > 0 || height1 > 0) {
                        btWebView.setLayout(width1, height1);
                    }

                    // preload runs after all setters, so it sees the content sources and geometry.
                    btWebView.preload();

                    // 发送成功回调
                    notifySuccess(windVaneHolder, instanceId);
                }
            };

            // Posted to the main looper so the web view is built on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable, delayed);
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * Builds a BT video view from the campaign and display values in the request. It stores the
     * view in the calling page's group, starts preloading and registers it with the video command
     * dispatcher under its instance id.
     */
    public final void createVideoView(Object windVaneHolder, JSONObject jsonObject) {
        try {
            // 解析参数
            String controllerKey = jsonObject.optString(BarcodeHelper.decode(""));

            JSONObject params = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (params == null || TextUtils.isEmpty(controllerKey)) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            String rid = "";
            // A parsed campaign is tagged with the unit key, and its request id is the first
            // choice for the group rid.
            CampaignInfo campaign = CampaignInfo.parseCampaign(params.optJSONObject(BarcodeHelper.decode("")));

            if (campaign != null && !TextUtils.isEmpty(controllerKey)) {
                campaign.setUnitId(controllerKey);
                rid = campaign.getRequestId();
            }

            // 解析其他参数
            int showTime = params.optInt(BarcodeHelper.decode(""), 0);
            // The display values default to 0 when absent, orientation defaults to 1, and all of
            // them are set on the view before it is stored.
            int showMute = params.optInt(BarcodeHelper.decode(""), 0);
            int showClose = params.optInt(BarcodeHelper.decode(""), 0);
            int orientation = params.optInt(BarcodeHelper.decode(""), 1);
            int showProgress = params.optInt(BarcodeHelper.decode(""), 0);

            // 创建视频视图
            AnythinkBTVideoView btVideoView = new AnythinkBTVideoView(SdkCore.getStatsReporter().getContext());

            // The campaign may be null here; the view is still configured and stored.
            btVideoView.setCampaign(campaign);
            btVideoView.setUnitId(controllerKey);
            btVideoView.setShowMute(showMute);
            btVideoView.setShowTime(showTime);
            btVideoView.setShowClose(showClose);
            btVideoView.setOrientation(orientation);
            btVideoView.setProgressBarState(showProgress);

            // 获取 webview
            WindVaneWebView windVaneWebView = ((WindVaneHolder) windVaneHolder).webView;
            // With a web view present, its rid replaces the campaign's request id as the group
            // rid, as in createEndCard.
            if (windVaneWebView != null) {
                rid = windVaneWebView.getRid();
                // 设置 webview 到视频视图
                btVideoView.setCreateWebView(windVaneWebView);
            }

            // 获取视图映射表
            LinkedHashMap<String, View> views = getViewMap(controllerKey, rid);

            // 生成实例 ID 并保存映射
            String instanceId = getOfferInstanceId();
            // The rid is recorded under the new id so later play, pause and mute calls find this
            // group.
            instanceRids.put(instanceId, rid);
            btVideoView.setInstanceId(instanceId);

            // 保存视图引用
            views.put(instanceId, btVideoView);

            // 预加载数据
            btVideoView.preLoadData();

            // A missing campaign is detected only after the view is stored and preloading. The
            // view remains in the group and is still registered below, despite the error reply.
            if (campaign == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
            } else {
                notifySuccess(windVaneHolder, instanceId);
            }

            VideoCommandDispatcher.getInstance();
            // Registration under the instance id is what closeContainer later undoes with
            // unregister.
            VideoCommandDispatcher.register(instanceId, btVideoView);

        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());

            BarcodeHelper.decode("");
            e.getMessage();
        }
    }

    /**
     * 发送错误信息
     */
    private static void sendError(Object windVaneHolder, String errorMsg) {
        // Error reply shape: code 1, the given message (possibly null) and an empty data object,
        // Base64-encoded and sent as the result of the current call. A failure here is swallowed.
        try {
            JSONObject result = new JSONObject();
            result.put(BarcodeHelper.decode(""), callback_failed);
            result.put(BarcodeHelper.decode(""), errorMsg);
            result.put(BarcodeHelper.decode(""), new JSONObject());
            WindVaneBridge.getInstance().sendResult(windVaneHolder, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Lets callers outside this class record the rid for an instance id, so later handlers can
     * find its group.
     */
    public static void putInstanceRid(String instanceId, String winValue) {
        instanceRids.put(instanceId, winValue);
    }

    /**
     * Stores a unit type that getUnitType later returns in place of its default 2.
     */
    public static void putUnitType(String key, int type) {
        unitTypes.put(key, type);
    }

    /**
     * Stores an activity by rid, replacing any earlier one for that rid.
     */
    public static void putActivity(String rid, Activity activity) {
        activities.put(rid, activity);
    }

    /**
     * 解析消息列表并逐条展示
     */
    public static void showMessage(Object windVaneHolder, String content) {
        // Takes a JSON array of show requests. Nothing happens for a null or empty string.
        if (!TextUtils.isEmpty(content)) {
            JSONArray jsonArray = null;
            try {
                // Each element is handled in order until one fails.
                jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonMessageObject = jsonArray.getJSONObject(i);

                    int showClose = jsonMessageObject.optInt(BarcodeHelper.decode(""));
                    String unitId = jsonMessageObject.optString(BarcodeHelper.decode(""));
                    int templateType = jsonMessageObject.optInt(BarcodeHelper.decode(""));

                    // A template type of 0 uses the plain show path. Any other value uses the
                    // template path and passes the type on. A non-zero close value becomes true in
                    // both paths.
                    if (templateType == 0) {
                        Context context = SdkCore.getStatsReporter().getContext();
                        AdShowController.show(context, null, "", unitId, showClose != 0);
                    } else {
                        AdShowController.showWithTemplate(SdkCore.getStatsReporter().getContext(), null, "", unitId, false, showClose != 0, templateType);

                    }
                }
                // One success reply follows after every element is handled. Any parse or show
                // failure stops the loop and is swallowed, so the page then gets no reply at all.
                notifySuccess(windVaneHolder, "");
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 通知view 执行事件
     */
    private static void notifyEventToViews(String unit, String instance, String event) {
        // Sends an event name to each temp container, BT web view and BT layout in one group.
        // Other views, such as video views, are skipped, and failures are swallowed.
        try {
            // Goes through the singleton because getViewMap is an instance method; an unknown
            // group yields an empty map and no notifications.
            LinkedHashMap<String, View> views = getInstance().getViewMap(unit, instance);
            if (views != null && views.size() > 0) {
                Collection viewValues = views.values();
                for (Iterator iterator = viewValues.iterator(); iterator.hasNext(); ) {
                    View view = (View) iterator.next();
                    if (view instanceof ATTempContainer) {
                        ((ATTempContainer) view).notifyEvent(event);
                    } else if (view instanceof AnythinkBTWebView) {
                        ((AnythinkBTWebView) view).notifyEvent(event);
                    } else if (view instanceof AnythinkBTLayout) {
                        ((AnythinkBTLayout) view).notifyEvent(event);
                    }
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Adds the campaign to the cache store under the unit id with a decoded tag. It does so only
     * when the store instance exists and the campaign's mraid value is non-empty.
     */
    private static void reportCampaign(String unitId, CampaignInfo campaign) {
        if (CacheStore.instance != null) {
            if (!TextUtils.isEmpty(campaign.getMraid())) {
                CacheStore.addEntry(unitId, campaign, BarcodeHelper.decode(""));
            }
        }
    }

    /**
     * 设置刘海屏边距，并组装成 json 字符串
     */
    public static void setNotchPadding2(int left, int top, int right, int bottom, int bottom2) {
        BarcodeHelper.decode("");
        String.format(BarcodeHelper.decode(""), left, top, right, bottom, bottom2);

        // Stores cutout padding for later temp-container inserts and keeps a JSON copy built by
        // JsonUtils2. The copy and the five fields come from the same arguments, so they stay in
        // step.
        notchPadding3 = JsonUtils2.buildResultJson(left, top, right, bottom, bottom2);

        // New values take effect at the next insertContainer or reattachContainer; containers
        // inserted earlier keep their old padding.
        NOTCH_PADDING_LEFT = left;
        NOTCH_PADDING_TOP = top;
        NOTCH_PADDING_RIGHT = right;
        NOTCH_PADDING_BOTTOM = bottom;
        NOTCH_PADDING_BOTTOM2 = bottom2;
    }

    /**
     * Turns dp margins and size into new layout params of the same subclass as oldLp, starting
     * from MATCH_PARENT on both axes with zero margins. An edge equal to UNSET_VALUE leaves that
     * margin at 0, and a width or height of 0 or less keeps MATCH_PARENT.
     */
    private static ViewGroup.LayoutParams buildLayoutParams(ViewGroup.LayoutParams oldLp, Rect rect, int width, int height) {
        // A null rect means no edges were given, so all four margins are skipped.
        if (rect == null) {
            rect = new Rect(UNSET_VALUE, UNSET_VALUE, UNSET_VALUE, UNSET_VALUE);
        }
        ViewGroup.LayoutParams result = null;

        Context context = SdkCore.getStatsReporter().getContext();
        // Without a context, dp cannot be converted to pixels, so the old params are returned
        // unchanged.
        if (context == null) {
            return oldLp;
        }

        if (oldLp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Worked case: rect (12, UNSET_VALUE, UNSET_VALUE, 4) with width 200 and height 0
            // gives leftMargin dp2px(12), bottomMargin dp2px(4), width dp2px(200), and height left
            // at MATCH_PARENT.
            if (rect.left != UNSET_VALUE) {
                lp.leftMargin = ExpressUtils.dp2px(context, rect.left);
            }
            if (rect.top != UNSET_VALUE) {
                lp.topMargin = ExpressUtils.dp2px(context, rect.top);
            }
            if (rect.right != UNSET_VALUE) {
                lp.rightMargin = ExpressUtils.dp2px(context, rect.right);
            }
            if (rect.bottom != UNSET_VALUE) {
                lp.bottomMargin = ExpressUtils.dp2px(context, rect.bottom);
            }
            // Only positive sizes are converted; 0 or a negative value keeps MATCH_PARENT on that
            // axis.
            if (width > 0) {
                lp.width = ExpressUtils.dp2px(context, width);
            }
            if (height > 0) {
                lp.height = ExpressUtils.dp2px(context, height);
            }
            result = lp;
        } else if (oldLp instanceof RelativeLayout.LayoutParams) {
            // RelativeLayout params are built the same way; rules from oldLp are not carried over
            // to the new params.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (rect.left != UNSET_VALUE) {
                lp.leftMargin = ExpressUtils.dp2px(context, rect.left);
            }
            if (rect.top != UNSET_VALUE) {
                lp.topMargin = ExpressUtils.dp2px(context, rect.top);
            }
            if (rect.right != UNSET_VALUE) {
                lp.rightMargin = ExpressUtils.dp2px(context, rect.right);
            }
            if (rect.bottom != UNSET_VALUE) {
                lp.bottomMargin = ExpressUtils.dp2px(context, rect.bottom);
            }

            if (width > 0) {
                lp.width = ExpressUtils.dp2px(context, width);
            }
            if (height > 0) {
                lp.height = ExpressUtils.dp2px(context, height);
            }

            result = lp;
        } else if (oldLp instanceof LinearLayout.LayoutParams) {
            // LinearLayout params likewise start fresh, so weight and gravity from oldLp are not
            // copied.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (rect.left != UNSET_VALUE) {
                lp.leftMargin = ExpressUtils.dp2px(context, rect.left);
            }
            if (rect.top != UNSET_VALUE) {
                lp.topMargin = ExpressUtils.dp2px(context, rect.top);
            }
            if (rect.right != UNSET_VALUE) {
                lp.rightMargin = ExpressUtils.dp2px(context, rect.right);
            }
            if (rect.bottom != UNSET_VALUE) {
                lp.bottomMargin = ExpressUtils.dp2px(context, rect.bottom);
            }

            if (width > 0) {
                lp.width = ExpressUtils.dp2px(context, width);
            }
            if (height > 0) {
                lp.height = ExpressUtils.dp2px(context, height);
            }

            result = lp;
        } else {
            // Any other params type, including plain ViewGroup.LayoutParams, is returned as given,
            // so margins and size from the request are ignored.
            result = oldLp;
        }
        return result;
    }

    /**
     * 通知jssdk 已经ready
     */
    public static void notifyReady(Object object) {
        // Sends a success reply with an empty instance id; an exception while sending becomes an
        // error reply.
        try {
            notifySuccess(object, "");
        } catch (Throwable e) {
            sendError(object, e.getMessage());

        }
    }

    /**
     * 返回带value 的js回调方法
     */
    private static void notifyWithValue(Object windVaneHolder, String state, String value) {
        // Sends a named event rather than a reply. The state string is the event name, and the
        // payload is code 0 with the value inside a data object. If building fails, an error reply
        // is sent instead.
        try {
            JSONObject result = new JSONObject();
            result.put(BarcodeHelper.decode(""), callback_success);
            JSONObject data = new JSONObject();
            data.put(BarcodeHelper.decode(""), value);
            result.put(BarcodeHelper.decode(""), data);
            WindVaneBridge.getInstance().sendEvent(windVaneHolder, state, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            sendError(windVaneHolder, e.getMessage());

            e.getMessage();
        }
    }

    /**
     * 通知成功
     *
     * @param windVaneHolder jsbridge对象
     * @param instanceId    实例id
     */
    public static void notifySuccess(Object windVaneHolder, String instanceId) {
        // Success reply shape: code 0 and a data object holding the instance id, Base64-encoded
        // and sent as the result of the current call.
        try {
            JSONObject result = new JSONObject();
            result.put(BarcodeHelper.decode(""), callback_success);
            JSONObject data = new JSONObject();
            data.put(BarcodeHelper.decode(""), instanceId);
            result.put(BarcodeHelper.decode(""), data);
            WindVaneBridge.getInstance().sendResult(windVaneHolder, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A failure while building the success reply is turned into an error reply for the
            // same holder.
            sendError(windVaneHolder, e.getMessage());

            e.getMessage();
        }
    }

    /**
     * 向指定 webview 发送成功回调
     */
    public static void sendSuccessToView(WebView webView, String id, String info) {
        // Fires a named event with a success payload directly on a given web view, for callers
        // that hold a web view rather than a bridge holder.
        try {
            JSONObject result = new JSONObject();
            result.put(BarcodeHelper.decode(""), callback_success);
            JSONObject data = new JSONObject();
            data.put(BarcodeHelper.decode(""), info);
            result.put(BarcodeHelper.decode(""), data);
            WindVaneBridge.getInstance();
            // The event id names the page-side handler, and the payload uses the same Base64 JSON
            // encoding as the replies.
            WindVaneBridge.fireEvent(webView, id, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            sendErrorToView(webView, e.getMessage());

            e.getMessage();
        }
    }

    /**
     * Sends the error reply shape to a web view through the result channel; exceptions while
     * sending are swallowed.
     */
    public static void sendErrorToView(WebView webView, String errorMsg) {
        try {
            JSONObject result = new JSONObject();
            result.put(BarcodeHelper.decode(""), callback_failed);
            result.put(BarcodeHelper.decode(""), errorMsg);
            result.put(BarcodeHelper.decode(""), new JSONObject());
            WindVaneBridge.getInstance().sendResult(webView, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns the group map for a unit key and rid, creating and storing an empty one on first
     * use. The method is synchronized, so two callers going through it cannot create competing
     * maps for the same key.
     */
    public final synchronized LinkedHashMap<String, View> getViewMap(String unitId, String rid) {
        // The key is the unit key, a decoded separator and the rid; unit "u1" with rid "r9" gives
        // u1, separator, r9.
        String key = unitId + BarcodeHelper.decode("") + rid;
        if (viewMapsByKey.containsKey(key)) {
            return viewMapsByKey.get(key);
        } else {
            LinkedHashMap<String, View> map = new LinkedHashMap<String, View>();
            viewMapsByKey.put(key, map);
            return map;
        }
    }

    /**
     * Replies with an error when the settings object is missing, and otherwise replies with
     * success and the unit id. The activities map is not changed by this method.
     */
    public static void removeActivityForView(Object windVaneHolder, JSONObject jsonObject) {
        try {
            jsonObject.optString(BarcodeHelper.decode(""));
            String unitId = jsonObject.optString(BarcodeHelper.decode(""));
            JSONObject settings = jsonObject.optJSONObject(BarcodeHelper.decode(""));
            if (settings == null) {
                sendError(windVaneHolder, BarcodeHelper.decode(""));
                return;
            }

            notifySuccess(windVaneHolder, unitId);
        } catch (Throwable e) {
            sendError(windVaneHolder, e.getMessage());
        }
    }

}
