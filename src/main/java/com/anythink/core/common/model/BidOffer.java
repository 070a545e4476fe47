/*
 * Represents one bid result, extending SignalBase with request, placement, pricing, expiry and
 * notification data plus a list of waterfall entries. toJson writes the fields into a JSONObject,
 * and fromJson rebuilds an instance from such text, applying default prices and the price
 * override. If an error stops toJson partway, it still returns whatever was written; fromJson
 * returns null instead. compareTo orders instances by sortPrice, highest first. The notified flag,
 * biddingNotice and the offer list are changed inside synchronized methods that lock on the
 * instance.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.basead.click.StringHelper;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.common.report2.AdUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements raw Comparable, so compareTo casts its argument and throws ClassCastException for
 * anything that is not a BidOffer.
 */
public final class BidOffer extends SignalBase implements Comparable {

    public long createdAt;

    /**
     * Absolute time in milliseconds, compared with System.currentTimeMillis in isExpired; the
     * default 0 makes an offer count as expired immediately.
     */
    public long expireAt;

    public String requestId;

    public String sessionId;
    public String adSourceId;
    public String placementId;

    public String placementTag;

    public String adUnitId;
    public double costPrice;

    public String secondaryToken;

    public int bidLevel;

    public double sortFactor;

    /**
     * When this is 1 and overridePrice is above 0, fromJson replaces both price and sortPrice with
     * overridePrice.
     */
    public int priceOverride;
    public double overridePrice;

    public String adInfo;

    public boolean success;

    public com.anythink.core.bidding.cache.CachedBidResult adSource;

    public int bidType;

    public String extra;

    public AdOffer bidNotice;

    private String rawJson;

    /**
     * Read and set by markNotifiedOnce under the instance lock; fromJson restores it from the
     * stored JSON.
     */
    private boolean notified;

    /**
     * Computed once per instance in the constructor and, being final, never reassigned.
     */
    private final String configKey;

    /**
     * Null until the first addOffer call, which creates a synchronized list with initial capacity
     * 4; getBestOffer and clearOffers treat null as empty.
     */
    public List<OfferEntry> offerList;

    private ExpireCallback expireCallback;

    public interface ExpireCallback {
        void onExpire();
    }

    public BidOffer(boolean isBidder, double price, String token, String requestId, String winNotice, String displayNotice, String loseNotice) {
        // The currency passed up is fixed to USD, so every BidOffer built by this constructor
        // carries USD whatever the caller supplies.
        super(isBidder, price, token, requestId, winNotice, displayNotice, loseNotice, ATAdConst.CURRENCY.USD);
        this.configKey = StringHelper.appendTo("", Logger2.Base64Encoder.encode(""));
    }

    public final boolean isExpired() {
        // Strictly less than now, so an offer whose expireAt equals the current millisecond is not
        // yet expired.
        return expireAt < System.currentTimeMillis();
    }

