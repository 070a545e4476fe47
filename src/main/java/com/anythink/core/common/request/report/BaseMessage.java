/*
 * Abstract message sent over the shared SocketClient. Each subclass supplies a type byte, payload
 * bytes and its retry behaviour. send() wraps the message in a SendTask and submits it to
 * TaskExecutor with the argument 4. setStatus stores a code and a text that subclasses write into
 * their payloads, and onReport is the hook SendTask calls when a send fails.
 */
package com.anythink.core.common.request.report;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.common.request.RequestJsonBuilder;
import com.anythink.core.common.report2.task.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public abstract class BaseMessage {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 2;
    public static final int TYPE_4 = 3;
    public static final int TYPE_5 = 4;
    private final int flags = 0;
    /**
     * Set through setStatus and read by subclasses while they build payloads. They stay 0 and null
     * until setStatus is called.
     */
    public int statusCode;
    public String statusMessage;

    public abstract int getType();

    public abstract int getPriority();

    public abstract byte[] toBytes();

    public abstract boolean isRetryable();

    public int getVersion() {
        return 0;
    }

    public void onReport(String code, String msg, String url, int time) {
    }

    public final void setStatus(int code, String message) {
        statusCode = code;
        statusMessage = message;
    }

    /**
     * Passes getVersion to the builder, so each subclass's override chooses the request JSON:
     * BatchReport passes 4 and ReportBatch passes 6.
     */
    public final JSONObject buildHeaderJson() {
        return RequestJsonBuilder.buildRequestJson(getVersion());
    }

    /**
     * Returns at once. The callback runs later on the executor thread, once the response byte has
     * been read or the send has failed.
     */
    public final void send(ResultCallback callback) {

        SocketClient sf = SocketClient.getInstance();
        SendTask task = new SendTask(sf, this, callback);
        TaskExecutor.getInstance().submit(task, 4);
    }

    /**
     * Returns null for null or empty input. If writing fails, it returns whatever bytes reached
     * the buffer before the failure.
     */
    public static byte[] gzipCompress(String string) {
        if ((string == null) || (string.length() == 0)) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStream gzip;

        try {
            gzip = new GZIPOutputStream(out);

            gzip.write(string.getBytes(StringDecoder.decode("")));

            gzip.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return out.toByteArray();
    }

    private static JSONObject buildCommonJson() {

        return RequestJsonBuilder.buildDeviceInfoJson();
    }

    public interface ResultCallback {

        void onSuccess(Object result);

        void onFailure(Throwable throwable);
    }

}
