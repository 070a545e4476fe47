/*
 * Enforces minimum gaps between events by storing the last event time in preferences and comparing
 * it with the current wall-clock time. recordTimestamp and isInCooldown use one key per string,
 * with AdConfig2.getLoadWindow as the gap. recordAsync and isInTimeLimit use keys that combine a
 * fingerprint and a placement key, with WaterfallOffer.getRequestTime as the gap. In both checks,
 * a future-dated stored time is rewritten with the current time and the check passes.
 */
package com.anythink.core.capping;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.report2.PreferenceUtils;
import com.anythink.core.common.report2.task.TaskExecutor;
import com.anythink.core.config.AdConfig2;

public final class TimeCapChecker {
    private static TimeCapChecker instance;
    private final String prefix = StringDecoder.decode("");

    public static TimeCapChecker getInstance() {
        if (instance == null) {
            instance = new TimeCapChecker();
        }
        return instance;
    }

    /**
     * Any exception while writing is ignored.
     */
    public static void recordTimestamp(String format) {
        try {
            PreferenceUtils.putLong(SdkCore.getInstance().getContext(), StringDecoder.decode(""), StringDecoder.decode("") + format, System.currentTimeMillis());
        } catch (Exception ignored) {
        }
    }

    /**
     * A null config counts as in cooldown, and a -1 window disables the check. With no stored time
     * the read yields 0, so the elapsed time is huge and the result is false. Example: a 30000 ms
     * window with the last event 10000 ms ago gives true.
     */
    public static boolean isInCooldown(final String placementId, final AdConfig2 sampleFrequency) {
        if (sampleFrequency == null) {
            return true;
        }

        if (sampleFrequency.getLoadWindow() == -1) {
            return false;
        }

        long lastTime = PreferenceUtils.getLong(SdkCore.getInstance().getContext(), StringDecoder.decode(""), StringDecoder.decode("") + placementId, 0L);

        // The stored time lies in the future (clock changed): store the current time instead.
        if ((System.currentTimeMillis() - lastTime) < 0) {
            recordTimestamp(placementId);
            return false;
        }


        return (System.currentTimeMillis() - lastTime) < sampleFrequency.getLoadWindow();
    }


    /**
     * Writes through TaskExecutor, so a check made right after this call may still see the old
     * value.
     */
    public final void recordAsync(final String adSourceId, final String fingerprint) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    PreferenceUtils.putLong(SdkCore.getInstance().getContext(), StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(adSourceId).append(StringDecoder.decode("")).append(fingerprint).toString(), System.currentTimeMillis());
                } catch (Exception ignored) {
                }
            }
        });
    }


    public final boolean isInTimeLimit(String itemFingerprint, WaterfallOffer waterfallOffer) {
        if (waterfallOffer == null) {
            return true;
        }


        if (waterfallOffer.getRequestTime() == -1) {
            return false;
        }


        long lastTime = PreferenceUtils.getLong(SdkCore.getInstance().getContext(), StringDecoder.decode(""), new StringBuilder(prefix).append(itemFingerprint).append(StringDecoder.decode("")).append(waterfallOffer.getPlacementKey()).toString(), 0L);

        // Future-dated time: it is rewritten asynchronously through recordAsync with the
        // fingerprint and placement key, and the offer is not limited.
        if ((System.currentTimeMillis() - lastTime) < 0) {
            recordAsync(itemFingerprint, waterfallOffer.getPlacementKey());
            return false;
        }


        return (System.currentTimeMillis() - lastTime) < waterfallOffer.getRequestTime();
    }
}
