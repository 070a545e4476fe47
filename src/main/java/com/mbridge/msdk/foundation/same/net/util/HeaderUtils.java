/*
 * Static helpers that read values from a list of HttpHeader objects by exact name and add
 * name/value pairs to a RequestParams.
 */
package com.mbridge.msdk.foundation.same.net.util;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.header.HttpHeader;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.StateUtils;

import java.util.List;

public class HeaderUtils {
    private static final String EMPTY = "";

    /**
     * Splits the named header's value into segments and skips the first. It returns the value part
     * of the first trimmed segment that splits into exactly two parts with a matching name, and
     * otherwise a fixed default. A segment containing the inner separator twice yields three parts
     * and is skipped.
     */
    public static String getCharset(List<HttpHeader> list) {
        String result = BarcodeHelper.decode("");
        HttpHeader findHeader = findHeader(list, BarcodeHelper.decode(""));
        if (findHeader != null) {
            String value = findHeader.getValue();
            if (!TextUtils.isEmpty(value)) {
                String[] split = value.split(BarcodeHelper.decode(""));
                // The first segment is the media type; parameters follow it
                for (int i = 1; i < split.length; i++) {
                    String[] split2 = split[i].trim().split(BarcodeHelper.decode(""));
                    if (split2.length == 2 && split2[0].equals(BarcodeHelper.decode(""))) {
                        return split2[1];
                    }
                }
            }
        }
        return result;
    }

    /**
     * The name comparison is exact and case-sensitive; the first match wins, and null entries and
     * a null list are skipped.
     */
    private static HttpHeader findHeader(List<HttpHeader> list, String str) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                HttpHeader httpHeader = list.get(i);
                if (httpHeader != null) {
                    if (str.equals(httpHeader.getName())) {
                        return httpHeader;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isHeaderEmpty(List<HttpHeader> list) {
        return TextUtils.equals(getHeaderValue(list, BarcodeHelper.decode("")), BarcodeHelper.decode(""));
    }

    public static String getHeaderValue(List<HttpHeader> list, String str) {
        HttpHeader findHeader = findHeader(list, str);
        // A missing header gives EMPTY instead of null, so callers need no null check to detect
        // absence.
        return findHeader != null ? findHeader.getValue() : EMPTY;
    }

    /**
     * Pairs are added as request parameters through addParam. A null params object or an empty
     * name or value is skipped, and any exception is printed rather than thrown.
     */
    public static void addHeaderSafely(RequestParams requestParams, String str, String str2) {
        try {
            if (requestParams == null || StateUtils.isEmpty(str) || StateUtils.isEmpty(str2)) {
                return;
            }
            requestParams.addParam(str, str2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
