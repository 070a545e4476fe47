/*
 * Manages an on-disk cache split into four subdirectories under a root path, creating each
 * directory on first access, and trims them so the newest files survive. trimCache lists every
 * subdirectory, and for each one at or over its CacheConfig limit it gathers the files currently
 * used by ProxyMediaDataSource instances or PreloadTask entries. It then deletes the oldest files
 * other than those. setCacheRoot must run before any directory getter, because each getter caches
 * its path on first use.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheDirEntry;
import com.bykv.vk.openvk.component.video.api.cache.CacheManager;
import com.bykv.vk.openvk.component.video.api.model.VideoCacheModel;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.cache.CacheConfig;
import com.bykv.vk.openvk.component.video.cache.source.ProxyMediaDataSource;
import com.bykv.vk.openvk.component.video.preload.PreloadTask;
import com.bykv.vk.openvk.component.video.preload.PreloadTaskRegistry;
import com.bykv.vk.openvk.component.video.util.CacheFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiskCacheManager implements CacheManager {
    /**
     * Subdirectory names under cacheRoot; the matching path fields below stay null until their
     * getter first runs.
     */
    private String videoDirName = StringDecoder.decode("");


    private String audioDirName = StringDecoder.decode("");

    private String fileDirName = StringDecoder.decode("");

    private String tempDirName = StringDecoder.decode("");


    private String cacheRoot = null;
    private String videoDir = null;
    private String audioDir = null;
    private String fileDir = null;
    private String tempDir = null;

    /**
     * 获取缓存目录子目录
     */
    private List<CacheDirEntry> listEntries() {
        // Four entries are built in a fixed order, each pairing a directory listing with a
        // CacheConfig limit: video with getMaxCacheDays, file with getMaxFileCount, audio with
        // getMaxPreloadCount and temp with getMaxRetryCount. A listing is null when listFiles
        // fails, and trimCache skips it.
        List<CacheDirEntry> files = new ArrayList<>();
        File[] files1 = new File(getVideoDir()).listFiles();
        files.add(new CacheDirEntry(files1, CacheConfig.getMaxCacheDays()));
        files1 = new File(getFileDir()).listFiles();
        files.add(new CacheDirEntry(files1, CacheConfig.getMaxFileCount()));
        files1 = new File(getAudioDir()).listFiles();
        files.add(new CacheDirEntry(files1, CacheConfig.getMaxPreloadCount()));
        files1 = new File(getTempDir()).listFiles();
        files.add(new CacheDirEntry(files1, CacheConfig.getMaxRetryCount()));
        return files;
    }

    /**
     * 收集当前正在使用的缓存文件
     * 包括正在缓存的文件和正在预加载的文件
     */
    private Set<String> collectActiveFilePaths() {
        // Both the hashed and the plain file path are added for every model, so an in-use file is
        // protected under either name.
        Set<String> activePaths = new HashSet<>();

        // Iterating ConcurrentHashMap values is weakly consistent, so sources registered or closed
        // during the scan may or may not be seen.
        for (ProxyMediaDataSource source : ProxyMediaDataSource.sources.values()) {

            if (source != null && source.getSource() != null) {
                VideoCacheModel model = source.getSource();
                File hashedFile = CacheFileUtils.getHashedFile(model.getCacheDir(), model.getFileName());
                activePaths.add(hashedFile.getAbsolutePath());

                hashedFile = CacheFileUtils.getFile(model.getCacheDir(), model.getFileName());
                activePaths.add(hashedFile.getAbsolutePath());
            }
        }

        for (PreloadTask task : PreloadTaskRegistry.tasks.values()) {
            if (task != null && task.getModel() != null) {
                VideoCacheModel model = task.getModel();
                File hashedFile = CacheFileUtils.getHashedFile(model.getCacheDir(), model.getFileName());
                activePaths.add(hashedFile.getAbsolutePath());

                hashedFile = CacheFileUtils.getFile(model.getCacheDir(), model.getFileName());
                activePaths.add(hashedFile.getAbsolutePath());
            }
        }

        return activePaths;
    }

    @Override
    public void setCacheRoot(String cacheDir) {
        // Only affects directories whose getter has not yet run, because each getter keeps the
        // path it first built.
        cacheRoot = cacheDir;
    }

    @Override
    public String getFileDir() {
        if (fileDir == null) {
            // If cacheRoot is still null here, string concatenation produces a path that starts
            // with "null".
            fileDir = cacheRoot + File.separator + fileDirName;
            File file = new File(fileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return fileDir;
    }

    @Override
    public String getTempDir() {
        if (tempDir == null) {
            tempDir = cacheRoot + File.separator + tempDirName;
            File file = new File(tempDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return tempDir;
    }


    /**
     * 清除缓存
     */
    @Override
    public synchronized void trimCache() {
        Logger2.log(StringDecoder.decode(""));
        Logger2.log(cacheRoot);
        List<CacheDirEntry> caches = listEntries();
        // Below API 23 no files are deleted, although the listings have already been read and the
        // directories created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> activePaths = null;
            for (CacheDirEntry entry : caches) {
                File[] files = entry.getFiles();

                // An entry is trimmed once its file count reaches its limit, not only when it goes
                // past it. Because of this, a limit of 0 always qualifies.
                if (files == null || files.length < entry.getMaxCount()) {
                    continue;
                }
                // Active paths are gathered at most once per call, and only if some entry needs
                // trimming.
                if (activePaths == null) {
                    activePaths = collectActiveFilePaths();
                }

                // Trims to two below the limit. Example: a limit of 10 with 12 files gives
                // reserveCount 8, so the 4 oldest files are deletion candidates. A limit of 0 or 1
                // clamps to 0, so every file not in use is a candidate.
                int reserveCount = entry.getMaxCount() - 2;
                if (reserveCount < 0) {
                    reserveCount = 0;
                }
                trimFiles(entry.getFiles(), reserveCount, activePaths);
            }
        }
    }


    public String getAudioDir() {
        if (audioDir == null) {
            audioDir = cacheRoot + File.separator + audioDirName;
            File file = new File(audioDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return audioDir;
    }

    @Override
    public String getVideoDir() {
        if (videoDir == null) {
            videoDir = cacheRoot + File.separator + videoDirName;
            File file = new File(videoDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return videoDir;
    }

    @Override
    public long getCachedLength(VideoCacheModel model) {
        // An empty directory or file name yields 0 without touching the file system; otherwise
        // CacheFileUtils supplies the length.
        if (TextUtils.isEmpty(model.getCacheDir()) || TextUtils.isEmpty(model.getFileName())) {
            return 0;
        }
        long cachedLength = CacheFileUtils.getCachedLength(model.getCacheDir(), model.getFileName());
        return cachedLength;
    }

    @Override
    public boolean isCached(VideoCacheModel model) {
        if (TextUtils.isEmpty(model.getCacheDir()) || TextUtils.isEmpty(model.getFileName())) {
            return false;
        }
        // Only the plain file name is checked here, not the hashed name that
        // collectActiveFilePaths also considers.
        boolean result = new File(model.getCacheDir(), model.getFileName()).exists();
        return result;
    }

    /**
     * Keeps the count newest files plus any file whose absolute path is in activePaths, and
     * deletes the rest. If activePaths is null, nothing is deleted.
     */
    private static void trimFiles(File[] files, int count, Set<String> activePaths) {
        if (count < 0) return;
        try {

            if (files != null && files.length > count) {
                // Arrays.asList wraps the array in a fixed-size list backed by it, so sorting also
                // reorders the array that was passed in.
                List<File> mFiles = Arrays.asList(files);
                Collections.sort(mFiles, new Comparator<File>() {
                    @Override
                    public int compare(File file, File file2) {
// 按最后修改时间降序 (保留最新的文件)
                        long diff = file2.lastModified() - file.lastModified();
                        // Returning the sign of the long difference avoids casting it to int.
                        // Equal timestamps keep their relative order because Collections.sort is
                        // stable.
                        if (diff == 0) return 0;
                        else if (diff < 0) return -1;
                        return 1;
                    }
                });
                for (int n = count; n < mFiles.size(); n++) {
                    File mFile = mFiles.get(n);
                    if (activePaths != null && !activePaths.contains(mFile.getAbsolutePath())) {
                        // The boolean result of delete is ignored; a file that cannot be deleted
                        // is simply left in place.
                        mFiles.get(n).delete();
                    }
                }
            }
        } catch (Throwable e) {
            // An exception here, for example from lastModified or delete, stops trimming of this
            // one listing only.
            e.printStackTrace();
        }
    }
}
