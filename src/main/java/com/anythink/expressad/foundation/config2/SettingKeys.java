/*
 * Groups six string keys, each decoded once when the class is first initialized, as public
 * constants that other code can share.
 */
package com.anythink.expressad.foundation.config2;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SettingKeys {
    public static final String KEY_A = StringDecoder.decode("");
    public static final String KEY_B = StringDecoder.decode("");
    public static final String KEY_C = StringDecoder.decode("");
    public static final String KEY_D = StringDecoder.decode("");
    public static final String KEY_E = StringDecoder.decode("");
    public static final String KEY_F = StringDecoder.decode("");
}
