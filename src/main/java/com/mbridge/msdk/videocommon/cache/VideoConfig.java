/*
 * Holds per-unit video settings parsed from JSON and can write most of them back out.
 * fromJsonString reads a root object whose first unit entry supplies almost every field, while the
 * root supplies title and updateTime; fromJson reads the same fields from one flat object. Both
 * parsers fill fields in a fixed order, because setTemplateUrl reads defaultTitle and setCacheUrl
 * reads unitId, and both clamp a few values into range. toJson serializes the current state, and
 * the getters, setters and hasAdId expose it to callers. The static sharedCode and dbManager are
 * shared by every instance.
 */
package com.mbridge.msdk.videocommon.cache;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.videocommon.model.OfferItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Field initializers are only the defaults for instances built with new. The parsers use their own
 * fallbacks for absent keys, and these differ in places: minPlay starts at 1 but parses to 5 when
 * absent, and offsetTime starts at -1 but parses to 2.
 */
public final class VideoConfig {
    /**
     * Static, so each successful fromJsonString overwrites it for every instance; with the key
     * absent, optString stores an empty string rather than null, and fromJson never writes it.
     */
    public static String sharedCode;
    /**
     * Null until set by setAdIdList or a parser; hasAdId treats null and empty alike as holding no
     * ids.
     */
    private ArrayList<Integer> adIdList;
    private String unitId;
    private int displayType = 1;
    private int segmentMin = 1;
    private int segmentMax = 1;
    private int minPlay = 1;
    private int maxPlay = 5;
    private int loopCount = 1;
    private int retryLimit = 3;
    private int percentThreshold = 80;
    private int maxPercent = 100;
    private int skipRate = 0;
    private long updateTime;
    private int startDelay = 0;
    private int timeoutMs = -1;
    private int offsetTime = -1;
    private int endDelay = -1;
    /**
     * No initializer, so a new instance holds 0 here, while both parsers fall back to 1.
     */
    private int limitCount;
    private int retryCount = -1;
    private int waitTime = 0;
    private int playMode = 0;
    private double scaleFactor = 1.0D;
    private int preloadTime = -1;
    private int adCount = 3;
    private int orientation = 1;
    private String extraInfo;
    private int reportInterval = 10;
    private int delayTime = 60;
    private String cacheUrl = "";
    private int deviceFlag = 0;
    private int fallbackFlag = 1;
    private String defaultTitle = "";
    private int maxCount = 1;
    private String tag = "";
    private int pageSize = 20;
    private int layoutType = 1;
    private String templateUrl = BarcodeHelper.decode("");
    private int sourceType = 0;
    private int swipeMode = 1;
    private int autoTime = 60;
    private int expirePercent = 70;
    private String title = "";
    private int closeDelay = 0;
    /**
     * Null until parsed or set; getItemIds and toJson both check for null and empty before walking
     * it.
     */
    private List<OfferItem> items;
    /**
     * No initializer, so 0 for a new instance, while the parsers fall back to 2.
     */
    private int loadMode;
    /**
     * Created lazily by the first fromJsonString call and then kept in this static field for all
     * later calls.
     */
    private static DatabaseHelper dbManager;

    public String getTitle()
    {
        return this.title;
    }

    public int getAutoTime()
    {
        return this.autoTime;
    }

    public int getSwipeMode()
    {
        return this.swipeMode;
    }

    /**
     * Clamps non-positive counts to 1, so 0 or -3 both store 1 while 4 stays 4; both parsers set
     * maxCount only through here.
     */
    private void setMaxCount(int value)
    {
        if (value <= 0)
        {
            value = 1;
        }

        this.maxCount = value;
    }

    public int getMaxCount()
    {
        return this.maxCount;
    }

    public String getTemplateUrl()
    {
        return this.templateUrl;
    }

    public int getPageSize()
    {
        return this.pageSize;
    }

    public String getCacheUrl()
    {
        return this.cacheUrl;
    }

    public int getExpirePercent()
    {
        return this.expirePercent;
    }

