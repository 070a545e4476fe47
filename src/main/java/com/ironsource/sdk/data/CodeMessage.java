/*
 * Pairs an integer code with a message string; the constructor turns a null message into an empty
 * one, so toString gets a non-null message unless the public field is set to null later.
 */
package com.ironsource.sdk.data;

import app.datamatrix.BarcodeHelper;

import android.support.v4.media.SXt7_2;

public final class CodeMessage {

    public int code;
    public String message;

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(BarcodeHelper.decode(""));
        SXt7_2.G1F(builder, code, "");
        return builder.append(message).toString();
    }

    public CodeMessage(int _code, String _message) {
        code = _code;
        message = _message == null ? "" : _message;
    }

}
