/*
 * Runs the load-and-show cycle for one ad unit and reports the results to the app's
 * InterVideoOutListener. initWithIds stores the ids and starts background setup. doShow, reached
 * through showAd or the delayed 1001001 message, does the load: it resolves the unit config, arms
 * the 1001002 timer, serves cached campaigns where it can, and otherwise makes RewardAdLoader
 * fetch, with a TimeoutTask guarding the fetch. AdapterCallback, ResourceLoader and TimeoutTask
 * feed ListenerNotifier, which keeps an AtomicInteger load state and posts messages 9, 16, 17 and
 * 18 to the main-thread handler, which calls the app. showWithParams checks readiness and limits,
 * then hands a RewardListener to the loader, and that listener forwards show events and can
 * schedule a reload.
 */
package com.mbridge.msdk.reward.controller;

import text.FragmentTextBuilders;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.BidCampaignDao;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ExcludeIdDao;
import com.mbridge.msdk.foundation.db.UnitLimitDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignInfo;
import com.mbridge.msdk.foundation.entity.ExcludeInfo;
import com.mbridge.msdk.foundation.record.StateRecorder;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.setting.SettingStore;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.storage.keyvalue.KeyValueStore;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PreferenceUtil;
import com.mbridge.msdk.foundation.tools.SdkSettings;
import com.mbridge.msdk.foundation.tools.StateUtils;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.preload.PreloadManager;
import com.mbridge.msdk.reward.adapter.AdLoader;
import com.mbridge.msdk.reward.adapter.ResourceLoader;
import com.mbridge.msdk.reward.adapter.RewardAdLoader;
import com.mbridge.msdk.reward.adapter.RewardLoadListener;
import com.mbridge.msdk.reward.report.RewardReporter;
import com.mbridge.msdk.system.SdkSystem;
import com.mbridge.msdk.video.bt.module.listener.ShowListener;
import com.mbridge.msdk.videocommon.TemplateCache;
import com.mbridge.msdk.videocommon.cache.VideoConfig;
import com.mbridge.msdk.videocommon.cache.VideoSettings;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;
import com.mbridge.msdk.videocommon.download.DownloadManager2;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.mbridge.msdk.videocommon.model.OfferItem;
import com.mbridge.msdk.videocommon.model.RewardItem;
import com.mbridge.msdk.videocommon.request.UnitRequestCallback;
import com.mbridge.msdk.videocommon.a.CampaignCacheManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class RewardController {
    public static String sLastUnitId;
    /**
     * Play counts keyed by string, shared by every controller. Only putPlayCount and getPlayCount
     * touch this map.
     */
    private static ConcurrentHashMap<String, Integer> sPlayCounts = new ConcurrentHashMap<String, Integer>();
    /**
     * Bid tokens shared by every controller. startShowWithBid stores them under a campaign request
     * id, and applyBidToken and clearBidToken look them up with the value of getBidToken().
     */
    private static ConcurrentHashMap<String, String> sBidTokens = new ConcurrentHashMap<String, String>();

    /**
     * The RewardListener of the latest show for each unit id. A new show on the same unit replaces
     * the entry.
     */
    public static ConcurrentHashMap<String, RewardListener> sListeners = new ConcurrentHashMap<String, RewardListener>();
    /**
     * The z flag of the latest doShow that got past the in-flight check, or that was promoted
     * while a load ran. Handler messages 8, 9, 16, 17 and 18 reach the app only while it is true,
     * so a reload started with false stays silent.
     */
    private boolean mIsShowPending;
    /**
     * Item ids from the unit config. showWithQueue takes one per fetch as the timeout in seconds.
     */
    private Queue<Integer> mTimeoutQueue;
    private String mAppKey;
    /**
     * Campaigns that loadCampaigns found ready for this unit. The list object is cleared and
     * refilled in place, and its first element is what the failure and success reports are given.
     */
    private CopyOnWriteArrayList<CampaignEx> mCampaigns;
    /**
     * Every cached campaign for the unit, ready or not, taken when loadCampaigns runs. The
     * resource failure listener writes it to the database, and message 8 reads its template URL.
     */
    private List<CampaignEx> mCacheCampaigns;
    private Context mContext;
    /**
     * Show count read from preferences in showWithRetry and compared with the show limit in the
     * priorities map.
     */
    private int mShowCount;
    private RewardAdLoader mAdapter;
    /**
     * Per-unit config. It supplies the timer seconds, the item ids, the start delay for the
     * unit-limit check, and the hasAdId and getAdCount values that decide reloads.
     */
    private VideoConfig mVideoRequest;
    /**
     * Global video settings. Its priorities map gives the per-item play thresholds and the show
     * limit, and it is loaded lazily if still null.
     */
    private VideoSettings mVideoConfig;
    private volatile InterVideoOutListener mOutListener;
    /**
     * Created by setListener. Code that posts load results checks it for null first, so before
     * setListener those results go nowhere.
     */
    private volatile ListenerNotifier mListenerNotifier;
    private String mCustomData;
    private String mUnitId;
    private MBridgeIds mMBridgeIds;
    private String mRewardExtra;
    private volatile String mAppId;
    private String mSceneTag;
    private int mOrientation;
    private int mSkipType;
    private int mSkipTime;
    private int mLoadCount = 0;
    /**
     * Copied into the loader by scheduleShow and loadCampaigns, and passed to show. It starts at 2
     * until setRewardMode changes it.
     */
    private int mRewardMode = 2;
    private boolean mIsInterstitial = false;
    private boolean mIsBidMode = false;
    private boolean mIsReleased = false;
    private boolean mIsDestroyed = false;
    private boolean mIsMuted = false;
    /**
     * States that onStateChanged has already acted on during the current show, so each one
     * schedules at most one reload. onAdClose empties it. The 7 is only the starting capacity.
     */
    private ArrayList<Integer> mCloseReasons = new ArrayList<Integer>(7);
    /**
     * Becomes true in onAdShow and false on click, close or show failure. getBidToken passes it to
     * the loader, and applyBidToken uses it to decide whether a token is looked up at all.
     */
    private boolean mHasBidToken = false;
    /**
     * Makes the check and set of mIsShowing in showWithParams atomic.
     */
    private final Object mLock = new Object();
    /**
     * True from the moment showWithParams accepts a call until the show starts (onAdShow), fails,
     * or a guard rejects it. While it is true, further showWithParams calls fail at once.
     */
    private boolean mIsShowing = false;
    private DatabaseHelper mDatabase = null;
    /**
     * False when doShow starts while the load state is 3. dispatchCampaigns then serves the cache
     * without also starting a network fetch.
     */
    private volatile boolean mIsRetryEnabled = true;
    private volatile boolean mIsPaused = false;
    /**
     * Ensures message 17 (onLoadSuccess) is posted at most once per load. doShow clears it.
     */
    private volatile boolean mIsEndcardShown = false;
    /**
     * Set when message 9 is posted, so onVideoLoadSuccess fires at most once per load. It also
     * blocks a later message 16 and stops saveCampaigns from writing. doShow clears it.
     */
    private volatile boolean mIsClosed = false;
    /**
     * notifyVideoError and notifyTemplateFailed post message 16 only when this flag and
     * mIsLoadFailed are both true and mIsClosed is false. doShow clears both flags.
     */
    private volatile boolean mIsPlayable = false;
    private volatile boolean mIsLoadFailed = false;
    /**
     * True when a cached campaign was served for this load. After that, notifyVideoError marks the
     * load as failed only if its message contains a certain marker.
     */
    private volatile boolean mHasCache = false;
    /**
     * These five flags are reset together at the start of showCampaigns. mIsEndcardShowing limits
     * the resource failure listener to one template-error report per call.
     */
    public volatile boolean mIsTemplateReady = false;
    public volatile boolean mIsEndcardReady = false;
    public volatile boolean mIsRewardGiven = false;
    public volatile boolean mIsEndcardShowing = false;
    public volatile boolean mIsAdReady = false;

    // 1001001 loads again after a show, 1001002 ends the wait for a load
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            // Runs on the main looper, so calls into the app's listener happen on the UI thread.
            // The app-facing cases need both a listener and mIsShowPending, and in those cases
            // exceptions the app throws are swallowed.
            switch (message.what) {
                // Checks whether the template for the first ready campaign is in place. The cache
                // list only tells whether a CMPT entry URL exists.
                case 8:
                    if (mCampaigns != null && mCampaigns.size() > 0) {
                        // False when the cache list is null or empty. Otherwise it is true if the
                        // first cached campaign has a CMPT entry URL.
                        boolean hasTemplate = mCacheCampaigns != null && mCacheCampaigns.size() > 0
                                ? !TextUtils.isEmpty(mCacheCampaigns.get(0).getCMPTEntryUrl()) : false;
                        int nscpt = mCampaigns.get(0).getNscpt();
                        if (mAdapter != null && mAdapter.isTemplateReady(mCampaigns, hasTemplate, nscpt)) {
                            if (mListenerNotifier != null && mIsShowPending) {
                                ListenerNotifier.notifyVideoLoadSuccess(mListenerNotifier, mAppId, mUnitId);
                            }
                            break;
                        }
                        // Template not ready. The unit's template cache entries are dropped and
                        // trimmed before the error goes out, so a later load starts without them.
                        if (mListenerNotifier != null && mIsShowPending) {
                            TemplateCache.removeUnit(mUnitId);
                            TemplateCache.trim();
                            ListenerNotifier.notifyVideoError(mListenerNotifier, BarcodeHelper.decode(""));
                        }
                    }
                    break;
                // Posted by sendVideoLoadSuccess and sendVideoShowStart, at most once per load
                // because of mIsClosed.
                case 9:
                    if (mOutListener != null && mIsShowPending) {
                        Object obj = message.obj;
                        if (obj instanceof String) {
                            obj.toString();
                        }
                        BaseBundle data = message.getData();
                        if (data != null && data.containsKey(MBridgeConstans.PLACEMENT_ID)) {
                            TextUtils.isEmpty(data.getString(MBridgeConstans.PLACEMENT_ID));
                        }
                        try {
                            // In bid mode the ids object gets the current bid token before the app
                            // sees it, so the app receives the token with the event.
                            if (mIsBidMode) {
                                applyBidToken(RewardController.this);
                            }
                            mOutListener.onVideoLoadSuccess(mMBridgeIds);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Message 16 comes from notifyVideoError and notifyTemplateFailed, and 18 from
                // sendLoadFail. Both end in onVideoLoadFail, with the message object as the
                // reason, or an empty string if it is not a String.
                case 16:
                case 18:
                    if (mOutListener != null && mIsShowPending) {
                        Object obj = message.obj;
                        String str = obj instanceof String ? obj.toString() : "";
                        // Dropping the unit's template cache before reporting failure means a
                        // retry does not reuse those entries.
                        TemplateCache.removeUnit(mUnitId);
                        TemplateCache.trim();
                        try {
                            if (mIsBidMode) {
                                applyBidToken(RewardController.this);
                            }
                            mOutListener.onVideoLoadFail(mMBridgeIds, str);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Posted by markLoadSuccessState and notifyEndcardShow, at most once per load
                // because of mIsEndcardShown.
                case 17:
                    if (mOutListener != null && mIsShowPending) {
                        Object obj = message.obj;
                        if (obj instanceof String) {
                            obj.toString();
                        }
                        BaseBundle data = message.getData();
                        if (data != null && data.containsKey(MBridgeConstans.PLACEMENT_ID)) {
                            TextUtils.isEmpty(data.getString(MBridgeConstans.PLACEMENT_ID));
                        }
                        try {
                            if (mIsBidMode) {
                                applyBidToken(RewardController.this);
                            }
                            mOutListener.onLoadSuccess(mMBridgeIds);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Starts doShow with pending false, a silent background load. Its results reach
                // the app only if a later doShow(true) promotes it.
                case 1001001:
                    showAd(false);
                    break;
                // Fires expirePercent seconds after doShow armed it, unless a success, show-start
                // or error notice removed it first. For example, a value of 10 fires after 10000
                // ms. It then tries in turn: the loader's current state, cache selection false,
                // then cache selection true.
                case 1001002: {
                    // The same seconds value that armed the timer, sent along in the result
                    // report.
                    int i;
                    if (mVideoRequest != null) {
                        i = mVideoRequest.getExpirePercent();
                    } else {
                        i = 0;
                    }
                    if (mAdapter != null) {
                        // Already ready: report the first campaign and move the notifier toward
                        // show-start. No cache selection is needed.
                        if (mAdapter.isReady()) {
                            if (mListenerNotifier != null) {
                                LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                                try {
                                    List list = mAdapter.getCampaigns();
                                    if (list != null && list.size() > 0) {
                                        RewardReporter.reportLoadResult((CampaignEx) list.get(0),
                                                AppInfoManager.getInstance().getContext(),
                                                BarcodeHelper.decode("") + i + BarcodeHelper.decode(""), mUnitId,
                                                mIsBidMode, "", "", i);
                                        RewardReporter.reportLoadSuccess(mContext, list, mUnitId, 0L);
                                    }
                                } catch (Throwable e) {
                                    LogUtils.warn(BarcodeHelper.decode(""), e.getMessage());
                                }
                                ListenerNotifier.notifyVideoShowStart(mListenerNotifier, mAppId, mUnitId);
                            }
                            break;
                        }
                        // Selection false has a candidate. It is used if the loader then reports
                        // ready. Otherwise it is dropped and selection true is tried.
                        if (mAdapter.checkCache(false)) {
                            if (mAdapter.isReady()) {
                                if (mListenerNotifier != null) {
                                    LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                                    mAdapter.useCache(false);
                                    try {
                                        List list = mAdapter.getCampaigns();
                                        if (list != null && list.size() > 0) {
                                            RewardReporter.reportLoadResult((CampaignEx) list.get(0),
                                                    AppInfoManager.getInstance().getContext(),
                                                    BarcodeHelper.decode("") + i + BarcodeHelper.decode(""), mUnitId,
                                                    mIsBidMode, "", "", i);
                                            RewardReporter.reportLoadSuccess(mContext, list, mUnitId, 0L);
                                        }
                                    } catch (Throwable e) {
                                        LogUtils.warn(BarcodeHelper.decode(""), e.getMessage());
                                    }
                                    ListenerNotifier.notifyVideoShowStart(mListenerNotifier, mAppId, mUnitId);
                                }
                                break;
                            }
                            // Dropping selection false first means only one cache selection is
                            // active when selection true is checked.
                            mAdapter.dropCache(false);
                            if (mAdapter.checkCache(true)) {
                                if (mAdapter.isReady()) {
                                    if (mListenerNotifier != null) {
                                        LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                                        mAdapter.useCache(true);
                                        try {
                                            CopyOnWriteArrayList list = mAdapter.getCampaigns();
                                            if (list != null && list.size() > 0) {
                                                RewardReporter.reportLoadResult((CampaignEx) list.get(0),
                                                        AppInfoManager.getInstance().getContext(),
                                                        BarcodeHelper.decode("") + i + BarcodeHelper.decode(""),
                                                        mUnitId, mIsBidMode, "", "", i);
                                                RewardReporter.reportLoadSuccess(mContext, list, mUnitId, 0L);
                                            }
                                        } catch (Throwable e) {
                                            LogUtils.warn(BarcodeHelper.decode(""), e.getMessage());
                                        }
                                        ListenerNotifier.notifyVideoShowStart(mListenerNotifier, mAppId, mUnitId);
                                    }
                                    break;
                                }
                                // Selection true also did not make the loader ready. It is logged
                                // and dropped, and the load keeps waiting for its own callbacks or
                                // its TimeoutTask.
                                if (mListenerNotifier != null) {
                                    LogUtils.debug(BarcodeHelper.decode(""),
                                            BarcodeHelper.decode("") + i + BarcodeHelper.decode(""));
                                }
                                mAdapter.dropCache(true);
                                break;
                            }
                            if (mListenerNotifier != null) {
                                LogUtils.debug(BarcodeHelper.decode(""),
                                        BarcodeHelper.decode("") + i + BarcodeHelper.decode(""));
                            }
                            break;
                        }
                        // Selection false had nothing, so selection true is tried directly,
                        // following the same use-or-drop rule.
                        if (mAdapter.checkCache(true)) {
                            if (mAdapter.isReady()) {
                                if (mListenerNotifier != null) {
                                    LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                                    mAdapter.useCache(true);
                                    try {
                                        List list = mAdapter.getCampaigns();
                                        if (list != null && list.size() > 0) {
                                            RewardReporter.reportLoadResult((CampaignEx) list.get(0),
                                                    AppInfoManager.getInstance().getContext(),
                                                    BarcodeHelper.decode("") + i + BarcodeHelper.decode(""), mUnitId,
                                                    mIsBidMode, "", "", i);
                                            RewardReporter.reportLoadSuccess(mContext, list, mUnitId, 0L);
                                        }
                                    } catch (Throwable e) {
                                        LogUtils.warn(BarcodeHelper.decode(""), e.getMessage());
                                    }
                                    ListenerNotifier.notifyVideoShowStart(mListenerNotifier, mAppId, mUnitId);
                                }
                                break;
                            }
                            if (mListenerNotifier != null) {
                                LogUtils.debug(BarcodeHelper.decode(""),
                                        BarcodeHelper.decode("") + i + BarcodeHelper.decode(""));
                            }
                            mAdapter.dropCache(true);
                            break;
                        }
                        if (mListenerNotifier != null) {
                            LogUtils.debug(BarcodeHelper.decode(""),
                                    BarcodeHelper.decode("") + i + BarcodeHelper.decode(""));
                        }
                        break;
                    }
                    // No loader exists yet, so only a debug line is written.
                    if (mListenerNotifier != null) {
                        LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Stores the helper on the given controller and returns the same helper.
     */
    public static DatabaseHelper setDbHelper(RewardController rewardController, DatabaseHelper databaseHelper) {
        rewardController.mDatabase = databaseHelper;
        return databaseHelper;
    }

    /**
     * Ignores keys that StateUtils.isValid rejects. A later put for the same key overwrites the
     * earlier count.
     */
    public static void putPlayCount(String str, int i) {
        try {
            if (!(sPlayCounts == null || !StateUtils.isValid(str))) {
                sPlayCounts.put(str, Integer.valueOf(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for a rejected key, a missing key, a null value, or an exception.
     */
    public static int getPlayCount(String str) {
        try {
            if (StateUtils.isValid(str)) {
                if (sPlayCounts != null) {
                    if (sPlayCounts.containsKey(str)) {
                        Integer num = (Integer) sPlayCounts.get(str);
                        if (num != null) {
                            return num.intValue();
                        }
                        return 0;
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Does nothing when the key or the token is empty. An existing key keeps its first token,
     * because putIfAbsent-style logic skips later ones.
     */
    public static void putBidToken(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(str2) && sBidTokens != null) {
                if (!sBidTokens.containsKey(str)) {
                    sBidTokens.put(str, str2);
                }
            }
        }
    }

    /**
     * Static entry point that TimeoutTask uses to reach the private error path.
     */
    public static void notifyErrorFor(RewardController rewardController, String str) {
        rewardController.notifyLoadError(str);
    }

    /**
     * Sets mIsLoadFailed before calling notifyVideoError. That makes the error reach the app as
     * message 16 unless message 9 was already posted. Without a notifier it does nothing, and the
     * flag stays unchanged.
     */
    private void notifyLoadError(String str) {
        if (this.mListenerNotifier != null) {
            this.mIsLoadFailed = true;
            ListenerNotifier.notifyVideoError(this.mListenerNotifier, str);
        }
    }

    /**
     * The setters below only store values. initAdapter and scheduleShow copy them into a loader,
     * and interstitial and bid mode are copied only when a new loader is created.
     */
    public final void setRewardMode(int i) {
        this.mRewardMode = i;
    }

    public final void setInterstitial(boolean z) {
        this.mIsInterstitial = z;
    }

    public final void setMuted(boolean z) {
        this.mIsMuted = z;
    }

    public final void setBidMode(boolean z) {
        this.mIsBidMode = z;
    }

    /**
     * Returns an empty string before a loader exists. Otherwise the loader picks the token based
     * on whether a show has started (mHasBidToken).
     */
    public final String getBidToken() {
        RewardAdLoader adapter = this.mAdapter;
        if (adapter != null) {
            return adapter.getToken(this.mHasBidToken);
        }
        return "";
    }

    /**
     * Each call builds a fresh notifier with state 0, so a load already in flight loses its
     * tracked state. The notifier holds the listener weakly, while mOutListener keeps a strong
     * reference.
     */
    public final void setListener(InterVideoOutListener interVideoOutListener) {
        this.mOutListener = interVideoOutListener;
        this.mListenerNotifier = new ListenerNotifier(interVideoOutListener, this.mHandler, this.mUnitId);
    }

    /**
     * Call this before loading. It fills the context, ids and settings that doShow and the checks
     * depend on, and it creates the database helper if none was set.
     */
    public final void initWithIds(String str, String str2) {
        try {
            this.mContext = AppInfoManager.getInstance().getContext();
            this.mUnitId = str2;
            this.mAppId = str;
            this.mMBridgeIds = new MBridgeIds(this.mAppId, this.mUnitId);
            this.mVideoConfig = VideoSettingsManager.getInstance().getSettings();
            // Runs on the default pool. It reads mContext and mUnitId when it runs, and skips
            // everything if either is missing. Any exception stops the remaining steps.
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    if (RewardController.this.mContext != null && !TextUtils.isEmpty(RewardController.this.mUnitId)) {
                        try {
                            RewardReporter.reportInit(RewardController.this.mContext, RewardController.this.mUnitId);
                            FileUtils.prepare();
                            // Clears the video and temp cache directories after preparing storage,
                            // and before the unit config is preloaded.
                            FileUtils.clean(DirectoryManager.getPath(CacheConstants.VIDEO));
                            FileUtils.clean(DirectoryManager.getPath(CacheConstants.TEMP));
                            VideoSettingsManager.getInstance().preloadUnitConfig(RewardController.this.mUnitId);
                            // Unless the settings flag is set, cached campaigns of the unit get a
                            // download cache. The type used is 94, the value showCampaigns uses
                            // for non-interstitial units.
                            if (!SdkSettings.getInstance().getBoolean(BarcodeHelper.decode(""), false)
                                    && !TextUtils.isEmpty(RewardController.this.mUnitId)) {
                                CopyOnWriteArrayList<CampaignEx> list = CampaignCacheManager.getInstance()
                                        .getCampaigns(RewardController.this.mUnitId, 1);
                                if (list != null && list.size() > 0) {
                                    DownloadManager2.getInstance().createUnitCache(RewardController.this.mContext,
                                            RewardController.this.mUnitId, list, 94, null);
                                }
                            }
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                LogUtils.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e);
                            }
                        }
                    }
                }
            };
            ThreadPools.getDefaultPool().execute(task);
            // Created here only if setDbHelper has not set a helper already.
            if (this.mDatabase == null) {
                this.mDatabase = DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext());
            }
        } catch (Throwable th) {
            LogUtils.error(BarcodeHelper.decode(""), th.getMessage(), th);
        }
    }

    /**
     * Each non-empty argument is trimmed and stored under its own preference key, a prefix plus
     * the unit id. Empty arguments leave their earlier stored values in place.
     */
    public final void saveUserInfo(String str, String str2, String str3, String str4) {
        if (!TextUtils.isEmpty(str)) {
            PreferenceUtil.put(this.mContext, BarcodeHelper.decode("") + this.mUnitId, str.trim());
        }
        if (!TextUtils.isEmpty(str2)) {
            PreferenceUtil.put(this.mContext, BarcodeHelper.decode("") + this.mUnitId, str2.trim());
        }
        if (!TextUtils.isEmpty(str4)) {
            PreferenceUtil.put(this.mContext, BarcodeHelper.decode("") + this.mUnitId, str4.trim());
        }
        if (!TextUtils.isEmpty(str3)) {
            PreferenceUtil.put(this.mContext, BarcodeHelper.decode("") + this.mUnitId, str3.trim());
        }
    }

    /**
     * Stores orientation and skip settings for interstitial loaders. A negative skip value becomes
     * 5 for skip-by-time and 80 for skip-by-percent. Other skip types leave mSkipTime as it was.
     */
    public final void setPlayConfig(int i, int i2, int i3) {
        this.mOrientation = i;
        this.mSkipType = i2;
        if (i2 == CommonConstants.SKIP_BY_TIME) {
            this.mSkipTime = i3 < 0 ? 5 : i3;
        }
        if (i2 == CommonConstants.SKIP_BY_PERCENT) {
            this.mSkipTime = i3 < 0 ? 80 : i3;
        }
        try {
            // Builds a small flag record: orientation 0 when it is the default, skip mode 0 when
            // it is by percent. The skip value is stored exactly as passed, without the default
            // applied.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(BarcodeHelper.decode(""), 1);
            jSONObject.put(BarcodeHelper.decode(""), i == CommonConstants.ORIENTATION_DEFAULT ? 0 : 1);
            jSONObject.put(BarcodeHelper.decode(""), i2 == CommonConstants.SKIP_BY_PERCENT ? 0 : 1);
            jSONObject.put(BarcodeHelper.decode(""), i3);
            SettingManager.getInstance();
            String str2 = this.mUnitId;
            String jSONObject2 = jSONObject.toString();
            // Stored per unit in KeyValueStore, replacing the previous record for that unit.
            KeyValueStore.getInstance().put(BarcodeHelper.decode("") + str2, jSONObject2);
        } catch (Exception unused) {
            LogUtils.warn(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
    }

    /**
     * Returns false as soon as one item's stored count is below its threshold from the priorities
     * map. It returns true when every item reaches its threshold, when there are no items, or on
     * any exception, including a null unit config. For example, with threshold 2 for item 3 and a
     * stored count of 1, it returns false.
     */
    private boolean isPlayCountWithinLimit() {
        try {
            List<OfferItem> items = this.mVideoRequest.getItems();
            if (this.mVideoConfig == null) {
                this.mVideoConfig = VideoSettingsManager.getInstance().getSettings();
            }
            Map priorities = this.mVideoConfig.getPriorities();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    OfferItem offerItem = items.get(i);
                    // An item id missing from the priorities map has threshold 0, so it can never
                    // make the result false.
                    int intValue = priorities.containsKey("" + offerItem.getId())
                            ? ((Integer) priorities.get("" + offerItem.getId())).intValue() : 0;
                    Object b = PreferenceUtil.get(this.mContext,
                            this.mAppId + BarcodeHelper.decode("") + offerItem.getId(), 0);
                    if ((b != null ? ((Integer) b).intValue() : 0) < intValue) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.warn(BarcodeHelper.decode(""), e.getMessage());
        }
        // doShow resets every item's count when this returns true, which starts the counting round
        // again.
        return true;
    }

    /**
     * Writes 0 under each item's count key for the current app id. Failures are printed and
     * otherwise ignored.
     */
    private void resetPlayCounts() {
        try {
            List<OfferItem> items = this.mVideoRequest.getItems();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    OfferItem offerItem = items.get(i);
                    PreferenceUtil.put(this.mContext, this.mAppId + BarcodeHelper.decode("") + offerItem.getId(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument does not affect the result. The result is false while the unit-limit check
     * (hasValidCache) reports a limit, and false on any throwable.
     */
    public final boolean isReady(boolean z) {
        try {
            if (!hasValidCache()) {
                if (this.mIsBidMode) {
                    try {
                        // Bid mode asks whether a cached bid campaign is ready. An exception there
                        // counts as not ready.
                        return checkBidCache();
                    } catch (Exception unused) {
                        return false;
                    }
                } else {
                    // Creates a loader on first use. It is ready if the loader reports ready or
                    // its cache reports ready.
                    if (this.mAdapter == null) {
                        initAdapter();
                    }
                    boolean z2 = false;
                    RewardAdLoader adapter = this.mAdapter;
                    if (adapter != null) {
                        z2 = adapter.isReady();
                        if (!z2) {
                            z2 = this.mAdapter.isCacheReady();
                        }
                    }
                    return z2;
                }
            }
        } catch (Throwable th) {
            if (MBridgeConstans.DEBUG) {
                th.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns false when the unit has no cached campaign infos. It first tries the infos whose bid
     * token matches the stored token, then every info in order. The loader keeps the request id of
     * the last info tried.
     */
    private boolean checkBidCache() {
        if (this.mAdapter == null) {
            initAdapter();
        }
        List<CampaignInfo> campaignInfos = CampaignCacheManager.getInstance().getCampaignInfos(this.mUnitId);
        boolean z = false;
        if (campaignInfos != null && campaignInfos.size() > 0) {
            // An empty stored token skips the token match and goes straight to trying each request
            // id.
            String token = SettingStore.getToken(this.mUnitId);
            if (!TextUtils.isEmpty(token)) {
                z = checkBidToken(campaignInfos, token);
            }
            if (!z) {
                for (CampaignInfo campaignInfo : campaignInfos) {
                    if (campaignInfo != null) {
                        this.mAdapter.setRequestId(campaignInfo.getRequestId());
                        if (this.mAdapter.isReady()) {
                            return true;
                        }
                    }
                }
                return z;
            }
        }
        return z;
    }

    /**
     * Starts a load with no bid token. The name reflects the 1001001 reload path and other
     * callers.
     */
    public final void showAd(boolean z) {
        doShow(z, "");
    }

    /**
     * Tries each cached request id until the loader's cache is ready. Request ids that are not
     * ready are removed from the cache manager, so this check also discards stale entries.
     */
    private boolean checkNormalCache() {
        if (this.mAdapter == null) {
            initAdapter();
        }
        List<CampaignInfo> campaignInfos = CampaignCacheManager.getInstance().getCampaignInfos(this.mUnitId);
        if (campaignInfos != null && campaignInfos.size() > 0) {
            for (CampaignInfo campaignInfo : campaignInfos) {
                if (campaignInfo != null) {
                    this.mAdapter.setRequestId(campaignInfo.getRequestId());
                    if (this.mAdapter.isCacheReady()) {
                        return true;
                    }
                    CampaignCacheManager.getInstance().removeRequest(this.mUnitId, campaignInfo.getRequestId());
                }
            }
        }
        return false;
    }

    /**
     * Builds a loader with the current mode flags and unit config. It sets no load listener, which
     * scheduleShow adds before a fetch.
     */
    private void initAdapter() {
        this.mAdapter = new RewardAdLoader(this.mContext, this.mAppId, this.mUnitId);
        this.mAdapter.setInterstitial(this.mIsInterstitial);
        this.mAdapter.setBidMode(this.mIsBidMode);
        if (this.mIsInterstitial) {
            this.mAdapter.setPlayConfig(this.mOrientation, this.mSkipType, this.mSkipTime);
        }
        this.mAdapter.setVideoConfig(this.mVideoRequest);
    }

    /**
     * The load entry point. z marks whether the result should reach the app, and str is a bid
     * token (empty for normal loads). Precondition: setListener must have run, because the state
     * write on the non-state-3 path uses the notifier directly.
     */
    public final void doShow(boolean z, String str) {
        // State 1 means a load is already running. A second pending request reports a load
        // failure, a first pending request promotes the running load to pending, and a silent
        // request changes nothing.
        if (this.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mListenerNotifier) == 1) {
            if (this.mIsShowPending) {
                if (z) {
                    CopyOnWriteArrayList<CampaignEx> list = this.mCampaigns;
                    if (list != null && list.size() > 0) {
                        RewardReporter.reportLoadFail(this.mCampaigns.get(0), this.mContext, BarcodeHelper.decode(""),
                                this.mUnitId, this.mIsBidMode, "", "");
                    }
                    ListenerNotifier.notifyLoadFailed(this.mListenerNotifier, BarcodeHelper.decode(""));
                }
            } else if (z) {
                this.mIsShowPending = z;
            }
            return;
        }
        // Starting while in state 3 keeps that state and turns off the extra network fetch.
        // Otherwise the state is set to 1.
        if (this.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mListenerNotifier) == 3) {
            this.mIsRetryEnabled = false;
        } else {
            this.mIsRetryEnabled = true;
            ListenerNotifier.setStateValue(this.mListenerNotifier, 1);
        }
        // Clears the per-load flags and any scheduled reload, so notices from the new load are
        // judged from scratch.
        this.mIsShowPending = z;
        this.mHandler.removeMessages(1001001);
        this.mIsClosed = false;
        this.mIsEndcardShown = false;
        this.mIsPlayable = false;
        this.mIsLoadFailed = false;
        // Template cache keys are removed for the campaigns stored for this unit, and only then
        // are those rows deleted. Swapping these two calls would leave the keys behind.
        preloadResources();
        clearCampaignsByUnit();
        ResourceLoader.getInstance();
        try {
            // The unit is registered with PreloadManager only for loads without a bid token, in
            // the interstitial or reward list according to its mode.
            if (TextUtils.isEmpty(str)) {
                if (this.mIsInterstitial) {
                    PreloadManager.getInstance().addInterstitialList(this.mAppId, this.mUnitId);
                } else {
                    PreloadManager.getInstance().addRewardList(this.mAppId, this.mUnitId);
                }
            }
            // A bid-mode load needs a token. Without one the state becomes 2 and message 18 is
            // posted.
            if (this.mIsBidMode && TextUtils.isEmpty(str)) {
                if (this.mListenerNotifier != null) {
                    CopyOnWriteArrayList<CampaignEx> list = this.mCampaigns;
                    if (list != null && list.size() > 0) {
                        RewardReporter.reportLoadFail(this.mCampaigns.get(0), this.mContext, BarcodeHelper.decode(""),
                                this.mUnitId, this.mIsBidMode, "", "");
                    }
                    ListenerNotifier.markLoadFailed(this.mListenerNotifier, BarcodeHelper.decode(""));
                }
                return;
            }
            // With no SdkSystem instance the load ends the same way, with state 2 and message 18.
            if (SdkSystem.instance == null) {
                if (this.mListenerNotifier != null) {
                    CopyOnWriteArrayList<CampaignEx> list = this.mCampaigns;
                    if (list != null && list.size() > 0) {
                        RewardReporter.reportLoadFail(this.mCampaigns.get(0), this.mContext, BarcodeHelper.decode(""),
                                this.mUnitId, this.mIsBidMode, "", "");
                    }
                    ListenerNotifier.markLoadFailed(this.mListenerNotifier, BarcodeHelper.decode(""));
                }
                return;
            }
            // If no unit config is available, a remote request is sent with callbacks that do
            // nothing, and a locally loaded config is used for this load.
            if ((this.mVideoRequest = VideoSettingsManager.getInstance()
                    .getUnitConfig(AppInfoManager.getInstance().getAppId(), this.mUnitId)) == null) {
                this.mAppKey = AppInfoManager.getInstance().getAppId();
                VideoSettingsManager.getInstance().requestUnitConfig(this.mAppKey,
                        AppInfoManager.getInstance().getUserId(), this.mUnitId, new UnitRequestCallback() {
                            @Override
                            public final void onSuccess(String str) {
                            }

                            @Override
                            public final void onFailed(String str) {
                            }
                        });
                this.mVideoRequest = VideoSettingsManager.getInstance()
                        .loadUnitConfig(AppInfoManager.getInstance().getAppId(), this.mUnitId, this.mIsInterstitial);
            }
            if (!TextUtils.isEmpty(this.mAppId)) {
                this.mVideoRequest.setExtraInfo(this.mAppId);
            }
            // The config value is read as seconds. For example, 30 arms 1001002 to fire 30000 ms
            // from now.
            int expirePercent = this.mVideoRequest.getExpirePercent() * 1000;
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1001002, expirePercent);
            }
            // Each fetch takes its timeout from this queue, so a new load restarts from the first
            // id.
            this.mTimeoutQueue = this.mVideoRequest.getItemIds();
            try {
                // Resets the item play counts once each item has reached its threshold.
                if (isPlayCountWithinLimit()) {
                    resetPlayCounts();
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
            try {
                // An exception while dispatching is reported with the first ready campaign, if
                // there is one, and sent to the app as a video error.
                dispatchCampaigns(z, str);
            } catch (Exception e2) {
                try {
                    if (this.mCampaigns != null && this.mCampaigns.size() > 0) {
                        RewardReporter.reportLoadResult(this.mCampaigns.get(0), this.mContext,
                                BarcodeHelper.decode("") + e2.getMessage(), this.mUnitId, this.mIsBidMode, "", "", 0L);
                    }
                } catch (Exception unused) {
                }
                if (this.mListenerNotifier != null) {
                    ListenerNotifier.notifyVideoError(this.mListenerNotifier, BarcodeHelper.decode(""));
                }
            }
        } catch (Exception e3) {
            if (this.mListenerNotifier != null) {
                ListenerNotifier.notifyVideoError(this.mListenerNotifier, BarcodeHelper.decode(""));
                CopyOnWriteArrayList<CampaignEx> list = this.mCampaigns;
                if (list != null && list.size() > 0) {
                    RewardReporter.reportLoadFail(this.mCampaigns.get(0), this.mContext,
                            BarcodeHelper.decode("") + e3.getMessage(), this.mUnitId, this.mIsBidMode, "", "");
                }
            }
            if (MBridgeConstans.DEBUG) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Decides whether this load is served from cache, fetched from the network, or both. Without a
     * notifier it does nothing.
     */
    private void dispatchCampaigns(boolean z, String str) {
        if (this.mListenerNotifier != null) {
            if (!this.mIsBidMode) {
                // Refreshes mCampaigns and mCacheCampaigns, and creates or updates the loader for
                // the unit.
                this.mHasCache = loadCampaigns(this.mUnitId);
                if (this.mHasCache) {
                    if (!hasValidCache()) {
                        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList = this.mCampaigns;
                        if (copyOnWriteArrayList != null && copyOnWriteArrayList.size() > 0) {
                            // Cached campaigns are ready and the unit is not limited, so message
                            // 17 goes out at once (at most once per load).
                            ListenerNotifier.markLoadSuccessState(this.mListenerNotifier, this.mAppId, this.mUnitId);
                            CampaignEx campaignEx = copyOnWriteArrayList.get(0);
                            this.mListenerNotifier.setReady(this.mIsBidMode);
                            RewardAdLoader adapter = this.mAdapter;
                            // If the template is already ready, success and show-start are
                            // reported right away. Otherwise showCampaigns loads the resources
                            // first.
                            if (adapter != null && adapter.isTemplateReady(copyOnWriteArrayList,
                                    !TextUtils.isEmpty(campaignEx.getCMPTEntryUrl()), campaignEx.getNscpt())) {
                                RewardReporter.reportLoadSuccess(this.mContext, this.mCampaigns, this.mUnitId, 0L);
                                ListenerNotifier.notifyVideoShowStart(this.mListenerNotifier, this.mAppId, this.mUnitId);
                            } else {
                                showCampaigns(copyOnWriteArrayList, this.mAdapter);
                            }
                            // Unless doShow started in state 3, a network fetch also runs with the
                            // cached campaigns given to the loader.
                            if (this.mIsRetryEnabled) {
                                RewardAdLoader adapter1 = this.mAdapter;
                                if (adapter1 != null) {
                                    adapter1.setCampaigns(this.mCampaigns);
                                }
                                showWithQueue(this.mTimeoutQueue, z, str);
                            }
                        }
                    } else {
                        // The unit is limited, so the cache is not served, but a network fetch
                        // still runs.
                        this.mHasCache = false;
                        RewardAdLoader adapter = this.mAdapter;
                        if (adapter != null) {
                            adapter.setCampaigns(this.mCampaigns);
                        }
                        this.mListenerNotifier.setReady(this.mIsBidMode);
                        showWithQueue(this.mTimeoutQueue, z, str);
                    }
                } else {
                    // No ready cached campaign, so this is a plain network fetch.
                    this.mHasCache = false;
                    RewardAdLoader adapter = this.mAdapter;
                    if (adapter != null) {
                        adapter.setCampaigns(this.mCampaigns);
                    }
                    this.mListenerNotifier.setReady(this.mIsBidMode);
                    showWithQueue(this.mTimeoutQueue, z, str);
                }
            } else {
                // Bid-mode candidates cached for this unit.
                List a = CampaignCacheManager.getInstance().getBidCampaigns(this.mUnitId, 1, this.mIsBidMode, "");
                if (a != null && a.size() > 0) {
                    if (!hasValidCache()) {
                        // Campaigns carrying exactly this token are served, and no network fetch
                        // starts.
                        CopyOnWriteArrayList<CampaignEx> filterByBidToken = filterByBidToken(str, a);
                        if (filterByBidToken != null && filterByBidToken.size() > 0) {
                            startShowWithBid(filterByBidToken, str);
                            return;
                        }
                        // Otherwise a request group is chosen, saved under the token and given to
                        // the loader. A network fetch follows whether or not a group was found.
                        CopyOnWriteArrayList<CampaignEx> selectCampaignsByRequest = selectCampaignsByRequest(str, a);
                        if (selectCampaignsByRequest != null && selectCampaignsByRequest.size() > 0) {
                            startShowWithBid(selectCampaignsByRequest, str);
                            BidCampaignDao.getInstance(AppInfoManager.getInstance().getContext())
                                    .save(str, selectCampaignsByRequest);
                            RewardAdLoader adapter = this.mAdapter;
                            if (adapter != null) {
                                adapter.setCampaigns(selectCampaignsByRequest);
                            }
                        }
                        this.mHasCache = false;
                        this.mListenerNotifier.setReady(this.mIsBidMode);
                        showWithQueue(this.mTimeoutQueue, z, str);
                    } else {
                        // The unit is limited. The token's cached campaigns are removed, and a
                        // pending load ends with state 2 and message 18.
                        CampaignCacheManager.getInstance().removeByToken(this.mUnitId, str);
                        if (z && this.mListenerNotifier != null) {
                            ListenerNotifier.markLoadFailed(this.mListenerNotifier, BarcodeHelper.decode(""));
                        }
                    }
                } else if (!hasValidCache()) {
                    this.mHasCache = false;
                    this.mListenerNotifier.setReady(this.mIsBidMode);
                    showWithQueue(this.mTimeoutQueue, z, str);
                } else {
                    CampaignCacheManager.getInstance().removeByToken(this.mUnitId, str);
                    if (z && this.mListenerNotifier != null) {
                        ListenerNotifier.markLoadFailed(this.mListenerNotifier, BarcodeHelper.decode(""));
                    }
                }
            }
        }
    }

    /**
     * Marks the load as served from cache and posts message 17 at most once. The token is recorded
     * under the first campaign's request id, and putBidToken keeps only the first token for that
     * id.
     */
    private void startShowWithBid(CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList, String str) {
        if (copyOnWriteArrayList != null && copyOnWriteArrayList.size() > 0) {
            this.mHasCache = true;
            this.mListenerNotifier.setReady(this.mIsBidMode);
            ListenerNotifier.markLoadSuccessState(this.mListenerNotifier, this.mAppId, this.mUnitId);
            CampaignEx campaignEx = copyOnWriteArrayList.get(0);
            putBidToken(campaignEx.getRequestId(), str);
            RewardAdLoader adapter = this.mAdapter;
            // If the template is already ready, success and show-start are reported. Otherwise the
            // resources are loaded through showCampaigns.
            if (adapter != null && adapter.isTemplateReady(copyOnWriteArrayList,
                    !TextUtils.isEmpty(campaignEx.getCMPTEntryUrl()), campaignEx.getNscpt())) {
                RewardReporter.reportLoadSuccess(this.mContext, this.mCampaigns, this.mUnitId, 0L);
                ListenerNotifier.notifyVideoShowStart(this.mListenerNotifier, this.mAppId, this.mUnitId);
            } else {
                showCampaigns(copyOnWriteArrayList, this.mAdapter);
            }
        }
    }

    /**
     * The first campaign decides whether a template is used (a non-empty CMPT entry URL) and gives
     * the nscpt value. Both are passed to the loader and to the failure rules.
     */
    private void showCampaigns(CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList, RewardAdLoader rewardAdLoader) {
        final CampaignEx campaign = copyOnWriteArrayList.get(0);
        final boolean z = !TextUtils.isEmpty(campaign.getCMPTEntryUrl());
        final int nscpt = campaign.getNscpt();
        this.mIsTemplateReady = false;
        this.mIsEndcardReady = false;
        this.mIsRewardGiven = false;
        this.mIsEndcardShowing = false;
        this.mIsAdReady = false;
        ResourceLoader loader = ResourceLoader.getInstance();
        // ShowStateCallback receives this controller, the loader and the template details for the
        // resource load.
        ShowStateCallback showStateCallback = new ShowStateCallback(this, z, campaign, rewardAdLoader, nscpt);
        ResourceLoader.ResourceLoadListener loadListener = new ResourceLoader.ResourceLoadListener() {
            @Override
            public final void onFailed(String str, String str2, String str3, String str4, String str5) {
                RewardController controller = RewardController.this;
                RewardController.saveCampaigns(controller, str2, controller.mCacheCampaigns);
                // Without a template, the first resource failure is reported and passed to
                // notifyTemplateFailed, with the fifth argument used as the report message.
                if (!z && RewardController.this.mListenerNotifier != null) {
                    if (!RewardController.this.mIsEndcardShowing) {
                        RewardController.this.mIsEndcardShowing = true;
                        if (RewardController.this.mCampaigns != null && RewardController.this.mCampaigns.size() > 0) {
                            RewardReporter.reportTemplateError(RewardController.this.mCampaigns.get(0),
                                    RewardController.this.mContext, FragmentTextBuilders.concat("", str5),
                                    RewardController.this.mUnitId, RewardController.this.mIsBidMode, str3,
                                    campaign.getRequestIdNotice());
                        }
                        ListenerNotifier.notifyTemplateFailed(RewardController.this.mListenerNotifier,
                                BarcodeHelper.decode(""));
                    }
                } else if (nscpt == 1 && !RewardController.this.mIsEndcardShowing
                        && RewardController.this.mListenerNotifier != null) {
                    RewardController.this.mIsEndcardShowing = true;
                    if (RewardController.this.mCampaigns != null && RewardController.this.mCampaigns.size() > 0) {
                        RewardReporter.reportTemplateError(RewardController.this.mCampaigns.get(0),
                                RewardController.this.mContext, BarcodeHelper.decode(""), RewardController.this.mUnitId,
                                RewardController.this.mIsBidMode, str3, campaign.getRequestIdNotice());
                    }
                    ListenerNotifier.notifyTemplateFailed(RewardController.this.mListenerNotifier,
                            BarcodeHelper.decode(""));
                }
            }

            @Override
            public final void onSuccess(String str, String str2, String str3, String str4) {
            }
        };
        // The type argument is 287 for interstitial units and 94 otherwise.
        loader.loadResources(this.mContext, z, nscpt, this.mIsBidMode, this.mIsInterstitial ? 287 : 94, this.mAppId,
                this.mUnitId, campaign.getRequestId(), copyOnWriteArrayList, showStateCallback, loadListener);
        // Template campaigns also load the template itself, and CacheCallback receives the same
        // details.
        if (z) {
            ResourceLoader.getInstance().loadTemplate(this.mContext, campaign, this.mAppId, this.mUnitId,
                    campaign.getRequestId(),
                    new CacheCallback(this, campaign, copyOnWriteArrayList, rewardAdLoader, z, nscpt));
        }
    }

    /**
     * Starts one fetch, with the timeout in seconds taken from the queue head. It uses 25 when the
     * queue is null or empty. For example, a queue of 15 then 30 gives 15 s, then 30 s, then 25 s
     * on later fetches.
     */
    private void showWithQueue(Queue<Integer> queue, boolean z, String str) {
        int i = 25;
        try {
            // poll consumes the id, so the next fetch in this load uses the next one. A null
            // element fails on unboxing and goes to the outer handler.
            int i2 = queue != null && queue.size() > 0 ? queue.poll().intValue() : i;
            try {
                scheduleShow(1, i2, z, str);
            } catch (Exception e) {
                if (this.mCampaigns != null && this.mCampaigns.size() > 0) {
                    RewardReporter.reportLoadFail(this.mCampaigns.get(0), this.mContext,
                            BarcodeHelper.decode("") + e.getMessage(), this.mUnitId, this.mIsBidMode, "", "");
                }
                notifyLoadError(BarcodeHelper.decode("") + e.getMessage());
            }
        } catch (Exception e2) {
            CopyOnWriteArrayList<CampaignEx> list = this.mCampaigns;
            if (list != null && list.size() > 0) {
                RewardReporter.reportLoadFail(this.mCampaigns.get(0), this.mContext, BarcodeHelper.decode(""),
                        this.mUnitId, this.mIsBidMode, "", "");
            }
            notifyLoadError(BarcodeHelper.decode(""));
            if (MBridgeConstans.DEBUG) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The loader is reused if it serves the same unit, and otherwise rebuilt. Settings are pushed
     * to it again before each fetch. The first argument is 1 from showWithQueue, and the timeout
     * is i2 seconds.
     */
    private void scheduleShow(int i, int i2, boolean z, String str) {
        try {
            RewardAdLoader adapter = this.mAdapter;
            if (adapter == null || !this.mUnitId.equals(adapter.getUnitId())) {
                this.mAdapter = new RewardAdLoader(this.mContext, this.mAppId, this.mUnitId);
                this.mAdapter.setInterstitial(this.mIsInterstitial);
                this.mAdapter.setBidMode(this.mIsBidMode);
            }
            if (this.mIsInterstitial) {
                this.mAdapter.setPlayConfig(this.mOrientation, this.mSkipType, this.mSkipTime);
            }
            this.mAdapter.setRewardMode(this.mRewardMode);
            this.mAdapter.setVideoConfig(this.mVideoRequest);
            // A new TimeoutTask and AdapterCallback belong to this fetch only. Setting the
            // listener replaces the previous fetch's callback.
            TimeoutTask timeoutTask = new TimeoutTask(this.mAdapter, i, z);
            AdapterCallback adapterCallback = new AdapterCallback(this.mAdapter, z);
            adapterCallback.setTimeoutTask(timeoutTask);
            this.mAdapter.setLoadListener(adapterCallback);
            this.mAdapter.load(i, i2, z, str, this.mIsMuted);
            // The timeout is posted after load is called. If load answers at once, removeCallbacks
            // finds nothing to remove, but the cancel flag still stops the task when it runs.
            this.mHandler.postDelayed(timeoutTask, i2 * 1000);
        } catch (Exception e) {
            CopyOnWriteArrayList<CampaignEx> list = this.mCampaigns;
            if (list != null && list.size() > 0) {
                RewardReporter.reportLoadFail(this.mCampaigns.get(0), this.mContext, e.getMessage(), this.mUnitId,
                        this.mIsBidMode, "", "");
            }
            notifyLoadError(e.getMessage());
        }
    }

    /**
     * The token must be non-null. The first info with an equal bid token whose request makes the
     * loader ready wins. Otherwise the result is false.
     */
    private boolean checkBidToken(List<CampaignInfo> list, String str) {
        boolean z = false;
        if (list == null) {
            return false;
        }
        for (CampaignInfo campaignInfo : list) {
            if (campaignInfo != null && str.equals(campaignInfo.getBidToken())) {
                this.mAdapter.setRequestId(campaignInfo.getRequestId());
                z = this.mAdapter.isReady();
                if (z) {
                    break;
                }
            }
        }
        return z;
    }

    /**
     * The loader is rebuilt if missing or bound to another unit, and exceptions during setup are
     * ignored. The result is true when at least one cached campaign is ready.
     */
    private boolean loadCampaigns(String str) {
        try {
            RewardAdLoader adapter = this.mAdapter;
            if (adapter == null || !str.equals(adapter.getUnitId())) {
                this.mAdapter = new RewardAdLoader(this.mContext, this.mAppId, str);
                this.mAdapter.setInterstitial(this.mIsInterstitial);
                this.mAdapter.setBidMode(this.mIsBidMode);
            }
            this.mAdapter.setRewardMode(this.mRewardMode);
            this.mAdapter.setVideoConfig(this.mVideoRequest);
        } catch (Exception unused) {
        }
        // Ready campaigns are used to serve. Every cached campaign is kept separately in
        // mCacheCampaigns, even when none are ready.
        List<CampaignEx> a = CampaignCacheManager.getInstance().getReadyCampaigns(str, 1, this.mIsBidMode);
        this.mCacheCampaigns = CampaignCacheManager.getInstance().getAllCampaigns(str, 1, this.mIsBidMode);
        // With nothing ready, the old list is emptied so stale campaigns are not reported.
        if (a == null || a.size() <= 0) {
            if (this.mCampaigns != null) {
                this.mCampaigns.clear();
            }
            return false;
        }
        // The same list object is reused, so callers holding it through getCampaigns see the new
        // contents.
        if (this.mCampaigns == null) {
            this.mCampaigns = new CopyOnWriteArrayList<>();
        } else {
            this.mCampaigns.clear();
        }
        this.mCampaigns.addAll(a);
        return true;
    }

    /**
     * Returns a new list, empty when the token is empty. Otherwise it keeps the non-null campaigns
     * whose bid token equals it, in input order.
     */
    private CopyOnWriteArrayList<CampaignEx> filterByBidToken(String str, List<CampaignEx> list) {
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(str)) {
            for (CampaignEx campaignEx : list) {
                if (campaignEx != null && str.equals(campaignEx.getBidToken())) {
                    copyOnWriteArrayList.add(campaignEx);
                }
            }
        }
        return copyOnWriteArrayList;
    }

    /**
     * Groups campaigns by request id, keeping first-seen order, into token-rule-1 groups and other
     * groups. It takes i as the largest vcn (at least 1), and returns the first rule-1 group once
     * there are at least i groups in total.
     */
    private CopyOnWriteArrayList<CampaignEx> selectCampaignsByRequest(String str, List<CampaignEx> list) {
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        int i = 1;
        if (list != null) {
            try {
                if (list.size() > 0) {
                    for (CampaignEx campaignEx : list) {
                        if (campaignEx != null) {
                            // For example, A with request r1, rule 1 and vcn 2, plus B with
                            // request r2, rule 0 and vcn 1, gives i = 2 and two groups, so A's
                            // group is returned. With A alone, 1 < 2 and the result is empty.
                            if (campaignEx.getVcn() > i) {
                                i = campaignEx.getVcn();
                            }
                            if (campaignEx.getTokenRule() == 1) {
                                String requestId = campaignEx.getRequestId();
                                // Null campaigns and campaigns with an empty request id join no
                                // group.
                                if (!TextUtils.isEmpty(requestId)) {
                                    if (linkedHashMap.containsKey(requestId)) {
                                        ((List) linkedHashMap.get(requestId)).add(campaignEx);
                                    } else {
                                        ArrayList arrayList = new ArrayList();
                                        arrayList.add(campaignEx);
                                        linkedHashMap.put(requestId, arrayList);
                                    }
                                }
                            } else {
                                String requestId2 = campaignEx.getRequestId();
                                if (!TextUtils.isEmpty(requestId2)) {
                                    if (linkedHashMap2.containsKey(requestId2)) {
                                        ((List) linkedHashMap2.get(requestId2)).add(campaignEx);
                                    } else {
                                        ArrayList arrayList2 = new ArrayList();
                                        arrayList2.add(campaignEx);
                                        linkedHashMap2.put(requestId2, arrayList2);
                                    }
                                }
                            }
                        }
                    }
                    if (linkedHashMap2.size() + linkedHashMap.size() >= i && linkedHashMap.size() > 0 && linkedHashMap.entrySet() != null && linkedHashMap.entrySet().iterator() != null && linkedHashMap.entrySet().iterator().next() != null && ((Map.Entry) linkedHashMap.entrySet().iterator().next()).getValue() != null) {
                        copyOnWriteArrayList.addAll((Collection) ((Map.Entry) linkedHashMap.entrySet().iterator().next()).getValue());
                        // The chosen token is saved with the group count needed, i.
                        SettingStore.saveToken(this.mUnitId, str, i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return copyOnWriteArrayList;
    }

    /**
     * Deletes every campaign row stored for this unit.
     */
    private void clearCampaignsByUnit() {
        CampaignDao.getInstance(DatabaseHelper.getInstance(this.mContext)).deleteByUnitId(this.mUnitId);
    }

    /**
     * Records the campaign id and the current time for the unit. It does nothing without a unit
     * id, a campaign or an app context.
     */
    public static void insertExcludeId(String str, CampaignEx campaignEx) {
        if (!TextUtils.isEmpty(str) && campaignEx != null && AppInfoManager.getInstance().getContext() != null) {
            ExcludeIdDao excludeIdDao = ExcludeIdDao.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext()));
            ExcludeInfo excludeInfo = new ExcludeInfo();
            excludeInfo.setTime(System.currentTimeMillis());
            excludeInfo.setUnitId(str);
            excludeInfo.setCampaignId(campaignEx.getId());
            excludeIdDao.insert(excludeInfo);
        }
    }

    /**
     * Removes template cache entries for the unit's stored campaigns, before doShow deletes those
     * rows. Failures are ignored.
     */
    private void preloadResources() {
        try {
            List<CampaignEx> b = CampaignDao.getInstance(DatabaseHelper.getInstance(this.mContext)).getByUnitId(this.mUnitId);
            if (b != null && b.size() > 0) {
                for (CampaignEx campaignEx : b) {
                    // Template campaigns are removed by key: unit id, request id and entry URL,
                    // plus a second key with the campaign id and template URL when one exists.
                    if (!TextUtils.isEmpty(campaignEx.getCMPTEntryUrl())) {
                        TemplateCache.removeKey(this.mUnitId + BarcodeHelper.decode("") + campaignEx.getRequestId()
                                + BarcodeHelper.decode("") + campaignEx.getCMPTEntryUrl());
                        if (campaignEx.getRewardTemplateMode() != null
                                && !TextUtils.isEmpty(campaignEx.getRewardTemplateMode().getTemplateUrl())) {
                            TemplateCache.removeKey(this.mUnitId + BarcodeHelper.decode("") + campaignEx.getId()
                                    + BarcodeHelper.decode("") + campaignEx.getRequestId() + BarcodeHelper.decode("")
                                    + campaignEx.getRewardTemplateMode().getTemplateUrl());
                        }
                        continue;
                    }
                    // Campaigns without a template are removed by ad type and campaign.
                    TemplateCache.removeCampaign(campaignEx.getAdType(), campaignEx);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The real show entry. It stores the scene, custom data and extra values before any check, so
     * a rejected call still changes them.
     */
    public final void showWithParams(String str, String str2, String str3) {
        try {
            this.mSceneTag = str;
            this.mCustomData = str2;
            this.mRewardExtra = str3;
            // only one show may run at a time
            synchronized (this.mLock) {
                if (this.mIsShowing) {
                    if (this.mOutListener != null) {
                        try {
                            this.mOutListener.onShowFail(this.mMBridgeIds, BarcodeHelper.decode(""));
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                }
                this.mIsShowing = true;
            }
            // Shows are refused while a load is running (state 1). Each refusal calls onShowFail,
            // may start a silent reload, and releases mIsShowing.
            if (this.mListenerNotifier != null && ListenerNotifier.getState(this.mListenerNotifier).get() == 1) {
                if (this.mOutListener != null) {
                    try {
                        this.mOutListener.onShowFail(this.mMBridgeIds, BarcodeHelper.decode(""));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                // The silent reload happens only for non-bid reward units whose config has ad id
                // 4, when no load is in state 1 or 3. This is the check onStateChanged makes for
                // state 4, the state onShowFail records.
                if (!this.mIsInterstitial && !this.mIsBidMode) {
                    VideoConfig videoConfig = this.mVideoRequest;
                    if (videoConfig != null && videoConfig.hasAdId(4) && this.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mListenerNotifier) != 1 && ListenerNotifier.getStateValue(this.mListenerNotifier) != 3) {
                        doShow(false, "");
                    }
                }
                this.mIsShowing = false;
                return;
            }
            // No context from initWithIds, so the show is refused.
            Context context = this.mContext;
            if (context == null) {
                if (this.mOutListener != null) {
                    try {
                        this.mOutListener.onShowFail(this.mMBridgeIds, BarcodeHelper.decode(""));
                    } catch (Exception e2) {
                        if (MBridgeConstans.DEBUG) {
                            e2.printStackTrace();
                        }
                    }
                }
                if (!this.mIsInterstitial && !this.mIsBidMode) {
                    VideoConfig videoConfig = this.mVideoRequest;
                    if (videoConfig != null && videoConfig.hasAdId(4) && this.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mListenerNotifier) != 1 && ListenerNotifier.getStateValue(this.mListenerNotifier) != 3) {
                        doShow(false, "");
                    }
                }
                this.mIsShowing = false;
                return;
            }
            // Interstitial shows also need AdUtils.canShow to agree for the context.
            if (this.mIsInterstitial && !AdUtils.canShow(context)) {
                if (this.mOutListener != null) {
                    try {
                        this.mOutListener.onShowFail(this.mMBridgeIds, BarcodeHelper.decode(""));
                    } catch (Exception e3) {
                        if (MBridgeConstans.DEBUG) {
                            e3.printStackTrace();
                        }
                    }
                }
                if (!this.mIsInterstitial && !this.mIsBidMode) {
                    VideoConfig videoConfig2 = this.mVideoRequest;
                    if (videoConfig2 != null && videoConfig2.hasAdId(4) && this.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mListenerNotifier) != 1 && ListenerNotifier.getStateValue(this.mListenerNotifier) != 3) {
                        doShow(false, "");
                    }
                }
                this.mIsShowing = false;
                return;
            }
            // The unit-limit check reports a limit, so the show is refused.
            if (hasValidCache()) {
                if (this.mOutListener != null) {
                    try {
                        this.mOutListener.onShowFail(this.mMBridgeIds, BarcodeHelper.decode(""));
                    } catch (Exception e4) {
                        if (MBridgeConstans.DEBUG) {
                            e4.printStackTrace();
                        }
                    }
                }
                if (!this.mIsInterstitial && !this.mIsBidMode) {
                    VideoConfig videoConfig3 = this.mVideoRequest;
                    if (videoConfig3 != null && videoConfig3.hasAdId(4) && this.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mListenerNotifier) != 1 && ListenerNotifier.getStateValue(this.mListenerNotifier) != 3) {
                        doShow(false, "");
                    }
                }
                this.mIsShowing = false;
                return;
            }
            // Without custom data from the caller, a fresh id is generated for this show.
            if (TextUtils.isEmpty(this.mCustomData)) {
                this.mCustomData = AdIdStore.newId();
            }
            try {
                // When the stored date differs from today's formatted date, the new date is stored
                // and the show count is reset to 0. If nothing is stored yet, nothing is written
                // here.
                String format = new SimpleDateFormat(BarcodeHelper.decode("")).format(new Date());
                String str4 = (String) PreferenceUtil.get(this.mContext, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                if (!TextUtils.isEmpty(str4) && !TextUtils.isEmpty(format) && !str4.equals(format)) {
                    PreferenceUtil.put(this.mContext, BarcodeHelper.decode(""), format);
                    PreferenceUtil.put(this.mContext, this.mAppId + BarcodeHelper.decode("") + "1", 0);
                }
            } catch (Exception unused) {
            }
            showWithRetry(str);
        } catch (Exception e6) {
            this.mIsShowing = false;
            if (MBridgeConstans.DEBUG) {
                LogUtils.warn(BarcodeHelper.decode(""), e6.getLocalizedMessage());
            }
            if (this.mOutListener != null) {
                try {
                    this.mOutListener.onShowFail(this.mMBridgeIds, BarcodeHelper.decode(""));
                } catch (Exception e7) {
                    if (MBridgeConstans.DEBUG) {
                        e6.printStackTrace();
                    }
                }
            }
            if (!this.mIsInterstitial && !this.mIsBidMode) {
                VideoConfig videoConfig5 = this.mVideoRequest;
                if (videoConfig5 != null && videoConfig5.hasAdId(4) && this.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mListenerNotifier) != 1 && ListenerNotifier.getStateValue(this.mListenerNotifier) != 3) {
                    showAd(false);
                }
            }
        }
    }

    /**
     * Shows from whichever source is ready. The limit comes from the priorities map, or 0 for no
     * limit, and the count comes from preferences.
     */
    private void showWithRetry(String str) {
        try {
            VideoSettings videoSettings = this.mVideoConfig;
            Map<String, Integer> priorities;
            int i;
            if (videoSettings != null && (priorities = videoSettings.getPriorities()) != null && priorities.containsKey(BarcodeHelper.decode(""))) {
                i = priorities.get(BarcodeHelper.decode("")).intValue();
            } else {
                i = 0;
            }
            // mShowCount keeps its earlier value when preferences return null.
            if (PreferenceUtil.get(this.mContext, this.mAppId + BarcodeHelper.decode("") + "1", 0) != null) {
                this.mShowCount = (Integer) PreferenceUtil.get(this.mContext, this.mAppId + BarcodeHelper.decode("") + "1", 0);
            }
            if (this.mAdapter == null) {
                initAdapter();
            }
            if (this.mAdapter != null) {
                LogUtils.warn(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                // Bid mode uses checkBidCache, which also sets the loader's request id. Normal
                // mode asks the loader directly.
                if (this.mIsBidMode ? checkBidCache() : this.mAdapter.isReady()) {
                    // Limit reached, for example a limit of 3 and a count of 3. The guard is
                    // released and the method returns without calling onShowFail.
                    if (this.mShowCount >= i && i > 0) {
                        this.mIsShowing = false;
                        return;
                    }
                    LogUtils.info(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    // A new listener for this show is registered for the unit and passed to the
                    // loader.
                    RewardListener rewardListener = new RewardListener(this, 1, this.mHandler);
                    sListeners.put(this.mUnitId, rewardListener);
                    this.mAdapter.show(rewardListener, str, this.mCustomData, this.mRewardMode, this.mRewardExtra);
                    return;
                }
                // The cache path applies no show limit. In bid mode checkNormalCache also removes
                // request ids that are not ready.
                if (this.mIsBidMode ? checkNormalCache() : this.mAdapter.isCacheReady()) {
                    LogUtils.info(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    RewardListener rewardListener2 = new RewardListener(this, 1, this.mHandler);
                    sListeners.put(this.mUnitId, rewardListener2);
                    this.mAdapter.show(rewardListener2, str, this.mCustomData, this.mRewardMode, this.mRewardExtra);
                    return;
                }
            }
            // Nothing was ready but the count was non-zero. The count is reset and this method
            // runs once more. The second pass reads 0, so it cannot recurse again.
            if (this.mShowCount != 0) {
                PreferenceUtil.put(this.mContext, this.mAppId + BarcodeHelper.decode("") + "1", 0);
                showWithRetry(str);
                return;
            }
            // Nothing could be shown. The guard is released, onShowFail is called, and the
            // silent-reload rule applies.
            this.mIsShowing = false;
            if (this.mOutListener != null) {
                try {
                    this.mOutListener.onShowFail(this.mMBridgeIds, BarcodeHelper.decode(""));
                } catch (Exception e) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            if (!this.mIsInterstitial && !this.mIsBidMode) {
                VideoConfig videoConfig = this.mVideoRequest;
                if (videoConfig != null && videoConfig.hasAdId(4) && this.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mListenerNotifier) != 1 && ListenerNotifier.getStateValue(this.mListenerNotifier) != 3) {
                    showAd(false);
                }
            }
        } catch (Exception e2) {
            this.mIsShowing = false;
            if (MBridgeConstans.DEBUG) {
                LogUtils.warn(BarcodeHelper.decode(""), e2.getLocalizedMessage());
            }
            if (this.mOutListener != null) {
                try {
                    this.mOutListener.onShowFail(this.mMBridgeIds, BarcodeHelper.decode(""));
                } catch (Exception e3) {
                    if (MBridgeConstans.DEBUG) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!this.mIsInterstitial && !this.mIsBidMode) {
                VideoConfig videoConfig2 = this.mVideoRequest;
                if (videoConfig2 != null && videoConfig2.hasAdId(4) && this.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mListenerNotifier) != 1 && ListenerNotifier.getStateValue(this.mListenerNotifier) != 3) {
                    showAd(false);
                }
            }
        }
    }

    /**
     * Removes the entry keyed by the current getBidToken() value. This happens only while
     * mHasBidToken is true, because the lookup key depends on that flag.
     */
    public final void clearBidToken() {
        if (this.mHasBidToken) {
            ConcurrentHashMap<String, String> map = sBidTokens;
            if (map != null && map.containsKey(getBidToken())) {
                sBidTokens.remove(getBidToken());
            }
        }
    }

    /**
     * Writes the token mapped to getBidToken() into the ids object, or an empty string when the
     * flag is off or nothing is mapped. If the flag is on and getBidToken() is empty, the ids keep
     * their old token.
     */
    public static void applyBidToken(RewardController rewardController) {
        if (rewardController.mMBridgeIds != null) {
            String str = "";
            if (rewardController.mHasBidToken) {
                String bidToken = rewardController.getBidToken();
                if (TextUtils.isEmpty(bidToken)) {
                    return;
                }
                if (!(sBidTokens == null || !sBidTokens.containsKey(bidToken) || TextUtils.isEmpty((CharSequence) sBidTokens.get(bidToken)))) {
                    str = (String) sBidTokens.get(bidToken);
                }
            }
            rewardController.mMBridgeIds.setBidToken(str);
        }
    }

    /**
     * Despite its name, this is the unit-limit check. It is true only when UnitLimitDao reports
     * the unit limited for the config's start delay, and any throwable gives false.
     */
    private boolean hasValidCache() {
        boolean z = false;
        try {
            if (this.mDatabase == null) {
                this.mDatabase = DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext());
            }
            UnitLimitDao limitDao = UnitLimitDao.getInstance(this.mDatabase);
            // Also fills mVideoRequest from local config if it was missing, which later code
            // relies on.
            if (this.mVideoRequest == null) {
                this.mVideoRequest = VideoSettingsManager.getInstance().loadUnitConfig(AppInfoManager.getInstance().getAppId(), this.mUnitId, this.mIsInterstitial);
            }
            int startDelay = this.mVideoRequest.getStartDelay();
            if (limitDao != null && limitDao.isLimited(this.mUnitId, startDelay)) {
                z = true;
            }
        } catch (Throwable unused) {
            LogUtils.warn(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        return z;
    }

    /**
     * Receives one show's events from the loader and forwards them to the app's listener.
     * mController is cleared on close, so events after that are ignored, except the show-start and
     * show-fail bookkeeping that uses the enclosing controller.
     */
    public final class RewardListener implements ShowListener {
        /**
         * The last state this listener saw: 2 shown, 4 show failed, 5 video complete, 6 endcard, 7
         * closed, or the value passed to onStateChanged.
         */
        private int mState = 0;
        private RewardController mController;
        private int mType;
        private Handler mHandler;

        public static RewardController getController(RewardListener rewardListener) {
            return rewardListener.mController;
        }

        /**
         * Forwards the endcard event, then records state 2 under a key built from the second
         * argument.
         */
        @Override
        public final void onEndcardShow(String str, String str2) {
            try {
                RewardController controller = this.mController;
                if (controller != null && controller.mOutListener != null) {
                    try {
                        this.mController.mOutListener.onEndcardShow(RewardController.this.mMBridgeIds);
                        StateRecorder.getInstance().record(str2 + BarcodeHelper.decode("") + "2", 2);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    this.mState = 6;
                }
            } catch (Exception e2) {
                if (MBridgeConstans.DEBUG) {
                    e2.printStackTrace();
                }
            }
        }

        /**
         * The controller passed in is the enclosing one, and the handler is its main-thread
         * handler used for reload scheduling.
         */
        private RewardListener(RewardController rewardController, int i, Handler handler) {
            this.mController = rewardController;
            this.mType = i;
            this.mHandler = handler;
        }

        /**
         * Releases the show guard before anything else, so a later showWithParams is accepted even
         * if the forwarding below throws.
         */
        @Override
        public final void onAdShow() {
            RewardController.this.mIsShowing = false;
            try {
                RewardController controller = this.mController;
                if (controller != null) {
                    // Turns on token lookup and clears the loader's pending token.
                    controller.mHasBidToken = true;
                    if (this.mController.mAdapter != null) {
                        this.mController.mAdapter.pendingToken = "";
                    }
                    // ShowReportTask runs on the default pool and takes this listener's type.
                    ShowReportTask showReportTask = new ShowReportTask(this.mController, this.mType);
                    ThreadPools.getDefaultPool().execute(showReportTask);
                    // The ids carry the bid token before the app's onAdShow sees them.
                    if (RewardController.this.mIsBidMode) {
                        RewardController.applyBidToken(RewardController.this);
                    }
                    if (this.mController.mOutListener != null) {
                        this.mController.mOutListener.onAdShow(RewardController.this.mMBridgeIds);
                        this.mState = 2;
                    }
                }
            } catch (Throwable th) {
                if (MBridgeConstans.DEBUG) {
                    th.printStackTrace();
                }
            }
        }

        /**
         * In bid mode the ids get the token first, and then the token is dropped from sBidTokens
         * and SettingStore. mHasBidToken is cleared only afterwards, because both removals depend
         * on it.
         */
        @Override
        public final void onAdClose(boolean z, RewardItem rewardItem) {
            try {
                RewardController controller = this.mController;
                if (controller != null && controller.mOutListener != null) {
                    // Without a reward item from the loader, the one for the stored scene tag is
                    // used.
                    if (rewardItem == null) {
                        rewardItem = RewardItem.findOrDefault(this.mController.mSceneTag);
                    }
                    if (RewardController.this.mIsBidMode) {
                        RewardController.applyBidToken(RewardController.this);
                        RewardController.this.clearBidToken();
                        SettingStore.removeToken(RewardController.this.mUnitId, RewardController.this.getBidToken());
                    }
                    RewardInfo rewardInfo = new RewardInfo(z, rewardItem.getName(), String.valueOf(rewardItem.getPriority()));
                    this.mController.mOutListener.onAdClose(RewardController.this.mMBridgeIds, rewardInfo);
                    this.mState = 7;
                    // Clearing the close reasons lets the next show schedule its own reloads.
                    // Dropping the controller makes later events from this listener do nothing.
                    this.mController.mHasBidToken = false;
                    RewardController.this.mCloseReasons.clear();
                    this.mController = null;
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Releases the show guard, reports the reason with the first ready campaign, and forwards
         * the failure. If the forwarding setup throws, the state goes back to 0.
         */
        @Override
        public final void onShowFail(String str) {
            try {
                RewardController.this.mIsShowing = false;
                if (this.mController != null) {
                    if (RewardController.this.mIsBidMode) {
                        RewardController.applyBidToken(RewardController.this);
                    }
                    this.mController.mHasBidToken = false;
                    if (this.mController.mOutListener != null) {
                        try {
                            if (RewardController.this.mCampaigns != null && RewardController.this.mCampaigns.size() > 0) {
                                RewardReporter.reportLoadResult(RewardController.this.mCampaigns.get(0), AppInfoManager.getInstance().getContext(), BarcodeHelper.decode("") + str, RewardController.this.mUnitId, RewardController.this.mIsBidMode, "", "", 0L);
                            }
                        } catch (Exception unused) {
                        }
                        try {
                            this.mController.mOutListener.onShowFail(RewardController.this.mMBridgeIds, str);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                        this.mState = 4;
                    }
                }
            } catch (Exception e2) {
                this.mState = 0;
                if (MBridgeConstans.DEBUG) {
                    e2.printStackTrace();
                }
            }
        }

        /**
         * Forwards the click. mHasBidToken is cleared after the token is applied, so a later close
         * in bid mode writes an empty token and removes nothing from sBidTokens.
         */
        @Override
        public final void onVideoAdClicked(boolean z, String str, String str2) {
            try {
                RewardController controller = this.mController;
                if (controller != null && controller.mOutListener != null) {
                    if (RewardController.this.mIsBidMode) {
                        RewardController.applyBidToken(RewardController.this);
                    }
                    this.mController.mHasBidToken = false;
                    try {
                        this.mController.mOutListener.onVideoAdClicked(z, RewardController.this.mMBridgeIds);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e2) {
                if (MBridgeConstans.DEBUG) {
                    e2.printStackTrace();
                }
            }
        }

        /**
         * Forwards video completion and records state 5.
         */
        @Override
        public final void onVideoComplete(String str, String str2) {
            try {
                RewardController controller = this.mController;
                if (controller != null && controller.mOutListener != null) {
                    try {
                        this.mController.mOutListener.onVideoComplete(RewardController.this.mMBridgeIds);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    this.mState = 5;
                }
            } catch (Exception e2) {
                if (MBridgeConstans.DEBUG) {
                    e2.printStackTrace();
                }
            }
        }

        /**
         * Forwards the interstitial reward result as a RewardInfo built from both arguments.
         */
        @Override
        public final void onAdCloseWithIVReward(boolean z, int i) {
            try {
                RewardController controller = this.mController;
                if (controller != null && controller.mOutListener != null) {
                    try {
                        RewardInfo rewardInfo = new RewardInfo(z, i);
                        this.mController.mOutListener.onAdCloseWithIVReward(RewardController.this.mMBridgeIds, rewardInfo);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e2) {
                if (MBridgeConstans.DEBUG) {
                    e2.printStackTrace();
                }
            }
        }

        /**
         * For non-bid reward units, a state the config lists in hasAdId schedules a silent reload,
         * provided no load is in state 1 or 3. Each state does this once per show.
         */
        @Override
        public final void onStateChanged(int i, String str, String str2) {
            this.mState = i;
            RewardController controller = this.mController;
            if (controller != null && !controller.mIsBidMode && !this.mController.mIsInterstitial && this.mController.mVideoRequest != null && this.mController.mVideoRequest.hasAdId(this.mState) && this.mController.mListenerNotifier != null && ListenerNotifier.getStateValue(this.mController.mListenerNotifier) != 1 && ListenerNotifier.getStateValue(this.mController.mListenerNotifier) != 3) {
                // A state already handled in this show is skipped, so a repeated event does not
                // reschedule.
                if (RewardController.this.mCloseReasons.contains(this.mState)) {
                    return;
                }
                RewardController.this.mCloseReasons.add(Integer.valueOf(this.mState));
                // The delay is the config's ad count in seconds, for example 5 gives 5000 ms.
                // State 4 always waits 3000 ms.
                int adCount = this.mController.mVideoRequest.getAdCount() * 1000;
                if (this.mState == 4) {
                    adCount = 3000;
                }
                Handler handler = this.mHandler;
                if (handler != null) {
                    // Only the latest reload stays scheduled.
                    handler.removeMessages(1001001);
                    this.mHandler.sendEmptyMessageDelayed(1001001, adCount);
                } else {
                    // Without a handler, a fresh main-looper handler runs the reload, and does
                    // nothing if the listener has dropped its controller.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (RewardListener.this.mController != null) {
                                RewardListener.this.mController.showAd(false);
                            }
                        }
                    }, adCount);
                }
            }
        }
    }

    /**
     * Keeps the load state and turns load notices into handler messages. State starts at 0, doShow
     * sets 1, sendVideoShowStart moves 1 to 3, and final outcomes set 2. Most notices are accepted
     * only in state 1 or 3, and only while the app listener is still reachable.
     */
    public final class ListenerNotifier {
        private boolean mIsReady;
        /**
         * A weak reference, so once the app's listener is collected, the guarded notices stop
         * posting.
         */
        private WeakReference<InterVideoOutListener> mListenerRef;
        /**
         * Shared by this notifier's notices and doShow.
         */
        private volatile AtomicInteger mState;
        private Handler mHandler;
        private String mUnitId;

        public static void notifyVideoLoadSuccess(ListenerNotifier listenerNotifier, String str, String str2) {
            listenerNotifier.sendVideoLoadSuccess(str, str2);
        }

        /**
         * Returns the live counter, so callers see and can change the current state.
         */
        public static AtomicInteger getState(ListenerNotifier listenerNotifier) {
            return listenerNotifier.mState;
        }

        /**
         * Sets state 2 and posts message 18, whatever the current state.
         */
        public static void markLoadFailed(ListenerNotifier listenerNotifier, String str) {
            listenerNotifier.mState.set(2);
            listenerNotifier.sendLoadFail(str);
        }

        /**
         * In state 1 or 3, marks the load failed, and also playable if the message contains the
         * marker. It posts message 16 only when both are true and message 9 has not gone out.
         * Without the marker, playable must already have been set, for example by
         * notifyVideoError.
         */
        public static void notifyTemplateFailed(ListenerNotifier listenerNotifier, String str) {
            if (listenerNotifier.mListenerRef != null && listenerNotifier.mListenerRef.get() != null && (listenerNotifier.mState.get() == 1 || listenerNotifier.mState.get() == 3) && listenerNotifier.mHandler != null) {
                RewardController.setLoadFailed(listenerNotifier.getController(), true);
                if (str.contains(BarcodeHelper.decode(""))) {
                    RewardController.setPlayable(listenerNotifier.getController(), true);
                }
                if (RewardController.isLoadFailed(listenerNotifier.getController()) && RewardController.isPlayable(listenerNotifier.getController()) && !RewardController.isClosed(listenerNotifier.getController())) {
                    listenerNotifier.mState.set(2);
                    Message obtain = Message.obtain();
                    obtain.obj = str;
                    obtain.what = 16;
                    listenerNotifier.mHandler.sendMessage(obtain);
                }
            }
        }

        private ListenerNotifier(InterVideoOutListener interVideoOutListener, Handler handler, String str) {
            this.mListenerRef = new WeakReference<>(interVideoOutListener);
            this.mState = new AtomicInteger(0);
            this.mHandler = handler;
            this.mUnitId = str;
        }

        /**
         * Removes the 1001002 timer even when the state check below fails.
         */
        private void sendVideoLoadSuccess(String str, String str2) {
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.removeMessages(1001002);
            }
            if (this.mListenerRef != null && this.mListenerRef.get() != null && (this.mState.get() == 1 || this.mState.get() == 3) && this.mHandler != null) {
                this.mState.set(2);
                // The first success of a load posts message 9. Later ones only set state 2.
                if (!RewardController.this.mIsClosed) {
                    RewardController.this.mIsClosed = true;
                    Message obtain = Message.obtain();
                    Bundle bundle = new Bundle();
                    AppLogging.fillBundle(bundle, MBridgeConstans.PLACEMENT_ID, str, "", str2);
                    obtain.setData(bundle);
                    obtain.obj = str2;
                    obtain.what = 9;
                    this.mHandler.sendMessage(obtain);
                }
            }
        }

        /**
         * Posts message 18 and leaves the state unchanged.
         */
        public static void notifyLoadFailed(ListenerNotifier listenerNotifier, String str) {
            listenerNotifier.sendLoadFail(str);
        }

        public static void notifyVideoShowStart(ListenerNotifier listenerNotifier, String str, String str2) {
            listenerNotifier.sendVideoShowStart(str, str2);
        }

        /**
         * Posts message 17 once per load, whatever the state. With the settings flag on, it then
         * also runs the show-start path.
         */
        public static void markLoadSuccessState(ListenerNotifier listenerNotifier, String str, String str2) {
            if (listenerNotifier.mListenerRef != null && listenerNotifier.mListenerRef.get() != null && listenerNotifier.mHandler != null && !RewardController.isEndcardShown(listenerNotifier.getController())) {
                RewardController.setEndcardShown(listenerNotifier.getController(), true);
                Message obtain = Message.obtain();
                Bundle bundle = new Bundle();
                AppLogging.fillBundle(bundle, MBridgeConstans.PLACEMENT_ID, str, "", str2);
                obtain.setData(bundle);
                obtain.obj = str2;
                obtain.what = 17;
                listenerNotifier.mHandler.sendMessage(obtain);
                // The settings flag chains show-start here and the video-success path in
                // notifyEndcardShow.
                if (SdkSettings.getInstance().getBoolean(BarcodeHelper.decode(""), false)) {
                    listenerNotifier.sendVideoShowStart(str, str2);
                }
            }
        }

        /**
         * Removes the timer. In state 1 or 3 it moves 1 to 3, then posts message 9 if it has not
         * been posted yet.
         */
        private void sendVideoShowStart(String str, String str2) {
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.removeMessages(1001002);
            }
            if (this.mListenerRef != null && this.mListenerRef.get() != null && (this.mState.get() == 1 || this.mState.get() == 3) && this.mHandler != null) {
                // A load that stays in state 3 keeps accepting later error and template notices.
                if (this.mState.get() == 1) {
                    this.mState.set(3);
                }
                if (!RewardController.this.mIsClosed) {
                    RewardController.this.mIsClosed = true;
                    Message obtain = Message.obtain();
                    Bundle bundle = new Bundle();
                    AppLogging.fillBundle(bundle, MBridgeConstans.PLACEMENT_ID, str, "", str2);
                    obtain.setData(bundle);
                    obtain.obj = str2;
                    obtain.what = 9;
                    this.mHandler.sendMessage(obtain);
                    // If an error had already marked the load playable, the state becomes 2 right
                    // after the success message.
                    if (RewardController.this.mIsPlayable) {
                        this.mState.set(2);
                    }
                }
            }
        }

        /**
         * Like markLoadSuccessState, but accepted only in state 1 or 3. With the settings flag on,
         * it continues to the video-success path.
         */
        public static void notifyEndcardShow(ListenerNotifier listenerNotifier, String str, String str2) {
            if (listenerNotifier.mListenerRef != null && listenerNotifier.mListenerRef.get() != null && (listenerNotifier.mState.get() == 1 || listenerNotifier.mState.get() == 3) && listenerNotifier.mHandler != null && !RewardController.isEndcardShown(listenerNotifier.getController())) {
                RewardController.setEndcardShown(listenerNotifier.getController(), true);
                Message obtain = Message.obtain();
                Bundle bundle = new Bundle();
                AppLogging.fillBundle(bundle, MBridgeConstans.PLACEMENT_ID, str, "", str2);
                obtain.setData(bundle);
                obtain.obj = str2;
                obtain.what = 17;
                listenerNotifier.mHandler.sendMessage(obtain);
                if (SdkSettings.getInstance().getBoolean(BarcodeHelper.decode(""), false)) {
                    listenerNotifier.sendVideoLoadSuccess(str, str2);
                }
            }
        }

        /**
         * Needs only a handler. The state and the listener reference are not checked.
         */
        private void sendLoadFail(String str) {
            if (this.mHandler != null) {
                Message obtain = Message.obtain();
                obtain.obj = str;
                obtain.what = 18;
                this.mHandler.sendMessage(obtain);
            }
        }

        public final void setReady(boolean z) {
            this.mIsReady = z;
        }

        /**
         * Removes the timer, then in state 1 or 3 marks the load playable. It is marked failed
         * when no cache was served or the message has the marker. If message 9 already went out,
         * only state 2 is set. Otherwise a failed load gets state 2 and message 16.
         */
        public static void notifyVideoError(ListenerNotifier listenerNotifier, String str) {
            Handler handler = listenerNotifier.mHandler;
            if (handler != null) {
                handler.removeMessages(1001002);
            }
            if (listenerNotifier.mListenerRef != null && listenerNotifier.mListenerRef.get() != null && (listenerNotifier.mState.get() == 1 || listenerNotifier.mState.get() == 3) && listenerNotifier.mHandler != null) {
                RewardController.setPlayable(listenerNotifier.getController(), true);
                // For example, when a cached campaign was served and a later fetch error lacks the
                // marker, mIsLoadFailed stays false. The app then gets no failure, because the
                // cache is still usable.
                if (!RewardController.hasCache(listenerNotifier.getController()) || str.contains(BarcodeHelper.decode(""))) {
                    RewardController.setLoadFailed(listenerNotifier.getController(), true);
                }
                if (RewardController.isClosed(listenerNotifier.getController())) {
                    listenerNotifier.mState.set(2);
                }
                if (RewardController.isPlayable(listenerNotifier.getController()) && RewardController.isLoadFailed(listenerNotifier.getController()) && !RewardController.isClosed(listenerNotifier.getController())) {
                    listenerNotifier.mState.set(2);
                    Message obtain = Message.obtain();
                    obtain.obj = str;
                    obtain.what = 16;
                    listenerNotifier.mHandler.sendMessage(obtain);
                }
            }
        }

        public static int getStateValue(ListenerNotifier listenerNotifier) {
            return listenerNotifier.mState.get();
        }

        public static void setStateValue(ListenerNotifier listenerNotifier, int i) {
            listenerNotifier.mState.set(i);
        }

        /**
         * Returns the enclosing controller, which the static helpers use to read and set its
         * flags.
         */
        private RewardController getController() {
            return RewardController.this;
        }
    }

    /**
     * Guards one fetch. If it runs before any AdapterCallback event, it marks the loader timed
     * out, reports a failure without a campaign, and raises a load error through notifyLoadError.
     */
    public final class TimeoutTask implements Runnable {
        private final RewardAdLoader mAdapter;
        /**
         * The first argument of scheduleShow (1 from showWithQueue) and its z flag. Both are used
         * only in the log line.
         */
        private final int mShowIndex;
        private final boolean mFromBid;
        private boolean mCancelled;

        /**
         * Clears the loader's timed-out flag when the fetch is armed, so a new fetch does not
         * inherit an earlier timeout.
         */
        public TimeoutTask(RewardAdLoader rewardAdLoader, int i, boolean z) {
            this.mAdapter = rewardAdLoader;
            this.mShowIndex = i;
            this.mFromBid = z;
            this.mCancelled = false;
            if (rewardAdLoader != null) {
                rewardAdLoader.setTimedOut(false);
            }
        }

        /**
         * cancel wins even after the task was posted, because the flag is checked before any side
         * effect.
         */
        @Override
        public final void run() {
            if (this.mCancelled) {
                return;
            }
            RewardAdLoader adapter = this.mAdapter;
            if (adapter != null) {
                adapter.setTimedOut(true);
            }
            String tag = BarcodeHelper.decode("");
            StringBuilder sb = new StringBuilder();
            sb.append(BarcodeHelper.decode(""));
            android.support.v4.media.SXt7_2.G1F(sb, this.mShowIndex, "");
            LogUtils.warn(tag, sb.append(this.mFromBid).toString());
            RewardReporter.reportLoadFail(null, RewardController.this.mContext, BarcodeHelper.decode(""), RewardController.this.mUnitId, RewardController.this.mIsBidMode, "", "");
            // Goes through notifyLoadError, so mIsLoadFailed is set and the app gets message 16
            // unless message 9 was already posted.
            RewardController.notifyErrorFor(RewardController.this, BarcodeHelper.decode(""));
        }

        /**
         * Called by AdapterCallback. It covers the case where removeCallbacks ran before the task
         * was posted.
         */
        public final void cancel() {
            this.mCancelled = true;
        }
    }

    /**
     * Receives one fetch's outcome from the loader. Each event first stops that fetch's
     * TimeoutTask, then passes the outcome to the notifier.
     */
    public final class AdapterCallback implements RewardLoadListener {
        private TimeoutTask mTimeoutTask;
        private AdLoader mAdapter;
        private boolean mIsBidding;

        public AdapterCallback(AdLoader adLoader, boolean z) {
            this.mAdapter = adLoader;
            this.mIsBidding = z;
        }

        public final void setTimeoutTask(TimeoutTask timeoutTask) {
            this.mTimeoutTask = timeoutTask;
        }

        /**
         * Campaign data arrived, so message 17 is posted through notifyEndcardShow (at most once
         * per load).
         */
        @Override
        public final void onCampaignLoaded(String str) {
            TimeoutTask timeoutTask = this.mTimeoutTask;
            if (timeoutTask != null) {
                timeoutTask.cancel();
                RewardController.this.mHandler.removeCallbacks(this.mTimeoutTask);
            }
            if (RewardController.this.mListenerNotifier != null) {
                ListenerNotifier.notifyEndcardShow(RewardController.this.mListenerNotifier, RewardController.this.mAppId, RewardController.this.mUnitId);
            }
        }

        /**
         * The video is ready, so the success path runs, posting message 9 once and setting state
         * 2.
         */
        @Override
        public final void onVideoLoaded() {
            TimeoutTask timeoutTask = this.mTimeoutTask;
            if (timeoutTask != null) {
                timeoutTask.cancel();
                RewardController.this.mHandler.removeCallbacks(this.mTimeoutTask);
            }
            if (RewardController.this.mListenerNotifier != null) {
                ListenerNotifier.notifyVideoLoadSuccess(RewardController.this.mListenerNotifier, RewardController.this.mAppId, RewardController.this.mUnitId);
            }
        }

        /**
         * Detaches from the loader so further events from this fetch are not delivered, then
         * reports the error through notifyVideoError.
         */
        @Override
        public final void onLoadFailed(String str) {
            TimeoutTask timeoutTask = this.mTimeoutTask;
            if (timeoutTask != null) {
                timeoutTask.cancel();
                RewardController.this.mHandler.removeCallbacks(this.mTimeoutTask);
            }
            AdLoader adapter = this.mAdapter;
            if (adapter != null) {
                adapter.setLoadListener(null);
                this.mAdapter = null;
            }
            if (RewardController.this.mListenerNotifier != null) {
                ListenerNotifier.notifyVideoError(RewardController.this.mListenerNotifier, str);
            }
        }
    }

    /**
     * Writes the list under the given key unless message 9 has already gone out. Empty lists are
     * skipped, and errors are logged.
     */
    public static void saveCampaigns(RewardController rewardController, String str, List list) {
        try {
            if (list != null && list.size() > 0 && !rewardController.mIsClosed) {
                CampaignDao.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext())).insert(list, str);
            }
        } catch (Throwable th) {
            LogUtils.warn(BarcodeHelper.decode(""), th.getMessage());
        }
    }

    /**
     * The static getters and setters below give direct access to private state. Setters return the
     * value they wrote.
     */
    public static List getCacheCampaigns(RewardController rewardController) {
        return rewardController.mCacheCampaigns;
    }

    public static RewardAdLoader getAdapter(RewardController rewardController) {
        return rewardController.mAdapter;
    }

    public static ListenerNotifier getListenerNotifier(RewardController rewardController) {
        return rewardController.mListenerNotifier;
    }

    public static boolean isShowPending(RewardController rewardController) {
        return rewardController.mIsShowPending;
    }

    public static String getAppId(RewardController rewardController) {
        return rewardController.mAppId;
    }

    public static String getUnitId(RewardController rewardController) {
        return rewardController.mUnitId;
    }

    public static InterVideoOutListener getOutListener(RewardController rewardController) {
        return rewardController.mOutListener;
    }

    public static boolean isBidMode(RewardController rewardController) {
        return rewardController.mIsBidMode;
    }

    public static CopyOnWriteArrayList getCampaigns(RewardController rewardController) {
        return rewardController.mCampaigns;
    }

    /**
     * Overrides the flag that getBidToken passes to the loader and that decides token lookup.
     */
    public static boolean setHasBidToken(RewardController rewardController, boolean z) {
        rewardController.mHasBidToken = z;
        return z;
    }

    public static boolean setEndcardShown(RewardController rewardController, boolean z) {
        rewardController.mIsEndcardShown = z;
        return z;
    }

    public static boolean setClosed(RewardController rewardController, boolean z) {
        rewardController.mIsClosed = z;
        return z;
    }

    public static boolean setPlayable(RewardController rewardController, boolean z) {
        rewardController.mIsPlayable = z;
        return z;
    }

    public static boolean setLoadFailed(RewardController rewardController, boolean z) {
        rewardController.mIsLoadFailed = z;
        return z;
    }

    /**
     * Releases or takes the show guard without the lock that showWithParams uses.
     */
    public static boolean setShowing(RewardController rewardController, boolean z) {
        rewardController.mIsShowing = z;
        return z;
    }

    public static MBridgeIds getMBridgeIds(RewardController rewardController) {
        return rewardController.mMBridgeIds;
    }

    public static VideoConfig getVideoConfig(RewardController rewardController) {
        return rewardController.mVideoRequest;
    }

    public static Context getContext(RewardController rewardController) {
        return rewardController.mContext;
    }

    /**
     * Returns the live list, so changes to it affect the dedupe that onStateChanged performs.
     */
    public static ArrayList getCloseReasons(RewardController rewardController) {
        return rewardController.mCloseReasons;
    }

    public static String getSceneTag(RewardController rewardController) {
        return rewardController.mSceneTag;
    }

    public static boolean isInterstitial(RewardController rewardController) {
        return rewardController.mIsInterstitial;
    }

    public static Handler getHandler(RewardController rewardController) {
        return rewardController.mHandler;
    }

    public static boolean isMuted(RewardController rewardController) {
        return rewardController.mIsMuted;
    }

    public static int getRewardMode(RewardController rewardController) {
        return rewardController.mRewardMode;
    }

    public static boolean isEndcardShown(RewardController rewardController) {
        return rewardController.mIsEndcardShown;
    }

    public static boolean isClosed(RewardController rewardController) {
        return rewardController.mIsClosed;
    }

    public static boolean isPlayable(RewardController rewardController) {
        return rewardController.mIsPlayable;
    }

    public static boolean hasCache(RewardController rewardController) {
        return rewardController.mHasCache;
    }

    public static boolean isLoadFailed(RewardController rewardController) {
        return rewardController.mIsLoadFailed;
    }

    public static DatabaseHelper getDatabase(RewardController rewardController) {
        return rewardController.mDatabase;
    }

    /**
     * The value read from preferences in the last showWithRetry call, or 0 before any show.
     */
    public static int getShowCount(RewardController rewardController) {
        return rewardController.mShowCount;
    }
}
