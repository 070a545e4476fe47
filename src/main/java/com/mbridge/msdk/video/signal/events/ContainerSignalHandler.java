/*
 * Bridges signals from an embedded ad page to the hosting Activity and MBridgeContainerView. Each
 * override first calls the superclass handling, then acts only when the references it needs are
 * non-null. Close-button and playable-error signals go to the container, and orientation requests
 * go to the Activity. getCampaignData packs the container's current campaign, its unit id and the
 * unit's video config into a JSON string through buildCampaignJson. It falls back to the
 * superclass result when there is no container or when something in its try block throws.
 */
package com.mbridge.msdk.video.signal.events;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.PreferenceUtil;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.module.MBridgeContainerView;
import com.mbridge.msdk.videocommon.cache.VideoConfig;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContainerSignalHandler extends DebugSignalListener {
    /**
     * Either reference may be null, and every method that uses one checks it first.
     */
    private Activity activity;
    private MBridgeContainerView containerView;

    public ContainerSignalHandler(Activity activity, MBridgeContainerView containerView) {
        this.activity = activity;
        this.containerView = containerView;
    }

    @Override
    public final String getCampaignData() {
        // Without a container there is no campaign to describe, so the superclass answer is
        // returned.
        if (this.containerView == null) {
            super.getCampaignData();
            return super.getCampaignData();
        }
        try {
            // The list always holds exactly one entry, the container's campaign, even if that
            // campaign is null, because buildCampaignJson only rejects a null or empty list.
            List<CampaignEx> arrayList = new ArrayList<>();
            arrayList.add(this.containerView.getCampaign());
            String unitID = this.containerView.getUnitID();
            JSONObject jSONObject = new JSONObject();
            // The unit config is looked up by app id plus this unit id. If the settings manager or
            // the config is missing, an empty JSON object is sent instead.
            VideoConfig videoConfig = VideoSettingsManager.getInstance() == null ? null : VideoSettingsManager.getInstance().getUnitConfig(AppInfoManager.getInstance().getAppId(), unitID);
            if (videoConfig != null) {
                jSONObject = videoConfig.toJson();
            }
            LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + this.containerView.getCampaign());
            // buildCampaignJson catches its own exceptions and returns null, so a failure inside
            // it yields null here rather than the superclass fallback below.
            return buildCampaignJson(arrayList, unitID, BarcodeHelper.decode(""), jSONObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Reached only when a step inside the try block throws.
        return super.getCampaignData();
    }

    @Override
    public final void setOrientation(String str) {
        super.setOrientation(str);
        try {
            if (this.activity != null && !TextUtils.isEmpty(str)) {
                // Two recognised values map to Android's landscape (0) and portrait (1) request
                // constants. Any other non-empty string leaves the orientation unchanged.
                if (str.equals(BarcodeHelper.decode(""))) {
                    this.activity.setRequestedOrientation(0);
                } else if (str.equals(BarcodeHelper.decode(""))) {
                    this.activity.setRequestedOrientation(1);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onPlayableException(String str) {
        super.onPlayableException(str);
        try {
            // The activity is not used here, but it must be present for the exception to be
            // forwarded.
            if (this.activity != null && !TextUtils.isEmpty(str) && this.containerView != null) {
                this.containerView.handlerPlayableException(str);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void notifyCloseBtn(int i) {
        super.notifyCloseBtn(i);
        if (this.containerView != null) {
            this.containerView.notifyCloseBtn(i);
        }
    }

    @Override
    public final void toggleCloseBtn(int i) {
        super.toggleCloseBtn(i);
        if (this.containerView != null) {
            this.containerView.toggleCloseBtn(i);
        }
    }

    @Override
    public final void handleCloseTrigger(String str) {
        super.handleCloseTrigger(str);
        try {
            // Only one specific trigger value closes the container. Other strings are ignored
            // after the superclass call.
            if (this.activity != null && !TextUtils.isEmpty(str) && str.equals(BarcodeHelper.decode("")) && this.containerView != null) {
                this.containerView.triggerCloseBtn(str);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns null for a null or empty list or on any Exception. Otherwise it returns a JSON
     * string with the campaign array, device info, unit id (str), the str2 value and the unit
     * config. Settings are attached only when a raw app setting string exists.
     */
    private String buildCampaignJson(List<CampaignEx> list, String str, String str2, JSONObject jSONObject) {
        try {
            if (list != null) {
                if (list.size() > 0) {
                    DeviceInfo deviceInfo = new DeviceInfo(AppInfoManager.getInstance().getContext());
                    JSONArray parseCamplistToJson = CampaignEx.parseCamplistToJson(list);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(BarcodeHelper.decode(""), parseCamplistToJson);
                    jSONObject2.put(BarcodeHelper.decode(""), deviceInfo.getInfo());
                    jSONObject2.put(BarcodeHelper.decode(""), str);
                    jSONObject2.put(BarcodeHelper.decode(""), str2);
                    jSONObject2.put(BarcodeHelper.decode(""), jSONObject);
                    if (SettingManager.getInstance() != null) {
                        // Raw settings are keyed by app id. When the string is empty, the settings
                        // entry is left out entirely.
                        String rawSetting = SettingManager.getInstance().getRawSetting(AppInfoManager.getInstance().getAppId());
                        if (!TextUtils.isEmpty(rawSetting)) {
                            // A malformed raw setting string throws here and is caught by the
                            // outer handler, so the whole result becomes null.
                            JSONObject jSONObject3 = new JSONObject(rawSetting);
                            try {
                                Context context = AppInfoManager.getInstance().getContext();
                                // Per-unit overrides are read from preferences under a prefix plus
                                // the unit id. An empty value leaves the raw setting's field as it
                                // was.
                                String obj = PreferenceUtil.getValue(context, BarcodeHelper.decode("") + str, "").toString();
                                String obj2 = PreferenceUtil.getValue(context, BarcodeHelper.decode("") + str, "").toString();
                                String obj3 = PreferenceUtil.getValue(context, BarcodeHelper.decode("") + str, "").toString();
                                String obj4 = PreferenceUtil.getValue(context, BarcodeHelper.decode("") + str, "").toString();
                                if (!TextUtils.isEmpty(obj)) {
                                    jSONObject3.put(BarcodeHelper.decode(""), obj);
                                }
                                if (!TextUtils.isEmpty(obj2)) {
                                    jSONObject3.put(BarcodeHelper.decode(""), obj2);
                                }
                                if (!TextUtils.isEmpty(obj3)) {
                                    jSONObject3.put(BarcodeHelper.decode(""), obj3);
                                }
                                if (!TextUtils.isEmpty(obj4)) {
                                    jSONObject3.put(BarcodeHelper.decode(""), obj4);
                                }
                                if (!TextUtils.isEmpty(obj4)) {
                                    jSONObject3.put(BarcodeHelper.decode(""), obj4);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Unit-specific settings are nested as a JSON object, and an
                            // unparsable string here also aborts the whole build.
                            String str3 = SettingManager.getInstance().getRawSettingWithPrefix(str);
                            if (!TextUtils.isEmpty(str3)) {
                                jSONObject3.put(BarcodeHelper.decode(""), new JSONObject(str3));
                            }
                            jSONObject2.put(BarcodeHelper.decode(""), jSONObject3);
                        }
                    }
                    return jSONObject2.toString();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }
}
