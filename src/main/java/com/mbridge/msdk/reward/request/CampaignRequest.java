/*
 * Turns a JSON network response into either a list of ads or a list of frames and hands it to the
 * subclass callbacks, choosing the branch by the private request type. A subclass implements the
 * three abstract callbacks and sets the unit id before the response arrives, because parsing
 * passes that id along. In the ad branch, parsing runs on a background executor and the outcome is
 * posted back through a handler, so onAdsLoaded and onFailed arrive asynchronously. The frame
 * branch parses and reports on the calling thread. Network errors become onFailed with the error's
 * own code.
 */
package com.mbridge.msdk.reward.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k_2;
import com.mbridge.msdk.foundation.tools.x_2;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class CampaignRequest extends f_2<JSONObject> {
    private static final String TAG = "";
    private int requestType;
    private String unitId;

    /**
     * Receives the network-layer list taken from the response together with the parsed unit;
     * onSuccess calls it only once that unit holds at least one ad.
     */
    public abstract void onAdsLoaded(List<com.mbridge.msdk.foundation.same.net.c.b_2> list, CampaignUnit campaignUnit);

    public abstract void onFailed(int i, String str);

    public abstract void onFramesLoaded(List<Frame> list);

    /**
     * Static accessor that lets the anonymous runnables in onSuccess read the unit id; it returns
     * null until setUnitId has run.
     */
    public static String getUnitId(CampaignRequest campaignRequest) {
        return campaignRequest.unitId;
    }

    @Override
    public void onError(com.mbridge.msdk.foundation.same.net.a.a_2 requestError) {
        String str = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(requestError.a);
        x_2.d(str, stringBuilder.toString());
        // The error's integer code is passed through unchanged as the failure code, with a message
        // derived from the same error object.
        onFailed(requestError.a, com.mbridge.msdk.foundation.same.net.f.a_2.a(requestError));
    }

    @Override
    public void onSuccess(k_2<JSONObject> netResponse) {
        super.onSuccess(netResponse);
        // A null response, or one whose c part is null, is ignored entirely, so the caller gets
        // neither a success nor a failure callback.
        if (netResponse != null && netResponse.c != null) {
            // Type 0 loads ads asynchronously and type 1 loads frames synchronously; any other
            // value falls through without firing any callback.
            int type = this.requestType;
            CampaignUnit parseCampaignUnit;
            String msg;
            String errorMsg;
            if (type == 0) {
                final List<com.mbridge.msdk.foundation.same.net.c.b_2> list = netResponse.c.d;
                final JSONObject json = netResponse.a;
                final int optInt = json.optInt(StringDecoder.decode(""));
                // Only a status of 1 counts as success; any other status goes straight to
                // onFailed, with the status as the code and a message string read from the JSON.
                if (1 == optInt) {
                    // The time is marked right after a successful status is seen, before any
                    // parsing starts.
                    calcRequestTime(System.currentTimeMillis());
                    final String optString = json.optString(StringDecoder.decode(""));
                    // Parse off the main thread, then report the result on the main thread
                    com.mbridge.msdk.foundation.same.f.b_2.a().execute(new Runnable() {
                        @Override
                        public final void run() {
                            final CampaignUnit parseV5CampaignUnit;
                            // The format field picks between the V5 parser and the plain parser;
                            // both get the same JSON sub-object and the unit id.
                            if (StringDecoder.decode("").equals(optString)) {
                                parseV5CampaignUnit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode("")), CampaignRequest.getUnitId(CampaignRequest.this));
                            } else {
                                parseV5CampaignUnit = CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("")), CampaignRequest.getUnitId(CampaignRequest.this));
                            }
                            // Posting through the handler from h() moves the callbacks off the
                            // executor thread; the captured locals are final so both runnables can
                            // read them.
                            com.mbridge.msdk.foundation.same.f.b_2.h().post(new Runnable() {
                                @Override
                                public final void run() {
                                    // A null unit, a null ad list or an empty one all count as
                                    // failure; for example, a unit parsed with zero ads reports
                                    // onFailed with the original status code 1.
                                    if (parseV5CampaignUnit == null || parseV5CampaignUnit.getAds() == null || parseV5CampaignUnit.getAds().size() <= 0) {
                                        String msg;
                                        if (parseV5CampaignUnit != null) {
                                            msg = parseV5CampaignUnit.getMsg();
                                        } else {
                                            msg = null;
                                        }
                                        // The parsed unit's own message wins; only when it is null
                                        // or empty does the code fall back to a message field from
                                        // the raw JSON.
                                        if (TextUtils.isEmpty(msg)) {
                                            msg = json.optString(StringDecoder.decode("19vd"));
                                        }
                                        onFailed(optInt, msg);
                                        return;
                                    }
                                    onAdsLoaded(list, parseV5CampaignUnit);
                                    // The number of delivered ads is saved only after onAdsLoaded
                                    // has returned.
                                    saveRequestTime(parseV5CampaignUnit.getAds().size());
                                }
                            });
                        }
                    });
                    return;
                }
                onFailed(optInt, json.optString(StringDecoder.decode("")));
            } else if (type == 1) {
                List<com.mbridge.msdk.foundation.same.net.c.b_2> list = netResponse.c.d;
                JSONObject json = netResponse.a;
                int optInt = json.optInt(StringDecoder.decode(""));
                if (1 == optInt) {
                    calcRequestTime(System.currentTimeMillis());
                    String optString = json.optString(StringDecoder.decode(""));
                    if (StringDecoder.decode("").equals(optString)) {
                        parseCampaignUnit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode("")), this.unitId);
                    } else {
                        parseCampaignUnit = CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("")), this.unitId);
                    }
                    // Same failure rules as the ad branch, applied to the frame list, but with no
                    // executor or handler hop, so callbacks run on the caller's thread.
                    if (parseCampaignUnit == null || parseCampaignUnit.getListFrames() == null || parseCampaignUnit.getListFrames().size() <= 0) {
                        msg = null;
                        if (parseCampaignUnit != null) {
                            msg = parseCampaignUnit.getMsg();
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            errorMsg = msg;
                        } else {
                            errorMsg = json.optString(StringDecoder.decode(""));
                        }
                        onFailed(optInt, errorMsg);
                        return;
                    }
                    List<Frame> listFrames = parseCampaignUnit.getListFrames();
                    onFramesLoaded(listFrames);
                    // The frame count is saved after onFramesLoaded, which mirrors the ad branch.
                    saveRequestTime(listFrames.size());
                    return;
                }
                onFailed(optInt, json.optString(StringDecoder.decode("")));
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Must be called before a response is handled, since both parse paths read the unit id.
     */
    public final void setUnitId(String str) {
        this.unitId = str;
    }
}
