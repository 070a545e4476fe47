/*
 * Supplies the HttpLoader hooks for one signed upload: the URL comes from ConfigValues, the body
 * from getVersion, and getPriority returns the gzip of that body. getVersion encodes the toBytes
 * JSON, which merges the base loader's two JSON objects with the app id and any global params,
 * then signs app key, encoded body, requestId and sequence with HashUtil. In onFailure, one
 * specific error code is reported at once; any other error schedules a single resend after 5
 * seconds with the loader's own listener, and a failure after that resend is reported.
 */
package com.anythink.core.common.request2;

import text.TextBuilders;

import MapKeyResolver.KeyResolver;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigValues;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.report2.executor.TaskExecutor;
import com.anythink.core.common.request.HttpLoader;
import com.anythink.core.common.request.LoadListener;
import com.anythink.core.config.AdConfig2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkRequest extends HttpLoader {
    /**
     * Holds SdkCore's app key; it is returned as the secret and leads the signed string.
     */
    private final String appId;
    /**
     * Holds SdkCore's app id; it goes into the body and is returned by buildHeaderJson.
     */
    private final String userId;
    private final int sequence;
    private final AdInfo2 unitGroup;
    private final AdConfig2 adSource;
    /**
     * Carries the payload built by RequestBuilder in AdLoader2; it is sent in the body and is part
     * of the signature.
     */
    private final String requestId;
    private Context context;
    /**
     * Set on the first retryable failure, so each instance resends at most once.
     */
    public boolean retried = false;

    public NetworkRequest(final Context context, final int sequence, final String requestId, final AdInfo2 unitGroup, final AdConfig2 adSource) {
        this.context = context;
        this.userId = SdkCore.getInstance().getAppId();
        this.appId = SdkCore.getInstance().getAppKey();
        this.sequence = sequence;
        this.unitGroup = unitGroup;
        this.adSource = adSource;
        this.requestId = requestId;
    }

    @Override
    public String getUrl() {
        return ConfigValues.getInstance().getUnitConfig();
    }

    @Override
    public Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public Object parseResponse(final Object data) {
        return data;
    }

    @Override
    public boolean isAcceptedCode(final int code) {
        return false;
    }

    @Override
    public Map<String, String> getType() {
        String serverVersion = "";

        Map<String, String> versionMap = new HashMap<>();
        // The key is chosen by KeyResolver from a decoded name and the still-empty map, and the
        // map ends up with exactly one entry.
        versionMap.put(KeyResolver.resolve(serverVersion, versionMap, BarcodeHelper.decode(""), ""), BarcodeHelper.decode(""));

        return versionMap;
    }

    @Override
    public String getSecret() {
        return this.appId;
    }

    @Override
    public byte[] getPriority() {
        // The body is rebuilt and re-signed on every call, so the base JSON and global params are
        // read fresh each time, including on the resend.
        return gzip(this.getVersion());
    }

    @Override
    public JSONObject toBytes() {
        // Both objects come from HttpLoader; the second's keys are copied over the first, so on a
        // key clash its value wins.
        JSONObject retry = super.toBytes();
        JSONObject data = super.isRetryable();
        Map<String, Object> map;
        try {
            retry.put(BarcodeHelper.decode(""), this.userId);
            final Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                retry.put(key, data.opt(key));
            }
            map = SdkCore.getInstance().getGlobalParams();
        } catch (JSONException e) {
            return retry;
        }
        try {
            if (map != null && map.size() > 0) {
                JSONObject mapJson = new JSONObject();
                for (String key : map.keySet()) {
                    Object value = map.get(key);
                    // Null values are dropped and all others are sent as strings; the object is
                    // added whenever the map is non-empty, even if every value was null and it
                    // stays empty.
                    if (value != null) {
                        mapJson.put(key, value.toString());
                    }
                }
                retry.put(BarcodeHelper.decode(""), mapJson);
            }
        } catch (Throwable ignored) {

        }
        return retry;
    }

    @Override
    public void onFailure(AdError error) {
        try {
            // Errors with this one code are reported at once with no resend.
            if (BarcodeHelper.decode("").equals(error.getCode())) {
                ReportHelper.reportWithOfferInfo(this.unitGroup, this.adSource, error.getPlatformCode(), error.getPlatformMSG());
            } else {
                if (this.retried) {
                    ReportHelper.reportWithOfferInfo(this.unitGroup, this.adSource, error.getPlatformCode(), error.getPlatformMSG());
                } else {
                    // Set before scheduling, so a failure of the resend takes the report branch.
                    this.retried = true;
                    // retry the request once after a delay
                    TaskExecutor.getInstance().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Resends with the same listener AdLoader2 passed in, read through
                            // getCallback.
                            notifySuccess(0, NetworkRequest.getCallback(NetworkRequest.this));
                        }
                    }, 5000);
                }
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onError(AdError error) {
    }

    @Override
    public int buildCommonJson() {
        return 1;
    }

    @Override
    public String getApiVersion() {
        return BarcodeHelper.decode("");
    }

    @Override
    public String buildHeaderJson() {
        return this.userId;
    }

    @Override
    public String getVersion() {

        JSONObject json = new JSONObject();
        // Encoding the body once and reusing it keeps the signed text and the sent text identical.
        final String encodeJson = Encoder.encode(this.toBytes().toString());
        StringBuilder builder = new StringBuilder();
        builder.append(this.appId);
        builder.append(BarcodeHelper.decode(""));
        builder.append(encodeJson);
        // The signed string is app key, a decoded constant, the encoded body, another decoded
        // constant, requestId, then sequence; e.g. sequence 3 is appended as the digit 3.
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.append(builder, this.requestId, "");
        final String signature = HashUtil.hash(builder.append(this.sequence).toString());
        try {
            json.put(BarcodeHelper.decode(""), encodeJson);
            json.put(BarcodeHelper.decode(""), this.sequence);
            json.put(BarcodeHelper.decode(""), this.requestId);
            json.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            json.put(BarcodeHelper.decode(""), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Static accessor that the delayed resend in onFailure uses to reach the inherited listener.
     */
    public static LoadListener getCallback(final NetworkRequest contentRequest) {
        return contentRequest.listener;
    }

}
