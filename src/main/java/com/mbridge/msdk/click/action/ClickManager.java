/*
 * Collects ad click URLs under a normalized key, holds them in an LRU cache, and either re-tracks
 * them later on the main thread or reports them to the analytics host. addClick is the entry
 * point: it strips a marker and suffix from the URL to form the key, reuses any pending entry for
 * that key, and chooses between caching with a delayed retry message and reporting at once.
 * ClickHandler receives either the delayed message (what 1) or a flush request (what 2, sent by
 * the broadcast receiver) and calls processClick. processClick moves the entry from the cache into
 * pendingClicks and hands a suffixed URL to ClickTracker. Reports are queued for batching or
 * posted directly, and failed posts are stored in the database.
 */
package com.mbridge.msdk.click.action;

import Logger2.Base64Encoder;

import app.datamatrix.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickTracker;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao2;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.FailedReport;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpClient;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

public final class ClickManager {
    private static String tag = StringDecoder.decode("");
    public static String suffix = StringDecoder.decode("");
    /**
     * Defaults for the retry delay, retry limit and entry lifetime; the private constructor
     * overwrites delayMillis, maxRetryCount and expireMillis from campaign settings, so these
     * values hold only until getInstance is first called.
     */
    public static int delayMillis = 10000;
    public static int maxRetryCount = 3;
    public static int cacheSize = 50;
    public static int expireMillis = 600000;
    /**
     * A nonzero switchFlagA enables caching and delayed retries for the deferred types (video,
     * load), and a nonzero switchFlagB does the same for the immediate types (click, impression);
     * while a flag is zero, addClick reports those types at once.
     */
    private static int switchFlagA = 0;
    private static int switchFlagB = 0;
    public static int TYPE_CLICK = 1;
    public static int TYPE_FORCE = 5;
    public static int TYPE_IMPRESSION = 2;
    public static int TYPE_LOAD = 3;
    public static int TYPE_NONE = 0;
    public static int TYPE_VIDEO = 4;
    /**
     * Entries waiting for processing, keyed by the stripped URL and capped at cacheSize (50) with
     * least recently used eviction; processClick removes an entry from here before tracking it.
     */
    private LruCache2 cache = new LruCache2(ClickManager.cacheSize);
    /**
     * Bound to the main looper, so processClick runs on the main thread whenever a message
     * triggers it.
     */
    private final Handler handler = new ClickHandler(Looper.getMainLooper());
    /**
     * Entries already handed to ClickTracker; addClick removes an entry here by key and reuses it,
     * keeping its creation time, type and flags.
     */
    private ConcurrentHashMap<String, ClickEntry> pendingClicks = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    final class FlushReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (StringDecoder.decode("").equals(intent.getAction())) {
                // Message 2 makes ClickHandler call flushPending on the singleton.
                ClickManager.this.handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Only types 1 to 5 with a non-empty URL are handled; anything else returns with no effect.
     * The campaign, unit ID (str3) and the two flags (z, z2) are applied only when a new entry is
     * created.
     */
    public final void addClick(String str, String str2, CampaignEx campaignEx, String str3, boolean z, boolean z2, int i) {
        if ((isDeferredType(i) || isImmediateType(i) || i == TYPE_FORCE) && !TextUtils.isEmpty(str)) {
            // Both marker-plus-suffix forms are removed so that variants of the same URL share one
            // key in the cache and in pendingClicks.
            String replace = str.replace(StringDecoder.decode("") + suffix, "").replace(StringDecoder.decode("") + suffix, "");
            if (this.pendingClicks == null) {
                this.pendingClicks = new ConcurrentHashMap<>();
            }
            ClickEntry clickEntry = this.pendingClicks.remove(replace);
            if (clickEntry == null) {
                clickEntry = new ClickEntry(str, str2);
                clickEntry.setType(i);
                clickEntry.setReportEnabled(z);
                clickEntry.setTrackingEnabled(z2);
                clickEntry.setCampaign(campaignEx);
                clickEntry.setUnitId(str3);
            } else if (clickEntry.getStatus() != ClickEntry.STATUS_FLUSH) {
                clickEntry.setRedirectUrl(str2);
            }
            // Example: type 4 (video) with switchFlagA 0 falls to the else branch and is reported
            // at once, while type 5 always takes the caching path.
            if ((isDeferredType(i) && switchFlagA != 0) || ((isImmediateType(i) && switchFlagB != 0) || i == TYPE_FORCE)) {
                // Example: with expireMillis 600000, an entry created at time T is cached only
                // before T + 600000 ms; after that a retrying entry is reported and any other
                // entry is dropped.
                if (System.currentTimeMillis() < clickEntry.getCreateTime() + expireMillis) {
                    if (this.cache == null) {
                        this.cache = new LruCache2(cacheSize);
                    }
                    this.cache.putEntry(replace, clickEntry);
                    if (clickEntry.getStatus() == ClickEntry.STATUS_RETRY) {
                        // With maxRetryCount 3, retry counts 0 to 3 schedule another delayed
                        // check, and 4 or more ends the retries with a report.
                        if (clickEntry.getRetryCount() <= maxRetryCount) {
                            scheduleTimeout(replace);
                        } else {
                            reportClick(clickEntry);
                        }
                    }
                } else if (clickEntry.getStatus() == ClickEntry.STATUS_RETRY) {
                    reportClick(clickEntry);
                }
            } else {
                reportClick(clickEntry);
            }
        }
    }

    /**
     * Takes the request IDs from the campaign, using empty strings when there is none, and the
     * trace and redirect URL from the entry; any exception is printed and the click goes
     * unreported.
     */
    private void reportClick(ClickEntry clickEntry) {
        try {
            String requestId;
            String requestIdNotice;
            CampaignEx campaign = clickEntry.getCampaign();
            if (campaign != null) {
                requestId = campaign.getRequestId();
                requestIdNotice = campaign.getRequestIdNotice();
            } else {
                requestIdNotice = "";
                requestId = requestIdNotice;
            }
            Context context = AppInfoManager.getInstance().getContext();
            String trace = clickEntry.getTrace().toString();
            String redirectUrl = clickEntry.getRedirectUrl();
            int type = clickEntry.getType();
            sendReport(context, trace, redirectUrl, requestId, requestIdNotice, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a query string from the URL-encoded redirect URL, the type, CID and XUID when set,
     * the request IDs when non-empty, and the URL-encoded trace. It sends nothing without a
     * context and a non-empty trace. A null redirect URL makes URLEncoder.encode throw; the catch
     * prints the error and the report is lost.
     */
    private static void sendReport(Context context, String str, String str2, String str3, String str4, int i) {
        try {
            if (context != null && !TextUtils.isEmpty(str)) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(StringDecoder.decode(""));
                stringBuffer.append(StringDecoder.decode("") + URLEncoder.encode(str2, StringDecoder.decode("")) + StringDecoder.decode(""));
                stringBuffer.append(StringDecoder.decode("") + i + StringDecoder.decode(""));
                if (!TextUtils.isEmpty(CommonConstants.CID)) {
                    stringBuffer.append(StringDecoder.decode("") + CommonConstants.CID + StringDecoder.decode(""));
                }
                if (!TextUtils.isEmpty(CommonConstants.XUID)) {
                    stringBuffer.append(StringDecoder.decode("") + CommonConstants.XUID + StringDecoder.decode(""));
                }
                if (!TextUtils.isEmpty(str3)) {
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(str3);
                    stringBuffer.append(StringDecoder.decode(""));
                }
                if (!TextUtils.isEmpty(str4)) {
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(str4);
                    stringBuffer.append(StringDecoder.decode(""));
                }
                stringBuffer.append(StringDecoder.decode("") + URLEncoder.encode(str, StringDecoder.decode("")));
                // With batch reporting on, the string is queued in ReportManager instead of being
                // posted now.
                if (ReportManager.getInstance().isBatchReportEnabled()) {
                    ReportManager.getInstance().addReport(stringBuffer.toString());
                } else {
                    postReport(context, stringBuffer.toString());
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Each call creates a new HTTP client and posts asynchronously, so failures arrive later in
     * the callback rather than as exceptions here.
     */
    private static void postReport(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            try {
                RequestSender requestSender = new ReportHttpClient(context);
                RequestParams requestParams = ReportRequestFactory.createParams(str, context);
                requestSender.post(0, DomainConfig.getInstance().analyticsHost, requestParams, new ReportCallback() {
                    @Override
                    public final void onFailed(String message) {
                        // Keep the report so it can be sent again later
                        FailedReport failedReport = new FailedReport();
                        failedReport.setContent(str);
                        failedReport.setTime(System.currentTimeMillis());
                        failedReport.setState(0);
                        failedReport.setCategory(StringDecoder.decode(""));
                        failedReport.setUrl(DomainConfig.getInstance().analyticsHost);
                        CampaignDao2.getInstance(DatabaseHelper.getInstance(context)).insert(failedReport);
                    }

                    @Override
                    public final void onSuccess(String message) {
                        LogUtils.d(ClickManager.tag, message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(tag, e.getMessage());
            }
        }
    }

    /**
     * Posts message 1 carrying the key after delayMillis; ClickHandler then calls processClick
     * with STATUS_RETRY. Example: a polling interval of 10 s gives 10000 ms.
     */
    private void scheduleTimeout(String str) {
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = 1;
        obtainMessage.obj = str;
        this.handler.sendMessageDelayed(obtainMessage, delayMillis);
    }

    /**
     * i is the status to record: STATUS_RETRY from a timer message, STATUS_FLUSH from
     * flushPending. The entry leaves the cache before it is checked, so each cached entry is
     * processed at most once until addClick caches it again.
     */
    private void processClick(String str, int i) {
        LruCache2 lruCache2 = this.cache;
        if (lruCache2 != null) {
            ClickEntry entry = lruCache2.getEntry(str);
            this.cache.removeEntry(str);
            if (entry != null) {
                if (System.currentTimeMillis() <= entry.getCreateTime() + expireMillis) {
                    entry.setStatus(i);
                    // Putting the entry in pendingClicks lets the next addClick for this key pick
                    // it up instead of creating a new entry.
                    this.pendingClicks.put(str, entry);
                    // Appends a marker and suffix to the key, giving the URL that ClickTracker is
                    // asked to track.
                    str = HtmlUtils.getParamCount(str) == 0
                            ? Base64Encoder.builderOf(str).append(StringDecoder.decode("")).append(suffix).toString()
                            : Base64Encoder.builderOf(str).append(StringDecoder.decode("")).append(suffix).toString();
                    CampaignEx campaign = entry.getCampaign();
                    ClickTracker.track(AppInfoManager.getInstance().getContext(), campaign, entry.getUnitId(), str,
                            entry.isReportEnabled(), entry.isTrackingEnabled(), entry.getType());
                } else if (i != ClickEntry.STATUS_FLUSH) {
                    reportClick(entry);
                }
            } else {
                // Not cached means addClick has not cached the entry again yet; polling continues
                // while it is pending, unexpired and under the retry limit (e.g. retry count 2 <
                // 3), but never during a flush.
                ClickEntry clickEntry = this.pendingClicks.get(str);
                if (clickEntry != null && System.currentTimeMillis() <= clickEntry.getCreateTime() + expireMillis && clickEntry.getRetryCount() < maxRetryCount && i != ClickEntry.STATUS_FLUSH) {
                    scheduleTimeout(str);
                }
            }
        }
    }

    private boolean isImmediateType(int i) {
        if (i == TYPE_CLICK || i == TYPE_IMPRESSION) {
            return true;
        }
        return false;
    }

    private boolean isDeferredType(int i) {
        if (i == TYPE_VIDEO || i == TYPE_LOAD) {
            return true;
        }
        return false;
    }

    public static ClickManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Runs once through SingletonHolder. The settings are given in seconds and scaled to
     * milliseconds, e.g. a preload delay of 600 gives expireMillis 600000. The receiver is
     * registered only when a context exists, and registration errors are printed and ignored.
     */
    private ClickManager() {
        SdkConfig campaignSettingOrDefault = SettingManager.getInstance().getCampaignSettingOrDefault(AppInfoManager.getInstance().getAppId());
        maxRetryCount = campaignSettingOrDefault.getPreloadCount();
        delayMillis = campaignSettingOrDefault.getPollingInterval() * 1000;
        expireMillis = campaignSettingOrDefault.getPreloadDelay() * 1000;
        switchFlagA = campaignSettingOrDefault.getFillMode();
        switchFlagB = campaignSettingOrDefault.getFrequency();
        try {
            if (this.receiver == null) {
                this.receiver = new FlushReceiver();
                Context context = AppInfoManager.getInstance().getContext();
                if (context != null) {
                    context.registerReceiver(this.receiver, new IntentFilter(StringDecoder.decode("")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getTag() {
        return tag;
    }

    // Processes every cached click at once, without scheduling further retries
    public static void flushPending(ClickManager manager) {
        LruCache2 lruCache2 = manager.cache;
        if (lruCache2 != null) {
            // Iterates a snapshot from keys(), so processClick can remove cache entries without
            // disturbing the loop.
            for (String key : lruCache2.keys()) {
                manager.processClick(key, ClickEntry.STATUS_FLUSH);
            }
        }
    }

    public static final class ClickHandler extends Handler {
        @Override
        public final void handleMessage(Message message) {
            // Message 1 carries a key for a timed retry, message 2 flushes the whole cache, and
            // other codes are ignored.
            int what = message.what;
            if (what != 1) {
                if (what == 2) {
                    ClickManager.flushPending(ClickManager.getInstance());
                }
            } else {
                Object obj = message.obj;
                if (obj instanceof String) {
                    String str = (String) obj;
                    ClickManager.getInstance().processClick(str, ClickEntry.STATUS_RETRY);
                }
            }
        }

        public ClickHandler(Looper looper) {
            super(looper);
        }
    }

    public static final class SingletonHolder {
        /**
         * Created during JVM class initialization of the holder, which happens once, on the first
         * getInstance call.
         */
        private static ClickManager instance = new ClickManager();

        public static ClickManager getInstance() {
            return instance;
        }
    }
}
