/*
 * Holds one ad report record as a set of ids, URLs and int codes, and turns records into text
 * lines for sending or logging. A record is built either by one of many constructors, each filling
 * a different subset of fields, or by the no-argument constructor followed by the public setters.
 * Titles and the landing, video, end-card, tracking and click URLs are URL-encoded when stored,
 * while notice, image, icon and preview URLs are kept as given. The static format and join methods
 * read the fields directly and concatenate them between decoded string pieces in a fixed order per
 * method, and buildTrackingString does the same for the tracking fields.
 */
package com.anythink.expressad.foundation.campaign;

import text.TextBuilders;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.support.v4.media.SXt7_2;
import android.text.TextUtils;

import com.anythink.expressad.foundation.common.Constants;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.ExpressUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Every getter is private, so outside code writes through the public setters and public
 * constructors and reads only through toString and buildTrackingString.
 */
public final class ReportRecord {
    /**
     * Plain int codes; several share a value, so a stored int cannot be turned back into a single
     * name by value alone. For example, CONST_INT_H, CONST_INT_L and CONST_INT_R are all 1, and
     * CONST_INT_I, CONST_INT_M, CONST_INT_S and CONST_INT_X are all 2.
     */
    public static final int CONST_INT_A = 22;

    public static final int CONST_INT_B = 21;

    public static final int CONST_INT_C = 10;

    public static final int CONST_INT_D = 11;

    public static final int CONST_INT_E = 12;

    public static final int CONST_INT_H = 1;

    public static final int CONST_INT_I = 2;

    public static final int CONST_INT_J = 3;

    /**
     * CONST_INT_K through CONST_INT_Q run from 0 to 6 without gaps, one value per constant.
     */
    public static final int CONST_INT_K = 0;

    public static final int CONST_INT_L = 1;

    public static final int CONST_INT_M = 2;

    public static final int CONST_INT_N = 3;

    public static final int CONST_INT_O = 4;

    public static final int CONST_INT_P = 5;

    public static final int CONST_INT_Q = 6;

    /**
     * CONST_INT_R through CONST_INT_U run from 1 to 4, repeating values already used by the group
     * above.
     */
    public static final int CONST_INT_R = 1;

    public static final int CONST_INT_S = 2;

    public static final int CONST_INT_T = 3;

    public static final int CONST_INT_U = 4;

    public static final int CONST_INT_W = 14;

    public static final int CONST_INT_X = 2;

    public static final int CONST_INT_Y = 3;

    public static final int CONST_INT_Z = 20;

    /**
     * Every string constant is produced by BarcodeHelper.decode when the class is first
     * initialised, in declaration order. An exception thrown by decode at that point fails class
     * initialisation and makes the whole class unusable for the rest of the process.
     */
    private static final String RESERVED_TEXT = BarcodeHelper.decode("");

    /**
     * These are static final but not compile-time constants, because their values come from a
     * method call. Callers therefore read them from this class at run time instead of having them
     * inlined.
     */
    public static final String CONST_STR_A = BarcodeHelper.decode("");
    public static final String CONST_STR_B = BarcodeHelper.decode("");
    public static final String CONST_STR_C = BarcodeHelper.decode("");
    public static final String CONST_STR_D = BarcodeHelper.decode("");
    public static final String CONST_STR_E = BarcodeHelper.decode("");
    public static final String CONST_STR_F = BarcodeHelper.decode("");
    public static final String CONST_STR_G = BarcodeHelper.decode("");
    public static final String CONST_STR_H = BarcodeHelper.decode("");
    public static final String CONST_STR_I = BarcodeHelper.decode("");
    public static final String CONST_STR_J = BarcodeHelper.decode("");
    public static final String CONST_STR_K = BarcodeHelper.decode("");
    public static final String CONST_STR_L = BarcodeHelper.decode("");
    public static final String CONST_STR_M = BarcodeHelper.decode("");
    public static final String CONST_STR_N = BarcodeHelper.decode("");
    public static final String CONST_STR_O = BarcodeHelper.decode("");
    public static final String CONST_STR_P = BarcodeHelper.decode("");
    public static final String CONST_STR_Q = BarcodeHelper.decode("");
    public static final String CONST_STR_R = BarcodeHelper.decode("");
    public static final String CONST_STR_S = BarcodeHelper.decode("");
    public static final String CONST_STR_T = BarcodeHelper.decode("");
    public static final String CONST_STR_U = BarcodeHelper.decode("");

