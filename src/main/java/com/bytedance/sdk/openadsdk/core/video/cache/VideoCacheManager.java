/*
 * Keeps a cache of downloaded videos as directories under the app cache folder, each named from a
 * video URL, and serves their files back as WebResourceResponse objects. preload downloads into a
 * temporary file, DownloadListener2 and CacheWriteTask move it into place and load the directory's
 * metadata, and isCached and interceptRequest answer from that metadata map. restoreCacheAsync has
 * to finish before anything is served, because both readers return a miss until the initialized
 * flag is set. The in-flight set, timing map and metadata map are touched by callers, download
 * callbacks and worker tasks, so each is a synchronized collection.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.anythink.basead.click.SXt7_2;
import com.bytedance.sdk.component.crypto.CipherUtil;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.f.cache.ResumableDownloadCache;
import com.bytedance.sdk.component.utils.FileNameUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.SignalBase;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.common.ImageLoader;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 视频缓存管理类，负责视频的预加载、缓存和拦截请求
 */
public class VideoCacheManager {
    
    // 单例实例，使用懒加载单例模式
    private static volatile VideoCacheManager instance;
    
    // 缓存目录路径
    private String cacheDirPath;
    
    // 存储缓存耗时信息的映射表，键为AdModel对象，值为CacheTiming对象
    private Map<AdModel, CacheTiming> timings;
    
    // 存储缓存文件哈希映射表，键为文件名，值为JSONObject对象
    private Map<String, JSONObject> metadataCache = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    
    // 标识缓存是否已初始化
    private AtomicBoolean initialized = new AtomicBoolean(false);
    
    // 防重复加载集合：记录正在下载的URL（防止同一视频重复下载）
    private Set<String> loadingKeys = Collections.synchronizedSet(new HashSet<String>());
    
    // 私有构造函数，防止外部实例化
    private VideoCacheManager() {
        // Entries are keyed by the AdModel object itself, so preload and DownloadListener2 must
        // use the same model instance to store and remove a timing.
        timings = Collections.synchronizedMap(new HashMap<AdModel, CacheTiming>());
    }
    
    /**
     * 获取VideoCacheManager单例实例
     * @return VideoCacheManager实例
     */
    public static VideoCacheManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from building two instances; the
        // volatile field makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * These static pass-throughs let DownloadListener2 and CacheWriteTask reach private members;
     * the set and map getters hand out the live collections, so changes made through them affect
     * this manager directly.
     */
    public static String getCacheDirPath(VideoCacheManager manager) {
        return manager.ensureCacheDir();
    }

    public static void removeCacheEntryFor(VideoCacheManager manager, File file) {
        manager.removeCacheEntry(file);
    }

    public static File resolveMetadataFileFor(VideoCacheManager manager, File file) {
        return manager.resolveMetadataFile(file);
    }

    public static JSONObject readMetadataFor(VideoCacheManager manager, File file, boolean cache) {
        return manager.readMetadata(file, cache);
    }

    public static void notifyCallbackFor(VideoCacheManager manager, Callback callback, boolean result) {
        manager.notifyCallback(callback, result);
    }

    public static Set<String> getLoadingKeys(VideoCacheManager manager) {
        return manager.loadingKeys;
    }

    public static Map<AdModel, CacheTiming> getTimings(VideoCacheManager manager) {
        return manager.timings;
    }
    
