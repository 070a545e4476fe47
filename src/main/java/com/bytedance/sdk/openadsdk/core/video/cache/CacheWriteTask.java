/*
 * Runs on a worker thread once a download has finished in a temporary file. It copies that file
 * into the video's cache directory, records the copy timing and reports a timing event, then
 * reloads that directory's metadata into the manager's in-memory map. The temporary file is
 * deleted on both outcomes, and the callback is notified last. The DownloadListener2 passed in
 * supplies the manager, ad model, target directory and callback, while a null CacheTiming makes
 * both reported durations zero.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.utils.FileCopyUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;

import java.io.File;

/**
 * 缓存写入任务类，负责将下载的文件复制到缓存目录
 */
class CacheWriteTask extends NamedTask {
    
    // 下载监听器
    private final DownloadListener2 downloadListener;
    // 缓存耗时信息
    private final VideoCacheManager.CacheTiming timing;
    // 网络响应对象
    private final NetResponse response;

    // 构造函数
    public CacheWriteTask(DownloadListener2 downloadListener, String name, VideoCacheManager.CacheTiming timing, NetResponse response) {
        super(name);
        this.downloadListener = downloadListener;
        this.timing = timing;
        this.response = response;
    }

    @Override
    public void run() {
        // Starts true and is cleared only in the catch, so it decides both whether metadata is
        // reloaded and what the callback receives.
        boolean copySuccess = true;
        try {
            // 记录拷贝开始时间
            if (timing != null) {
                // The timing is whatever DownloadListener2 removed from the manager's timing map,
                // so it can be null and every use is guarded.
                timing.setCopyStartTime(System.currentTimeMillis());
            }
            
            // 复制文件到缓存目录
            FileCopyUtils.copyFile(response.getFile().getAbsolutePath(), 
                    VideoCacheManager.getCacheDirPath(downloadListener.manager));
            
            // 记录拷贝结束时间
            if (timing != null) {
                timing.setCopyEndTime(System.currentTimeMillis());
            }
            
            // 计算耗时
            long cacheTime = 0;
            // getDuration spans download start to end, and getCopyDuration covers only this copy;
            // for example start 1000, end 4000 and copy 4000 to 4250 report 3000 and 250.
            long copyDuration = 0;
            if (timing != null) {
                cacheTime = timing.getDuration();
                copyDuration = timing.getCopyDuration();
            }
            
            // 上报成功事件
            VideoEventReporter.reportTiming(AppContext.getContext(), downloadListener.model, cacheTime, copyDuration);
            
            // 处理缓存文件
            VideoCacheManager.removeCacheEntryFor(downloadListener.manager, downloadListener.file);
        } catch (Throwable t) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""), t);
            // A throw from the copy, the timing report or the entry removal lands here and is
            // reported with code -704 and the throwable's message.
            copySuccess = false;
            VideoEventReporter.reportError(AppContext.getContext(), downloadListener.model, -704, t.getMessage());
        }
        // 仅在拷贝成功后加载元数据
        if (copySuccess) {
            try {
                // Loaded with caching on only after a good copy, so isCached and interceptRequest
                // can find the entry under the directory's name; a failure here is swallowed and
                // leaves the callback result true.
                File metadataFile = VideoCacheManager.resolveMetadataFileFor(downloadListener.manager, downloadListener.file);
                VideoCacheManager.readMetadataFor(downloadListener.manager, metadataFile, true);
            } catch (Throwable ignored) {
            }
        }
        // 删除临时文件
        try {
            // Runs on both paths so the temporary download does not stay in the base cache
            // directory.
            response.getFile().delete();
        } catch (Throwable ignored) {
        }
        
        // 通知回调结果
        VideoCacheManager.notifyCallbackFor(downloadListener.manager, downloadListener.callback, copySuccess);
    }

}