    public static final String CONST_STR_V = BarcodeHelper.decode("");

    public static final String CONST_STR_F2 = BarcodeHelper.decode("");
    public static final String CONST_STR_G2 = BarcodeHelper.decode("");
    public static final String CONST_STR_V2 = BarcodeHelper.decode("");

    public static final String CONST_STR_W = BarcodeHelper.decode("");
    public static final String CONST_STR_X = BarcodeHelper.decode("");
    public static final String CONST_STR_Y = BarcodeHelper.decode("");
    public static final String CONST_STR_Z = BarcodeHelper.decode("");
    public static final String CONST_STR_AA = BarcodeHelper.decode("");
    public static final String CONST_STR_AB = BarcodeHelper.decode("");
    public static final String CONST_STR_AC = BarcodeHelper.decode("");
    public static final String CONST_STR_AD = BarcodeHelper.decode("");
    public static final String CONST_STR_AE = BarcodeHelper.decode("");
    public static final String CONST_STR_AF = BarcodeHelper.decode("");
    public static final String CONST_STR_AG = BarcodeHelper.decode("");
    public static final String CONST_STR_AH = BarcodeHelper.decode("");
    public static final String CONST_STR_AI = BarcodeHelper.decode("");
    public static final String CONST_STR_AJ = BarcodeHelper.decode("");
    public static final String CONST_STR_AK = BarcodeHelper.decode("");
    public static final String CONST_STR_AL = BarcodeHelper.decode("");

    public static final String CONST_STR_AM = BarcodeHelper.decode("");
    public static final String CONST_STR_AN = BarcodeHelper.decode("");
    public static final String CONST_STR_AO = BarcodeHelper.decode("");
    public static final String CONST_STR_AP = BarcodeHelper.decode("");
    public static final String CONST_STR_AQ = BarcodeHelper.decode("");
    public static final String CONST_STR_AR = BarcodeHelper.decode("");
    public static final String CONST_STR_AS = BarcodeHelper.decode("");
    public static final String CONST_STR_AT = BarcodeHelper.decode("");
    public static final String CONST_STR_AU = BarcodeHelper.decode("");
    public static final String CONST_STR_AV = BarcodeHelper.decode("");
    public static final String CONST_STR_AW = BarcodeHelper.decode("");
    public static final String CONST_STR_AX = BarcodeHelper.decode("");
    public static final String CONST_STR_AY = BarcodeHelper.decode("");
    public static final String CONST_STR_AZ = BarcodeHelper.decode("");
    public static final String CONST_STR_AA2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AB2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AC2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AD2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AE2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AF2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AG2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AH2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AI2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AJ2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AK2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AL2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AM2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AN2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AO2 = BarcodeHelper.decode("");
    public static final String CONST_STR_AP2 = BarcodeHelper.decode("");

    /**
     * Public, static and mutable, so a write from anywhere changes the value every caller sees.
     * Nothing in this class synchronises access to these two fields.
     */
    public static int defaultFlagOne = 1;
    public static int defaultFlagZero = 0;

