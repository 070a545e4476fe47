// Stand-in for Pangle's PAGNativeAdData (not served by any registry): texts that say it is a stand-in.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeAdData {
    public String getTitle() {
        return "Stand-in ad";
    }

    public String getDescription() {
        return "A stand-in for the Pangle SDK: no network, no real ad.";
    }

    public String getButtonText() {
        return "Stand-in";
    }
}
