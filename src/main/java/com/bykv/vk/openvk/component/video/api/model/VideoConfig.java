/*
 * Holds the description of one video to play or cache: its addresses, dimensions, byte size,
 * duration, cache file names, byte range, thread count and cache cap. Callers fill it through
 * setters. getHashKey and getMaxCacheSize work out a value when asked and store it back in the
 * object. toJson reads every field through its getter, so serialising runs those same steps and
 * can change the object. Set size and sourceUrl before those getters first run, because the values
 * they store are kept.
 */
package com.bykv.vk.openvk.component.video.api.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.util.HashUtils;

import org.json.JSONObject;

public class VideoConfig {
    private String url;
    private String title;
    private String sourceUrl;
    private int startPos = 0;
    private int endPos = 0;
    private int level;
    private long size;
    private float ratio = -1f;
    private int width;
    private int height;
    private double duration;
    private int quality;

    /**
     * Zero is the value isIdle tests for; no other state value has a meaning in this class.
     */
    private int state = 0;
    private String fileName;
    private String cacheName;
    private String hashKey;
    /**
     * isFlagSet treats only the value 1 as set, so any other number counts as unset.
     */
    private int flag = 0;
    /**
     * 30 * 10240 = 307200 bytes. getMaxCacheSize also falls back to this value when the stored cap
     * is negative.
     */
    private int maxCacheSize = 30 * 10240; // 300 KB
    /**
     * Starts at 1, which lies inside the 1..4 range that setThreads enforces.
     */
    private int threads = 1;

    public int getQuality() {
        return quality;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLevel() {
        return level;
    }

    public long getSize() {
        return size;
    }

    public double getDuration() {
        return duration;
    }

    public float getRatio() {
        return ratio;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Worked out on first use and kept, so a later change to sourceUrl does not update it unless
     * setHashKey is called. An empty or null sourceUrl makes HashUtils return "", so the hash is
     * tried again on every call.
     */
    public String getHashKey() {
        if (TextUtils.isEmpty(hashKey)) {
            hashKey = HashUtils.hash(sourceUrl);
        }
        return hashKey;
    }

    /**
     * Both corrections are written back into the field. For example, with the default 307200 and
     * size 100000, the cap becomes 100000 and stays there even if the size grows later. An unset
     * size of 0 turns the cap into 0.
     */
    public int getMaxCacheSize() {
        if (maxCacheSize < 0) maxCacheSize = 30 * 10240;
        if (maxCacheSize > size) {
            maxCacheSize = (int) size;
        }
        return maxCacheSize;
    }

    /**
     * The chained puts stop at the first exception, and the object is returned holding only the
     * keys added before it. The getHashKey and getMaxCacheSize calls in the chain can change
     * fields as a side effect.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), getWidth())
                    .put(StringDecoder.decode(""), getTitle())
                    .put(StringDecoder.decode(""), getHeight())
                    .put(StringDecoder.decode(""), getFileName())
                    .put(StringDecoder.decode(""), getHashKey())
                    .put(StringDecoder.decode(""), getUrl())
                    .put(StringDecoder.decode(""), getSize())
                    .put(StringDecoder.decode(""), getDuration())
                    .put(StringDecoder.decode(""), getSourceUrl())
                    .put(StringDecoder.decode(""), getCacheName())
                    .put(StringDecoder.decode(""), getStartPos())
                    .put(StringDecoder.decode(""), getEndPos())
                    .put(StringDecoder.decode(""), getQuality())
                    .put(StringDecoder.decode(""), getMaxCacheSize())
                    .put(StringDecoder.decode(""), getState())
                    .put(StringDecoder.decode(""), getFlag())
                    .put(StringDecoder.decode(""), getLevel())
                    .put(StringDecoder.decode(""), getThreads())
                    .put(StringDecoder.decode(""), getRatio());
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setFlag(int from) {
        this.flag = from;
    }

    public void setStartPos(int pos) {
        this.startPos = pos;
    }

    public void setEndPos(int pos) {
        this.endPos = pos;
    }

    public void setThreads(int threads) {
        // Clamps the value to the range 1..4. For example, 0 or a negative value becomes 1, and 8
        // becomes 4.
        this.threads = Math.min(4, Math.max(1, threads));
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCacheName() {
        return cacheName;
    }

    public int getState() {
        return state;
    }

    public int getFlag() {
        return flag;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public boolean isFlagSet() {
        return flag == 1;
    }

    public boolean isIdle() {
        return state == 0;
    }

    public int getThreads() {
        return threads;
    }
}