    public final String toJson() {
        JSONObject jSONObject = new JSONObject();
        // An exception stops the remaining puts; the catch swallows it and the partly filled
        // object is still turned into text.
        try {
            // org.json removes a key when put is given a null value, so null string fields such as
            // token are absent from the output rather than stored as null.
            jSONObject.put(StringDecoder.decode(""), this.token);
            jSONObject.put(StringDecoder.decode(""), this.requestId);
            jSONObject.put(StringDecoder.decode(""), this.originPrice);
            jSONObject.put(StringDecoder.decode(""), this.price);
            jSONObject.put(StringDecoder.decode(""), this.winNoticeUrl);
            jSONObject.put(StringDecoder.decode(""), this.loseNoticeUrl);
            jSONObject.put(StringDecoder.decode(""), this.placementId);
            jSONObject.put(StringDecoder.decode(""), this.priceOverride);
            // Encoded as the number 1 or 0 rather than a JSON boolean.
            jSONObject.put(StringDecoder.decode(""), this.isSuccess ? 1 : 0);
            jSONObject.put(StringDecoder.decode(""), this.bidType);
            jSONObject.put(StringDecoder.decode(""), this.errorMsg);
            jSONObject.put(StringDecoder.decode(""), this.createdAt);
            jSONObject.put(StringDecoder.decode(""), this.expireAt);
            jSONObject.put(StringDecoder.decode(""), this.notified);
            jSONObject.put(StringDecoder.decode(""), this.adSourceId);
            jSONObject.put(StringDecoder.decode(""), this.displayNoticeUrl);
            jSONObject.put(StringDecoder.decode(""), this.adUnitId);
            jSONObject.put(StringDecoder.decode(""), this.costPrice);
            // bidLevel is nested in its own object. fromJson reads it back only if that nested
            // object exists, and otherwise leaves bidLevel at 0.
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode(""), this.bidLevel);
            jSONObject.put(StringDecoder.decode(""), jSONObject2);
            // Written only when non-empty, so a null or empty secondaryToken leaves the key out
            // entirely.
            if (!TextUtils.isEmpty(this.secondaryToken)) {
                jSONObject.put(StringDecoder.decode(""), this.secondaryToken);
            }
            jSONObject.put(StringDecoder.decode(""), this.overridePrice);
            jSONObject.put(StringDecoder.decode(""), this.adInfo);
            jSONObject.put(StringDecoder.decode(""), this.sortFactor);
            jSONObject.put(StringDecoder.decode(""), this.extra);
            jSONObject.put(StringDecoder.decode(""), this.useType);
            jSONObject.put(StringDecoder.decode(""), this.sortPrice);
            jSONObject.put(StringDecoder.decode(""), this.rawJson);
        } catch (Throwable unused) {
        }
        return jSONObject.toString();
    }

    @Override
    public final int compareTo(Object obj) {
        BidOffer bidOffer = (BidOffer) obj;
        // A null argument returns -1, which places this offer ahead of null in a sort.
        if (bidOffer == null) {
            return -1;
        }
        double d = this.sortPrice;
        double d2 = bidOffer.sortPrice;
        if (d > d2) {
            return -1;
        }
        // Descending order: 2.5 against 1.0 gives -1, 1.0 against 2.5 gives 1, and equal prices
        // give 0. A NaN on either side fails both tests and yields 1.
        return d == d2 ? 0 : 1;
    }

    /**
     * The first call flips the flag and returns false, and every later call returns true, so
     * exactly one caller sees false.
     */
    public final synchronized boolean markNotifiedOnce() {
        if (this.notified) {
            return true;
        }
        this.notified = true;
        return false;
    }

    public final synchronized void clearBiddingNotice() {
        this.biddingNotice = null;
    }

    /**
     * Keeps the entry with the highest AdUtils.getPrice, starting from AdUtils.getPrice(null) as
     * the baseline. On equal prices the earlier entry is kept, and a null list or no qualifying
     * entry returns null.
     */
    public final synchronized WaterfallOffer getBestOffer() {
        List<OfferEntry> list = this.offerList;
        WaterfallOffer offer = null;
        if (list != null) {
            for (OfferEntry offerEntry : list) {
                WaterfallOffer entryOffer = offerEntry.getOffer();
                if (entryOffer != null && AdUtils.getPrice(entryOffer) > AdUtils.getPrice(offer)) {
                    offer = entryOffer;
                }
            }
        }
        return offer;
    }

    public final synchronized void clearOffers() {
        List<OfferEntry> list = this.offerList;
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON or any later step fails.
     */
    public static BidOffer fromJson(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // The price argument comes from the JSON only when its key is present; otherwise it is
            // 0.0.
            BidOffer bidOffer = new BidOffer(jSONObject.optInt(StringDecoder.decode("")) == 1, jSONObject.has(StringDecoder.decode("")) ? jSONObject.optDouble(StringDecoder.decode(""), 0.0d) : 0.0d, jSONObject.optString(StringDecoder.decode("")), jSONObject.optString(StringDecoder.decode("")), jSONObject.optString(StringDecoder.decode("")), jSONObject.optString(StringDecoder.decode("")), jSONObject.optString(StringDecoder.decode("")));
            bidOffer.requestId = jSONObject.optString(StringDecoder.decode(""));
            bidOffer.placementId = jSONObject.optString(StringDecoder.decode(""));
            bidOffer.priceOverride = jSONObject.optInt(StringDecoder.decode(""));
            bidOffer.bidType = jSONObject.optInt(StringDecoder.decode(""));
            bidOffer.createdAt = jSONObject.optLong(StringDecoder.decode(""));
            bidOffer.expireAt = jSONObject.optLong(StringDecoder.decode(""));
            bidOffer.notified = jSONObject.optBoolean(StringDecoder.decode(""));
            bidOffer.sessionId = jSONObject.optString(StringDecoder.decode(""));
            bidOffer.adSourceId = jSONObject.optString(StringDecoder.decode(""));
            bidOffer.placementTag = jSONObject.optString(StringDecoder.decode(""));
            bidOffer.adUnitId = jSONObject.optString(StringDecoder.decode(""));
            bidOffer.costPrice = jSONObject.optDouble(StringDecoder.decode(""), 0.0d);
            bidOffer.secondaryToken = jSONObject.optString(StringDecoder.decode(""));
            JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(""));
            if (optJSONObject != null) {
                bidOffer.bidLevel = optJSONObject.optInt(StringDecoder.decode(""));
            }
            bidOffer.overridePrice = jSONObject.optDouble(StringDecoder.decode(""), 0.0d);
            bidOffer.adInfo = jSONObject.optString(StringDecoder.decode(""));
            bidOffer.sortFactor = jSONObject.optDouble(StringDecoder.decode(""), 0.0d);
            bidOffer.extra = jSONObject.optString(StringDecoder.decode(""), "");
            bidOffer.useType = jSONObject.optInt(StringDecoder.decode(""), 1);
            // Order matters here: sortPrice falls back to price as left by the constructor, then
            // originPrice falls back to sortPrice. With price 1.5 and neither key present, both
            // become 1.5.
            bidOffer.sortPrice = jSONObject.optDouble(StringDecoder.decode(""), bidOffer.price);
            bidOffer.originPrice = jSONObject.optDouble(StringDecoder.decode(""), bidOffer.sortPrice);
            // Applied after the stored prices are read, so the override wins. priceOverride 1 with
            // overridePrice 2.0 sets price and sortPrice to 2.0, while originPrice keeps the value
            // read above.
            if (bidOffer.priceOverride == 1 && bidOffer.overridePrice > 0.0d) {
                double d = bidOffer.overridePrice;
                bidOffer.price = d;
                bidOffer.sortPrice = d;
            }
            // opt returns a value of any JSON type, and toString turns a nested object or array
            // into its JSON text before storing it as rawJson.
            Object opt = jSONObject.opt(StringDecoder.decode(""));
            if (opt != null) {
                bidOffer.setRawJson(opt.toString());
            }
            return bidOffer;
        } catch (Throwable unused) {
            return null;
        }
    }

    public final void setRawJson(String str) {
        this.rawJson = str;
    }

    private void setSortFactor(double d) {
        this.sortFactor = d;
    }

    private int compareSortPrice(BidOffer bidOffer) {
        if (bidOffer == null) {
            return -1;
        }
        double d = this.sortPrice;
        double d2 = bidOffer.sortPrice;
        if (d > d2) {
            return -1;
        }
        return d == d2 ? 0 : 1;
    }

    public final synchronized void addOffer(OfferEntry offerEntry) {
        // Null entries are ignored, and contains uses OfferEntry.equals, so an entry equal to one
        // already present is not added again.
        if (offerEntry == null) {
            return;
        }
        if (this.offerList == null) {
            this.offerList = Collections.synchronizedList(new ArrayList<>(4));
        }
        if (!this.offerList.contains(offerEntry)) {
            this.offerList.add(offerEntry);
        }
    }

    private void setBidNotice(AdOffer adOffer) {
        this.bidNotice = adOffer;
    }

    private AdOffer getBidNotice() {
        return this.bidNotice;
    }

    public final String getRawJson() {
        return this.rawJson;
    }
}
