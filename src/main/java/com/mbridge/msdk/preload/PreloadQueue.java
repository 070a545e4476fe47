/*
 * Keeps two persisted queues of units to preload, one for reward and one for interstitial ads, and
 * loads them one at a time. start restores pending items from PendingItemDao and schedules message
 * 1, which repeats every intervalMillis. When both queues are finished or not yet started, message
 * 1 resets the cursors and posts message 2. Each message 2 advances one cursor, reward first, and
 * asks dispatchItem whether the unit needs loading. It then either loads it with RewardAdLoader,
 * whose callbacks post the next message 2, or moves on. Handler code runs under the instance lock.
 */
package com.mbridge.msdk.preload;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.PendingItemDao;
import com.mbridge.msdk.foundation.entity.QueueItem;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.reward.adapter.RewardAdLoader;
import com.mbridge.msdk.reward.adapter.RewardLoadListener;
import com.mbridge.msdk.videocommon.cache.VideoSettings;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 预加载队列
 */
public final class PreloadQueue {

    /**
     * Items in insertion order; rewardIndex and interstitialIndex are cursors into these lists and
     * are reset to 0 together when a new pass starts.
     */
    private LinkedList<QueueItem> rewardQueue;
    private LinkedList<QueueItem> interstitialQueue;

    private int rewardIndex;
    private int interstitialIndex;

    /**
     * When true, message 1 returns without rescheduling itself; start sets it to false.
     */
    private boolean running = false;

    /**
     * Delay between periodic checks, set by start and reused each time message 1 reschedules
     * itself.
     */
    private long intervalMillis;

    private DatabaseHelper databaseManager;
    private PendingItemDao pendingDao;
    private CampaignDao campaignDao;

    private VideoSettings videoCacheInfo;

    private PreloadQueue() {
        rewardIndex = 0;
        interstitialIndex = 0;
        rewardQueue = new LinkedList<QueueItem>();
        interstitialQueue = new LinkedList<QueueItem>();
    }

    /**
     * 持久化方法
     */
    public final void addInterstitial(String campaignInfo, String unitId) {
        if (!interstitialQueue.contains(unitId)) {
            // 287 is the type code under which interstitial items are stored and later queried in
            // PendingItemDao; reward items use 94.
            QueueItem queueItem = new QueueItem(campaignInfo, unitId, 287);
            interstitialQueue.add(queueItem);
            // Before start has opened the DAO, items are kept only in memory and not persisted.
            if (pendingDao != null) {
                pendingDao.insert(campaignInfo, unitId, 287);
            }
        }
    }

    public final void addReward(String campaignInfo, String unitId) {
        if (!rewardQueue.contains(unitId)) {
            QueueItem queueItem = new QueueItem(campaignInfo, unitId, 94);
            rewardQueue.add(queueItem);
            if (pendingDao != null) {
                pendingDao.insert(campaignInfo, unitId, 94);
            }
        }
    }

    /**
     * Must run before the queue does any work: it opens the DAOs, restores saved items and
     * schedules the first check. Each call starts its own self-repeating message 1 chain.
     */
    public final void start(long intervalMillis) {
        if (this.databaseManager == null) {
            this.databaseManager = DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext());
        }
        if (pendingDao == null) {
            pendingDao = PendingItemDao.getInstance(this.databaseManager);
        }


        // Saved interstitial items are appended to the in-memory queue and also passed through
        // addInterstitial; the reward items below are handled the same way.
        List<QueueItem> interstitialList = pendingDao.queryByType(287);
        if (interstitialList != null) {
            interstitialQueue.addAll(interstitialList);
            for (QueueItem item : interstitialList) {
                addInterstitial(item.getCampaignInfo(), item.getUnitId());
            }
        }

        List<QueueItem> rewardList = pendingDao.queryByType(94);
        if (rewardList != null) {
            rewardQueue.addAll(rewardList);
            for (QueueItem item : rewardList) {
                addReward(item.getCampaignInfo(), item.getUnitId());
            }
        }


        if (campaignDao == null) {
            campaignDao = CampaignDao.getInstance(this.databaseManager);
        }

        if (videoCacheInfo == null) {
            videoCacheInfo = VideoSettingsManager.getInstance().loadSettings();
        }

