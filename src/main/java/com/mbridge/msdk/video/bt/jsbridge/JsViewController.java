/*
 * Keeps a registry of native views that ad JavaScript creates through the WindVane bridge, and
 * carries out JS commands that create, place, restyle, play, load and destroy those views. Most
 * handlers take the bridge call context and a JSON params object, find the view map for a unit id
 * plus request id (rid) through getViewMap, act on the view stored under the instance id, and
 * reply through sendResultWithId, sendResultWithValue or sendErrorMessage as Base64-encoded JSON.
 * The rid comes from instanceRids when the instance id is recorded there, otherwise from the
 * calling WindVaneWebView. All state sits in static maps behind the single instance from
 * SingletonHolder, so a view made by one handler is reachable later only when the caller passes
 * the same unit id and resolves the same rid. Creation handlers take a fresh id from
 * nextInstanceId and record its rid before other handlers can use the view.
 */
package com.mbridge.msdk.video.bt.jsbridge;

import logging.ErrorLogger;

import messages.MessageLogger;

import app.datamatrix.BarcodeHelper.StringDecoder;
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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.VideoDownloadDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.DownloadRecord;
import com.mbridge.msdk.foundation.same.store.SettingStore;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.NotchUtils;
import com.mbridge.msdk.foundation.tools.PathUtils;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.BridgeCallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneBridge;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import com.mbridge.msdk.video.bt.module.MBridgeBTNativeEC;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.video.signal.events.JSCommon;
import com.mbridge.msdk.videocommon.cache.VideoConfig;
import com.mbridge.msdk.videocommon.download.ResourceDownloader;
import com.mbridge.msdk.videocommon.model.UnitSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between the ad's JavaScript and the native BT views: creates, places,
 * updates and destroys video, web, layout and template container views.
 */
public final class JsViewController {

    /**
     * Notch insets and corner value last passed to setNotchPadding. insertContainer and
     * addViewWithNotch read them at insertion time and hand them to each MBTempContainer they
     * place, so a container placed before setNotchPadding runs keeps the earlier values. As static
     * ints they are all 0 until the first call.
     */
    private static int notchLeft;
    private static int notchTop;
    private static int notchRight;
    private static int notchBottom;
    private static int notchCorner;

    /**
     * Views created from JS, grouped by unitId + rid
     */
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> viewsByKey = new ConcurrentHashMap<>();

    /**
     * key: instanceId, value: rid
     */
    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<>();

    /**
     * Campaign per instance id. Only createTempContainer writes it and getCampaign reads it; the
     * stored value is null when the campaign JSON did not parse. removeInstance drops the entry.
     */
    private static LinkedHashMap<String, CampaignEx> campaigns = new LinkedHashMap<>();

    /**
     * VideoConfig per instance id, written only by createTempContainer and read by
     * getRewardSetting. The value may be null, because VideoConfig.parse can return null and the
     * result is stored either way.
     */
    private static LinkedHashMap<String, VideoConfig> rewardSettings = new LinkedHashMap<>();

    /**
     * key: instanceId, value: unitId
     */
    private static LinkedHashMap<String, String> unitIds = new LinkedHashMap<>();

    /**
     * Integer mode per unit id, set by putMode and cleared by removeMode. getMode falls back to 2
     * for any unit with no entry.
     */
    private static LinkedHashMap<String, Integer> modes = new LinkedHashMap<>();

    /**
     * Activity per rid, written by putActivity and removed by removeActivity.
     */
    private static LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();

    /**
     * Last instance id handed out. It starts at 10000, so the first id from nextInstanceId is
     * "10001", and every created view takes the next value.
     */
    private static volatile int instanceCounter = 10000;

    /**
     * Success code 0, placed in the replies built by sendResultWithId, sendResultWithValue,
     * sendWebViewResult and getMuteState. getDownloadStatus writes its own literal codes instead.
     */
    private static int successCode = 0;

    /**
     * Error code 1, placed in every reply built by the two sendErrorMessage overloads.
     */
    private static int errorCode = 1;

    /**
     * Notch description that NotchUtils builds from the same five values in setNotchPadding. It
     * stays empty until setNotchPadding runs.
     */
    private static String notchInfo = "";

    /**
     * Returns the shared instance held by SingletonHolder. Because the constructor is private,
     * callers cannot make a second one, and because every map is static, all state is shared
     * across the process anyway.
     */
    public static JsViewController getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Exposes the live instance-id-to-rid map, not a copy. The delayed create tasks in
     * createWebView and createLayout write their new ids into it through this accessor, and the
     * raw type means callers get no type checking on what they put.
     */
    public static LinkedHashMap getInstanceRids() {
        return instanceRids;
    }

    /**
     * Looks up the rid recorded for an instance id and returns an empty string when none is
     * recorded. Each caller treats empty as unknown and then takes the rid of the calling
     * WindVaneWebView, so a view is found only if it was registered under one of those two rids.
     */
    private String getInstanceRid(String instanceId) {
        if (instanceRids.containsKey(instanceId)) {
            return instanceRids.get(instanceId);
        }
        return "";
    }

