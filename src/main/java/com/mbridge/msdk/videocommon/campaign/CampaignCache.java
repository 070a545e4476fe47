/*
 * Wraps the campaign database in a lazily created process-wide singleton that reads, filters,
 * saves and deletes cached ad campaigns per unit id. Read methods choose between a request-id
 * query and a plain unit query. They then keep only entries whose ready state and age pass a
 * lifetime check: a per-campaign lifetime in seconds when positive, otherwise an app-wide or
 * video-setting fallback. Cleanup methods delete records by request id after expiry, by count, or
 * after tracking expired records. Most methods catch their exceptions and return null, zero or
 * nothing instead of throwing.
 */
package com.mbridge.msdk.videocommon.campaign;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignInfo;
import com.mbridge.msdk.foundation.same.store.SettingStore;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.videocommon.CampaignTracker;
import com.mbridge.msdk.videocommon.cache.VideoSettings;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CampaignCache {
    private static final String logTag;
    private static CampaignCache instance;
    /**
     * Stays null when no application context exists at construction. Methods that check it skip
     * their work; the others hit a NullPointerException that their catch block absorbs.
     */
    private CampaignDao dbHelper;

    static {
        logTag = "com.mbridge.msdk.videocommon.a.a";
    }

    /**
     * Private so that instances come only from getInstance. The database is bound here and never
     * rebound, so a singleton built before a context exists keeps a null dbHelper.
     */
    private CampaignCache() {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            if (context != null) {
                this.dbHelper = CampaignDao.getInstance(DatabaseHelper.getInstance(context));
            } else {
                LogUtils.error(logTag, BarcodeHelper.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CampaignCache getInstance() {
        if (instance == null) {
            instance = new CampaignCache();
        }
        return instance;
    }

    /**
     * Counts campaigns whose ready state is 0. With z set, str2 narrows the query to a request id;
     * otherwise all stored campaigns of unit str are read. Returns 0 for an empty unit id, a null
     * query result or any exception.
     */
    public final int getReadyCampaignCount(String str, int i, boolean z, String str2) {
        try {
            if (!TextUtils.isEmpty(str)) {
                List<CampaignEx> readyList = new ArrayList<>();
                List<CampaignEx> campaigns;
                if (z) {
                    campaigns = this.dbHelper.getCampaignsByRequestId(str, 0, 0, i, str2);
                } else {
                    campaigns = this.dbHelper.getCampaigns(str, 0, 0, i, false);
                }
                if (campaigns != null) {
                    for (CampaignEx campaignEx : campaigns) {
                        if (campaignEx != null && campaignEx.getReadyState() == 0) {
                            readyList.add(campaignEx);
                        }
                    }
                    return readyList.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns ready (state 0) campaigns that are still within their lifetime, or an empty list
     * when none qualify. Returns null when the unit id is empty, the query returns null, or an
     * early step throws.
     */
    public final List<CampaignEx> getValidCampaigns(String str, int i, boolean z, String str2) {
        List<CampaignEx> validList = null;
        try {
            String appId = AppInfoManager.getInstance().getAppId();
            SdkConfig sdkConfig = SettingManager.getInstance().loadCampaignSetting(appId);
            // The session lifetime is in seconds and is scaled to milliseconds to compare with
            // timestamp ages. For example, 1800 gives 1,800,000 ms, so a campaign with plctb 0
            // saved 10 minutes (600,000 ms) ago is kept.
            long sessionTtl = (sdkConfig != null ? sdkConfig.getSessionTtl() : SettingManager.getInstance().createDefaultCampaignSetting().getSessionTtl()) * 1000L;
            if (!TextUtils.isEmpty(str)) {
                List<CampaignEx> campaigns;
                if (z) {
                    campaigns = this.dbHelper.getCampaignsByRequestId(str, 0, 0, i, str2);
                } else {
                    campaigns = this.dbHelper.getCampaigns(str, 0, 0, i, false);
                }
                long currentTimeMillis = System.currentTimeMillis();
                if (campaigns != null) {
                    validList = new ArrayList<>();
                    for (CampaignEx campaignEx : campaigns) {
                        if (campaignEx != null && campaignEx.getReadyState() == 0) {
                            // With plctb 30 the limit is 30,000 ms, so the same 10-minute-old
                            // campaign is dropped even though the session lifetime would allow it.
                            long plctb = campaignEx.getPlctb() * 1000L;
                            long age = currentTimeMillis - campaignEx.getTimestamp();
                            // a campaign-specific lifetime wins over the session lifetime
                            if (plctb <= 0L && sessionTtl >= age || plctb > 0L && plctb >= age) {
                                validList.add(campaignEx);
                            }
                        }
                    }
                }
            }
            return validList;
        } catch (Exception e) {
            e.printStackTrace();
            return validList;
        }
    }

    /**
     * Unlike the other reads, uses getAllCampaigns and applies no ready-state or age filter; only
     * null entries are dropped. The copy-on-write list lets callers iterate it while it is being
     * modified.
     */
    public final CopyOnWriteArrayList<CampaignEx> getCampaigns(String str, int i) {
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                List<CampaignEx> campaigns = this.dbHelper.getAllCampaigns(str, 0, 0, i);
                if (campaigns != null) {
                    copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                    for (CampaignEx campaignEx : campaigns) {
                        if (campaignEx != null) {
                            copyOnWriteArrayList.add(campaignEx);
                        }
                    }
                }
            }
            return copyOnWriteArrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return copyOnWriteArrayList;
        }
    }

    /**
     * Does nothing, without any signal, unless both ids are non-empty, the list has entries and
     * the database is bound.
     */
    public final void saveCampaignsWithUnit(String str, List<CampaignEx> list, String str2, int i) {
        if (!(TextUtils.isEmpty(str) || list == null || list.size() <= 0 || TextUtils.isEmpty(str2) || this.dbHelper == null)) {
            this.dbHelper.saveCampaigns(str, list, str2, i);
        }
    }

    /**
     * Passes z straight through as the unit query's final flag and does no filtering here. Returns
     * null for an empty unit id or on error.
     */
    public final List<CampaignEx> queryCampaigns(String str, int i, boolean z) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return this.dbHelper.getCampaigns(str, 0, 0, i, z);
            }
            return null;
        } catch (Exception e) {
            LogUtils.error(logTag, e.getLocalizedMessage());
            return null;
        }
    }

    public final void insertCampaigns(String str, List<CampaignEx> list) {
        if (!TextUtils.isEmpty(str) && list != null && list.size() > 0 && this.dbHelper != null) {
            this.dbHelper.insertCampaigns(str, list);
        }
    }

    /**
     * Deletes all records of each request whose cache lifetime has passed. Lifetimes are in
     * seconds: a CampaignInfo with cache TTL 0 uses the session TTL, such as 1800, so a request
     * saved at time T is removed once T + 1,800,000 ms is earlier than now.
     */
    public final void clearExpiredCampaigns(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            ConcurrentHashMap<String, CampaignInfo> infoMap = this.dbHelper.getCampaignInfoMap(str);
            if (infoMap != null && infoMap.size() > 0) {
                String appId = AppInfoManager.getInstance().getAppId();
                SdkConfig sdkConfig = SettingManager.getInstance().loadCampaignSetting(appId);
                if (sdkConfig == null) {
                    sdkConfig = SettingManager.getInstance().createDefaultCampaignSetting();
                }
                // If both the loaded and the default config are null, the fallback lifetime is 0.
                // Any info without its own TTL then expires as soon as its timestamp is in the
                // past.
                long sessionTtl = sdkConfig != null ? sdkConfig.getSessionTtl() : 0L;
                long currentTimeMillis = System.currentTimeMillis();
                for (CampaignInfo campaignInfo : infoMap.values()) {
                    if (campaignInfo != null) {
                        long ttl = campaignInfo.getCacheTtl();
                        if (ttl <= 0L) {
                            ttl = sessionTtl;
                        }
                        // Entries without a request id are always kept, since deletion is keyed by
                        // request id.
                        if (ttl * 1000L + campaignInfo.getTimestamp() >= currentTimeMillis || TextUtils.isEmpty(campaignInfo.getRequestId())) {
                            continue;
                        }
                        deleteCampaignRecord(str, campaignInfo.getRequestId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeCampaign(String str, String str2) {
        if (!(this.dbHelper == null || TextUtils.isEmpty(str))) {
            this.dbHelper.deleteCampaign(str, str2);
        }
    }

    /**
     * Uses an empty request id, which only matters when z selects the request-id query.
     */
    public final List<CampaignEx> loadCampaigns(String str, int i, boolean z) {
        return loadCampaignsWithUnit(str, i, z, "");
    }

    /**
     * Like getValidCampaigns, but also accepts campaigns with load timeout state 1 even if they
     * are not ready. Age is judged by plct, with the video settings' report interval as the
     * fallback.
     */
    public final CopyOnWriteArrayList<CampaignEx> loadCampaignsWithUnit(String str, int i, boolean z, String str2) {
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList = null;
        try {
            VideoSettings videoSettings = VideoSettingsManager.getInstance().loadSettings();
            // Without video settings the fallback limit is 0. Campaigns lacking a positive plct
            // are then kept only when their age is zero or negative.
            long reportInterval = videoSettings != null ? videoSettings.getReportInterval() : 0L;
            if (!TextUtils.isEmpty(str)) {
                List<CampaignEx> campaigns;
                if (z) {
                    campaigns = this.dbHelper.getCampaignsByRequestId(str, 0, 0, i, str2);
                } else {
                    campaigns = this.dbHelper.getCampaigns(str, 0, 0, i, false);
                }
                long currentTimeMillis = System.currentTimeMillis();
                if (campaigns != null) {
                    copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                    for (CampaignEx campaignEx : campaigns) {
                        if (campaignEx != null && (campaignEx.getReadyState() == 0 || campaignEx.getLoadTimeoutState() == 1)) {
                            long plct = campaignEx.getPlct() * 1000L;
                            long age = currentTimeMillis - campaignEx.getTimestamp();
                            // plct is scaled from seconds to milliseconds, while the report
                            // interval is compared as read.
                            if (plct > 0L && plct >= age || plct <= 0L && reportInterval >= age) {
                                copyOnWriteArrayList.add(campaignEx);
                            }
                        }
                    }
                }
            }
            return copyOnWriteArrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return copyOnWriteArrayList;
        }
    }

    /**
     * Synchronized, so one call's read, track and delete sequence completes before another call
     * begins.
     */
    public final synchronized void notifyExpiredCampaigns(String str, int i) {
        try {
            SdkConfig sdkConfig = SettingManager.getInstance().loadCampaignSetting(AppInfoManager.getInstance().getAppId());
            int policyType = (sdkConfig == null ? SettingManager.getInstance().createDefaultCampaignSetting() : sdkConfig).getPolicyType();
            // Policy type 0 disables expiry handling. Type 2 sets the flag passed to both the read
            // and the delete, and any other non-zero value clears it.
            if (policyType == 0) {
                return;
            }
            List<CampaignEx> expired = this.dbHelper.getExpiredCampaigns(str, i, policyType == 2);
            if (expired != null && expired.size() > 0) {
                // Every expired campaign is reported before the delete below, because the tracked
                // fields are read from the records being removed.
                for (CampaignEx campaignEx : expired) {
                    String requestIdNotice = campaignEx.getRequestIdNotice();
                    String id = campaignEx.getId();
                    String campaignUnitId = campaignEx.getCampaignUnitId();
                    String cmptEntryUrl = campaignEx.getCMPTEntryUrl();
                    CampaignTracker.track(campaignUnitId + BarcodeHelper.decode("") + id + BarcodeHelper.decode("")
                            + requestIdNotice + BarcodeHelper.decode("") + cmptEntryUrl);
                }
            }
            this.dbHelper.deleteExpiredCampaigns(str, i, policyType == 2);
        } catch (Exception e) {
            LogUtils.error(logTag, e.getMessage());
        }
    }

    /**
     * Keeps at most i request entries. With 7 infos and i = 5, the first two in the order the
     * database returns are deleted along with their SettingStore entries; with i of 7 or more,
     * nothing is removed.
     */
    public final void trimOldCampaigns(String str, int i) {
        try {
            List<CampaignInfo> infos = this.dbHelper.getCampaignInfos(str);
            if (infos != null && infos.size() > 0) {
                int size = infos.size() - i;
                if (size > 0) {
                    for (int i2 = 0; i2 < size; i2++) {
                        deleteCampaignRecord(str, infos.get(i2).getRequestId());
                        SettingStore.remove(str, infos.get(i2).getRequestId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Age-filters an existing list the same way loadCampaignsWithUnit does, but without the
     * ready-state check. A null or empty input returns null rather than an empty list.
     */
    public final List<CampaignEx> filterAvailable(List<CampaignEx> list) {
        List<CampaignEx> arrayList = null;
        if (list != null) {
            try {
                long j;
                VideoSettings loadSettings = VideoSettingsManager.getInstance().loadSettings();
                if (loadSettings != null) {
                    j = loadSettings.getReportInterval();
                } else {
                    j = 0;
                }
                long currentTimeMillis = System.currentTimeMillis();
                if (list.size() > 0) {
                    arrayList = new ArrayList<>();
                    for (CampaignEx campaignEx : list) {
                        if (campaignEx != null) {
                            long plct = campaignEx.getPlct() * 1000L;
                            long timestamp = currentTimeMillis - campaignEx.getTimestamp();
                            if (plct > 0) {
                                if (plct >= timestamp) {
                                    arrayList.add(campaignEx);
                                }
                            } else if (j >= timestamp) {
                                arrayList.add(campaignEx);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * The database call takes the request id first and the unit id second, the reverse of this
     * method's parameters.
     */
    public final synchronized void deleteCampaignRecord(String str, String str2) {
        try {
            this.dbHelper.deleteByRequestId(str2, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final List<CampaignInfo> getCampaignInfos(String str) {
        List<CampaignInfo> list = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                list = this.dbHelper.getCampaignInfos(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Bid campaigns also lose their SettingStore entry for this unit and request before the
     * database marks the campaign as used.
     */
    public final void recordCampaignUsage(CampaignEx campaignEx, String str) {
        try {
            if (!(campaignEx == null || TextUtils.isEmpty(str))) {
                if (campaignEx.isBidCampaign()) {
                    SettingStore.remove(str, campaignEx.getRequestId());
                }
                this.dbHelper.markCampaignUsed(campaignEx.getId(), str, campaignEx.isBidCampaign(), campaignEx.getRequestId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by campaign id together with its request id. Campaigns without an id are ignored.
     */
    public final void discardCampaign(CampaignEx campaignEx) {
        try {
            if (campaignEx != null) {
                if (!TextUtils.isEmpty(campaignEx.getId())) {
                    this.dbHelper.deleteCampaignById(campaignEx.getId(), campaignEx.getRequestId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveCampaignsWithUnit, str may be empty and the final argument is fixed at 0. Only
     * str2 and a non-empty list are required.
     */
    public final void saveCampaignsForUnit(String str, String str2, List<CampaignEx> list) {
        try {
            if (!(TextUtils.isEmpty(str2) || list == null || list.size() <= 0)) {
                this.dbHelper.saveCampaignList(list, str, str2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the cache, as are deleteCampaignRecord and notifyExpiredCampaigns. Passes
     * the new timestamp and str straight to the database.
     */
    public final synchronized void updateTimestamp(long j, String str) {
        try {
            this.dbHelper.updateTimestamp(j, str);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(logTag, e.getMessage());
        }
    }
}
