/*
 * Keeps a process-wide singleton that holds a set of impression data listeners and a map of named
 * URL lists, and provides static helpers that send one HTTP request and return its status and body
 * in a c object. sendRequest fills an HttpRequestBuilder, build copies its fields into an
 * HttpRequest, and executeRequest opens the connection, applies timeouts, method and headers,
 * writes the body only for one method, then reads the response. Status codes of 400 or more come
 * back in the result rather than as an exception.
 */
package com.ironsource.network;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import com.ironsource.network.c;
import com.ironsource.environment.a_2$1;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HttpImpressionManager {

    /**
     * Maps a name to its URL list; putEventUrls replaces any earlier list stored under the same
     * name.
     */
    public ConcurrentHashMap<String, List<String>> eventUrls;
    public final HashSet<ImpressionDataListener> impressionListeners = new HashSet<>();
    public static HttpImpressionManager instance;

    /**
     * The listener methods lock on this object because HashSet does not synchronize on its own.
     */
    public void addImpressionDataListener(ImpressionDataListener impressionDataListener) {
        synchronized (this) {
            impressionListeners.add(impressionDataListener);
        }
    }

    public void removeImpressionDataListener(ImpressionDataListener impressionDataListener) {
        synchronized (this) {
            impressionListeners.remove(impressionDataListener);
        }
    }

    /**
     * Returns the set itself, not a copy, so later add, remove and clear calls show through to the
     * caller.
     */
    public HashSet<ImpressionDataListener> getImpressionDataListeners() {
        return impressionListeners;
    }

    public void clearImpressionDataListeners() {
        synchronized (this) {
            impressionListeners.clear();
        }
    }

    public void putEventUrls(String name, List<String> urls) {
        eventUrls.put(name, urls);
    }

    public ConcurrentHashMap<String, List<String>> getEventUrls() {
        return eventUrls;
    }

    public HttpImpressionManager() {
        eventUrls = new ConcurrentHashMap<>();
    }

    /**
     * Lazily creates the shared instance; the class lock makes concurrent first callers receive
     * the same object.
     */
    public static synchronized HttpImpressionManager getInstance() {
        if (instance == null) {
            instance = new HttpImpressionManager();
        }
        return instance;
    }

    /**
     * The method set here overrides the builder's default, and the headers are copied into the
     * request when build runs.
     */
    public static c sendRequest(String url, String body, List<Pair<String, String>> headers) throws IOException {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.url = url;
        builder.body = body;
        builder.method = BarcodeHelper.decode("");
        builder.addHeaders(headers);
        HttpRequest request = builder.build();
        return executeRequest(request);
    }

    /**
     * Both url and body must be non-empty, even for a method that sends no body, or
     * InvalidParameterException is thrown before any connection opens.
     */
    public static c executeRequest(HttpRequest request) throws IOException {
        boolean check = request.url != null && !request.url.isEmpty()
                && request.body != null && !request.body.isEmpty();
        if (!check) {
            throw new InvalidParameterException(BarcodeHelper.decode(""));
        }
        c httpResponse = new c();
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;

        try {
            urlConnection = (HttpURLConnection) new URL(request.url).openConnection();
            urlConnection.setConnectTimeout(request.connectTimeout);
            urlConnection.setReadTimeout(request.readTimeout);
            urlConnection.setRequestMethod(request.method);
            setRequestHeaders(urlConnection, request.headers);

            // Only for this method is the body encoded in the request charset and written, with a
            // length header giving the byte count, which in a multi-byte charset can exceed
            // body.length().
            if (BarcodeHelper.decode("").equals(request.method)) {
                byte[] postData = request.body.getBytes(request.charset);
                int postDataLength = postData.length;
                urlConnection.setRequestProperty(BarcodeHelper.decode(""), Integer.toString(postDataLength));
                writeBody(urlConnection, postData);
            }

            // HttpURLConnection.getInputStream throws IOException for error statuses, which sends
            // those responses into the catch; the status is read after the stream, so a successful
            // read records its code.
            inputStream = urlConnection.getInputStream();
            httpResponse.a = urlConnection.getResponseCode();

            if (inputStream != null) {
                httpResponse.b = a_2$1.a(inputStream);
            }
        } catch (IOException e) {
            // error statuses (400 and above) are returned as a response instead of thrown
            if (urlConnection == null || (httpResponse.a = urlConnection.getResponseCode()) < 400) {
                // Rethrown when no connection exists or the status is below 400, as on a timeout;
                // a 404 instead sets a to 404, leaves b unset and is returned.
                throw e;
            }
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        } finally {
            // Runs on success, on the returned-error path and before a rethrow, closing the stream
            // and disconnecting.
            if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return httpResponse;
    }

    /**
     * Headers are applied in list order, and a later pair with the same name replaces the earlier
     * value because setRequestProperty overwrites.
     */
    public static void setRequestHeaders(HttpURLConnection urlConnection, List<Pair<String, String>> headersMap) {
        for (Pair<String, String> headerMap : headersMap) {
            urlConnection.setRequestProperty(headerMap.first, headerMap.second);
        }
    }

    /**
     * setDoOutput is called before getOutputStream, and the stream is closed in finally even when
     * the write fails.
     */
    public static void writeBody(HttpURLConnection urlConnection, byte[] postData) throws IOException {
        urlConnection.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        try {
            wr.write(postData);
            wr.flush();
        } finally {
            wr.close();
        }
    }

    public static final class HttpRequest {
        public final String url;
        public final String method;
        public final String body;
        public final String charset;
        /**
         * A copy of the builder's list made in the constructor, so headers added to the builder
         * after build do not reach this request.
         */
        public ArrayList<Pair<String, String>> headers;
        public final int connectTimeout;
        public final int readTimeout;

        public HttpRequest(HttpRequestBuilder builder) {
            url = builder.url;
            method = builder.method;
            body = builder.body;
            headers = new ArrayList<>(builder.headers);
            connectTimeout = builder.connectTimeout;
            readTimeout = builder.readTimeout;
            charset = builder.charset;
        }

        public static final class HttpRequestBuilder {

            public String url;
            public String method = BarcodeHelper.decode("");
            public String body;
            public ArrayList headers = new ArrayList<>();
            /**
             * Both timeouts are in milliseconds, 15000 meaning 15 seconds, and go straight to
             * setConnectTimeout and setReadTimeout.
             */
            public int connectTimeout = 15000;
            public int readTimeout = 15000;
            public String charset = BarcodeHelper.decode("");

            /**
             * Appends rather than replaces, so two calls keep both sets of headers; returns the
             * builder for chaining.
             */
            public final HttpRequestBuilder addHeaders(List<Pair<String, String>> headers) {
                this.headers.addAll(headers);
                return this;
            }

            public final HttpRequest build() {
                return new HttpRequest(this);
            }
        }
    }
}
