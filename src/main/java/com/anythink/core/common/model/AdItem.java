/*
 * Wraps one loaded ad (its adapter and an optional BaseAd) along with its timing and lifecycle
 * state. loadTime together with validDuration decides availability, and loadTime together with
 * maxAge decides cache validity and expiry. A positive pending count blocks readiness and
 * postpones destruction. canShow, which combines availability and readiness, is what AdCache uses
 * to keep or prune entries. release marks the item destroyed and posts the teardown of the adapter
 * and BaseAd to the main thread.
 */
package com.anythink.core.common.model;

import util.Logger2;

import android.os.Looper;
import android.support.v4.media.SXt7_2;

import app.support.ViewUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report2.AdUtils;

/**
 * Raw Comparable: compareTo casts its argument, so comparing against anything other than an AdItem
 * throws ClassCastException.
 */
public class AdItem implements Comparable {
    private ATBaseAdAdapter adapter;
    private BaseAd baseAd;
    private int loadFlag;
    private boolean destroyed;
    private int pendingCount;
    private long loadTime;
    private long validDuration;
    private long maxAge;

    /**
     * Orders by score (highest first), then by the unit group's click count, then by expiry time.
     */
    private int compareByPriority(AdItem adItem) {
        WaterfallOffer unitGroupInfo = this.adapter.getUnitGroupInfo();
        WaterfallOffer unitGroupInfo2 = adItem.adapter.getUnitGroupInfo();
        // A higher score sorts first.
        if (AdUtils.getScore(unitGroupInfo) > AdUtils.getScore(unitGroupInfo2)) {
            return -1;
        } else if (AdUtils.getScore(unitGroupInfo) != AdUtils.getScore(unitGroupInfo2)) {
            return 1;
        } else {
            // On equal score, the lower click count sorts first: counts 2 and 5 return -1, placing
            // this item ahead.
            int i = unitGroupInfo.clickCount;
            int i2 = unitGroupInfo2.clickCount;
            if (i < i2) {
                return -1;
            }
            if (i != i2) {
                return 1;
            }
            long expireTimeMillis = getExpireTimeMillis();
            long expireTimeMillis2 = adItem.getExpireTimeMillis();
            // The final tie-break puts the earlier expiry (loadTime + maxAge) first.
            if (expireTimeMillis < expireTimeMillis2) {
                return -1;
            }
            if (expireTimeMillis != expireTimeMillis2) {
                return 1;
            }
        }

        return 0;
    }

    private String className = getClass().getSimpleName();
    /**
     * Set to 1 by markLoaded and reset to 0 by setPendingCount with a positive count; isCacheValid
     * requires 1.
     */
    private int status;
    private String scene = Logger2.decode("");

    @Override
    public int compareTo(Object obj) {
        return compareByPriority((AdItem) obj);
    }

    public final ATBaseAdAdapter getAdapter() {
        return this.adapter;
    }

    public final void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    public final void setValidDuration(long validDuration) {
        this.validDuration = validDuration;
    }

    public final void markLoaded(long loadTime) {
        this.status = 1;
        this.loadTime = loadTime;
    }

    public final boolean isReady() {
        try {
            if (this.destroyed) {
                return false;
            }
            // Any pending use makes the item not ready.
            if (this.pendingCount > 0) {
                return false;
            }
            // With both adapter and BaseAd set, the item counts as ready without asking the
            // adapter; only when one is missing is the adapter queried.
            if (this.adapter == null || this.baseAd == null) {
                try {
                    // Gives the calling thread a Looper before calling into the adapter; a failure
                    // here is ignored.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                } catch (Throwable t) {
                }
                if (this.adapter != null) {
                    return this.adapter.internalIsAdReady();
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger2.decode("");
            Logger2.decode("");
            e.getMessage();
        }
        return false;
    }

    public final void setPendingCount(int count) {
        this.pendingCount = count;
        // A positive count also clears the loaded status, so isCacheValid stays false until
        // markLoaded runs again.
        if (count > 0) {
            this.status = 0;
        }
    }

    public final void setAdapter(ATBaseAdAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setBaseAd(BaseAd baseAd) {
        this.baseAd = baseAd;
    }

    public final void setScene(String scene) {
        this.scene = scene;
    }

    private long getValidDuration() {
        return this.validDuration;
    }

    private long getLoadTime() {
        return this.loadTime;
    }

    public final BaseAd getBaseAd() {
        return this.baseAd;
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }

    public final synchronized void release() {
        // Only the first call has an effect, because destroyed is set before the teardown is
        // scheduled.
        if (!this.destroyed) {
            this.destroyed = true;
            // While uses are pending, the item is only flagged as destroyed; the adapter and
            // BaseAd are not torn down.
            if (this.pendingCount <= 0) {
                SdkCore.getStatsReporter().runOnMain(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // The count is checked again on the main thread because it may change
                            // between posting and running.
                            if (pendingCount <= 0) {
                                if (adapter != null) {
                                    adapter.internalDestory();
                                }
                                if (baseAd != null) {
                                    baseAd.destroy();
                                }
                            }
                        } catch (Throwable t) {
                        }
                    }
                });
            }
        }
    }

    public final AdInfo2 getTrackingInfo() {
        // The BaseAd's detail is preferred; without a BaseAd, the adapter must be non-null.
        if (this.baseAd != null) {
            return this.baseAd.getDetail();
        }
        return this.adapter.getTrackingInfo();
    }

    public final boolean isCacheValid() {
        // With loadTime 1000 and maxAge 500, the item is valid at time 1400 but not at 1500.
        return this.status == 1 && System.currentTimeMillis() - this.loadTime < this.maxAge;
    }

    public final long getExpireTimeMillis() {
        return this.loadTime + this.maxAge;
    }

    public final boolean isAvailable() {
        // With loadTime 1000 and validDuration 300, the item is available while the current time
        // is below 1300.
        return this.loadTime + this.validDuration > System.currentTimeMillis();
    }

    public final boolean canShow() {
        return isAvailable() && isReady();
    }

    public final int getPendingCount() {
        return this.pendingCount;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(Logger2.decode(""));
        // Needs a non-null adapter.
        sb.append(this.adapter.getUnitGroupInfo().toString());
        sb.append(Logger2.decode(""));
        SXt7_2.G1F(sb, pendingCount, "");
        ViewUtils.appendLong(sb, validDuration, "");
        SXt7_2.G1F(sb, status, "");
        // Appends the same value that getExpireTimeMillis returns.
        sb.append(this.loadTime + this.maxAge);
        sb.append(Logger2.decode(""));
        sb.append(this.destroyed);
        sb.append('}');
        return sb.toString();
    }

    public final String getScene() {
        return this.scene;
    }
}
