/*
 * Feeds Android's MediaDataSource API from a VideoCacheDataSource, which is created lazily on the
 * first size query or read. Each instance made through create is kept in a static registry keyed
 * by file name, and close removes it. DiskCacheManager reads that registry to avoid deleting files
 * that are in use.
 */
package com.bykv.vk.openvk.component.video.cache.source;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoCacheModel;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.cache.disk.DataSource;
import com.bykv.vk.openvk.component.video.cache.disk.VideoCacheDataSource;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class ProxyMediaDataSource extends MediaDataSource {
    /**
     * A second instance created for the same file name replaces the first in this map, and closing
     * either one removes the entry under that name.
     */
    public static final ConcurrentHashMap<String, ProxyMediaDataSource> sources = new ConcurrentHashMap<>();


    private final VideoCacheModel source;

    private Context context;

    private DataSource cacheDelegate = null;

    /**
     * Integer.MIN_VALUE marks a length that has not been fetched yet; once fetched, the value is
     * reused by later calls.
     */
    private long size = Integer.MIN_VALUE;

    public ProxyMediaDataSource(Context context, VideoCacheModel source) {
        this.context = context;
        this.source = source;
    }

    public VideoCacheModel getSource() {
        return source;
    }

    private void ensureDelegate() {
        // Creates the delegate once, on whichever of getSize or readAt is called first.
        if (cacheDelegate == null) {
            cacheDelegate = new VideoCacheDataSource(context, source);
        }
    }

    @Override
    public void close() throws IOException {
            Logger2.debugObjects(StringDecoder.decode(""), StringDecoder.decode(""), source.getUrl());
            if (cacheDelegate != null) {
                cacheDelegate.close();
            }
        // Removal from the registry happens whether or not a delegate was ever created.
        sources.remove(source.getFileName());
    }


    @Override
    public long getSize() throws IOException {
        // The delegate is created even when the early -1 return below is taken.
        ensureDelegate();
        if (size == Integer.MIN_VALUE) {
            if (context == null || TextUtils.isEmpty(source.getUrl())) {
                // -1 is returned without being stored, so size stays at its unfetched marker.
                return -1L;
            }
            size = cacheDelegate.getContentLength();
            Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + size);
        }
        return size;
    }


    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
            ensureDelegate();
            // The size parameter shadows the field and is the number of bytes requested. The
            // delegate's return value is passed through unchanged.
            int read = cacheDelegate.read(position, buffer, offset, size);
            Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + position + StringDecoder.decode("") + buffer.length + StringDecoder.decode("") + offset + StringDecoder.decode("") + read + StringDecoder.decode("") + Thread.currentThread());
            return read;
    }


    /**
     * Only this factory adds the instance to sources; an object built with the constructor alone
     * is not counted as in use while trimming.
     */
    public static ProxyMediaDataSource create(Context context, VideoCacheModel source) {
        ProxyMediaDataSource ip = new ProxyMediaDataSource(context, source);
        sources.put(source.getFileName(), ip);
        return ip;
    }

}
