/*
 * Holds fixed string sets for filtering. whitelist has three decoded entries, built once at class
 * load and read by AdEvent.isWhitelisted. matchesHost calls equals on four decoded values, so a
 * null host returns false.
 */
package com.bytedance.sdk.openadsdk.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

///  Event type sets used for filtering
public class EventTypes {
    /// Event types that pass the whitelist check
    public final static Set<String> whitelist = new HashSet<>(Arrays.asList(
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")));

    public static boolean matchesHost(String host) {
        return StringDecoder.decode("").equals(host)
                || StringDecoder.decode("").equals(host)
                || StringDecoder.decode("").equals(host)
                || StringDecoder.decode("").equals(host);
    }

}
