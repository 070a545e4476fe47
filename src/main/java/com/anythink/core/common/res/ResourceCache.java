/*
 * Manages an on-disk cache under the app cache directory from FileCacheUtils, split into
 * subdirectories chosen by an integer cache type. A single process-wide instance is created lazily
 * by getInstance. It holds the root directory and a map from cache type to a DiskCache, which
 * getOrCreateCache opens on first use with the size limit SdkCore gives for that type. Streams for
 * most types are stored and read through that DiskCache by saveStream and openStream, while type 4
 * is read as a plain file at the path getFilePath builds. Text is written directly to its own
 * subdirectory, keyed by request id and resource id, and two cleanup routines delete files by
 * their last-modified time.
 */
package com.anythink.core.common.res;

import Logger2.BundleWrapper;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.report2.FileCacheUtils;
import com.anythink.core.common.report2.executor.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceCache {
    public static final String baseDirName = StringDecoder.decode("");
    private static final String imageDirName = StringDecoder.decode("");
    private static final String videoDirName = StringDecoder.decode("");
    private static final String htmlDirName = StringDecoder.decode("");
    private static final String apkDirName = StringDecoder.decode("");
    /**
     * 文本缓存的子目录名称
     */
    private static final String cacheSubDirName = StringDecoder.decode("");
    private final String tag = getClass().getSimpleName();
    /**
     * 最长缓存时间,单位毫秒
     */
    public final long maxAgeMillis = 2 * 24 * 60 * 60 * 1000L;
    /**
     * 单例
     */
    private static volatile ResourceCache instance;
    private Context appContext;
    /**
     * Root of every path built in this class; set once in the constructor and never changed.
     */
    private File cacheDir;
    /**
     * 存放缓存类型与对应cache的映射
     */
    public ConcurrentHashMap<Integer, DiskCache> cacheMap = new ConcurrentHashMap<Integer, DiskCache>();

    private ResourceCache(Context context) {
        // The application context is kept instead of the one passed in, so the long-lived
        // singleton holds no reference to an Activity or other short-lived context.
        appContext = context.getApplicationContext();
        cacheDir = FileCacheUtils.getCacheDir(appContext);
    }

    /**
     * Double-checked locking on the volatile field: only the first caller's context is used, and
     * later callers get the same object whatever context they pass.
     */
    public static ResourceCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    instance = new ResourceCache(context);
                }
            }
        }

        return instance;
    }

    /**
     * 删除缓存的文本过期的文件
     */
    public final void deleteExpiredFiles() {
        // Looks only at files directly inside the text subdirectory, skipping subdirectories
        // through isFile. The age limit here is one day (86,400,000 ms), not the two-day
        // maxAgeMillis used for images. Any failure, including a failed listing, is swallowed.
        try {
            File cacheSubDir = new File(cacheDir, cacheSubDirName);
            if (cacheSubDir.exists()) {
                File[] listFiles = cacheSubDir.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File cacheFile : listFiles) {
                        // The per-file try lets one unreadable or undeletable entry fail without
                        // stopping the loop over the rest.
                        try {
                            // 超过一天的就删除
                            if (cacheFile.isFile() && System.currentTimeMillis() - cacheFile.lastModified() > 1 * 24 * 60 * 60 * 1000) {
                                cacheFile.delete();
                            }
                        } catch (Throwable th) {
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * 获取缓存根目录
     */
    public final String getCacheDirPath() {
        return cacheDir.getAbsolutePath();
    }

    /**
     * 保存字符串到缓存目录下
     *
     * @param param 文本
     * @param params 唯一id
     * @param material 资源id
     * @return 文件路径
     */
    public final String saveString(String param, AdLoadParams params, BaseAdMaterial material) {
        // The subdirectory is created on demand. The file name is built the same way in
        // getCachedFile and deleteCachedFile, so all three must stay in step to reach the same
        // file.
        File cacheSubDir = new File(cacheDir, cacheSubDirName);
        if (!cacheSubDir.exists()) {
            cacheSubDir.mkdirs();
        }

        // 使用唯一id + 资源id 来区别文件
        String cacheKey = params.requestId + StringDecoder.decode("") + material.getResourceId() + StringDecoder.decode("");
        File newCacheFile = new File(cacheSubDir, cacheKey);
        FileOutputStream fos = null;
        try {
            // 写到缓存中
            byte[] paramBys = param.getBytes(StringDecoder.decode(""));
            // Opening without append truncates an earlier file with the same key, so saving again
            // for the same request and resource replaces the content.
            fos = new FileOutputStream(newCacheFile);
            fos.write(paramBys, 0, paramBys.length);
            // Returns a file: URL string rather than a plain path; on any exception control falls
            // through to the empty-string return below.
            return newCacheFile.toURL().toString();
        } catch (Throwable th) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable th) {
                }
            }
        }

        return "";
    }

    /**
     * 获取缓存的文本文件
     *
     * @param params 唯一id
     * @param material 资源id
     */
    public final File getCachedFile(AdLoadParams params, BaseAdMaterial material) {
        // Returns null rather than a File for a name that does not exist, so callers can test the
        // result directly.
        String cacheKey = params.requestId + StringDecoder.decode("") + material.getResourceId() + StringDecoder.decode("");
        File cacheSubDir = new File(cacheDir, cacheSubDirName);
        File cacheFile = new File(cacheSubDir, cacheKey);
        if (cacheFile.exists()) {
            return cacheFile;
        }

        return null;
    }

    /**
     * 根据缓存类型以及文件名, 获取文件路径
     *
     * @param cacheType 文件类型
     * @param path 文件名
     */
    public final String getFilePath(int cacheType, String path) {
        // For every type except 4, the result of StringDecoder.decode is appended after the name.
        // Type 4 paths are only directory, separator and name, the form that openStream and
        // ResourceDownloadTask use for downloaded files.
        if (cacheType != 4) {
            return getDirPath(cacheType) + File.separator + path + StringDecoder.decode("");
        }
        return BundleWrapper.append(new StringBuilder().append(getDirPath(cacheType)), File.separator, path);
    }

    /**
     * 删除缓存的文本文件
     *
     * @param params 唯一id
     * @param material 资源id
     */
    public final void deleteCachedFile(AdLoadParams params, BaseAdMaterial material) {
        // Uses the same key scheme as saveString. A missing file is ignored and errors are
        // swallowed.
        try {
            String cacheKey = params.requestId + StringDecoder.decode("") + material.getResourceId() + StringDecoder.decode("");
            File cacheSubDir =  new File(cacheDir, cacheSubDirName);
            File cacheFile = new File(cacheSubDir, cacheKey);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        } catch (Throwable th) {

        }
    }

    /**
     * 保存输入流
     *
     * @param cacheType 是文件还是图片,或是视频
     * @param id 每一个文件都有唯一的值，用来区分文件
     * @param inputStream 输入流
     */
    public final boolean saveStream(int cacheType, String id, InputStream inputStream) {
        // Returns false for a null id or stream, an empty directory path, or when no DiskCache
        // could be opened for the type. The input stream is never closed here, so the caller keeps
        // ownership of it.
        boolean result = false;
        if (id == null || inputStream == null) {
            return result;
        }

        String dirPath = getDirPath(cacheType);
        if (TextUtils.isEmpty(dirPath)) {
            return result;
        }

        // This local cacheDir shadows the root field and holds the per-type directory.
        File cacheDir = new File(dirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        DiskCache cache = getOrCreateCache(cacheType, cacheDir);
        if (cache != null) {
            OutputStream os = null;
            DiskCache.Editor editor = null;
            try {
                DiskCache.Snapshot snapshot = cache.get(id);
                // An existing entry counts as success: its stream is closed and the input is not
                // read at all.
                if (snapshot != null) {
                    // 已存在缓存
                    snapshot.getInputStream().close();
                } else {
                    // If edit returns null, nothing is written, yet the method still reports true.
                    editor = cache.edit(id);
                    if (editor != null) {
                        // Index 0 selects the entry's first value. Data is copied in 2048-byte
                        // chunks until read returns -1.
                        os = editor.newOutputStream(0);
                        byte[] buffer = new byte[2048];
                        int readLen;
                        while ((readLen = inputStream.read(buffer)) != -1) {
                            os.write(buffer, 0, readLen);
                        }

                        editor.commit();
                        os.close();
                    }
                }
                result = true;
            } catch (Exception e) {
                StringDecoder.decode("");
                e.toString();
                // On an exception the pending edit is aborted and result stays false.
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ioexp) {
                    }
                }
            }
        }

        return result;
    }

    /**
     * 获取流信息
     *
     * @param cacheType 缓存类型
     * @param cacheId Id
     */
    public final FileInputStream openStream(int cacheType, String cacheId) {
        // Type 4 bypasses DiskCache and opens the file at getFilePath directly, returning null if
        // it cannot be opened. Other types look the id up in that type's DiskCache. The caller
        // must close any stream returned.
        if (cacheType != 4) {
            String dirPath = getDirPath(cacheType);

            if (TextUtils.isEmpty(dirPath)) {
                return null;
            }

            File cacheDir = new File(dirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            DiskCache cache = getOrCreateCache(cacheType, cacheDir);

            if (cache != null) {
                try {
                    DiskCache.Snapshot snapshot = cache.get(cacheId);
                    if (snapshot != null) {
                        InputStream inputStream = snapshot.getInputStream();
                        if (inputStream != null) {
                            // A failed cast throws ClassCastException, which the catch below
                            // handles, so the method then returns null.
                            return (FileInputStream) inputStream;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            try {
                String filePath = getFilePath(cacheType, cacheId);
                File apkFile = new File(filePath);
                return new FileInputStream(apkFile);
            } catch (Throwable th) {

            }
        }

        return null;
    }

    /**
     * 获取对应缓存类型的磁盘缓存
     *
     * @param cacheType 缓存的类型
     * @param cacheDir 该类型的缓存目录
     * @return 所获的DiskCache实例
     */
    private synchronized DiskCache getOrCreateCache(int cacheType, File cacheDir) {
        // Synchronized so two threads asking for the same type cannot both find no entry and open
        // two DiskCache instances on one directory; the ConcurrentHashMap alone does not prevent
        // that check-then-put race. If open fails, nothing is stored, so the next call tries
        // again, and this call returns null.
        DiskCache result = cacheMap.get(cacheType);
        if (result == null) {
            try {
                result = DiskCache.open(cacheDir, SdkCore.getInstance().getCacheMaxSize(cacheType));
                cacheMap.put(cacheType, result);
            } catch (Throwable e) {
                if (SdkCore.getInstance().isDebugMode()) {
                    StringDecoder.decode("");
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 获取缓存目录
     */
    public final String getDirPath(int cacheType) {
        // Types 1, 3 and 4 select the image, html and apk directory names. Every other value, 2
        // included, falls back to the video directory.
        String dirName = videoDirName;
        switch (cacheType) {
            case 4:
                dirName = apkDirName;
                break;
            case 3:
                dirName = htmlDirName;
                break;
            case 1:
                dirName = imageDirName;
                break;
        }

        return new File(cacheDir, dirName).getAbsolutePath();
    }

    /**
     * 检查是否存在图片的缓存
     */
    private boolean existsInCache(String url) {
        // Uses the url itself as the file name without hashing, and checks the image directory for
        // that name plus the decoded suffix, the same form getFilePath builds for type 1.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String fileMd5 = url;
        return new File(getDirPath(1) + File.separator + fileMd5 + StringDecoder.decode("")).exists();
    }

    public final void cleanExpiredAsync() {
        // Runs on TaskExecutor so the directory walk stays off the caller's thread. Cleanup starts
        // only when the image directory exceeds 1.5 times the configured limit: with a 100 MB
        // limit it waits until more than 150 MB. It then deletes only files older than
        // maxAgeMillis (two days), so the directory can stay above the limit when every file is
        // recent.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    long maxSize = SdkCore.getInstance().getCacheMaxSize(1);
                    // Fetches the singleton again through SdkCore's context; once created, this is
                    // the same instance as the enclosing one.
                    ResourceCache imageCache = ResourceCache.getInstance(SdkCore.getInstance().getContext());
                    String imageCachePath = imageCache.getDirPath(1);
                    long imageCacheSize = FileCacheUtils.getPathSize(imageCachePath);
                    if (imageCacheSize > 0 && imageCacheSize > maxSize*1.5) {
                        File file = new File(imageCachePath);
                        File[] subFiles = file.listFiles();
                        List<File> cacheFiles = new ArrayList<File>();
                        if (subFiles != null) {
                            Collections.addAll(cacheFiles, subFiles);
                        }
                        long currentTime = System.currentTimeMillis();
                        if (cacheFiles.size() > 0) {
                            for (int i = 0; i < cacheFiles.size(); i++) {
                                File cacheFile = cacheFiles.get(i);
                                if (currentTime - cacheFile.lastModified() > maxAgeMillis) {
                                    try {
                                        cacheFile.delete();
                                    } catch (Throwable th) {

                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
