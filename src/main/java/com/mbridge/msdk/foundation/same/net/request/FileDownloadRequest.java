/*
 * Downloads a response body into a temporary file and, once parsing succeeds, renames that file to
 * the target. downloadBody streams the body into tempFile, reporting progress and stopping on
 * cancel. It returns null in every path, so the file on disk is the result, not the CommonResponse
 * data. parseNetworkResponse then checks the temp file and moves it into place.
 */
package com.mbridge.msdk.foundation.same.net.request;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.basead.click.StringHelper;
import com.mbridge.msdk.foundation.same.net.DownloadListener2;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.error.RequestError;
import com.mbridge.msdk.foundation.same.net.e.CommonResponse;
import com.mbridge.msdk.foundation.same.net.network.ServerException;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

public class FileDownloadRequest extends Request<Void> {
    private static final String TAG = "";
    private File target;
    private File tempFile;

    public FileDownloadRequest(File file, String url) {
        super(0, url);
        this.target = file;
        this.tempFile = new File(StringHelper.appendTo("", new StringBuilder().append(file)));
    }

    @Override
    public final NetResponse<Void> parseNetworkResponse(CommonResponse commonResponse) {
        if (isCanceled()) {
            return NetResponse.error(new RequestError(-2, commonResponse));
        }
        // An unreadable or empty temp file, or a failed rename below, yields code 4 with the
        // response attached.
        if (!this.tempFile.canRead() || this.tempFile.length() <= 0) {
            return NetResponse.error(new RequestError(4, commonResponse));
        }
        return this.tempFile.renameTo(this.target) ? NetResponse.success(null, commonResponse) : NetResponse.error(new RequestError(4, commonResponse));
    }

    @Override
    public final int getMethod() {
        return 1;
    }

    @Override
    public final byte[] downloadBody(ServerException serverException, DownloadListener2 downloadListener) throws IOException {
        long downloaded = 0;
        String headerValue = HeaderUtils.getHeaderValue(serverException.getHeaders(), BarcodeHelper.decode(""));
        // A missing header gives 0; a non-numeric value makes Long.valueOf throw
        // NumberFormatException out of this method.
        long contentLength = TextUtils.isEmpty(headerValue) ? 0 : Long.valueOf(headerValue).longValue();
        if (contentLength <= 0) {
            LogUtils.warn(TAG, BarcodeHelper.decode(""));
        }
        // When the target already has exactly the advertised length, such as 1000 bytes against a
        // header of 1000, nothing is downloaded. Otherwise, including an unknown length, the body
        // is fetched again.
        if (contentLength <= 0 || this.target.length() != contentLength) {
            RandomAccessFile randomAccessFile = new RandomAccessFile(this.tempFile.getAbsolutePath(), BarcodeHelper.decode(""));
            // Truncates any earlier temp content so a shorter new body leaves no stale trailing
            // bytes.
            randomAccessFile.setLength(0);
            InputStream inputStream = null;
            try {
                inputStream = serverException.getContent();
                // The stream is wrapped for gzip decoding only when HeaderUtils.isHeaderEmpty
                // reports true for the headers and the stream is not already a GZIPInputStream.
                if (HeaderUtils.isHeaderEmpty(serverException.getHeaders()) && !(inputStream instanceof GZIPInputStream)) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                byte[] buffer = new byte[6144];
                int read;
                do {
                    read = inputStream.read(buffer);
                    if (read != -1) {
                        randomAccessFile.write(buffer, 0, read);
                        downloaded += (long) read;
                        // contentLength is 0 here when the header was absent, so listeners get
                        // downloaded bytes with a zero total.
                        downloadListener.onProgress(this, contentLength, downloaded);
                    } else {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                LogUtils.error(TAG, e.getMessage());
                            }
                        }
                        randomAccessFile.close();
                        return null;
                    }
                } while (!isCanceled());
                downloadListener.onCanceled(this);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        LogUtils.error(TAG, e.getMessage());
                    }
                }
                randomAccessFile.close();
                return null;
            } catch (Throwable e) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                        LogUtils.error(TAG, e1.getMessage());
                    }
                }
                randomAccessFile.close();
                throw e;
            }
        } else {
            // The existing target is moved to the temp path so parseNetworkResponse can rename it
            // back, and progress is reported as complete.
            this.target.renameTo(this.tempFile);
            downloadListener.onProgress(this, contentLength, contentLength);
            return null;
        }
    }
}
