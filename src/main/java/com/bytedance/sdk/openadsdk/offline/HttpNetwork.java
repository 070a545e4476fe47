/*
 * Implements the hub's INetWork on top of HttpClient, turning each call into a Response that holds
 * a header map, body, status code and message. Both clients share a 10-second connect timeout.
 * shortClient, with 10-second read and write timeouts, serves the GET and both POST forms.
 * longClient, with 30-second timeouts, serves file downloads streamed into a BufferOutputStream.
 * Bodies are read only for status 200. Download errors are rethrown as a RuntimeException that
 * carries the status and the URL.
 */
package com.bytedance.sdk.openadsdk.offline;

import app.datamatrix.BarcodeHelper;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.net.INetWork;
import com.bykv.vk.openvk.preload.geckox.net.Response;
import com.bykv.vk.openvk.preload.geckox.utils.CloseableUtils;
import com.bytedance.sdk.component.http.client.CallResponse;
import com.bytedance.sdk.component.http.client.FormBody;
import com.bytedance.sdk.component.http.client.Headers;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.client.MediaType;
import com.bytedance.sdk.component.http.client.Request;
import com.bytedance.sdk.component.http.client.RequestBody;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpNetwork implements INetWork {

    /**
     * Both clients are built once per HttpNetwork and reused for all of its requests.
     */
    public HttpClient shortClient;
    public HttpClient longClient;

    public HttpNetwork() {
        this.shortClient = new HttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        this.longClient = new HttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public Response doGet(String url) throws Exception {
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        // Connection or timeout errors from execute propagate to the hub as the declared
        // Exception.
        CallResponse clientResponse = shortClient.newCall(request).execute();
        // A 404, for example, yields a Response with a null body, code 404 and the server's
        // message, so callers check the code before the body.
        return new Response(headersToMap(clientResponse.headers()),
                clientResponse.code() == 200 ? clientResponse.body().string() : null,
                clientResponse.code(),
                clientResponse.message());
    }

    @Override
    public Response doPost(String url, List<Pair<String, String>> parameters) throws Exception {
        // A null parameter list produces an empty form body rather than an error.
        FormBody.Builder builder = new FormBody.Builder();
        if (parameters != null) {
            for (Pair<String, String> pair : parameters) {
                builder.add(pair.first, pair.second);
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        CallResponse clientResponse = shortClient.newCall(request).execute();
        return new Response(headersToMap(clientResponse.headers()),
                clientResponse.code() == 200 ? clientResponse.body().string() : null,
                clientResponse.code(),
                clientResponse.message());
    }

    @Override
    public void downloadFile(String url, long length, BufferOutputStream outputStream) throws Exception {
        // Starts at 0, so a failure before any response arrives reports status 0 in the exception
        // message.
        int code = 0;
        BufferedInputStream bufferedInputStream = null;
        try {
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();

            // Downloads use the client with longer read and write timeouts.
            CallResponse clientResponse = longClient.newCall(request).execute();
            code = clientResponse.code();
            bufferedInputStream = new BufferedInputStream(clientResponse.body().byteStream());
            byte[] buffer = new byte[1024 * 2];
            int length1;
            // Copies in 2048-byte chunks until read returns -1 at end of stream.
            while ((length1 = bufferedInputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, length1);
            }
        } catch (Exception e) {
            // Any failure, including one from the output stream, is wrapped with the status and
            // URL and keeps the original as its cause.
            throw new RuntimeException(BarcodeHelper.decode("") + code
                    + BarcodeHelper.decode("")
                    + url + BarcodeHelper.decode("") + e.getMessage(), e);
        } finally {
            // Closing in finally releases the response stream on success and on failure.
            CloseableUtils.close(bufferedInputStream);
        }
    }

    @Override
    public Response doPost(String url, String body) throws Exception {
        // Sends the string as a raw body with a fixed media type instead of form encoding.
        RequestBody requestBody = RequestBody.create(MediaType.parse(BarcodeHelper.decode("")), body);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        CallResponse clientResponse = shortClient.newCall(request).execute();
        return new Response(headersToMap(clientResponse.headers()),
                clientResponse.code() == 200 ? clientResponse.body().string() : null,
                clientResponse.code(),
                clientResponse.message());
    }

    private Map<String, String> headersToMap(Headers headers) {
        if (headers == null) {
            // Null headers give a null map, which is passed into the Response as is.
            return null;
        }

        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            // A repeated header name keeps only its last value; two Set-Cookie headers leave just
            // the second.
            map.put(name, value);
        }

        return map;
    }
}
