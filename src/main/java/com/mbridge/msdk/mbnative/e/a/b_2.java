/*
 * Handles the JSON reply of a campaign request and sends the outcome to abstract callbacks that
 * subclasses implement. The int set through e(type) picks the path. With 0, the campaign unit is
 * parsed on a worker executor, and a(headers, unit) is called from a post to a handler. With 1,
 * the unit is parsed right away and its frames go to b(frames). Failure codes, empty results and
 * network errors all go to a(code, message). The string set through a(String) is only stored and
 * returned by a().
 */
package com.mbridge.msdk.mbnative.e.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.e.c;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k_2;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class b_2 extends f_2<JSONObject> {
    private static final String a = "";
    /**
     * Response mode read by onSuccess; it defaults to 0, so a handler that never calls e(type)
     * takes the campaign-unit path.
     */
    private int b;
    private String c_3;

    public final void a(String value) {
        this.c_3 = value;
    }

    @Override
    public void onSuccess(k_2<JSONObject> response) {
        c result;
        super.onSuccess(response);
        // A null response or a reply with no result object ends here without any callback.
        if (!(response == null || (result = response.c) == null)) {
            int type = this.b;
            // A type other than 0 or 1 falls through, and no callback is made.
            if (type == 0) {
                final List<com.mbridge.msdk.foundation.same.net.c.b_2> headers = result.d;
                final JSONObject json = response.a;
                final int optInt = json.optInt(StringDecoder.decode(""));
                // Only a status of 1 counts as success; any other status is passed, with the
                // reply's message, to a(code, message) below.
                if (1 == optInt) {
                    // The request time is recorded before parsing begins, so parsing time is not
                    // part of it.
                    calcRequestTime(System.currentTimeMillis());
                    final String version = json.optString(StringDecoder.decode(""));
                    // parsed on a worker thread, reported on the main thread
                    com.mbridge.msdk.foundation.same.f.b_2.a().execute(new Runnable() {
                        @Override
                        public final void run() {
                            // If the version field equals the decoded constant, the V5 parser is
                            // used; any other value, missing included, uses the legacy parser.
                            final CampaignUnit unit = StringDecoder.decode("").equals(version) ? CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode(""))) : CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("")));
                            com.mbridge.msdk.foundation.same.f.b_2.h().post(new Runnable() {
                                @Override
                                public final void run() {
                                    // A reply that parses to no unit or to zero ads is still
                                    // reported as a failure. The code passed on is the status,
                                    // which is 1 at this point.
                                    if (unit == null || unit.getAds() == null || unit.getAds().size() <= 0) {
                                        a(optInt, json.optString(StringDecoder.decode("19vd")));
                                        return;
                                    }
                                    a(headers, unit);
                                    // The request time is saved with the number of ads, after the
                                    // success callback has run.
                                    saveRequestTime(unit.getAds().size());
                                }
                            });
                        }
                    });
                    return;
                }
                a(optInt, json.optString(StringDecoder.decode("")));
                return;
            } else if (type == 1) {
                List<com.mbridge.msdk.foundation.same.net.c.b_2> headers = result.d;
                JSONObject json = response.a;
                int optInt = json.optInt(StringDecoder.decode(""));
                if (1 == optInt) {
                    calcRequestTime(System.currentTimeMillis());
                    String version = json.optString(StringDecoder.decode(""));
                    CampaignUnit unit = StringDecoder.decode("").equals(version) ? CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode(""))) : CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("")));
                    // Mode 1 checks frames instead of ads, and parses on the calling thread.
                    if (unit == null || unit.getListFrames() == null || unit.getListFrames().size() <= 0) {
                        a(optInt, json.optString(StringDecoder.decode("")));
                        return;
                    }
                    b(unit.getListFrames());
                    saveRequestTime(unit.getListFrames().size());
                    return;
                }
                a(optInt, json.optString(StringDecoder.decode("")));
                return;
            }
        }
    }

    public final String a() {
        return this.c_3;
    }

    public abstract void a(int code, String message);

    public abstract void a(List<com.mbridge.msdk.foundation.same.net.c.b_2> headers, CampaignUnit unit);

    public final int b() {
        return this.b;
    }

    public abstract void b(List<Frame> frames);

    /**
     * This must be set before the reply arrives, because onSuccess reads the mode when it runs.
     */
    public final void e(int type) {
        this.b = type;
    }

    @Override
    public void onError(com.mbridge.msdk.foundation.same.net.a.a_2 error) {
        // Network errors use the same failure callback as bad replies, with the error's code and a
        // message formatted from the error.
        a(error.a, com.mbridge.msdk.foundation.same.net.f.a_2.a(error));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
