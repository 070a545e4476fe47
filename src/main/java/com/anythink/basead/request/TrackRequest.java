/*
 * Sends a tracking call for an offer. The constructor picks one of the offer's URLs by type and
 * resolves it through the offer. It keeps the scheme, authority and path as the request URL and
 * moves the query parameters into a JSON body, together with the given timestamp string.
 * getPriority stamps the send time into that body and gzips it. onError reports the failed call,
 * with its header, body and URL, to EventReporter and ReportHelper.
 */
package com.anythink.basead.request;

import MapKeyResolver.MapKeys;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.EventReporter;
import com.anythink.core.common.model.RequestError;
import com.anythink.core.common.model.TextTemplate;
import com.anythink.core.common.request.HttpLoader;
import com.anythink.core.common.report.ReportHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TrackRequest extends HttpLoader {

    public String url2;

    public JSONObject   params;

    public TrackRequest(int type, TextTemplate offer, String ts) {
        try {
            String url = "";
            // Types 1 to 9 each select one offer URL. Any other type leaves url as "" before
            // resolveUrl runs.
            switch (type) {
                case 1:
                    url = offer.getSubtitle();
                    break;
                case 2:
                    url = offer.getSecondaryUrl();
                    break;
                case 3:
                    url = offer.getIconUrl();
                    break;
                case 4:
                    url = offer.getImageUrl();
                    break;
                case 5:
                    url = offer.getVideoUrl2();
                    break;
                case 6:
                    url = offer.getLandingUrl2();
                    break;
                case 7:
                    url = offer.getDeepLinkUrl();
                    break;
                case 8:
                    url = offer.getTrackUrl();
                    break;
                case 9:
                    url = offer.getReportUrl();
                    break;
            }
            url = offer.resolveUrl(url);
            // Any exception here is printed and swallowed, which can leave url2 or params null.
            // getPriority and onError check params for null before using it.
            Uri uri = Uri.parse(url);
            url2 = "" + uri.getScheme() + BarcodeHelper.decode("")
                + uri.getAuthority() + uri.getPath();
            // Query parameters are moved into the request body
            params = new JSONObject();
            // getQueryParameterNames lists each name once and getQueryParameter returns the first
            // value, so for a=1&a=2 only "1" is kept. Values arrive decoded and are encoded again,
            // so "x y" is stored as "x+y".
            for (String s : uri.getQueryParameterNames()) {
                params.put(s, URLEncoder.encode(uri.getQueryParameter(s)));
            }
            // Written after the query values, so it replaces a query parameter of the same name.
            params.put(BarcodeHelper.decode(""), ts);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one extra value under a fixed key. A null or empty str is ignored, and a later call
     * overwrites an earlier value.
     */
    public final void addParam(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            params.put(BarcodeHelper.decode(""), str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Object parseResponse(Object o) {
        return null;
    }

    @Override
    public final int getFlags() {
        return 1;
    }

    @Override
    public final String getUrl() {
        return url2;
    }

    @Override
    public final Map<String, String> getType() {
        Map<String, String> header = new HashMap<>();
        header.put(MapKeys.resolve("", header, BarcodeHelper.decode(""), ""),
                BarcodeHelper.decode(""));
        return header;
    }

    @Override
    public final byte[] getPriority() {
        if (params != null) {
            try {
                // The current time in milliseconds is written on every call, so each serialized
                // body carries the time it was built.
                params.put(BarcodeHelper.decode(""), String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                // ignore
            }
            return gzip(params.toString());
        }
        // With params null, an empty body is sent.
        return new byte[0];
    }

    @Override
    public final String getVersion() {
        return "";
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final void onError(AdError err) {
        // Copies the header map from getType into a JSON object, so the report carries the same
        // header as the request.
        JSONObject header = new JSONObject();
        Map<String, String> header2 = getType();
        if (header2 != null) {
            try {
                for (String key : header2.keySet()) {
                    header.put(key, header2.get(key));
                }
            } catch (Exception e) {
                // ignore
            }
        }
        String hd = header.toString();

        String body = (params != null ? params.toString() : "");
        String _url = getUrl();
        // Sends the failure with RequestError code 1000 to EventReporter. Separately, it sends
        // err's platform code and message, with url2, to ReportHelper.
        String rs = RequestError.codeToJson(1000);
        EventReporter.getInstance().report(1, _url, hd, body, rs);
        ReportHelper.reportWithPlatform(BarcodeHelper.decode(""), err.getPlatformCode(), err.getPlatformMSG(), url2, "", BarcodeHelper.decode(""), "");
    }

    @Override
    public final void onFailure(AdError err) {

    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final boolean isAcceptedCode(int code) {
        return false;
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final String getSecret() {
        return null;
    }

}
