/*
 * Adapts the HTTP client's SignalBase response to the HttpResponse API. The constructor copies
 * every header name and value pair, in order, into the inherited headers list, so header lookups
 * work on that copy. Status, success, body and status text are read from the wrapped response on
 * each call.
 */
package com.bykv.vk.openvk.component.video.net.response;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.component.video.cache2.ProxyResponse;
import com.bytedance.sdk.component.net.http.Headers;
import com.bytedance.sdk.component.net.http.SignalBase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NetworkResponse extends HttpResponse {

    /**
     * May be null: the constructor then leaves headers empty, and getUrl falls back to its
     * constant.
     */
    private SignalBase response;

    /**
     * 构造函数
     *
     * @param response 原始的响应对象
     * @param request  原始的请求对象
     */
    public NetworkResponse(SignalBase response, HttpRequest request) {
        this.response = response;
        this.headers = new ArrayList<ProxyResponse.Header2>();
        if (response != null) {
            Headers headers = response.headers();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    // Duplicate names are kept in order, so getHeader returns the value of the
                    // first one.
                    this.headers.add(new ProxyResponse.Header2(headers.name(i), headers.value(i)));
                }
            }

        }

        this.request = request;
    }

    @Override
    public int getStatusCode() {
        return response.code();
    }

    /**
     * get url
     */
    @Override
    public String getUrl() {
        // Returns the wrapped response's URL as a string, or a constant from StringDecoder when
        // the response or its URL is null.
        return (response != null && response.url() != null) ? response.url().toString() : StringDecoder.decode("0tzq56dkpp0=");
    }

    /**
     * get header
     */
    @Override
    public String getHeader(String name, String def) {
        // Looks the name up twice; both calls return the same first match from the copied list.
        return findHeader(name) != null ? findHeader(name).value : def;
    }

    @Override
    public boolean isSuccessful() {
        // True only for codes 200 through 299.
        return (response.code() >= 200 && response.code() < 300) ? true : false;
    }

    /**
     * 获取headers
     *
     * @return headers
     */
    @Override
    public List<ProxyResponse.Header2> getHeaders() {
        return headers;
    }

    @Override
    public InputStream getBody() {
        return response.body().byteStream();
    }

    /**
     * get statusText
     */
    @Override
    public String getStatusMessage() {
        // Uses the base class table, so a code outside its listed sets gives an empty string.
        return getStatusText(response.code());
    }
}