        this.intervalMillis = intervalMillis;
        running = false;
        handler.sendMessageDelayed(handler.obtainMessage(1), this.intervalMillis);
    }

    /**
     * Created when the singleton is built, so it uses that thread's looper, and all queue
     * processing runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            synchronized (PreloadQueue.this) {
                switch (msg.what) {
                    case 1: {
                        if (running) {
                            break;
                        }
                        checkQueueFinished(intervalMillis);
                        sendMessageDelayed(obtainMessage(1), intervalMillis);
                        break;
                    }

                    case 2: {
                        processNextItem();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };


    /**
     * A new pass starts only when each queue is empty, not yet started (index 0), or fully walked.
     * For example, a reward queue of size 3 at index 1 is mid-pass, so nothing happens. At index
     * 3, with the interstitial queue empty, both cursors reset to 0 and message 2 is posted.
     */
    private void checkQueueFinished(long paramLong) {
        if ((rewardQueue == null || rewardQueue.size() <= 0 || rewardIndex == 0 || rewardQueue.size() <= rewardIndex) && (this.interstitialQueue == null || interstitialQueue.size() <= 0 || this.interstitialIndex == 0 || this.interstitialQueue.size() == this.interstitialIndex)) {
            this.interstitialIndex = 0;
            this.rewardIndex = 0;
            handler.sendMessage(handler.obtainMessage(2));
        }
    }

    /**
     * Handles one item per call. Reward items are drained first, and interstitial ones only after
     * the reward cursor reaches the end. The cursor advances before dispatch, so an item is not
     * retried within the same pass.
     */
    private void processNextItem() {
        try {
            if (rewardQueue != null && rewardQueue.size() > 0 && rewardIndex < rewardQueue.size()) {

                QueueItem item = rewardQueue.get(rewardIndex);
                rewardIndex++;
                // When the DAO state rules out loading, dispatchItem has already posted the next
                // message 2; for a null item or an empty unit id nothing is posted.
                boolean dispatchItem = dispatchItem(item);
                if (dispatchItem) {
                    loadReward(item.getCampaignInfo(), item.getUnitId(), false);
                }
            } else if (interstitialQueue != null && interstitialQueue.size() > 0 && interstitialIndex < interstitialQueue.size()) {
                QueueItem item = this.interstitialQueue.get(this.interstitialIndex);
                this.interstitialIndex++;
                boolean dispatchItem = dispatchItem(item);
                if (dispatchItem) {
                    loadReward(item.getCampaignInfo(), item.getUnitId(), true);
                }
            }
        } catch (Throwable e) {
            LogUtils.error(BarcodeHelper.decode(""), e.getMessage(), e);
        }
    }

    /**
     * 返回 true 时加载该单元，否则继续处理下一项
     */
    private boolean dispatchItem(QueueItem item) {
        // Decides through campaignDao.getCampaignState: 1 means load now. For -1 the unit is
        // dropped from the queues and the pending table; then, as for any other non-1 state, the
        // next item is requested by posting message 2. Without campaignDao, or when the DAO
        // throws, the unit is loaded.
        boolean shouldLoad = false;
        if (item != null && !TextUtils.isEmpty(item.getUnitId())) {
            shouldLoad = true;
            String unitId = item.getUnitId();
            if (campaignDao != null) {
                try {

                    // An expiry time of 0 is passed when video settings are unavailable.
                    long expTm = videoCacheInfo != null ? videoCacheInfo.getExpireTime() : 0;
                    int result = campaignDao.getCampaignState(unitId, expTm);
                    if (result == 1) {
                        return true;
                    }
                    if (result == -1 && !TextUtils.isEmpty(unitId)) {
                        if (rewardQueue != null && rewardQueue.contains(unitId)) {
                            rewardQueue.remove(unitId);
                        } else if (interstitialQueue != null && interstitialQueue.contains(unitId)) {
                            interstitialQueue.remove(unitId);
                        }

                        if (pendingDao != null) {
                            pendingDao.delete(unitId);
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.error(BarcodeHelper.decode(""), e.getMessage(), e);
                    return true;
                }
                shouldLoad = false;
                try {
                    handler.sendMessage(handler.obtainMessage(2));
                } catch (Throwable e) {
                    LogUtils.error(BarcodeHelper.decode(""), e.getMessage(), e);
                }
            }
        }
        return shouldLoad;
    }

    /**
     * Starts one load through RewardAdLoader, flagged as interstitial or reward. Both callbacks
     * post message 2 and detach the listener, so the next item is processed only after this one
     * finishes. With no context or a thrown exception, nothing is posted.
     */
    private void loadReward(String campaignInfo, final String unitId, boolean isInterstitial) {
        try {
            final Context context = AppInfoManager.getInstance().getContext();
            if (context == null) {
                return;
            }

            final RewardAdLoader loader = new RewardAdLoader(context, campaignInfo, unitId);
            loader.setInterstitial(isInterstitial);
            loader.setLoadListener(new RewardLoadListener() {
                @Override
                public final void onLoadStart() {

                }

                @Override
                public final void onLoadSuccess(String s) {
                    handler.sendMessage(handler.obtainMessage(2));
                    loader.setLoadListener(null);
                }

                @Override
                public final void onLoadFailed(String s) {
                    handler.sendMessage(handler.obtainMessage(2));
                    loader.setLoadListener(null);
                }
            });
            loader.load(1, 8000, false);
        } catch (Exception e) {
            LogUtils.error(BarcodeHelper.decode(""), e.getMessage(), e);
        }
    }


    /**
     * Holds the singleton, which is created on first access to this class.
     */
    public static final class InstanceHolder {

        public static PreloadQueue instance = new PreloadQueue();
    }

}
