/*
 * Connects banner web content to the native banner: the page calls these methods through the
 * bridge, and they either answer the page through WindVaneBridge.sendResult or pass events to the
 * MbBannerListener. State is shared across calls: the campaign list set by setCampaigns (its first
 * entry is the campaign that click and expand use), the page type sent by init, the listener and
 * the expand dialog. setCampaigns and setListener have to run before the page calls in, or clicks
 * are dropped and events go nowhere. release drops the listener and dialog references, and
 * getFileInfo reports the cache state of requested resources as Base64 JSON.
 */
package com.anythink.expressad.mbbanner.jsbridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.download.LoadedAd;
import com.anythink.expressad.ExpressAdConfig;
import com.anythink.expressad.atsignalcommon.bridge.CommonBannerJSBridgeImp;
import com.anythink.expressad.atsignalcommon.bridge.CommonJSBridgeImpUtils;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.foundation.controller.AppController;
import com.anythink.expressad.foundation.cache.CacheStore;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.foundation.util.DeepLinkLauncher;
import com.anythink.expressad.foundation.util.SdkInfo;
import com.anythink.expressad.mbbanner.core.listener.MbBannerListener;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.setting.UnitSetting;
import com.anythink.expressad.videocommon.cache.LoadCallbacks;
import com.anythink.expressad.videocommon.cache.VideoCacheManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner广告Js交互（bridge和桥梁）
 */
public final class MbBannerJsBridge extends CommonBannerJSBridgeImp {
    private static final String tag = StringDecoder.decode("");

    /**
     * Passed to the unit settings as extra parameters in init when non-empty.
     */
    private String userId;
    /**
     * Key for the settings lookup in init, for the impression cache entries and for the expand
     * dialog.
     */
    private String unitId;
    /**
     * Held weakly so the bridge does not keep the context from being garbage collected; expand
     * skips the dialog once it has been collected.
     */
    private WeakReference<Context> contextRef;
    private List<Campaign> campaigns;
    private MbBannerListener listener;
    private boolean initialized = false;
    /**
     * Expand dialog; expand checks isShowing so that at most one is open at a time.
     */
    private ServerException dialog;
    /**
     * Sent to the page inside init's reply.
     */
    private int pageType;