    /**
     * stop video
     */
    public final void stopVideo(Object jsObj, JSONObject params) {
        // Resolution follows the shared pattern: rid from instanceRids, else from the calling web
        // view, then the map for unitId plus rid. When both lookups fail the rid stays empty,
        // getViewMap hands back an empty map for unitId plus the empty rid, and the instance check
        // below fails with an error reply.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                // The cast assumes the bridge always passes a BridgeCallContext. Any other object
                // throws ClassCastException, which the catch below turns into an error reply
                // instead of crashing the bridge.
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            // An options object must be present even though its content is not read here. Without
            // one, JS gets an error and no view lookup is made.
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // getViewMap never returns null. For an unknown key it registers a new empty map, so
            // even a failed lookup leaves an empty entry in viewsByKey.
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                // Only an MBridgeBTVideoView accepts this command. Any other view registered under
                // the id gets an error reply rather than being ignored, so JS can tell a wrong id
                // from a missing one.
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).stop();
                    // The reply echoes the instance id so JS can match it to the view it targeted.
                    sendResultWithId(jsObj, instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            // Any failure, including a null params object or a bad cast, is reported to JS with
            // the exception message and logged. Nothing is rethrown to the bridge.
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Checks only that the options object is present: a missing one yields an error reply, a
     * present one yields no reply at all. A null params object throws at the first read, and the
     * catch reports it as an error.
     */
    public final void checkArgsOnly(Object jsObj, JSONObject params) {
        try {
            params.optString(StringDecoder.decode(""));
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
        }
    }

    /**
     * video mute
     */
    public final void muteVideo(Object jsObj, JSONObject params) {
        // Same lookup pattern as stopVideo: rid from instanceRids, else from the calling web view,
        // then the unit-and-rid map. A missing options object stops the call before the lookup.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    // playMute reports whether the change took effect. A false result becomes an
                    // error reply, so JS can tell a refused mute apart from an unknown id or a
                    // non-video view.
                    if (((MBridgeBTVideoView) view).playMute()) {
                        sendResultWithId(jsObj, instanceId);
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        sendErrorMessage(jsObj, StringDecoder.decode(""));
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                } else {
                    // The id is registered but holds something other than a video view, so the
                    // command cannot apply.
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * video unmute
     */
    public final void unmuteVideo(Object jsObj, JSONObject params) {
        // Mirrors muteVideo, with the same rid fallback and the same options-object requirement.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    // Only a true result from playUnMute counts as success; false becomes an error
                    // reply.
                    if (((MBridgeBTVideoView) view).playUnMute()) {
                        sendResultWithId(jsObj, instanceId);
                        // On success JS gets two messages: the result of this call with the id,
                        // and a separate named event carrying the same payload, sent by
                        // sendResultWithValue.
                        sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        sendErrorMessage(jsObj, StringDecoder.decode(""));
                        LogUtils.debug(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Reads the current mute state of a registered video view and returns it to JS. The lookup and
     * its failure cases match the other video handlers.
     */
    public final void getMuteState(Object jsObj, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    // The state goes back as a second field next to the instance id in the data
                    // object, with the same success code and Base64 framing that sendResultWithId
                    // uses.
                    int state = ((MBridgeBTVideoView) view).getMute();
                    JSONObject result = new JSONObject();
                    result.put(StringDecoder.decode(""), successCode);
                    JSONObject data = new JSONObject();
                    data.put(StringDecoder.decode(""), instanceId);
                    data.put(StringDecoder.decode(""), state);
                    result.put(StringDecoder.decode(""), data);
                    // NO_WRAP keeps the Base64 text free of line breaks, so the bridge passes it
                    // to JS as one string.
                    WindVaneBridge.getInstance().sendResult(jsObj, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + state);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Same check as checkArgsOnly: only the presence of the options object matters. A present one
     * produces no reply, a missing one produces an error.
     */
    public final void checkOptionsOnly(Object jsObj, JSONObject params) {
        try {
            params.optString(StringDecoder.decode(""));
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
        }
    }

    public final void ackSuccess(Object jsObj, JSONObject params) {
        try {
            params.optString(StringDecoder.decode(""));
            params.optString(StringDecoder.decode(""));
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            sendErrorMessage(jsObj, StringDecoder.decode(""));
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
        }
    }

    /**
     * Preloads a template container that createTempContainer registered. The id must sit in the
     * map for the same unit id and resolved rid.
     */
    public final void preloadContainer(Object jsObj, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                // Only MBTempContainer supports preload. Any other registered view gets an error
                // reply.
                if (view instanceof MBTempContainer) {
                    ((MBTempContainer) view).preload();
                    sendResultWithId(jsObj, instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Tears down every view registered for the unit id and resolved rid and closes the BT
     * container that holds them. The instance id serves only to resolve the rid and is echoed in
     * the reply.
     */
    public final void destroyAll(Object jsObj, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            MBridgeBTContainer btContain = null;
            // An empty map means nothing was created for this unit and rid, so an error naming the
            // unit id is sent and nothing is destroyed.
            if (viewItems.size() > 0) {
                // Web, video and template views are destroyed during this walk, before it is known
                // whether a container exists. When no container is found, the error reply below
                // follows views that are already torn down.
                Iterator<View> it = viewItems.values().iterator();
                while (it.hasNext()) {
                    View item = it.next();
                    if (item instanceof MBridgeBTContainer) {
                        // If several MBridgeBTContainer views are registered, the last one in
                        // insertion order is kept, because a LinkedHashMap iterates in insertion
                        // order.
                        btContain = (MBridgeBTContainer) item;
                    } else if (item instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) item).onDestory();
                    } else if (item instanceof MBridgeBTVideoView) {
                        ((MBridgeBTVideoView) item).getInstanceId();
                        VideoViewRegistry.Holder.getInstance();
                        ((MBridgeBTVideoView) item).onDestory();
                    } else if (item instanceof MBTempContainer) {
                        ((MBTempContainer) item).onDestroy();
                    }
                }
                // Closing the container, clearing the map and dropping its key from viewsByKey
                // means any later call for this unit and rid starts again from a fresh empty map.
                if (null != btContain) {
                    btContain.onAdClose();
                    viewsByKey.remove(viewItems);
                    viewItems.clear();
                    viewsByKey.remove(unitId + StringDecoder.decode("") + rid);
                    // The reply echoes the instance id passed in, which need not be the
                    // container's own id.
                    sendResultWithId(jsObj, instanceId);
                    return;
                }
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + unitId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Sends a command to every web view and layout registered for the unit id and the calling web
     * view's rid. The instance id is not consulted, so instanceRids plays no part here.
     */
    public final void broadcastEvent(Object jsObj, JSONObject params) {
        try {
            WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
            // Without a calling web view the rid is empty, so only views registered under the
            // empty rid receive the command.
            String rid = webView != null ? webView.getRid() : "";
            String unitId = params.optString(StringDecoder.decode(""));
            String commandName = params.optString(StringDecoder.decode(""));
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            // getViewMap never returns null, so an empty map is the only way to reach the error
            // branch.
            if (viewItems != null && viewItems.size() > 0) {
                Iterator<View> it = viewItems.values().iterator();
                while (it.hasNext()) {
                    View item = it.next();
                    if (item instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) item).broadcast(commandName, paramsJob);
                    }
                    // Layouts receive the same command name and payload as web views. Views of
                    // other types in the map are skipped silently.
                    if (item instanceof MBridgeBTLayout) {
                        ((MBridgeBTLayout) item).broadcast(commandName, paramsJob);
                    }
                }
                // Success carries an empty id, because the command is not tied to a single
                // instance.
                sendResultWithId(jsObj, "");
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Writes reward details into a template container that already exists. The rid comes only from
     * the calling web view, not from instanceRids, so a container that createTempContainer
     * registered under its campaign's request id is found only when that id equals the caller's
     * rid.
     */
    public final void setRewardInfo(Object jsObj, JSONObject params) {
        try {
            WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
            String rewardId = "";
            String rid = webView != null ? webView.getRid() : "";
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            // A missing options object makes this read throw NullPointerException, and the catch
            // turns that into an error reply.
            String userId = paramsJob.optString(StringDecoder.decode(""));
            boolean isCompleteView = paramsJob.optBoolean(StringDecoder.decode(""));
            JSONObject rewardJob = paramsJob.optJSONObject(StringDecoder.decode(""));
            String extraData = paramsJob.optString(StringDecoder.decode(""));
            UnitSetting reward = null;
            // Without a reward object, reward stays null and rewardId stays empty, and both are
            // still passed to the container below.
            if (rewardJob != null) {
                reward = new UnitSetting(rewardJob.optString(StringDecoder.decode("")),
                        rewardJob.optInt(StringDecoder.decode("")));
                rewardId = rewardJob.optString(StringDecoder.decode(""));
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            // unitIds holds only ids created by createTempContainer, so this guard limits the
            // command to template containers. The instanceof check below repeats that limit for
            // whatever view is stored under the id.
            if (viewItems.size() > 0 && unitIds.containsKey(instanceId)) {
                View item = viewItems.get(instanceId);
                if (item instanceof MBTempContainer) {
                    MBTempContainer container = (MBTempContainer) item;
                    container.setReward(reward);
                    container.setUserId(userId);
                    container.setRewardId(rewardId);
                    // The complete-view flag read from the options is what sets the container's
                    // expired state.
                    container.setCampaignExpired(isCompleteView);
                    // Extra data is passed on only when non-empty; otherwise the setter is not
                    // called and the container keeps whatever value it already had.
                    if (!TextUtils.isEmpty(extraData)) {
                        container.setDeveloperExtraData(extraData);
                    }
                    sendResultWithId(jsObj, instanceId);
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Runs a method in the first WindVaneWebView child of the given container
     */
    public final void sendToWebView(Object jsObj, JSONObject params) {
        // Forwards a named method and its data to a web view inside a registered container. The
        // rid is taken only from the calling web view, and the instance id must name a ViewGroup
        // in that map.
        try {
            BridgeCallContext callContext = (BridgeCallContext) jsObj;
            String rid = "";
            WindVaneWebView webView = callContext.webView;
            if (webView != null) {
                rid = webView.getRid();
            }
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            // A missing options object makes this read throw, which the catch reports as an error.
            String sendMethodName = paramsJob.optString(StringDecoder.decode(""));
            JSONObject data = paramsJob.optJSONObject(StringDecoder.decode(""));
            // A missing data object becomes an empty one, so the event always carries a JSON
            // payload.
            if (data == null) {
                data = new JSONObject();
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.size() > 0) {
                // Only direct children are searched, and the first WindVaneWebView found receives
                // the event. Nested web views and any later ones are not reached.
                View item = viewItems.get(instanceId);
                // A missing id or a registered view that is not a ViewGroup falls through to the
                // error reply below, as does a group with no web view child.
                if (item instanceof ViewGroup) {
                    ViewGroup btContain = (ViewGroup) item;
                    int count = btContain.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View subView = btContain.getChildAt(i);
                        if (subView instanceof WindVaneWebView) {
                            WindVaneWebView windVaneWebView = (WindVaneWebView) subView;
                            // The event goes to the child web view while the result goes back to
                            // the caller, so this one call touches two different pages.
                            WindVaneBridge.getInstance().sendEvent(windVaneWebView, sendMethodName,
                                    Base64.encodeToString(data.toString().getBytes(), Base64.NO_WRAP));
                            sendResultWithId(jsObj, instanceId);
                            LogUtils.debug(StringDecoder.decode(""),
                                    StringDecoder.decode("") + instanceId);
                            return;
                        }
                    }
                }
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + instanceId);
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Parses a campaign from the params and stores it in the background, replying as soon as
     * parsing succeeds.
     */
    public final void saveCampaignAsync(Object jsObj, JSONObject params) {
        try {
            JSONObject campaignInfos = params.optJSONObject(StringDecoder.decode(""));
            if (campaignInfos == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // A JSON object that does not parse into a campaign is rejected before any thread
            // starts.
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(campaignInfos);
            if (campaign == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // Storing runs on a new plain thread, off the bridge thread, so the bridge is not
            // blocked by storage work.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    sendCampaignEvent(JsViewController.this, campaign.getCampaignUnitId(), campaign);
                }
            }).start();
            // The success reply goes out without waiting for the thread, so JS learns only that
            // the campaign parsed, not that it was stored.
            sendResultWithId(jsObj, "");
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
        }
    }

    /**
     * Retrieve resource download status
     */
    public final void getDownloadStatus(Object jsObj, JSONObject params) {
        // Answers JS with the local status of each requested resource. The same result object is
        // reused on every path: code 1 on failures, code 0 on success, with the array of entries
        // added at the end.
        JSONObject result = new JSONObject();
        // A null params object gets code 1 and no entries; the reply is still sent so the JS call
        // does not go unanswered.
        if (params == null) {
            try {
                result.put(StringDecoder.decode(""), 1);
                result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                WindVaneBridge.getInstance().sendResult(jsObj, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
            } catch (JSONException e) {
                LogUtils.debug(StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        try {
            result.put(StringDecoder.decode(""), 0);
            result.put(StringDecoder.decode(""), "");
            // getJSONArray throws when the key is absent or not an array, so such calls land in
            // the outer catch and get code 1 with the exception's message.
            JSONArray params2 = params.getJSONArray(StringDecoder.decode(""));
            // An empty array gets the same failure reply as missing params.
            if (params2 != null && params2.length() > 0) {
                JSONArray resultArray = new JSONArray();
                int paramsLength = params2.length();
                for (int i = 0; i < paramsLength; i++) {
                    // Each entry needs an integer type. getInt throws on a missing or non-numeric
                    // value, which ends the whole loop and fails the request, discarding entries
                    // already built.
                    JSONObject param = params2.getJSONObject(i);
                    String url = param.optString(StringDecoder.decode(""), "");
                    int resType = param.getInt(StringDecoder.decode(""));
                    JSONObject newDataObject = new JSONObject();
                    // Each recognised type with a non-empty url adds one object that maps the url
                    // to its info. Any other type, or an empty url, adds nothing, so the result
                    // array can be shorter than the request.
                    if (resType == 1 && !TextUtils.isEmpty(url)) { // video
                        JSONObject infoObj = new JSONObject();
                        // Video status comes from the download database, looked up by url. A url
                        // with no record adds no entry at all, unlike the other types, which
                        // always add one.
                        DownloadRecord downloadStatus = VideoDownloadDao.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance()
                                .getContext())).findByUrl(url);
                        if (downloadStatus != null) {
                            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                            infoObj.put(StringDecoder.decode(""), 1);
                            infoObj.put(StringDecoder.decode(""), downloadStatus.getVideoPath());
                            String localUri = downloadStatus.getLocalUri();
                            // An empty local uri writes empty strings into both fields, so JS
                            // finds the same keys whether or not the file is local.
                            if (TextUtils.isEmpty(localUri)) {
                                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                                infoObj.put(StringDecoder.decode(""), "");
                                infoObj.put(StringDecoder.decode(""), "");
                            } else {
                                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                                infoObj.put(StringDecoder.decode(""), localUri);
                                infoObj.put(StringDecoder.decode(""), localUri);
                            }
                            // Download state 5 maps to 1; every other state maps to 0.
                            if (downloadStatus.getState() == 5) {
                                infoObj.put(StringDecoder.decode(""), 1);
                            } else {
                                infoObj.put(StringDecoder.decode(""), 0);
                            }
                            newDataObject.put(url, infoObj);
                            resultArray.put(newDataObject);
                        } else {
                            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else if (resType == 2 && !TextUtils.isEmpty(url)) { // image
                        JSONObject infoObj = new JSONObject();
                        infoObj.put(StringDecoder.decode(""), 2);
                        // A null file path from the downloader is sent as an empty string, so the
                        // entry always holds a string.
                        infoObj.put(StringDecoder.decode(""),
                                ResourceDownloader.getInstance().getFilePath(url) == null ? ""
                                : ResourceDownloader.getInstance().getFilePath(url));
                        newDataObject.put(url, infoObj);
                        resultArray.put(newDataObject);
                    } else if (resType == 3 && !TextUtils.isEmpty(url)) { // file path
                        String commonSavePath;
                        try {
                            // The path must name an existing, readable regular file. Anything
                            // else, including an exception thrown by the checks, yields an empty
                            // path instead of failing the request.
                            File tmp = new File(url);
                            if (tmp.exists() && tmp.isFile() && tmp.canRead()) {
                                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
                                // A fixed prefix is joined to the readable path before it is
                                // returned.
                                commonSavePath = StringDecoder.decode("") + url;
                            } else {
                                commonSavePath = "";
                            }
                        } catch (Throwable e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                            commonSavePath = "";
                        }
                        JSONObject infoObj = new JSONObject();
                        infoObj.put(StringDecoder.decode(""), 3);
                        infoObj.put(StringDecoder.decode(""), commonSavePath);
                        newDataObject.put(url, infoObj);
                        resultArray.put(newDataObject);
                    } else if (resType == 4 && !TextUtils.isEmpty(url)) { // offer folder resource
                        JSONObject infoObj = new JSONObject();
                        infoObj.put(StringDecoder.decode(""), 4);
                        // A null offer path is sent as an empty string, like the image case.
                        infoObj.put(StringDecoder.decode(""), PathUtils.getOfferPath(url) == null ? "" : PathUtils.getOfferPath(url));
                        newDataObject.put(url, infoObj);
                        resultArray.put(newDataObject);
                    }
                }
                // The array is attached only after the loop, so a failure in any entry leaves the
                // reply without entries.
                result.put(StringDecoder.decode(""), resultArray);
                WindVaneBridge.getInstance().sendResult(jsObj, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
            } else {
                try {
                    result.put(StringDecoder.decode(""), 1);
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    WindVaneBridge.getInstance().sendResult(jsObj, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
                } catch (JSONException e) {
                    LogUtils.debug(StringDecoder.decode(""), e.getMessage());
                }
            }
        } catch (Throwable e) {
            // The catch reuses the partly filled result and overwrites the code with 1 and the
            // message with the exception's localized message.
            try {
                result.put(StringDecoder.decode(""), 1);
                result.put(StringDecoder.decode(""), e.getLocalizedMessage());
                WindVaneBridge.getInstance().sendResult(jsObj, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
            } catch (JSONException e1) {
                LogUtils.debug(StringDecoder.decode(""), e1.getMessage());
            }
        }
    }

    /**
     * Js create Native EC
     */
    public final void createNativeEC(Object jsObj, JSONObject params) {
        // Builds a native end card view from campaign and video config JSON and registers it under
        // a new instance id.
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + params);
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            // Both a unit id and an options object are required before anything is built.
            if (paramsJob == null || TextUtils.isEmpty(unitId)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String rid = "";
            // The rid starts as the campaign's request id, but it is replaced below by the calling
            // web view's rid whenever a web view is present, so the web view's rid takes priority.
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(paramsJob.optJSONObject(StringDecoder.decode("")));
            if (null != campaign && !TextUtils.isEmpty(unitId)) {
                campaign.setCampaignUnitId(unitId);
                rid = campaign.getRequestId();
            }
            // VideoConfig.parse may return null; the null is still passed to setRewardUnitSetting.
            VideoConfig vc = VideoConfig.parse(paramsJob.optJSONObject(StringDecoder.decode("")));
            if (null != vc) {
                vc.setUnitId(unitId);
            }
            MBridgeBTNativeEC nativeEC = new MBridgeBTNativeEC(AppInfoManager.getInstance().getContext());
            nativeEC.setCampaign(campaign);
            JSCommon jscommon = new JSCommon((CampaignEx) null, campaign);
            jscommon.setUnitId(unitId);
            nativeEC.setJSCommon(jscommon);
            nativeEC.setUnitId(unitId);
            nativeEC.setRewardUnitSetting(vc);
            // The calling web view is kept on the end card, and its rid becomes the key under
            // which the card is registered.
            WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
            if (webView != null) {
                rid = webView.getRid();
                nativeEC.setCreateWebView(webView);
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            // The rid is recorded before the view is stored, so later handlers that look up this
            // id by rid land in the same map.
            String instanceId = nextInstanceId();
            instanceRids.put(instanceId, rid);
            nativeEC.setInstanceId(instanceId);
            viewItems.put(instanceId, nativeEC);
            // The view is registered and preloaded even when the campaign failed to parse. JS then
            // gets an error, but the entry stays in the map under the new id.
            nativeEC.preLoadData();
            if (campaign == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                sendResultWithId(jsObj, instanceId);
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Increments the shared counter and returns it as text. Example: starting from 10000, two
     * calls return "10001" and then "10002".
     */
    public final String nextInstanceId() {
        instanceCounter++;
        return String.valueOf(instanceCounter);
    }

    /**
     * Drops the activity stored for the rid; an unknown rid leaves the map unchanged.
     */
    public final void removeActivity(String rid) {
        activities.remove(rid);
    }

    /**
     * Returns the mode stored for the unit, or 2 when putMode was never called for it or
     * removeMode has cleared it.
     */
    public final int getMode(String unitId) {
        if (modes.containsKey(unitId)) {
            return modes.get(unitId).intValue();
        }
        return 2;
    }

    /**
     * Forgets everything recorded per instance id outside the view maps: unit id, reward setting,
     * campaign and rid. The view itself stays in viewsByKey, and removing it from there is done by
     * removeView.
     */
    public final void removeInstance(String instanceId) {
        if (unitIds.containsKey(instanceId)) {
            unitIds.remove(instanceId);
        }
        if (rewardSettings.containsKey(instanceId)) {
            rewardSettings.remove(instanceId);
        }
        if (campaigns.containsKey(instanceId)) {
            campaigns.remove(instanceId);
        }
        if (instanceRids.containsKey(instanceId)) {
            instanceRids.remove(instanceId);
        }
    }

    /**
     * After this, getMode returns the default 2 for the unit.
     */
    public final void removeMode(String unitId) {
        if (modes.containsKey(unitId)) {
            modes.remove(unitId);
        }
    }

    /**
     * Inserts a subview into the container given by instanceId, applying the notch padding to template containers
     */
    public final void insertContainer(Object jsObj, JSONObject params) {
        // Places a registered child view inside a registered parent group. instanceId names the
        // parent and the options name the child.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // The roles here are the reverse of attachView, where instanceId is the child and the
            // options name the parent.
            String subviewId = paramsJob.optString(StringDecoder.decode(""));
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            // Both ids must be in the same unit-and-rid map; a child registered under another rid
            // is not found.
            if (viewItems.containsKey(subviewId) && viewItems.containsKey(instanceId)) {
                // The cast throws ClassCastException when the parent id maps to a view that is not
                // a ViewGroup, and the catch reports it.
                ViewGroup group = (ViewGroup) viewItems.get(instanceId);
                View subView = viewItems.get(subviewId);
                // The child is detached from any current parent before the checks, so it can be
                // added again without the Android error for a child that already has a parent.
                ViewUtils.removeFromParent(subView);
                if (group == null || subView == null) {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    return;
                }
                JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
                // Template containers are not added to the given group. They get the stored notch
                // padding and are appended to the first MBridgeBTContainer in the map, along with
                // the raw layout object. If the map holds no such container, the child stays
                // detached and success is still reported.
                if (subView instanceof MBTempContainer) {
                    LogUtils.info(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + String.format(StringDecoder.decode(""), notchLeft, notchTop, notchRight, notchBottom, notchCorner));
                    ((MBTempContainer) subView).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom, notchCorner);
                    Iterator<View> it = viewItems.values().iterator();
                    while (it.hasNext()) {
                        View item = it.next();
                        if (item instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(subView);
                            ((MBridgeBTContainer) item).appendSubView((MBridgeBTContainer) item, (MBTempContainer) subView, layoutObj);
                            break;
                        }
                    }
                } else {
                    // Other views take margins and size from the layout object, else from the
                    // values a BTBaseView holds, else none. With neither, rect stays null and
                    // buildLayoutParams treats every edge as unset.
                    int width = 0;
                    int height = 0;
                    Rect rect = null;
                    if (layoutObj != null) {
                        int l = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int t = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int r = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int b = layoutObj.optInt(StringDecoder.decode(""), -999);
                        rect = new Rect(l, t, r, b);
                        width = layoutObj.optInt(StringDecoder.decode(""));
                        height = layoutObj.optInt(StringDecoder.decode(""));
                    } else if (subView instanceof BTBaseView) {
                        rect = ((BTBaseView) subView).getRect();
                        width = ((BTBaseView) subView).getViewWidth();
                        height = ((BTBaseView) subView).getViewHeight();
                    }
                    // The base params match the parent's layout class, so buildLayoutParams can
                    // return the subclass that parent expects. For any other ViewGroup type the
                    // generic MATCH_PARENT params pass through unchanged.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (group instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (group instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (group instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }
                    // Example: a FrameLayout parent with left 8, the other edges missing and width
                    // 0 gives FrameLayout params with leftMargin dipToPx(8) and both dimensions
                    // MATCH_PARENT.
                    ViewGroup.LayoutParams layoutParams1 = buildLayoutParams(layoutParams, rect, width, height);
                    ViewUtils.removeFromParent(subView);
                    group.addView(subView, layoutParams1);
                }
                // On success JS gets both the call's result and a named event, each carrying the
                // parent's instance id.
                sendResultWithId(jsObj, instanceId);
                sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId + StringDecoder.decode("") + subviewId);
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Attaches the view given by instanceId to the target container
     */
    public final void attachView(Object jsObj, JSONObject params) {
        // Attaches the view named by instanceId to the target parent named in the options,
        // detaching it from any current parent first.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            // Unlike insertContainer, an empty unit id is rejected here as well.
            if (paramsJob == null || TextUtils.isEmpty(unitId)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // The options name the target parent; instanceId is the child being attached.
            String targetViewId = paramsJob.optString(StringDecoder.decode(""));
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId) && viewItems.containsKey(targetViewId)) {
                // The cast throws ClassCastException if the target maps to a view that is not a
                // ViewGroup; the catch reports it.
                ViewGroup group = (ViewGroup) viewItems.get(targetViewId);
                View subView = viewItems.get(instanceId);
                ViewUtils.removeFromParent(subView);
                if (group == null || subView == null) {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    return;
                }
                JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
                // A template container child ignores the target group and goes to the first
                // MBridgeBTContainer in the map. No notch padding is applied here, unlike
                // insertContainer.
                if (subView instanceof MBTempContainer) {
                    Iterator<View> it = viewItems.values().iterator();
                    while (it.hasNext()) {
                        View item = it.next();
                        if (item instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(subView);
                            ((MBridgeBTContainer) item).appendSubView((MBridgeBTContainer) item, (MBTempContainer) subView, layoutObj);
                            break;
                        }
                    }
                } else {
                    int width = 0;
                    int height = 0;
                    Rect rect = null;
                    if (layoutObj != null) {
                        int l = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int t = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int r = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int b = layoutObj.optInt(StringDecoder.decode(""), -999);
                        rect = new Rect(l, t, r, b);
                        width = layoutObj.optInt(StringDecoder.decode(""));
                        height = layoutObj.optInt(StringDecoder.decode(""));
                    } else if (subView instanceof BTBaseView) {
                        rect = ((BTBaseView) subView).getRect();
                        width = ((BTBaseView) subView).getViewWidth();
                        height = ((BTBaseView) subView).getViewHeight();
                    }
                    // The params class follows the target group's type, so margins land in the
                    // form that group reads.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (group instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (group instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (group instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }
                    // Example: a RelativeLayout target with layout top 20 and height 50 gives
                    // RelativeLayout params with topMargin dipToPx(20), height dipToPx(50) and
                    // width MATCH_PARENT.
                    ViewGroup.LayoutParams layoutParams1 = buildLayoutParams(layoutParams, rect, width, height);
                    ViewUtils.removeFromParent(subView);
                    group.addView(subView, layoutParams1);
                }
                // Both replies carry the child's id, not the target's.
                sendResultWithId(jsObj, instanceId);
                sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + targetViewId + StringDecoder.decode("") + instanceId);
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Like insertContainer, without detaching the subview from its current parent first
     */
    public final void addViewWithNotch(Object jsObj, JSONObject params) {
        // Same roles and notch handling as insertContainer, but the child is not detached before
        // the checks.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String subviewId = paramsJob.optString(StringDecoder.decode(""));
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            // Both ids must be in the same unit-and-rid map.
            if (viewItems.containsKey(subviewId) && viewItems.containsKey(instanceId)) {
                ViewGroup group = (ViewGroup) viewItems.get(instanceId);
                View subView = viewItems.get(subviewId);
                // For a non-template child, addView below throws IllegalStateException when the
                // child already has a parent, and the catch turns that into an error reply.
                // Template containers are still detached before being appended.
                if (group == null || subView == null) {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    return;
                }
                JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
                if (subView instanceof MBTempContainer) {
                    LogUtils.info(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + String.format(StringDecoder.decode(""), notchLeft, notchTop, notchRight, notchBottom, notchCorner));
                    ((MBTempContainer) subView).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom, notchCorner);
                    Iterator<View> it = viewItems.values().iterator();
                    while (it.hasNext()) {
                        View item = it.next();
                        if (item instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(subView);
                            ((MBridgeBTContainer) item).appendSubView((MBridgeBTContainer) item, (MBTempContainer) subView, layoutObj);
                            break;
                        }
                    }
                } else {
                    int width = 0;
                    int height = 0;
                    Rect rect = null;
                    if (layoutObj != null) {
                        int l = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int t = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int r = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int b = layoutObj.optInt(StringDecoder.decode(""), -999);
                        rect = new Rect(l, t, r, b);
                        width = layoutObj.optInt(StringDecoder.decode(""));
                        height = layoutObj.optInt(StringDecoder.decode(""));
                    } else if (subView instanceof BTBaseView) {
                        rect = ((BTBaseView) subView).getRect();
                        width = ((BTBaseView) subView).getViewWidth();
                        height = ((BTBaseView) subView).getViewHeight();
                    }
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
                    if (group instanceof FrameLayout) {
                        lp = new FrameLayout.LayoutParams(-1, -1);
                    } else if (group instanceof RelativeLayout) {
                        lp = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (group instanceof LinearLayout) {
                        lp = new LinearLayout.LayoutParams(-1, -1);
                    }
                    // The child is added at the end of the group's child list, so it draws above
                    // the existing siblings.
                    group.addView(subView, buildLayoutParams(lp, rect, width, height));
                }
                sendResultWithId(jsObj, instanceId);
                sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId + StringDecoder.decode("") + subviewId);
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Like attachView, without detaching the view from its current parent first
     */
    public final void attachViewOrdered(Object jsObj, JSONObject params) {
        // Same roles as attachView, with instanceId as the child and the options naming the
        // target, but the child is not detached before a non-template add.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null || TextUtils.isEmpty(unitId)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String targetViewId = paramsJob.optString(StringDecoder.decode(""));
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId) && viewItems.containsKey(targetViewId)) {
                ViewGroup group = (ViewGroup) viewItems.get(targetViewId);
                View subView = viewItems.get(instanceId);
                // For a non-template child with a parent, addView below throws
                // IllegalStateException and the catch reports it.
                if (group == null || subView == null) {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    return;
                }
                JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
                if (subView instanceof MBTempContainer) {
                    Iterator<View> it = viewItems.values().iterator();
                    while (it.hasNext()) {
                        View item = it.next();
                        if (item instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(subView);
                            ((MBridgeBTContainer) item).appendSubView((MBridgeBTContainer) item, (MBTempContainer) subView, layoutObj);
                            break;
                        }
                    }
                } else {
                    int width = 0;
                    int height = 0;
                    Rect rect = null;
                    if (layoutObj != null) {
                        int l = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int t = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int r = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int b = layoutObj.optInt(StringDecoder.decode(""), -999);
                        rect = new Rect(l, t, r, b);
                        width = layoutObj.optInt(StringDecoder.decode(""));
                        height = layoutObj.optInt(StringDecoder.decode(""));
                    } else if (subView instanceof BTBaseView) {
                        rect = ((BTBaseView) subView).getRect();
                        width = ((BTBaseView) subView).getViewWidth();
                        height = ((BTBaseView) subView).getViewHeight();
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (group instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (group instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (group instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }
                    // The child goes to the end of the target's child list with params matching
                    // the target's layout class.
                    group.addView(subView, buildLayoutParams(layoutParams, rect, width, height));
                }
                sendResultWithId(jsObj, instanceId);
                sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + targetViewId + StringDecoder.decode("") + instanceId);
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Moves a registered view above its siblings within its current parent.
     */
    public final void bringToFront(Object jsObj, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                // The view must already be attached. bringChildToFront moves it to the end of its
                // parent's child list, so it draws last and appears on top.
                if (view != null && view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        // The replies go out only after the reorder, so JS learns the new order is
                        // in place.
                        parent.bringChildToFront(view);
                        sendResultWithId(jsObj, instanceId);
                        sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                    } else {
                        sendErrorMessage(jsObj, StringDecoder.decode(""));
                        LogUtils.debug(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * hide container view
     */
    public final void hideView(Object jsObj, JSONObject params) {
        // Hides a registered view without detaching or destroying it, so showView can bring it
        // back.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view != null) {
                    // GONE also releases the view's layout space, unlike INVISIBLE.
                    view.setVisibility(View.GONE);
                    sendResultWithId(jsObj, instanceId);
                    sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * show container view
     */
    public final void showView(Object jsObj, JSONObject params) {
        // Counterpart of hideView, with the same lookup and the same rid fallback.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view != null) {
                    // VISIBLE restores both drawing and layout space for a view hidden by
                    // hideView.
                    view.setVisibility(View.VISIBLE);
                    sendResultWithId(jsObj, instanceId);
                    sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Set the container background color
     */
    public final void setBackgroundColor(Object jsObj, JSONObject params) {
        // Sets a solid background color on a registered view from a color string in the options.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String backgroundColor = paramsJob.optString(StringDecoder.decode(""));
            // An empty color string is rejected before the lookup. A string Color.parseColor
            // cannot read throws IllegalArgumentException, which the catch reports.
            if (TextUtils.isEmpty(backgroundColor)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view != null) {
                    sendResultWithId(jsObj, instanceId);
                    view.setBackgroundColor(Color.parseColor(backgroundColor));
                    sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Set the container transparency
     */
    public final void setAlpha(Object jsObj, JSONObject params) {
        // Sets the opacity of a registered view from the options.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // A missing alpha defaults to 1.0, fully opaque, and the double is narrowed to float
            // for View.setAlpha.
            double alpha = paramsJob.optDouble(StringDecoder.decode(""), 1.0);
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view != null) {
                    view.setAlpha((float) alpha);
                    sendResultWithId(jsObj, instanceId);
                    sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Set container scaling
     */
    public final void setScale(Object jsObj, JSONObject params) {
        // Scales a registered view along both axes from the options.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // Each axis defaults to 1.0 on its own, so sending only one scale resets the other
            // axis to 1.0 rather than keeping its current value.
            double scaleY = paramsJob.optDouble(StringDecoder.decode(""), 1.0);
            double scaleX = paramsJob.optDouble(StringDecoder.decode(""), 1.0);
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view != null) {
                    view.setScaleX((float) scaleX);
                    view.setScaleY((float) scaleY);
                    sendResultWithId(jsObj, instanceId);
                    sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Adds the view right after the target view in the target's parent
     */
    public final void addViewAfter(Object jsObj, JSONObject params) {
        // Adds the view named by instanceId to the parent of the target view, right after the
        // target. The target must already be attached.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String targetViewId = paramsJob.optString(StringDecoder.decode(""));
            JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId) && viewItems.containsKey(targetViewId)) {
                View subView = viewItems.get(instanceId);
                View targetView = viewItems.get(targetViewId);
                // The target must have a parent, because the new position is taken from that
                // parent's child list.
                if (targetView != null && targetView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) targetView.getParent();
                    // Example: with children [A, T] the target's index is 1, so the view is added
                    // at 2, right after T.
                    int index = parent.indexOfChild(targetView);
                    int width = 0;
                    int height = 0;
                    Rect rect = null;
                    if (layoutObj != null) {
                        int l = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int t = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int r = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int b = layoutObj.optInt(StringDecoder.decode(""), -999);
                        rect = new Rect(l, t, r, b);
                        width = layoutObj.optInt(StringDecoder.decode(""));
                        height = layoutObj.optInt(StringDecoder.decode(""));
                    } else if (subView instanceof BTBaseView) {
                        rect = ((BTBaseView) subView).getRect();
                        width = ((BTBaseView) subView).getViewWidth();
                        height = ((BTBaseView) subView).getViewHeight();
                    }
                    // The params class follows the target's parent, not any registered group,
                    // since that parent receives the view.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (parent instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (parent instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (parent instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }
                    ViewGroup.LayoutParams layoutParams1 = buildLayoutParams(layoutParams, rect, width, height);
                    // The view is not detached first, so addView throws IllegalStateException if
                    // it already has a parent; insertViewAfter with isAttach true does the detach.
                    parent.addView(subView, index + 1, layoutParams1);
                    sendResultWithId(jsObj, instanceId);
                    sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId
                            + StringDecoder.decode("") + targetViewId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * load html|url|file content to webview
     */
    public final void loadWebViewContent(Object jsObj, JSONObject params) {
        // Loads html, a url or a file into a registered MBridgeBTWebView, along with campaigns,
        // video config and layout taken from the params.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject options = params.optJSONObject(StringDecoder.decode(""));
            if (options == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // The content fields sit one level deeper than in other handlers, inside an object
            // nested within the options.
            JSONObject paramsJob = options.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String url = paramsJob.optString(StringDecoder.decode(""));
            String filePath = paramsJob.optString(StringDecoder.decode(""));
            String html = paramsJob.optString(StringDecoder.decode(""));
            // At least one of url, file path or html must be non-empty; all three are handed to
            // the view as given.
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(filePath) && TextUtils.isEmpty(html)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            JSONArray campaignsInfos = paramsJob.optJSONArray(StringDecoder.decode(""));
            ArrayList<CampaignEx> campaigns = new ArrayList<>();
            if (null != campaignsInfos && campaignsInfos.length() > 0) {
                // Entries that fail to parse are dropped, so the list can be shorter than the
                // array, and each kept campaign gets this unit id.
                for (int i = 0, size = campaignsInfos.length(); i < size; i++) {
                    CampaignEx campaign = CampaignEx.parseCampaignWithBackData(campaignsInfos.getJSONObject(i));
                    if (null != campaign) {
                        campaign.setCampaignUnitId(unitId);
                        campaigns.add(campaign);
                    }
                }
            }
            String templateUrl = paramsJob.optString(StringDecoder.decode(""));
            VideoConfig vc = VideoConfig.parse(paramsJob.optJSONObject(StringDecoder.decode("")));
            if (null != vc) {
                vc.setUnitId(templateUrl);
            }
            // The layout object is read from the top-level params, not from the nested content
            // object.
            JSONObject layoutObj = params.optJSONObject(StringDecoder.decode(""));
            // Without a layout object every edge stays -999, the unset marker, and width and
            // height stay 0.
            Rect rect = new Rect(-999, -999, -999, -999);
            int width = 0;
            int height = 0;
            if (layoutObj != null) {
                int l = layoutObj.optInt(StringDecoder.decode(""), -999);
                int t = layoutObj.optInt(StringDecoder.decode(""), -999);
                int r = layoutObj.optInt(StringDecoder.decode(""), -999);
                int b = layoutObj.optInt(StringDecoder.decode(""), -999);
                rect = new Rect(l, t, r, b);
                width = layoutObj.optInt(StringDecoder.decode(""));
                height = layoutObj.optInt(StringDecoder.decode(""));
            }
            // The source type defaults to 0 when absent and is passed to webviewLoad.
            int sourceType = paramsJob.optInt(StringDecoder.decode(""), 0);
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    MBridgeBTWebView btWebView = (MBridgeBTWebView) view;
                    // Every field is set before webviewLoad, so the load sees this call's content,
                    // layout, campaigns and config.
                    btWebView.setHtml(html);
                    btWebView.setFilePath(filePath);
                    btWebView.setFileURL(url);
                    btWebView.setRect(rect);
                    btWebView.setLayout(width, height);
                    btWebView.setCampaigns(campaigns);
                    btWebView.setRewardUnitSetting(vc);
                    btWebView.webviewLoad(sourceType);
                    sendResultWithId(jsObj, instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * webview reload
     */
    public final void reloadWebView(Object jsObj, JSONObject params) {
        // Reloads a registered web view, with the same rid fallback as the other web view
        // handlers.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    // webviewReload reports success as a boolean; false becomes an error reply.
                    if (((MBridgeBTWebView) view).webviewReload()) {
                        sendResultWithId(jsObj, instanceId);
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                    } else {
                        sendErrorMessage(jsObj, StringDecoder.decode(""));
                        LogUtils.debug(StringDecoder.decode(""),
                                StringDecoder.decode("") + instanceId);
                    }
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * webview go back
     */
    public final void webGoBack(Object jsObj, JSONObject params) {
        // Navigates a registered web view back in its history.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    // Only a true result from webviewGoBack is reported as success.
                    if (((MBridgeBTWebView) view).webviewGoBack()) {
                        sendResultWithId(jsObj, instanceId);
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                    } else {
                        sendErrorMessage(jsObj, StringDecoder.decode(""));
                        LogUtils.debug(StringDecoder.decode(""),
                                StringDecoder.decode("") + instanceId);
                    }
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * webview go forward
     */
    public final void webGoForward(Object jsObj, JSONObject params) {
        // Navigates a registered web view forward in its history.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    // Only a true result from webviewGoForward is reported as success.
                    if (((MBridgeBTWebView) view).webviewGoForward()) {
                        sendResultWithId(jsObj, instanceId);
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                    } else {
                        sendErrorMessage(jsObj, StringDecoder.decode(""));
                        LogUtils.debug(StringDecoder.decode(""),
                                StringDecoder.decode("") + instanceId);
                    }
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * video play
     */
    public final void playVideo(Object jsObj, JSONObject params) {
        // Starts playback of a registered video view.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                // The result of play is not checked, so success is reported whenever the id maps
                // to a video view.
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).play();
                    sendResultWithId(jsObj, instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * video pause
     */
    public final void pauseVideo(Object jsObj, JSONObject params) {
        // Pauses a registered video view.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                // As with play, success is reported once the id maps to a video view, whatever
                // pause does.
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).pause();
                    sendResultWithId(jsObj, instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * video resume
     */
    public final void resumeVideo(Object jsObj, JSONObject params) {
        // Resumes a registered video view.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                // As with play and pause, success depends only on finding a video view under the
                // id.
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).resume();
                    sendResultWithId(jsObj, instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Private so that SingletonHolder holds the only instance.
     */
    private JsViewController() {}

    /**
     * Returns the campaign stored by createTempContainer, or null for any other id and after
     * removeInstance. A stored campaign can itself be null when parsing failed.
     */
    public final CampaignEx getCampaign(String instanceId) {
        if (campaigns.containsKey(instanceId)) {
            return campaigns.get(instanceId);
        }
        return null;
    }

    /**
     * Returns the unit id recorded by createTempContainer, or an empty string for ids that
     * createTempContainer did not make.
     */
    public final String getUnitId(String instanceId) {
        if (unitIds.containsKey(instanceId)) {
            return unitIds.get(instanceId);
        }
        return "";
    }

    /**
     * Creates a TempContainer from the browser
     */
    public final void createTempContainer(Object jsObj, JSONObject params) {
        // Builds a template container from campaign, video config, reward and user data, and
        // records it in the view map and in the per-instance maps that the getters read.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            // Both an options object and a non-empty unit id are required before anything is
            // built.
            if (paramsJob == null || TextUtils.isEmpty(unitId)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // The mute flag defaults to 0 when absent and is applied just before registration.
            int isMute = paramsJob.optInt(StringDecoder.decode(""));
            String rid = "";
            // The rid is the campaign's request id when a campaign parsed; only an empty result
            // falls back to the calling web view's rid. That is the reverse priority of
            // createNativeEC and createVideoView, where the web view's rid wins.
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(paramsJob.optJSONObject(StringDecoder.decode("")));
            if (null != campaign && !TextUtils.isEmpty(unitId)) {
                campaign.setCampaignUnitId(unitId);
                rid = campaign.getRequestId();
            }
            VideoConfig videoConfig = VideoConfig.parse(paramsJob.optJSONObject(StringDecoder.decode("")));
            if (null != videoConfig) {
                videoConfig.setUnitId(unitId);
            }
            // A user id is applied only when non-empty, so an empty one leaves the container's
            // setter uncalled.
            String userId = paramsJob.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            String instanceId = nextInstanceId();
            instanceRids.put(instanceId, rid);
            MBTempContainer tempContainer = new MBTempContainer(AppInfoManager.getInstance().getContext());
            tempContainer.setInstanceId(instanceId);
            tempContainer.setUnitId(unitId);
            tempContainer.setCampaign(campaign);
            tempContainer.setRewardUnitSetting(videoConfig);
            // Every container made here is marked as a big offer.
            tempContainer.setBigOffer(true);
            if (!TextUtils.isEmpty(userId)) {
                tempContainer.setUserId(userId);
            }
            // A reward id is applied only when non-empty, and a reward only when its name is
            // non-empty, so a reward object with an empty name sets no reward.
            JSONObject rewards = paramsJob.optJSONObject(StringDecoder.decode(""));
            if (rewards != null) {
                String rewardId = rewards.optString(StringDecoder.decode(""));
                UnitSetting unitSetting = new UnitSetting(rewards.optString(StringDecoder.decode("")),
                        rewards.optInt(StringDecoder.decode("")));
                if (!TextUtils.isEmpty(rewardId)) {
                    tempContainer.setRewardId(rewardId);
                }
                if (!TextUtils.isEmpty(unitSetting.getName())) {
                    tempContainer.setReward(unitSetting);
                }
            }
            // Extra data is applied only when non-empty.
            String extraData = paramsJob.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(extraData)) {
                tempContainer.setDeveloperExtraData(extraData);
            }
            tempContainer.setMute(isMute);
            // Registration in the view map and in the three per-instance maps happens after all
            // the setters, so the container is reachable by id only once fully set up. These maps
            // are what setRewardInfo, getCampaign, getUnitId and getRewardSetting read.
            viewItems.put(instanceId, tempContainer);
            unitIds.put(instanceId, unitId);
            campaigns.put(instanceId, campaign);
            rewardSettings.put(instanceId, videoConfig);
            sendResultWithId(jsObj, instanceId);
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Returns the VideoConfig stored by createTempContainer, or null for any other id and after
     * removeInstance.
     */
    public final VideoConfig getRewardSetting(String instanceId) {
        if (rewardSettings.containsKey(instanceId)) {
            return rewardSettings.get(instanceId);
        }
        return null;
    }

    /**
     * Remove containers and subviews from the page
     */
    public final void removeView(Object jsObj, JSONObject params) {
        // Unregisters a view, detaches it, and destroys it together with any registered web, video
        // or template children.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            // The options object and a non-empty unit id are checked before the rid is resolved.
            if (params.optJSONObject(StringDecoder.decode("")) == null || TextUtils.isEmpty(unitId)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            // The entry is removed from the map before teardown, so the id is unknown to later
            // calls even if destruction throws.
            if (viewItems != null && viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                viewItems.remove(instanceId);
                // The child sweep runs only when the view is attached to a parent; a detached
                // container's children are neither destroyed nor unregistered here.
                if (view != null && view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    if (view instanceof ViewGroup) {
                        ViewGroup temp = (ViewGroup) view;
                        if (temp.getChildCount() > 0) {
                            int count = temp.getChildCount();
                            // Only direct children are visited. Each recognised child is removed
                            // from the map by its own instance id and destroyed; the children stay
                            // in the container, so the index stays valid across iterations.
                            for (int i = 0; i < count; i++) {
                                View item = temp.getChildAt(i);
                                if (item instanceof MBridgeBTWebView) {
                                    viewItems.remove(((MBridgeBTWebView) item).getInstanceId());
                                    ((MBridgeBTWebView) item).onDestory();
                                } else if (item instanceof MBridgeBTVideoView) {
                                    viewItems.remove(((MBridgeBTVideoView) item).getInstanceId());
                                    ((MBridgeBTVideoView) item).onDestory();
                                } else if (item instanceof MBTempContainer) {
                                    viewItems.remove(((MBTempContainer) item).getInstanceId());
                                    ((MBTempContainer) item).onDestroy();
                                }
                            }
                        }
                    }
                }
                // The view itself is destroyed whether or not it was attached, through three
                // separate type checks.
                if (view instanceof MBTempContainer) {
                    ((MBTempContainer) view).onDestroy();
                }
                if (view instanceof MBridgeBTWebView) {
                    ((MBridgeBTWebView) view).onDestory();
                }
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).onDestory();
                }
                sendResultWithId(jsObj, instanceId);
                sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            // Unlike the other handlers, failures here are logged only through LogUtils, not
            // ErrorLogger.
            sendErrorMessage(jsObj, e.getMessage());
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Modify container layout
     */
    public final void updateLayout(Object jsObj, JSONObject params) {
        // Changes the margins and size of a registered view, or stores them on the view when it is
        // detached.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            // A layout object is mandatory here, unlike the attach handlers, where it is optional.
            JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
            if (layoutObj == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            // Missing edges become -999, the unset marker, and a missing width or height becomes
            // 0, which buildLayoutParams also treats as unset.
            int l = layoutObj.optInt(StringDecoder.decode(""), -999);
            int t = layoutObj.optInt(StringDecoder.decode(""), -999);
            int r = layoutObj.optInt(StringDecoder.decode(""), -999);
            int b = layoutObj.optInt(StringDecoder.decode(""), -999);
            Rect rect = new Rect(l, t, r, b);
            int width = layoutObj.optInt(StringDecoder.decode(""));
            int height = layoutObj.optInt(StringDecoder.decode(""));
            // The layout is read before the lookup, so a bad id still fails only after all values
            // are parsed.
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                if (view != null) {
                    // An attached view gets new params built from the class of its current params.
                    // If that class is none of FrameLayout, RelativeLayout or LinearLayout params,
                    // buildLayoutParams returns the current params unchanged and the layout does
                    // not move.
                    if (view.getParent() != null) {
                        view.setLayoutParams(buildLayoutParams(view.getLayoutParams(), rect, width, height));
                        view.requestLayout();
                    } else {
                        // A detached web or video view only stores the rect and size on itself.
                        // Other detached views are left as they are, yet success is still
                        // reported.
                        if (view instanceof MBridgeBTWebView) {
                            ((MBridgeBTWebView) view).setRect(rect);
                            ((MBridgeBTWebView) view).setLayout(width, height);
                        }
                        if (view instanceof MBridgeBTVideoView) {
                            ((MBridgeBTVideoView) view).setRect(rect);
                            ((MBridgeBTVideoView) view).setLayout(width, height);
                        }
                    }
                    // Success goes out for attached and detached views alike.
                    sendResultWithId(jsObj, instanceId);
                    sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Detaches the view from its parent without destroying it
     */
    public final void detachView(Object jsObj, JSONObject params) {
        // Removes a registered view from its parent but keeps it in the map, so it can be attached
        // again by id. removeView is the call that also unregisters and destroys.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            // The id must be registered under the resolved rid.
            if (viewItems.containsKey(instanceId)) {
                View view = viewItems.get(instanceId);
                // A view that is already detached counts as an error, so detaching twice fails the
                // second time.
                if (view != null && view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                        sendResultWithId(jsObj, instanceId);
                        sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                        LogUtils.debug(StringDecoder.decode(""),
                                StringDecoder.decode("") + instanceId);
                    } else {
                        sendErrorMessage(jsObj, StringDecoder.decode(""));
                        LogUtils.debug(StringDecoder.decode(""),
                                StringDecoder.decode("")
                                + instanceId);
                    }
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Builds the error reply for the JS call in jsObj: the error code, the message and an empty
     * data object, Base64-encoded without line breaks. With a null message, JSONObject.put drops
     * that key. Failures here are only logged, so an error reply cannot start another error reply.
     */
    private void sendErrorMessage(Object jsObj, String msg) {
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), errorCode);
            result.put(StringDecoder.decode(""), msg);
            result.put(StringDecoder.decode(""), new JSONObject());
            WindVaneBridge.getInstance().sendResult(jsObj, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtils.debug(StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * Lets code outside the handlers record the rid for an id, so the handlers resolve that id to
     * the matching view map.
     */
    public final void putInstanceRid(String instanceId, String rid) {
        instanceRids.put(instanceId, rid);
    }

    /**
     * Stores an activity under the rid, replacing any earlier one for the same rid.
     */
    public final void putActivity(String rid, Activity activity) {
        activities.put(rid, activity);
    }

    /**
     * Returns the live map for the key formed by joining unitId and rid with a separator string,
     * creating and registering an empty one on first use, so it never returns null. synchronized
     * makes the check and create step atomic among callers of this method. Example: the same unit
     * with rid "" and with rid "r9" gives two separate maps, so an id registered under one is not
     * found under the other.
     */
    public final synchronized LinkedHashMap<String, View> getViewMap(String unitId, String rid) {
        if (viewsByKey.containsKey(unitId + StringDecoder.decode("") + rid)) {
            return viewsByKey.get(unitId + StringDecoder.decode("") + rid);
        }
        LinkedHashMap<String, View> viewItems = new LinkedHashMap<>();
        viewsByKey.put(unitId + StringDecoder.decode("") + rid, viewItems);
        return viewItems;
    }

    /**
     * Stores the mode for the unit, replacing any earlier value; getMode returns it until
     * removeMode runs.
     */
    public final void putMode(String unitId, int mode) {
        modes.put(unitId, mode);
    }

    /**
     * Same error payload as the private overload, but sent to a WebView instead of a bridge call
     * context, for callers that hold only the view.
     */
    public final void sendErrorMessage(WebView webView, String msg) {
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), errorCode);
            result.put(StringDecoder.decode(""), msg);
            result.put(StringDecoder.decode(""), new JSONObject());
            WindVaneBridge.getInstance().sendResult(webView, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtils.debug(StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * Replies with success and the given instance id once the options object is present. It does
     * not check that the id is registered.
     */
    public final void notifySuccess(Object jsObj, JSONObject params) {
        try {
            params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            if (params.optJSONObject(StringDecoder.decode("")) == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            sendResultWithId(jsObj, instanceId);
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
        }
    }

    /**
     * Creates an MBridgeBTWebView on the main thread after the requested delay
     */
    public final void createWebView(Object jsObj, JSONObject params) {
        // Reads creation options now, then builds and registers an MBridgeBTWebView on the main
        // thread after the requested delay; the new id reaches JS only when that task runs.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(unitId)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            // The delay, in milliseconds for postDelayed, defaults to 0. A missing options object
            // makes this read throw, and the catch reports it.
            int delay = paramsJob.optInt(StringDecoder.decode(""), 0);
            String fileUrl = paramsJob.optString(StringDecoder.decode(""));
            String filePath = paramsJob.optString(StringDecoder.decode(""));
            String html = paramsJob.optString(StringDecoder.decode(""));
            JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
            // Every edge starts at -999, the unset marker, and missing edges inside a layout
            // object fall back to it as well.
            Rect rect = new Rect(-999, -999, -999, -999);
            int width;
            int height;
            if (layoutObj != null) {
                rect = new Rect(layoutObj.optInt(StringDecoder.decode(""), -999), layoutObj.optInt(StringDecoder.decode(""), -999),
                        layoutObj.optInt(StringDecoder.decode(""), -999), layoutObj.optInt(StringDecoder.decode(""), -999));
                width = layoutObj.optInt(StringDecoder.decode(""));
                height = layoutObj.optInt(StringDecoder.decode(""));
            } else {
                width = 0;
                height = 0;
            }
            // Copies into effectively final locals so the anonymous Runnable can capture them.
            Rect finalRect = rect;
            int finalWidth = width;
            int finalHeight = height;
            Runnable createTask = new Runnable() {
                @Override
                public final void run() {
                    // The rid is read when the task runs, not when the call arrives, and it comes
                    // from the calling web view, since no instance id exists yet to look up.
                    WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                    String rid = webView != null ? webView.getRid() : "";
                    LinkedHashMap<String, View> viewItems = JsViewController.this.getViewMap(unitId, rid);
                    String instanceId = JsViewController.this.nextInstanceId();
                    // The rid is recorded through the accessor so later handlers resolve the new
                    // id to this map.
                    JsViewController.getInstanceRids().put(instanceId, rid);
                    MBridgeBTWebView btWebView = new MBridgeBTWebView(AppInfoManager.getInstance().getContext());
                    viewItems.put(instanceId, btWebView);
                    btWebView.setInstanceId(instanceId);
                    btWebView.setUnitId(unitId);
                    btWebView.setFileURL(fileUrl);
                    btWebView.setFilePath(filePath);
                    btWebView.setHtml(html);
                    btWebView.setRect(finalRect);
                    btWebView.setWebViewRid(rid);
                    btWebView.setCreateWebView(webView);
                    // setLayout is skipped when both sizes are 0 or less, so a zero size is never
                    // applied.
                    if (finalWidth > 0 || finalHeight > 0) {
                        btWebView.setLayout(finalWidth, finalHeight);
                    }
                    btWebView.preload();
                    // The reply with the new id is sent from the main thread only after the delay,
                    // so JS must wait for it before using the id.
                    JsViewController.this.sendResultWithId(jsObj, instanceId);
                    String tag = StringDecoder.decode("");
                    MessageLogger.log("", new StringBuilder(), instanceId, tag);
                }
            };
            // Creation is posted to the main looper because Android views, and WebView in
            // particular, must be built on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(createTask, delay);
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Builds a video view from campaign JSON and display options and registers it under a new
     * instance id.
     */
    public final void createVideoView(Object jsObj, JSONObject params) {
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null || TextUtils.isEmpty(unitId)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String rid = "";
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(paramsJob.optJSONObject(StringDecoder.decode("")));
            if (campaign != null && !TextUtils.isEmpty(unitId)) {
                campaign.setCampaignUnitId(unitId);
                rid = campaign.getRequestId();
            }
            // Display flags default to 0 and orientation to 1 when absent; all are applied before
            // the view is registered.
            int showTime = paramsJob.optInt(StringDecoder.decode(""), 0);
            int showMute = paramsJob.optInt(StringDecoder.decode(""), 0);
            int showClose = paramsJob.optInt(StringDecoder.decode(""), 0);
            int orientation = paramsJob.optInt(StringDecoder.decode(""), 1);
            int progressBarState = paramsJob.optInt(StringDecoder.decode(""), 0);
            MBridgeBTVideoView videoView = new MBridgeBTVideoView(AppInfoManager.getInstance().getContext());
            videoView.setCampaign(campaign);
            videoView.setUnitId(unitId);
            videoView.setShowMute(showMute);
            videoView.setShowTime(showTime);
            videoView.setShowClose(showClose);
            videoView.setOrientation(orientation);
            videoView.setProgressBarState(progressBarState);
            // As in createNativeEC, the calling web view's rid replaces the campaign's request id
            // whenever a web view is present.
            WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
            if (webView != null) {
                rid = webView.getRid();
                videoView.setCreateWebView(webView);
            }
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            String instanceId = nextInstanceId();
            // The rid is recorded before the view is stored, so lookups by this id reach the same
            // map.
            instanceRids.put(instanceId, rid);
            videoView.setInstanceId(instanceId);
            viewItems.put(instanceId, videoView);
            // The view is registered and preloaded even when the campaign did not parse; JS then
            // gets an error, but the entry stays.
            videoView.preLoadData();
            if (campaign == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                sendResultWithId(jsObj, instanceId);
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
            }
            VideoViewRegistry.Holder.getInstance();
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Success reply for the JS call in jsObj: the success code and a data object holding the
     * instance id, Base64-encoded without line breaks. Handlers whose result is not tied to a view
     * pass an empty id. If building the reply fails, an error reply is sent instead.
     */
    public final void sendResultWithId(Object jsObj, String instanceId) {
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), successCode);
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), instanceId);
            result.put(StringDecoder.decode(""), data);
            WindVaneBridge.getInstance().sendResult(jsObj, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            sendErrorMessage(jsObj, e.getMessage());
            LogUtils.debug(StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * Same payload as sendResultWithId, but delivered through sendEvent under the given method
     * name rather than as the call's result.
     */
    private void sendResultWithValue(Object jsObj, String method, String instanceId) {
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), successCode);
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), instanceId);
            result.put(StringDecoder.decode(""), data);
            WindVaneBridge.getInstance().sendEvent(jsObj, method, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            sendErrorMessage(jsObj, e.getMessage());
            LogUtils.debug(StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * WebView variant of sendResultWithValue for callers that hold only the view; its failures go
     * to the WebView overload of sendErrorMessage.
     */
    public final void sendWebViewResult(WebView webView, String jsMethod, String instanceId) {
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), successCode);
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), instanceId);
            result.put(StringDecoder.decode(""), data);
            WindVaneBridge.getInstance().sendEvent(webView, jsMethod, Base64.encodeToString(result.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            sendErrorMessage(webView, e.getMessage());
            LogUtils.debug(StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * Inserts the view at the target view's position minus one in the target's parent
     */
    public final void insertViewAt(Object jsObj, JSONObject params, boolean isAttach) {
        // Adds the view named by instanceId to the target's parent at the position before the
        // target's previous sibling, optionally detaching it from its current parent first.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            // The options carry the target id and an optional layout object; without them the call
            // fails before any lookup.
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String targetViewId = paramsJob.optString(StringDecoder.decode(""));
            JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            if (viewItems.containsKey(instanceId) && viewItems.containsKey(targetViewId)) {
                View subView = viewItems.get(instanceId);
                View targetView = viewItems.get(targetViewId);
                if (targetView != null && targetView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) targetView.getParent();
                    int index = parent.indexOfChild(targetView);
                    int width = 0;
                    int height = 0;
                    Rect rect = null;
                    if (layoutObj != null) {
                        int l = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int t = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int r = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int b = layoutObj.optInt(StringDecoder.decode(""), -999);
                        rect = new Rect(l, t, r, b);
                        width = layoutObj.optInt(StringDecoder.decode(""));
                        height = layoutObj.optInt(StringDecoder.decode(""));
                    } else if (subView instanceof BTBaseView) {
                        rect = ((BTBaseView) subView).getRect();
                        width = ((BTBaseView) subView).getViewWidth();
                        height = ((BTBaseView) subView).getViewHeight();
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (parent instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (parent instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (parent instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }
                    ViewGroup.LayoutParams layoutParams1 = buildLayoutParams(layoutParams, rect, width, height);
                    // With isAttach true the view is detached first, so it can move from another
                    // parent. With false it must have no parent, or addView throws
                    // IllegalStateException, which the catch reports.
                    if (isAttach) {
                        ViewUtils.removeFromParent(subView);
                    }
                    // The index is read before any detaching. Example: with children [A, B, T] and
                    // T at index 2, the view is added at 1, giving [A, view, B, T]; with T at
                    // index 0 the decrement gives -1 and the view goes to index 0.
                    parent.addView(subView, --index > -1 ? index : 0, layoutParams1);
                    sendResultWithId(jsObj, instanceId);
                    sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + instanceId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Creates an MBridgeBTLayout on the main thread after the requested delay
     */
    public final void createLayout(Object jsObj, JSONObject params) {
        // Builds and registers an MBridgeBTLayout on the main thread after the requested delay,
        // with the same timing and rid rules as createWebView.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(unitId)) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            int delay = paramsJob.optInt(StringDecoder.decode(""), 0);
            paramsJob.optString(StringDecoder.decode(""));
            paramsJob.optString(StringDecoder.decode(""));
            paramsJob.optString(StringDecoder.decode(""));
            JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
            // Every edge starts at -999, the unset marker, and a layout object's missing edges
            // fall back to it.
            Rect rect = new Rect(-999, -999, -999, -999);
            int width;
            int height;
            if (layoutObj != null) {
                rect = new Rect(layoutObj.optInt(StringDecoder.decode(""), -999), layoutObj.optInt(StringDecoder.decode(""), -999),
                        layoutObj.optInt(StringDecoder.decode(""), -999), layoutObj.optInt(StringDecoder.decode(""), -999));
                width = layoutObj.optInt(StringDecoder.decode(""));
                height = layoutObj.optInt(StringDecoder.decode(""));
            } else {
                width = 0;
                height = 0;
            }
            Rect finalRect = rect;
            int finalWidth = width;
            int finalHeight = height;
            Runnable createTask = new Runnable() {
                @Override
                public final void run() {
                    // As in createWebView, the rid is read from the calling web view when the task
                    // runs.
                    WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                    String rid = webView != null ? webView.getRid() : "";
                    LinkedHashMap<String, View> viewItems = JsViewController.this.getViewMap(unitId, rid);
                    String instanceId = JsViewController.this.nextInstanceId();
                    JsViewController.getInstanceRids().put(instanceId, rid);
                    MBridgeBTLayout layout = new MBridgeBTLayout(AppInfoManager.getInstance().getContext());
                    viewItems.put(instanceId, layout);
                    layout.setInstanceId(instanceId);
                    layout.setUnitId(unitId);
                    // The layout keeps the calling web view, the same one whose rid keys its map.
                    layout.setWebView(webView);
                    layout.setRect(finalRect);
                    // A zero or negative size on both axes is never applied to the layout.
                    if (finalWidth > 0 || finalHeight > 0) {
                        layout.setLayout(finalWidth, finalHeight);
                    }
                    // The new id reaches JS only after the delay, from the main thread.
                    JsViewController.this.sendResultWithId(jsObj, instanceId);
                    String tag = StringDecoder.decode("");
                    MessageLogger.log("", new StringBuilder(), instanceId, tag);
                }
            };
            // Posting to the main looper keeps view creation on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(createTask, delay);
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Builds layout params of the same kind with margins and size converted from dp; -999 means unset
     */
    private ViewGroup.LayoutParams buildLayoutParams(ViewGroup.LayoutParams params, Rect rect, int width, int height) {
        // A null rect becomes four -999 edges, so every margin is skipped.
        if (rect == null) {
            rect = new Rect(-999, -999, -999, -999);
        }
        // Without an application context dp cannot be converted, so the incoming params are
        // returned untouched.
        Context context = AppInfoManager.getInstance().getContext();
        if (context == null) {
            return params;
        }
        // Only the class of the incoming params is used. A fresh MATCH_PARENT instance of the same
        // class is built, so margins, weights or rules in the old params are not carried over.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            int left = rect.left;
            // -999 marks an unset edge; any other value, including 0 or a negative, is converted
            // from dp and set. Example: rect (12, -999, 0, -999) gives leftMargin dipToPx(12) and
            // rightMargin dipToPx(0), while top and bottom keep the fresh params' 0.
            if (left != -999) {
                lp.leftMargin = DeviceUtils.dipToPx(context, left);
            }
            int top = rect.top;
            if (top != -999) {
                lp.topMargin = DeviceUtils.dipToPx(context, top);
            }
            int right = rect.right;
            if (right != -999) {
                lp.rightMargin = DeviceUtils.dipToPx(context, right);
            }
            int bottom = rect.bottom;
            if (bottom != -999) {
                lp.bottomMargin = DeviceUtils.dipToPx(context, bottom);
            }
            // A size applies only when positive; 0 or less keeps MATCH_PARENT. Example: width 320
            // and height 0 give width dipToPx(320) and height MATCH_PARENT.
            if (width > 0) {
                lp.width = DeviceUtils.dipToPx(context, width);
            }
            if (height > 0) {
                lp.height = DeviceUtils.dipToPx(context, height);
            }
            return lp;
        }
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            int left = rect.left;
            if (left != -999) {
                lp.leftMargin = DeviceUtils.dipToPx(context, left);
            }
            int top = rect.top;
            if (top != -999) {
                lp.topMargin = DeviceUtils.dipToPx(context, top);
            }
            int right = rect.right;
            if (right != -999) {
                lp.rightMargin = DeviceUtils.dipToPx(context, right);
            }
            int bottom = rect.bottom;
            if (bottom != -999) {
                lp.bottomMargin = DeviceUtils.dipToPx(context, bottom);
            }
            if (width > 0) {
                lp.width = DeviceUtils.dipToPx(context, width);
            }
            if (height > 0) {
                lp.height = DeviceUtils.dipToPx(context, height);
            }
            return lp;
        }
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
            // params is pointed at the new object so the shared return below hands it back.
            params = lp;
            int left = rect.left;
            if (left != -999) {
                lp.leftMargin = DeviceUtils.dipToPx(context, left);
            }
            int top = rect.top;
            if (top != -999) {
                lp.topMargin = DeviceUtils.dipToPx(context, top);
            }
            int right = rect.right;
            if (right != -999) {
                lp.rightMargin = DeviceUtils.dipToPx(context, right);
            }
            int bottom = rect.bottom;
            if (bottom != -999) {
                lp.bottomMargin = DeviceUtils.dipToPx(context, bottom);
            }
            if (width > 0) {
                lp.width = DeviceUtils.dipToPx(context, width);
            }
            if (height > 0) {
                lp.height = DeviceUtils.dipToPx(context, height);
            }
        }
        // For params of any other class, including plain ViewGroup.LayoutParams, the input comes
        // back unchanged and rect and size have no effect.
        return params;
    }

    /**
     * Sends each url of the given JSON array through the click handler
     */
    public final void trackUrls(Object jsObj, String urls) {
        // Fires each tracking url in a JSON array through ClickHandler and replies once for the
        // whole batch.
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + urls);
        // An empty string sends no reply at all, and neither does a parse failure, which is only
        // logged.
        if (!TextUtils.isEmpty(urls)) {
            try {
                JSONArray array = new JSONArray(urls);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    int flag = item.optInt(StringDecoder.decode(""));
                    // Each url passes through DeviceUtils.replaceParam with the current value from
                    // AdUtils.getParamValue before it is tracked.
                    String url = DeviceUtils.replaceParam(item.optString(StringDecoder.decode("")), StringDecoder.decode(""), "" + AdUtils.getParamValue());
                    int clickType = item.optInt(StringDecoder.decode(""));
                    // Click type 0 uses the overload without a type, and any other value is passed
                    // through; a non-zero flag becomes true for the last boolean argument.
                    if (clickType == 0) {
                        ClickHandler.trackUrl(AppInfoManager.getInstance().getContext(), null, "", url,
                                false, flag != 0);
                    } else {
                        ClickHandler.trackUrl(AppInfoManager.getInstance().getContext(), null, "", url,
                                false, flag != 0, clickType);
                    }
                }
                // One success reply with an empty id covers the whole array. An exception on any
                // item stops the loop, leaving later urls untracked and sending no reply.
                sendResultWithId(jsObj, "");
                return;
            } catch (Throwable e) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * Inserts the view right after the target view, optionally detaching it from its current parent first
     */
    public final void insertViewAfter(Object jsObj, JSONObject params, boolean isAttach) {
        // Adds the view named by instanceId right after the target view in the target's parent;
        // isAttach decides whether it is first detached from its current parent.
        try {
            String unitId = params.optString(StringDecoder.decode(""));
            String instanceId = params.optString(StringDecoder.decode(""));
            String rid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((BridgeCallContext) jsObj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject paramsJob = params.optJSONObject(StringDecoder.decode(""));
            if (paramsJob == null) {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                return;
            }
            String targetViewId = paramsJob.optString(StringDecoder.decode(""));
            JSONObject layoutObj = paramsJob.optJSONObject(StringDecoder.decode(""));
            LinkedHashMap<String, View> viewItems = getViewMap(unitId, rid);
            // Both ids must be registered in the same unit-and-rid map.
            if (viewItems.containsKey(instanceId) && viewItems.containsKey(targetViewId)) {
                View subView = viewItems.get(instanceId);
                View targetView = viewItems.get(targetViewId);
                if (targetView != null && targetView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) targetView.getParent();
                    int index = parent.indexOfChild(targetView);
                    int width = 0;
                    int height = 0;
                    Rect rect = null;
                    if (layoutObj != null) {
                        int l = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int t = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int r = layoutObj.optInt(StringDecoder.decode(""), -999);
                        int b = layoutObj.optInt(StringDecoder.decode(""), -999);
                        rect = new Rect(l, t, r, b);
                        width = layoutObj.optInt(StringDecoder.decode(""));
                        height = layoutObj.optInt(StringDecoder.decode(""));
                    } else if (subView instanceof BTBaseView) {
                        rect = ((BTBaseView) subView).getRect();
                        width = ((BTBaseView) subView).getViewWidth();
                        height = ((BTBaseView) subView).getViewHeight();
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (parent instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (parent instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (parent instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }
                    ViewGroup.LayoutParams layoutParams1 = buildLayoutParams(layoutParams, rect, width, height);
                    // With isAttach true the view is detached first, so it can move from another
                    // parent. With false it must have no parent, or addView throws
                    // IllegalStateException, which the catch reports.
                    if (isAttach) {
                        ViewUtils.removeFromParent(subView);
                    }
                    // The index is read before any detaching. Example: children [T, B] with T at
                    // index 0 put the view at 1, giving [T, view, B].
                    parent.addView(subView, index + 1, layoutParams1);
                    sendResultWithId(jsObj, instanceId);
                    sendResultWithValue(jsObj, StringDecoder.decode(""), instanceId);
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId
                            + StringDecoder.decode("") + targetViewId);
                } else {
                    sendErrorMessage(jsObj, StringDecoder.decode(""));
                    LogUtils.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + instanceId);
                }
            } else {
                sendErrorMessage(jsObj, StringDecoder.decode(""));
                LogUtils.debug(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + instanceId);
            }
        } catch (Throwable e) {
            sendErrorMessage(jsObj, e.getMessage());
            String tag = StringDecoder.decode("");
            ErrorLogger.log("", new StringBuilder(), e, tag);
        }
    }

    /**
     * Stores the five notch values for later template placement. They take effect only for
     * containers placed afterwards, because insertContainer and addViewWithNotch read them at
     * insertion time.
     */
    public final void setNotchPadding(int left, int top, int right, int bottom, int corner) {
        LogUtils.debug(StringDecoder.decode(""),
                StringDecoder.decode("")
                + String.format(StringDecoder.decode(""), left, top, right, bottom, corner));
        // The string form is built from the same five values and kept alongside the separate
        // fields.
        notchInfo = NotchUtils.buildNotchString(left, top, right, bottom, corner);
        notchLeft = left;
        notchTop = top;
        notchRight = right;
        notchBottom = bottom;
        notchCorner = corner;
    }

    /**
     * Stores the campaign for the unit only when SettingStore.current is set and the campaign has
     * a non-empty id; otherwise it returns without doing anything.
     */
    public static void sendCampaignEvent(JsViewController controller, String unitId, CampaignEx campaign) {
        if (SettingStore.current != null && !TextUtils.isEmpty(campaign.getId())) {
            SettingStore.store(unitId, campaign, StringDecoder.decode(""));
        }
    }

    /**
     * Holder whose static field is set when the class is first initialised, which happens on the
     * first getInstance call; the JVM's class initialisation yields one shared instance without
     * explicit locking.
     */
    public static final class SingletonHolder {
        private static JsViewController instance = new JsViewController();

        public static JsViewController getInstance() {
            return instance;
        }
    }
}
