/*
 * Assembles two address strings from decoded fragments at each call, with nothing cached.
 * getMainUrl joins fourteen fragments and getFallbackUrl five, in append order. Each result is
 * exactly the concatenation of those StringDecoder outputs, so changing a URL means changing the
 * fragment list or its order.
 */
package com.bytedance.sdk.openadsdk.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
public class ApiUrls {

    public static String getMainUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        return sb.toString();
    }

    public static String getFallbackUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        return sb.toString();
    }
}
