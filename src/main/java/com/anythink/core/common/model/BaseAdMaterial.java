/*
 * Base type for ad creative data in the formats named by the TYPE constants, holding media,
 * identity, display text, tracking links and app details as public fields with matching accessors.
 * Subclasses supply the format code through getAdFormat, the source name through getAdSourceName
 * and a list of URLs through collectUrls, which receives a configuration of the generic type T.
 * isValid, isFullScreen and the package checks read fields that may be filled through the setters
 * or written directly.
 */
package com.anythink.core.common.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 广告物料抽象类
 */
public abstract class BaseAdMaterial<T extends AdConfig2> implements Serializable {

    /**
     * Format codes; TYPE_SPLASH is 10 rather than following 4, so compare against the constants
     * instead of assuming a contiguous range.
     */
    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_INTERSTITIAL = 3;
    public static final int TYPE_REWARD = 4;
    public static final int TYPE_SPLASH = 10;

    /**
     * Values for style; a style that was never set stays 0, which matches neither constant.
     */
    public static final int STYLE_FULL = 1;
    public static final int STYLE_HALF = 2;
    /**
     * Width, height and duration stay 0 until they are set.
     */
    public int width, height, duration;
    public String previewUrl;
    public String videoUrl;
    public String mediaId;
    public int priority;
    public String creativeId;
    public String placementId;
    public String campaignId;
    public String sourceId;
    public String requestId;
    public String shortName;
    public String longName;
    public int style;
    public String fallbackUrl;
    /**
     * Declared as AdConfig2 rather than T, so it can hold any configuration whatever type argument
     * the subclass uses.
     */
    public AdConfig2 nativeAd;
    public String adTitle;
    public String adDescription;
    public String adImageUrl;
    public String adIconUrl;
    public String adCategory;
    public String landingUrl;
    public String trackingUrl;
    public String deepLink;
    public String clickUrl;
    public String impressionUrl;
    public String appName;
    public String appIcon;
    public String packageName;
    public String appVersion;
    public String developerName;
    /**
     * The icon as an image, held alongside the appIcon string; setIcon and getIcon access it.
     */
    public Bitmap icon;
    public String downloadUrl;

    private String getMediaId() {
        return mediaId;
    }

    private int getStyle() {
        return style;
    }

    /**
     * The public accessors are final, so subclasses cannot change how stored fields are read; only
     * the abstract methods and isRewardable vary by format.
     */
    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    private int getDuration() {
        return duration;
    }

    /**
     * Implemented by each format; the argument has the configuration type the subclass is declared
     * with.
     */
    public abstract List<String> collectUrls(T t);

    /**
     * All four of deepLink, landingUrl, appName and appIcon must be non-empty; a material with
     * only a landing URL, for example, is invalid. Null and "" both count as empty.
     */
    public final boolean isValid() {
        return !TextUtils.isEmpty(deepLink) &&
                !TextUtils.isEmpty(landingUrl) &&
                !TextUtils.isEmpty(appName) &&
                !TextUtils.isEmpty(appIcon);
    }

    public abstract int getAdFormat();

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public final void setLongName(String longName) {
        this.longName = longName;
    }

    public final String getShortName() {
        return shortName;
    }

    public final String getLongName() {
        return longName;
    }

    /**
     * Only STYLE_FULL counts; STYLE_HALF and the unset value 0 both return false.
     */
    public final boolean isFullScreen() {
        return this.style == BaseAdMaterial.STYLE_FULL;
    }

    public final String getCampaignId() {
        return campaignId;
    }

    public final String getCreativeId() {
        return creativeId;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final AdConfig2 getNativeAd() {
        return nativeAd;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getSourceId() {
        return sourceId;
    }

    public final String getAdTitle() {
        return adTitle;
    }

    public final String getAdDescription() {
        return adDescription;
    }

    public final String getAdImageUrl() {
        return adImageUrl;
    }

    public final String getAdIconUrl() {
        return adIconUrl;
    }

    public final String getAdCategory() {
        return adCategory;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final String getImpressionUrl() {
        return impressionUrl;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final String getDeveloperName() {
        return developerName;
    }

    private String getTrackingUrl() {
        return trackingUrl;
    }

    public final void setAdIconUrl(String iconUrl) {
        this.adIconUrl = iconUrl;
    }

    public final void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public final void setFallbackUrl(String fallback) {
        fallbackUrl = fallback;
    }

    /**
     * Requires a non-empty argument equal to packageName, so two null or empty names never count
     * as a match; TextUtils.equals also accepts a null packageName.
     */
    public final boolean isSamePackage(String pkg) {
        return TextUtils.equals(this.packageName, pkg) && !TextUtils.isEmpty(pkg);
    }

    /**
     * Both null and "" report that there is no package name.
     */
    public final boolean hasPackageName() {
        return !TextUtils.isEmpty(packageName);
    }

    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public final void setNativeAd(AdConfig2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public final void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public final void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public final void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public final void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public final void setAdCategory(String adCategory) {
        this.adCategory = adCategory;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public final void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public final String getLandingUrl() {
        return landingUrl;
    }

    public final String getDeepLink() {
        return deepLink;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final String getFallbackUrl() {
        return fallbackUrl;
    }

    /**
     * Returns false for every format unless a subclass overrides it to mark rewarded material.
     */
    public boolean isRewardable() {
        return false;
    }

    /**
     * Defined by each subclass to name the ad source of this material.
     */
    public abstract String getAdSourceName();
}
