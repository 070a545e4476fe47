/*
 * Wraps AdEventLogger with three fixed event shapes for the cache flow: a request event, a timing
 * event carrying two durations, and an error event carrying a code and a message. The timing and
 * error reports skip null models and log only for models AdUtils classifies as reward or plain
 * video ads, while the request report checks only for a plain video ad.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;

import java.util.HashMap;

/**
 * 视频事件上报辅助类，统一处理视频相关的事件上报
 */
public class VideoEventReporter {
    
    /**
     * 上报视频请求事件
     * @param context 应用上下文
     * @param model 广告模型
     */
    public static void reportEvent(Context context, AdModel model) {
        // A reward video model that is not also a plain video ad logs nothing here, and no null
        // check runs before AdUtils sees the model.
        if (AdUtils.isVideoAd(model)) {
            AdEventLogger.logMapWithType(context, model, StringDecoder.decode(""), StringDecoder.decode(""), null);
        }
    }
    
    /**
     * 上报视频缓存耗时和拷贝耗时
     * @param context 应用上下文
     * @param model 广告模型
     * @param cacheTimeMs 缓存耗时（毫秒）
     * @param copyTimeMs 拷贝耗时（毫秒）
     */
    public static void reportTiming(Context context, AdModel model, long cacheTimeMs, long copyTimeMs) {
        if (model == null) {
            return;
        }
        
        if (AdUtils.isRewardVideo(model) || AdUtils.isVideoAd(model)) {
            HashMap<String, Object> props = new HashMap<>();
            // Durations go in as boxed longs in milliseconds, as CacheTiming computes them, so a
            // missing timing reports zero for both.
            props.put(StringDecoder.decode(""), cacheTimeMs);
            props.put(StringDecoder.decode(""), copyTimeMs);
            AdEventLogger.logMapWithType(context, model, StringDecoder.decode(""), StringDecoder.decode(""), props);
        }
    }
    
    /**
     * 上报视频缓存错误事件
     * @param context 应用上下文
     * @param model 广告模型
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    public static void reportError(Context context, AdModel model, int errorCode, String errorMessage) {
        if (model == null) {
            return;
        }
        
        if (AdUtils.isRewardVideo(model) || AdUtils.isVideoAd(model)) {
            HashMap<String, Object> props = new HashMap<>();
            props.put(StringDecoder.decode(""), errorCode);
            // The message may be null, as for -700 from an unsuccessful response or -701 and -702
            // from preload, and HashMap accepts a null value.
            props.put(StringDecoder.decode(""), errorMessage);
            AdEventLogger.logMapWithType(context, model, StringDecoder.decode(""), StringDecoder.decode(""), props);
        }
    }
}
