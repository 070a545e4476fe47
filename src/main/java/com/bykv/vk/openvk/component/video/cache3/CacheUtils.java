/*
 * Static helpers that close streams and sockets, read lengths from upstream HTTP responses,
 * validate those responses and assemble the raw header text written back to a client.
 * checkResponse validates an upstream HttpResponse, getOrCreateCacheEntry turns one into a stored
 * CacheEntry, and buildRequestHeaders or buildContentRange produce header text for a live response
 * or a cached entry. Header text is built line by line with CRLF endings and closed by an empty
 * line. The only shared state is the charset and a Handler bound to the main looper, both created
 * when the class loads.
 */
package com.bykv.vk.openvk.component.video.cache3;

import Logger2.Base64Encoder;

import appender.StringAppender;

import concat.TextConcat;

import app.datamatrix.BarcodeHelper;

import joiner.IntJoiner;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache2.CacheConfig;
import com.bykv.vk.openvk.component.video.cache2.ProxyResponse;
import com.bykv.vk.openvk.component.video.core.db.CacheEntry;
import com.bykv.vk.openvk.component.video.core.db.CacheStore;
import com.bykv.vk.openvk.component.video.net.response.HttpRequest;
import com.bykv.vk.openvk.component.video.net.response.HttpResponse;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.io.Closeable;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 缓存工具类
 */
public final class CacheUtils {
    /**
     * Resolved once at class load; Charset.forName throws if the name is unsupported, which would
     * make class initialization fail.
     */
    public final static Charset charset = Charset.forName(BarcodeHelper.decode(""));

    /**
     * 关闭流 or 连接
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored and any Throwable from close is swallowed, so this can run in finally
        // blocks without replacing an earlier exception.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) { }
    }

    /**
     * 关闭流 or 连接
     */
    public static void syncAndClose(RandomAccessFile raf) {
        try {
            if (raf != null) {
                // Syncing the descriptor before closing forces the written bytes to the storage
                // device rather than leaving them in OS buffers.
                raf.getFD().sync();
                raf.close();
            }
        } catch (Throwable e) { }
    }

