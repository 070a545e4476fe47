/*
 * Implements Preloader by handing each request to PreloadTaskRegistry and then trimming the video
 * cache.
 */
package com.bykv.vk.openvk.component.video.preload;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.CacheConfig;
import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.core.VideoCache;

public class VideoPreloader implements Preloader {
    @Override
    public void preload(Context context, CacheConfig cacheConfig, Listener listener) {
        PreloadTaskRegistry.submit(context, cacheConfig, listener);
        Logger2.log(StringDecoder.decode(""));
        // The trim runs right after submitting, before the enqueued request's callback has written
        // anything.
        VideoCache.trimCache();
    }
}
