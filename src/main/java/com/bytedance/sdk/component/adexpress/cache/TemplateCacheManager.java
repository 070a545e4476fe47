/*
 * Singleton that keeps the on-disk template cache in step with the remote template config.
 * Construction schedules a background load of the stored config, a readiness check and a first
 * update pass. updateCache compares the remote config with the stored one, then downloads either a
 * zipped style package or the individual changed items into the cache directory. It commits the
 * remote config only when the new files verify. While an update runs, further calls return early,
 * and forced ones are counted so that cleanupStaleCache can trigger another pass.
 */
package com.bytedance.sdk.component.adexpress.cache;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.util.Pair;

import com.anythink.basead.click.SXt7_2;
import com.bytedance.sdk.component.adexpress.template.host.AdCacheHost;
import com.bytedance.sdk.component.adexpress.model.ExpressTemplate;
import com.bytedance.sdk.component.adexpress.render2.WebViewPool;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.f.cache.ResumableDownloadCache;
import com.bytedance.sdk.component.utils.FileNameUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class TemplateCacheManager {
    private static volatile TemplateCacheManager instance;
    /**
     * Starts true so that updateCache does nothing until initAsync has loaded the stored config.
     */
    private AtomicBoolean disabled = new AtomicBoolean(true);
    private AtomicBoolean updating = new AtomicBoolean(false);
    private boolean ready = false;
    private AtomicBoolean forceRefresh = new AtomicBoolean(false);
    /**
     * Counts forced update requests that arrived while a pass was running. cleanupStaleCache reads
     * this count and resets it.
     */
    private AtomicInteger pendingRequests = new AtomicInteger(0);
    /**
     * Time of the last pass that finished or found no newer version, and zero before the first.
     */
    private AtomicLong lastUpdateTime = new AtomicLong();
    /**
     * Resolved lazily by getCacheDir and shared by all cache file lookups.
     */
    private static File cacheDir;


    private TemplateCacheManager(){
        initAsync();
    }

    public static File getCacheDir() {
        // Builds the directory two levels below CacheRoot's root and creates it. If that throws,
        // the field stays null and the next call tries again.
        if (cacheDir == null) {
            try {
                File rootDir = CacheRoot.getRootDir();
                File parentDir = new File(rootDir, StringDecoder.decode(""));
                File dir = new File(parentDir, StringDecoder.decode(""));
                dir.mkdirs();
                cacheDir = dir;
            }catch (Throwable e){
                Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
        return cacheDir;
    }

    /**
     * Recomputes ready from the stored config: it is true when every style extra file exists or
     * every item file matches its checksum. A valid config that fails both checks is removed from
     * the store. With no valid config, the flag keeps its previous value.
     */
    private void updateReadyState() {
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ExpressTemplate config = TemplateConfigStore.getConfig();
        if (config != null && config.isValid()) {
            // A non-null style with no extras passes isPairsValid on its own, so such a config
            // counts as ready without any item files.
            boolean isReady = isPairsValid(config.getStyle()) || isEntriesValid(config.getItems());
            if (!isReady) {
                TemplateConfigStore.clearConfig();
            }
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + isReady);
            this.ready = isReady;
        } else {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    private void cleanupStaleCache() {
        // getAndSet(0) drops the count either way, so several skipped requests cause at most one
        // refresh. For example, three skipped requests with the last update 11 minutes ago give
        // one refresh and a count of 0.
        int count = this.pendingRequests.getAndSet(0);
        if (count > 0) {
            long now = System.currentTimeMillis();
            if (now - this.lastUpdateTime.get() > 600000L) {  // 10 minutes
                refreshCache();
            }
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    public void requestRefresh() {
        // Marks the cache not ready and clears updating, so the next updateCache call proceeds
        // even while an earlier pass is still running.
        this.forceRefresh.set(true);
        this.ready = false;
        this.updating.set(false);
    }

    public static TemplateCacheManager getInstance() {
        // Double-checked locking on the volatile field. The first caller creates the instance,
        // which starts initAsync.
        if (instance == null) {
            synchronized (TemplateCacheManager.class) {
                if (instance == null) {
                    instance = new TemplateCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes each entry's cached file, named by the MD5 of its label, and a companion file whose
     * path is built from that file's path. Delete failures are ignored, and a null or empty list
     * does nothing.
     */
    private void deleteEntries(List<ExpressTemplate.ExpressItem> entries) {
        if (entries != null && !entries.isEmpty()) {
            for (ExpressTemplate.ExpressItem entry : entries) {
                String fileName = FileNameUtils.md5(entry.getLabel());
                File cacheFile = new File(getCacheDir(), fileName);
                File tmpFile = new File(SXt7_2.A("", new StringBuilder().append(cacheFile)));

                if (cacheFile.exists()) {
                    try {
                        cacheFile.delete();
                    } catch (Throwable ignored) {
                    }
                }
                if (tmpFile.exists()) {
                    try {
                        tmpFile.delete();
                    } catch (Throwable ignored) {
                    }
                }

            }
        }
    }

    public void reload() {
        // Reruns the whole start-up sequence on the pool, reloading the stored config before
        // another update pass.
        initAsync();
    }

    /**
     * Performs the same per-entry deletion as deleteEntries. updateCache uses it for items the new
     * config no longer lists.
     */
    private void removeEntries(List<ExpressTemplate.ExpressItem> entries) {
        if (entries != null && !entries.isEmpty()) {
            for (ExpressTemplate.ExpressItem entry : entries) {
                String fileName = FileNameUtils.md5(entry.getLabel());
                File cacheFile = new File(getCacheDir(), fileName);
                File tmpFile = new File(SXt7_2.A("", new StringBuilder().append(cacheFile)));

                if (cacheFile.exists()) {
                    try {
                        cacheFile.delete();
                    } catch (Throwable ignored) {
                    }
                }
                if (tmpFile.exists()) {
                    try {
                        tmpFile.delete();
                    } catch (Throwable ignored) {
                    }
                }

            }
        }
    }

    /**
     * True only for a non-empty list in which every entry's file exists, is a regular file and has
     * an MD5 equal to the entry's value. The first failure returns false. Unlike isPairsValid, an
     * empty or null list gives false.
     */
    private boolean isEntriesValid(List<ExpressTemplate.ExpressItem> entries) {
        if (entries != null && entries.size() > 0) {

            for (ExpressTemplate.ExpressItem entry : entries) {
                String fileName = FileNameUtils.md5(entry.getLabel());
                File cacheFile = new File(getCacheDir(), fileName);
                String md5 = FileNameUtils.fileMd5(cacheFile);

                if (!cacheFile.exists() || !cacheFile.isFile()
                        || entry.getValue() == null || !entry.getValue().equals(md5)) {
                    return false;
                }

            }
            return true;
        }
        return false;
    }

    /**
     * A null style gives false. Otherwise the first element of every extra pair must name an
     * existing regular file in the cache directory, and a style with no extras gives true.
     */
    private boolean isPairsValid(ExpressTemplate.Style style) {
        if (style == null) {
            return false;
        }


        List<Pair<String, String>> extras = style.getExtras();
        if (extras != null && extras.size() > 0) {
            for (Pair<String, String> pair : extras) {
                File cacheFile = new File(getCacheDir(), pair.first);
                if (!cacheFile.exists() || !cacheFile.isFile()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setForceRefresh(boolean force) {
        this.forceRefresh.set(force);
    }

    /**
     * Performs network downloads synchronously on the calling thread.
     */
    public void updateCache(boolean isForce) {
        if (this.disabled.get()) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        try {
            // A pass that is already running wins. Only forced requests are counted for a later
            // retry.
            if (this.updating.get()) {
                if (isForce) {
                    this.pendingRequests.getAndIncrement();
                }
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + isForce);
                return;
            }

            this.updating.set(true);


            ExpressTemplate remote = AdCacheHost.getInstance().getConfigProvider().getTemplateConfig();
            ExpressTemplate local = TemplateConfigStore.getConfig();

            // A missing or invalid remote config reports code 109 to the host listener and leaves
            // the current cache unchanged.
            if (remote == null || !remote.isValid()) {
                this.updating.set(false);
                reportError(109);
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            // If the remote version is not newer, nothing is downloaded, but lastUpdateTime still
            // advances.
            boolean isNew = TemplateConfigStore.isNewerVersion(remote.getDesc());
            if (!isNew) {
                this.updating.set(false);
                this.lastUpdateTime.set(System.currentTimeMillis());
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            // Pooled WebViews are cleared on the provider handler's thread as soon as a newer
            // version is seen, before any download.
            if (isNew && AdCacheHost.getInstance().getConfigProvider() != null) {
                AdCacheHost.getInstance().getConfigProvider().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewPool.getInstance().clearPool();
                    }
                });
            }

            // The style's title colour field is passed as the package URL. When it is present, the
            // whole package is tried first, and item diffing is the fallback.
            boolean stylePkg = remote.getStyle() != null && !TextUtils.isEmpty(remote.getStyle().getTitleColor());
            boolean diffSuccess = false;

            if (stylePkg) {
                diffSuccess = downloadAndExtract(remote.getStyle().getTitleColor());
            }

            // toRemove stays null when the package path succeeds, and removeEntries ignores null,
            // so old item files are kept in that case.
            List<ExpressTemplate.ExpressItem> toRemove = null;
            if (!diffSuccess) {
                toRemove = diffEntries(remote, local);
                diffSuccess = (toRemove != null);
            }

            // The remote config is stored and persisted only when the downloads succeeded and the
            // new files verify. Obsolete files are deleted after saving, so a failed pass leaves
            // the old config and files in place.
            if (diffSuccess && (isEntriesValid(remote.getItems()) || isPairsValid(remote.getStyle()))) {
                TemplateConfigStore.setConfig(remote);
                TemplateConfigStore.saveConfig();

                removeEntries(toRemove);
            }
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + remote.getDesc());
            // ready is recomputed from the stored config whether or not the new config was
            // committed.
            updateReadyState();
            this.updating.set(false);
            this.lastUpdateTime.set(System.currentTimeMillis());
            cleanupStaleCache();

        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
    }

    // Downloads the changed entries; returns the entries no longer needed, or null when a download fails.
    private List<ExpressTemplate.ExpressItem> diffEntries(ExpressTemplate remote, ExpressTemplate local) {
        ArrayList<ExpressTemplate.ExpressItem> obsolete = new ArrayList<>();
        ArrayList<ExpressTemplate.ExpressItem> toDownload = new ArrayList<>();
        ArrayList<ExpressTemplate.ExpressItem> downloaded = new ArrayList<>();

        // With no local items, every remote item is downloaded. With no remote items, every local
        // item becomes obsolete and nothing is downloaded.
        if (local == null || local.getItems().isEmpty()) {
            toDownload.addAll(remote.getItems());
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            if (remote.getItems().isEmpty()) {
                obsolete.addAll(local.getItems());
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {

                for (ExpressTemplate.ExpressItem item : remote.getItems()) {

                    // contains relies on ExpressItem equality. An item that is already present is
                    // downloaded again only when the stored item with the same label has a
                    // different value and the new value is not null.
                    if (!local.getItems().contains(item)) {
                        toDownload.add(item);
                    } else {
                        ExpressTemplate.ExpressItem localItem = TemplateConfigStore.findItemByKey(item.getLabel());
                        if (localItem != null && item.getValue() != null && !item.getValue().equals(localItem.getValue())) {
                            toDownload.add(item);
                        }
                    }
                }

                // Local items missing from the remote list are collected so updateCache can delete
                // their files after committing.
                for (ExpressTemplate.ExpressItem item : local.getItems()) {
                    if (!remote.getItems().contains(item)) {
                        {
                            obsolete.add(item);
                        }
                    }
                }
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        for (ExpressTemplate.ExpressItem item : toDownload) {
            String url = item.getLabel();
            String fileName = FileNameUtils.md5(url);
            File cacheFile = new File(getCacheDir(), fileName);
            File tmpFile = new File(SXt7_2.A("", new StringBuilder().append(cacheFile)));

            // The existing file and its companion are removed first, so each download starts from
            // nothing.
            if (cacheFile.exists()) {
                try {
                    cacheFile.delete();
                } catch (Throwable ignored) {
                }
            }
            if (tmpFile.exists()) {
                try {
                    tmpFile.delete();
                } catch (Throwable ignored) {
                }
            }

            ResumableDownloadCache cache = AdCacheHost.getInstance().getConfigProvider().createDownloader();
            cache.setUrl(url);

            // Files are written under the MD5 name that findVerifiedFile and isEntriesValid look
            // up.
            cache.initFiles(getCacheDir().getAbsolutePath(), fileName);

            NetResponse response = cache.downloadSync();
            // The item is recorded before its result is checked, so a failed download is cleaned
            // up together with the earlier ones. If the second of three downloads fails, the first
            // two files are deleted, the third is never fetched, and null makes updateCache skip
            // the commit.
            downloaded.add(item);
            if (response == null || !response.isSuccess()
                    || response.getFile() == null || !response.getFile().exists()) {
                this.updating.set(false);
                deleteEntries(downloaded);
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                return null;
            } else {
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        return obsolete;
    }

    // Downloads the template package and unzips it into the cache directory.
    private boolean downloadAndExtract(String url) {
        // The archive is downloaded into the cache directory under a name derived from the URL's
        // MD5.
        String fileName = FileNameUtils.md5(url);
        File targetFile = new File(getCacheDir().getAbsoluteFile(), SXt7_2.A("", Base64Encoder.encode(fileName)));
        ResumableDownloadCache cache = AdCacheHost.getInstance().getConfigProvider().createDownloader();
        cache.setUrl(url);

        cache.initFiles(targetFile.getParent(), targetFile.getName());

        NetResponse response = cache.downloadSync();
        if (response.isSuccess() && response.getFile() != null && response.getFile().exists()) {
            File zip = response.getFile();
            try {
                // Entries are unpacked directly into the cache directory, where isPairsValid looks
                // for the style extras. The archive is deleted only after a successful unzip. An
                // unzip error returns false, so updateCache falls back to per-item downloads.
                ZipUtils.unzip(zip.getAbsolutePath(), targetFile.getParent());
                if (zip.exists()) {
                    zip.delete();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private void reportError(int code) {
        // The code is passed to the host listener when one is set, and dropped otherwise.
        if (AdCacheHost.getInstance().getListener() != null) {
            AdCacheHost.getInstance().getListener().onError(code);
        }
    }

    /**
     * On the default pool, it loads the stored config, enables updates, computes readiness and
     * runs a first update pass, in that order, because updateCache returns early while disabled.
     * When a config provider exists and the network is connected, onInitComplete is then posted to
     * the provider's handler.
     */
    private void initAsync() {
        ThreadPools.executeDefault(new NamedTask(StringDecoder.decode("")) {
            @Override
            public void run() {
                TemplateConfigStore.loadConfig();
                disabled.set(false);

                updateReadyState();
                refreshCache();

                if (AdCacheHost.getInstance().getConfigProvider() != null
                        && NetworkUtils.isConnected(AdCacheHost.getInstance().getConfigProvider().getContext())) {
                    AdCacheHost.getInstance().getConfigProvider().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (AdCacheHost.getInstance().getConfigProvider() != null) {
                                AdCacheHost.getInstance().getConfigProvider().onInitComplete();
                            }
                        }
                    });
                }
            }
        });
    }

    public ExpressTemplate getConfig() {
        return TemplateConfigStore.getConfig();
    }

    public void refreshCache() {
        // A non-forced update: if a pass is already running, this request is dropped, not counted.
        updateCache(false);
    }
}
