/*
 * Scores an exposure as typeWeight / (1 + deviation + sizePenalty). Every term is non-negative, so
 * the score never exceeds the type weight, and it falls as third-party counts drift or the area
 * leaves the 700 to 1500 band. For example, total 10, average 0.5, matched 4, ratio 8 and area
 * 1000 give a deviation of 0 + 0.6 and no size penalty, so the score is 1 / 1.6 = 0.625 at weight
 * 1.0.
 */
package com.bytedance.sdk.openadsdk.core.tracking;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class ScoreCalculator {

    public static final List<String> TYPES = Arrays.asList(
            StringDecoder.decode(""),
            StringDecoder.decode(""));

    public static double calculateScore(int totalThird,
                                        double avgThird,
                                        int matchThird,
                                        int requiredExposeViewRatio,
                                        int exposeArea,
                                        @Nullable String type) {
        return (1 / (1 + computeDeviation(totalThird, avgThird, matchThird, requiredExposeViewRatio) + sizePenalty(exposeArea)))
                * typeWeight(type);
    }

    /**
     * Each term drops to 0 when its divisor or average is not positive, so no division by zero can
     * occur. The absolute values keep both terms non-negative even when matchThird exceeds
     * totalThird.
     */
    private static double computeDeviation(int totalThird, double avgThird, int matchThird, int mrcExpose) {
        double penalty = 0;
        if (avgThird > 0) {
            penalty = Math.abs(avgThird - (mrcExpose > 0 ? (matchThird / (double) mrcExpose) : 0));
        }

        return penalty + (totalThird > 0 ? Math.abs((double) (totalThird - matchThird) / totalThird) : 0);
    }

    private static double sizePenalty(int exposeArea) {
        int area = Math.max(exposeArea, 0);
        if (area >= 700 && area <= 1500) {
            return 0;
        }
        // Outside the band the penalty is the smaller relative distance to either edge: area 350
        // gives min(0.5, 0.767) = 0.5, and area 3000 gives min(3.29, 1.0) = 1.0. Negative areas
        // count as 0 and get 1.0.
        return Math.min(Math.abs(700 - area) / 700f, Math.abs(1500 - area) / 1500f);
    }

    private static double typeWeight(String type) {
        // A null type is matched as an empty string, and only the one decoded type earns the 1.5
        // weight.
        if (type == null) {
            type = "";
        }
        if (type.equals(StringDecoder.decode(""))) {
            return 1.5;
        }
        return 1.0D;
    }
}
