/*
 * Caches downloaded resource archives on disk and maps resource URLs back to the cached files.
 * cacheResource writes the bytes to a file named from the lowercase MD5 of
 * UrlUtils.getUrlPath(url). finishCache then unzips that file into a directory with the same MD5
 * name and deletes the archive. getCachedPath rebuilds that directory name from a URL and looks
 * inside it for a file named from the id query parameter. cleanExpired submits a task that removes
 * expired files from the same directory, and every path hangs off cacheDir, read from CacheManager
 * once when the singleton is built.
 */
package com.anythink.expressad.videocommon.cache;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.text.TextUtils;

import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.foundation.download.CacheManager;
import com.anythink.expressad.foundation.download.CacheType;
import com.anythink.expressad.foundation.scheduler.AbstractDownloadTask;
import com.anythink.expressad.foundation.util.FileDigest;
import com.anythink.expressad.foundation.util.FileUtils;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ResourceCache {

    /** 缓存目录 */
    private String cacheDir;

    /** id查询key */
    public static final String idQueryKey = BarcodeHelper.decode("");
    /** md5查询key */
    public static final String md5QueryKey = BarcodeHelper.decode("");
    /** 直接缓存标识查询key */
    public static final String directQueryKey = BarcodeHelper.decode("");

    /** 默认缓存超时时间 3天 */
    public static final int cacheExpireMillis = 3 * 24 * 60 * 60 * 1000;
    private static String defaultPrefix = BarcodeHelper.decode("");
    private ResourceCache() {
        // Resolved once at construction; if CacheManager gives no resource path, cacheDir stays
        // empty and cleanExpired schedules nothing.
        cacheDir = CacheManager.getFilePath(CacheType.RESOURCE);
    }

    public static ResourceCache getInstance() {
        // The JVM initialises InstanceHolder on its first use, so the single instance is created
        // on the first call without explicit locking.
        return InstanceHolder.instance;
    }

    private void refreshCacheDir() {
        this.cacheDir = CacheManager.getFilePath(CacheType.RESOURCE);
    }

    /**
     * 清理超时缓存
     */
    public final void cleanExpired() {
        try {
            // A null or empty cache directory skips scheduling, so no task is submitted against a
            // missing path.
            if (!TextUtils.isEmpty(cacheDir)) {
                // The deletion runs inside the task's execute, whenever BundleWrapper's shared
                // instance runs it. Failures and cancellations are ignored, and exceptions from
                // submitting are printed only in debug builds.
                BundleWrapper.InstanceHolder.instance.submit(new AbstractDownloadTask() {
                    @Override
                    public final void execute() {
                        FileUtils.cleanExpiredFiles(cacheDir);
                    }

                    @Override
                    public final void onFailure() {}

                    @Override
                    public final void onCancel() {}
                });
            }
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 缓存resource内容
     * @param resourceUrl 资源url，且包含控制问号
     * @param bytes 资源内容
     * @return 缓存异常原因
     */
    public final synchronized String cacheResource(String resourceUrl, byte[] bytes) {
        // Returned unchanged when bytes are null or empty, when writing fails, or when neither
        // branch reaches finishCache. Otherwise it carries finishCache's result or an exception
        // message.
        String errorMsg = BarcodeHelper.decode("");
        if (bytes != null && bytes.length > 0) {
            try {
                // The MD5 of the URL path is the shared naming stem: finishCache unzips into the
                // same stem and getCachedPath looks under it, so all three must compute it the
                // same way.
                String file = cacheDir + BarcodeHelper.decode("") + HashUtil.md5Lower(UrlUtils.getUrlPath(resourceUrl)) + BarcodeHelper.decode("");

                File tempFile = new File(file);
                if (!FileUtils.writeBytesToFile(bytes, tempFile)) {
                    // 创建缓存文件失败
                } else {
                    Uri uri = Uri.parse(resourceUrl);
                    // When the direct flag parameter has at least one value, the archive is
                    // unzipped without any digest check.
                    List<String> direct = uri.getQueryParameters(directQueryKey);
                    if (direct == null || direct.size() == 0) {
                        // 读取md5
                        List<String> md5list = uri.getQueryParameters(md5QueryKey);
                        // Without the direct flag, only the first md5 parameter counts; if it is
                        // missing or empty, nothing is unzipped.
                        if (md5list != null && md5list.size() > 0) {
                            String md5 = md5list.get(0);
                            if (!TextUtils.isEmpty(md5)) {
                                String md5File = FileDigest.digestFile(tempFile);
                                // The digest must match the parameter exactly, since equals is
                                // case-sensitive; a mismatch skips unzipping.
                                if (md5.equals(md5File)) {
                                    errorMsg = finishCache(resourceUrl, file, tempFile);
                                }
                            }
                        }
                    } else {
                        // 直接缓存
                        errorMsg = finishCache(resourceUrl, file, tempFile);
                    }
                }
                // 删除临时文件
                if (!TextUtils.isEmpty(errorMsg)) {
                    // Runs only when a step reported error text; on success finishCache has
                    // already deleted the archive itself.
                    FileUtils.deleteRecursively(tempFile);
                }
            } catch (Exception e) {
                if (ExpressAdConstants.DEBUG) {
                    e.printStackTrace();
                }
                // The exception message becomes the return value, which can be null for exceptions
                // created without a message.
                errorMsg = e.getMessage();
            }
        }
        return errorMsg;
    }

    /**
     * Unzips the written archive into cacheDir plus the MD5 stem, without the file suffix, and
     * deletes the archive only after an empty unzip result. An empty return therefore means both
     * steps succeeded; otherwise it holds the first error text.
     */
    private String finishCache(String resourceUrl, String file, File tempFile) {
        String errorMsg;
        // 解压
        String unzip = cacheDir + BarcodeHelper.decode("") + HashUtil.md5Lower(UrlUtils.getUrlPath(resourceUrl));
        errorMsg = FileUtils.unzipFile(file, unzip);

        if (TextUtils.isEmpty(errorMsg)) {
            // 解压成功，删除临时文件
            errorMsg = FileUtils.deleteRecursively(tempFile);
        }
        return errorMsg;
    }

    /**
     * 获取资源url对应缓存文件
     * @param resourceUrl 资源url，且包含控制问号
     * @return nullable 不为空代表缓存存在
     */
    public final String getCachedPath(String resourceUrl) {
        try {
            // The same MD5 stem cacheResource used, so a lookup finds only content cached from a
            // URL with the same path.
            String pathname = HashUtil.md5Lower(UrlUtils.getUrlPath(resourceUrl));
            String cacheFile = cacheDir + BarcodeHelper.decode("") + pathname;
            List<String> ids = Uri.parse(resourceUrl).getQueryParameters(idQueryKey);
            if (ids != null && ids.size() > 0) {
                String id = ids.get(0);
                if (!TextUtils.isEmpty(id)) {
                    // Only the first id value is used, and it appears twice in the path: once as a
                    // subdirectory and once as the file name.
                    String file = cacheFile + BarcodeHelper.decode("") + id + BarcodeHelper.decode("") + id + BarcodeHelper.decode("");
                    // The canonical-path check rejects ids whose segments, such as .., would
                    // resolve outside the cache directory. A missing or empty file counts as not
                    // cached.
                    if (isInsideDir(cacheFile, file) && FileUtils.isNonEmptyFile(file)) {
                        // 存在
                        String queryWithQuestion;
                        try {
                            // If the marker is absent, indexOf returns -1, so the substring starts
                            // at 0 and the whole URL is kept as the query text.
                            queryWithQuestion = resourceUrl.substring(resourceUrl.indexOf(BarcodeHelper.decode("")) + 1);
                        } catch (Exception e) {
                            queryWithQuestion = "";
                        }
                        String slice = !TextUtils.isEmpty(queryWithQuestion)
                                ? BarcodeHelper.decode("").concat(String.valueOf(queryWithQuestion))
                                : "";
                        // The result is a decoded prefix and the file path, followed by a
                        // separator and the query text when there is any.
                        file = new StringBuilder(BarcodeHelper.decode("")).append(file).append(slice).toString();
                        return file;
                    }
                }
            }
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
        }
        // Reached when there is no id, when the file is missing, empty or outside the directory,
        // or when any step throws.
        return null;
    }

    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // Appending the separator means neither the base directory itself nor a sibling matches:
        // with base /c/a, the path /c/ab fails because it does not start with /c/a/.
        return target.startsWith(base + File.separator);
    }

    public static final class InstanceHolder {
        public static ResourceCache instance = new ResourceCache();
        private InstanceHolder() {}
    }
}
