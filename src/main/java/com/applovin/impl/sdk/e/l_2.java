package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Map;

/**
 * Like {@link j_2}, but requests the ad described by a {@link com.applovin.impl.sdk.ad.c} spec
 * instead of a list of zones.
 */
public class l_2 extends k_2 {

    private final com.applovin.impl.sdk.ad.c b;

    /**
     * @param sizeSpec       The spec from which this request should be made.
     * @param adLoadListener The listener to notify when the ad is loaded or could not be retrieved.
     * @param sdk            The sdk to attribute to this task.
     */
    public l_2(com.applovin.impl.sdk.ad.c sizeSpec, AppLovinAdLoadListener adLoadListener, com.applovin.impl.sdk.p_2 sdk) {
        super(com.applovin.impl.sdk.ad.d.a(StringDecoder.decode("")),
                adLoadListener, StringDecoder.decode(""), sdk);

        this.b = sizeSpec;
    }

    @Override
    public Map<String, String> a() {
        Map<String, String> requestParams = CollectionUtils.map(2);

        requestParams.put(StringDecoder.decode(""), b.a());
        requestParams.put(StringDecoder.decode(""), b.c());

        return requestParams;
    }

    @Override
    public com.applovin.impl.sdk.ad.b_2 h() {
        return com.applovin.impl.sdk.ad.b_2.e;
    }
}