    /**
     * Builds a new queue of each item's end index in list order, e.g. items ending at 3 and 7 give
     * [3, 7]. Returns null, not an empty queue, when items is null or empty, so callers must
     * check; an exception part way is printed and whatever was collected so far is returned.
     */
    public Queue<Integer> getItemIds()
    {
        LinkedList ids = null;

        try
        {
            if (this.items != null && this.items.size() > 0)
            {
                ids = new LinkedList();

                for (int i = 0; i < this.items.size(); ++i)
                {
                    ids.add(this.items.get(i).getEndIndex());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return ids;
    }

    public int getAdCount() {
        return this.adCount;
    }

    /**
     * Writes each field under its decoded key and returns the object. A failure in any put is
     * printed and the fields written before it are kept, so the result may be partial but is never
     * null. Items go in as objects holding only their start and end index, and the items key is
     * left out when the list is null or empty.
     */
    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put(BarcodeHelper.decode(""), this.unitId);
            json.put(BarcodeHelper.decode(""), this.displayType);
            if (this.items != null && this.items.size() > 0) {
                JSONArray itemArray = new JSONArray();
                Iterator itemIterator = this.items.iterator();

                while (itemIterator.hasNext()) {
                    OfferItem item = (OfferItem)itemIterator.next();
                    JSONObject itemJson = new JSONObject();
                    itemJson.put(BarcodeHelper.decode(""), item.getStartIndex());
                    itemJson.put(BarcodeHelper.decode(""), item.getEndIndex());
                    itemArray.put(itemJson);
                }

                json.put(BarcodeHelper.decode(""), itemArray);
            }

            json.put(BarcodeHelper.decode(""), this.segmentMin);
            json.put(BarcodeHelper.decode(""), this.segmentMax);
            json.put(BarcodeHelper.decode(""), this.minPlay);
            json.put(BarcodeHelper.decode(""), this.maxPlay);
            json.put(BarcodeHelper.decode(""), this.loopCount);
            json.put(BarcodeHelper.decode(""), this.retryLimit);
            json.put(BarcodeHelper.decode(""), this.percentThreshold);
            json.put(BarcodeHelper.decode(""), this.maxPercent);
            json.put(BarcodeHelper.decode(""), this.loadMode);
            json.put(BarcodeHelper.decode(""), this.startDelay);
            json.put(BarcodeHelper.decode(""), this.timeoutMs);
            json.put(BarcodeHelper.decode(""), this.offsetTime);
            json.put(BarcodeHelper.decode(""), this.endDelay);
            json.put(BarcodeHelper.decode(""), this.closeDelay);
            json.put(BarcodeHelper.decode(""), this.limitCount);
            json.put(BarcodeHelper.decode(""), this.retryCount);
            json.put(BarcodeHelper.decode(""), this.waitTime);
            json.put(BarcodeHelper.decode(""), this.playMode);
            json.put(BarcodeHelper.decode(""), this.preloadTime);
            // put with a double throws JSONException for NaN or infinite values, which would end
            // serialization at this point.
            json.put(BarcodeHelper.decode(""), this.scaleFactor);
            JSONArray adIdArray = new JSONArray();
            // A null list writes no key, while an empty list writes an empty array. Re-parsing the
            // output turns the missing key into [4, 6] and the empty array into an empty list.
            if (this.adIdList != null) {
                if (this.adIdList.size() > 0) {
                    Iterator adIdIterator = this.adIdList.iterator();

                    while (adIdIterator.hasNext())
                    {
                        Integer adId = (Integer)adIdIterator.next();
                        adIdArray.put(adId);
                    }
                }

                json.put(BarcodeHelper.decode(""), adIdArray);
            }

            json.put(BarcodeHelper.decode(""), this.adCount);
            json.put(BarcodeHelper.decode(""), this.orientation);
            // extraInfo can be null for an instance not built by a parser; put with a null value
            // removes the key instead of storing null.
            json.put(BarcodeHelper.decode(""), this.extraInfo);
            json.put(BarcodeHelper.decode(""), this.reportInterval);
            json.put(BarcodeHelper.decode(""), this.delayTime);
            json.put(BarcodeHelper.decode(""), this.deviceFlag);
            json.put(BarcodeHelper.decode(""), this.fallbackFlag);
            json.put(BarcodeHelper.decode(""), this.defaultTitle);
            json.put(BarcodeHelper.decode(""), this.maxCount);
            json.put(BarcodeHelper.decode(""), this.tag);
            json.put(BarcodeHelper.decode(""), this.layoutType);
            json.put(BarcodeHelper.decode(""), this.templateUrl);
            json.put(BarcodeHelper.decode(""), this.sourceType);
            json.put(BarcodeHelper.decode(""), this.swipeMode);
            json.put(BarcodeHelper.decode(""), this.autoTime);
            json.put(BarcodeHelper.decode(""), this.title);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return json;
    }

    public int getPlayMode()
    {
        return this.playMode;
    }

    public int getReportInterval()
    {
        return this.reportInterval;
    }

    public int getRetryCount()
    {
        return this.retryCount;
    }

    public int getDelayTime()
    {
        return this.delayTime;
    }

    public int getStartDelay()
    {
        return this.startDelay;
    }

    public int getCloseDelay()
    {
        return this.closeDelay;
    }

    public int getTimeoutMs()
    {
        return this.timeoutMs;
    }

    public int getOffsetTime()
    {
        return this.offsetTime;
    }

    public int getEndDelay()
    {
        return this.endDelay;
    }

    public int getLimitCount()
    {
        return this.limitCount;
    }

    public int getLoadMode()
    {
        return this.loadMode;
    }

    public int getMaxPercent()
    {
        return this.maxPercent;
    }

    public int getSkipRate()
    {
        return this.skipRate;
    }

    public int getSegmentMin()
    {
        return this.segmentMin;
    }

    public int getSegmentMax()
    {
        return this.segmentMax;
    }

    public int getMaxPlay()
    {
        return this.maxPlay;
    }

    public int getLoopCount()
    {
        return this.loopCount;
    }

    public long getUpdateTime()
    {
        return this.updateTime;
    }

    /**
     * Returns the internal list itself, possibly null, so changes made through it alter this
     * config.
     */
    public List<OfferItem> getItems()
    {
        return this.items;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through hasAdId and
     * toJson.
     */
    public void setAdIdList(ArrayList<Integer> value)
    {
        this.adIdList = value;
    }

    public void setStartDelay(int value)
    {
        this.startDelay = value;
    }

    public void setTimeoutMs(int value)
    {
        this.timeoutMs = value;
    }

    public void setOffsetTime(int value)
    {
        this.offsetTime = value;
    }

    public void setEndDelay(int value)
    {
        this.endDelay = value;
    }

    public void setLimitCount(int value)
    {
        this.limitCount = value;
    }

    public void setLoadMode(int value)
    {
        this.loadMode = value;
    }

    public void setRetryLimit(int value)
    {
        this.retryLimit = value;
    }

    public void setPercentThreshold(int value)
    {
        this.percentThreshold = value;
    }

    public void setMaxPercent(int value)
    {
        this.maxPercent = value;
    }

    public void setSkipRate(int value)
    {
        this.skipRate = value;
    }

    public void setSegmentMin(int value)
    {
        this.segmentMin = value;
    }

    public void setSegmentMax(int value)
    {
        this.segmentMax = value;
    }

    public void setMinPlay(int value)
    {
        this.minPlay = value;
    }

    public void setMaxPlay(int value)
    {
        this.maxPlay = value;
    }

    public void setLoopCount(int value)
    {
        this.loopCount = value;
    }

    public void setDisplayType(int value)
    {
        this.displayType = value;
    }

    public void setOrientation(int value)
    {
        this.orientation = value;
    }

    /**
     * Returns false for a null or empty list; otherwise the int is boxed and contains compares by
     * Integer equality, e.g. with [4, 6] the result is true for 6 and false for 5.
     */
    public boolean hasAdId(int adId)
    {
        if (this.adIdList != null && this.adIdList.size() > 0)
        {
            return this.adIdList.contains(adId);
        }
        else
        {
            return false;
        }
    }

    public void setAdCount(int value) {
        this.adCount = value;
    }

    /**
     * Stores into sourceType, which toJson writes out; there is no separate field for this mode.
     */
    public void setWrapMode(int value) {
        this.sourceType = value;
    }

    public void setSwipeMode(int value) {
        this.swipeMode = value;
    }

    public void setAutoTime(int value) {
        this.autoTime = value;
    }

    public void setExpirePercent(int value) {
        this.expirePercent = value;
    }

    /**
     * Reads only element 0 of the unit array and ignores any further units. Returns null if the
     * string is empty, the array or its first object is missing, or that object's unit id is
     * empty. Once the instance exists, a later exception is printed and the partly filled instance
     * is returned instead of null.
     */
    public static VideoConfig fromJsonString(String jsonString) {
        // Fetches the database helper from the app context once and caches it; this runs before
        // the input is checked, so even an empty string triggers it.
        if (dbManager == null) {
            dbManager = DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext());
        }

        VideoConfig config = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject root = new JSONObject(jsonString);
                // The title comes from the root object, as does updateTime below; every other
                // field comes from the unit entry.
                String rootTitle = root.optString(BarcodeHelper.decode(""), "");
                JSONArray units = root.optJSONArray(BarcodeHelper.decode(""));
                if (units != null) {
                    JSONObject unit = units.optJSONObject(0);
                    if (unit != null) {
                        String unitIdValue = unit.optString(BarcodeHelper.decode(""));
                        if (!TextUtils.isEmpty(unitIdValue)) {
                            config = new VideoConfig();
                            config.title = rootTitle;
                            JSONArray itemArray = unit.optJSONArray(BarcodeHelper.decode(""));
                            List itemList = OfferItem.listFromJson(itemArray);
                            // unitId has to be assigned before setCacheUrl runs further down,
                            // because that setter uses it as the map key.
                            config.unitId = unitIdValue;
                            config.items = itemList;
                            // optInt without a fallback gives 0 when the key is absent, not the
                            // initializer value 1.
                            config.displayType = unit.optInt(BarcodeHelper.decode(""));
                            config.segmentMin = unit.optInt(BarcodeHelper.decode(""), 1);
                            // Non-positive becomes 1, e.g. 0 or -2 both give 1.
                            if (config.segmentMin <= 0) {
                                config.segmentMin = 1;
                            }

                            config.segmentMax = unit.optInt(BarcodeHelper.decode(""), 1);
                            // Only negatives are reset, so 0 is kept here while -2 becomes 1,
                            // unlike the segmentMin check above.
                            if (config.segmentMax < 0) {
                                config.segmentMax = 1;
                            }

                            config.minPlay = unit.optInt(BarcodeHelper.decode(""), 5);
                            config.maxPlay = unit.optInt(BarcodeHelper.decode(""), 5);
                            config.loopCount = unit.optInt(BarcodeHelper.decode(""), 1);
                            config.loadMode = unit.optInt(BarcodeHelper.decode(""), 2);
                            config.retryLimit = unit.optInt(BarcodeHelper.decode(""), 3);
                            config.percentThreshold = unit.optInt(BarcodeHelper.decode(""), 80);
                            config.maxPercent = unit.optInt(BarcodeHelper.decode(""), 100);
                            config.skipRate = unit.optInt(BarcodeHelper.decode(""), 0);
                            // optLong gives 0 when the root lacks the key.
                            config.updateTime = root.optLong(BarcodeHelper.decode(""));
                            config.closeDelay = unit.optInt(BarcodeHelper.decode(""), 0);
                            config.startDelay = unit.optInt(BarcodeHelper.decode(""), 0);
                            config.timeoutMs = unit.optInt(BarcodeHelper.decode(""), -1);
                            config.offsetTime = unit.optInt(BarcodeHelper.decode(""), 2);
                            config.endDelay = unit.optInt(BarcodeHelper.decode(""), -1);
                            config.limitCount = unit.optInt(BarcodeHelper.decode(""), 1);
                            config.retryCount = unit.optInt(BarcodeHelper.decode(""), -1);
                            config.waitTime = unit.optInt(BarcodeHelper.decode(""), 0);
                            config.playMode = unit.optInt(BarcodeHelper.decode(""), 0);
                            config.pageSize = unit.optInt(BarcodeHelper.decode(""), 20);
                            config.expirePercent = unit.optInt(BarcodeHelper.decode(""), 70);
                            config.preloadTime = unit.optInt(BarcodeHelper.decode(""), -1);
                            config.scaleFactor = unit.optDouble(BarcodeHelper.decode(""), 1.0);
                            sharedCode = unit.optString(BarcodeHelper.decode(""));
                            JSONArray adIdArray = unit.optJSONArray(BarcodeHelper.decode(""));
                            ArrayList adIds = new ArrayList();

                            // If any element can't be read as an int, getInt throws before the
                            // list is assigned, so adIdList stays null rather than holding a
                            // partial list. Because this try is local, the rest of the parsing
                            // still runs. An array that is present but empty yields an empty list,
                            // not the defaults.
                            try {
                                if (adIdArray != null) {
                                    for(int i = 0; i < adIdArray.length(); ++i) {
                                        adIds.add(adIdArray.getInt(i));
                                    }
                                } else {
                                    // defaults when the array is absent
                                    adIds.add(4);
                                    adIds.add(6);
                                }

                                config.adIdList = adIds;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            config.adCount = unit.optInt(BarcodeHelper.decode(""), 3);
                            // Zero or negative counts fall back to 3, e.g. -1 gives 3.
                            if (config.adCount <= 0) {
                                config.adCount = 3;
                            }

                            config.orientation = unit.optInt(BarcodeHelper.decode(""), 1);
                            // Only 1 and 2 are kept; anything else, e.g. 0 or 3, is reset to 1.
                            if (config.orientation > 2 || config.orientation <= 0) {
                                config.orientation = 1;
                            }

                            config.extraInfo = unit.optString(BarcodeHelper.decode(""));
                            config.reportInterval = unit.optInt(BarcodeHelper.decode(""), 10);
                            config.delayTime = unit.optInt(BarcodeHelper.decode(""), 60);
                            // Runs after unitId is set at the top of this block. The registration
                            // happens even when the key is absent, in which case the stored value
                            // is an empty string.
                            config.setCacheUrl(unit.optString(BarcodeHelper.decode("")));
                            config.deviceFlag = unit.optInt(BarcodeHelper.decode(""), 0);
                            config.fallbackFlag = unit.optInt(BarcodeHelper.decode(""), 1);
                            config.defaultTitle = unit.optString(BarcodeHelper.decode(""), "");
                            config.setMaxCount(unit.optInt(BarcodeHelper.decode(""), 1));
                            config.tag = unit.optString(BarcodeHelper.decode(""), "");
                            config.layoutType = unit.optInt(BarcodeHelper.decode(""), 1);
                            // defaultTitle is read just above because the empty-value fallback in
                            // setTemplateUrl copies it; with the two lines swapped, that fallback
                            // would copy the previous defaultTitle instead.
                            config.setTemplateUrl(unit.optString(BarcodeHelper.decode(""), BarcodeHelper.decode("")));
                            config.swipeMode = unit.optInt(BarcodeHelper.decode(""), 1);
                            config.autoTime = unit.optInt(BarcodeHelper.decode(""), 60);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return config;
    }

    // Also registers the URL under this unit id in the shared map
    private void setCacheUrl(String value)
    {
        this.cacheUrl = value;
        // The entry is keyed by whatever unitId holds at the moment of the call.
        AppInfoManager.valueMap.put(this.unitId, value);
    }

    // Falls back to defaultTitle when the given value is empty
    private void setTemplateUrl(String value)
    {
        // TextUtils.isEmpty treats null and a zero-length string alike, so both take the fallback.
        if (TextUtils.isEmpty(value))
        {
            this.templateUrl = this.defaultTitle;
        }
        else
        {
            this.templateUrl = value;
        }
    }

    public void setCloseDelay(int value)
    {
        this.closeDelay = value;
    }

    public void setExtraInfo(String value)
    {
        this.extraInfo = value;
    }

    public int getOrientation()
    {
        return this.orientation;
    }

    public String getExtraInfo()
    {
        return this.extraInfo;
    }

    public void setUnitId(String value)
    {
        this.unitId = value;
    }

    /**
     * Keeps the caller's list reference; getItemIds and toJson read it as it is at their call
     * time.
     */
    public void setItems(List<OfferItem> value)
    {
        this.items = value;
    }

    /**
     * Parses a flat object with the same per-unit keys, but returns null only for a null argument.
     * The instance is created first, so any exception yields a partially filled config instead of
     * null. unitId is never assigned here, and sharedCode is left untouched.
     */
    public static VideoConfig fromJson(JSONObject json)
    {
        VideoConfig config = null;
        if (json != null) {
            try {
                config = new VideoConfig();
                JSONArray itemArray = json.optJSONArray(BarcodeHelper.decode(""));
                List itemList = OfferItem.listFromJson(itemArray);
                config.items = itemList;
                // Absent key gives 0, as in fromJsonString.
                config.displayType = json.optInt(BarcodeHelper.decode(""));
                config.segmentMin = json.optInt(BarcodeHelper.decode(""), 1);
                if (config.segmentMin <= 0) {
                    config.segmentMin = 1;
                }

                config.segmentMax = json.optInt(BarcodeHelper.decode(""), 1);
                if (config.segmentMax < 0) {
                    config.segmentMax = 1;
                }

                config.minPlay = json.optInt(BarcodeHelper.decode(""), 5);
                config.maxPlay = json.optInt(BarcodeHelper.decode(""), 5);
                config.loopCount = json.optInt(BarcodeHelper.decode(""), 1);
                config.loadMode = json.optInt(BarcodeHelper.decode(""), 2);
                config.retryLimit = json.optInt(BarcodeHelper.decode(""), 3);
                config.percentThreshold = json.optInt(BarcodeHelper.decode(""), 80);
                config.maxPercent = json.optInt(BarcodeHelper.decode(""), 100);
                // Read from the same flat object, since there is no separate root here.
                config.updateTime = json.optLong(BarcodeHelper.decode(""));
                config.closeDelay = json.optInt(BarcodeHelper.decode(""), 0);
                config.startDelay = json.optInt(BarcodeHelper.decode(""), 0);
                config.timeoutMs = json.optInt(BarcodeHelper.decode(""), -1);
                config.offsetTime = json.optInt(BarcodeHelper.decode(""), 2);
                config.endDelay = json.optInt(BarcodeHelper.decode(""), -1);
                config.limitCount = json.optInt(BarcodeHelper.decode(""), 1);
                config.retryCount = json.optInt(BarcodeHelper.decode(""), -1);
                config.waitTime = json.optInt(BarcodeHelper.decode(""), 0);
                config.playMode = json.optInt(BarcodeHelper.decode(""), 0);
                config.pageSize = json.optInt(BarcodeHelper.decode(""), 20);
                config.preloadTime = json.optInt(BarcodeHelper.decode(""), -1);
                config.scaleFactor = json.optDouble(BarcodeHelper.decode(""), 1.0);
                config.expirePercent = json.optInt(BarcodeHelper.decode(""), 70);
                JSONArray adIdArray = json.optJSONArray(BarcodeHelper.decode(""));
                ArrayList adIds = new ArrayList();

                // Same rules as in fromJsonString: a non-int element leaves adIdList null, and an
                // empty array gives an empty list.
                try {
                    if (adIdArray != null) {
                        for(int i = 0; i < adIdArray.length(); ++i) {
                            adIds.add(adIdArray.getInt(i));
                        }
                    } else {
                        // defaults when the array is absent
                        adIds.add(4);
                        adIds.add(6);
                    }

                    config.adIdList = adIds;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike fromJsonString, adCount is stored without the non-positive check, so 0
                // stays 0 and -1 stays -1.
                config.adCount = json.optInt(BarcodeHelper.decode(""), 3);
                config.orientation = json.optInt(BarcodeHelper.decode(""), 1);
                if (config.orientation > 2 || config.orientation <= 0) {
                    config.orientation = 1;
                }

                config.extraInfo = json.optString(BarcodeHelper.decode(""));
                config.reportInterval = json.optInt(BarcodeHelper.decode(""), 10);
                config.delayTime = json.optInt(BarcodeHelper.decode(""), 60);
                config.setCacheUrl(json.optString(BarcodeHelper.decode("")));
                config.deviceFlag = json.optInt(BarcodeHelper.decode(""), 0);
                config.fallbackFlag = json.optInt(BarcodeHelper.decode(""), 1);
                config.defaultTitle = json.optString(BarcodeHelper.decode(""), "");
                config.setMaxCount(json.optInt(BarcodeHelper.decode(""), 1));
                config.tag = json.optString(BarcodeHelper.decode(""), "");
                config.layoutType = json.optInt(BarcodeHelper.decode(""), 1);
                // Depends on defaultTitle having been read just above, for the same fallback
                // reason as in fromJsonString.
                config.setTemplateUrl(json.optString(BarcodeHelper.decode(""), BarcodeHelper.decode("")));
                config.swipeMode = json.optInt(BarcodeHelper.decode(""), 1);
                config.autoTime = json.optInt(BarcodeHelper.decode(""), 60);
                // Here the title comes from the flat object itself rather than from an enclosing
                // root.
                config.title = json.optString(BarcodeHelper.decode(""), "");
                return config;
            } catch (Exception e) {
                e.printStackTrace();
                return config;
            }
        } else {
            return config;
        }
    }
}
