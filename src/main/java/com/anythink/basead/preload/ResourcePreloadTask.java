/*
 * Downloads an offer's main media resource through ResourceDownloadManager and feeds the result
 * into PreloadManager; OfferPreloader uses it for same-package URLs. Progress is passed on only
 * once it reaches the config's max percent, and the result listener also sends resource-load
 * reports and an offer action. start begins the download, while cancel reads the tracked progress
 * and resumes the task unless it is at 100.
 */
package com.anythink.basead.preload;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.basead.click.OfferActionHelper;
import com.anythink.basead.c.PairKeys;
import com.anythink.basead.c.TrackingConfig;
import com.anythink.core.common.loader.EventTracker;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.res.task.ResourceDownloadManager;
import com.anythink.core.common.res.task.ResourceDownloadTask;
import com.anythink.core.common.res.task.ResourceStatus;

/**
 * 同包名资源的预加载任务
 */
public class ResourcePreloadTask {

    public final String tag;

    private ResourceDownloadTask task;

    private BaseAdMaterial offer;

    private AdConfig2 setting;

    private String url;

    private String placementId;

    private String name;

    private int priority;

    public ResourcePreloadTask(String placementId, BaseAdMaterial offer, AdConfig2 setting) {
        this.tag = "";
        // The download URL is always the offer's media id, whatever URL the caller was handling.
        this.url = offer.getMediaId();
        this.offer = offer;
        this.setting = setting;
        this.placementId = placementId;
        this.name = offer.getDownloadUrl();
        this.priority = offer.getAdFormat();

        task = ResourceDownloadManager.getInstance().createTask(url);
        // ResourceStatus receives the target percent and the config's round count.
        task.setListener(new ResourceStatus(this.setting.getMaxPercent(), this.setting.getRoundCount()));
        task.addListener(new ResourceDownloadTask.TaskListener() {
            @Override
            public void onFinish(String url, String size) {

            }

            @Override
            public boolean onProgress(int progress, long lastProgress, long lengthOfFile) {

                // Below the target nothing is reported and false is returned. For example, with a
                // target of 80, progress 50 returns false, and progress 80 notifies PreloadManager
                // with 80 and returns true.
                if (progress >= setting.getMaxPercent()) {
                    PreloadManager.getInstance().notifyProgress(url, progress);
                    return true;
                } else {
                    return false;
                }
            }
        });

        task.listener = new ResourceDownloadTask.ResultListener() {
            @Override
            public void onProgress(long requestTime, long contentLength, long downloadedLength, long startTime, long endTime) {

                // This callback carries timing and sizes and sends the success report, together
                // with the same offer action that ImagePreloadTask sends.
                OfferActionHelper.dispatchOfferAction(30, offer, new TrackingConfig("", ""));
                ReportHelper.reportResourceLoad(placementId, name, url, StringDecoder.decode(""), requestTime, null, contentLength, downloadedLength, priority, endTime - startTime);
            }

            @Override
            public void onComplete(String code, String message, long requestTime, long contentLength, long startTime, long endTime) {

                // The failure report carries the error message and zero downloaded bytes, and goes
                // out before PreloadManager is notified.
                ReportHelper.reportResourceLoad(placementId, name, url, StringDecoder.decode(""), requestTime, message, contentLength, 0L, priority, endTime - startTime);

                // 通知下载失败
                PreloadManager.getInstance().notifyError(url, PairKeys.create(code, message));
            }
        };
    }

    public void start() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        task.start();
    }

    public void cancel() {

        // 查询当前下载进度
        int status = EventTracker.getInstance().getProgress(url);
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        setting.getRefreshInterval();

        // A value of 100 is the fully downloaded progress recorded by EventTracker. Any other
        // value leads to a resume.
        if (status == 100) {
            // 已完成
        } else {
            // 未完成或无任务，恢复下载
            task.resume();
        }
    }


}
