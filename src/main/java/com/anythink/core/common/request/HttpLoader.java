/*
 * Base class for HTTP requests that are carried out by HttpLoader$1 tasks on the TaskExecutor.
 * load clears the cancelled flag, stores the listener and submits a task, at priority 1 when
 * isHighPriority is true. The task then calls back into the abstract hooks for the URL, headers,
 * body, request way and response parsing. Outcomes come back through notifySuccess, notifyError,
 * notifyTimeout and notifyCanceled, which forward to the stored LoadListener; the error and
 * timeout paths also reach onFailure and onRetry. getVersion separately builds a parameter JSON
 * string signed with a hash that starts with the secret.
 */
package com.anythink.core.common.request;

import android.content.Context;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.config.ConfigStore;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.report2.task.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public abstract class HttpLoader {
    private static final String TAG = StringDecoder.decode("");

    /**
     * Set to true by cancel and cleared by load. The task checks it before connecting, before
     * following a redirect and before reading the body, so a cancel after the last check has no
     * effect.
     */
    public boolean cancelled;

    /**
     * Written by the task for each URL it fetches, redirect targets included; clearCachedUrl and
     * cacheUrlIfNeeded remove this value from ConfigStore.
     */
    public String url;

    /**
     * Read into a local at each notification, so a null listener just drops the callbacks.
     */
    public LoadListener listener;

    /**
     * 是否是以JSONObject类型返回
     */
    public boolean isJsonResponse() {
        return false;
    }

    /**
     * When true, load submits the task with priority 1 instead of a plain submit.
     */
    public boolean isHighPriority() {
        return false;
    }

    /**
     * 如果返回true,notifysuccess的参数会被回调直接返回给调用者
     */
    public abstract boolean isAcceptedCode(int responseCode);

    public abstract String getUrl();

    public abstract Map<String, String> getType();

    public abstract byte[] getPriority();

    /**
     * @return 1表示post请求，其他值按get请求处理
     */
    public abstract int buildCommonJson();

    public JSONObject toBytes() {
        // Built from getFlags, so a subclass that overrides getFlags also changes this JSON.
        return RequestJsonBuilder.buildRequestJson(getFlags());
    }

    public JSONObject isRetryable() {
        return RequestJsonBuilder.buildDeviceInfoJson();
    }

    public abstract String buildHeaderJson();

    public abstract Object parseResponse(Object response);

    public abstract Context getContext();

    public abstract String getSecret();

    public abstract String getApiVersion();

    public abstract Map<String, Object> getExtraArgs();

    /**
     * Bit 8 makes a network failure remove url from ConfigStore; for example, flags 12 has the bit
     * set and flags 4 does not.
     */
    public int getFlags() {
        return 0;
    }

    public static byte[] gzip(String text) {
        // Null or empty text yields null rather than an empty gzip stream.
        if (text == null || text.length() == 0) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos;
        try {
            gos = new GZIPOutputStream(bos);
            gos.write(text.getBytes(StringDecoder.decode("")));
            gos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If compression throws, this returns whatever bytes reached the buffer before the
        // failure, which may be none.
        byte[] bytes = bos.toByteArray();
        return bytes;
    }

    private void dispatch(int what) {
        // Submits a task the same way load does, but leaves cancelled and listener as they are.
        HttpLoader$1 task = new HttpLoader$1(this, what);
        if (isHighPriority()) {
            TaskExecutor.getInstance().submitWithPriority(task, 1);
            return;
        }
        TaskExecutor.getInstance().submit(task);
    }

    public void onRetry(int status) {

    }

    public abstract void onFailure(AdError error);

    public abstract void onError(AdError error);

    private void cacheUrlIfNeeded() {
        // Same check as clearCachedUrl, applied to this instance.
        if ((getFlags() & 8) == 8) {
            ConfigStore.getInstance().remove(url);
        }
    }

    public void load(int requestId, LoadListener l) {
        cancelled = false;
        this.listener = l;
        // requestId is not stored on the loader; each task carries its own and echoes it in every
        // callback.
        HttpLoader$1 task = new HttpLoader$1(this, requestId);
        if (isHighPriority()) {
            TaskExecutor.getInstance().submitWithPriority(task, 1);
            return;
        }
        TaskExecutor.getInstance().submit(task);
    }

    private void cancel() {
        this.cancelled = true;
    }

    public final void notifyCanceled(int requestId) {
        LoadListener listener = this.listener;
        if (listener != null) {
            listener.onLoadCanceled(requestId);
        }
    }

    /**
     * 生成带签名的请求参数JSON
     */
    public String getVersion() {
        Map<String, Object> params = new HashMap<String, Object>();
        String flagsStr = Encoder.encode(toBytes().toString());
        String locControlStr = Encoder.encode(isRetryable().toString());

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), flagsStr);
        params.put(StringDecoder.decode(""), locControlStr);
        // Keys are sorted and then joined as key, separator, value, with another separator between
        // pairs. The hash of the secret followed by that string becomes a fourth entry.
        ArrayList<String> keys = new ArrayList<String>(params.size());
        keys.addAll(params.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append(StringDecoder.decode(""));
            }
            builder.append(key);
            builder.append(StringDecoder.decode(""));
            builder.append(params.get(key));
        }
        StringDecoder.decode("");
        String hashStr = HashUtil.hash(getSecret() + builder.toString());
        params.put(StringDecoder.decode(""), hashStr);
        // Extra args are added after hashing, so the hash does not cover them, and an extra key
        // equal to a signed key overwrites that entry.
        if (getExtraArgs() != null) {
            params.putAll(getExtraArgs());
        }
        Set<String> keySet = params.keySet();
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : keySet) {
                // Every value is stored as its String.valueOf text, so a null value becomes
                // "null".
                jsonObject.put(key, String.valueOf(params.get(key)));
            }
            return jsonObject.toString();
        } catch (Exception e) {
            // Returns null instead of throwing when building the JSON fails or memory runs out.
            return null;
        } catch (OutOfMemoryError error) {
            System.gc();
            return null;
        }
    }

    public final void notifyError(final int requestId, int responseCode, final String msg,
                                     AdError failReason) {
        // Calls run in this order: listener, then onFailure, then onRetry with responseCode. That
        // code is either an HTTP status or one of the task's negative codes such as -1000.
        LoadListener l = this.listener;
        if (l != null) {
            l.onLoadError(requestId, msg, failReason);
        }
        onFailure(failReason);
        onRetry(responseCode);
    }

    public final void notifyTimeout(final int requestId, ConnectTimeoutException e) {
        AdError failReason = ErrorCode.getErrorCode(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage());
        LoadListener l = this.listener;
        if (l != null) {
            l.onLoadError(requestId, StringDecoder.decode(""), failReason);
        }
        onFailure(failReason);
        onRetry(-1001);
    }

    public void notifySuccess(int requestId, Object response) {
        // A success reaches only the listener; onFailure and onRetry are not called.
        LoadListener l = this.listener;
        if (l != null) {
            l.onLoadFinish(requestId, response);
        }

    }

    public static InputStream openInputStream(HttpURLConnection cn) {
        if (cn == null) {
            return null;
        }
        InputStream input;
        try {
            // If getInputStream throws, input becomes null and the method returns null.
            input = cn.getInputStream();
        } catch (Exception e) {
            input = null;
        }

        String enc = cn.getHeaderField(StringDecoder.decode(""));

        // equalsIgnoreCase with a null header returns false, so a missing header leaves the raw
        // stream untouched.
        if (StringDecoder.decode("").equalsIgnoreCase(enc)) {
            try {
                byte[] buffer = new byte[2];
                BufferedInputStream bis = new BufferedInputStream(input);
                // mark and reset let the two peeked bytes be read again by whichever stream wraps
                // bis.
                bis.mark(2);
                int result = bis.read(buffer);
                bis.reset();
                // The first two bytes form a little-endian value: a gzip stream starts with 0x1f
                // 0x8b, which gives 0x8b1f, the value of GZIP_MAGIC.
                int code = (buffer[0] & 0xff) | ((buffer[1] & 0xff) << 8);
                if (result != -1 && code == GZIPInputStream.GZIP_MAGIC) {
                    GZIPInputStream gzipInputStream = new GZIPInputStream(bis);
                    input = gzipInputStream;
                } else {
                    input = bis;
                }
            } catch (Exception e) {

            }
        }
        return input;
    }

    public static void clearCachedUrl(HttpLoader loader) {
        // Called from the task's network-failure handlers; it removes the last URL the task wrote
        // to loader.url.
        if ((loader.getFlags() & 8) == 8) {
            ConfigStore.getInstance().remove(loader.url);
        }
    }
}
