/*
 * Performs one blocking HTTP request per call through HttpURLConnection and packs the body, status
 * and, optionally, the headers into an HttpResponse. fetch only delegates to executeRequest, and
 * the request's shouldReadHeaders flag decides whether readHeaders copies the header map. URL and
 * I/O failures never throw out of here; they become a zero status with the exception message as
 * the reason.
 */
package com.bytedance.sdk.component.d.network;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.loader.CacheResponse;
import com.bytedance.sdk.component.loader.HttpClient;
import com.bytedance.sdk.component.loader.NetworkRequest;
import com.bytedance.sdk.component.d.resource.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUrlFetcher implements HttpClient {
    @Override
    public CacheResponse fetch(NetworkRequest request) {
        return executeRequest(request);
    }

    public HttpResponse<byte[]> executeRequest(NetworkRequest request) {
        byte[] responses = null;
        int statusCode = 0;
        // Kept on success and replaced by the exception message when a URL or I/O exception is
        // caught.
        String reason = StringDecoder.decode("");

        InputStream inputStream = null;
        ByteArrayOutputStream out = null;
        HttpURLConnection urlConnection = null;
        Map<String, String> headers = null;
        try {
            URL url = new URL(request.getUrl());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(StringDecoder.decode(""));
            // Connect and read each time out after 5 seconds (5 * 1000 ms). A stall raises
            // SocketTimeoutException, which is an IOException and is caught below.
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.connect();
            // getInputStream throws IOException for HTTP error statuses (400 and above), so those
            // responses land in the catch with statusCode still 0.
            inputStream = urlConnection.getInputStream();

            byte[] buff = new byte[1024];
            out = new ByteArrayOutputStream();
            int n;
            // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
            while ((n = inputStream.read(buff)) != -1) {
                out.write(buff, 0, n);
            }
            // Set to 200 only after the whole body has been read, not read from the connection.
            // Any failure before this point leaves it at 0.
            statusCode = HttpURLConnection.HTTP_OK;
            responses = out.toByteArray();

            if (request.shouldReadHeaders()) {
                headers = readHeaders(urlConnection);
            }
        } catch (MalformedURLException e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            reason = e.getMessage();
        } catch (IOException e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            reason = e.getMessage();
        } finally {
            // Runs on every path, so the streams are closed whether the read finished or failed.
            IoUtils.close(inputStream);
            IoUtils.close(out);
        }

        // After a failure, responses and headers are null and statusCode is 0.
        return new HttpResponse<>(statusCode, responses, reason, headers);
    }

    /**
     * Reads the first value of each response header.
     */
    private Map<String, String> readHeaders(HttpURLConnection urlConnect) {
        HashMap<String, String> headers = new HashMap<>();
        Map<String, List<String>> headerFields = urlConnect.getHeaderFields();
        for (String key : headerFields.keySet()) {
            List<String> vs = headerFields.get(key);
            if (vs != null && vs.size() > 0) {
                headers.put(key, vs.get(0));
            }
        }
        return headers;
    }
}
