/*
 * Checks per-type load counters for the ad's systemId, then dispatches on the configured ad type
 * to a subclass method. load is final, so every subclass gets the limit check and the type
 * dispatch, and only beforeLoad runs before them. Reached limits and unknown types are reported by
 * throwing; AdManager catches whatever its load call throws and passes it to callback.onError.
 */
package com.ralrobex.ultimate.core.ad.abs;

import static app.datamatrix.BarcodeHelper.decode;

import records.SerialRecord;

import android.app.Activity;

import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.core.ad.impl.limit.platform.data.LimitType;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.utils.throwable.AplThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

import java.util.Map;

import ads.core.AdMarker;

import app.util3.FormatUtils;

import limit.LimitParser;

public abstract class AbstractAdLoader extends AdMarker {
    /**
     * Hook that runs before the limit check; the default does nothing.
     */
    public void beforeLoad(Activity activity) {}

    public final void load(Activity activity, SerialRecord config, AdInnerCallback callback) throws CustomThrowable {
        beforeLoad(activity);

        // 更新每天的广告加载限制计数
        if (FormatUtils.getDayOfMonth(System.currentTimeMillis()) != ConfigGetter.get().getLimitDate()) {
            ConfigGetter.put(AbsLimitRestore1.INSTANCE);
        }
        int limitCode = 0; // 总限制状态码
        // A type adds its type value to limitCode only when its stored count has reached a nonzero
        // configured limit. With a limit of 3, a count of 3 adds the value and a count of 2 adds
        // nothing; a limit of 0 or a missing entry never adds.
        for (LimitType limitType : LimitType.values()) {
            Map limits = (Map) LimitParser.instance.limits.get(config.systemId);
            Integer configuredLimit;
            int limitCount;
            if (limits != null && (configuredLimit = (Integer) limits.get(limitType)) != null) {
                limitCount = configuredLimit;
            } else {
                limitCount = 0;
            }
            // Counts are keyed by systemId, '_' and the enum name, and a missing count reads as 0.
            Integer storedCount = (Integer) ConfigGetter.get().getLimitConfigMap().get(config.systemId + "_" + limitType.name());
            int currentCount = storedCount != null ? storedCount : 0;
            decode("");
            limitType.toString();
            if (currentCount >= limitCount && limitCount != 0) {
                limitCode += limitType.type;
            }
        }
        decode("");
        decode("");
        // Any reached limit stops here with the summed limitCode, before any loader method runs.
        if (limitCode > 0) {
            throw new AplThrowable(decode(""), AdError.LIMIT_REACHED.code, limitCode);
        }
        // 分发到具体的广告加载方法
        String adType = config.url;
        // The hash only narrows the match; equals confirms it, so another string with the same
        // hash falls through to the exception below.
        switch (adType.hashCode()) {
            case -1396342996:
                if (adType.equals(decode(""))) {
                    loadBanner(activity, config, callback);
                    return;
                }
                break;
            case -1052618729:
                if (adType.equals(decode(""))) {
                    loadNative(activity, config, callback);
                    return;
                }
                break;
            case -895866265:
                if (adType.equals(decode(""))) {
                    loadInterstitial(activity, config, callback);
                    return;
                }
                break;
            case 104431:
                if (adType.equals(decode(""))) {
                    loadRewardVideo(activity, config, callback);
                    return;
                }
                break;
            default:
                break;
        }
        String message = decode("");
        int errorCode = AdError.LOAD_FAILED.code;
        throw new CustomThrowable(message);
    }

    /**
     * A subclass that leaves these two unimplemented accepts the call and does nothing, while
     * native and banner must be implemented.
     */
    public void loadRewardVideo(Activity activity, SerialRecord config, AdInnerCallback callback) {}

    public void loadInterstitial(Activity activity, SerialRecord config, AdInnerCallback callback) {}

    public abstract void loadNative(Activity activity, SerialRecord config, AdInnerCallback callback);

    public abstract void loadBanner(Activity activity, SerialRecord config, AdInnerCallback callback);
}
