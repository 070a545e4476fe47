/*
 * Holds one process-wide loader with an HTTP request client and a lazily created image cache. The
 * client uses 10-second connect, read and write timeouts, and its pool capacity is set to 32 when
 * a pool config exists. The two load methods start network image loads through ImageLoaderHelper,
 * attaching a listener that ImageListenerFactory builds from the ad model, URL and target view.
 */
package com.bytedance.sdk.openadsdk.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.http.client.PoolConfig;
import com.bytedance.sdk.component.image.DataSource;
import com.bytedance.sdk.component.network.RequestManager;
import com.bytedance.sdk.openadsdk.common.image.ImageCache;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.ImageModel;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.imageload.ImageListenerFactory;
import com.bytedance.sdk.openadsdk.imageload.ImageLoaderHelper;

import java.util.concurrent.TimeUnit;

public class ImageLoader {
    @SuppressLint("StaticFieldLeak")
    private static volatile ImageLoader instance;

    private ImageCache cache;
    private Context context;
    private final RequestManager requestClient;

    private ImageLoader(Context context) {
        // Keeps only the application context so the singleton does not hold a shorter-lived
        // context; a null argument falls back to AppContext.
        this.context = context == null ? AppContext.getContext() : context.getApplicationContext();
        RequestManager.Builder builder = new RequestManager.Builder();
        this.requestClient = builder.setConnectTimeout(10000L, TimeUnit.MILLISECONDS)
                .setReadTimeout(10000L, TimeUnit.MILLISECONDS)
                .setWriteTimeout(10000L, TimeUnit.MILLISECONDS)
                .setLoggingEnabled(true)
                .build();

        PoolConfig poolConfig = requestClient.getClient().getPoolConfig();
        // The pool config can be null, in which case the capacity is left unchanged.
        if (poolConfig != null) {
            poolConfig.setCapacity(32);
        }
    }

    /**
     * Double-checked locking: the volatile field ensures other threads see a fully constructed
     * instance once it is non-null.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    // 确保缓存初始化
    private void initCache() {
        // The cache is created on the first call to getCache, not in the constructor.
        if (cache == null) {
            cache = new ImageCache();
        }
    }

    public ImageCache getCache() {
        initCache();
        return cache;
    }

    public RequestManager getRequestClient() {
        return requestClient;
    }

    /**
     * Decoded size is capped at the screen dimensions. Unlike loadImageByModel, this method does
     * not check url or view for null or empty values first.
     */
    public void loadImageByUrl(String url, int placeholder, int error, ImageView view, AdModel adModel) {
        ImageLoaderHelper.load(url)
                .setPlaceholder(placeholder)
                .setErrorImage(error)
                .setMaxWidth(ScreenUtils.getScreenWidth(AppContext.getContext()))
                .setMaxHeight(ScreenUtils.getScreenHeight(AppContext.getContext()))
                .setDataSource(DataSource.NETWORK)
                .setListener(ImageListenerFactory.create(adModel, url, view));
    }

    public void loadImageByModel(ImageModel model, ImageView view, AdModel adModel) {
        // Returns without loading or calling any listener when the model, its URL or the view is
        // missing.
        if (model == null || TextUtils.isEmpty(model.getUrl()) || view == null) {
            return;
        }
        ImageLoaderHelper.load(model)
                .setDataSource(DataSource.NETWORK)
                .setListener(ImageListenerFactory.create(adModel, model.getUrl(), view));
    }
}
