/*
 * Entry point for requesting an ad for a scene and slot, and the registry of the resulting
 * records. requestAd first applies a request-count window with a cooldown. It then rejects a
 * missing activity, a missing config or a restricted channel, and finally serves a fresh cached ad
 * or starts a load through AdSourceManager. Outcomes after the cooldown check go through an
 * AdLoadCallback2, which writes AdRecord entries into adRecords. findRecord and clearRecords read
 * them back with the same activity and slot key, and cacheStore runs background tasks on the IO
 * dispatcher.
 */
package com.ralrobex.ultimate.core.ad.impl;

import static app.datamatrix.BarcodeHelper.decode;

import coroutine.CoroutineLauncher;
import coroutine.DispatcherHolder;
import coroutine.ScopeFactory;

import Flags.Checks;

import scope.AppScope;

import android.app.Activity;

import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.core.ad.impl.limit.request.RequestLimitParser;
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.utils.ChannelUtils;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import ads.core.AdHolder;

import records.SerialRecord;

import loader.AdSourceManager;

import storage.RequestEntity;

import text.TextBuilders;

public final class AdManager {
    public static final Companion LOCK = new Companion();
    /**
     * Keyed by the activity's string form, '_' and the slot, as AdLoadCallback2 and findRecord
     * build it; insertion order is kept.
     */
    public final LinkedHashMap<String, AdRecord> adRecords = new LinkedHashMap<>();
    /**
     * Taken from SingletonHolder, so all callers share one AdManager and one adRecords map.
     */
    public static final AdManager instance = SingletonHolder.instance;

    public final AppScope cacheStore = (AppScope) ScopeFactory.create(DispatcherHolder.IO);

