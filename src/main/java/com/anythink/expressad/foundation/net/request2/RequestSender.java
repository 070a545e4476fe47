/*
 * Builds and queues SDK network requests from a RequestParams object. Every dispatch path first
 * adds common parameters through addCommonParams. The signed paths also add a timestamp and an MD5
 * of one parameter plus that timestamp, then send the parameters in the URL with no body, while
 * dispatchWithCallback sends them as a request body. Each path hands the finished request to
 * RequestQueue.add with a callback object.
 */
package com.anythink.expressad.foundation.net.request2;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.common.Constants;
import com.anythink.expressad.foundation.common.net.LoadRequestInfo;
import com.anythink.expressad.foundation.common.net.RequestCounter;
import com.anythink.expressad.foundation.common.net.Request;
import com.anythink.expressad.foundation.common.net.RequestListener;
import com.anythink.expressad.foundation.common.net.RequestQueue;
import com.anythink.expressad.foundation.common.net.ResponseCallback;
import com.anythink.expressad.foundation.net.request.JsonArrayRequest;
import com.anythink.expressad.foundation.net.request.JsonObjectRequest;
import com.anythink.expressad.foundation.net.request.StringBodyRequest;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.out.ParamSigner;

import java.io.File;

/**
 * RequestSender SDK网络请求的封装
 */
public class RequestSender {

    /**
     * Set by the constructor to the given context's application context, or to the SDK config's
     * app context when null is passed.
     */
    public Context context;
    private static final String EMPTY_STRING = "";

