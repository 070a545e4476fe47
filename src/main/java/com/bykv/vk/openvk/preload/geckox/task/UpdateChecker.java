/*
 * Runs the remote update check for locally cached packages. It turns a map of access key to local
 * (channel, version) pairs into a JSON request, posts it, and parses the reply into update
 * packages per group. It drops packages whose channel path leaves its access-key directory or
 * whose version already exists on disk, and removes newer local versions when the server reports
 * an older one. The remaining packages are locked per channel directory, passed to the rest of the
 * chain, unlocked, and handed to the obsolete-file cleaner, while one StatisticsModel gathers
 * request details for StatisticsReporter.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.accounts.NetworkErrorException;
import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.preload.adapter.JsonConverter;
import com.bykv.vk.openvk.preload.adapter.reflect.TypeReference;
import com.bykv.vk.openvk.preload.adapter.stream.JsonTextReader;
import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.GeckoContext;
import com.bykv.vk.openvk.preload.geckox.callback.ResultCallback;
import com.bykv.vk.openvk.preload.geckox.core.ComponentPackageHelper;
import com.bykv.vk.openvk.preload.geckox.core.ObsoleteFileCleaner;
import com.bykv.vk.openvk.preload.geckox.holder.GeckoHolder;
import com.bykv.vk.openvk.preload.geckox.lock.ProcessLock;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.CheckRequestBodyModel;
import com.bykv.vk.openvk.preload.geckox.model.Common;
import com.bykv.vk.openvk.preload.geckox.model.ComponentModel;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.net.Response;
import com.bykv.vk.openvk.preload.geckox.statistic.StatisticsReporter;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticsModel;
import com.bykv.vk.openvk.preload.geckox.utils.BackgroundExecutor;
import com.bykv.vk.openvk.preload.geckox.utils.ChannelUtils2;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.StorageUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 检查更新节点，检查是否需要更新
 */
public class UpdateChecker extends ChainNode {
    /**
     * Optional extra parameters; when non-null they go into the request's custom section and into
     * the statistics.
     */
    private Map<String, Map<String, Object>> customParams;
    /**
     * Target channels keyed by group name; only groups with a non-empty list get targetChannels in
     * the request.
     */
    private Map<String, List<CheckRequestBodyModel.TargetChannel>> channelTargets;
    private GeckoContext config;
    /**
     * Callback handed to ComponentPackageHelper together with the response's universal strategies.
     */
    private ResultCallback packageStorage;
    /**
     * A single instance per node, filled in by buildCheckBody and requestPackages, so each check
     * overwrites the previous values.
     */
    private StatisticsModel statistics = new StatisticsModel();
    /**
     * Written into every group of the request body, whichever group name the entry is keyed by.
     */
    private String groupName;

