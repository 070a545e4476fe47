/*
 * Collects device and app attributes into one static map that serves as the shared parameter set
 * for requests. The constructor reads the context, identifiers and device info from an a_2 holder,
 * encodes most values with SDKUtils.encodeString and stores them under fixed keys. The static
 * a(String) adds or replaces one more entry at any time, and a() hands the same map out. Because
 * the map is static, every instance and caller shares these entries, and a later construction
 * overwrites earlier values under equal keys.
 */
package com.ironsource.sdk.a;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.ironsource.sdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

public final class b_2 implements com.ironsource.a.c {

    public static HashMap SXt7 = new HashMap();

    public static final class a_2 {

        public String a;

        public String b;

        public Context c;

        public String d;
    }

    /**
     * The byte argument is not read. Field c must be non-null, because getPackageName is called on
     * it directly.
     */
    public b_2(a_2 paramsSource, byte unused) {
        Context context = paramsSource.c;
        com.ironsource.sdk.utils.a_2 deviceInfo = com.ironsource.sdk.utils.a_2.a(context);
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(deviceInfo.c));
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(deviceInfo.d));
        // Stored as is, unlike the surrounding values, which all pass through
        // SDKUtils.encodeString.
        SXt7.put(BarcodeHelper.decode(""), deviceInfo.e);
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(deviceInfo.a));
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(deviceInfo.b));
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(context.getPackageName()));
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(paramsSource.b));
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(paramsSource.a));
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(SDKUtils.getSDKVersion()));
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(paramsSource.d));
        SXt7.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        SXt7.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        SXt7.put(BarcodeHelper.decode(""), com.ironsource.d.a_2.a(paramsSource.c));
    }

    public static void a(String value) {
        SXt7.put(BarcodeHelper.decode(""), SDKUtils.encodeString(value));
    }

    @Override
    public final Map<String, Object> a() {
        // Returns the live static map itself, so changes made through it are seen by every holder.
        return SXt7;
    }
}
