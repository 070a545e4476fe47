/*
 * Tracks the download of one campaign's video: it finds the cache file for the video url, drives a
 * FileDownloader, and turns progress into a numeric status (1 once loading starts, 2 paused, 4
 * failed, 5 finished, 0 initially and after resetStatus). Loader callbacks and public calls post
 * messages to a main-looper Handler, which updates status and calls handleProgress, so
 * message-driven status changes apply on the main thread. handleProgress compares downloaded bytes
 * with percentThreshold percent of totalSize to decide completion, notifies the StatusListeners
 * once through finishDownload, and forwards progress to ProgressListeners. Loader finish events go
 * through handleRetry, which schedules one delayed restart and reports an error on later calls.
 */
package com.anythink.expressad.videocommon.cache;

import com.anythink.core.common.loader.EventTracker;
import com.anythink.core.common.loader.LoaderInfo;
import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.util.FileUtils;
import com.anythink.expressad.videocommon.listener.StatusListener;

import app.datamatrix.BarcodeHelper;

import numbers.NumberBuilders;

import text.TextBuilders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class VideoDownloadTask implements java.io.Serializable {
    public static final String PUBLIC_CONSTANT_FIRST = BarcodeHelper.decode("");
    public static final String PUBLIC_CONSTANT_SECOND = BarcodeHelper.decode("");
    private static final long serialVersionUID = -510642107992871538L;
    private static final int MSG_UPDATE = 1;
    private static final int MSG_PAUSE = 2;
    private static final int MSG_ERROR = 3;
    private static final int MSG_FINISH = 4;
    private static final int MSG_CHECK = 5;
    private static final int STATE_READY = 1;
    private static final String PRIVATE_CONSTANT = BarcodeHelper.decode("");
    private static final int RETRY_DELAY_MS = 2000;
    private static final int MSG_REPORT = 10010;
    /**
     * Created lazily by initLoader and then reused by both startLoading and forceStart.
     */
    public FileDownloader loader;
    
    /**
     * A value of 3 bypasses the file entirely: the constructor skips reading cache info,
     * startLoading finishes at once, and checkFileError returns an empty string.
     */
    private int downloadMode = 1;
    private boolean stopped = false;
    /**
     * Volatile because it is written from loader callbacks and public calls and read in the
     * main-thread handler.
     */
    private volatile int status = 0;
    private CopyOnWriteArrayList<ProgressListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started = false;
    /**
     * Set from the cache file length in updateCacheInfo and from loader progress in
     * handleProgress.
     */
    private long downloadedBytes = 0L;
    /**
     * Incremented on every handleRetry call and never reset here, so only the first call gets a
     * delayed restart.
     */
    private int errorCount = 0;
    private boolean paused = false;
    private boolean ready = false;
    private String downloadUrl, urlHash, cachePath;
    /**
     * The percent of totalSize that counts as done. The default 100 means the whole file, and 0
     * makes startLoading finish without loading.
     */
    private int percentThreshold = 100;
    private long totalSize;
    private CampaignInfo campaign;
    private boolean pendingFlag;
    private String cacheKey;
    private int mode;
    private String sessionTag;
    private Class reporterClass;
    private Object reporterInstance;
    private Class statsClass;
    private Object statsInstance;
    private long createdTime;
    private ExecutorService executor;
    private ProgressListener completionListener;
    private boolean finished = false;
    private boolean userEnabled = false;
    private int loadMethod = 1;
    private com.anythink.expressad.foundation.net.http.request.RequestTask.Callback callbackRef;
    private StatusListener primaryListener, secondaryListener;
    private int extraFlag;
    private ReportSender reportSender;
    private Context appContext;
    private String placementId;

    private Runnable retryTask;
    /**
     * Forwards progress only until started becomes true; after that it ignores every call.
     */
    private ProgressListener listenerAdapter = new ProgressListener() {
        @Override
        public void onProgress(long downloaded, int status) {
            if (hasStarted()) {
                return;
            }
            handleProgress(downloaded, status);
        }
    };
    /**
     * Bound to the main looper, so message handling and the handleProgress calls it makes run on
     * the UI thread whatever thread posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    VideoDownloadTask.this.handleProgress(downloadedBytes, status);
                    break;
                case MSG_PAUSE:
                    // Pause is applied once; a repeated pause message does not notify the
                    // listeners again.
                    if (status != 2) {
                        status = 2;
                        VideoDownloadTask.this.handleProgress(downloadedBytes, status);
                    }
                    break;
                case MSG_ERROR:
                    if (status != 4) {
                        // Moves to 4 and reports only when the status is not already 4, 5 or 2, so
                        // a late error message cannot turn a finished or paused task into a
                        // failure.
                        if ((status != 5) && (status != 2)) {
                            status = 4;
                            VideoDownloadTask.this.handleProgress(downloadedBytes, status);
                            break;
                        }
                    }
                    break;
                case MSG_FINISH:
                    // scheduleFinish has already set 5 on the posting thread; this repeats it on
                    // the main thread and clears pendingFlag before listeners hear of it.
                    status = 5;
                    pendingFlag = false;
                    VideoDownloadTask.this.handleProgress(downloadedBytes, status);
                    break;
                case MSG_CHECK:
                    // The delayed restart posted by handleRetry arrives here and goes through the
                    // full checks in startLoading again.
                    VideoDownloadTask.this.startLoading();
                    break;
                case MSG_REPORT:
                    if (msg.obj != null) {
                        VideoDownloadTask.loadAppContext();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns early, leaving every field at its default, only when both context and campaign are
     * null. The context argument takes part only in that check; the application context comes from
     * SdkConfig. Otherwise it records the creation time, takes the video url from the campaign,
     * and derives its digest and cache path. It then reads cache info unless the url is empty or
     * downloadMode is 3, swallowing any exception from that read.
     */
    public VideoDownloadTask(Context context, CampaignInfo campaign, ExecutorService executor, String placement) {
        if (context == null && campaign == null) {
            return;
        }
        createdTime = System.currentTimeMillis();
        appContext = SdkConfig.getInstance().getAppContext();
        this.campaign = campaign;
        this.placementId = placement;
        this.executor = executor;
        if (campaign != null) {
            downloadUrl = campaign.getVideoUrl();
        }
        urlHash = FileUtils.getSafeDigest(downloadUrl);
        VideoCachePaths.getInstance();
        cachePath = VideoCachePaths.getCachedPath(downloadUrl);
        stopped = false;
        try {
            if (!TextUtils.isEmpty(downloadUrl)) {
                if (downloadMode != 3) {
                    updateCacheInfo();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Creates the reflective reporter instances once and hands them the placement and campaign.
     */
    private void initReporters() {
        try {
            // Each pair is rebuilt whenever its class or its instance is null, so a failure
            // partway through is retried on the next call. Exceptions are swallowed.
            if (reporterClass == null || reporterInstance == null) {
                reporterClass = Class.forName(BarcodeHelper.decode(""));
                reporterInstance = reporterClass.newInstance();
                java.lang.reflect.Method setParams = reporterClass.getMethod(BarcodeHelper.decode(""), String.class, CampaignInfo.class);
                setParams.invoke(reporterInstance, placementId, campaign);
            }
            if (statsClass == null || statsInstance == null) {
                statsClass = Class.forName(BarcodeHelper.decode(""));
                statsInstance = statsClass.newInstance();
                java.lang.reflect.Method setParams = statsClass.getMethod(BarcodeHelper.decode(""), String.class, CampaignInfo.class);
                setParams.invoke(statsInstance, placementId, campaign);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Identical to reportProgress; the query is built when the message is posted, so it captures
     * the byte counts and status at that moment.
     */
    private void postReport() {
        Message message = Message.obtain();
        message.what = MSG_REPORT;
        message.obj = buildReportUrl();
        handler.sendMessage(message);
    }

    /**
     * Posts a report message to the main handler.
     */
    public final void reportProgress() {
        Message message = Message.obtain();
        message.what = MSG_REPORT;
        message.obj = buildReportUrl();
        handler.sendMessage(message);
    }

    /**
     * Builds the report query; empty when the campaign data is incomplete.
     */
    private String buildReportUrl() {
        // Returns the empty string unless campaign, placement id, campaign id and video url are
        // all present. The single-argument URLEncoder.encode uses the platform default charset.
        if (campaign != null && !TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(campaign.getId()) && !TextUtils.isEmpty(campaign.getVideoUrl())) {
            StringBuilder sb = new StringBuilder();
            sb.append(BarcodeHelper.decode(""));
            TextBuilders.appendPair(sb, placementId, "");
            sb.append(campaign.getId()).append(BarcodeHelper.decode("")).append(campaign.getAdId());
            sb.append(BarcodeHelper.decode("")).append(SdkConfig.getInstance().getPackageName());
            sb.append(BarcodeHelper.decode("")).append(SdkConfig.getInstance().getAppId());
            sb.append(BarcodeHelper.decode("")).append(URLEncoder.encode(campaign.getVideoUrl()));
            sb.append(BarcodeHelper.decode(""));
            // Downloaded bytes, total size, threshold, extra flag, offer id and status follow in
            // that order.
            NumberBuilders.appendLong(sb, downloadedBytes, "");
            NumberBuilders.appendLong(sb, totalSize, "");
            android.support.v4.media.SXt7_2.G1F(sb, percentThreshold, "");
            android.support.v4.media.SXt7_2.G1F(sb, extraFlag, "");
            sb.append(campaign.getOfferId()).append(BarcodeHelper.decode("")).append(status);
            return sb.toString();
        }
        return "";
    }

    /**
     * Starts the loader, or finishes right away depending on status, mode and threshold.
     */
    public final void startLoading() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // Status 5 means the threshold was reached earlier, so the listeners are notified without
        // starting the loader.
        if (status == 5) {
            finishDownload();
            return;
        }
        // Both this branch and the zero-threshold branch below complete through the handler
        // without touching the cache file.
        if (downloadMode == 3) {
            scheduleFinish();
            return;
        }
        if (percentThreshold == 0) {
            scheduleFinish();
            return;
        }
        // Refreshing before building the loader makes the byte count and total size current before
        // the first progress callback compares them.
        updateCacheInfo();
        initLoader();
        if (loader != null) {
            // Status and started are set before start, so a callback that arrives immediately sees
            // a running task; started also stops listenerAdapter from forwarding.
            status = 1;
            started = true;
            loader.start();
        }
    }

    /**
     * Prepares the reporters and marks the task as failed.
     */
    public final void prepareReporter() {
        this.initReporters();
        this.status = 4;
    }

    /**
     * Returns an error text for the cached file, or an empty string.
     */
    public final String checkFileError() {
        if (downloadMode == 3) {
            return "";
        }
        // A non-empty, readable file yields an empty string. An empty or missing file, or an
        // unreadable one, yields an error text, and a thrown error yields its message.
        java.io.File f = new java.io.File(cachePath);
        try {
            if (f.length() > 0) {
                if (!f.canRead()) {
                    return BarcodeHelper.decode("");
                } else if (f.length() <= 0) {
                    return BarcodeHelper.decode("");
                } else {
                    return "";
                }
            } else {
                return BarcodeHelper.decode("");
            }
        } catch (Throwable e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
            return e.getMessage();
        }
    }

    /**
     * Uses the same guard as the constructor: it does nothing when the url is empty or
     * downloadMode is 3, and it swallows exceptions.
     */
    private void refreshCacheInfoSafely() {
        try {
            if (!TextUtils.isEmpty(downloadUrl) && downloadMode != 3) {
                updateCacheInfo();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Refreshes the cache path, the cached length and the expected total size.
     */
    private void updateCacheInfo() {
        // A missing file has length 0, so downloadedBytes becomes 0 for it. totalSize is looked up
        // only while it is still 0, so a size already reported by the loader is not overwritten.
        VideoCachePaths.getInstance();
        cachePath = VideoCachePaths.getCachedPath(downloadUrl);
        java.io.File f = new java.io.File(cachePath);
        if (f.length() > 0) {
            downloadedBytes = f.length();
        } else {
            downloadedBytes = 0;
        }
        if (totalSize == 0) {
            LoaderInfo loaderInfo = EventTracker.getInstance().getLoadInfo(downloadUrl);
            if (loaderInfo != null) {
                totalSize = loaderInfo.getSize();
            }
        }
    }

    /**
     * Resumes the loader from the cached state.
     */
    public final void forceStart() {
        // Unlike startLoading, it skips the status, mode and threshold checks and calls resume
        // rather than start on the loader.
        updateCacheInfo();
        initLoader();
        if (loader != null) {
            status = 1;
            started = true;
            loader.resume();
        }
    }

    public final String getCachePath() {
        return cachePath;
    }

    private void initLoader() {
        if (loader == null) {
            // The threshold and load method are passed by value here, so later setter calls do not
            // reach a loader that already exists.
            loader = new FileDownloader(downloadUrl, percentThreshold, loadMethod);

            // add default listener
            loader.addListener(new com.anythink.core.common.res.task.ResourceDownloadTask.TaskListener() {
                @Override
                public boolean onProgress(int percent, long downloadedBytes, long totalSize) {
                    // The loader's total size replaces the stored one whenever they differ, before
                    // handleProgress uses it in the completion test.
                    if (VideoDownloadTask.this.totalSize != totalSize) {
                        VideoDownloadTask.this.totalSize = totalSize;
                    }
                    VideoDownloadTask.this.handleProgress(downloadedBytes, status);

                    // Reaching the threshold, for example 40 percent with a threshold of 40,
                    // finishes through the handler and posts a report.
                    if (percent >= percentThreshold) {
                        scheduleFinish();
                        reportProgress();
                        return true;
                    }

                    // When status was set to 2 or 4 elsewhere, the matching message is posted so
                    // that the handler reports it.
                    if (status == 2 || status == 4) {
                        Message message = Message.obtain();
                        message.what = status == 4 ? MSG_ERROR : MSG_PAUSE;
                        handler.sendMessage(message);
                        return true;
                    }

                    return false;
                }

                @Override
                public void onFinish(String url, String path) {
                    // Every onFinish from the loader goes to handleRetry, with the url and path
                    // joined into the message text.
                    StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""))
                            .append(url).append(BarcodeHelper.decode("")).append(path);
                    handleRetry(sb.toString());
                }
            });
        }
    }

    public final long getTotalSize() {
        return totalSize;
    }

    /**
     * Status becomes 5 right away on the calling thread; listeners learn of it only when the
     * handler processes MSG_FINISH.
     */
    public final void scheduleFinish() {
        Message message = Message.obtain();
        status = 5;
        message.what = MSG_FINISH;
        handler.sendMessage(message);
    }

    /**
     * The finished flag ensures the StatusListeners get onFinish at most once per task.
     */
    private void finishDownload() {
        if (finished) {
            return;
        }
        finished = true;
        if (primaryListener != null) {
            primaryListener.onFinish(downloadUrl);
        }
        if (secondaryListener != null) {
            secondaryListener.onFinish(downloadUrl);
        }
    }

    public final boolean isUserEnabled() {
        return userEnabled;
    }

    public final void setPercentThreshold(int thresholdPercent) {
        percentThreshold = thresholdPercent;
        BarcodeHelper.decode("");
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setDownloadMode(int mode) {
        downloadMode = mode;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setReady(boolean value) {
        ready = value;
    }

    public final long getCreatedTime() {
        return createdTime;
    }

    /**
     * Status is set to 4 before MSG_ERROR is posted.
     */
    private void notifyError(String message) {
        if (primaryListener != null) {
            primaryListener.onError(message, downloadUrl);
        }
        if (secondaryListener != null) {
            secondaryListener.onError(message, downloadUrl);
        }
        status = 4;
        Message msg = Message.obtain();
        msg.what = MSG_ERROR;
        handler.sendMessage(msg);
    }

    @SuppressLint("MissingPermission")
    private void handleRetry(String message) {
        // Counts every call, including one that returns early because the active network reports
        // itself unavailable; in that case nothing is retried or reported. Errors during the
        // connectivity check are printed and ignored.
        errorCount++;
        try {
            if (appContext != null) {
                ConnectivityManager cm = null;
                Object service = appContext.getSystemService(BarcodeHelper.decode(""));
                if (service instanceof ConnectivityManager) {
                    cm = (ConnectivityManager) service;
                }
                if (cm != null && cm.getActiveNetworkInfo() != null) {
                    if (!cm.getActiveNetworkInfo().isAvailable()) {
                        return;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The second and later calls initialize the reporters, notify both StatusListeners and set
        // status 4. The first call instead posts MSG_CHECK after RETRY_DELAY_MS (2000 ms).
        if (errorCount > 1) {
            initReporters();
            if (primaryListener != null) {
                primaryListener.onError(message, downloadUrl);
            }
            if (secondaryListener != null) {
                secondaryListener.onError(message, downloadUrl);
            }
            status = 4;
            Message msg = Message.obtain();
            msg.what = MSG_ERROR;
            handler.sendMessage(msg);
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_CHECK, RETRY_DELAY_MS);
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getSessionTag() {
        return sessionTag;
    }

    public final void setSessionTag(String tag) {
        sessionTag = tag;
    }

    public final void setUserEnabled(boolean enabled) {
        // Disabling also clears stopped; enabling leaves it as it is.
        if (!enabled) {
            stopped = false;
        }
        userEnabled = enabled;
    }

    /**
     * Rounds dividend divided by divisor to scale digits using rounding mode 4
     * (BigDecimal.ROUND_HALF_UP); for example, 1, 3 and 2 give 0.33. Going through Double.toString
     * keeps the decimal form instead of the exact binary expansion. A negative scale throws, and a
     * zero divisor makes BigDecimal throw ArithmeticException.
     */
    private static double divide(double dividend, double divisor, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(BarcodeHelper.decode(""));
        }
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, 4).doubleValue();
    }

    public final void setCampaign(CampaignInfo info) {
        campaign = info;
    }

    private void setSecondaryListener(StatusListener listener) {
        secondaryListener = listener;
    }

    public final void setPrimaryListener(StatusListener listener) {
        primaryListener = listener;
    }

    private void addListener(ProgressListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public final void setCompletionListener(ProgressListener listener) {
        completionListener = listener;
    }

    /**
     * Completion is tested as bytes*100 >= threshold*totalSize in long arithmetic; with a
     * threshold of 40 and a totalSize of 1000, it passes at 400 bytes. With threshold 100, the
     * first match only sets status 5 and returns without notifying anyone, and finishDownload runs
     * on a later call that arrives with status 5. Status 4 never counts as complete, and a
     * totalSize of 0 lets any progress pass.
     */
    private void handleProgress(long downloadProgress, int currentStatus) {
        this.downloadedBytes = downloadProgress;
        if ((downloadProgress * 100) >= (percentThreshold * totalSize) && !finished && currentStatus != 4) {
            if (percentThreshold == 100 && currentStatus != 5) {
                status = 5;
                return;
            }
            finishDownload();
        }
        if (started) {
            if (listeners != null) {
                for (ProgressListener l : listeners) {
                    if (l == null) {
                        continue;
                    }
                    l.onProgress(downloadProgress, currentStatus);
                }
            }
            // Fires once, checking the field status for 2, 4, 5 or 6 but passing the caller's
            // status, and is then dropped.
            if (completionListener != null && (status == 5
                    || status == 4 || status == 2
                    || status == 6)) {
                completionListener.onProgress(downloadProgress, currentStatus);
                completionListener = null;
            }
        }
    }

    private static void noOp() {
    }

    private static void fetchAppContext() {
        SdkConfig.getInstance().getAppContext();
    }

    public static void loadAppContext() {
        SdkConfig.getInstance().getAppContext();
    }

    private boolean hasStarted() {
        return started;
    }

    private ProgressListener getListenerAdapter() {
        return listenerAdapter;
    }

    private static void idle() {
    }

    public final int getStatus() {
        return status;
    }

    /**
     * Only status returns to 0; started, finished and errorCount keep their values.
     */
    public final void resetStatus() {
        this.status = 0;
    }

    public final CampaignInfo getCampaign() {
        return campaign;
    }

    public final long getDownloadedBytes() {
        return downloadedBytes;
    }

    public final void setExtraFlag(int flag) {
        extraFlag = flag;
    }

    public final void setLoadMethod(int method) {
        loadMethod = method;
        BarcodeHelper.decode("");
    }

    /**
     * After the list is nulled, addListener and handleProgress skip it through their null checks.
     */
    public final void clearListeners() {
        if (listeners != null) {
            listeners = null;
        }
    }

}