    /**
     * Each constructor fills only some of these fields, and the rest keep Java defaults: null for
     * strings, 0 for numbers. When a format method appends a null string through StringBuilder,
     * the output shows the text null.
     */
    private String adId;
    private String secondaryId;
    private String appKey;
    private String appId;
    private String pubId;
    private String packageName;
    /**
     * Constructors store the URL-encoded form of the title they receive, but setEncodedTitle
     * stores its argument unchanged. The field can therefore hold either form depending on how it
     * was set.
     */
    private String encodedTitle;
    private String description;
    /**
     * Stored URL-encoded by setLandingUrl and by the eight-argument public constructor.
     * formatDetail and formatExtended skip this field when it is empty, while joinRecords always
     * prints it.
     */
    private String landingUrl;
    /**
     * Kept exactly as given, unlike landingUrl. formatDetail prints it only when non-empty, and
     * formatExtended always ends its output with it.
     */
    private String noticeUrl;
    private String imageUrl;
    private String videoUrl;
    /**
     * Each parameterised constructor resets this to 0. Only the two constructors that take a type
     * argument, and setType, give it another value.
     */
    private int type;
    /**
     * Changed only by setStatus; joinRecords prints it as the last field of each line.
     */
    private int status;
    private String caption;
    private int networkType;
    private int campaignType;
    /**
     * Set only by the seven-argument title constructor and by setRatio.
     */
    private int ratio;
    /**
     * Set by the public constructor that takes rank, or by setRank; formatFull is the only
     * formatter that prints it.
     */
    private int rank;
    /**
     * Declared long, but every constructor except the Context one, and setTimestamp, take an int
     * and widen it. Only the constructor taking a Context and a campaign can store a value outside
     * the int range.
     */
    private long timestamp;
    private int level;
    private int templateType;
    private String requestId;
    private int position;
    private int adType;
    /**
     * Initialised to 0 here and set to 0 again by each parameterised constructor; only setSubType
     * changes it afterwards.
     */
    private int subType = 0;
    private String extra;
    /**
     * Has only a private setter. formatDetail and formatExtended print it only when it is
     * non-null, so an empty string is still printed.
     */
    private String sessionId;
    private String previewUrl;
    private String iconUrl;
    private String subtitle;
    private String endCardUrl;
    /**
     * token, subtitle and previewUrl are filled by the public constructor that takes them, or by
     * their private setters.
     */
    private String token;
    /**
     * Encoded with the one-argument URLEncoder.encode, unlike the other URL fields, which pass a
     * decoded charset name.
     */
    private String clickUrl;
    private String trackingUrl;
    /**
     * Filled by the one-string constructor; joinRawData prints only this field for each record.
     */
    private String rawData;

