/*
 * Static accessors for two version strings and a default tag. Both version getters pass their
 * value through Checks.checkNotNull before returning it, and getDefaultTag returns a fixed string
 * from BarcodeHelper.decode.
 */
package com.ironsource.version;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import com.ironsource.sdk.utils.SDKUtils;

public final class VersionInfo {
    public static String getSdkVersion() {
        String version = SDKUtils.getSDKVersion();
        Checks.checkNotNull(version, BarcodeHelper.decode(""));
        return version;
    }

    public static String getSdkLabel() {
        String version = com.ironsource.sdk.e.a.a_2.a;
        Checks.checkNotNull(version, BarcodeHelper.decode(""));
        return version;
    }

    public static String getDefaultTag() {
        return BarcodeHelper.decode("");
    }
}
