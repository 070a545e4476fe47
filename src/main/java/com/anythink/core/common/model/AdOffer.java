/*
 * Describes one ad offer by combining its own fields (ad id, title, description, image, eCPM,
 * floor price, status) with values read through an attached AdInfo2. parseMap fills the title,
 * description, sequence and an expiry listener from a loosely typed map, and updateStatus derives
 * the status string from a WaterfallOffer's source flag. The unit getters delegate to the AdInfo2
 * given to setUnitGroup and return fallback values until it is set.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper;

import java.util.Map;

public final class AdOffer {
    private String adId;

    private String title;
    private String description;
    private String imageUrl;
    private double ecpm;
    private double floorPrice;

    private String status;
    public int sequence;
    private AdInfo2 unitGroup;

    public BidOffer.ExpireCallback listener;

    public void setUnitGroup(AdInfo2 info) {
        unitGroup = info;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Without a unit group, each delegating getter returns "", except getNetworkType, which
     * returns 0, and getDeepLink, which returns null.
     */
    public String getUnitName() {
        if (unitGroup != null) {
            return unitGroup.getUnitName();
        }
        return "";
    }

    public String getSubtitle() {
        if (unitGroup != null) {
            return unitGroup.getUnitId();
        }
        return "";
    }

    public String getPriceText() {
        if (unitGroup != null) {
            return String.valueOf(unitGroup.getPrice());
        }
        return "";
    }

    public String getFloorText() {
        if (unitGroup != null) {
            return String.valueOf(unitGroup.getShowState());
        }
        return "";

    }

    public String getIconUrl() {
        if (unitGroup != null) {
            return unitGroup.getPlacementId();
        }
        return "";
    }

    public int getNetworkType() {
        if (unitGroup != null) {
            return unitGroup.getNetworkId();
        }
        return 0;
    }
    public String getAppId() {
        if (unitGroup != null) {
            return unitGroup.getAdAppId();
        }
        return "";
    }

    public String getCallToAction() {
        if (unitGroup != null) {
            return unitGroup.getAppId();
        }
        return "";
    }

    public String getDeepLink() {
        if (unitGroup != null) {
            return unitGroup.getNetworkType();
        }
        return null;
    }

    public void updateStatus(WaterfallOffer offer) {
        // Assigned before the null check so that a null offer still replaces any earlier status
        // with the default value.
        status = BarcodeHelper.decode("");
        if (offer == null) {
            return;
        }

        // Flag 2 picks one status, flags 5 and 6 share a second, and every other flag falls to the
        // default branch.
        switch (offer.getAdSourceFlag()) {
            case 2:
                status = BarcodeHelper.decode("");
                break;
            case 5:
            case 6:
                status = BarcodeHelper.decode("");
                break;
            default:
                status = BarcodeHelper.decode("");
                break;
        }
    }
    public void setFloorPrice(double p) {
        this.floorPrice = p;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * A null map sets the title and description to "" and leaves the sequence and listener
     * unchanged.
     */
    public void parseMap(Map<String, Object> map) {
        this.title = extractString(map, BarcodeHelper.decode(""));
        this.description = extractString(map, BarcodeHelper.decode(""));
        if (map != null) {
            Object object = map.get(BarcodeHelper.decode(""));
            if (object instanceof Integer) {
                int s = (Integer) object;
                // Only a non-zero Integer replaces sequence, so 0, a Long or a missing entry keeps
                // the previous value.
                if (s != 0) {
                    this.sequence = s;
                }
            }

            object = map.get(BarcodeHelper.decode(""));
            // The listener is taken only when the entry has the callback type; any other value
            // keeps the current listener.
            if (object instanceof BidOffer.ExpireCallback) {
                listener = (BidOffer.ExpireCallback) object;
            }
        }
    }

    /**
     * Returns the toString of any non-null value, so the number 5 becomes "5", and returns "" when
     * the map or the entry is null.
     */
    private static String extractString(Map<String, Object> map, String key) {
        if (map != null) {
            Object object = map.get(key);
            if (object instanceof String) {
                return object.toString();
            }
            if (object != null) {
                return object.toString();
            }
        }
        return "";
    }
    public BidOffer.ExpireCallback getListener() {
        return listener;
    }

    public void setEcpm(double e) {
        this.ecpm = e;
    }

    public void setImageUrl(String u) {
        this.imageUrl = u;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdId() {
        return adId;
    }

    public String getStatus() {
        return status;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getFloorPrice() {
        return floorPrice;
    }
}
