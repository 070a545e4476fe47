// Stand-in for Pangle's PAGNativeRequest (not served by any registry).
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
