package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.URL;
import java.util.Set;

public final class UrlUtils {
    public static String getUrlPath(String url) {
        try {
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                return new URL(url).getPath();
            }
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Count the number of query parameters in a URL.
     * 
     * @param url The URL to analyze
     * @return The number of query parameters found in the URL
     */
    public static int countQueryParameters(String url) {
        try {
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                Uri uri = Uri.parse(url);
                return uri.getQueryParameterNames().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends a suffix to a URL.
     * 
     * A URL that already contains the checked marker is returned unchanged; otherwise the
     * appended suffix depends on whether the URL already has query parameters.
     * 
     * @param url The URL to modify
     * @return The URL with the suffix appended
     */
    public static String appendQueryMarker(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains(StringDecoder.decode(""))) {
                    return url;
                } else {
                    Set<String> uri = Uri.parse(url).getQueryParameterNames();
                    return uri != null && uri.size() != 0 ? url + StringDecoder.decode("")
                            : (url + StringDecoder.decode(""));
                }
            }
        } catch (Exception ignored) {
        }
        return url;
    }

    public static String getQueryParameter(String url, String parameterName) {
        try {
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                Uri uri = Uri.parse(url);
                return uri.getQueryParameter(parameterName);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
