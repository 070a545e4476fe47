/*
 * Downloads one resource URL of an ad offer through the base load task, saves the stream with
 * ResourceManager, and passes the outcome to PreloadManager, which relays it to listeners such as
 * OfferPreloader. Load reports go out only when the URL equals the offer's media id. On a load
 * error the bidding flag picks the priority used to re-queue the task.
 */
package com.anythink.basead.preload;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.basead.click.OfferActionHelper;
import com.anythink.basead.click.ResourceManager;
import com.anythink.basead.c.PairKeys;
import com.anythink.basead.c.TrackingConfig;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.task.BaseTask;
import com.anythink.core.common.report2.task.TaskExecutor;
import com.anythink.core.common.res.image.BaseLoadTask;

import java.io.InputStream;
import java.util.Map;

/**
 * 资源文件预加载任务
 */
final class ImagePreloadTask extends BaseLoadTask {

    private BaseAdMaterial offer;

    // 是否要上报
    private boolean isPrimary;

    // 上报用
    private String requestId;

    // 标题，用于上报
    private String title;

    // 决定任务执行的优先级
    private boolean isBidding;

    /**
     * Taken from the offer's ad format. It is passed to reportResourceLoad in the same argument
     * slot on success and on failure.
     */
    private int duration;

    public ImagePreloadTask(String requestId, boolean isBidding, BaseAdMaterial offer, String url) {
        super(url);

        this.offer = offer;

        this.requestId = requestId;

        this.isBidding = isBidding;

        // True only when this URL is the offer's media id. Only then do onLoaded and onFailure
        // send a resource-load report.
        this.isPrimary = TextUtils.equals(offer.getMediaId(), url);

        this.title = offer.getDownloadUrl();

        this.duration = offer.getAdFormat();
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public boolean parseStream(InputStream is) {
        ResourceManager.getInstance();
        // The result is whatever saveResource returns for this URL and stream.
        return ResourceManager.saveResource(url, is);
    }

    @Override
    public void onLoaded() {

        if (isPrimary) {
            OfferActionHelper.dispatchOfferAction(30, offer, new TrackingConfig("", ""));
            ReportHelper.reportResourceLoad(requestId, title, url, StringDecoder.decode(""), requestTime, null, contentLength, downloadedLength, duration, endTime - startTime);
        }

        // Completion is signalled with STATUS_COMPLETE (100), so OfferPreloader drops this URL
        // from its pending list.
        PreloadManager.getInstance().notifyProgress(url, PreloadCache.STATUS_COMPLETE);
    }

    @Override
    public void onLoadError(BaseTask task) {

        // Bidding tasks are re-queued with priority argument 6 and the others with 5.
        // OfferPreloader fills isBidding from its enableCache flag.
        if (isBidding) {
            TaskExecutor.getInstance().execute(task, 6);
        } else {
            TaskExecutor.getInstance().execute(task, 5);
        }
    }

    @Override
    public void onFailure(String code, String message) {

        if (isPrimary) {
            // A failure report carries the error message and zero downloaded bytes.
            ReportHelper.reportResourceLoad(requestId, title, url, StringDecoder.decode(""), requestTime, message, contentLength, 0L, duration, endTime - startTime);
        }

        // 通知加载失败
        PreloadManager.getInstance().notifyError(url, PairKeys.create(code, message));
    }
}