    /**
     * Copies the arguments and URL-encodes the title using the decoded charset name. A null or
     * empty title leaves encodedTitle null. An unsupported charset also leaves it null, and the
     * exception is only printed. The int timestamp is widened to long.
     */
    private ReportRecord(String adId, int adType, int position, int campaignType, int networkType, String encodedTitle,
                         String caption, int templateType, String description, int timestamp, String extra) {
        super();
        // type and subType are already 0 by default. Each parameterised constructor sets them
        // again, and some later lines in a constructor overwrite type.
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.adType = adType;
        this.extra = extra;
        this.position = position;
        this.campaignType = campaignType;
        this.networkType = networkType;
        try {
            if (!TextUtils.isEmpty(encodedTitle)) {
                this.encodedTitle = URLEncoder.encode(encodedTitle, BarcodeHelper.decode(""));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.caption = caption;
        this.templateType = templateType;
        this.description = description;
        this.timestamp = timestamp;
    }

    private int getRankValue() {
        return this.rank;
    }

    private String getSessionId() {
        return this.sessionId;
    }

    private String getPackageName() {
        return this.packageName;
    }

    private String getClickUrlValue() {
        return this.clickUrl;
    }

    private void setRank(int v) {
        this.rank = v;
    }

    private String getVideoUrl() {
        return this.videoUrl;
    }

    private String getLandingUrl() {
        return this.landingUrl;
    }

    private String getNoticeUrl() {
        return this.noticeUrl;
    }

    private String getRequestIdValue() {
        return this.requestId;
    }

    private int getType() {
        return this.type;
    }

    private void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Null or empty input is ignored and the previous value is kept. The one-argument encode
     * throws no checked exception, so no try block is needed here.
     */
    private void setClickUrl(String clickUrl) {
        if (!TextUtils.isEmpty(clickUrl)) {
            this.clickUrl = URLEncoder.encode(clickUrl);
        }
    }

    /**
     * Catches any Exception, not only UnsupportedEncodingException. On failure the old value stays
     * and a stack trace is printed; empty input is ignored the same way.
     */
    private void setEndCardUrl(String endCardUrl) {
        try {
            if (!TextUtils.isEmpty(endCardUrl)) {
                this.endCardUrl = URLEncoder.encode(endCardUrl, BarcodeHelper.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as setEndCardUrl: empty input is ignored, and an encoding failure keeps the
     * previous value.
     */
    private void setVideoUrl(String videoUrl) {
        try {
            if (!TextUtils.isEmpty(videoUrl)) {
                this.videoUrl = URLEncoder.encode(videoUrl, BarcodeHelper.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as setEndCardUrl, writing the landingUrl field that joinRecords, formatDetail
     * and formatExtended print.
     */
    private void setLandingUrl(String landingUrl) {
        try {
            if (!TextUtils.isEmpty(landingUrl)) {
                this.landingUrl = URLEncoder.encode(landingUrl, BarcodeHelper.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored without encoding, unlike the landing, video and end-card URLs.
     */
    private void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    private void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private void setToken(String token) {
        this.token = token;
    }

    private void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    private void setRawData(String rawData) {
        this.rawData = rawData;
    }

    private String getPubId() {
        return this.pubId;
    }

    private String getSecondaryId() {
        return this.secondaryId;
    }

    /**
     * Starts from a decoded prefix and appends, in order, adId, adType, position, campaignType,
     * networkType, encodedTitle, caption, templateType, description and timestamp. String fields
     * go through TextBuilders.appendPair and ints through SXt7_2.G1F. The final AppLogging call
     * both appends the timestamp and returns the finished string.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
        TextBuilders.appendPair(sb, this.adId, "");
        SXt7_2.G1F(sb, this.adType, "");
        SXt7_2.G1F(sb, this.position, "");
        SXt7_2.G1F(sb, this.campaignType, "");
        SXt7_2.G1F(sb, this.networkType, "");
        TextBuilders.appendPair(sb, this.encodedTitle, "");
        // Reads the caption field directly rather than through getCaption, so a null caption
        // reaches the helper as null.
        TextBuilders.appendPair(sb, this.caption, "");
        SXt7_2.G1F(sb, this.templateType, "");
        TextBuilders.appendPair(sb, this.description, "");
        return AppLogging.appendAndBuild(sb, this.timestamp, "");
    }

    private String getEndCardUrl() {
        return this.endCardUrl;
    }

    private void setType(int v) {
        this.type = v;
    }

    private void setRatio(int v) {
        this.ratio = v;
    }

    private void setLevel(int v) {
        this.level = v;
    }

    private void setCampaignType(int v) {
        this.campaignType = v;
    }

    private void setNetworkType(int v) {
        this.networkType = v;
    }

    private int getRatio() {
        return this.ratio;
    }

    private String getTrackingUrl() {
        return this.trackingUrl;
    }

    private String getPreviewUrl() {
        return this.previewUrl;
    }

    private String getRawData() {
        return this.rawData;
    }

    private int getSubTypeValue() {
        return this.subType;
    }

    private int getStatusValue() {
        return this.status;
    }

    private String getAppId() {
        return this.appId;
    }

    private String getAppKeyValue() {
        return this.appKey;
    }

    /**
     * Stores the value as given, without the URL-encoding the constructors apply to the title.
     */
    private void setEncodedTitle(String encodedTitle) {
        this.encodedTitle = encodedTitle;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Unlike the private URL setters, this catches only UnsupportedEncodingException. Empty input
     * is ignored. buildTrackingString later passes this stored, already encoded value through
     * ExpressUtils.urlEncode.
     */
    public final void setTrackingUrl(String trackingUrl) {
        try {
            if (!TextUtils.isEmpty(trackingUrl)) {
                this.trackingUrl = URLEncoder.encode(trackingUrl, BarcodeHelper.decode(""));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored raw; buildTrackingString passes it through ExpressUtils.urlEncode when building its
     * string.
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    private void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    private void setPosition(int position) {
        this.position = position;
    }

    private String getImageUrl() {
        return this.imageUrl;
    }

    public final void setSubType(int subType) {
        this.subType = subType;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public final void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns null for a null or empty list. Otherwise it writes one newline-terminated line per
     * record, so 3 records give 3 lines. Fields appear in this order: adId, templateType,
     * description, landingUrl, secondaryId, pubId, caption, requestId, appId, appKey, noticeUrl,
     * status. A null element in the list throws NullPointerException out of this method.
     */
    private static String joinRecords(List<ReportRecord> records) {
        if (records != null && records.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (ReportRecord item : records) {
                sb.append(
                        new StringBuilder(BarcodeHelper.decode("")).append(item.adId)
                                .append(BarcodeHelper.decode("")).toString());
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.templateType)
                        .append(BarcodeHelper.decode("")).toString());
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.description)
                        .append(BarcodeHelper.decode("")).toString());
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.landingUrl)
                        .append(BarcodeHelper.decode("")).toString());
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.secondaryId)
                        .append(BarcodeHelper.decode("")).toString());
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.pubId)
                        .append(BarcodeHelper.decode("")).toString());
                // getCaption turns a null or empty caption into an empty string, so unlike the
                // neighbouring string fields it never prints as null.
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.getCaption())
                        .append(BarcodeHelper.decode("")).toString());
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.requestId).append(BarcodeHelper.decode(""))
                        .toString());
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.appId).append(BarcodeHelper.decode(""))
                        .toString());
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.appKey).append(BarcodeHelper.decode(""))
                        .toString());
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.noticeUrl).append(BarcodeHelper.decode(""))
                        .toString());
                // status has only a leading decoded piece; the literal newline that follows ends
                // the record's line.
                sb.append(new StringBuilder(BarcodeHelper.decode("")).append(item.status).toString());
                sb.append("\n");
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * A null record gives null. Otherwise one newline-terminated line with adId, secondaryId,
     * pubId, adType, subType, appKey and appId. appId has no trailing decoded piece because the
     * newline follows it directly.
     */
    private static String formatSummary(ReportRecord record) {
        if (record == null) {
            return null;
        }
        return new StringBuffer()
                .append(new StringBuilder(BarcodeHelper.decode("")).append(record.adId).append(BarcodeHelper.decode("")).toString())
                .append(new StringBuilder(BarcodeHelper.decode("")).append(record.secondaryId).append(BarcodeHelper.decode("")).toString())
                .append(new StringBuilder(BarcodeHelper.decode("")).append(record.pubId).append(BarcodeHelper.decode("")).toString())
                .append(new StringBuilder(BarcodeHelper.decode("")).append(record.adType).append(BarcodeHelper.decode("")).toString())
                .append(new StringBuilder(BarcodeHelper.decode("")).append(record.subType).append(BarcodeHelper.decode("")).toString())
                .append(new StringBuilder(BarcodeHelper.decode("")).append(record.appKey).append(BarcodeHelper.decode("")).toString())
                .append(new StringBuilder(BarcodeHelper.decode("")).append(record.appId).toString())
                .append("\n")
                .toString();
    }

    /**
     * A null record gives null. Prints a fixed run of fields, adds landingUrl and noticeUrl only
     * when non-empty, and adds sessionId only when non-null. It then ends with appKey, appId and a
     * newline.
     */
    private static String formatDetail(ReportRecord record) {
        if (record == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.adId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.templateType).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.description).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.secondaryId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.getCaption()).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.requestId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.pubId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.packageName).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode(""))
                .append(record.subType).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.adType).append(BarcodeHelper.decode("")).toString());
        // Example: landingUrl "" is skipped here, while sessionId "" is still printed below,
        // because that check tests only for null.
        if (!TextUtils.isEmpty(record.landingUrl)) {
            sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.landingUrl).append(BarcodeHelper.decode("")).toString());
        }
        if (!TextUtils.isEmpty(record.noticeUrl)) {
            sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.noticeUrl).append(BarcodeHelper.decode("")).toString());
        }
        if (record.sessionId != null) {
            sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.sessionId).append(BarcodeHelper.decode("")).toString());
        }
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.appKey).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.appId).toString());
        sb.append("\n");
        return sb.toString();
    }


    /**
     * A null record gives null. Covers the same fields as formatDetail but in a different order:
     * sessionId comes before landingUrl, and noticeUrl is always appended last with no suffix. No
     * newline is added.
     */
    private static String formatExtended(ReportRecord record) {
        if (record == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.adId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.templateType).append(BarcodeHelper.decode("")).toString());
        sb.append(
                new StringBuilder(BarcodeHelper.decode("")).append(record.description).append(BarcodeHelper.decode("")).toString());
        sb.append(
                new StringBuilder(BarcodeHelper.decode("")).append(record.secondaryId).append(BarcodeHelper.decode(""))
                        .toString());
        sb.append(
                new StringBuilder(BarcodeHelper.decode("")).append(record.pubId).append(BarcodeHelper.decode("")).toString());
        sb.append(
                new StringBuilder(BarcodeHelper.decode("")).append(record.getCaption()).append(BarcodeHelper.decode(""))
                        .toString());
        sb.append(new StringBuilder(BarcodeHelper.decode(""))
                .append(record.requestId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.appId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.appKey).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode(""))
                .append(record.adType).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.subType).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.packageName).append(BarcodeHelper.decode(""))
                .toString());
        if (record.sessionId != null) {
            sb.append(
                    new StringBuilder(BarcodeHelper.decode("")).append(record.sessionId).append(BarcodeHelper.decode(""))
                            .toString());
        }
        if (!TextUtils.isEmpty(record.landingUrl)) {
            sb.append(
                    new StringBuilder(BarcodeHelper.decode("")).append(record.landingUrl).append(BarcodeHelper.decode(""))
                            .toString());
        }
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.noticeUrl).toString());
        return sb.toString();
    }

    /**
     * Unlike the null-returning formatters, a null record gives an empty string here. Prints adId,
     * secondaryId, appId, appKey, pubId, adType and subType, then one more decoded piece, with no
     * newline.
     */
    private static String formatShort(ReportRecord record) {
        if (record != null) {
            return new StringBuffer().append(
                            new StringBuilder(BarcodeHelper.decode("")).append(record.adId)
                                    .append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode("")).append(record.secondaryId)
                            .append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode("")).append(record.appId)
                            .append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode("")).append(record.appKey)
                            .append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode(""))
                            .append(record.pubId).append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode(""))
                            .append(record.adType).append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode("")).append(record.subType).append(BarcodeHelper.decode(""))
                            .toString())
                    .append(BarcodeHelper.decode("")).toString();
        }
        return "";
    }

    /**
     * A null record gives an empty string. This is the only formatter that prints rank. adType
     * comes last with only a leading decoded piece, and no newline follows.
     */
    private static String formatFull(ReportRecord record) {
        if (record != null) {
            return new StringBuffer().append(
                            new StringBuilder(BarcodeHelper.decode("")).append(record.adId).append(BarcodeHelper.decode(""))
                                    .toString())
                    .append(new StringBuilder(BarcodeHelper.decode("")).append(record.secondaryId)
                            .append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode("")).append(record.appId).append(BarcodeHelper.decode(""))
                            .toString())
                    .append(
                            new StringBuilder(BarcodeHelper.decode("")).append(record.appKey).append(BarcodeHelper.decode(""))
                                    .toString())
                    .append(new StringBuilder(BarcodeHelper.decode(""))
                            .append(record.pubId).append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode(""))
                            .append(record.getCaption()).append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode(""))
                            .append(record.rank).append(BarcodeHelper.decode("")).toString())
                    .append(
                            new StringBuilder(BarcodeHelper.decode("")).append(record.adType)
                                    .toString()).toString();
        }
        return "";
    }

    private String getIconUrl() {
        return this.iconUrl;
    }

    private String getSubtitle() {
        return this.subtitle;
    }

    private String getToken() {
        return this.token;
    }

    public final void setStatus( int status) {
        this.status = status;
    }

    /**
     * A null record gives null. Prints adId, secondaryId, pubId, adType, appId and appKey, then
     * the caption through getCaption and a newline. A missing caption leaves only its leading
     * decoded piece at the end of the line.
     */
    private static String formatBrief(ReportRecord record) {
        if (record == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.adId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.secondaryId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.pubId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.adType).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.appId).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.appKey).append(BarcodeHelper.decode("")).toString());
        sb.append(new StringBuilder(BarcodeHelper.decode("")).append(record.getCaption()).toString());
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Leaves every field at its default, with subType at its initialiser of 0, ready to be filled
     * through the public setters.
     */
    public ReportRecord() {
        super();
    }

    /**
     * type is set twice: first to 0, then to the type argument, which is the value kept. Position,
     * campaignType, templateType and the other unlisted fields keep their defaults.
     */
    private ReportRecord(String adId, int adType, int networkType, String encodedTitle, int ratio, int type,
                         String extra) {
        super();
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.adType = adType;
        this.extra = extra;
        this.networkType = networkType;
        if (!TextUtils.isEmpty(encodedTitle)) {
            try {
                this.encodedTitle = URLEncoder.encode(encodedTitle,
                        BarcodeHelper.decode(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.ratio = ratio;
        this.type = type;
    }

    /**
     * A null or empty list gives null. Each record adds its rawData and a newline, so a record
     * with null rawData adds the text null. Any Throwable, including a NullPointerException from a
     * null element, makes the method return null; e.getMessage() is called but its result is
     * discarded.
     */
    private static String joinRawData(List<ReportRecord> records) {
        try {
            if (records == null || records.size() <= 0) {
                return null;
            }
            StringBuffer sb = new StringBuffer();
            for (ReportRecord item : records) {
                sb.append(item.rawData);
                sb.append("\n");
            }
            return sb.toString();
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Fills the same leading fields as the eleven-argument constructor, but takes a type instead
     * of caption, templateType, description and timestamp. The type argument overwrites the 0 set
     * above.
     */
    private ReportRecord(String adId, int adType, int position, int campaignType, int networkType, String encodedTitle,
                         int type, String extra) {
        super();
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.extra = extra;
        this.adType = adType;
        this.position = position;
        this.campaignType = campaignType;
        this.networkType = networkType;
        if (!TextUtils.isEmpty(encodedTitle)) {
            try {
                this.encodedTitle = URLEncoder.encode(encodedTitle, BarcodeHelper.decode(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.type = type;
    }

    /**
     * Appends adId as stored, then imageUrl, trackingUrl, pubId and secondaryId, each passed
     * through ExpressUtils.urlEncode and each between decoded pieces. A null record throws
     * NullPointerException at record.adId, and the catch turns that into a null result.
     */
    public static String buildTrackingString(ReportRecord record) {
        try {
            return new StringBuffer().append(
                            new StringBuilder(BarcodeHelper.decode("")).append(record.adId).append(BarcodeHelper.decode("")).toString())
                    .append(new StringBuilder(BarcodeHelper.decode("")).append(ExpressUtils.urlEncode(record.imageUrl))
                            .append(BarcodeHelper.decode("")).toString())
                    .append(
                            new StringBuilder(BarcodeHelper.decode(""))
                                    .append(ExpressUtils.urlEncode(record.trackingUrl)).append(BarcodeHelper.decode(""))
                                    .toString())
                    .append(new StringBuilder(BarcodeHelper.decode(""))
                            .append(ExpressUtils.urlEncode(record.pubId)).append(BarcodeHelper.decode("")).toString())
                    .append(
                            new StringBuilder(BarcodeHelper.decode(""))
                                    .append(ExpressUtils.urlEncode(record.secondaryId)).append(BarcodeHelper.decode(""))
                                    .toString())
                    .append(
                            TextUtils.isEmpty(record.extra) ? ""
                                    : new StringBuilder(BarcodeHelper.decode(""))
                                    .append(record.extra).append(BarcodeHelper.decode("")).toString())
                    .append(
                            !TextUtils.isEmpty(record.extra)
                                    ? new StringBuilder(BarcodeHelper.decode(""))
                                    .append(record.adType).toString() : "")
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps only adId, adType, the encoded title, caption and extra; position, networkType and
     * every other field stay at their defaults.
     */
    private ReportRecord(String adId, int adType, String encodedTitle, String caption, String extra) {
        super();
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.extra = extra;
        this.adType = adType;
        if (!TextUtils.isEmpty(encodedTitle)) {
            try {
                this.encodedTitle = URLEncoder.encode(encodedTitle, BarcodeHelper.decode(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.caption = caption;
    }

    /**
     * Like the eleven-argument constructor without position, campaignType and caption; the int
     * timestamp is widened to long.
     */
    private ReportRecord(String adId, int adType, int networkType, String encodedTitle, int templateType,
                         String description, int timestamp, String extra) {
        super();
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.adType = adType;
        this.extra = extra;
        this.networkType = networkType;
        if (!TextUtils.isEmpty(encodedTitle)) {
            try {
                this.encodedTitle = URLEncoder.encode(encodedTitle, BarcodeHelper.decode(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.templateType = templateType;
        this.description = description;
        this.timestamp = timestamp;
    }

    /**
     * trefer picks the adId: 287 and 94 share one branch, 95 and 1 each have their own, and any
     * other value leaves adId null. campaign must be non-null, because its getters are called
     * without a check.
     */
    private ReportRecord(Context context, CampaignInfo campaign, int templateType, String description, long timestamp, int trefer) {
        super();
        this.type = 0;
        this.subType = 0;
        switch (trefer) {
            case 287:
            case 94: {
                this.adId = BarcodeHelper.decode("");
                break;
            }
            case 95: {
                this.adId = BarcodeHelper.decode("");
                break;
            }
            case 1: {
                this.adId = BarcodeHelper.decode("");
                break;
            }
        }

        // adType comes from DeviceInfo2.reserved() rather than from an argument.
        this.adType = DeviceInfo2.reserved();
        // Reads the adType set on the line above; swapping the two lines would pass 0 to
        // getNetworkTypeText.
        this.extra = DeviceInfo2.getNetworkTypeText(context, this.adType);
        this.networkType = campaign.getNetworkType();
        this.appId = campaign.getAppId();
        this.appKey = campaign.getAppKey();
        if (!TextUtils.isEmpty(this.encodedTitle)) {
            try {
                this.encodedTitle = URLEncoder.encode(campaign.getTitle() == null ? campaign.getDefaultTitle() : campaign.getTitle(), BarcodeHelper.decode(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.templateType = templateType;
        this.description = description;
        // A zero timestamp falls back to the campaign's value. Example: timestamp 0 stores
        // campaign.getTimestamp(), while timestamp 5 stores 5.
        this.timestamp = timestamp == 0L ? campaign.getTimestamp() : timestamp;
    }

    /**
     * Private, and the only constructor that stores level; otherwise only setLevel changes it.
     */
    private ReportRecord(String adId, String appId, String appKey, String pubId, int adType, String secondaryId, int level, String extra) {
        super();
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.appId = appId;
        this.appKey = appKey;
        this.pubId = pubId;
        this.adType = adType;
        this.extra = extra;
        this.secondaryId = secondaryId;
        this.level = level;
    }

    /**
     * Public, and the only constructor that sets token, subtitle and previewUrl; type and subType
     * are reset to 0.
     */
    public ReportRecord(String adId, String token, String subtitle, String previewUrl, String pubId, String secondaryId, int adType, String extra) {
        super();
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.token = token;
        this.subtitle = subtitle;
        this.previewUrl = previewUrl;
        this.pubId = pubId;
        this.secondaryId = secondaryId;
        this.adType = adType;
        this.extra = extra;
    }

    /**
     * Stores only rawData, the single field joinRawData reads; every other field keeps its
     * default.
     */
    private ReportRecord(String rawData) {
        super();
        this.type = 0;
        this.subType = 0;
        this.rawData = rawData;
    }

    /**
     * Encodes landingUrl but stores noticeUrl raw. An unsupported charset only prints the
     * exception and leaves landingUrl null.
     */
    public ReportRecord(String adId, int templateType, String description, String landingUrl, String secondaryId, String pubId, String caption, String noticeUrl) {
        super();
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.templateType = templateType;
        this.description = description;
        try {
            if (!TextUtils.isEmpty(landingUrl)) {
                this.landingUrl = URLEncoder.encode(landingUrl, BarcodeHelper.decode(""));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.secondaryId = secondaryId;
        this.pubId = pubId;
        this.caption = caption;
        this.noticeUrl = noticeUrl;
        // The description holds a number; above the configured limit the template type is forced to 2
        if (Integer.valueOf(description).intValue() > Constants.TimeoutMillis) {
            this.templateType = 2;
        }
    }

    /**
     * Fills every field formatShort prints except subType, which stays 0 unless setSubType is
     * called.
     */
    public ReportRecord(String adId, String secondaryId, String appId, String appKey, String pubId, int adType) {
        super();
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.secondaryId = secondaryId;
        this.appId = appId;
        this.appKey = appKey;
        this.pubId = pubId;
        this.adType = adType;
    }

    /**
     * The six-argument identity fields plus rank and caption, which together cover every field
     * formatFull prints.
     */
    public ReportRecord(String adId,  String secondaryId,  String appId, String appKey,
                         String pubId, int adType,  int rank,  String caption) {
        super();
        this.type = 0;
        this.subType = 0;
        this.adId = adId;
        this.secondaryId = secondaryId;
        this.appId = appId;
        this.appKey = appKey;
        this.pubId = pubId;
        this.adType = adType;
        this.caption = caption;
        this.rank = rank;
    }

    private int getCampaignTypeValue() {
        return this.campaignType;
    }

    private int getNetworkTypeValue() {
        return this.networkType;
    }

    private String getEncodedTitle() {
        return this.encodedTitle;
    }

    /**
     * Maps null and empty to an empty string. The formatters read the caption through this method,
     * while toString reads the field directly.
     */
    private String getCaption() {
        if (TextUtils.isEmpty(this.caption)) {
            return "";
        }
        return this.caption;
    }

    private String getDescription() {
        return this.description;
    }

    private long getTimestamp() {
        return this.timestamp;
    }

    private int getAdType() {
        return this.adType;
    }

    private String getExtra() {
        return this.extra;
    }

    private int getPosition() {
        return this.position;
    }

    private int getTemplateType() {
        return this.templateType;
    }

    private int getLevel() {
        return this.level;
    }

    private String getAdId() {
        return this.adId;
    }
}
