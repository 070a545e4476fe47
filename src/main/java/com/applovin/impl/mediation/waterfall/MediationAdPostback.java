/*
 * Sends one mediation ad's details to a server endpoint and records the outcome on that same ad as
 * a RewardResult. fillRequestBody writes the ad's fields into the request JSON. handleResult
 * stores a successful result, and handleError turns an HTTP code into a result string.
 * shouldDeliver ties sending to the ad's own postback flag.
 */
package com.applovin.impl.mediation.waterfall;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.mediation.ad.MediationAd;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.reward.RewardResult;
import com.applovin.impl.sdk.task.PostbackTask;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

public class MediationAdPostback
    extends PostbackTask
{
    /**
     * Supplies the request fields and receives whichever result comes back.
     */
    private final MediationAd ad;
    
    public MediationAdPostback(MediationAd ad, SdkCore sdk) {
        super(StringDecoder.decode(""), sdk);
        this.ad = ad;
    }
    
    @Override
    public String getEndpoint() {
        return StringDecoder.decode("");
    }
    
    @Override
    public void fillRequestBody(final JSONObject jsonObject) {
        JsonUtils.putString(jsonObject, StringDecoder.decode(""), ad.getAdUnitId());
        JsonUtils.putString(jsonObject, StringDecoder.decode(""), ad.getPlacement());
        JsonUtils.putString(jsonObject, StringDecoder.decode(""), ad.getNetworkName());
        JsonUtils.putString(jsonObject, StringDecoder.decode(""), ad.getFormat().getLabel());
        // A blank creative ID, and likewise a blank bidder name below, is replaced by a fixed
        // default string, so both keys are always written.
        String d = ad.getCreativeId();
        if (!StringUtils.isValidString(d)) {
            d = StringDecoder.decode("");
        }
        JsonUtils.putString(jsonObject, StringDecoder.decode(""), d);
        String b = ad.getBidderName();
        if (!StringUtils.isValidString(b)) {
            b = StringDecoder.decode("");
        }
        JsonUtils.putString(jsonObject, StringDecoder.decode(""), b);
    }
    
    @Override
    public void handleResult(final RewardResult result) {
        ad.setRewardResult(result);
    }
    
    @Override
    public void handleError(final int n) {
        // Base handling runs first; then the ad gets a result whose string depends on the code.
        // For example, 404 takes the first branch, while 500 or -1 takes the second.
        super.handleError(n);
        String s;
        // 4xx responses are reported differently from other failures
        if (n >= 400 && n < 500) {
            s = StringDecoder.decode("");
        }
        else {
            s = StringDecoder.decode("");
        }
        ad.setRewardResult(RewardResult.create(s));
    }
    
    @Override
    public boolean shouldDeliver() {
        return ad.isPostbackEnabled();
    }
}
