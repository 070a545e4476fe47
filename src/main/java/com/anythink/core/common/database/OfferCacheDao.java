/*
 * Keeps bid offers in a SQLite table, each row holding the offer's JSON from toJson plus token,
 * placement and expiry columns, through the databases from BaseCacheDao. insertOrUpdateOffer and
 * updateOffer call exists on the offer token before choosing an update or an insert.
 * loadValidOffers turns rows back into BidOffer objects with fromJson and collects them in an
 * OfferCache. queryOffer returns the raw content with its creation time. All public methods are
 * synchronized on the shared singleton, and exists reenters the same lock when called from them.
 */
package com.anythink.core.common.database;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.loader.CacheRecord;
import com.anythink.core.common.model.BidOffer;
import com.anythink.core.common.model.OfferCache;
import com.anythink.core.common.model.OfferInfo;
import com.anythink.core.common.report.ReportHelper;

public class OfferCacheDao extends com.anythink.core.common.database.BaseCacheDao<CacheRecord> {
    public static final class Columns {
        public static final String PLACEMENT_ID = StringDecoder.decode("");

        public static final String AD_UNIT_ID = StringDecoder.decode("");

        public static final String PRICE_OVERRIDE = StringDecoder.decode("");

        public static final String TOKEN = StringDecoder.decode("");

        public static final String CONTENT = StringDecoder.decode("");

        public static final String EXPIRE_AT = StringDecoder.decode("");

        public static final String SESSION_ID = StringDecoder.decode("");

        public static final String CREATED_AT = StringDecoder.decode("");

        public static final String BID_TYPE = StringDecoder.decode("");
    }

    private final String logTag = OfferCacheDao.class.getName();

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile OfferCacheDao instance = null;

    private OfferCacheDao(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Only the first call's cacheConfig is used to build the instance.
     */
    public static OfferCacheDao getInstance(CacheConfig cacheConfig) {
        if (instance == null) {
            synchronized (OfferCacheDao.class) {
                if (instance == null) {
                    instance = new OfferCacheDao(cacheConfig);
                }
            }
        }
        return instance;
    }

    /**
     * Any Throwable is swallowed and reported as false, so a failed lookup makes
     * insertOrUpdateOffer take the insert path.
     */
    private synchronized boolean exists(String token) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, StringDecoder
                .decode(""), new String[]{token}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * The current time in milliseconds and the placement id are bound as selection arguments. The
     * method never returns null: on error it returns whatever offers were added before the
     * failure, possibly none.
     */
    public final synchronized OfferCache loadValidOffers(String placementId) {
        OfferCache cache = new OfferCache();
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""),
                                                                   StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{String.valueOf(System.currentTimeMillis()), placementId}, null, null, null);
            while (cursor.moveToNext()) {
                String token = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                String content = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                BidOffer offer = BidOffer.fromJson(content);
                // Rows whose content fromJson cannot parse are skipped rather than failing the
                // whole load.
                if (offer != null) {
                    cache.addOffer(token, offer);
                }
            }
        } catch (Throwable e) {
        }
        // The close is done outside the try and wrapped in its own catch, so a failing close
        // cannot lose the cache already built.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
            }
        }
        return cache;
    }

    /**
     * Column 0 is read as content and column 1 as creation time, matching the order of the
     * projection. Only the first matching row is used, and null is returned when nothing matches
     * or an error occurs.
     */
    public final synchronized OfferInfo queryOffer(String token) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""),
                                                                   StringDecoder.decode("")}, StringDecoder.decode(""),
                               new String[]{token}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                String content = cursor.getString(0);
                long createdAt = cursor.getLong(1);
                return new OfferInfo(content, createdAt);
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A failure is reported through ReportHelper with its message and the session token, and is
     * not rethrown.
     */
    public final synchronized void deleteByPlacementId(String placementId) {
        try {
            String where = StringDecoder.decode("");
            getWritableDb().delete(StringDecoder.decode(""), where, new String[]{placementId});
        } catch (Throwable e) {
            ReportHelper.reportWithDefault(StringDecoder.decode(""), e.getMessage(), SdkCore.getInstance().getSessionToken());
        }
    }

    /**
     * Returns -1 for a missing writable database, a null offer or an exception. Otherwise it
     * returns the update count or the insert's row id.
     */
    public final synchronized long insertOrUpdateOffer(String placementId, BidOffer offer) {
        if (getWritableDb() == null || offer == null) {
            return -1;
        }

        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), placementId);
            values.put(StringDecoder.decode(""), offer.adUnitId);
            values.put(StringDecoder.decode(""), offer.priceOverride);
            values.put(StringDecoder.decode(""), offer.token);
            values.put(StringDecoder.decode(""), offer.toJson());
            values.put(StringDecoder.decode(""), offer.expireAt);

            // The session id is written only when it is non-empty, so updating an existing row
            // with an empty session id leaves the stored value unchanged.
            if (!TextUtils.isEmpty(offer.sessionId)) {
                values.put(StringDecoder.decode(""), offer.sessionId);
            }

            if (exists(offer.token)) {
                StringDecoder.decode("");
                String where = StringDecoder.decode("");
                return getWritableDb().update(StringDecoder.decode(""), values, where, new String[]{offer.token});
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                return getWritableDb().insert(StringDecoder.decode(""), null, values);
            }

        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Rewrites only the JSON content column of the row with this token and leaves the other
     * columns as stored. offer must be non-null, because its token is read outside the try.
     * Returns -1 when the token has no row or the update throws.
     */
    public final synchronized int updateOffer(BidOffer offer) {
        if (exists(offer.token)) {
            try {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), offer.toJson());
                String where = StringDecoder.decode("");
                return getWritableDb().update(StringDecoder.decode(""), values, where, new String[]{offer.token});
            } catch (Throwable e) {
            }
        }
        return -1;
    }


    /**
     * Writes value into one column of the row matched by token. Returns the affected-row count, or
     * -1 when there is no writable database, the token has no row, or an exception is caught.
     */
    public final synchronized long updateOfferField(String placementId, String token, String value) {
        if (getWritableDb() == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), value);
            if (exists(token)) {
                String where = StringDecoder.decode("");
                return getWritableDb().update(StringDecoder.decode(""), values, where, new String[]{token});
            } else {
                // Rows that do not exist yet are not inserted here
                StringDecoder.decode("");
                StringDecoder.decode("");
                return -1;
            }

        } catch (Exception e) {
        }

        return -1;
    }
}
