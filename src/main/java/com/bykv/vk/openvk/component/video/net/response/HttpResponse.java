/*
 * Abstract base for HTTP responses that the cache proxy reads. Subclasses fill the public request
 * and headers fields and supply the status, body and URL. findHeader and getStatusText are shared
 * helpers: findHeader searches the headers list, and getStatusText turns a status code into a text
 * through nested switches grouped by hundreds.
 */
package com.bykv.vk.openvk.component.video.net.response;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.component.video.cache2.ProxyResponse;

import java.io.InputStream;
import java.util.List;

public abstract class HttpResponse {

    /**
     * Set by subclasses; getRequest returns it as is.
     */
    public HttpRequest request;
    /**
     * Filled by subclasses; findHeader searches this list, so header lookups see only what a
     * subclass stored here.
     */
    public List<ProxyResponse.Header2> headers;

    /**
     * 获取http状态码
     *
     * @return 状态码
     */
    public abstract int getStatusCode();

    /**
     * 获取http状态码描述
     *
     * @return 状态码描述
     */
    public abstract String getStatusMessage();

    /**
     * 获取指定header的值
     *
     * @return header值，不存在时返回默认值
     */
    public abstract String getHeader(String name, String def);

    /**
     * 是否请求成功
     *
     * @return 是否成功
     */
    public abstract boolean isSuccessful();

    /**
     * 获取headers
     *
     * @return headers
     */
    public abstract List<ProxyResponse.Header2> getHeaders();

    /**
     * 获取body
     *
     * @return body
     */
    public abstract InputStream getBody();

    /**
     * 获取url
     *
     * @return url
     */
    public abstract String getUrl();

    /**
     * 获取request
     *
     * @return request
     */
    public HttpRequest getRequest() {
        return request;
    }

    /**
     * Returns the first header whose name equals name exactly, case included. It returns null for
     * a null name, a null or empty list, or no match.
     */
    public ProxyResponse.Header2 findHeader(String name) {
        if (name == null) {
            return null;
        }

        if (headers != null && headers.size() > 0) {
            for (ProxyResponse.Header2 h : headers) {
                if (name.equals(h.name)) {
                    return h;
                }
            }
        }

        return null;
    }

    /**
     * Each nested switch covers one class of codes and falls to the next in its default branch.
     */
    public String getStatusText(int status) {
        String statusText;
        // Covers 200 to 206; for example, 204 is matched here and 299 falls through.
        switch (status) {
            case 200 -> statusText = StringDecoder.decode("");
            case 201 -> statusText = StringDecoder.decode("");
            case 202 -> statusText = StringDecoder.decode("");
            case 203 -> statusText = StringDecoder.decode("");
            case 204 -> statusText = StringDecoder.decode("");
            case 205 -> statusText = StringDecoder.decode("");
            case 206 -> statusText = StringDecoder.decode("");
            default -> {
                switch (status) {
                    case 300 -> statusText = StringDecoder.decode("");
                    case 301 -> statusText = StringDecoder.decode("");
                    case 302 -> statusText = StringDecoder.decode("");
                    case 303 -> statusText = StringDecoder.decode("");
                    case 304 -> statusText = StringDecoder.decode("");
                    case 305 -> statusText = StringDecoder.decode("");
                    // 400 to 415 are listed; 416 falls through all four levels to the empty-string
                    // default.
                    default -> {
                        switch (status) {
                            case 400 -> statusText = StringDecoder.decode("");
                            case 401 -> statusText = StringDecoder.decode("");
                            case 402 -> statusText = StringDecoder.decode("");
                            case 403 -> statusText = StringDecoder.decode("");
                            case 404 -> statusText = StringDecoder.decode("");
                            case 405 -> statusText = StringDecoder.decode("");
                            case 406 -> statusText = StringDecoder.decode("");
                            case 407 -> statusText = StringDecoder.decode("");
                            case 408 -> statusText = StringDecoder.decode("");
                            case 409 -> statusText = StringDecoder.decode("");
                            case 410 -> statusText = StringDecoder.decode("");
                            case 411 -> statusText = StringDecoder.decode("");
                            case 412 -> statusText = StringDecoder.decode("");
                            case 413 -> statusText = StringDecoder.decode("");
                            case 414 -> statusText = StringDecoder.decode("");
                            case 415 -> statusText = StringDecoder.decode("");
                            default -> {
                                switch (status) {
                                    case 500 -> statusText = StringDecoder.decode("");
                                    case 501 -> statusText = StringDecoder.decode("");
                                    case 502 -> statusText = StringDecoder.decode("");
                                    case 503 -> statusText = StringDecoder.decode("");
                                    case 504 -> statusText = StringDecoder.decode("");
                                    case 505 -> statusText = StringDecoder.decode("");
                                    // Codes outside the listed sets, including 1xx and anything
                                    // above 505, give an empty string rather than null.
                                    default -> statusText = "";
                                }
                            }
                        }
                    }
                }
            }
        }

        return statusText;
    }
}
