/*
 * Sends a GET request, asynchronously with enqueue or blocking with execute. Unless rawUrl is set,
 * both paths rebuild the url: scheme, host and encoded path are taken from the parsed url, the
 * url's own query parameters are merged into queryParams, and each pair is URL-encoded and added
 * to a fresh UrlParser builder. Headers, the request id tag and the client config are applied
 * next, then the LoadTask is built and its response turned into a NetResponse. Because the url's
 * parameters are written into the shared queryParams map, they persist across later sends of the
 * same object.
 */
package com.bytedance.sdk.component.f.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.core.ClientConfig;
import com.bytedance.sdk.component.http.core.Headers;
import com.bytedance.sdk.component.http.core.HttpClient;
import com.bytedance.sdk.component.http.core.LoadTask;
import com.bytedance.sdk.component.http.core.RequestCallback;
import com.bytedance.sdk.component.http.core.ServerException;
import com.bytedance.sdk.component.http.core.SignalBase;
import com.bytedance.sdk.component.http.core.UrlParser;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.support.LogUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlRequest extends BaseRequest {
    /**
     * Built with redirects turned off; client starts as this config, so requests are sent without
     * following redirects unless client changes.
     */
    public static final ClientConfig noRedirectClient = new ClientConfig.Builder().noRedirect().build();
    public static final ClientConfig defaultClient = new ClientConfig.Builder().build();
    private ClientConfig client = noRedirectClient;
    // when set, the url is used as given instead of being rebuilt with the query parameters
    private boolean rawUrl = false;
    /**
     * Holds pairs from addQueryParam; at send time the url's own parameters are merged in and win
     * on a key clash.
     */
    private Map<String, String> queryParams = new HashMap<>();

    public UrlRequest(HttpClient options) {
        super(options);
    }


    public void addQueryParam(String k, String v) {
        if (k == null) {
            // A null key is logged and dropped; an empty key is stored but skipped when the url is
            // built, and a null value becomes an empty string at that point.
            LogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        queryParams.put(k, v);
    }

    public void setRawUrl(boolean rawUrl) {
        this.rawUrl = rawUrl;
    }

    public void enqueue(final NetCallback callback) {
        try {
            LoadTask.Builder builder = new LoadTask.Builder();
            if (rawUrl) {
                builder.url(url);
            } else {
                UrlParser.Builder urlBuilder = new UrlParser.Builder();
                Uri uri = Uri.parse(url);
                urlBuilder.scheme(uri.getScheme());
                urlBuilder.host(uri.getHost());
                String p = uri.getEncodedPath();
                if (!TextUtils.isEmpty(p)) {
                    // When the encoded path starts with the fixed prefix, its first character is
                    // dropped before the path goes to the builder.
                    if (p.startsWith(StringDecoder.decode(""))) {
                        p = p.substring(1);
                    }
                    urlBuilder.path(p);
                }
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null && keys.size() > 0) {
                    for (String k : keys) {
                        // Parameters already in the url overwrite same-named ones from
                        // addQueryParam: a url with a=1 plus addQueryParam("a", "2") sends a=1.
                        // getQueryParameter returns the first value, so a name repeated in the url
                        // keeps only its first value.
                        queryParams.put(k, uri.getQueryParameter(k));
                    }
                }
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    if (TextUtils.isEmpty(k)) {
                        continue;
                    }
                    // Keys and values are form-encoded with URLEncoder before they are added, so a
                    // space, for example, becomes a plus sign.
                    k = URLEncoder.encode(k, StringDecoder.decode(""));
                    if (v == null) {
                        v = "";
                    }
                    v = URLEncoder.encode(v, StringDecoder.decode(""));
                    urlBuilder.addQueryParameter(k, v);
                }
                builder.url(urlBuilder.build());
            }
            // 应用header
            applyHeaders(builder);
            // The config has to be on the builder before build() so that the task carries client's
            // settings.
            builder.config(client);
            builder.tag(this.getRequestId());
            LoadTask request = builder.get().build();
            options.newCall(request).enqueue(new RequestCallback() {
                @Override
                public void onFailure(ServerException call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(UrlRequest.this, e);
                    }
                }

                @Override
                public void onResponse(ServerException call, SignalBase rsp) throws IOException {
                    if (callback != null) {
                        // Response headers go into a HashMap, so a repeated name keeps only its
                        // last value.
                        HashMap<String, String> head = new HashMap<>();
                        if (rsp != null) {
                            Headers hl = rsp.headers();
                            if (hl != null) {
                                for (int i = 0; i < hl.size(); i++) {
                                    head.put(hl.name(i), hl.value(i));
                                }
                            }
                            NetResponse netResponse = new NetResponse(rsp.isSuccessful(), rsp.code(), rsp.message(), head, rsp.body().string(), rsp.sendTime(), rsp.receiveTime());
                            final NetResponse response = netResponse;
                            callback.onResponse(UrlRequest.this, response);
                        }
                    }
                }
            });
        }catch (Throwable e){
            // The stack trace is printed only when logging is enabled; the callback still gets
            // onFailure, with only the message kept.
            if(LogUtil.isEnabled()){
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onFailure(this, new IOException(e.getMessage()));
            }
        }
    }

    /**
     * Builds the url the same way as enqueue, so the merge into queryParams happens on every call.
     */
    public  NetResponse execute() {
        try {
            LoadTask.Builder builder = new LoadTask.Builder();
            if (rawUrl) {
                builder.url(url);
            } else {
                UrlParser.Builder urlBuilder = new UrlParser.Builder();
                Uri uri = Uri.parse(url);
                urlBuilder.scheme(uri.getScheme());
                urlBuilder.host(uri.getHost());
                String p = uri.getEncodedPath();
                if (!TextUtils.isEmpty(p)) {
                    if (p.startsWith(StringDecoder.decode(""))) {
                        p = p.substring(1);
                    }
                    urlBuilder.path(p);
                }
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null && keys.size() > 0) {
                    for (String k : keys) {
                        queryParams.put(k, uri.getQueryParameter(k));
                    }
                }
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    if (TextUtils.isEmpty(k)) {
                        continue;
                    }
                    k = URLEncoder.encode(k, StringDecoder.decode(""));
                    if (v == null) {
                        v = "";
                    }
                    v = URLEncoder.encode(v, StringDecoder.decode(""));
                    urlBuilder.addQueryParameter(k, v);
                }
                builder.url(urlBuilder.build());
            }
            // 应用header
            applyHeaders(builder);
            builder.config(client);
            builder.tag(this.getRequestId());
            LoadTask request = builder.get().build();
            // Blocks the calling thread until the client returns.
            SignalBase rs = options.newCall(request).execute();
            if (rs != null) {
                HashMap<String, String> head = new HashMap<>();
                Headers hl = rs.headers();
                if (hl != null) {
                    for (int i = 0; i < hl.size(); i++) {
                        head.put(hl.name(i), hl.value(i));
                    }
                }
                return new NetResponse(rs.isSuccessful(), rs.code(), rs.message(), head, rs.body().string(), rs.sendTime(), rs.receiveTime());
            }
        }catch (Throwable e){
            // Any error is printed and the method falls through to return null, which is also the
            // result when the client returns no response.
            e.printStackTrace();
        }
        return null;
    }
}