    /**
     * 尝试加载广告
     */
    public final void requestAd(
            Activity activity,
            final AdScene scene,
            final int slot,
            LoadListener listener
    ) {
        PhoneStatusConfig phoneStatusConfig = PhoneStatusConfig.instance;
        // limitTimeWindow and noRequestMinutes are used as minutes and limitWindowCount as a
        // request count; a count of 0 turns the window check off.
        long limitTimeWindow = phoneStatusConfig.getLongValue(decode(""));
        long limitWindowCount = phoneStatusConfig.getLongValue(decode(""));
        long noRequestMinutes = phoneStatusConfig.getLongValue(decode(""));
        decode("");
        decode("");
        // 获取当前时间戳
        long currentTimeMillis = System.currentTimeMillis();
        int requestCount = 0;
        // Counts the timestamps added by AdLoadCallback2.dispose that fall within the last
        // limitTimeWindow minutes, boundary included.
        for (RequestEntity pd : (ArrayList<RequestEntity>) RequestLimitParser.instance.requests) {
            // 统计此段时间内加载广告次数
            if (currentTimeMillis - pd.timestamp <= TimeUnit.MINUTES.toMillis(limitTimeWindow)) {
                requestCount++;
            }
        }
        // Example: window 10, count 5, cooldown 30. With 5 requests in the last 10 minutes, the
        // no-request time becomes now plus 30 minutes and those 5 entries are removed so they are
        // not counted again; entries older than the window stay.
        if (requestCount >= limitWindowCount && limitWindowCount != 0L) {
            // 初始化
            Calendar calendar = Calendar.getInstance();
            // 设置时间戳
            calendar.setTimeInMillis(currentTimeMillis);
            calendar.add(Calendar.MINUTE, (int) noRequestMinutes);
            ConfigGetter.put(new GlobalAdManagerSetNoRequestTimeStamp1(calendar));
            RequestLimitParser requestLimitParser = RequestLimitParser.instance;
            long milliseconds = TimeUnit.MINUTES.toMillis(limitTimeWindow);
            Iterator<RequestEntity> requestIterator = requestLimitParser.requests.iterator();
            while (requestIterator.hasNext()) {
                RequestEntity request = requestIterator.next();
                if (currentTimeMillis - request.timestamp <= milliseconds) {
                    requestIterator.remove();
                }
            }
            CoroutineLauncher.launch(cacheStore, null, new GlobalAdManager$checkLimit$1(currentTimeMillis, limitTimeWindow, null), 3);
        }
        // 限制加载广告
        if (System.currentTimeMillis() <= ConfigGetter.get().getNoRequestTime()) {
            PhoneStatusAnalytics.reportInEvent(
                    PhoneStatusAnalytics.instance,
                    decode(""),
                    kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair(decode(""), scene.sceneName)}));
            listener.onFailed();
            return;
        }
        AdSourceManager sourceManager = AdSourceManager.instance;
        String sceneCode = scene.sceneName;
        AdLoadCallback2 loadCallback = new AdLoadCallback2(this, activity, slot, scene, listener);
        // From here on, failures reach the listener through loadCallback.reportError.
        if (activity == null) {
            String message = decode("");
            int errorCode = AdError.NO_ACTIVITY.code;
            loadCallback.reportError(new CustomThrowable(message));
        } else {
            SerialRecord config = sourceManager.findConfig(false, sceneCode);
            if (config != null) {
                AdInnerCallback callback = new AdInnerCallback(activity, loadCallback);
                try {
                    // A config with flag set is served only to channel users. The throwable is
                    // caught just below, and adConfig is set before it is reported.
                    boolean channelAllowed = ChannelUtils.INSTANCE.isChannelUser();
                    if (config.flag && !channelAllowed) {
                        String message = decode("");
                        int errorCode = AdError.CHANNEL_RESTRICTED.code;
                        throw new CustomThrowable(message);
                    }
                } catch (Throwable e) {
                    callback.adConfig = config;
                    callback.reportError(e);
                    return;
                }
                // 优先使用未过期的缓存广告，过期的从缓存中移除
                AdHolder cachedAd = null;
                // A cache id of 0 skips the cache and always loads fresh.
                int cacheId = config.code;
                if (cacheId != 0) {
                    List<AdHolder> cachedAds = (List<AdHolder>) sourceManager.cache.get(cacheId);
                    if (cachedAds != null) {
                        // Scans from the head, removing entries older than config.level minutes,
                        // and uses the first fresh one, which is marked finished and stays in the
                        // list. With level 30, an entry used 45 minutes ago is removed and one
                        // used 10 minutes ago is picked.
                        while (!cachedAds.isEmpty()) {
                            AdHolder candidate = (AdHolder) kotlin.collections.CollectionsKt.first(cachedAds);
                            boolean expired = System.currentTimeMillis() - candidate.lastUsedTime > TimeUnit.MINUTES.toMillis(config.level);
                            if (expired) {
                                cachedAds.remove(candidate);
                            } else {
                                candidate.finished = true;
                                cachedAd = candidate;
                                break;
                            }
                        }
                    }
                }
                if (cachedAd != null) {
                    // The cached ad is bound to this request's callback, and addListener is then
                    // called on it with the cached ad at once, in place of a load.
                    cachedAd.callback = callback;
                    callback.adConfig = cachedAd.getConfig();
                    AdInnerCallback cachedCallback = cachedAd.callback;
                    if (cachedCallback != null) {
                        cachedCallback.addListener(cachedAd);
                    }
                } else {
                    try {
                        // Any throwable from the load call goes to callback.onError instead of
                        // reaching the caller.
                        sourceManager.load(activity, config, callback);
                    } catch (Throwable e) {
                        callback.onError(e);
                    }
                }
            } else {
                String message = decode("");
                int errorCode = AdError.NO_AD_CONFIG.code;
                loadCallback.reportError(new CustomThrowable(message));
            }
        }
    }

    /**
     * 清除已展示广告记录的回调并释放对应的广告，不再进行关闭时的回调调用
     *
     * @param key 广告记录键的前缀
     */
    public final void clearRecords(String key) {
        // Only slots 0 and 1 are checked, and only records already shown are released; unshown
        // records keep their callback.
        AdRecord record = findRecord(key, 0);
        if (record != null && record.isShown) {
            record.callback = null;
            record.request.prepare();
        }
        record = findRecord(key, 1);
        if (record != null && record.isShown) {
            record.callback = null;
            record.request.prepare();
        }
    }

    /**
     * key must be the same string form of the activity used when the record was stored, or the
     * lookup returns null.
     */
    public final AdRecord findRecord(String key, int slot) {
        return adRecords.get(key + "_" + slot);
    }

    /**
     * Gets the load outcome; requestAd calls onFailed directly while a cooldown is active.
     */
    public static abstract class LoadListener {
        public abstract void onFailed();
        public abstract void onLoaded();
    }

    /**
     * Per-record listener that AdLoadCallback2 calls for visibility, click and impression events.
     */
    public static abstract class AdStateListener {
        public abstract void onVisibilityChanged(boolean visible);
        public abstract void onClosed();
        public abstract void onImpression();
    }

    public static final class SingletonHolder {
        public static final SingletonHolder holder = new SingletonHolder();
        /**
         * Created when SingletonHolder is first initialised, which the static AdManager.instance
         * field triggers.
         */
        public static final AdManager instance = new AdManager();
    }

    public static final class Companion {}

    /**
     * One ad per activity and slot: scene and request are fixed, while isShown and callback change
     * over the record's life.
     */
    public static final class AdRecord {
        public final AdScene scene;
        public final AdHolder request;
        public boolean isShown;
        public AdStateListener callback;

        public AdRecord(AdScene scene, AdHolder request) {
            this.scene = scene;
            this.request = request;
            isShown = false;
            callback = null;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(decode(""));
            sb.append(scene);
            sb.append(decode(""));
            sb.append(request);
            sb.append(decode(""));
            TextBuilders.appendBoolean(sb, isShown, "");
            return sb.append(callback).append(')').toString();
        }

        /**
         * Compares all four fields, mutable ones included; this is what lets
         * AdLoadCallback2.addListener match only never-shown records.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AdRecord)) {
                return false;
            }
            AdRecord adRecord = (AdRecord) obj;
            if (scene != adRecord.scene) {
                return false;
            }
            if (!Checks.areEqual(request, adRecord.request)) {
                return false;
            }
            if (isShown != adRecord.isShown) {
                return false;
            }
            return Checks.areEqual(callback, adRecord.callback);
        }

        @Override
        public final int hashCode() {
            // Combines the same four fields as equals, so equal records hash alike.
            int result = scene.hashCode();
            result = result * 31 + request.hashCode();
            result = result * 31 + (isShown ? 1 : 0);
            result = result * 31 + (callback == null ? 0 : callback.hashCode());
            return result;
        }
    }
}
