/*
 * Holds the state every request here shares: a random request id set in the constructor, a target
 * url, the HTTP client that runs the call, and a header map. Subclasses fill these in and then
 * call applyHeaders to copy the headers onto a LoadTask builder before building the task.
 */
package com.bytedance.sdk.component.f.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.core.HttpClient;
import com.bytedance.sdk.component.http.core.LoadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseRequest {
    public String requestId = null;
    public final Map<String, String> headers = new HashMap<>();
    public String url = null;
    public HttpClient options;

    public BaseRequest(HttpClient options) {
        this.options = options;
        // Each new request gets a fresh random UUID string as its id, which the subclasses set as
        // the task tag.
        setRequestId(UUID.randomUUID().toString());
    }

    public void applyHeaders(LoadTask.Builder builder) {
        if (builder == null) {
            return;
        }
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String k = entry.getKey();
                // Entries with a null or empty key are skipped, and a null value is sent as an
                // empty string, so any pair can sit in headers without reaching the builder as
                // null.
                if (TextUtils.isEmpty(k)) {
                    continue;
                }
                String v = entry.getValue();
                if (v == null) {
                    v = "";
                }
                builder.addHeader(k, v);
            }
        }
    }

    /**
     * 设置请求地址
     */
    public void setUrl(String url) {
        this.url = url;
    }


    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 添加一个header
     */
    public void addHeader(String key, String value) {
        // A repeated key replaces the earlier value, because headers is a HashMap.
        this.headers.put(key, value);
    }

    /**
     * 添加所有header
     */
    public void addHeaders(Map<String, String> headers) {
        // A null map is ignored; otherwise each entry is copied in, replacing existing keys, and
        // empty keys are only filtered out later by applyHeaders.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                this.headers.put(entry.getKey(), entry.getValue());
            }
        }
    }

}
