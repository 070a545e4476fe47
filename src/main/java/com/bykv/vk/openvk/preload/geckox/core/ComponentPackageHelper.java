/*
 * Renames chosen version or channel directories of local packages out of the way, following a
 * per-channel rule. It then deletes the renamed paths on a background executor and writes one
 * outcome row per path to StatisticsDbHelper. reportStatistics later drains those rows, posts them
 * as JSON to the context's host, and checks both the HTTP status and a code field in the reply.
 * The two methods share state only through the statistics database. Rows must be inserted by
 * processPackages before a report can carry them.
 */
package com.bykv.vk.openvk.preload.geckox.core;

import app.datamatrix.BarcodeHelper;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.SystemClock;

import com.bykv.vk.openvk.preload.geckox.GeckoContext;
import com.bykv.vk.openvk.preload.geckox.callback.ResultCallback;
import com.bykv.vk.openvk.preload.geckox.json.JsonHolder;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.Common;
import com.bykv.vk.openvk.preload.geckox.model.ComponentModel;
import com.bykv.vk.openvk.preload.geckox.net.Response;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;
import com.bykv.vk.openvk.preload.geckox.utils.BackgroundExecutor;
import com.bykv.vk.openvk.preload.geckox.utils.ChannelUtils2;
import com.bykv.vk.openvk.preload.geckox.utils.FileStats;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.StorageUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ComponentPackageHelper {

    /**
     * Returns at once on a null or empty map. Only access keys with an existing directory under
     * packageRootDir are examined. Entries with null or empty fileVersions are skipped. The
     * renames run on the caller's thread, and only the deletions and statistics writes are moved
     * to the background.
     */
    public static void processPackages(final Context context, Map<String, ComponentModel.ComponentFiles> packagesInAssets, File packageRootDir, ResultCallback resultCallback) {
        if (packagesInAssets == null || packagesInAssets.isEmpty()) {
            return;
        }
        List<FileEntry> fileEntries;
        try {
            // Collects every renamed path. If anything in the scan throws, the catch below
            // discards the whole list and nothing is scheduled for deletion.
            List<FileEntry> fileEntries2 = new ArrayList<>();
            for (Map.Entry<String, ComponentModel.ComponentFiles> entry : packagesInAssets.entrySet()) {
                String accessKey = entry.getKey();
                File accessKeyDir = new File(packageRootDir, accessKey);
                if (accessKeyDir.isDirectory()) {
                    ComponentModel.ComponentFiles componentFiles = entry.getValue();
                    if (componentFiles != null) {
                        List<ComponentModel.FileVersion> fileVersions = componentFiles.fileVersions;
                        if (fileVersions != null && !fileVersions.isEmpty()) {

                            List<ComponentModel.FileVersion> fileVersions1 = componentFiles.fileVersions;
                            // Only the first FileVersion for a given channel name is acted on.
                            // Later entries with the same name are ignored.
                            HashSet<String> channelRepeat = new HashSet<>();
                            for (ComponentModel.FileVersion channelVersion : fileVersions1) {
                                String channel = channelVersion.name;
                                if (!channelRepeat.contains(channel)) {
                                    channelRepeat.add(channel);
                                    int type = channelVersion.type;
                                    List<Long> versions = channelVersion.timestamps;
                                    File channelDir = new File(accessKeyDir, channel);
                                    // type selects the rule. Any value other than 1, 2 or 3 leaves
                                    // the channel untouched.
                                    switch (type) {
                                        // Rule 1 renames each version on disk that appears in
                                        // timestamps. For example, timestamps [5, 7] with versions
                                        // 5 and 6 on disk renames only 5.
                                        case 1:
                                            if (versions != null) {
                                                // listVersions gives the versions found inside the
                                                // channel directory. A null or empty result means
                                                // there is nothing to rename.
                                                List<Long> exists = FileStats.listVersions(channelDir);
                                                if (exists != null && !exists.isEmpty()) {
                                                    for (Long version : exists) {
                                                        if (versions.contains(version)) {
                                                            File bakVersionDir = new File(channelDir, version + BarcodeHelper.decode(""));
                                                            // Each version directory is renamed to its version
                                                            // plus a decoded suffix before deletion. The
                                                            // recorded entry points at the new name.
                                                            new File(channelDir, String.valueOf(version)).renameTo(bakVersionDir);
                                                            fileEntries2.add(new FileEntry(accessKey, channel, type, version, bakVersionDir));
                                                        }
                                                    }
                                                }
                                            }
                                            break;

                                        // Rule 2 looks only at the first timestamp and renames
                                        // every version on disk below it. For example, timestamps
                                        // [10, 3] with 8, 10 and 12 on disk renames only 8. An
                                        // empty timestamps list makes get(0) throw, which drops
                                        // all entries.
                                        case 2:
                                            if (versions != null) {
                                                List<Long> exists = FileStats.listVersions(channelDir);
                                                if (exists != null && !exists.isEmpty()) {
                                                    for (Long version : exists) {
                                                        if (versions.get(0) > version) {
                                                            File bakVersionDir = new File(channelDir, version + BarcodeHelper.decode(""));
                                                            new File(channelDir, String.valueOf(version)).renameTo(bakVersionDir);
                                                            fileEntries2.add(new FileEntry(accessKey, channel, type, version, bakVersionDir));
                                                        }
                                                    }
                                                }
                                            }
                                            break;

                                        // Rule 3 renames the whole channel directory and ignores
                                        // timestamps. Its entry carries id 0 because no single
                                        // version applies.
                                        case 3:
                                            File originalChannelDir = new File(accessKeyDir, channel);
                                            File bakChannelDir = new File(accessKeyDir, channel + BarcodeHelper.decode(""));
                                            originalChannelDir.renameTo(bakChannelDir);
                                            fileEntries2.add(new FileEntry(accessKey, channel, type, 0, bakChannelDir));
                                            break;
                                    }

                                }
                            }
                        }
                    }
                }
            }
            fileEntries = fileEntries2;
        } catch (Exception e) {
            e.printStackTrace();
            fileEntries = null;
        }
        if (fileEntries == null) {
            return;
        }
        // A final copy of the list is needed so the anonymous Runnable can capture it.
        final List<FileEntry> entries = fileEntries;
        // delete the renamed entries in the background and record each result
        BackgroundExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (entries != null && !entries.isEmpty()) {
                        for (FileEntry item : entries) {
                            File file = item.file;
                            // The measured duration covers only the FileUtils.delete call for this
                            // entry.
                            long begin = SystemClock.uptimeMillis();
                            boolean success = FileUtils.delete(file);
                            long end = SystemClock.uptimeMillis();
                            // A success is stored with statsType 200, errCode 0 and no message. A
                            // failure is stored with 201, errCode 601 and a decoded message.
                            if (success) {
                                StatisticsDbHelper.getInstance(context).insertRecord(item.accessKey, item.channel, item.type, 200, item.id, 0, null, end - begin);
                            } else {
                                StatisticsDbHelper.getInstance(context).insertRecord(item.accessKey, item.channel, item.type, 201, item.id, 601, BarcodeHelper.decode(""), end - begin);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A throwable here stops the loop, so later entries are neither deleted nor
                    // recorded. Rows already inserted stay.
                    GeckoLogger.error(BarcodeHelper.decode(""), "", e);
                }
            }
        });
    }

    /**
     * One renamed path plus the keys stored with its deletion result. id is the version number, or
     * 0 for a whole-channel rename.
     */
    public static final class FileEntry {
        public String accessKey;
        public String channel;
        public int type;
        public long id;
        public File file;

        public FileEntry(String accessKey, String channel, int type, long id, File file) {
            this.accessKey = accessKey;
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.file = file;
        }
    }

    /**
     * Runs on the caller's thread and blocks on the POST. It does nothing when statistics are
     * disabled in the context.
     */
    public static void reportStatistics(GeckoContext geckoContext) {
        if (!geckoContext.statisticsEnabled) {
            return;
        }
        Common common = new Common(geckoContext.appId, geckoContext.appVersion, geckoContext.deviceId, StorageUtils.getInfo(geckoContext.context), ChannelUtils2.getChannel(geckoContext.context), geckoContext.region, geckoContext.uid);

        StatisticModel statisticModel = new StatisticModel();
        statisticModel.common = common;
        // takeStatistics also empties the table. The rows sent here are no longer stored, whether
        // or not the post succeeds.
        statisticModel.packages.addAll(StatisticsDbHelper.getInstance(geckoContext.context).takeStatistics());

        // With no pending rows, no request is made.
        if (statisticModel.packages.isEmpty()) {
            return;
        }

        // The URL is a decoded prefix, then the configured host, then a decoded path.
        String url = BarcodeHelper.decode("") + geckoContext.host + BarcodeHelper.decode("");

        try {
            String json = JsonHolder.getInstance().serializer.serialize(statisticModel);
            Response res = geckoContext.netStack.doPost(url, json);
            // A non-200 status and a non-zero code field are both thrown and caught below. The
            // caught error only prints a stack trace, so the caller never learns the outcome.
            if (res.code != HttpURLConnection.HTTP_OK) {
                throw new NetworkErrorException(BarcodeHelper.decode("") + res.code + BarcodeHelper.decode("") + url);
            }
            JSONObject jsonObject = new JSONObject(res.body);
            int code = jsonObject.getInt(BarcodeHelper.decode(""));
            if (code != 0) {
                throw new RuntimeException(BarcodeHelper.decode(""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