    /**
     * 关闭流 or 连接
     */
    public static void closeServerSocket(ServerSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Throwable e) { }
    }

    /**
     * 关闭流 or 连接
     */
    public static void closeSocket(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Throwable e) { }
    }

    /**
     * 构建Range
     *
     * @param offset          偏移量
     * @param contentLength   资源长度
     */
    public static String buildRangeValue(int offset, int contentLength) {
        // Passes null through when buildRangeHeader rejects the arguments; otherwise the range
        // text is prefixed.
        String rangeHeader = buildRangeHeader(offset, contentLength);
        return rangeHeader == null ? null : TextConcat.concat("", new StringBuilder(), rangeHeader);
    }

    /**
     * 构建Range
     *
     * @param offset          偏移量
     * @param contentLength   资源长度
     */
    public static String buildRangeHeader(int offset, int contentLength) {
        // Both bounds known, offset 0 included: offset and contentLength are combined into one
        // range text.
        if (offset >= 0 && contentLength > 0) {
            return IntJoiner.join("", Base64Encoder.builderOf(offset), contentLength);
        }

        // Reached only when contentLength <= 0, so the range is open-ended from offset; offset 0
        // is excluded here and falls through to null.
        if (offset > 0) {
            return com.anythink.basead.click.SXt7_2.A("", Base64Encoder.builderOf(offset));
        }

        // A negative offset with a known length yields range text carrying only the length.
        if (offset < 0 && contentLength > 0) {
            return IntJoiner.join("", new StringBuilder(), contentLength);
        }

        // For example offset 0 with length 0, or offset -1 with length -1, give null.
        return null;
    }

    /**
     * 检查Header！
     */
    public static boolean isValidHeaderValue(String value) {
        // Null gives false; otherwise the value must start with one fixed prefix or equal one of
        // two fixed strings.
        return value != null && (value.startsWith(BarcodeHelper.decode("")) || BarcodeHelper.decode("").equals(value) || BarcodeHelper.decode("").equals(value));
    }

    /**
     * 从响应中获取资源大小
     */
    public static int getContentLength(HttpResponse response) {
        // Returns -1 for a null response, for any status other than 200 and 206, and whenever the
        // header is missing or not an int.
        if (response == null) {
            return -1;
        }

        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            String value = response.getHeader(BarcodeHelper.decode(""), null);
            return parseIntOrDefault(value, -1);
        } else if (response.getStatusCode() == HttpURLConnection.HTTP_PARTIAL) {
            String value = response.getHeader(BarcodeHelper.decode(""), null);
            if (!TextUtils.isEmpty(value)) {
                // For 206 the length is the text after the last separator; a separator in the
                // final position, or none at all, yields -1.
                int i = value.lastIndexOf(BarcodeHelper.decode(""));
                if (i >= 0 && i < value.length() - 1) {
                    return parseIntOrDefault(value.substring(i + 1), -1);
                }
            }
        }
        return -1;
    }

    /**
     * 检测响应
     */
    public static String checkResponse(HttpResponse response, boolean checkHeader, boolean checkBody) {
        // Returns null only when every check passes, otherwise the first failing check's reason
        // text, so callers test for null. Checks run in order: null response, status, header
        // value, positive length, optional extra header, optional body.
        if (response == null) {
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            return BarcodeHelper.decode("");
        }

        if (!response.isSuccessful()) {
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                response.getStatusCode();
            }
            // The status code is appended to the reason, e.g. a 404 ends the text with 404.
            return BarcodeHelper.decode("") + response.getStatusCode();
        }

        final String headerValue = response.getHeader(BarcodeHelper.decode(""), null);
        if (!isValidHeaderValue(headerValue)) {
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            return TextConcat.concat("", new StringBuilder(), headerValue);
        }

        // Uses getContentLength's status rule, so a response that passed isSuccessful but is
        // neither 200 nor 206 fails here with -1 in the reason.
        final int contentLength = getContentLength(response);
        if (contentLength <= 0) {
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            return IntJoiner.join("", new StringBuilder(), contentLength);
        }

        if (checkHeader) {
            final String extraHeader = response.getHeader(BarcodeHelper.decode(""), null);
            // A missing header fails this check just as one lacking the required substring does.
            if (extraHeader == null || !extraHeader.contains(BarcodeHelper.decode(""))) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
                return TextConcat.concat("", new StringBuilder(), extraHeader);
            }
        }

        // The body is checked only when checkBody is set, and only after all header checks pass.
        if (checkBody && response.getBody() == null) {
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            return BarcodeHelper.decode("");
        }
        return null;
    }

    /**
     * 判断是否以指定前缀开头
     */
    public static boolean hasAllowedPrefix(String value) {
        return value != null &&
                (value.startsWith(BarcodeHelper.decode("")) || value.startsWith(BarcodeHelper.decode("")));
    }

    /**
     * 过滤出以指定前缀开头的字符串
     */
    public static List<String> filterByPrefix(String... values) {
        // Null or empty input, and input where nothing matches, both give null rather than an
        // empty list, so callers must null-check.
        if (values == null || values.length == 0) {
            return null;
        }

        // Capacity fits the case where every value matches; input order is kept.
        final List<String> matched = new ArrayList<>(values.length);
        for (String value : values) {
            if (hasAllowedPrefix(value)) {
                matched.add(value);
            }
        }
        return !matched.isEmpty() ? matched : null;
    }

    /**
     * 转换
     */
    public static int parseIntOrZero(String intStr) {
        // Zero doubles as the failure value, so a parsed 0 and an unparsable string look the same.
        return parseIntOrDefault(intStr, 0);
    }

    /**
     * 解析
     *
     * @param intStr   字符串
     * @param defValue 如果解析失败，则用defValue
     */
    public static int parseIntOrDefault(String intStr, int defValue) {
        if (TextUtils.isEmpty(intStr)) {
            return defValue;
        }

        try {
            // Integer.parseInt throws NumberFormatException for non-digits, surrounding spaces and
            // values outside int range such as 3000000000, all of which fall through to defValue.
            return Integer.parseInt(intStr);
        } catch (NumberFormatException e) { }
        return defValue;
    }

    /**
     * 根据响应构建响应头
     */
    public static String buildRequestHeaders(HttpResponse response, int offset) {
        // A null or unsuccessful response produces no header block at all.
        if (response == null || !response.isSuccessful()) {
            return null;
        }

        StringBuilder headers = new StringBuilder();

        // The status line echoes the upstream code and message, e.g. HTTP/1.1 200 OK.
        headers.append("HTTP/1.1");
        headers.append(' ');
        headers.append(response.getStatusCode());
        headers.append(' ');
        headers.append(response.getStatusMessage());
        headers.append("\r\n");

        if (CacheConfig.isDebug) {
            BarcodeHelper.decode("");
            response.getUrl().toUpperCase();
            response.getStatusCode();
            response.getStatusMessage();
        }

        boolean needsRange = true;
        // filterHeaders removes some entries from the response's own header list in place before
        // the rest are copied out.
        List<ProxyResponse.Header2> headerList = filterHeaders(response.getHeaders());
        if (headerList != null) {
            for (int i = 0, cnt = headerList.size(); i < cnt; i++) {
                ProxyResponse.Header2 header2 = headerList.get(i);
                if (header2 != null) {
                    String key = header2.name;
                    String value = header2.value;
                    headers.append(key);
                    headers.append(BarcodeHelper.decode(""));
                    headers.append(value);
                    headers.append("\r\n");
                    // Either a matching header name, or a second name carrying a matching value,
                    // turns off the computed range line below.
                    if (BarcodeHelper.decode("").equalsIgnoreCase(key)
                            || (BarcodeHelper.decode("").equalsIgnoreCase(key)
                            && BarcodeHelper.decode("").equalsIgnoreCase(value))) {
                        needsRange = false;
                    }
                }
            }
        }

        if (needsRange) {
            // The range line covers max(offset,0) through length-1 out of length; e.g. offset -5
            // and length 1000 give 0, 999 and 1000, while a non-positive length adds no line.
            final int contentLength = getContentLength(response);
            if (contentLength > 0) {
                headers.append(BarcodeHelper.decode(""));
                headers.append(Math.max(offset, 0));
                headers.append(BarcodeHelper.decode(""));
                headers.append((contentLength - 1));
                headers.append(BarcodeHelper.decode(""));
                headers.append(contentLength);
                headers.append("\r\n");
            }
        }

        // The last fixed header line is followed by an empty CRLF line, which ends the header
        // block.
        headers.append(BarcodeHelper.decode("")).append("\r\n");
        headers.append("\r\n");
        if (CacheConfig.isDebug) {
            BarcodeHelper.decode("");
        }
        return headers.toString();
    }

    /**
     * 根据缓存实体构建响应头
     */
    public static String buildContentRange(CacheEntry cacheHit, int offset) {
        // cacheHit must be non-null; its stored header value and length are the only inputs
        // besides offset.
        StringBuilder response = new StringBuilder();
        // offset <= 0 selects the full-content status line and a positive offset the partial one.
        if (offset <= 0) {
            response.append(BarcodeHelper.decode("")).append("\r\n");
        } else {
            response.append(BarcodeHelper.decode("")).append("\r\n");
        }
        StringAppender.appendParts("", response, "\r\n", "");
        response.append(cacheHit.headerValue).append("\r\n");
        if (offset <= 0) {
            response.append(BarcodeHelper.decode("")).append(cacheHit.length).append("\r\n");
        } else {
            // The partial range runs from offset to length-1 out of length, and the remaining byte
            // count is length-offset; e.g. length 1000 and offset 200 give 200, 999, 1000 and 800.
            TextConcat.appendInt("", response, offset, "");
            response.append(cacheHit.length - 1)
                    .append(BarcodeHelper.decode("")).append(cacheHit.length).append("\r\n");
            response.append(BarcodeHelper.decode("")).append(cacheHit.length - offset).append("\r\n");
        }
        response.append(BarcodeHelper.decode("")).append("\r\n");
        response.append("\r\n");
        if (CacheConfig.isDebug) {
            BarcodeHelper.decode("");
        }
        return response.toString();
    }

    /**
     * 移除部分头部字段
     */
    public static List<ProxyResponse.Header2> filterHeaders(List<ProxyResponse.Header2> headers) {
        // Null or empty input gives null, not an empty list.
        if (headers == null || headers.size() == 0) {
            return null;
        }

        if (CacheConfig.isDebug) {
            for (int i = 0, size = headers.size(); i < size; i++) {
                ProxyResponse.Header2 h = headers.get(i);
                if (h != null) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            }
        }

        // Matches are gathered first and removed afterwards because removing inside the for-each
        // would throw ConcurrentModificationException. Each element's name is read without a null
        // check, so the list must hold no null entries here.
        final List<ProxyResponse.Header2> removeList = new ArrayList<>();
        for (ProxyResponse.Header2 h : headers) {
            if (BarcodeHelper.decode("").equals(h.name)
                    || BarcodeHelper.decode("").equals(h.name)
                    || BarcodeHelper.decode("").equals(h.name)
                    || BarcodeHelper.decode("").equals(h.name)) {
                removeList.add(h);
            }
        }

        // The caller's list is changed in place and the same instance is returned, so it must be
        // mutable.
        headers.removeAll(removeList);

        if (CacheConfig.isDebug) {
            for (int i = 0, size = headers.size(); i < size; i++) {
                ProxyResponse.Header2 h = headers.get(i);
                if (h != null) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            }
        }

        return headers;
    }

    /**
     * 将Map转换成字符串
     */
    public static String mapToString(Map<String, String> map) {
        // Null or empty gives an empty string, not null; entries follow the map's iteration order,
        // each ending in CRLF.
        if (map == null || map.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            builder.append(e.getKey());
            builder.append(BarcodeHelper.decode(""));
            builder.append(e.getValue());
            builder.append("\r\n");
        }
        return builder.toString();
    }

    /**
     * 将Map转换成头部列表
     */
    public static List<ProxyResponse.Header2> mapToHeaders(Map<String, String> map) {
        // Unlike mapToString, empty input gives null here; any Throwable while copying also yields
        // null after the stack trace is printed.
        if (map == null || map.isEmpty()) {
            return null;
        }
        try {
            Set<Map.Entry<String, String>> entries = map.entrySet();
            ArrayList<ProxyResponse.Header2> headers = new ArrayList<>();
            for (Map.Entry<String, String> entry : entries) {
                headers.add(new ProxyResponse.Header2(entry.getKey(), entry.getValue()));
            }
            return headers;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将HTTP头部信息转换成字符串
     */
    public static String joinHeaders(List<ProxyResponse.Header2> headers) {
        // Null entries are skipped; each remaining header becomes one CRLF-terminated line.
        if (headers == null || headers.size() == 0) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        for (int i = 0, cnt = headers.size(); i < cnt; i++) {
            ProxyResponse.Header2 header = headers.get(i);
            if (header != null) {
                StringAppender.appendKey(buffer, header.name, "");
                buffer.append(header.value).append("\r\n");
            }
        }
        return buffer.toString();
    }

    /**
     * 获取缓存实体，如果没有就创建
     */
    public static CacheEntry getOrCreateCacheEntry(HttpResponse response, CacheStore cacheStore, String url, int index) {
        // Lookup is keyed by url and index; an existing entry is returned as is, without checking
        // it against this response.
        CacheEntry entry = cacheStore.getEntry(url, index);
        if (entry == null) {
            final int length = getContentLength(response);
            // response must be non-null when no entry exists, since its header is read directly
            // here.
            final String headerValue = response.getHeader(BarcodeHelper.decode(""), null);
            // Nothing is stored when the length is not positive or the header value is empty; the
            // caller gets null.
            if (length <= 0 || TextUtils.isEmpty(headerValue)) {
                return null;
            }

            String method = "";
            String requestHeaders = "";
            String extra = "";

            HttpRequest request = response.getRequest();
            if (request != null) {
                method = request.method;
                requestHeaders = mapToString(request.headers);
            }

            // joinHeaders removes nothing, so every header left in the response's list is
            // recorded.
            String respHeader = joinHeaders(response.getHeaders());
            // If building the JSON throws, extra stays empty and the entry is still created and
            // stored.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(BarcodeHelper.decode(""), method);
                jsonObject.put(BarcodeHelper.decode(""), requestHeaders);
                jsonObject.put(BarcodeHelper.decode(""), respHeader);
                extra = jsonObject.toString();
            } catch (Throwable e) { }

            entry = new CacheEntry(url, headerValue, length, index, extra);
            cacheStore.put(entry);
        }

        return entry;
    }

    /**
     * 是否是主线程
     *
     * @return true 主线程，false 子线程
     */
    public static boolean isMainThread() {
        // Compares against the main looper's thread, so it works from any thread, including ones
        // without a Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static int getCpuCount() {
        // Clamped to at least 1 so callers can size pools or divide by it.
        return Math.max(Runtime.getRuntime().availableProcessors(), 1);
    }

    public static void runTask(NamedTask task) {
        if (task != null) {
            // On the main thread the task goes to the default pool; elsewhere it runs
            // synchronously, so the calling thread blocks until it finishes.
            if (isMainThread()) {
                ThreadPools.executeDefault(task);
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            } else {
                task.run();
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            }
        }
    }

    public static void runOnMainThread(Runnable task) {
        if (task != null) {
            // Runs inline on the main thread, otherwise posts to mainHandler, so the task may
            // finish before or after this returns depending on the caller's thread.
            if (isMainThread()) {
                task.run();
            } else {
                mainHandler.post(task);
            }
        }
    }

    /**
     * Created at class load and bound to the main looper, so tasks posted from any thread run on
     * the main thread.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
}
