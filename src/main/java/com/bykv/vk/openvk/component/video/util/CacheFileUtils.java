/*
 * Maps a cache directory and a key to cache files and writes byte ranges into them. A file can be
 * named by the raw key or by an encoded form of it, and getCachedLength checks the raw name first.
 * Both name helpers make sure the directory exists before building the File.
 */
package com.bykv.vk.openvk.component.video.util;

import Logger2.Base64Encoder;

import com.anythink.basead.click.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CacheFileUtils {

    /**
     * Reports the size of the raw-named file if it exists, otherwise the size of the encoded-name
     * file, otherwise 0. For example, a missing entry returns 0 rather than failing.
     */
    public static long getCachedLength(String cacheDir, String urlKey) {
        File file = getFile(cacheDir, urlKey);
        if (file.exists()) {
            return file.length();
        } else {
            File hashedFile = getHashedFile(cacheDir, urlKey);
            return hashedFile.exists() ? hashedFile.length() : 0;
        }
    }

    public static File getHashedFile(String cacheDir, String key) {
        File dir = new File(cacheDir);
        // A regular file sitting at the directory path is deleted so that mkdirs can create the
        // directory there; the results of delete and mkdirs are not checked.
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, StringHelper.appendTo("", Base64Encoder.encode(key)));
    }

    public static File getFile(String cacheDir, String url) {
        File dir = new File(cacheDir);
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The key is used directly as the file name, so a key containing path separators points
        // into a subdirectory.
        return new File(dir, url);
    }

    /**
     * Writes the first len bytes of data at offset start. Any Throwable is caught and printed, so
     * callers do not see I/O failures even though the method declares IOException.
     */
    public static void writeToFile(RandomAccessFile raf, byte[] data, int start, int len, String TAG) throws IOException {
        try {
            raf.seek(start);
            raf.write(data, 0, len);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
