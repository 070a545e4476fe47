/*
 * Holds an error code and message, taken from a ServerException or passed in directly, and renders
 * the code as text.
 */
package com.mbridge.msdk.dycreator.error;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.support.v4.media.SXt7_2;

public final class ValueSnapshot {

    private int code;
    private String message;

    /**
     * A null exception leaves code at 0 and message null.
     */
    public ValueSnapshot(ServerException serverException) {
        if (serverException != null) {
            this.code = serverException.getCode();
            this.message = serverException.getMessage();
        }
    }

    public ValueSnapshot(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        // Only the code goes into the text; the message is not included.
        return SXt7_2.VRf(new StringBuilder().append(StringDecoder.decode("")), code, '}');
    }
}
