/*
 * Holds one ad offer's identity, timing, texts, counters and flags, and checks whether it has the
 * URLs it needs. Expiry is an absolute time: setTimeout adds the timeout to startTimeMillis, so
 * setStartTimeMillis must be called first, while setExpireTime writes the time directly.
 * collectUrls and buildUrlList run the same pull-type checks against a ControlConfig, return the
 * collected strings, or store the reasons in errorMessage and return null. getAdSourceName hands
 * that message back. isFlagSet picks one of four int flags from two booleans.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractOffer extends BaseAdMaterial {
    /**
     * Values stored in mode; the URL checks treat 1, 2, 3 and 4 differently, and any other value
     * adds no mode-specific requirement.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_PAIR = 2;
    public static final int MODE_TRIPLE = 3;
    public static final int MODE_QUAD = 4;
    public static final int MODE_QUINT = 5;
    public static final int MODE_SIX = 6;
    public int mode;
    public String adId;
    public String requestKey;
    public String adUnitId;
    public String primaryTag;
    public String secondaryTag;
    /**
     * Absolute wall-clock time in the same units as System.currentTimeMillis; while it is still 0,
     * isExpired returns true.
     */
    public long expireTimeMillis;
    /**
     * Stored apart from expireTimeMillis; isExpired never reads it.
     */
    public long expireDuration;
    public long startTimeMillis;
    public long timeoutMillis;
    public int rank;

    private String textA;
    private String textB;
    private String textC;
    private String textD;
    private String textE;

    private int countA;
    private int countB;
    /**
     * These four flags are read only through isFlagSet, which counts a flag as set only when it
     * holds exactly 1.
     */
    private int firstSecondFlag;
    private int firstOnlyFlag;
    private int secondOnlyFlag;
    private int noneFlag;
    /**
     * Starts empty so getAdSourceName never returns null before a failed URL check writes the
     * reasons here.
     */
    public String errorMessage = "";
    public AdResponse offerSource;

    public AbstractOffer() {
    }

    public final boolean isExpired() {
        // Uses >=, so an offer counts as expired at the exact expiry instant, e.g.
        // expireTimeMillis 1500 and current time 1500 gives true.
        return System.currentTimeMillis() >= expireTimeMillis;
    }

    public final void setTimeout(long timeout) {
        this.timeoutMillis = timeout;
        // Example: startTimeMillis 1000 and timeout 500 give expireTimeMillis 1500; calling this
        // before setStartTimeMillis bases expiry on the old start time.
        this.expireTimeMillis = this.startTimeMillis + timeout;
    }

    // Collects the URLs required for the config's pull type; when one is missing,
    // the reasons are kept in errorMessage and null is returned.
    @Override
    public final List collectUrls(AdConfig2 adConfig) {
        // The cast throws ClassCastException when the config passed in is not a ControlConfig.
        ControlConfig config = (ControlConfig) adConfig;
        ArrayList arrayList = new ArrayList();
        StringBuffer stringBuffer = new StringBuffer();
        // Drops to 0 on the first missing required field and never returns to 1, so one failure
        // anywhere makes the whole call return null.
        int valid = 1;
        // The pull type is compared as its decimal text; in this block, when the offer is not full
        // screen the click URL is required, and the package name is always required.
        if (TextUtils.equals(String.valueOf(config.getPullType()), BarcodeHelper.decode(""))) {
            if (!isFullScreen()) {
                if (!TextUtils.isEmpty(adCategory)) {
                    arrayList.add(adCategory);
                }
                if (!TextUtils.isEmpty(impressionUrl)) {
                    arrayList.add(impressionUrl);
                }
                if (TextUtils.isEmpty(clickUrl)) {
                    valid = 0;
                    stringBuffer.append(BarcodeHelper.decode(""));
                } else {
                    arrayList.add(clickUrl);
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                arrayList.add(packageName);
            } else {
                valid = 0;
                stringBuffer.append(BarcodeHelper.decode(""));
            }
        }
        // Same as the first block, except that a missing package name is allowed here: it is only
        // added when hasPackageName reports one.
        if (TextUtils.equals(String.valueOf(config.getPullType()), BarcodeHelper.decode(""))) {
            if (!isFullScreen()) {
                if (!TextUtils.isEmpty(adCategory)) {
                    arrayList.add(adCategory);
                }
                if (!TextUtils.isEmpty(impressionUrl)) {
                    arrayList.add(impressionUrl);
                }
                if (!TextUtils.isEmpty(clickUrl)) {
                    arrayList.add(clickUrl);
                } else {
                    valid = 0;
                    stringBuffer.append(BarcodeHelper.decode(""));
                }
            }
            if (hasPackageName()) {
                arrayList.add(packageName);
            }
        }
        // If more than one block's constant matches the pull type, each matching block runs in
        // turn and the same strings can be added to the list more than once.
        if (TextUtils.equals("" + config.getPullType(), BarcodeHelper.decode(""))) {
            int currentMode = mode;
            // Mode 1 needs a click URL; modes 2 and 4 need only a non-empty adId and add nothing
            // for it; mode 3 depends on the config's rule name.
            if (currentMode != 1) {
                if (currentMode == 2 || currentMode == 4) {
                    if (TextUtils.isEmpty(adId)) {
                        valid = 0;
                        stringBuffer.append(BarcodeHelper.decode(""));
                    }
                } else if (currentMode == 3) {
                    // When the rule name matches, mode 3 needs the ad category instead of the
                    // click URL.
                    if (TextUtils.equals(BarcodeHelper.decode(""), config.getRuleName())) {
                        if (!TextUtils.isEmpty(adCategory)) {
                            arrayList.add(adCategory);
                        } else {
                            valid = 0;
                            stringBuffer.append(BarcodeHelper.decode(""));
                        }
                    } else if (!TextUtils.isEmpty(clickUrl)) {
                        arrayList.add(clickUrl);
                    } else {
                        valid = 0;
                        stringBuffer.append(BarcodeHelper.decode(""));
                    }
                }
            } else if (!TextUtils.isEmpty(clickUrl)) {
                arrayList.add(clickUrl);
            } else {
                valid = 0;
                stringBuffer.append(BarcodeHelper.decode(""));
            }
            // The impression URL is optional in this block and is added after the mode-specific
            // entry whatever the mode.
            if (!TextUtils.isEmpty(impressionUrl)) {
                arrayList.add(impressionUrl);
            }
        }
        if (TextUtils.equals(String.valueOf(config.getPullType()), BarcodeHelper.decode(""))) {
            // Mode 1 never adds the ad category here; the click URL is still required.
            if (1 != mode && !TextUtils.isEmpty(adCategory)) {
                arrayList.add(adCategory);
            }
            if (!TextUtils.isEmpty(impressionUrl)) {
                arrayList.add(impressionUrl);
            }
            if (!TextUtils.isEmpty(clickUrl)) {
                arrayList.add(clickUrl);
            } else {
                valid = 0;
                stringBuffer.append(BarcodeHelper.decode(""));
            }
        }
        if (valid != 0) {
            return arrayList;
        }
        // Keeps every appended reason except the last character of the buffer, and the offer keeps
        // this message until a later failed check overwrites it.
        this.errorMessage = stringBuffer.substring(0, stringBuffer.length() - 1);
        return null;
    }

    public final void setExpireTime(long expireTime) {
        expireTimeMillis = expireTime;
    }

    @Override
    public final String getAdSourceName() {
        // Returns the reason text from the last failed URL check, or the empty string if none has
        // failed.
        return errorMessage;
    }

    private long getExpireDuration() {
        return this.expireDuration;
    }

    public final void setRequestKey(String str) {
        this.requestKey = str;
    }

    public final void setSecondOnlyFlag(int value) {
        this.secondOnlyFlag = value;
    }

    private long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    private void setRank(int value) {
        this.rank = value;
    }

    public final void setOfferSource(AdResponse offerSource) {
        this.offerSource = offerSource;
    }

    /**
     * Runs the same four pull-type blocks as collectUrls on a ControlConfig that is already typed,
     * and also writes errorMessage and returns null when a required field is missing.
     */
    private List<String> buildUrlList(ControlConfig config) {
        ArrayList<String> arrayList = new ArrayList<String>();
        StringBuffer stringBuffer = new StringBuffer();
        int valid = 1;
        if (TextUtils.equals(String.valueOf(config.getPullType()), BarcodeHelper.decode(""))) {
            if (!isFullScreen()) {
                if (!TextUtils.isEmpty(adCategory)) {
                    arrayList.add(adCategory);
                }
                if (!TextUtils.isEmpty(impressionUrl)) {
                    arrayList.add(impressionUrl);
                }
                if (TextUtils.isEmpty(clickUrl)) {
                    valid = 0;
                    stringBuffer.append(BarcodeHelper.decode(""));
                } else {
                    arrayList.add(clickUrl);
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                arrayList.add(packageName);
            } else {
                valid = 0;
                stringBuffer.append(BarcodeHelper.decode(""));
            }
        }
        if (TextUtils.equals(String.valueOf(config.getPullType()), BarcodeHelper.decode(""))) {
            if (!isFullScreen()) {
                if (!TextUtils.isEmpty(adCategory)) {
                    arrayList.add(adCategory);
                }
                if (!TextUtils.isEmpty(impressionUrl)) {
                    arrayList.add(impressionUrl);
                }
                if (!TextUtils.isEmpty(clickUrl)) {
                    arrayList.add(clickUrl);
                } else {
                    valid = 0;
                    stringBuffer.append(BarcodeHelper.decode(""));
                }
            }
            if (hasPackageName()) {
                arrayList.add(packageName);
            }
        }
        if (TextUtils.equals("" + config.getPullType(), BarcodeHelper.decode(""))) {
            int currentMode = this.mode;
            if (currentMode != 1) {
                if (currentMode == 2 || currentMode == 4) {
                    if (TextUtils.isEmpty(adId)) {
                        valid = 0;
                        stringBuffer.append(BarcodeHelper.decode(""));
                    }
                } else if (currentMode == 3) {
                    if (TextUtils.equals(BarcodeHelper.decode(""), config.getRuleName())) {
                        if (!TextUtils.isEmpty(adCategory)) {
                            arrayList.add(adCategory);
                        } else {
                            valid = 0;
                            stringBuffer.append(BarcodeHelper.decode(""));
                        }
                    } else if (!TextUtils.isEmpty(clickUrl)) {
                        arrayList.add(clickUrl);
                    } else {
                        valid = 0;
                        stringBuffer.append(BarcodeHelper.decode(""));
                    }
                }
            } else if (!TextUtils.isEmpty(clickUrl)) {
                arrayList.add(clickUrl);
            } else {
                valid = 0;
                stringBuffer.append(BarcodeHelper.decode(""));
            }
            if (!TextUtils.isEmpty(impressionUrl)) {
                arrayList.add(impressionUrl);
            }
        }
        if (TextUtils.equals(String.valueOf(config.getPullType()), BarcodeHelper.decode(""))) {
            if (1 != this.mode && !TextUtils.isEmpty(adCategory)) {
                arrayList.add(adCategory);
            }

            if (!TextUtils.isEmpty(impressionUrl)) {
                arrayList.add(impressionUrl);
            }
            if (!TextUtils.isEmpty(clickUrl)) {
                arrayList.add(clickUrl);
            } else {
                valid = 0;
                stringBuffer.append(BarcodeHelper.decode(""));
            }

        }
        if (valid != 0) {
            return arrayList;
        }
        // As in collectUrls, the last character of the reason buffer is cut off before it is
        // stored.
        this.errorMessage = stringBuffer.substring(0, stringBuffer.length() - 1);

        return null;
    }

    public final void setStartTimeMillis(long startTime) {
        this.startTimeMillis = startTime;
    }

    private int getRank() {
        return this.rank;
    }


    /**
     * Maps the two booleans to one flag: both true reads firstSecondFlag, only first reads
     * firstOnlyFlag, only second reads secondOnlyFlag, neither reads noneFlag; e.g. (false, true)
     * is true only if secondOnlyFlag is 1.
     */
    public final boolean isFlagSet(boolean first, boolean second) {
        if (first) {
            if (second) {
                return this.firstSecondFlag == 1;
            }
            return this.firstOnlyFlag == 1;
        } else if (second) {
            return this.secondOnlyFlag == 1;
        } else {
            return this.noneFlag == 1;
        }
    }

    private String getPrimaryTag() {
        return this.primaryTag;
    }

    private String getSecondaryTag() {
        return this.secondaryTag;
    }

    private String getAdUnitId() {
        return this.adUnitId;
    }

    private int getFirstSecondFlag() {
        return this.firstSecondFlag;
    }

    private int getFirstOnlyFlag() {
        return this.firstOnlyFlag;
    }

    private int getSecondOnlyFlag() {
        return this.secondOnlyFlag;
    }

    private int getNoneFlag() {
        return this.noneFlag;
    }

    public final void setTextA(String str) {
        this.textA = str;
    }

    public final void setTextB(String str) {
        this.textB = str;
    }

    public final void setTextC(String str) {
        this.textC = str;
    }

    public final void setTextD(String str) {
        this.textD = str;
    }

    public final void setTextE(String str) {
        this.textE = str;
    }

    public final void setPrimaryTag(String str) {
        this.primaryTag = str;
    }

    public final void setSecondaryTag(String str) {
        this.secondaryTag = str;
    }

    public final void setAdId(String str) {
        this.adId = str;
    }

    public final void setAdUnitId(String str) {
        this.adUnitId = str;
    }

    public final long getExpireTime() {
        return this.expireTimeMillis;
    }

    public final String getTextA() {
        return this.textA;
    }

    public final String getTextB() {
        return this.textB;
    }

    public final String getTextC() {
        return this.textC;
    }

    public final String getTextD() {
        return this.textD;
    }

    public final String getTextE() {
        return this.textE;
    }

    public final int getCountA() {
        return this.countA;
    }

    public final int getCountB() {
        return this.countB;
    }

    public final AdResponse getOfferSource() {
        return this.offerSource;
    }

    public final int getMode() {
        return mode;
    }

    public final String getAdId() {
        return this.adId;
    }

    public final String getRequestKey() {
        return requestKey;
    }

    public final void setExpireDuration(long duration) {
        this.expireDuration = duration;
    }

    public final void setCountA(int value) {
        this.countA = value;
    }

    public final void setCountB(int value) {
        this.countB = value;
    }

    public final void setMode(int value) {
        this.mode = value;
    }

    public final void setFirstSecondFlag(int value) {
        this.firstSecondFlag = value;
    }

    public final void setFirstOnlyFlag(int value) {
        this.firstOnlyFlag = value;
    }

    public final void setNoneFlag(int value) {
        this.noneFlag = value;
    }
}
