/*
 * Keeps per-unit banner load state in one process-wide instance: a delay Handler, an in-progress
 * flag, a numeric status and a cached BannerUnit, each in a concurrent map keyed by unit id. load
 * reports through the helper instead of loading when there is no context, the request or callback
 * is null, or the unit is already loading; otherwise it marks the unit loading, reuses or builds
 * its BannerUnit and runs a BannerLoadTask whose completion callback clears the flag.
 * loadWithDelay schedules load on the unit's Handler after the request's delay, and updateStatus
 * moves the status between 0 and 4 while cancelling or restarting that delayed load.
 */
package com.mbridge.msdk.mbbanner.common.loader;

import android.content.Context;
import android.os.Handler;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.mbridge.msdk.config.AdSetting;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.mbbanner.common.callback.BannerCallback;
import com.mbridge.msdk.mbbanner.common.callback.StatusCallback;
import com.mbridge.msdk.mbbanner.common.request.BannerUnit;
import com.mbridge.msdk.mbbanner.common.request.ServerException;
import com.mbridge.msdk.mbbanner.common.util.LoaderHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerLoader {
    private static final String EMPTY = "";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile BannerLoader instance;
    /**
     * Read once when the singleton is built; if it is null then, every later load call ends in the
     * failure report at the first branch of load.
     */
    private Context context = AppInfoManager.getInstance().getContext();
    private LoaderHelper helper = new LoaderHelper();
    /**
     * One Handler per unit, created on its first delayed load with the no-argument constructor, so
     * it posts to the Looper of the thread that made that call.
     */
    private Map<String, Handler> handlers = new ConcurrentHashMap();
    private Map<String, Boolean> loadingFlags = new ConcurrentHashMap();
    /**
     * Missing entries count as status 0; statuses 2 and 4 make a pending delayed load report
     * instead of loading, and 3 restarts it.
     */
    private Map<String, Integer> statuses = new ConcurrentHashMap();
    private Map<String, BannerUnit> units = new ConcurrentHashMap();

    private BannerLoader() {
    }

    public static BannerLoader getInstance() {
        if (instance == null) {
            synchronized (BannerLoader.class) {
                if (instance == null) {
                    instance = new BannerLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless request is non-null with a positive delay; for example a delay of 30000
     * runs the load check about 30 s later on the unit's Handler.
     */
    public final void loadWithDelay(final String placementId, final String unitId, final ServerException request, final BannerCallback callback) {
        if (request != null && request.getDelay() > 0) {
            Handler handler;
            // Reusing the unit's Handler is what lets the removeCallbacksAndMessages call below
            // cancel an earlier delayed load for the same unit.
            if (this.handlers.containsKey(unitId)) {
                handler = this.handlers.get(unitId);
            } else {
                handler = new Handler();
                this.handlers.put(unitId, handler);
            }
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    // Skip when a load for this unit is still in progress
                    if (BannerLoader.this.loadingFlags == null || !BannerLoader.this.loadingFlags.containsKey(unitId) || !BannerLoader.this.loadingFlags.get(unitId).booleanValue()) {
                        // Status 2 or 4 stops the load and only reports through the helper; any
                        // other status, or none, goes on to load.
                        if (BannerLoader.this.statuses.containsKey(unitId)) {
                            int status = BannerLoader.this.statuses.get(unitId).intValue();
                            if (status == 2 || status == 4) {
                                if (BannerLoader.this.helper != null) {
                                    BannerLoader.this.helper.notifyLoadResult(callback, StringDecoder.decode(""), unitId, null);
                                }
                                return;
                            }
                        }
                        BannerLoader.this.load(placementId, unitId, request, callback);
                    }
                }
            };
            // Clearing this Handler first leaves at most one delayed load pending per unit, with
            // the newest request and callback.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, (long) request.getDelay());
        }
    }

    /**
     * Each rejection path reports through helper.notifyLoadResult with a null last argument, so
     * the callback hears of every call, even one rejected because another load for the same unit
     * is running.
     */
    public final void load(final String placementId, final String unitId, final ServerException request, final BannerCallback callback) {
        if (this.context == null) {
            this.helper.notifyLoadResult(callback, StringDecoder.decode(""), unitId, null);
        } else if (request == null || callback == null) {
            this.helper.notifyLoadResult(callback, StringDecoder.decode(""), unitId, null);
        } else if (this.loadingFlags != null && this.loadingFlags.containsKey(unitId) && this.loadingFlags.get(unitId).booleanValue()) {
            this.helper.notifyLoadResult(callback, StringDecoder.decode(""), unitId, null);
        } else {
            // Set before the task starts so a second load for this unit is rejected until
            // onComplete writes false.
            this.loadingFlags.put(unitId, true);
            BannerUnit unit = null;
            // The BannerUnit is built once per unit and reused until clearAll; its last argument
            // is the setting's count, e.g. a count of 3 gives 3, with the default setting used
            // when none is stored.
            if (this.units.containsKey(unitId)) {
                unit = this.units.get(unitId);
            } else {
                AdSetting setting = SettingManager.getInstance().getSettingAndMarkUsed(AppInfoManager.getInstance().getAppId(), unitId);
                if (setting == null) {
                    setting = AdSetting.getDefaultSetting(unitId);
                }
                unit = new BannerUnit(unitId, "", 0, setting.getCount() * 1);
                this.units.put(unitId, unit);
            }
            new BannerLoadTask(this.context, unit, callback, this.helper).execute(placementId, unitId, request, new StatusCallback() {
                @Override
                public final void onComplete(String uid) {
                    // Locks on the singleton itself and clears the flag under the uid the task
                    // passes back, not the captured unitId, after resetting the request's ad type
                    // to "".
                    synchronized (BannerLoader.getInstance()) {
                        request.setAdType("");
                        BannerLoader.this.loadingFlags.put(uid, false);
                    }
                }
            });
        }
    }

    /**
     * Pending Handler work is removed before the map is cleared so no delayed load queued before
     * the call can still run.
     */
    public final void clearAll() {
        if (this.units != null) {
            this.units.clear();
        }
        if (this.loadingFlags != null) {
            this.loadingFlags.clear();
        }
        if (this.handlers != null) {
            for (Map.Entry<String, Handler> entry : this.handlers.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().removeCallbacksAndMessages(null);
                }
            }
            this.handlers.clear();
        }
        if (this.statuses != null) {
            this.statuses.clear();
        }
    }

    /**
     * No-op for a unit without a Handler; after removal the next loadWithDelay creates a new one.
     * Status and loading flag are left as they are.
     */
    public final void cancelDelayedLoad(String uid) {
        if (this.handlers.containsKey(uid)) {
            Handler handler = this.handlers.get(uid);
            handler.removeCallbacksAndMessages(null);
            this.handlers.remove(uid);
        }
    }

    /**
     * Status transitions: 1 is always accepted and cancels any pending load; 2 only from 1; 3 only
     * from 2 or 4, which stores 1 and reschedules; 4 from any nonzero status. E.g. 1 → st 2 stores
     * 2, then st 3 stores 1 and calls loadWithDelay. Other st values change nothing.
     */
    public final void updateStatus(int st, String placementId, String unitId, ServerException request, BannerCallback callback) {
        int current = 0;
        if (this.statuses.containsKey(unitId)) {
            current = this.statuses.get(unitId).intValue();
        }
        if (st == 1) {
            if (this.handlers.containsKey(unitId)) {
                this.handlers.get(unitId).removeCallbacksAndMessages(null);
            }
            this.statuses.put(unitId, Integer.valueOf(st));
        } else if (st == 2) {
            if (current == 1) {
                if (this.handlers.containsKey(unitId)) {
                    this.handlers.get(unitId).removeCallbacksAndMessages(null);
                }
                this.statuses.put(unitId, Integer.valueOf(st));
            }
        } else if (st == 3) {
            // Resume the delayed load after a pause
            if (current == 2 || current == 4) {
                this.statuses.put(unitId, 1);
                loadWithDelay(placementId, unitId, request, callback);
            }
        } else if (st == 4) {
            // A unit still at 0 stays 0, so status 4 cannot be reached before the unit has been
            // set to 1.
            if (current == 0) {
                this.statuses.put(unitId, 0);
                return;
            }
            if (this.handlers.containsKey(unitId)) {
                this.handlers.get(unitId).removeCallbacksAndMessages(null);
            }
            this.statuses.put(unitId, Integer.valueOf(st));
        }
    }
}
