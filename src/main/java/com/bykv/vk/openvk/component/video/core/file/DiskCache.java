/*
 * Maps a cache key to a file of the same name inside dir, with no index, size limit or reference
 * counting. obtainFile and findFile return the same path, and neither creates the file. clearAll
 * cancels preloads, drops the type-1 records in CacheStore and deletes the files directly in dir,
 * so it needs dir to be set.
 */
package com.bykv.vk.openvk.component.video.core.file;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.bykv.vk.openvk.component.video.cache2.CacheConfig;
import com.bykv.vk.openvk.component.video.cache2.PreloadManager;
import com.bykv.vk.openvk.component.video.core.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache3.CacheUtils;
import com.bytedance.sdk.component.executor.NamedTask;

import java.io.File;

public class DiskCache extends CacheBase {

    public File dir;

    @Override
    public File obtainFile(String key) {
        return resolveFile(key);
    }

    @Override
    public File findFile(String key) {
        return resolveFile(key);
    }


    public void clearAsync() {
        CacheUtils.runOnMainThread(new NamedTask(StringDecoder.decode("")) {

            @Override
            public void run() {
                clearAll();
            }
        });
    }

    /**
     * The steps run in this order: pending preloads are cancelled, then the store records are
     * cleared, then the files are deleted.
     */
    public void clearAll() {
        PreloadManager.getInstance().cancelAll();
        Context appContext = CacheConfig.getAppContext();
        if (appContext != null) {
            CacheStore.getInstance(appContext).clearType(1);
        }
        File[] files = dir.listFiles();
        // listFiles returns null if dir is missing or unreadable, and then nothing is deleted. It
        // is not recursive, and delete does not remove a non-empty subdirectory.
        if (files != null) {
            for (File file : files) {
                try {
                    file.delete();
                } catch (Throwable ignore) {

                }
            }
        }
    }

    public File resolveFile(String key) {
        return new File(dir, key);
    }
}