    /**
     * 恢复缓存索引，异步执行
     */
    public void restoreCacheAsync() {
        // Returns early only after an earlier restore has finished; each call made while a scan is
        // still running posts another scan, which rewrites the same map entries.
        if (initialized.get()) {
            return;
        }

        final String taskName = StringDecoder.decode("");
        ThreadHelper.postTask(new NamedTask(taskName) {
            @Override
            public void run() {
                try {
                    String baseDir = ensureCacheDir();
                    if (!TextUtils.isEmpty(baseDir)) {
                        File indexDir = new File(baseDir);
                        if (indexDir.exists() && indexDir.isDirectory()) {
                            // Each child of the video directory is treated as one video's
                            // directory and its metadata is loaded under the child's name; a child
                            // that throws is skipped without stopping the scan.
                            File[] files = indexDir.listFiles();
                            if (files != null) {
                                for (File f : files) {
                                    try {
                                        File metadataFile = resolveMetadataFile(f);
                                        readMetadata(metadataFile, true);
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Set even when the scan threw, so lookups are enabled after a failed restore;
                // directories that were not loaded just have no metadata entry.
                initialized.set(true);
            }
        });
    }
    /**
     * 获取缓存目录路径，如果不存在则创建
     * @return 缓存目录路径
     */
    private String ensureCacheDir() {
        // The video directory is a subfolder of the base cache directory and is created on demand;
        // the mkdirs result is not checked, so the returned path may still be absent.
        File dir = new File(getBaseCacheDir(), StringDecoder.decode(""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
    
    /**
     * 获取基础缓存目录路径
     * @return 基础缓存目录路径
     */
    private String getBaseCacheDir() {
        // Computed once and kept; if building it throws, cacheDirPath stays empty and the next
        // call tries again.
        if (TextUtils.isEmpty(cacheDirPath)) {
            try {
                // 获取应用缓存目录并创建子目录
                File appCache = AppContext.getContext().getCacheDir();
                File adCache = new File(appCache, StringDecoder.decode(""));
                if (!adCache.exists()) {
                    adCache.mkdirs();
                }
                cacheDirPath = adCache.getAbsolutePath();
            } catch (Throwable t) {
                Logger2.logError(StringDecoder.decode(""), StringDecoder.decode("")+ t);
            }
        }
        return cacheDirPath;
    }
    
    /**
     * 检查AdModel对应的视频是否已经缓存
     * @param adModel 广告模型对象
     * @return 如果已缓存返回true，否则返回false
     */
    public boolean isCached(AdModel adModel) {
        // Reports false until restoreCacheAsync has finished, even when the files are already on
        // disk.
        if (!initialized.get()) {
            return false;
        }
        
        // 校验广告模型和视频信息
        if (adModel == null || adModel.getVideo() == null || adModel.getVideo().getUrl() == null) {
            return false;
        }
        
        // The directory name comes from FileNameUtils.toFileName of the video URL, the same
        // mapping preload uses; a hit needs both a metadata entry under that name and a directory
        // that passes isCacheComplete, and any exception counts as a miss.
        try {
            // 生成缓存文件名
            String fileName = FileNameUtils.toFileName(adModel.getVideo().getUrl());
            
            // 检查内存中是否有对应的metadata缓存
            JSONObject meta = metadataCache.get(fileName);
            if (meta == null) {
                return false;
            }
            
            // 检查缓存目录是否存在
            File videoDir = new File(ensureCacheDir(), fileName);
            return isCacheComplete(videoDir);
            
        } catch (Throwable t) {
            return false;
        }
    }
    
    /**
     * 根据URL拦截网络请求，返回缓存的视频内容
     * @param url 请求的URL
     * @return WebResourceResponse 如果有缓存则返回缓存的内容，否则返回null
     */
    public WebResourceResponse interceptRequest(final String outerUrl, final String targetUrl, String url) {
        // outerUrl picks the cache directory, targetUrl yields the prefix stripped from url, and
        // url names the resource; null is the answer for every miss and every exception.
        try {
            // 检查缓存是否已初始化
            if (!initialized.get()) {
                return null;
            }
            
            // 校验参数
            if (TextUtils.isEmpty(outerUrl) || TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty(url)) {
                return null;
            }
            try {
                // A url with the matching start and separator is cut to the text before the first
                // match, and one trailing character is dropped if it matches; split takes a
                // regular expression, and any failure leaves url as it was.
                if (url.startsWith(StringDecoder.decode(""))) {
                    if (url.contains(StringDecoder.decode(""))) {
                        url = url.split(StringDecoder.decode(""))[0];
                        if (url.endsWith(StringDecoder.decode(""))) {
                            url = url.substring(0, url.length() - 1);
                        }
                    }
                }
            } catch (Throwable tt) {
                // ignore
            }
            // 获取文件MIME类型
            String mimeType = SignalBase.getMimeType(AppContext.getContext(), url);
            // Without a MIME type no response can be built, so the request is not served from
            // cache.
            if (TextUtils.isEmpty(mimeType)) {
                return null;
            }
            
            // 生成缓存文件名
            String fileName = FileNameUtils.toFileName(outerUrl);
            // The directory comes from outerUrl rather than url, so every resource of one video
            // resolves inside the same directory.
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            
            // 检查缓存目录是否存在
            File videoDir = new File(ensureCacheDir(), fileName);
            if (!isCacheComplete(videoDir)) {
                return null;
            }
            
            // 提取相对路径前缀
            String relPath = extractPath(targetUrl);
            if (TextUtils.isEmpty(relPath)) {
                return null;
            }
            
            // 构造目标文件路径
            String target = url.replace(relPath, "");
            // target is url with every occurrence of the prefix removed, not only a leading one;
            // for example prefix a/b/ and url a/b/seg1.ts give seg1.ts, and a url equal to the
            // prefix gives an empty target.
            if (TextUtils.isEmpty(target)) {
                return null;
            }
            
            // The file is resolved inside the video directory and must exist with a hash matching
            // the value recorded for target in that directory's metadata.
            File file = new File(videoDir, target);
            
            // 安全校验和文件有效性校验
            if (!isFileValid(fileName, target, file)) {
                return null;
            }

            // Canonical paths resolve dot segments and links, so a target such as ../other/x that
            // lands outside the video directory returns null even after the hash check.
            if (!file.getCanonicalPath().startsWith(videoDir.getCanonicalPath())) {
                return null;
            }
            
            // 返回WebResourceResponse
            return new WebResourceResponse(mimeType, StringDecoder.decode(""), new FileInputStream(file));
            
        } catch (Throwable t) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
        return null;
    }
    
    /**
     * 从URL中提取路径前缀
     * @param prefixUrl URL字符串
     * @return 路径字符串
     */
    private String extractPath(String prefixUrl) {
        if (TextUtils.isEmpty(prefixUrl)) {
            return null;
        }
        
        // Only a split into exactly two pieces adjusts the prefix; any other count keeps the whole
        // input before the final removal.
        String[] spl = prefixUrl.split(StringDecoder.decode(""));
        if (spl != null && spl.length == 2) {
            if (spl[0] != null && spl[0].endsWith(StringDecoder.decode(""))) {
                prefixUrl = prefixUrl.substring(0, spl.length - 1);
            }
            if (spl[0] != null && spl[0].endsWith(StringDecoder.decode(""))) {
                prefixUrl = spl[0];
            }
        }
        // Every occurrence of the marker is removed from whatever prefix remains before it is
        // returned.
        return prefixUrl.replace(StringDecoder.decode(""), "");
    }
    
    /**
     * 检查缓存文件是否有效（文件存在且哈希校验通过）
     * @param fileName 缓存文件名
     * @param target 目标文件路径
     * @param file 文件对象
     * @return 如果有效返回true，否则返回false
     */
    private boolean isFileValid(String fileName, String target, File file) {
        // 检查文件是否存在
        if (file == null || !file.exists()) {
            return false;
        }
        
        // 检查内存中的metadata缓存
        JSONObject meta = metadataCache.get(fileName);
        // Without metadata for this directory there is no expected hash, so nothing in it is
        // served.
        if (meta == null) {
            return false;
        }
        
        // 校验文件哈希
        String md5 = meta.optString(target);
        // The metadata maps each relative target path to its expected hash; optString yields an
        // empty string for a missing key, and equalsIgnoreCase lets the hex case differ.
        return md5 != null && md5.equalsIgnoreCase(FileNameUtils.computeHash(file));
    }
    
    /**
     * 预加载视频文件
     * @param model 广告模型对象
     * @param callback 加载结果回调
     */
    public void preload(final AdModel model, final Callback callback) {
        // 参数校验
        if (model == null || model.getVideo() == null || TextUtils.isEmpty(model.getVideo().getUrl())) {
            // Invalid input is reported as -701 and the callback is still notified with false.
            VideoEventReporter.reportError(AppContext.getContext(), model, -701, null);
            notifyCallback(callback, false);
            return;
        }
        
        final String key = model.getVideo().getUrl();

        // 防重复加载
        if (loadingKeys.contains(key)) {
            // A URL already in flight returns without any callback, so only the first caller's
            // callback hears about that download.
            return;
        }
        
        // 记录开始时间
        timings.put(model, new CacheTiming().setStartTime(System.currentTimeMillis()));
        
        // 上报事件
        VideoEventReporter.reportEvent(AppContext.getContext(), model);
        
        // 检查是否已缓存
        final String fileName = FileNameUtils.toFileName(key);
        final File currentFile = new File(ensureCacheDir(), fileName);
        // A complete directory is a hit: it is reported with -702, touched so its modified time is
        // current, its just-stored timing is removed because no download will close it, and the
        // callback gets true.
        if (isCacheComplete(currentFile)) {
            VideoEventReporter.reportError(AppContext.getContext(), model, -702, null);
            touch(currentFile);
            timings.remove(model);
            notifyCallback(callback, true);
            return;
        }
        
        // 清理不完整的缓存目录
        try {
            // A directory that exists but is incomplete is deleted so the copy fills a fresh one.
            FileUtils.delete(currentFile);
        } catch (Throwable ignored) {
        }
        
        // 开始下载
        loadingKeys.add(key);
        // The temporary file sits in the base cache directory, beside the video directory rather
        // than inside it, with a name built from the encoded file name.
        final File tempFile = new File(getBaseCacheDir(), SXt7_2.A("", Base64Encoder.encode(fileName)));
        ResumableDownloadCache downloadCache = ImageLoader.getInstance().getRequestClient().createDownloadCache();
        downloadCache.setUrl(key);
        downloadCache.initFiles(tempFile.getParent(), tempFile.getName());
        // The listener carries currentFile as the directory CacheWriteTask later fills and
        // registers.
        downloadCache.setListener(new DownloadListener2(this, key, model, currentFile, callback));
    }
    
    /**
     * 通知回调结果
     * @param callback 回调接口
     * @param result 结果
     */
    private void notifyCallback(final Callback callback, final boolean result) {
        // Posted to the main thread so onResult runs there whatever thread called; a null callback
        // is skipped.
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
    
    /**
     * 验证缓存是否完整
     * @param dir 缓存目录
     * @return 如果缓存完整返回true，否则返回false
     */
    private boolean isCacheComplete(File dir) {
        // Complete means a directory whose listing contains one specific marker name; a plain
        // file, an empty directory or a failed listing counts as incomplete.
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        
        // 检查目录下是否包含指定文件
        String[] entries = dir.list();
        if (entries != null && entries.length > 0) {
            return Arrays.asList(entries).contains(StringDecoder.decode(""));
        }
        
        return false;
    }
    
    /**
     * 处理缓存文件，更新文件访问时间并清理
     * @param file 缓存文件
     */
    private void removeCacheEntry(File file) {
        // Called after a successful copy: refreshes the directory's modified time, then passes it
        // to the config cache manager's removeCache, ignoring any error from that call.
        touch(file);
        try {
            AdConfigManager.getInstance().getCacheManager().removeCache(file);
        } catch (Throwable ignored) {
        }

    }

    /**
     * 更新文件时间戳
     * @param file 目标文件
     */
    private void touch(File file) {
        // A missing file is left alone, and any exception is swallowed, so touching never changes
        // the caller's outcome.
        try {
            if (file.exists()) {
                boolean updated = 
                        file.setLastModified(System.currentTimeMillis());
                if (!updated) {
                    // 备用方案：重命名文件
                    file.renameTo(file);
                    file.lastModified();
                }
            }
        } catch (Throwable ignored) {
            // 忽略异常
        }
    }

    /**
     * 检查文件是否可读
     * @param file 文件对象
     * @return 如果文件存在、是文件类型且可读返回true，否则返回false
     */
    private boolean isReadableFile(File file) {
        return file != null && file.exists() && file.isFile() && file.canRead();
    }

    /**
     * 确定缓存目录中的元数据文件
     * @param videoIndexDir 视频缓存目录
     * @return 优先文件可读时返回该文件，否则返回备用文件
     */
    private File resolveMetadataFile(File videoIndexDir) {
        // The first name is returned when readable; otherwise the second name is returned
        // unchecked, and readMetadata turns it away if it cannot be read.
        File preferredFile = new File(videoIndexDir, StringDecoder.decode(""));
        if (isReadableFile(preferredFile)) {
            return preferredFile;
        }
        File fallbackFile = new File(videoIndexDir, StringDecoder.decode(""));
        return fallbackFile;
    }

    /**
     * 读取 metadata（解密/解析），可选更新内存中的哈希映射
     */
    private JSONObject readMetadata(File metaFile, boolean cache) {
        try {
            if (!isReadableFile(metaFile)) {
                return null;
            }
            byte[] data = FileUtils.readBytes(metaFile);
            if (data == null || data.length <= 0) {
                return null;
            }
            String jsonString;
            String metaName = metaFile.getName();
            // The file name selects the decoder: one name goes through StringUtils.decode, any
            // other is decrypted with CipherUtil.decryptEcb using the app key.
            if (TextUtils.equals(metaName, StringDecoder.decode(""))) {
                jsonString = StringUtils.decode(new String(data));
            } else {
                jsonString = CipherUtil.decryptEcb(new String(data), AppConfig.getKey());
            }
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            // Only a non-empty object is stored, under the parent directory's name, the same key
            // toFileName gives the readers; an empty or unparseable file leaves any older entry in
            // place.
            if (cache && jsonObject.length() > 0) {
                String name = metaFile.getParentFile().getName();
                metadataCache.put(name, jsonObject);
            }
            return jsonObject;
        } catch (Throwable t) {
            // Every failure returns null, so callers cannot tell a missing file from an unreadable
            // or corrupt one.
            return null;
        }
    }

    /**
     * Receives a preload result on the main thread; true means the video directory was already
     * complete or was just filled.
     */
    public interface Callback {
        /**
         * 回调方法
         * @param success 加载结果
         */
        void onResult(boolean success);
    }
    
    /**
     * Holds one preload's timestamps in milliseconds: start from preload, end from
     * DownloadListener2, copy start and end from CacheWriteTask; setters return this so preload
     * can build and store one in a single expression.
     */
    public static class CacheTiming {

        private CacheTiming() {
        }
        
        // 开始时间
        public long startTime;
        // 结束时间
        public long endTime;          // 结束时间
        // 拷贝开始时间
        public long copyStartTime;    // 拷贝开始时间
        // 拷贝结束时间
        public long copyEndTime;      // 拷贝结束时间
        
        /**
         * 获取缓存总耗时
         * @return 耗时（毫秒）
         */
        public long getDuration() {
            // Fields left unset stay 0; for example start 1000 and end 5000 give 4000, while an
            // end that was never set gives -1000.
            return endTime - startTime;
        }
        
        /**
         * 获取拷贝耗时
         * @return 拷贝耗时（毫秒）
         */
        public long getCopyDuration() {
            // Set only inside CacheWriteTask around the copy, so it measures the copy alone; for
            // example 4000 to 4250 gives 250.
            return copyEndTime - copyStartTime;
        }
        
        /**
         * 设置开始时间
         * @param startTime 开始时间
         * @return CacheTiming对象
         */
        public CacheTiming setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }
        
        /**
         * 设置结束时间
         * @param endTime 结束时间
         * @return CacheTiming对象
         */
        public CacheTiming setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }
        
        /**
         * 设置拷贝开始时间
         * @param copyStartTime 拷贝开始时间
         * @return CacheTiming对象
         */
        public CacheTiming setCopyStartTime(long copyStartTime) {
            this.copyStartTime = copyStartTime;
            return this;
        }
        
        /**
         * 设置拷贝结束时间
         * @param copyEndTime 拷贝结束时间
         * @return CacheTiming对象
         */
        public CacheTiming setCopyEndTime(long copyEndTime) {
            this.copyEndTime = copyEndTime;
            return this;
        }
    }
}
