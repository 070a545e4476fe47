/*
 * Builds one shared image loader and hands it out: a memory and disk cache, a background executor
 * and an HTTP client that fetches bytes through the shared NetClient. The outer static methods
 * only forward to the nested holder. The holder's static field creates the loader the first time
 * that class is used, so every caller shares one loader and its caches. Load requests are capped
 * to the screen size, and they get a fresh RequestLogger when AdUrlDecorator reports enabled.
 */
package com.bytedance.sdk.openadsdk.imageload;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.bytedance.sdk.component.image.CacheResponse;
import com.bytedance.sdk.component.image.HttpClient;
import com.bytedance.sdk.component.image.NetworkRequest;
import com.bytedance.sdk.component.image.ResourceItem;
import com.bytedance.sdk.component.image.ResourceApi;
import com.bytedance.sdk.component.d.network.HttpResponse;
import com.bytedance.sdk.component.image.http.TimingInfo;
import com.bytedance.sdk.component.image.resource.LoaderConfig;
import com.bytedance.sdk.component.d.resource.ResourceManager;
import com.bytedance.sdk.component.image.resource.cache.CacheConfig;
import com.bytedance.sdk.component.d.resource.util.IoUtils;
import com.bytedance.sdk.component.net.client.NetClient;
import com.bytedance.sdk.component.net.client.NetHeaders;
import com.bytedance.sdk.component.net.client.NetRequest;
import com.bytedance.sdk.component.net.client.NetResponse;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.CoreContext;
import com.bytedance.sdk.openadsdk.core.model.ImageModel;
import com.bytedance.sdk.openadsdk.device2.AdUrlDecorator;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;
import com.bytedance.sdk.openadsdk.common.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageLoaderHelper {
  public static ResourceItem load(String url) {
    return ImageLoaderInstance.load(url);
  }

  public static ResourceItem load(ImageModel model) {
    return ImageLoaderInstance.load(model);
  }

  public static InputStream getStream(String url, String key) {
    return ImageLoaderInstance.getStream(url, key);
  }

  public static boolean checkCached(String url, String key, String path) {
    return ImageLoaderInstance.checkCached(url, key, path);
  }

  public static ResourceApi getImageLoader() {
    return ImageLoaderInstance.getLoader();
  }

  public static final class ImageLoaderInstance {
    /**
     * Set once during class initialization, and nothing in this class replaces it, so cache sizes
     * and the HTTP client stay fixed for the process.
     */
    private static ResourceApi loader = createLoader(CoreContext.getContext());

    public static ResourceItem load(ImageModel model) {
      return buildRequest(model);
    }

    /**
     * Bare URLs get no target width or height, only the screen dimensions as upper bounds, read
     * from CoreContext on each call.
     */
    private static ResourceItem buildRequest(String url) {
      return withLogger(loader.request(url)
        .setMaxWidth(ScreenUtils.getScreenWidth(CoreContext.getContext()))
        .setMaxHeight(ScreenUtils.getScreenHeight(CoreContext.getContext())));
    }

    public static ResourceItem load(String url) {
      return buildRequest(url);
    }

    public static ResourceApi getLoader() {
      return loader;
    }

    public static InputStream getStream(String url, String key) {
      return fetchStream(url, key);
    }

    public static boolean checkCached(String url, String key, String path) {
      return fetchCached(url, key, path);
    }

    /**
     * Unlike the URL overload, this also passes the model's own width, height and extra data,
     * while the screen size still caps the result.
     */
    private static ResourceItem buildRequest(ImageModel model) {
      return withLogger(loader.request(model.getUrl())
        .setWidth(model.getWidth())
        .setHeight(model.getHeight())
        .setMaxWidth(ScreenUtils.getScreenWidth(CoreContext.getContext()))
        .setMaxHeight(ScreenUtils.getScreenHeight(CoreContext.getContext()))
        .setExtra(model.getExtra()));
    }

    /**
     * Sizing example: a 512 MB max heap gives 536870912 / 16 = 33554432 bytes (32 MB), inside the
     * range; a 128 MB heap gives 8 MB, which is raised to the 10485760-byte floor.
     */
    private static ResourceApi createLoader(Context context) {
      // Memory cache: 1/16 of the heap, clamped to 10-80 MB; disk cache: 40 MB.
      int memoryCacheSize = Math.max(Math.min(Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16, 83886080), 10485760);
      CacheConfig cacheConfig = new CacheConfig(memoryCacheSize, 41943040L, new File(CacheDirFactory.getImageCacheDir()));
      return ResourceManager.create(context, (new LoaderConfig.Builder()).setCacheConfig(cacheConfig).setExecutor(ThreadHelper.getBackgroundExecutor()).setHttpClient(new HttpClient() {
        @Override
        public CacheResponse execute(NetworkRequest request) {
          // Delegates to fetch, so the HttpResponse built there is returned as the CacheResponse.
          return fetch(request);
        }

        public HttpResponse fetch(NetworkRequest request) {
          // The client is looked up on every fetch rather than stored, so it follows whatever
          // ImageLoader holds at that moment.
          NetClient client = ImageLoader.getInstance().getRequestClient().getNetClient();
          // Only the URL is copied into a plain GET, and no headers from the incoming request are
          // forwarded.
          NetRequest netRequest = new NetRequest.Builder().setUrl(request.getUrl()).get().build();
          // Timing is collected only when the request asks for it; otherwise timing stays null and
          // each timestamp step is skipped.
          boolean timingEnabled = request.isTimingEnabled();
          TimingInfo timing = null;
          if (timingEnabled) {
            timing = new TimingInfo();
          }

          if (timing != null) {
            timing.setStartTime(System.currentTimeMillis());
          }

          NetResponse response = null;

          HttpResponse result;
          try {
            response = client.newCall(netRequest).execute();
            if (timing != null) {
              timing.setResponseTime(System.currentTimeMillis());
            }

            Map headers = this.parseHeaders(request, response);
            // The whole body is read into memory, so the response can be closed afterwards without
            // losing data.
            byte[] body = response.getBody().getBytes();
            if (timing != null) {
              timing.setEndTime(System.currentTimeMillis());
            }

            result = new HttpResponse(response.getCode(), body, "", headers);
            result.setTiming(timing);
          } catch (Throwable error) {
            try {
              return this.errorResponse(timing, error);
            } finally {
              IoUtils.closeQuietly(response);
            }
          }

          IoUtils.closeQuietly(response);
          return result;
        }

        // Copies headers by index into a HashMap and skips entries with a null name. A repeated
        // name keeps only its last value because put overwrites the earlier one.
        private Map<String, String> parseHeaders(NetworkRequest request, NetResponse response) {
          if (request.needsHeaders()) {
            NetHeaders responseHeaders = response.getHeaders();
            HashMap headers = new HashMap();
            int count = responseHeaders.size();

            for(int i = 0; i < count; ++i) {
              String name = responseHeaders.getName(i);
              String value = responseHeaders.getValue(i);
              if (name != null) {
                headers.put(name, value);
              }
            }

            return headers;
          } else {
            return null;
          }
        }

        // Logs the failure message and stamps the end time so timing covers the failed attempt,
        // then wraps the throwable in an HttpResponse with the fixed code 98765.
        private HttpResponse errorResponse(TimingInfo timing, Throwable error) {
          Logger2.logError(BarcodeHelper.decode(""), error.getMessage());
          if (timing != null) {
            timing.setEndTime(System.currentTimeMillis());
          }

          HttpResponse result = new HttpResponse(98765, error, BarcodeHelper.decode(""));
          result.setTiming(timing);
          return result;
        }
      }).build());
    }

    private static InputStream fetchStream(String url, String key) {
      return loader.getStream(url, key);
    }

    private static boolean fetchCached(String url, String key, String path) {
      return loader.checkCached(url, key, path);
    }

    /**
     * Each call creates a new RequestLogger, so every request gets its own tag and duration
     * totals.
     */
    private static ResourceItem withLogger(ResourceItem item) {
      return AdUrlDecorator.isEnabled() ? item.setLoaderBridge(new RequestLogger()) : item;
    }
  }
}
