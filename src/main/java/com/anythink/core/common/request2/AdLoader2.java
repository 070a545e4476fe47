/*
 * Implements LoadCallback by posting each load result to TaskExecutor's background queue, where
 * only adapters whose unit group ad type is 1 are processed. The worker caps the end time at the
 * deadline, looks up the placement's AdConfig2 through OfferRepository, and reads a sequence
 * number and a template string from its request params. It hands the template and the JSON summary
 * from buildInfo to RequestBuilder.build. An empty payload is reported through ReportHelper;
 * otherwise a NetworkRequest is created with the payload and started via notifySuccess, and its
 * listener callbacks do no more than debug-mode calls and printing the error stack trace.
 */
package com.anythink.core.common.request2;

import app.datamatrix.BarcodeHelper;

import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.common.callback.LoadCallback;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.constants.StringHasher;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.executor.TaskExecutor;
import com.anythink.core.common.request.LoadListener;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.OfferRepository;

import java.util.Map;

import org.json.JSONObject;

public final class AdLoader2 implements LoadCallback {

    @Override
    public final void loadAd(final long startTime, final long deadline, final ATBaseAdAdapter adapter, final AdInfo2 unitGroup) {
        // The work runs off the caller's thread, so the caller returns before any request is built
        // and failures inside never reach it.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Adapters of any other ad type are ignored here, and nothing is reported for
                    // them.
                    if (adapter.getUnitGroupInfo().getAdType() != 1) {
                        return;
                    }
                    final long endTime = SystemClock.elapsedRealtime();
                    long realEndTime;
                    // A deadline of 0 means no limit; otherwise the end time is capped, e.g.
                    // deadline 5000 and now 5200 give realEndTime 5000, so the reported span never
                    // runs past the deadline.
                    if (deadline != 0 && endTime >= deadline) {
                        realEndTime = deadline;
                    } else {
                        realEndTime = endTime;
                    }

                    String placementId = unitGroup.getPlacementId();
                    // If getConfig returns null, the call on it throws and the outer catch ends
                    // the task with no report.
                    AdConfig2 adSource = OfferRepository.getInstance(SdkCore.getInstance().getContext()).getConfig(placementId);
                    String request = RequestBuilder.toJson(adSource.getRequestParams());

                    // Malformed params throw a JSONException here, which also lands in the outer
                    // catch.
                    JSONObject requestJson = new JSONObject(request);

                    // optInt yields 0 when the key is absent or not numeric, so seq is 0 in that
                    // case.
                    int seq = requestJson.optInt(BarcodeHelper.decode(""));

                    String bytes = requestJson.optString(BarcodeHelper.decode(""));

                    BuildResult result = RequestBuilder.build(bytes, buildInfo(startTime, realEndTime, unitGroup, adapter));

                    // An empty payload means building failed: the builder's message goes into the
                    // report and no network request is sent.
                    if (TextUtils.isEmpty(result.getPayload())) {
                        ReportHelper.reportWithOfferInfo(unitGroup, adSource, "", result.getMessage());
                        return;
                    }

                    // The payload becomes the NetworkRequest's requestId, which is both sent and
                    // signed there; one delayed resend on failure is handled inside
                    // NetworkRequest.
                    new NetworkRequest(SdkCore.getInstance().getContext(), seq, result.getPayload(), unitGroup, adSource).notifySuccess(0, new LoadListener() {
                        @Override
                        public final void onLoadStart(int what) {

                        }

                        @Override
                        public final void onLoadFinish(int what, Object data) {
                            if (SdkCore.getInstance().isDebugMode()) {
                                BarcodeHelper.decode("");
                                BarcodeHelper.decode("");
                            }
                        }

                        @Override
                        public final void onLoadError(int what, String code, AdError error) {
                            BarcodeHelper.decode("");
                            BarcodeHelper.decode("");
                            BarcodeHelper.decode("");
                            error.printStackTrace();
                        }

                        @Override
                        public final void onLoadCanceled(int what) {

                        }
                    });
                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * Public entry for the load summary; it delegates unchanged to buildInfoJson, so callers get
     * an empty string if building fails.
     */
    public static String buildInfo(final long startTime, final long endTime, final AdInfo2 unitGroup, final ATBaseAdAdapter adapter) {
        return buildInfoJson(startTime, endTime, unitGroup, adapter);
    }

    /**
     * Builds a flat JSON object of ids, priority, timing, format, user data, a client timestamp
     * and a StringHasher description. The adapter's network info map is embedded as a JSON string
     * rather than a nested object, and stays empty when the map is null or cannot be converted.
     */
    private static String buildInfoJson(final long startTime, final long endTime, final AdInfo2 unitGroup, final ATBaseAdAdapter adapter) {
        String networkInfoStr = "";
        try {
            final Map<String, Object> requestInfo = adapter.getNetworkInfoMap();
            if (requestInfo != null) {
                final JSONObject networkInfo = new JSONObject(requestInfo);
                networkInfoStr = networkInfo.toString();
            }
        } catch (Throwable ignored) {

        }
        try {
            final JSONObject networkInfo = new JSONObject();
            networkInfo.put(BarcodeHelper.decode(""), unitGroup.getPlacementId());
            networkInfo.put(BarcodeHelper.decode(""), unitGroup.getUnitId());
            networkInfo.put(BarcodeHelper.decode(""), unitGroup.getOfferId());
            networkInfo.put(BarcodeHelper.decode(""), unitGroup.getNetworkId());
            networkInfo.put(BarcodeHelper.decode(""), unitGroup.getSourceName());
            networkInfo.put(BarcodeHelper.decode(""), unitGroup.priorityLevel);
            networkInfo.put(BarcodeHelper.decode(""), startTime);
            networkInfo.put(BarcodeHelper.decode(""), endTime);
            // The duration uses the capped end time, e.g. start 1000 and end 1800 give 800.
            networkInfo.put(BarcodeHelper.decode(""), (endTime - startTime));
            networkInfo.put(BarcodeHelper.decode(""), unitGroup.getAdFormat());
            networkInfo.put(BarcodeHelper.decode(""), networkInfoStr);
            networkInfo.put(BarcodeHelper.decode(""), adapter.getUserId());
            networkInfo.put(BarcodeHelper.decode(""), adapter.getUserCustomData());
            // Wall-clock time from System.currentTimeMillis, a different clock from the
            // elapsedRealtime-based end time above.
            networkInfo.put(BarcodeHelper.decode(""), System.currentTimeMillis());
            networkInfo.put(BarcodeHelper.decode(""), StringHasher.describe(unitGroup, adapter).toString());
            return networkInfo.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
