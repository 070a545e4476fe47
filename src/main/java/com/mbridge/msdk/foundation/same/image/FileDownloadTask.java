/*
 * Downloads one remote file to a fixed local path and reports the outcome through a Callback. It
 * reuses a non-empty file already on disk unless a reload is forced. execute chooses between
 * immediate delivery and downloadFile, which clears the target path and hands it to RequestSender.
 * The request's success and error hooks then route to deliverResult or notifyFailure, either
 * inline or on the IO pool depending on which constructor built the task. deliverResult checks
 * again that the file exists before it reports success.
 */
package com.mbridge.msdk.foundation.same.image;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.task.BaseTask;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.same.net.BaseJsonRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.error.RequestError;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;

import java.io.File;

public final class FileDownloadTask extends BaseTask {

    /**
     * When true, execute skips the on-disk check and always downloads, removing any file already
     * at filePath first. Set it before execute runs.
     */
    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * The first argument of both methods is always the task's url. onFailure's message can be null
     * when it comes from a throwable that carries no message.
     */
    public interface Callback {
        void onSuccess2(String url, String filePath);
        void onFailure(String url, String message);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private String key;
    private String url;
    private String filePath;
    private boolean forceReload = false;
    private boolean useBackgroundThread = false;
    private Callback callback;

    /**
     * With this constructor, completion handling runs on whatever thread RequestSender calls the
     * success or error hook on.
     */
    public FileDownloadTask(String key, String url, String filePath) {
        this.key = key;
        this.url = url;
        this.filePath = filePath;
        useBackgroundThread = false;
    }

    /**
     * Same as the three-argument form except that it sets useBackgroundThread, so completion
     * handling is moved onto the IO pool.
     */
    public FileDownloadTask(String key, String url, String filePath, final BitmapProcessor
            bitmapTransform) {
        this.key = key;
        this.url = url;
        this.filePath = filePath;
        useBackgroundThread = true;
    }

    @Override
    public void execute() {
        // Without a forced reload, a non-empty file at filePath counts as already downloaded and
        // is delivered with no network call. A missing or zero-length file is fetched again.
        if (!forceReload) {
            // An empty path fails at once, before any File is created.
            if (TextUtils.isEmpty(filePath)) {
                notifyFailure(url, BarcodeHelper.decode(""));
                return;
            }
            File file = new File(filePath);
            if (file != null && file.exists() && file.length() > 0) {
                deliverResult();
            } else {
                downloadFile();
            }
        } else {
            downloadFile();
        }
    }

    private void downloadFile() {
        try {
            File file = new File(filePath);
            // Creating the full path and removing the leaf leaves the parent directories in place
            if (!file.exists()) {
                file.mkdirs();
            }
            // Any file already at filePath, such as one kept when forceReload is set, is removed
            // so the download starts from an empty target.
            if (file.exists()) {
                file.delete();
            }
            RequestSender.downloadFile(file, url, new BaseJsonRequest<Void>() {

                @Override
                public void onProgressChange(long progress, long contentLength) {
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(NetResponse ce) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            deliverResult();
                        }
                    };
                    // Delivery goes to the IO pool only for tasks built with the processor
                    // constructor. Otherwise deliverResult runs on the thread that invoked
                    // onSuccess.
                    if (useBackgroundThread) {
                        ThreadPools.getIoPool().execute(runnable);
                    } else {
                        runnable.run();
                    }
                }

                @Override
                public void onError(final RequestError ve) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The failure message joins a fixed prefix, the request error's
                            // message and the url.
                            notifyFailure(url, BarcodeHelper.decode("") + ve.message +
                                    "" + url);
                        }
                    };
                    if (useBackgroundThread) {
                        ThreadPools.getIoPool().execute(runnable);
                    } else {
                        runnable.run();
                    }
                }
            });
        } catch (Exception e) {
            // Failures while preparing the path or starting the request, including an
            // OutOfMemoryError, are reported through onFailure with the throwable's message, which
            // can be null.
            notifyFailure(url, e.getMessage());
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            notifyFailure(url, e.getMessage());
        }
    }

    private void notifyFailure(String key, String message) {
        if (callback != null) {
            callback.onFailure(key, message);
        }
    }

    /**
     * Public, so it can be called without a download. It checks only that the file exists, not its
     * length, and reports a missing file as a failure whose message names the path.
     */
    public void deliverResult() {
        File file = new File(filePath);
        if (file != null && file.exists()) {
            if (callback != null) {
                callback.onSuccess2(url, filePath);
            }
        } else {
            String message = BarcodeHelper.decode("") + filePath + "";
            notifyFailure(url, message);
        }
    }

    @Override
    public void release() {
    }
}
