/*
 * Builds a multipart form request from string params and FileUploadPart files, all separated by
 * one boundary string. getBody emits one boundary-prefixed section per param. writeTo streams
 * every file part and then a closing boundary, and setContentTypeHeader adds a header carrying the
 * same boundary so the parts can be split. Upload progress is reported to the listener per file
 * id.
 */
package com.anythink.expressad.foundation.net.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.foundation.net.http.HttpResponse;
import com.anythink.expressad.foundation.net.http.Request;
import com.anythink.expressad.foundation.net.http.RequestListener;
import com.anythink.expressad.foundation.network.basic.NetworkResponse;
import com.anythink.expressad.foundation.net.constants.HttpUtils;
import com.anythink.expressad.foundation.net.http.error.HttpError;
import com.anythink.expressad.foundation.net.http.upload.FileUploadPart;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultipartFormRequest extends Request<String> {

    private static final String TAG = "";

    /**
     * Decoded once per instance and shared by the header, the param sections and the file
     * sections, which must all agree on it.
     */
    private String boundary = StringDecoder.decode("");

    private Map<String, String> params;
    private FileUploadPart[] files;

    private MultipartFormRequest(int method, String url,
                                 Map<String, String> params, FileUploadPart[] files, RequestListener<String> listener) {
        super(method, url, listener);
        this.params = params;
        this.files = files;
    }

    @Override
    public final void writeTo(OutputStream baos) {
        // Callers must pass a DataOutputStream, because any other stream throws ClassCastException
        // here.
        DataOutputStream ostr = (DataOutputStream) baos;
        try {
            if (files != null) {
                // Each part writes its header, then its content, then a CRLF before the next
                // boundary.
                for (FileUploadPart file : files) {
                    ostr.write((StringDecoder.decode("") + boundary + "\r\n" +
                            StringDecoder.decode("") + file.getName() + StringDecoder.decode("") + file.getFileName() + StringDecoder.decode("") +
                            StringDecoder.decode("") + file.getContentType() + "\r\n\r\n").getBytes());
                    // A part with a stream is copied in chunks of up to 1024 bytes and the stream
                    // is closed afterwards. Otherwise the whole byte array is written at once.
                    if (file.getInputStream() != null) {
                        byte[] buffer = new byte[1024];
                        int size = 0;
                        int total = 0;
                        while ((size = file.getInputStream().read(buffer)) != -1){
                            ostr.write(buffer, 0, size);
                            // total restarts at 0 for each file, so onProgress gets the bytes sent
                            // so far for that file's id. A 2500-byte stream might report 1024,
                            // 2048 and then 2500.
                            total += size ;
                            if (this.listener != null) {
                                this.listener.onProgress(file.getId(), total);
                            }
                        }
                        file.getInputStream().close();
                    } else {
                        ostr.write(file.getBytes(), 0, file.getBytes().length);
                    }
                    ostr.write("\r\n".getBytes());
                }
            }
            // The closing boundary is written even when files is null, so a request without files
            // still ends its body.
            ostr.writeBytes(StringDecoder.decode("") + boundary + StringDecoder.decode(""));
            ostr.flush();
        } catch (IOException e) {
            e.getMessage();
            // An IO failure is reported to the listener as code 2 with no response, and the
            // finally block closes the stream either way.
            this.listener.onError(new HttpError(2, null));
        }finally {
            try {
                ostr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public final byte[] getBody() {
        StringBuilder sb = new StringBuilder();
        // params must be non-null. An empty map gives an empty byte array, and the text is encoded
        // with the platform default charset.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append(StringDecoder.decode(""));
            sb.append(boundary);
            sb.append("\r\n");
            sb.append(StringDecoder.decode("") + entry.getKey() + StringDecoder.decode(""));
            sb.append(entry.getValue());
            sb.append("\r\n");
        }

        return sb.toString().getBytes();
    }

    @Override
    public final void setContentTypeHeader() {
        super.setContentTypeHeader();
        Map<String,String> headerMap = new HashMap<String,String>();
        headerMap.put(StringDecoder.decode(""), StringDecoder.decode("") + boundary);
        addHeaders(headerMap);
    }

    @Override
    public final HttpResponse<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response is returned as plain text, so only an unsupported charset fails, with
            // code 8.
            String result = new String(response.data, HttpUtils.parseCharset(response.headers));
            return HttpResponse.success(result, response);
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
            return HttpResponse.error(new HttpError(8, response));
        }
    }
}
