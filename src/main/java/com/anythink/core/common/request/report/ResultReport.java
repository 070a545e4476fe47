/*
 * Sends one prebuilt payload string, gzipped, with type 1 for code 1000 and type 2 for code 1001.
 * Any other code keeps the default type 1. It is retryable by default, and its onReport does
 * nothing.
 */
package com.anythink.core.common.request.report;

import android.text.TextUtils;

public final class ResultReport extends BaseMessage {

    private final String EMPTY_STRING = "";
    public String payload;
    public int resultCode = 1;
    public boolean retryable = true;

    public ResultReport(String message, int code) {
        this.payload = message;
        if (code == 1000) {
            resultCode = 1;
        } else if (code == 1001) {
            resultCode = 2;
        }
    }

    @Override
    public int getType() {
        return resultCode;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public byte[] toBytes() {
        // An empty or null payload gives a zero-length array, and SocketClient.writeMessage then
        // writes nothing.
        if (!TextUtils.isEmpty(payload)) {
            return gzipCompress(payload);
        }
        return new byte[0];
    }

    @Override
    public void onReport(String code, String msg, String url, int time) {

    }

    @Override
    public boolean isRetryable() {
        return retryable;
    }
}
