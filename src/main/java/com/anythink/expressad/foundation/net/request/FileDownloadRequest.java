/*
 * Downloads a response body into a temporary file, then renames it onto the target file when the
 * response is parsed. download streams the content into tempFile with progress and cancel checks,
 * and parseNetworkResponse then checks that file, so download must run first. If the target
 * already matches the announced length, it is moved to tempFile so that the same rename path
 * reports success.
 */
package com.anythink.expressad.foundation.net.request;

import android.text.TextUtils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.basead.click.StringHelper;
import com.anythink.expressad.foundation.net.http.DownloadListener2;
import com.anythink.expressad.foundation.net.http.HttpResponse;
import com.anythink.expressad.foundation.net.http.Request;
import com.anythink.expressad.foundation.network.basic.NetworkResponse;
import com.anythink.expressad.foundation.net.http.basic.StreamResponse;
import com.anythink.expressad.foundation.net.constants.HttpUtils;
import com.anythink.expressad.foundation.net.http.error.HttpError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

/**
 * 下载文件专用
 */

public class FileDownloadRequest extends Request<Void> {
    private static final String TAG = "";

    private File targetFile;
    private File tempFile;

    public FileDownloadRequest(File file, String url) {
        super(url);
        this.targetFile = file;
        this.tempFile = new File(StringHelper.appendTo("", new StringBuilder().append(targetFile)));
    }


    @Override
    public final HttpResponse<Void> parseNetworkResponse(NetworkResponse response) {
        // A cancel seen during download ends here as error code -2, even if part of the data was
        // already written.
        if (isCanceled()) {
            return HttpResponse.error(new HttpError(-2, response));
        }
        // An unreadable or empty tempFile, such as one left by a zero-byte body, gives error code
        // 4, and a failed rename gives the same code.
        if (tempFile.canRead() && tempFile.length() > 0) {
            if (tempFile.renameTo(targetFile)) {
                return HttpResponse.success(null, response);
            } else {
                return HttpResponse.error(new HttpError(4, response));
            }
        } else {
            return HttpResponse.error(new HttpError(4, response));
        }

    }

    @Override
    public final byte[] download(StreamResponse response, DownloadListener2 listener) throws IOException {
        String fileLength = HttpUtils.getHeader(response.getHeaders(), StringDecoder.decode(""));

        // A missing or empty header counts as 0. That value turns off the already-complete
        // shortcut and is passed as the total to progress callbacks. A non-numeric value throws
        // NumberFormatException.
        long actualTotal =  TextUtils.isEmpty(fileLength) ? 0 : Long.valueOf(fileLength);

        // 目标文件已完整:移为临时文件,解析时再改回
        if (actualTotal > 0 && targetFile.length() == actualTotal) {
            // For example, if the header says 5000 and the target holds 5000 bytes, progress
            // reports 5000 of 5000 and nothing is fetched. Parsing then renames the file back.
            targetFile.renameTo(tempFile);
            listener.onProgress(this, actualTotal, actualTotal);
            return null;
        }

        RandomAccessFile file = new RandomAccessFile(this.tempFile.getAbsolutePath(), StringDecoder.decode(""));
        InputStream inputStream = null;
        // Truncates leftover content from an earlier attempt so the new body is written from
        // offset 0.
        file.setLength(0);
        try {
            inputStream = response.getContent();
            // Wraps the stream in a GZIPInputStream only when the headers say gzip and the stream
            // is not already decompressing.
            if (HttpUtils.isGzipEncoded(response.getHeaders()) && !(inputStream instanceof GZIPInputStream)) {
                inputStream = new GZIPInputStream(inputStream);
            }
            byte[] buffer = new byte[6 * 1024];
            int temp;
            long total = 0;
            while ((temp = inputStream.read(buffer)) != -1) {
                file.write(buffer, 0, temp);
                total += temp;
                // Progress is cumulative after each read of up to 6144 bytes. A 10000-byte body
                // might report 6144 and then 10000.
                listener.onProgress(this, actualTotal, total);
                if (isCanceled()) {
                    listener.onCancel(this);
                    return null;
                }
            }
            return null;
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
            file.close();
        }
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
