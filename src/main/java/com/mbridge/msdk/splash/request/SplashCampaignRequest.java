/*
 * Handles JSON responses for splash ad requests and routes them to abstract callbacks that
 * subclasses implement. onSuccess checks a status field, where only 1 counts as success. It then
 * parses a CampaignUnit in one of two formats, chosen by a type field. With requestType 0, parsing
 * runs on a background pool and the result is posted to the main thread as campaigns; with
 * requestType 1, parsing runs on the calling thread and the result is delivered as frames. Network
 * errors and rejected or empty responses end in onRequestFailed with a code and a message.
 */
package com.mbridge.msdk.splash.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.same.net.BaseJsonRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.error.RequestError;
import com.mbridge.msdk.foundation.same.net.header.HttpHeader;
import com.mbridge.msdk.foundation.same.net.e.CommonResponse;
import com.mbridge.msdk.foundation.same.net.util.ResponseErrorText;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

/**
 * 开屏请求适配类
 * 处理服务器返回的数据，分发广告数据
 */
public abstract class SplashCampaignRequest extends BaseJsonRequest<JSONObject> {

    private static final String TAG = "";

    /**
     * Unit id attached to parsed units. Set it with setUnitId before the request runs.
     */
    private String unitId;

    /**
     * Selects the handling path in onSuccess: 0 for campaigns, 1 for frames. Any other value drops
     * the response without calling back.
     */
    private int requestType;

    /**
     * Static accessor that the anonymous Runnable in onSuccess uses to read the unit id of the
     * enclosing request.
     */
    public static String getUnitId(SplashCampaignRequest baseAdRequest) {
        return baseAdRequest.unitId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void onError(final RequestError err) {
        // Logs the error code, then reports it together with a readable description built by
        // ResponseErrorText.
        LogUtils.d(TAG, StringDecoder.decode("") + err.code);
        onRequestFailed(err.code, ResponseErrorText.describeError(err));
    }

    @Override
    public void onSuccess(NetResponse<JSONObject> response) {
        // A null response, or a response without a raw response, yields no callback at all.
        super.onSuccess(response);
        if (response != null) {
            CommonResponse errorDetail = response.rawResponse;
            if (errorDetail != null) {
                // 请求广告数据
                if (requestType == 0) {
                    final List<HttpHeader> headers = errorDetail.headers;
                    final JSONObject json = response.result;
                    // Status 1 means the server accepted the request. Any other value goes
                    // straight to onRequestFailed with a message taken from the JSON.
                    final int status = json.optInt(StringDecoder.decode(""));
                    if (1 == status) {
                        // The request time is recorded before parsing starts; saveRequestTime runs
                        // only after a non-empty result.
                        calcRequestTime(System.currentTimeMillis());
                        final String type = json.optString(StringDecoder.decode(""));
                        // Parsing runs on a pool thread. The callbacks are then posted to the main
                        // handler, so subclasses receive them on the main thread.
                        ThreadPools.getDefaultPool().execute(new Runnable() {
                            public final void run() {
                                final CampaignUnit parsedUnit;

                                /**
                                 * 根据json数据格式不同，对应不同的解析方式
                                 */
                                if (StringDecoder.decode("").equals(type)) {
                                    parsedUnit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode("")), getUnitId(SplashCampaignRequest.this));
                                } else {
                                    parsedUnit = CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("")), getUnitId(SplashCampaignRequest.this));
                                }
                                ThreadPools.getMainHandler().post(new Runnable() {
                                    public final void run() {
                                        // A null unit, a null ad list or an empty list counts as
                                        // failure. The message comes from the unit's msg, or from
                                        // a field of the raw JSON if that is empty. The status
                                        // passed as the error code is still 1 here.
                                        if (parsedUnit == null || parsedUnit.getAds() == null || parsedUnit.getAds().size() <= 0) {
                                            String msg = null;
                                            if (parsedUnit != null) {
                                                msg = parsedUnit.getMsg();
                                            }
                                            if (TextUtils.isEmpty(msg)) {
                                                msg = json.optString(StringDecoder.decode("19vd"));
                                            }
                                            onRequestFailed(status, msg);
                                        } else {
                                            onCampaignsReceived(headers, parsedUnit);
                                            // saveRequestTime receives the ad count; for example,
                                            // a unit with three ads passes 3.
                                            saveRequestTime(parsedUnit.getAds().size());
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        onRequestFailed(status, json.optString(StringDecoder.decode("")));
                    }
                } else if (requestType == 1) {
                    final List<HttpHeader> headers = errorDetail.headers;
                    JSONObject json = response.result;
                    final int status = json.optInt(StringDecoder.decode(""));
                    if (1 == status) {
                        // The timing and status rules match requestType 0, but parsing and
                        // callbacks run synchronously on the thread that called onSuccess.
                        calcRequestTime(System.currentTimeMillis());
                        final String type = json.optString(StringDecoder.decode(""));
                        CampaignUnit parsedUnit;

                        // 根据json数据格式不同，对应不同的解析方式
                        if (StringDecoder.decode("").equals(type)) {
                            parsedUnit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode("")), unitId);
                        } else {
                            parsedUnit = CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("")), unitId);
                        }

                        // Success on this path requires at least one frame; the ad list is not
                        // checked.
                        if (parsedUnit != null && parsedUnit.getListFrames() != null && parsedUnit.getListFrames().size() > 0) {
                            List<Frame> frameList = parsedUnit.getListFrames();
                            onFramesReceived(frameList);
                            saveRequestTime(frameList.size());
                        } else {
                            String msg = null;
                            if (parsedUnit != null) {
                                msg = parsedUnit.getMsg();
                            }
                            if (TextUtils.isEmpty(msg)) {
                                msg = json.optString(StringDecoder.decode(""));
                            }
                            // As on the campaign path, a failure that follows status 1 still
                            // reports code 1.
                            onRequestFailed(status, msg);
                        }

                    } else {
                        onRequestFailed(status, json.optString(StringDecoder.decode("")));
                    }
                }
            }
        }
    }

    /**
     * 请求失败
     *
     * @param errCode 错误码
     * @param errMsg  异常信息
     */
    public abstract void onRequestFailed(int errCode, String errMsg);

    /**
     * 返回数据解析结果
     */
    public abstract void onCampaignsReceived(List<HttpHeader> headers, CampaignUnit unit);

    /**
     * Receives the non-empty frame list on the requestType 1 path.
     */
    public abstract void onFramesReceived(List<Frame> list);
}