    /**
     * Releases each lock taken by prepareLocalPackages; a failing unlock is logged and the loop
     * continues, so the remaining locks are still released. A null list, as when preparation threw
     * before returning, is ignored.
     */
    private static void runTasks(List<Pair<String, ProcessLock>> tasks) {
        if (tasks == null) {
            return;
        }
        for (Pair<String, ProcessLock> task : tasks) {
            try {
                task.second.unlock();
            } catch (Exception e) {
                GeckoLogger.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * Ensures each package's channel directory exists and takes a process lock inside it, then
     * rewrites the given list in place so it holds only the packages that got a lock. Returns
     * (channel, lock) pairs for runTasks to release.
     */
    private List<Pair<String, ProcessLock>> prepareLocalPackages(List<UpdatePackage> packages) {
        // An empty input returns an immutable empty list and leaves the caller's list untouched.
        if (packages.isEmpty()) {
            return Collections.emptyList();
        }
        List<Pair<String, ProcessLock>> locked = new ArrayList<>();
        List<UpdatePackage> channels = new ArrayList<>();
        for (UpdatePackage pkg : packages) {
            try {
                File root = new File(config.rootDir, pkg.getAccessKey());
                File dir = new File(root, pkg.getChannel());
                // A plain file at the channel path is deleted so the directory can be created in
                // its place.
                if (dir.isFile()) {
                    FileUtils.delete(dir);
                }
                // mkdirs also returns false when the directory already exists, hence the
                // isDirectory check; a real failure throws and the catch below drops only this
                // package.
                if (!dir.mkdirs() && !dir.isDirectory()) {
                    GeckoLogger.debug(StringDecoder.decode(""),
                            StringDecoder.decode(""), dir.getAbsolutePath());
                    throw new RuntimeException(
                            StringDecoder.decode("") + dir.getAbsolutePath());
                }
                ProcessLock lock = ProcessLock.acquire(
                        dir.getAbsolutePath() + File.separator +
                                StringDecoder.decode(""));
                // A null lock means the lock was not obtained, and the package is left out of the
                // rebuilt list.
                if (lock != null) {
                    locked.add(new Pair<>(pkg.getChannel(), lock));
                    channels.add(pkg);
                } else {
                    ResultCallback checkCallback = packageStorage;
                    String channel = pkg.getChannel();
                }
            } catch (Exception e) {
                GeckoLogger.error(StringDecoder.decode(""),
                        StringDecoder.decode(""), e);
                String channel = pkg.getChannel();
                ResultCallback checkCallback = packageStorage;
            }
        }
        // Replacing the contents in place is how the caller's list shrinks to the locked packages.
        packages.clear();
        packages.addAll(channels);
        return locked;
    }

    @Override
    public final Object run(Chain chain, Object result)
            throws Throwable {
        // Expects a map from access key to (channel, local version) pairs; the next node receives
        // a List of UpdatePackage.
        return processUpdates((Chain<List<UpdatePackage>>) chain,
                (Map<String, List<Pair<String, Long>>>) result);
    }

    @Override
    public final void setup(Object... args) {
        // Arguments must arrive in this order: context, custom parameters, target channels per
        // group, result callback, group name.
        super.setup(args);
        this.config = (GeckoContext) args[0];
        this.customParams = (Map<String, Map<String, Object>>) args[1];
        this.channelTargets = (Map<String, List<CheckRequestBodyModel.TargetChannel>>) args[2];
        this.packageStorage = (ResultCallback) args[3];
        this.groupName = ((String) args[4]);
    }

    /**
     * Builds the JSON request: common app and device fields, a local section mapping each access
     * key to its channels and versions, a deployments section with one group per configured group
     * name, and optional custom parameters. Any throwable during conversion returns an empty
     * string, which is then posted as the body.
     */
    private String buildCheckBody(Map<String, List<Pair<String, Long>>> locals) {
        CheckRequestBodyModel body = new CheckRequestBodyModel();
        body.setCommon(
                new Common(config.appId, config.appName, config.appVersion,
                        StorageUtils.getDeviceId(config.context),
                        ChannelUtils2.getChannel(config.context),
                        config.osVersion, config.deviceModel));
        Map<String, Map<String, CheckRequestBodyModel.LocalChannel>> localMap =
                new HashMap<>();
        for (Map.Entry<String, List<Pair<String, Long>>> entry : locals.entrySet()) {
            Map<String, CheckRequestBodyModel.LocalChannel> channels =
                    new HashMap<>();
            for (Pair<String, Long> pair : entry.getValue()) {
                CheckRequestBodyModel.LocalChannel channel =
                        new CheckRequestBodyModel.LocalChannel();
                // Within one key the map is keyed by channel, so a duplicated channel keeps only
                // its last version.
                channel.localVersion = pair.second;
                channels.put(pair.first, channel);
            }
            localMap.put(entry.getKey(), channels);
        }
        try {
            JsonConverter converter = GeckoHolder.instance().converter;
            statistics.localPayload = converter.toJson(localMap);
            body.setLocal(localMap);
            Map<String, CheckRequestBodyModel.Group> deployments = new HashMap<>();
            // One group per name in config.groupNames, even when no local channel exists for it.
            for (String perGroup : config.groupNames) {
                CheckRequestBodyModel.Group group = new CheckRequestBodyModel.Group();
                group.groupName = groupName;
                if (!(channelTargets == null || channelTargets.isEmpty())) {
                    List<CheckRequestBodyModel.TargetChannel> targets =
                            channelTargets.get(perGroup);
                    if (!(targets == null || targets.isEmpty())) {
                        group.targetChannels =
                                new ArrayList<>();
                        group.targetChannels.addAll(targets);
                    }
                }
                deployments.put(perGroup, group);
            }
            statistics.deploymentsPayload =
                    converter.toJson(deployments);
            body.setDeployments(deployments);
            if (customParams != null) {
                statistics.customPayload = converter.toJson(customParams);
                body.setCustom(customParams);
            }
            return converter.toJson(body);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Order matters: request, statistics report, filtering, locking, running the chain, unlocking,
     * then cleanup.
     */
    private Object processUpdates(Chain<List<UpdatePackage>> chain,
                                  Map<String, List<Pair<String, Long>>> locals)
            throws Throwable {
        GeckoLogger.debug(StringDecoder.decode(""),
                StringDecoder.decode(""), locals);
        Map<String, List<UpdatePackage>> groupUpdateMap = requestPackages(locals);
        // Reached only when requestPackages returned normally; on its own error paths it reports
        // before throwing.
        StatisticsReporter.report(config, statistics);
        for (Map.Entry<String, List<UpdatePackage>> entry : groupUpdateMap.entrySet()) {
            Iterator<UpdatePackage> it = entry.getValue().iterator();
            while (it.hasNext()) {
                UpdatePackage update = it.next();
                // Packages whose channel resolves outside the access-key directory are removed
                // before any file work is done for them.
                if (!isChannelInAccessDir(update)) {
                    it.remove();
                    continue;
                }
                long localVersion = update.getLocalVersion();
                long remoteVersion = update.getVersion();
                // Only a server version lower than the local one needs the cleanup below. Example:
                // local 5, remote 3, subdirectories 3, 4, 5 and tmp; tmp fails parsing and is
                // skipped, 4 and 5 are renamed and deleted, and the match on 3 removes the package
                // because that version is already on disk.
                if (remoteVersion >= localVersion) {
                    continue;
                }
                GeckoLogger.debug(StringDecoder.decode(""),
                        update.getChannel(), StringDecoder.decode(""),
                        localVersion, StringDecoder.decode(""),
                        remoteVersion);
                File[] versions = new File(config.rootDir,
                        update.getAccessKey() + File.separator + update.getChannel()).listFiles(
                        new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                // Plain files and directories whose names end with the suffix are
                                // not treated as versions.
                                return pathname.isDirectory() && !pathname.getName()
                                        .endsWith(StringDecoder.decode(""));
                            }
                        });
                if (versions != null && versions.length != 0) {
                    for (final File version : versions) {
                        long versionCode;
                        try {
                            versionCode = Long.parseLong(version.getName());
                        } catch (Exception e) {
                            continue;
                        }
                        if (versionCode > remoteVersion) {
                            final File backup = new File(version.getParent(),
                                    version.getName() + StringDecoder.decode(""));
                            // The directory is renamed with a suffix, and the recursive delete of
                            // the renamed path then runs on BackgroundExecutor, off the calling
                            // thread.
                            version.renameTo(backup);
                            BackgroundExecutor.instance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtils.delete(backup);
                                }
                            });
                        } else if (versionCode == remoteVersion) {
                            it.remove();
                        }
                    }
                }
            }
        }
        // Flattens all groups into one list; prepareLocalPackages mutates it before it goes to the
        // chain and to the cleaner.
        List<UpdatePackage> updates = new ArrayList<>();
        for (Map.Entry<String, List<UpdatePackage>> entry : groupUpdateMap.entrySet()) {
            updates.addAll(entry.getValue());
        }
        Object result = null;
        List<Pair<String, ProcessLock>> tasks = null;
        // Errors from locking or from the rest of the chain are logged and swallowed, so the node
        // then returns null; the finally block releases whatever locks were taken.
        try {
            tasks = prepareLocalPackages(updates);
            result = chain.run(updates);
        } catch (Throwable t) {
            GeckoLogger.error(StringDecoder.decode(""),
                    StringDecoder.decode(""), t);
        } finally {
            runTasks(tasks);
            GeckoLogger.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        // Runs after the locks are released, including when the chain failed.
        deleteChannelFiles(updates);
        return result;
    }

    /**
     * Both paths are canonicalised and the channel must lie strictly below the key directory. A
     * channel of "../other" resolves beside it and is rejected; an empty channel resolves to the
     * key directory itself, which lacks the trailing separator, and is rejected too. An
     * IOException also counts as outside.
     */
    private boolean isChannelInAccessDir(UpdatePackage update) {
        try {
            File base = new File(config.rootDir, update.getAccessKey()).getCanonicalFile();
            File dir = new File(base, update.getChannel()).getCanonicalFile();
            return dir.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Passes each remaining package's channel directory path to ObsoleteFileCleaner.deleteAsync.
     */
    private void deleteChannelFiles(List<UpdatePackage> updates) {
        if (updates.isEmpty()) {
            return;
        }
        for (UpdatePackage update : updates) {
            File root = new File(config.rootDir, update.getAccessKey());
            File channel = new File(root, update.getChannel());
            ObsoleteFileCleaner.deleteAsync(channel.getAbsolutePath());
        }
    }

    /**
     * Posts the body and turns the reply into a map from group name to update packages. Failures
     * use three exception types: RequestException for transport errors and non-200 codes,
     * ResponseParseException for a body the converter cannot read, and ResponseException for an
     * error status or missing data.
     */
    private Map<String, List<UpdatePackage>> requestPackages(
            Map<String, List<Pair<String, Long>>> locals) throws Exception {
        String body = buildCheckBody(locals);
        String url = StringDecoder.decode("") + config.baseUrl +
                StringDecoder.decode("");
        String response;
        com.bykv.vk.openvk.preload.geckox.model.Response<ComponentModel> resp;
        try {
            statistics.channel = ChannelUtils2.getChannel(config.context);
            Response res = config.network.doPost(url, body);
            statistics.statusCode = res.code;
            statistics.message = res.msg;
            Map<String, String> headers = res.headers;
            // The log id is the first non-empty value among three headers, otherwise empty.
            if (headers == null || headers.isEmpty()) {
                statistics.logId = "";
            } else {
                String logId = headers.get(StringDecoder.decode(""));
                if (TextUtils.isEmpty(logId)) {
                    logId = headers.get(StringDecoder.decode(""));
                    if (TextUtils.isEmpty(logId)) {
                        logId = headers.get(StringDecoder.decode(""));
                        if (TextUtils.isEmpty(logId)) {
                            logId = "";
                        }
                    }
                }
                statistics.logId = logId;
            }
            // This throw is caught just below, so callers see a RequestException wrapping
            // NetworkErrorException.
            if (res.code != 200) {
                throw new NetworkErrorException(
                        StringDecoder.decode("") + res.code +
                                StringDecoder.decode("") + url);
            }
            response = res.body;
            GeckoLogger.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""), response);
        } catch (Exception e) {
            // Reported before rethrowing because processUpdates skips its own report when this
            // method throws.
            StatisticsReporter.report(config, statistics);
            throw new RequestException(
                    StringDecoder.decode("") + url +
                            StringDecoder.decode("") +
                            e.getMessage(), e);
        }
        try {
            Type type = new TypeReference<com.bykv.vk.openvk.preload.geckox.model.Response<ComponentModel>>() {
            }.type;
            JsonConverter converter = GeckoHolder.instance().converter;
            Object parsed;
            if (response == null) {
                parsed = null;
            } else {
                StringReader reader = new StringReader(response);
                JsonTextReader jsonReader = new JsonTextReader(reader);
                // Reader strictness follows the converter's lenient setting.
                jsonReader.lenient = converter.lenient;
                parsed = converter.fromJson(jsonReader, type);
                JsonConverter.checkConsumed(parsed, jsonReader);
            }
            resp = (com.bykv.vk.openvk.preload.geckox.model.Response<ComponentModel>) parsed;
        } catch (Throwable e) {
            statistics.message = StringDecoder.decode("") + e.getMessage();
            StatisticsReporter.report(config, statistics);
            throw new ResponseParseException(
                    StringDecoder.decode("") +
                            response + StringDecoder.decode("") +
                            e.getMessage(), e);
        }
        // Status 0 carries data, 2000 means there is nothing to update, and any other value is an
        // error.
        switch (resp.status) {
            case 0:
                if (resp.data == null) {
                    String msg = StringDecoder.decode("");
                    statistics.message = msg;
                    StatisticsReporter.report(config, statistics);
                    throw new ResponseException(msg);
                }
                // Universal strategies are processed even when the reply lists no package updates.
                ComponentPackageHelper.processPackages(config.context,
                        resp.data.getUniversalStrategies(),
                        config.rootDir, packageStorage);
                Map<String, List<UpdatePackage>> map = resp.data.getPackages();
                if (map == null || map.isEmpty()) {
                    ComponentPackageHelper.reportStatistics(config);
                    return new HashMap<>();
                }
                // Only groups listed in config.groupNames get their access key and local version
                // filled in; a channel missing from the local list gets version 0.
                for (String accessKey : config.groupNames) {
                    List<UpdatePackage> updates = map.get(accessKey);
                    if (updates == null || updates.isEmpty()) {
                        continue;
                    }
                    for (UpdatePackage update : updates) {
                        update.setAccessKey(accessKey);
                        update.setLocalVersion(findLocalVersion(locals.get(accessKey),
                                update.getChannel()));
                    }
                }
                return map;
            case 2000:
                ComponentPackageHelper.reportStatistics(config);
                return new HashMap<>();
            default:
                String msg = StringDecoder.decode("") + resp.status;
                statistics.message = msg;
                StatisticsReporter.report(config, statistics);
                throw new ResponseException(msg);
        }
    }

    /**
     * Linear search by channel name: the first match wins, and a channel that is not found yields
     * 0.
     */
    private static long findLocalVersion(List<Pair<String, Long>> locals, String target) {
        for (Pair<String, Long> pair : locals) {
            if (pair.first.equals(target)) {
                return pair.second;
            }
        }
        return 0L;
    }

    public static final class RequestException extends RuntimeException {
        public RequestException(String s, Throwable throwable) {
            super(s, throwable);
        }
    }

    public static final class ResponseParseException extends RuntimeException {
        public ResponseParseException(String s, Throwable throwable) {
            super(s, throwable);
        }
    }

    public static final class ResponseException extends RuntimeException {
        public ResponseException(String s) {
            super(s);
        }
    }
}
