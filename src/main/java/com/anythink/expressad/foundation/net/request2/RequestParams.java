/*
 * Collects request parameters in two insertion-ordered maps, one of text values and one of file
 * upload parts, and renders them as an encoded query string or a JSON object. Values enter through
 * put, putAll and putFile, which skip empty keys. The renderers read the text map first and the
 * file map second. The object is mutable and has no locking.
 */
package com.anythink.expressad.foundation.net.request2;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.expressad.foundation.common.net.upload.FileUploadPart;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数对象
 * 该对象为可变对象。
 */
public final class RequestParams {

    private static final String EMPTY_VALUE = "";
    /**
     * LinkedHashMap keeps first-insertion order, so output lists keys in the order they were put.
     * Putting an existing key replaces its value but keeps its position.
     */
    private Map<String, String> stringParams = new LinkedHashMap<String, String>();

    /**
     * @return 返回已保存的普通文本请求参数
     */
    public final Map<String, String> getStringParams() {
        // Returns the live map rather than a copy, so callers such as RequestSender read from it
        // directly and any change they make alters this object.
        return stringParams;
    }

    /**
     * Read by toJsonObject and toString, which emit a decoded prefix plus the file's name rather
     * than its contents.
     */
    private Map<String, FileUploadPart> fileParams = new LinkedHashMap<String, FileUploadPart>();

    public static String FIRST_TEXT;
    public static String SECOND_TEXT;
    public static String THIRD_TEXT;
    
    static {
        FIRST_TEXT = BarcodeHelper.decode("");
        SECOND_TEXT = BarcodeHelper.decode("");
        THIRD_TEXT = BarcodeHelper.decode("");
    }