    public MbBannerJsBridge(Context context, String userId, String unitId) {
        this.userId = userId;
        this.unitId = unitId;
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Null is ignored, so only release() can clear an installed listener.
     */
    public final void setListener(MbBannerListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Builds the clicked campaign by starting from the first campaign, overwriting its JSON fields
     * with every key/value pair of one nested object in args, and rebuilding it. An id field in
     * the merged JSON replaces the campaign id when non-empty. If parsing fails, the listener
     * still gets the unmodified first campaign. With empty args, no click is reported.
     */
    @Override
    public final void click(Object object, String args) {
        try {
            // Without a campaign list there is nothing to merge into, so the click is not
            // forwarded.
            if (campaigns == null) return;
            Campaign campaign = null;
            if (campaigns != null && campaigns.size() > 0) {
                campaign = campaigns.get(0);
            }
            if (!TextUtils.isEmpty(args)) {
                try {
                    JSONObject campaignJSONObject = Campaign.toJson(campaign);
                    JSONObject jsonObject = new JSONObject(args);
                    jsonObject = jsonObject.getJSONObject(StringDecoder.decode(""));
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // Values are read with getString, so each copied field is stored as a
                        // string whatever its type in args.
                        campaignJSONObject.put(key, jsonObject.getString(key));
                    }
                    campaign = Campaign.fromJson(campaignJSONObject);
                    String id = campaignJSONObject.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(id)) {
                        campaign.setId(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCampaignClick(campaign);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void close() {
        try {
            if (listener != null) {
                listener.onClose();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Picks the URL in this order: the argument if non-empty, otherwise the first campaign's
     * landing URL when its ad URL is empty, otherwise a fixed prefix followed by the ad URL. It
     * then opens a dialog with that URL and the open flag. If the context has been collected, no
     * dialog appears but onExpand(true) is still reported.
     */
    @Override
    public final void expand(String url, boolean open) {
        try {
            String curl = "";
            if (getMraidCampaign() != null) {
                if (TextUtils.isEmpty(getMraidCampaign().getAdUrl())) {
                    curl = getMraidCampaign().getLandingUrl();
                } else {
                    curl = StringDecoder.decode("") + getMraidCampaign().getAdUrl();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(""), TextUtils.isEmpty(url) ? curl : url);
            bundle.putBoolean(StringDecoder.decode(""), open);
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    // Returning here also skips onExpand, so a repeated expand while the dialog is
                    // visible reports nothing.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    dialog = new ServerException(context, bundle, listener);
                    dialog.load(unitId, campaigns);
                    dialog.show();
                }
            }
            if (listener != null) {
                listener.onExpand(true);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Empty args get an error callback. If the args are not valid JSON, the exception is swallowed
     * and the page gets no reply.
     */
    @Override
    public final void getFileInfo(Object object, String args) {
        if (TextUtils.isEmpty(args)) {
            CommonJSBridgeImpUtils.callbackExcep(object, StringDecoder.decode(""));
            return;
        }
        try {
            JSONObject argsJSONObject = new JSONObject(args);
            handleFileInfo(object, argsJSONObject);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * The first campaign or null; it drives the URL fallback in expand.
     */
    @Override
    public final Campaign getMraidCampaign() {
        if (campaigns != null && campaigns.size() > 0) {
            return campaigns.get(0);
        }
        return null;
    }

    /**
     * Replies with one JSON object: the page type in a nested object, SDK info, the campaign list,
     * the unit settings and an empty object. The whole reply is Base64-encoded. Any exception
     * while building it means the page receives no reply.
     */
    @Override
    public final void init(Object object, String args) {

        try {
            JSONObject jsonObject = new JSONObject();

            SdkInfo sDKInfo = new SdkInfo(SdkCore.getInstance().getContext());

            JSONObject buObject = new JSONObject();
            buObject.put(StringDecoder.decode(""), pageType);
            jsonObject.put(StringDecoder.decode(""), buObject);

            jsonObject.put(StringDecoder.decode(""), sDKInfo.toJson());

            jsonObject.put(StringDecoder.decode(""), Campaign.listToJson(campaigns));
            SettingManager.getInstance();
            UnitSetting config = SettingManager.getReadyConfig(AppController.getInstance().getAppId(), unitId);
            // When no ready configuration exists for this app and unit, a default one for the unit
            // is used, so the settings part of the reply is always filled.
            if (config == null) {
                config = UnitSetting.createDefault(unitId);
            }
            if (!TextUtils.isEmpty(userId)) {
                config.setExtraParams(userId);
            }
            jsonObject.put(StringDecoder.decode(""), config.toJson());
            SettingManager.getInstance();
            SettingManager.getGlobalSetting(AppController.getInstance().getAppId());
            jsonObject.put(StringDecoder.decode(""), new JSONObject());

            String data = jsonObject.toString();
            // NO_WRAP keeps the Base64 text on a single line with no line breaks.
            data = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
            WindVaneBridge.getInstance().sendResult(object, data);
        } catch (Throwable e) {

        }
    }

    /**
     * With more than one campaign, the URL is opened as a view intent and the listener receives
     * null. Otherwise no activity starts and the listener receives the URL itself. If campaigns
     * was never set, the size check ends in the catch block and nothing is reported.
     */
    @Override
    public final void open(String url) {
        try {
            if (campaigns.size() > 1) {
                Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                // Needed because the SDK's application context, not an activity, starts the
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkCore.getInstance().getContext().startActivity(intent);
                url = null;
            }
            if (listener != null) {
                listener.onOpen(true, url);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads a status that defaults to 1 when absent. It acknowledges the page with code 0 before
     * informing the listener. A null callback object or args that do not parse produce neither a
     * reply nor a listener call.
     */
    @Override
    public final void readyStatus(Object object, String args) {
        if (object != null) {
            try {
                JSONObject ready = new JSONObject(args);
                int status = ready.optInt(StringDecoder.decode(""), 1);
                String data = CommonJSBridgeImpUtils.codeToJsonString(0);
                WindVaneBridge.getInstance().sendResult(object, data);

                if (listener != null) {
                    listener.onReady(status);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Args is a JSON array of campaign ids. For each id, every campaign with an equal id gets a
     * cache entry under this unit, so a repeated id adds repeated entries. No reply is sent to the
     * page.
     */
    @Override
    public final void sendImpressions(Object object, String args) {
        try {
            if (!TextUtils.isEmpty(args)) {
                JSONArray sendImpress = new JSONArray(args);
                List<String> impressionIds = new ArrayList<>();
                for (int i = 0; i < sendImpress.length(); i++) {
                    String recordId = sendImpress.getString(i);
                    for (Campaign campaign : campaigns) {
                        if (campaign.getId().equals(recordId)) {
                            CacheStore.addEntry(unitId, campaign, StringDecoder.decode(""));
                            impressionIds.add(recordId);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void toggleCloseBtn(Object object, String args) {
        try {
            if (!TextUtils.isEmpty(args)) {
                JSONObject togglePara = new JSONObject(args);
                // A missing key yields 0, which is forwarded unchanged; useCustomClose sends only
                // 1 or 2.
                int state = togglePara.optInt(StringDecoder.decode(""));
                if (listener != null) {
                    listener.onCloseButtonToggle(state);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The listener is told of the close whatever status the page sends, then the page gets code 0.
     * Any exception sends code -1 instead, and empty args get no reply at all.
     */
    @Override
    public final void triggerCloseBtn(Object object, String args) {
        try {
            if (!TextUtils.isEmpty(args)) {
                JSONObject triggerPara = new JSONObject(args);
                String status = triggerPara.optString(StringDecoder.decode(""));
                if (listener != null) {
                    listener.onCloseTriggered();
                }
                String data = CommonJSBridgeImpUtils.codeToJsonString(0);
                WindVaneBridge.getInstance().sendResult(object, data);
            }
        } catch (Throwable ignored) {
            String data = CommonJSBridgeImpUtils.codeToJsonString(-1);
            WindVaneBridge.getInstance().sendResult(object, data);
        }
    }

    @Override
    public final void useCustomClose(boolean isCustom) {
        // true maps to 2 and false to 1 on the same callback that toggleCloseBtn uses.
        int state = isCustom ? 2 : 1;
        try {
            if (listener != null) {
                listener.onCloseButtonToggle(state);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it are visible to click, expand and the
     * other methods.
     */
    public final void setCampaigns(List<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public final void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Only drops the references. Listener callbacks do nothing until setListener is called again,
     * and the next expand creates a new dialog.
     */
    public final void release() {
        if (listener != null) {
            listener = null;
        }
        if (dialog != null) {
            dialog = null;
        }
    }

    /**
     * Starts from code 0 with an empty message. For every entry with a non-empty id and a type
     * from 1 to 4, it appends a single-key object mapping the id to that resource's info. Other
     * types or empty ids are skipped. For example, entries with type 2 and id "a" and with type 1
     * and an empty id give a one-element array. A missing array key or a missing type on any entry
     * throws, and the reply becomes code 1 with the exception message, discarding entries gathered
     * so far.
     */
    private static void handleFileInfo(Object object, JSONObject argsJSONObject) {
        JSONObject popupJSONObject = new JSONObject();
        try {
            popupJSONObject.put(StringDecoder.decode(""), 0);

            popupJSONObject.put(StringDecoder.decode(""), "");
            JSONArray filesJsonArray = argsJSONObject.getJSONArray(StringDecoder.decode(""));

            if (filesJsonArray != null && filesJsonArray.length() > 0) {
                JSONArray resArray = new JSONArray();
                int len = filesJsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject resJsonObject = filesJsonArray.getJSONObject(i);
                    String id = resJsonObject.optString(StringDecoder.decode(""), "");
                    int type = resJsonObject.getInt(StringDecoder.decode(""));

                    JSONObject tempObject = new JSONObject();
                    if ((type == 1) && (!TextUtils.isEmpty(id))) {
                        JSONObject jsonObject = new JSONObject();

                        VideoCacheManager.getInstance();
                        // A video id is reported only when the cache holds a loaded entry;
                        // otherwise the id is left out of the result.
                        LoadedAd loadedAd = VideoCacheManager.getLoaded(id);
                        if (loadedAd != null) {
                            jsonObject.put(StringDecoder.decode(""), 1);
                            jsonObject.put(StringDecoder.decode(""), loadedAd.getSize());
                            String filepath = loadedAd.getFilePath();
                            if (TextUtils.isEmpty(filepath)) {
                                jsonObject.put(StringDecoder.decode(""), "");
                                jsonObject.put(StringDecoder.decode(""), "");
                            } else {
                                jsonObject.put(StringDecoder.decode(""), filepath);
                                jsonObject.put(StringDecoder.decode(""), filepath);
                            }
                            // Only progress of exactly 100 counts as complete; anything lower
                            // reports 0.
                            if (loadedAd.getProgress() == 100) {
                                jsonObject.put(StringDecoder.decode(""), 1);
                            } else {
                                jsonObject.put(StringDecoder.decode(""), 0);
                            }
                            tempObject.put(id, jsonObject);
                            resArray.put(tempObject);
                        }
                    } else if ((type == 2) && (!TextUtils.isEmpty(id))) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(StringDecoder.decode(""), 2);

                        // getContent is asked only when an entry exists for the id, otherwise an
                        // empty string is sent.
                        jsonObject.put(StringDecoder.decode(""), LoadCallbacks.getInstance().getEntry(id) == null ? "" : LoadCallbacks.getInstance().getContent(id));
                        tempObject.put(id, jsonObject);
                        resArray.put(tempObject);
                    } else if ((type == 3) && (!TextUtils.isEmpty(id))) {
                        String ret = "";
                        try {
                            // For type 3 the id is itself a file path, and only an existing,
                            // readable regular file gets the prefixed path; otherwise the value
                            // stays empty.
                            File file = new File(id);
                            if (file.exists()) {
                                if (file.isFile() && file.canRead()) {
                                    ret = StringDecoder.decode("") + id;
                                }
                            }
                        } catch (Throwable e) {
                            if (ExpressAdConfig.debug) {
                                e.printStackTrace();
                            }
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(StringDecoder.decode(""), 3);
                        jsonObject.put(StringDecoder.decode(""), ret);
                        tempObject.put(id, jsonObject);
                        resArray.put(tempObject);
                    } else if ((type == 4) && (!TextUtils.isEmpty(id))) {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(StringDecoder.decode(""), 4);
                        jsonObject.put(StringDecoder.decode(""), DeepLinkLauncher.getCacheFilePath(id) == null ? "" : DeepLinkLauncher.getCacheFilePath(id));
                        tempObject.put(id, jsonObject);
                        resArray.put(tempObject);
                    }
                }
                popupJSONObject.put(StringDecoder.decode(""), resArray);
                String data = Base64.encodeToString(popupJSONObject.toString().getBytes(), Base64.NO_WRAP);
                WindVaneBridge.getInstance().sendResult(object, data);
            } else {
                try {
                    popupJSONObject.put(StringDecoder.decode(""), 1);
                    popupJSONObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    String data = Base64.encodeToString(popupJSONObject.toString().getBytes(), Base64.NO_WRAP);
                    WindVaneBridge.getInstance().sendResult(object, data);
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
        } catch (Throwable e) {
            try {
                popupJSONObject.put(StringDecoder.decode(""), 1);
                popupJSONObject.put(StringDecoder.decode(""), e.getLocalizedMessage());
                String data = Base64.encodeToString(popupJSONObject.toString().getBytes(), Base64.NO_WRAP);
                WindVaneBridge.getInstance().sendResult(object, data);
            } catch (JSONException e2) {
                e2.getMessage();
            }
        }
    }

    /**
     * Unloading is reported to the listener exactly like a close.
     */
    @Override
    public final void unload() {
        close();
    }

}
