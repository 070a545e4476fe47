/*
 * Downloads one URL into the type 4 directory of ResourceCache, under a name hashed from the URL,
 * and resumes from the bytes already on disk. start and resume run prepareFile to measure any
 * partial file, mark the task running and call startLoad from BaseDownloader. The writeStream
 * override copies an input stream into that file, recomputes a whole-number percentage after each
 * chunk and pushes it to the registered TaskListeners, while status can cap how far the copy goes.
 * The onFinish override goes to finish, which notifies and clears the TaskListeners and then calls
 * the single ResultListener. EventTracker receives progress and completion events along the way.
 */
package com.anythink.core.common.res.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.loader.EventTracker;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.report2.executor.BaseTask;
import com.anythink.core.common.report2.executor.TaskExecutor;
import com.anythink.core.common.res.ResourceCache;
import com.anythink.core.common.res.image.BaseDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResourceDownloadTask extends BaseDownloader {
    public final String tag;
    private final int stateIdle = 0;
    private final int stateActive = 1;
    /**
     * Starts at -1 so the first notifyProgress call, even at 0, counts as a change.
     */
    public int lastProgress = -1;
    /**
     * Set by prepareFile; while it is empty, writeStream writes nothing.
     */
    private String tempPath;
    public List<TaskListener> listeners;
    public ResultListener listener;
    public ResourceStatus status;
    private int progress;
    private long downloadedBytes;
    private boolean cancelled;
    /**
     * 0 means idle and 1 means downloading. shouldDownload refuses to launch while this is 1, and
     * finish and reset set it back to 0.
     */
    private int running;

    public ResourceDownloadTask(String url) {
        super(url);
        tag = "";
        listeners = new ArrayList<>();
        status = new ResourceStatus();
        progress = 0;
        cancelled = false;
        running = 0;
    }

    /**
     * Checked together with each read. In mode 2 the copy stops once progress reaches maxProgress:
     * with maxProgress 30, the chunk read right after progress hits 30 is dropped unwritten, so a
     * later resume skips exactly what is on disk. When cancelled is set, which resume does, the
     * cap is ignored.
     */
    private synchronized boolean canContinue(int progress) {
        if (cancelled) {
            return true;
        }
        if (status.mode == 2 && progress >= status.maxProgress) {
            return false;
        }

        return true;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return null;
    }

    /**
     * If a file already exists at the hashed path, its length becomes downloadedBytes. writeStream
     * then skips that many input bytes and appends after them. An empty directory path ends the
     * task through finish instead.
     */
    private void prepareFile() {
        String dirPath = ResourceCache.getInstance(SdkCore.getInstance().getContext()).getDirPath(4);
        if (TextUtils.isEmpty(dirPath)) {
            finish("", StringDecoder.decode(""));
            return;
        }

        File cacheDir = new File(dirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // 支持续传
        tempPath = ResourceCache.getInstance(SdkCore.getInstance().getContext()).getFilePath(4, HashUtil.hash(url));
        File apkFile = new File(tempPath);
        if (apkFile.exists()) {
            downloadedBytes = apkFile.length();
        }

    }

    @Override
    public final void prepare() {

    }

    @Override
    public final void reset() {
        running = 0;
    }

    /**
     * 是否能执行操作，判断是否已结束下载，是否正在下载
     */
    private boolean shouldDownload() {
        // A task already at 100 sends the final progress and completion again instead of
        // downloading. Otherwise a start is allowed only when the task is idle and unfinished.
        if (progress == 100) {
            notifyProgress(progress, downloadedBytes);
            reportCompletion(progress, downloadedBytes);
            return false;
        }

        return (running == 0 && progress < 100);
    }

    /**
     * maxProgress only grows: with a current value of 50 and an incoming 30, it stays 50. Once
     * mode is 1 it stays 1; any other mode is replaced by the incoming one.
     */
    public final synchronized void updateStatus(ResourceStatus status) {
        StringDecoder.decode("");

        StringDecoder.decode("");

        int maxProgress = this.status.maxProgress;
        if (maxProgress < status.maxProgress) {
            this.status.maxProgress = status.maxProgress;
        }

        if (this.status.mode != 1) {
            this.status.mode = status.mode;
        }
    }

    /**
     * 开始执行下载动作
     */
    public final void start() {
        StringDecoder.decode("");
        shouldDownload();
        if (shouldDownload()) {
            prepareFile();
            running = 1;
            startLoad();
        }
    }

    /**
     * 处理重新下载动作
     */
    public final void resume() {
        StringDecoder.decode("");
        shouldDownload();

        // Unlike start, this sets cancelled, which makes canContinue ignore the status cap for
        // this copy and every later one.
        cancelled = true;
        if (shouldDownload()) {
            prepareFile();
            running = 1;
            startLoad();
        }
    }

    /**
     * 下载完成时上报并回调结果
     */
    private void reportCompletion(int progress, long downloadedBytes) {
        StringDecoder.decode("");
        // Acts only at 100: it logs a completed download to EventTracker and passes the size and
        // timing fields from BaseDownloader to the ResultListener.
        if (progress == 100) {
            EventTracker.getInstance().trackDownload(url, tempPath, contentLength, downloadedBytes, progress, true);
            if (listener != null) {
                listener.onProgress(contentLength, costTime, startTime, endTime, speed);
            }
        }
    }

    /**
     * 新增监听回调，添加到集合中
     */
    public final synchronized void addListener(TaskListener listener) {
        // A listener equal to one already registered is ignored, so no listener is notified twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * TaskListeners are called and then cleared, so each receives at most one onFinish. The
     * ResultListener is kept and is called after them.
     */
    private synchronized void finish(String code, String msg) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        running = 0;

        for (TaskListener listener : listeners) {
            listener.onFinish(code, msg);
        }
        clearListeners();

        if (listener != null) {
            listener.onComplete(code, msg, contentLength, costTime, endTime, speed);
        }
    }

    /**
     * 清空监听回调
     */
    private synchronized void clearListeners() {
        listeners.clear();
    }

    private void setState(int state) {
        running = state;
    }

    private int getState() {
        return running;
    }

    /**
     * A TaskListener that returns true is removed through the iterator and gets no further calls.
     * isCompleted reflects only the last removal: it is true when that listener left below 100.
     */
    private synchronized void notifyProgress(int progress, long downloadedBytes) {
        if (lastProgress != progress) {
            StringDecoder.decode("");
            lastProgress = progress;
        }
        boolean isCompleted = false;
        Iterator<TaskListener> it = listeners.iterator();
        while (it.hasNext()) {
            TaskListener listener = it.next();
            if (listener.onProgress(progress, downloadedBytes, contentLength)) {
                isCompleted = (progress != 100);
                it.remove();
            }
        }

        EventTracker.getInstance().trackDownload(url, tempPath, contentLength, downloadedBytes, progress, isCompleted);
    }

    @Override
    public final boolean writeStream(InputStream inputStream) {
        // Without tempPath nothing is written and false is returned.
        if (TextUtils.isEmpty(tempPath)) {
            reportCompletion(progress, downloadedBytes);
            return false;
        }
        boolean result = false;
        FileOutputStream os = null;
        try {
            int readLen;
            byte[] buffer = new byte[2048];
            // When resuming, the first downloadedBytes of the stream are skipped and the file is
            // opened in append mode. Progress is the floored percentage: 512,000 of 2,048,000
            // bytes gives 25.
            long byteStart = downloadedBytes;
            if (byteStart > 0) {
                inputStream.skip(byteStart);
                os = new FileOutputStream(tempPath, true);
                progress = (int)((double)downloadedBytes * 1.0 / contentLength * 100);
                notifyProgress(progress, downloadedBytes);

            } else {
                os = new FileOutputStream(tempPath);
                progress = 0;
            }

            while (((readLen = inputStream.read(buffer)) != -1) && canContinue(progress)) {
                os.write(buffer, 0, readLen);
                downloadedBytes += readLen;
                progress = (int)((double)downloadedBytes * 1.0 / contentLength * 100);
                notifyProgress(progress, downloadedBytes);
            }
            os.close();
            // True whenever the loop ends normally, whether the input ran out or the canContinue
            // cap was reached.
            result = true;
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable ee) {

                }
            }
        }

        // Runs on both the success and the failure path, but acts only when progress is 100.
        reportCompletion(progress, downloadedBytes);
        return result;
    }

    @Override
    public final void submitTask(BaseTask task) {
        TaskExecutor.getInstance().submit(task, 5);
    }

    @Override
    public final void onFinish(String code, String msg) {
        finish(code, msg);
    }

    public static abstract class ResultListener {
        public abstract void onProgress(long resourceSize, long costTime, long startTs, long endTs, long speed);

        public abstract void onComplete(String code, String message,
                                        long resourceSize, long costTime, long endTs, long speed);
    }

    /**
     * onProgress returns true to unsubscribe from further progress calls; onFinish is delivered
     * once before the list is cleared.
     */
    public static abstract class TaskListener {
        public abstract boolean onProgress(int progress, long downloadedBytes, long fileSize);

        public abstract void onFinish(String code, String msg);
    }
}
