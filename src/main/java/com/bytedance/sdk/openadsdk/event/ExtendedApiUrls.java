/*
 * Adds two address builders beside those inherited from ApiUrls; static methods are hidden, not
 * overridden, so ApiUrls.getMainUrl still runs the parent version. getExtendedMainUrl joins
 * fourteen decoded fragments and getExtendedFallbackUrl five, rebuilding the string on every call.
 */
package com.bytedance.sdk.openadsdk.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
public class ExtendedApiUrls extends ApiUrls {

    public static String getExtendedMainUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        return sb.toString();
    }

    public static String getExtendedFallbackUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        return sb.toString();
    }
}
