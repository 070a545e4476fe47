/*
 * Sends a POST whose body must be set first by one of the body setters, either asynchronously with
 * enqueue or blocking with execute. Both paths check that url and body are present, put the
 * headers and the request id tag on a LoadTask builder, and turn the transport response into a
 * NetResponse with success flag, code, message, a header map, body text and send and receive
 * times. setBody chooses between a plain string body and a gzip-compressed byte body, and in the
 * gzip case it also adds a fixed header. enqueue reports problems to the callback as IOException,
 * while execute reports a missing url or body, or a thrown error, as a failed NetResponse.
 */
package com.bytedance.sdk.component.f.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.core.ContentType;
import com.bytedance.sdk.component.http.core.Headers;
import com.bytedance.sdk.component.http.core.HttpClient;
import com.bytedance.sdk.component.http.core.LoadTask;
import com.bytedance.sdk.component.http.core.RequestBody;
import com.bytedance.sdk.component.http.core.RequestCallback;
import com.bytedance.sdk.component.http.core.ServerException;
import com.bytedance.sdk.component.http.core.SignalBase;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.support.LogUtil;
import com.bytedance.sdk.component.utils.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class PostRequest extends BaseRequest {

    /**
     * Stays null until a body setter runs; enqueue and execute both refuse to send while it is
     * null.
     */
    public RequestBody body = null;

    public PostRequest(HttpClient options) {
        super(options);
    }

    /**
     * Compresses the content with gzip; returns null for null or empty content.
     */
    private byte[] gzipCompress(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        // If the write throws, the error is logged and the bytes the buffer holds at that point
        // are still returned.
        byte[] encoded = new byte[0];
        try {
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);

            gzip.write(content.getBytes(StringDecoder.decode("")));
        } catch (IOException e) {
            Logger2.e(StringDecoder.decode(""), e.toString());
        } finally {
            // The gzip stream is closed before the buffer is read because closing flushes the
            // remaining compressed data and writes the gzip trailer; reading first would give a
            // truncated stream.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    Logger2.e(StringDecoder.decode(""), e.toString());
                }
            }

            if (baos != null) {
                encoded = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                    Logger2.e(StringDecoder.decode(""), e.toString());
                }
            }
        }
        return encoded;
    }


    public void setJsonBody(JSONObject json) {
        // A null object falls back to a fixed default content instead of failing, and the content
        // type is always parsed from a fixed string.
        String content = StringDecoder.decode("");
        if (json != null) {
            content = json.toString();
        }
        body = RequestBody.create(ContentType.parse(StringDecoder.decode("")), content);
    }


    public void setStringBody(String content) {
        // Null or empty content is replaced by a fixed default before the body is built.
        if (TextUtils.isEmpty(content)) {
            content = StringDecoder.decode("");
        }
        body = RequestBody.create(ContentType.parse(StringDecoder.decode("")), content);
    }


    public void setBytesBody(String contentType, byte[] content) {
        // The caller's content type string and bytes go straight to RequestBody.create with no
        // checks here.
        body = RequestBody.create(ContentType.parse(contentType), content);
    }
    

    public void enqueue(final NetCallback callback) {
        try{
        LoadTask.Builder builder = new LoadTask.Builder();
        // A missing url or body is reported through onFailure before any network work, and the
        // method returns without enqueuing; with a null callback the request is dropped without
        // notice.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(this, new IOException(StringDecoder.decode("")));
            }
            return;
        }
        builder.url(url);
        if (body == null) {
            if (callback != null) {
                callback.onFailure(this, new IOException(StringDecoder.decode("")));
            }
            return;
        }
        // Headers and the id tag have to be applied before build(), since the LoadTask is created
        // from the builder's state at that moment.
        applyHeaders(builder);
        builder.tag(this.getRequestId());
        LoadTask request = builder.post(body).build();
        options.newCall(request).enqueue(new RequestCallback() {
            @Override
            public void onFailure(ServerException call, IOException e) {
                if (callback != null) {
                    callback.onFailure(PostRequest.this, e);
                }
            }

            @Override
            public void onResponse(ServerException call, SignalBase rsp) throws IOException {
                if (callback != null) {
                    if (rsp == null) {
                        callback.onFailure(PostRequest.this, new IOException(StringDecoder.decode("")));
                    } else {
                        NetResponse response = null;
                        IOException e = null;
                        // Any error while copying headers or reading the body text, including a
                        // Throwable that is not an IOException, is wrapped into an IOException, so
                        // the callback gets onFailure instead of the error escaping.
                        try {
                            HashMap<String, String> head = new HashMap<>();
                            Headers hl = rsp.headers();
                            if (hl != null) {
                                // Headers are copied by index into a HashMap, so a repeated name
                                // keeps only its last value; two headers with one name and values
                                // a then b leave b.
                                for (int i = 0; i < hl.size(); i++) {
                                    head.put(hl.name(i), hl.value(i));
                                }
                            }
                            NetResponse netResponse = new NetResponse(rsp.isSuccessful(), rsp.code(), rsp.message(), head, rsp.body().string(), rsp.sendTime(), rsp.receiveTime());
                            response = netResponse;
                        }catch (Throwable ioException){
                            e = new IOException(ioException);
                        }
                        if (response != null) {
                            callback.onResponse(PostRequest.this, response);
                        } else {
                            callback.onFailure(PostRequest.this, e == null ? new IOException(StringDecoder.decode("")) : e);
                        }
                    }
                }
            }
        });
        }catch (Throwable e){
            // Errors thrown while building or enqueuing the task are printed and passed to the
            // callback with only their message kept.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(this, new IOException(e.getMessage()));
            }
        }
    }

    public NetResponse execute(){
        try {
            LoadTask.Builder builder = new LoadTask.Builder();
            if (TextUtils.isEmpty(url)) {
                LogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                // A missing url or body returns a failed NetResponse with code 5000, no headers
                // and both times set to 1, instead of throwing.
                return new NetResponse(false, 5000, StringDecoder.decode(""), null, StringDecoder.decode(""), 1L, 1L);
            }
            builder.url(url);
            if (body == null) {
                LogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                return new NetResponse(false, 5000, StringDecoder.decode(""), null, StringDecoder.decode(""), 1L, 1L);
            }
            applyHeaders(builder);
            builder.tag(this.getRequestId());
            LoadTask request = builder.post(body).build();
           // Blocks the calling thread until the client returns.
           SignalBase rs = options.newCall(request).execute();
            if (rs != null) {
                HashMap<String, String> head = new HashMap<>();
                Headers hl = rs.headers();
                if (hl != null) {
                    for (int i = 0; i < hl.size(); i++) {
                        head.put(hl.name(i), hl.value(i));
                    }
                }
                return new NetResponse(rs.isSuccessful(), rs.code(), rs.message(), head, rs.body().string(), rs.sendTime(), rs.receiveTime());
            }
        } catch (Throwable e){
            // Any thrown error, for example from reading the body, becomes a failed response with
            // code 5001 and the error message, so callers can tell it apart from the 5000 cases
            // above.
            NetResponse response =  new NetResponse(false, 5001, e.getMessage(), null, StringDecoder.decode(""), 1L, 1L);
            return response;
        }
     // Reached only when the client returns no response.
     return null;
    }


    public void setBody(String content,boolean enableGzip) {
        // With gzip on, the content is compressed, sent as bytes under a fixed content type, and a
        // fixed header is added to headers, where it stays for later sends of this request.
        // Without gzip, the string path with its empty-content default is used.
        if(enableGzip){
            byte[] gzipBytes = gzipCompress(content);
            setBytesBody(StringDecoder.decode(""), gzipBytes);
            addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            setStringBody(content);
        }
    }
}
