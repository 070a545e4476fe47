/*
 * Holds the fields of one ad request in final fields, filled through the nested builder. For
 * adUnitId, placement, networkName, adapterVersion, extras, keywords and trackingUrls, the builder
 * records whether a setter ran, and build() puts an empty default in place of each one never set.
 * bidId, creativeId, width and height have no such flag and pass straight through, so unset values
 * arrive as null or 0. The lists and the JSONArray are stored by reference, so later changes by
 * whoever holds them show through the getters.
 */
package com.applovin.impl.mediation.bidding;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import android.support.v4.media.SXt7_2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AdRequestData {

    private final String adUnitId;
    private final String placement;
    private final String networkName;
    private final String adapterVersion;

    /**
     * Null when the builder's setBidId was never called, because build() applies no default to it.
     */
    @Nullable
    private final String bidId;
    /**
     * Width and height are 0 when the builder's setters were never called; no range check is made
     * here or in the builder.
     */
    private final int width;
    private final int height;

    @Nullable
    private final String creativeId;
    /**
     * Shared with the caller and not copied, so mutating the array after build() changes this
     * request too.
     */
    private final JSONArray extras;
    private final List<String> keywords;
    private final List<String> trackingUrls;

    public AdRequestData(String adUnitId, String placement, String networkName, String adapterVersion,
                         @Nullable String bidId, int width, int height, @Nullable String creativeId,
                         JSONArray extras, List<String> keywords, List<String> trackingUrls) {
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.networkName = networkName;
        this.adapterVersion = adapterVersion;
        this.bidId = bidId;
        this.width = width;
        this.height = height;
        this.creativeId = creativeId;
        this.extras = extras;
        this.keywords = keywords;
        this.trackingUrls = trackingUrls;
    }

    public static AdRequestDataBuilder builder() {
        return new AdRequestDataBuilder();
    }

    /**
     * Each public default accessor delegates to a private empty* method. The container versions
     * build a fresh instance per call, so two requests built with defaults never share one list or
     * array.
     */
    public static String defaultAdUnitId() {
        return emptyAdUnitId();
    }

    public static String defaultPlacement() {
        return emptyPlacement();
    }

    public static String defaultNetworkName() {
        return emptyNetworkName();
    }

    public static String defaultAdapterVersion() {
        return emptyAdapterVersion();
    }

    public static JSONArray defaultExtras() {
        return emptyExtras();
    }

    /**
     * Returns a raw List, which build() passes to the constructor's List<String> parameter as an
     * unchecked conversion.
     */
    public static List defaultKeywords() {
        return emptyKeywords();
    }

    public static List defaultTrackingUrls() {
        return emptyTrackingUrls();
    }

    private static String emptyAdUnitId() {
        return "";
    }

    private static String emptyPlacement() {
        return "";
    }

    private static String emptyNetworkName() {
        return "";
    }

    private static String emptyAdapterVersion() {
        return "";
    }

    private static JSONArray emptyExtras() {
        return new JSONArray();
    }

    private static List<String> emptyKeywords() {
        return new ArrayList<>();
    }

    private static List<String> emptyTrackingUrls() {
        return new ArrayList<>();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }

    @Nullable
    public String getBidId() {
        return bidId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Nullable
    public String getCreativeId() {
        return creativeId;
    }

    /**
     * Returns the stored array itself rather than a copy, so callers can change this request's
     * state through it.
     */
    public JSONArray getExtras() {
        return extras;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<String> getTrackingUrls() {
        return trackingUrls;
    }

    /**
     * Each set flag separates "never set" from "set to null": setAdUnitId(null) marks the field as
     * set, so build() keeps null instead of substituting "".
     */
    public static class AdRequestDataBuilder {
        private boolean adUnitIdSet;
        private String adUnitId;
        private boolean placementSet;
        private String placement;
        private boolean networkNameSet;
        private String networkName;
        private boolean adapterVersionSet;
        private String adapterVersion;

        private String bidId;
        private int width;
        private int height;

        private String creativeId;
        private boolean extrasSet;
        private JSONArray extras;
        private boolean keywordsSet;
        private List<String> keywords;
        private boolean trackingUrlsSet;
        private List<String> trackingUrls;

        public AdRequestDataBuilder setWidth(int w) {
            this.width = w;
            return this;
        }

        public AdRequestDataBuilder setHeight(int h) {
            this.height = h;
            return this;
        }

        /**
         * Reads the builder's raw fields, not the defaults build() would apply, so unset fields
         * appear as null here. The collections are appended through their own toString().
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(BarcodeHelper.decode(""));
            TextBuilders.appendField(sb, adUnitId, "");
            TextBuilders.appendField(sb, placement, "");
            TextBuilders.appendField(sb, networkName, "");
            TextBuilders.appendField(sb, adapterVersion, "");
            TextBuilders.appendField(sb, bidId, "");
            SXt7_2.G1F(sb, width, "");
            SXt7_2.G1F(sb, height, "");
            TextBuilders.appendField(sb, creativeId, "");
            return sb.append(extras).append(BarcodeHelper.decode("")).append(keywords)
                    .append(BarcodeHelper.decode("")).append(trackingUrls).append(BarcodeHelper.decode(""))
                    .toString();
        }

        public AdRequestDataBuilder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            adUnitIdSet = true;
            return this;
        }

        public AdRequestDataBuilder setPlacement(String placement) {
            this.placement = placement;
            placementSet = true;
            return this;
        }

        public AdRequestDataBuilder setKeywords(List<String> keywords) {
            this.keywords = keywords;
            keywordsSet = true;
            return this;
        }

        public AdRequestDataBuilder setTrackingUrls(List<String> trackingUrls) {
            this.trackingUrls = trackingUrls;
            trackingUrlsSet = true;
            return this;
        }

        public AdRequestDataBuilder setExtras(JSONArray extras) {
            this.extras = extras;
            extrasSet = true;
            return this;
        }

        /**
         * Chooses, per flagged field, the stored value or its default. For example
         * builder().setWidth(320).build() gives adUnitId "", width 320, height 0, bidId null and
         * three new empty containers.
         */
        public AdRequestData build() {
            return new AdRequestData(
                    !adUnitIdSet ? defaultAdUnitId() : adUnitId,
                    !placementSet ? defaultPlacement() : placement,
                    !networkNameSet ? defaultNetworkName() : networkName,
                    !adapterVersionSet ? defaultAdapterVersion() : adapterVersion,
                    bidId,
                    width,
                    height,
                    creativeId,
                    !extrasSet ? defaultExtras() : extras,
                    !keywordsSet ? defaultKeywords() : keywords,
                    !trackingUrlsSet ? defaultTrackingUrls() : trackingUrls
            );
        }

        public AdRequestDataBuilder setNetworkName(String networkName) {
            this.networkName = networkName;
            networkNameSet = true;
            return this;
        }

        public AdRequestDataBuilder setAdapterVersion(String adapterVersion) {
            this.adapterVersion = adapterVersion;
            adapterVersionSet = true;
            return this;
        }

        /**
         * Has no set flag, so passing null here is the same as never calling it.
         */
        public AdRequestDataBuilder setBidId(@Nullable String bidId) {
            this.bidId = bidId;
            return this;
        }

        public AdRequestDataBuilder setCreativeId(@Nullable String creativeId) {
            this.creativeId = creativeId;
            return this;
        }
    }
}
