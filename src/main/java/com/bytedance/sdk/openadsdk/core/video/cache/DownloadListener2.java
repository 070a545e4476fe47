/*
 * Receives the outcome of one download started by VideoCacheManager.preload and routes it. Both
 * outcomes first drop the URL from the manager's in-flight set and the model's timing entry, so a
 * later preload of the same URL is accepted again. A response that claims success but has no
 * existing file is handled as an error. A usable response goes to CacheWriteTask on a worker
 * thread, which copies it and notifies the callback, while each failure path reports an error
 * event and notifies false.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.f.cache.BaseRequest;
import com.bytedance.sdk.component.network.listener.BaseDownloadListener;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;

import java.io.File;
import java.io.IOException;

/**
 * 下载监听器，处理预加载过程中的下载事件
 */
class DownloadListener2 extends BaseDownloadListener {
    
    // 缓存管理器
    final VideoCacheManager manager;
    // 视频URL
    final String key;
    // 广告模型
    final AdModel model;
    // 目标文件
    final File file;
    // 加载回调
    final VideoCacheManager.Callback callback;

    // 构造函数
    public DownloadListener2(VideoCacheManager manager, String key, AdModel model, File file, VideoCacheManager.Callback callback) {
        // The fields are package-visible so CacheWriteTask can read the manager, model, target
        // directory and callback through this listener.
        this.manager = manager;
        this.key = key;
        this.model = model;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onDownloadSuccess(BaseRequest request, NetResponse response) {
        // 从防重复集合中移除
        VideoCacheManager.getLoadingKeys(manager).remove(key);
        
        // 记录结束时间
        VideoCacheManager.CacheTiming timing = VideoCacheManager.getTimings(manager).remove(model);
        // The removed timing is passed on to CacheWriteTask; it is null when no entry was stored
        // for this model, and then no end time is set.
        if (timing != null) {
            timing.setEndTime(System.currentTimeMillis());
        }
        
        // 检查下载结果
        if (!response.isSuccess() || response.getFile() == null || !response.getFile().exists()) {
            // 确定错误码
            int errorCode = -700;
            // The code falls back to -700 only when the response carries none: a success flag with
            // a missing file and code 0 reports -700, while a response with code 404 reports 404.
            if (response.getErrorCode() != 0){
                errorCode = response.getErrorCode();
            }
            
            VideoEventReporter.reportError(AppContext.getContext(), model, errorCode, null);
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            VideoCacheManager.notifyCallbackFor(manager, callback, false);
            return;
        }
        
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // The copy runs off this callback; the callback is notified by the task, not here.
        ThreadHelper.submitTask(new CacheWriteTask(this, StringDecoder.decode(""), timing, response));
    }

    @Override
    public void onDownloadFailure(BaseRequest request, IOException e) {
        // 从防重复集合中移除
        VideoCacheManager.getLoadingKeys(manager).remove(key);
        // 清理计时信息
        VideoCacheManager.getTimings(manager).remove(model);
        
        // 上报错误事件
        String errorMessage = e.getMessage();
        // Uses the same -700 code as an unsuccessful response, with the exception message
        // attached.
        VideoEventReporter.reportError(AppContext.getContext(), model, -700, errorMessage);
        
        // 通知回调失败
        VideoCacheManager.notifyCallbackFor(manager, callback, false);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