    /**
     * Joins only text parameters as encoded key, decoded separator and encoded value, with '&'
     * before every entry but the first. If encoding throws, the text built so far is returned.
     */
    public final String buildQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : stringParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), BarcodeHelper.decode("")));
                sb.append(BarcodeHelper.decode(""));
                sb.append(URLEncoder.encode(entry.getValue(), BarcodeHelper.decode("")));
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 构造空的请求参数集合
     */
    public RequestParams() {
    }

    /**
     * 以格式为<br/>
     * "key1","value1","key2","value2"<br/>
     * 的请求参数列表构造请求参数集合
     */
    private RequestParams(final String... keysAndValues) {
        // Requires an even number of arguments and pairs each even index with the next one. For
        // example, three arguments throw IllegalArgumentException before anything is stored.
        int length = keysAndValues.length;
        if (length % 2 != 0) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        for (int i = 0; i < length; i += 2) {
            // Going through put means pairs with an empty key or a null value are skipped.
            put(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    /**
     * 以网络连接key-value常用参数集合构造请求参数集合
     * Creates a new set of parameters from the specified map.
     *
     * @param source the source to copy parameters from
     */
    private RequestParams(final Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 构造只包含一个请求参数的请求参数集合
     *
     * @param key   参数名
     * @param value 参数值
     */
    private RequestParams(final String key, final String value) {
        // Writes the map directly, so unlike put it stores an empty key or a null value.
        stringParams.put(key, value);
    }

    /**
     * 向当前请求参数集中，放入一项key-value参数对
     *
     * @param key   参数名称
     * @param value 参数值
     */
    public final void put(final String key, final String value) {
        // Empty or null keys and null values are ignored without error, while an empty string
        // value is still stored.
        if (!TextUtils.isEmpty(key) && value != null) {
            this.stringParams.put(key, value);
        }
    }


    /**
     * 向当前请求参数集中，放入一项文件上传用的请求参数
     * 文件名使用原文件名
     *
     * @param key  参数名称
     * @param file 要上传的文件
     * @throws java.io.FileNotFoundException 文件不存在的文件异常
     */
    private void putFile(final String key, final File file) throws FileNotFoundException {
        putFile(key, file, null, null);
    }

    /**
     * 批量放入请求参数：String 值作为普通参数，File 值作为上传文件
     *
     * @param params 参数集合
     */
    private void putAll(Map<String, ?> params) throws FileNotFoundException {
        if (params == null) {
            return;
        }
        // Values that are neither String nor File are skipped. A missing File makes putFile throw,
        // and entries added before it stay in place.
        for (Iterator<?> iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iterator.next();
            Object obj = entry.getValue();
            if (obj instanceof String) {
                put(entry.getKey(), (String) entry.getValue());
            } else if (obj instanceof File) {
                putFile(entry.getKey(), (File) entry.getValue());
            }
        }
    }

    /**
     * 向当前请求参数集中，放入一项文件上传用的请求参数
     *
     * @param key      参数名称
     * @param file     要上传的文件
     * @param fileName 文件名
     * @throws java.io.FileNotFoundException 文件不存在的文件异常
     */
    private void putFile(final String key, final File file,
                 final String fileName) throws FileNotFoundException {
        putFile(key, file, fileName, null);
    }

    /**
     * 向当前请求参数集中，放入一项文件上传用的请求参数
     *
     * @param key      参数名称
     * @param file     要上传的文件
     * @param fileName 文件名
     * @param mimeType 文件mime类型
     * @throws java.io.FileNotFoundException 文件不存在的文件异常
     */
    private void putFile(final String key, final File file,
                              final String fileName, final String mimeType) throws FileNotFoundException {
        // Existence is checked first, so a missing file throws even when the key is empty.
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
        // An empty or null name falls back to the file's own name, which is passed as both the
        // first and third FileUploadPart argument.
        final String requstFileName = TextUtils.isEmpty(fileName)
            ?   file.getName() : fileName;
        // With an empty key the file passes the existence check but is not stored.
        if (!TextUtils.isEmpty(key)) {
            fileParams.put(key,
                           new FileUploadPart(requstFileName, file, requstFileName, mimeType));
        }
    }

    /**
     * 取出该请求中指定key的参数，从参数集中移除
     *
     * @param key 需要移除的参数名
     */

    private void remove(final String key) {
        // Removes the key from both maps, since one name may hold a text value and a file.
        stringParams.remove(key);
        fileParams.remove(key);
    }

    /**
     * 转换成服务器Json参数
     */
    private JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {

            for (Map.Entry<String, String> entry : stringParams.entrySet()) {
                jsonObj.put(URLEncoder.encode(entry.getKey(), BarcodeHelper.decode("")), URLEncoder.encode(entry.getValue(), BarcodeHelper.decode("")));
            }

            // File entries are written after text entries, so a file key equal to a text key
            // overwrites that text value in the JSON.
            for (Map.Entry<String, FileUploadPart> entry : fileParams.entrySet()) {
                String fileName = BarcodeHelper.decode("") + entry.getValue().getFile().getName();
                jsonObj.put(URLEncoder.encode(entry.getKey(), BarcodeHelper.decode("")), URLEncoder.encode(fileName, BarcodeHelper.decode("")));
            }
        } catch (JSONException ignored) {
            // A JSON or encoding failure stops the loops, and the partly filled object is
            // returned.
            ignored.getMessage();
        } catch (UnsupportedEncodingException e) {

        }
        return jsonObj;
    }

    @Override
    public final String toString() {
        // Unlike buildQueryString, this uses a literal '=' between key and value and appends file
        // parts after the text parameters.
        StringBuilder sb = new StringBuilder(28);
        try {

            for (Map.Entry<String, String> entry : stringParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), BarcodeHelper.decode("")));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue(), BarcodeHelper.decode("")));
            }
            for (Map.Entry<String, FileUploadPart> entry : fileParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), BarcodeHelper.decode("")));
                sb.append('=');

                String fileName = BarcodeHelper.decode("") + entry.getValue().getFile().getName();
                sb.append(URLEncoder.encode(fileName, BarcodeHelper.decode("")));
            }
        } catch (UnsupportedEncodingException ignored) {
            ignored.getMessage();
        }
        return sb.toString();
    }

}
