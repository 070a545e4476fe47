/*
 * Builds one HTTP client with millisecond timeouts and optional interceptors, then hands that
 * client to each request object it creates. A Builder collects the settings, and its build() runs
 * the private constructor. init() then takes the config id from the failure listener and sets up
 * the registry entry for that id. start() loads persisted state and fetches for the same entry, so
 * init() should be called before start().
 */
package com.bytedance.sdk.component.network;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.anythink.basead.click.SXt7_2;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.client.Interceptor2;
import com.bytedance.sdk.component.cache2.ComponentRegistry;
import com.bytedance.sdk.component.cache2.FailureListener;
import com.bytedance.sdk.component.cache2.LoggingInterceptor;
import com.bytedance.sdk.component.cache2.UploadScheduler;
import com.bytedance.sdk.component.f.cache.PostRequest;
import com.bytedance.sdk.component.f.cache.ResumableDownloadCache;
import com.bytedance.sdk.component.f.cache.UrlRequest;
import com.bytedance.sdk.component.utils.NetworkUtils;

import text.StringTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RequestManager {

    /**
     * Taken from the failure listener in init(); it stays 0 until then, so calling start() before
     * init() would address config 0.
     */
    private int configId;
    /**
     * Non-null only when the builder had logging enabled; init() passes it the config id.
     */
    private LoggingInterceptor loggingInterceptor;
    private HttpClient client;

    public void init(Context context, boolean isSync, FailureListener failureListener) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (failureListener == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // Read first because the interceptor update and every registry call below are keyed by
        // this id.
        configId = failureListener.getId();
        if (loggingInterceptor != null) {
            loggingInterceptor.setConfigId(configId);
        }
        // The enabled flag and the listener are set before init, so the entry already has them
        // when it initialises; init is also told whether the app is in the foreground.
        ComponentRegistry.getInstance().forConfig(configId).setEnabled(isSync);
        ComponentRegistry.getInstance().forConfig(configId).setFailureListener(failureListener);
        ComponentRegistry.getInstance().forConfig(configId).init(context, NetworkUtils.isForeground(context));
    }

    private RequestManager(Builder builder) {
        HttpClient.Builder clientBuilder = new HttpClient.Builder()
                .setConnectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .setWriteTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .setReadTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);

        // The logging interceptor is added before the builder's own interceptors, so it comes
        // first in the client's interceptor order.
        if (builder.loggingEnabled) {
            loggingInterceptor = new LoggingInterceptor();
            clientBuilder.addInterceptor(loggingInterceptor);
        }
        if (builder.interceptors != null && builder.interceptors.size() > 0) {
            for (Interceptor2 interceptor2 : builder.interceptors) {
                clientBuilder.addInterceptor(interceptor2);
            }
        }
        client = clientBuilder.build();
    }

    /**
     * Enables the upload scheduler first. The first load and fetch run when the process name
     * matches either suffix, or when the app is in the background and the caller passed
     * isSecondaryProcess; a foreground app always reaches the second load and fetch.
     */
    public void start(Context context, boolean isSecondaryProcess) {
        UploadScheduler.setEnabled(true);
        if (isSecondaryProcess(context)
                || (!NetworkUtils.isForeground(context) && isSecondaryProcess)) {
            ComponentRegistry.getInstance().forConfig(configId, context).loadPersistedState();
            ComponentRegistry.getInstance().forConfig(configId, context).fetchIfNeeded();
        }

        // In the background the method stops here, so the block above is the only load and fetch
        // in that case.
        if (!NetworkUtils.isForeground(context)) {
            return;
        }
        ComponentRegistry.getInstance().forConfig(configId, context).loadPersistedState();
        ComponentRegistry.getInstance().forConfig(configId, context).fetchIfNeeded();
    }


    public static void configureLogging() {
        com.bytedance.sdk.component.network.support.Logger2.enable(com.bytedance.sdk.component.network.support.Logger2.Mode.ENABLED);
    }



    /**
     * True when the current process name ends with either of the two suffixes; a null name counts
     * as false.
     */
    private static boolean isSecondaryProcess(Context context) {
        String processName = NetworkUtils.getProcessName(context);
        return processName != null && (processName.endsWith(StringDecoder.decode("")) || processName.endsWith(StringDecoder.decode("")));
    }



    /**
     * Each factory below wraps the same client, so every request object shares its timeouts and
     * interceptors.
     */
    public PostRequest newDownloader() {
        return new PostRequest(client);
    }

    public UrlRequest newCache() {
        return new UrlRequest(client);
    }

    public ResumableDownloadCache newPreloader() {
        return new ResumableDownloadCache(client);
    }

    public HttpClient getClient() {
        return client;
    }

    public static final class Builder {
        public boolean loggingEnabled = true;
        /**
         * Final but still mutable: callers add interceptors to this list directly, and the
         * constructor installs them in list order.
         */
        public final List<Interceptor2> interceptors = new ArrayList<>();
        /**
         * Default 10,000 ms, the same as the read and write timeouts below.
         */
        public int connectTimeout = 10_000;
        public int readTimeout = 10_000;
        public int writeTimeout = 10_000;

        public Builder setConnectTimeout(long connectTimeout, TimeUnit unit) {
            this.connectTimeout = checkDuration(StringDecoder.decode(""), connectTimeout, unit);
            return this;
        }

        public Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        // Converts a duration to milliseconds, rejecting negative, overflowing or sub-millisecond values.
        private static int checkDuration(String name, long duration, TimeUnit unit) {
            // The negative check runs before the null-unit check, so a negative value with a null
            // unit throws IllegalArgumentException rather than NullPointerException.
            if (duration < 0) throw new IllegalArgumentException(SXt7_2.A("", StringTransformer.transform(name)));
            if (unit == null) throw new NullPointerException(StringDecoder.decode(""));
            // Worked example: 1 second becomes 1000. 30 days is 2,592,000,000 ms, above
            // Integer.MAX_VALUE (2,147,483,647), so it is rejected. 500 microseconds gives 0 ms
            // from a positive duration and is rejected too, while an explicit 0 passes.
            long millis = unit.toMillis(duration);
            if (millis > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(SXt7_2.A("", StringTransformer.transform(name)));
            }
            if (millis == 0 && duration > 0) {
                throw new IllegalArgumentException(SXt7_2.A("", StringTransformer.transform(name)));
            }
            return (int) millis;
        }

        public RequestManager build() {
            return new RequestManager(this);
        }


        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            readTimeout = checkDuration(StringDecoder.decode(""), timeout, unit);
            return this;
        }

        public Builder setWriteTimeout(long timeout, TimeUnit unit) {
            writeTimeout = checkDuration(StringDecoder.decode(""), timeout, unit);
            return this;
        }
    }
}