    public RequestSender(Context context) {
        if (context == null) {
            context = SdkConfig.getInstance().getAppContext();
        } else {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    private void dispatchRequest(final int booleanPredicate, final String str, final RequestParams requestParams, final RequestListener requestListener) {
        // Delegates with a new LoadRequestInfo as the response callback.
        dispatchWithCallback(booleanPredicate, str, requestParams, new LoadRequestInfo(), requestListener);
    }

    /**
     * 添加统一必要的参数。
     */
    public void addCommonParams(String url, RequestParams params) {
        // Adds a fixed key set to Constants.KeyCy and a counter value from RequestCounter.refresh.
        // If a certain text parameter is present, it is signed together with the URL, and the
        // signature is added only when it is not empty. A null params object is left alone.
        if (params == null) return;
        params.put(BarcodeHelper.decode(""), Constants.KeyCy);
        String counterKey = BarcodeHelper.decode("");
        RequestCounter.getInstance();
        params.put(counterKey, "" + RequestCounter.refresh());
        String field = (String) params.getStringParams().get(BarcodeHelper.decode(""));
        if (field != null) {
            String sign = ParamSigner.getInstance().sign(field, url);
            if (TextUtils.isEmpty(sign)) return;
            params.put(BarcodeHelper.decode(""), sign);
        }
    }

    private void dispatchWithCallback(final int dataType, final String url, RequestParams requestParams, ResponseCallback responseCallback, final RequestListener requestListener) {
        try {
            // A null params object is replaced so the rendering below has something to read.
            // Exceptions from adding common parameters are swallowed, and the request is still
            // sent.
            if (requestParams == null) {
                requestParams = new RequestParams();
            }
            addCommonParams(url, requestParams);
        } catch (Exception ignored) {
            ignored.getMessage();
        }
        Request request = null;
        // dataType 0, 1 and 2 pick a string, JSON object or JSON array request, each built with
        // method 1, the rendered parameters as body and one header. Any other value builds
        // nothing, so nothing is queued and the listener is never called.
        switch (dataType) {
            case 0:
                request = new StringBodyRequest(1, url, requestParams.toString(), requestListener);
                request.addHeader(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                break;
            case 1:
                request = new JsonObjectRequest(1, url, requestParams.toString(), requestListener);
                request.addHeader(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                break;
            case 2:
                request = new JsonArrayRequest(1, url, requestParams.toString(), requestListener);
                request.addHeader(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                break;
        }
        if (request != null) {
            request.setCallback(responseCallback);
            RequestQueue.add(request);
        }
    }

    public final void sendSignedRequest(String httpUrl, RequestParams requestParams, final RequestListener requestListener) {
        LoadRequestInfo requestInfo = new LoadRequestInfo();
        try {
            if (requestParams == null) {
                requestParams = new RequestParams();
            }
            addCommonParams(httpUrl, requestParams);
            String value = (String) requestParams.getStringParams().get(BarcodeHelper.decode(""));
            if (value == null) {
                value = EMPTY_STRING;
            }
            long currentTimeMillis = System.currentTimeMillis();
            requestParams.put(BarcodeHelper.decode(""), String.valueOf(currentTimeMillis));
            // The hash is the lowercase MD5 of the chosen parameter value followed by the
            // timestamp in milliseconds. With the parameter absent and a time of 1000, the input
            // is just 1000.
            requestParams.put(BarcodeHelper.decode(""), HashUtil.md5Lower(value + currentTimeMillis));
        } catch (Exception ignored) {
            ignored.getMessage();
        }
        // The parameters travel in the URL: the builder from Base64Encoder.encode for the URL,
        // then a decoded separator, then toString's output. The request uses method 0 and a null
        // body.
        Request<String> request = new StringBodyRequest(0, Base64Encoder.encode(httpUrl).append(BarcodeHelper.decode("")).append(requestParams.toString()).toString(), null, requestListener);
        request.setCallback(requestInfo);
        RequestQueue.add(request);
    }

    private void dispatchSignedRequest(final int dataType, final String url, RequestParams requestParams, ResponseCallback responseCallback, final RequestListener requestListener) {
        // Stays null, so every request built below has no body.
        String str = null;
        try {
            if (requestParams == null) {
                requestParams = new RequestParams();
            }
            addCommonParams(url, requestParams);
            String value = (String) requestParams.getStringParams().get(BarcodeHelper.decode(""));
            if (value == null) {
                value = EMPTY_STRING;
            }
            long currentTimeMillis = System.currentTimeMillis();
            requestParams.put(BarcodeHelper.decode(""), String.valueOf(currentTimeMillis));
            requestParams.put(BarcodeHelper.decode(""), HashUtil.md5Lower(value + currentTimeMillis));
        } catch (Exception ignored) {
            ignored.getMessage();
        }
        Request request = null;
        String encodedUrl = Base64Encoder.encode(url).append(BarcodeHelper.decode("")).append(requestParams.toString()).toString();
        switch (dataType) {
            case 0:
                request = new StringBodyRequest(0, encodedUrl, str, requestListener);
                break;
            case 1:
                request = new JsonObjectRequest(0, encodedUrl, str, requestListener);
                break;
            case 2:
                request = new JsonArrayRequest(0, encodedUrl, str, requestListener);
                break;
        }
        if (request != null) {
            request.setCallback(responseCallback);
            RequestQueue.add(request);
        }
    }

    /**
     * 文件上传
     */
    public static void uploadFile(File file, String url, RequestListener listener) {
        RequestQueue.getInstance().uploadFile(file, url, listener);
    }

    /**
     * requestParams must not be null. The timestamp and hash are added here, before
     * dispatchWithCallback runs addCommonParams, so the hashed value is the one present before
     * common parameters are added. In sendSignedRequest that value is read afterwards instead.
     */
    private void signAndDispatch(int dataType, String url, RequestParams requestParams, RequestListener requestListener) {
        String value = (String) requestParams.getStringParams().get(BarcodeHelper.decode(""));
        if (value == null) {
            value = EMPTY_STRING;
        }
        long currentTimeMillis = System.currentTimeMillis();
        requestParams.put(BarcodeHelper.decode(""), String.valueOf(currentTimeMillis));
        requestParams.put(BarcodeHelper.decode(""), HashUtil.md5Lower(value + currentTimeMillis));
        dispatchWithCallback(dataType, url, requestParams, new LoadRequestInfo(), requestListener);
    }
}
