/*
 * Mutable holder for the numbers of one ad event, with a toString that writes most of them as
 * text. LEVEL_THREE holds 2, the same value as LEVEL_TWO, so the two can't be told apart by value.
 */
package com.anythink.basead.c;

import app.support.ViewUtils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.support.v4.media.SXt7_2;

public class AdEventRecord {
    public static final int MODE_ONE = 1;
    public static final int LEVEL_ONE = 1;
    public static final int KIND_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final int LEVEL_TWO = 2;
    public static final int KIND_FOUR = 4;
    public static final int LEVEL_THREE = 2;
    public static final int LEVEL_ZERO = 0;

    public long timestamp;
    public int networkType;
    public int adType;
    public int duration;
    public int position;
    public int width;
    public int height;
    public int errorCode;
    public int retryCount;
    public int loadCount;
    public int totalCount;
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        // Writes timestamp, then seven int fields, and ends with totalCount and a closing brace;
        // width, height, startTime and endTime are not written.
        StringBuilder s = new StringBuilder(StringDecoder.decode(""));
        ViewUtils.appendLong(s, this.timestamp, "");
        SXt7_2.G1F(s, this.networkType, "");
        SXt7_2.G1F(s, this.adType, "");
        SXt7_2.G1F(s, this.errorCode, "");
        SXt7_2.G1F(s, this.retryCount, "");
        SXt7_2.G1F(s, this.duration, "");
        SXt7_2.G1F(s, this.position, "");
        SXt7_2.G1F(s, this.loadCount, "");
        return SXt7_2.VRf(s, this.totalCount, '}');
    }
}
