/*
 * Static string helpers for bridge logging. formatMessage wraps a message; when the shared debug
 * flag is on it also adds the message with its first and last characters removed. describeError
 * yields a decoded prefix followed by a BridgeException's code, or 0 for a null or any other
 * throwable.
 */
package com.bytedance.sdk.component.bridge;

import builder.BuilderFactory;

import com.anythink.basead.click.SXt7_2;

import concat.StringConcat;

import app.datamatrix.BarcodeHelper.StringDecoder;
import joiner.TextJoiner;

import androidx.annotation.Nullable;
import android.text.TextUtils;

class BridgeLog {

    /**
     * Static, so every caller shares it; JsBridge's constructor sets it from config.asyncEnabled,
     * so the most recently built bridge decides it.
     */
    private static boolean debugEnabled;

    public static String formatMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return StringDecoder.decode("");
        }
        // Stays empty unless debug is on, and an empty key selects the SXt7_2.A branch below
        // instead of TextJoiner.
        String key = "";
        if (debugEnabled) {
            key = message.substring(1, message.length() - 1);
        }
        String wrapped = StringConcat.join("", new StringBuilder(), message);
        return !key.isEmpty()
                ? TextJoiner.join("", BuilderFactory.create(wrapped), key, "")
                : SXt7_2.A("", BuilderFactory.create(wrapped));
    }

    public static String emptyText() {
        return "";
    }

    public static String describeError(@Nullable Throwable throwable) {
        return StringConcat.joinInt(new StringBuilder().append(StringDecoder.decode("")),
                throwable instanceof BridgeException ? ((BridgeException) throwable).code : 0, "");
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
