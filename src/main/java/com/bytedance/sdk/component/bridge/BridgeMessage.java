/*
 * Immutable request parsed from script, built through Builder for normal requests or through
 * failure for one that could not be parsed. code tells the two apart: built messages carry 1,
 * while failure messages carry the given code and only a callback id. isInvalid therefore rejects
 * failure messages, and the dispatcher replies with their code.
 */
package com.bytedance.sdk.component.bridge;

import text.StringJoin;
import text.TextBuilders;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.NonNull;
import android.text.TextUtils;

public class BridgeMessage {
    public final String log;
    public final String type;
    public final String method;
    public final String params;
    public final String callbackId;
    public final String namespace;
    /**
     * 1 marks a normally built message; any other value is an error code to send back.
     */
    public final int code;
    public final String extra;

    public static final class Builder {
        private String log;
        private String type;
        private String method;
        private String params;
        private String callbackId;
        private String namespace;
        private String extra;

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {
        }

        public BridgeMessage.Builder setLog(String log) {
            this.log = log;
            return this;
        }

        public BridgeMessage.Builder setType(String type) {
            this.type = type;
            return this;
        }

        public BridgeMessage.Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public BridgeMessage.Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public BridgeMessage.Builder setCallbackId(String callbackId) {
            this.callbackId = callbackId;
            return this;
        }

        public BridgeMessage.Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public BridgeMessage.Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public BridgeMessage build() {
            return new BridgeMessage(this);
        }
    }

    public static BridgeMessage.Builder builder() {
        return new BridgeMessage.Builder();
    }

    /**
     * Used in log lines when a request is invalid, cannot be routed or fails.
     */
    @NonNull
    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append(StringDecoder.decode(""));
        text.TextBuilders.appendPair(buff, method, "");
        TextBuilders.appendPair(buff, this.params, "");
        TextBuilders.appendPair(buff, this.callbackId, "");
        TextBuilders.appendPair(buff, this.type, "");
        return StringJoin.join(buff, this.log, "log=");
    }

    /**
     * Fields other than callbackId and code stay null. isInvalid treats the null method as empty,
     * so such a message never reaches an invoker.
     */
    private BridgeMessage(@NonNull String callbackId, int code) {
        this.log = null;
        this.type = null;
        this.method = null;
        this.params = null;
        this.callbackId = callbackId;
        this.namespace = null;
        this.code = code;
        this.extra = null;
    }

    private BridgeMessage(BridgeMessage.Builder builder) {
        log = builder.log;
        type = builder.type;
        method = builder.method;
        params = builder.params;
        callbackId = builder.callbackId;
        namespace = builder.namespace;
        // Fixed at 1 so that a built message passes the code check in isInvalid.
        code = 1;
        extra = builder.extra;
    }

    public static BridgeMessage failure(@NonNull String callbackId, int code) {
        return new BridgeMessage(callbackId, code);
    }

    /**
     * True for null, for a code other than 1, or when method or params is empty. For example, a
     * request with a method but no params key gets params "" from the parser and is rejected here.
     */
    public static boolean isInvalid(BridgeMessage msg) {
        return msg == null ||
                msg.code != 1 ||
                TextUtils.isEmpty(msg.method) ||
                TextUtils.isEmpty(msg.params);
    }
}
