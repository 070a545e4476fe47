/*
 * Keeps at most one PreloadTask per cache key, so repeated preloads of the same video share one
 * download and its callbacks. submit and cancel are synchronized on the class, and tasks remove
 * themselves through cancel when they finish or are not needed.
 */
package com.bykv.vk.openvk.component.video.preload;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.model.CacheConfig;
import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.api.util.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public class PreloadTaskRegistry {
    public final static ConcurrentHashMap<String, PreloadTask> tasks = new ConcurrentHashMap<>();

    /**
     * A null config is only logged. Below API level 23 no task is created, so the listener is
     * never called.
     */
    public synchronized static void submit(Context context, CacheConfig cacheConfig, Preloader.Listener listener) {
        if(cacheConfig == null){
            Logger2.log(StringDecoder.decode(""));
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            PreloadTask item = tasks.get(cacheConfig.getKey());
            if (item == null) {
                item = new PreloadTask(context, cacheConfig);
                tasks.put(cacheConfig.getKey(), item);
                Logger2.debugObjects(StringDecoder.decode(""), StringDecoder.decode(""), cacheConfig.getSize(), cacheConfig.getKey());
            }
            item.addListener(listener);
        }
        Logger2.debugObjects(StringDecoder.decode(""), StringDecoder.decode(""), cacheConfig.getSize(), cacheConfig.getKey());
    }

    /**
     * Removing the entry before flagging the task lets a new submit for the same key create a
     * fresh task while the old one stops.
     */
    public synchronized static void cancel(CacheConfig cacheConfig) {
        if (Build.VERSION.SDK_INT >= 23) {
            PreloadTask item = tasks.remove(cacheConfig.getKey());
            if (item != null) {
                item.setCancelled(true);
            }
            Logger2.debugObjects(StringDecoder.decode(""), StringDecoder.decode(""), cacheConfig.getSize(), cacheConfig.getKey());
        }
    }
}
