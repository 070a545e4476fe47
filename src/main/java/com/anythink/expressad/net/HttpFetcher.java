/*
 * Performs one HTTP request per fetch call through HttpURLConnection, without following redirects,
 * and copies the status, content type, length, encoding, two named response headers and, when
 * small enough, the text body into a FetchResult. Which request headers are sent depends on
 * whether the fetch is for video or reactive content and on flags in the CampaignInfo. An instance
 * keeps state between calls: the FetchResult of the latest call, which readStream may also touch,
 * and the URL of the last call that got through without an exception. The AdConfig read once in
 * the constructor decides whether that previous URL is sent as a header.
 */
package com.anythink.expressad.net;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.SdkConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class HttpFetcher {

    /**
     * Upper bound on body size in bytes, 3 << 20 = 3,145,728. It is checked against the byte
     * length of the decoded text, which can exceed the Content-Length when the reply is
     * gzip-compressed.
     */
    private final int maxBodyBytes = 3 << 20;  // 3M bytes
    /**
     * When false, fetch records only the status and headers and leaves body null.
     */
    private boolean readBody = true;
    /**
     * Result of the most recent fetch. It is replaced at the start of each call with a network
     * URL, and readStream creates one only if it is still null.
     */
    private FetchResult response;
    private AdConfig cache;
    /**
     * URL of the previous fetch that finished without an exception. It is sent as a header on the
     * next call when the config allows it.
     */
    private String lastUrl;

    /**
     * Reads the global AdConfig and creates it when none is cached yet, so fetch has a config even
     * on first use.
     */
    public HttpFetcher() {
        ConfigCacheManager.getInstance();
        SdkConfig.getInstance().getAppId();
        cache = ConfigCacheManager.getGlobalConfig();
        if (cache == null) {
            ConfigCacheManager.getInstance();
            cache = ConfigCacheManager.createGlobalConfig();
        }
    }

    private void setReadBody(boolean readBody) {
        this.readBody = readBody;
    }

    /**
     * Returns null without any network work when url is not http or https. Otherwise it returns a
     * FetchResult, with errorMessage set if opening, connecting or reading headers throws.
     */
    public final FetchResult fetch(String url, boolean isVideo, boolean isReactive, CampaignInfo campaignInfo) {
        if (!URLUtil.isNetworkUrl(url)) {
            return null;
        } else {
            // Every space is replaced by a decoded string before the URL object is built.
            url = url.replace(" ", StringDecoder.decode(""));
            URLUtil.isHttpsUrl(url);
            response = new FetchResult();
            HttpURLConnection connection = null;
            try {
                URL urlObj = new URL(url);
                connection = (HttpURLConnection) urlObj.openConnection();
                connection.setRequestMethod(StringDecoder.decode(""));
                // The system-info header goes out for plain fetches (neither video nor reactive)
                // and whenever campaignInfo is null. For video or reactive fetches with a
                // campaign, it goes out only when the matching flag is 1. Example: isVideo true
                // with videoHeaderFlag 0 sends no header, but the same call with campaignInfo null
                // sends it through this first branch.
                if (!isVideo && !isReactive || campaignInfo == null) {
                    connection.setRequestProperty(StringDecoder.decode(""), DeviceInfo.getSystemInfo());
                }
                if (isVideo && campaignInfo != null && campaignInfo.getVideoHeaderFlag() == 1) {
                    connection.setRequestProperty(StringDecoder.decode(""), DeviceInfo.getSystemInfo());
                }
                if (isReactive && campaignInfo != null && campaignInfo.getReactiveHeaderFlag() == 1) {
                    connection.setRequestProperty(StringDecoder.decode(""), DeviceInfo.getSystemInfo());
                }

                connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                // sends the previously fetched url when the config enables it
                if (cache.isLastUrlHeaderEnabled() && !TextUtils.isEmpty(lastUrl)) {
                    connection.setRequestProperty(StringDecoder.decode(""), lastUrl);
                }
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                // Redirects are not followed, so a 3xx reply comes back as the status code with
                // its own headers.
                connection.setInstanceFollowRedirects(false);
                connection.connect();

                // Any exception from here on, while reading headers, lands in errorMessage, and
                // lastUrl is left unchanged.
                response.firstHeader = connection.getHeaderField(StringDecoder.decode(""));
                response.secondHeader = connection.getHeaderField(StringDecoder.decode(""));
                response.statusCode = connection.getResponseCode();
                response.contentType = connection.getContentType();
                response.contentLength = connection.getContentLength();
                response.contentEncoding = connection.getContentEncoding();
                // Compares Content-Encoding with a decoded name, ignoring case. A null encoding
                // gives false.
                boolean isGzip = StringDecoder.decode("").equalsIgnoreCase(response.contentEncoding);
                // The body is read only for status 200, a declared Content-Length from 1 to
                // 3,145,727 bytes, and a URL that does not end with a decoded suffix. Replies
                // without a Content-Length report -1 and are skipped.
                if (response.statusCode == 200
                        && readBody
                        && response.contentLength > 0
                        && response.contentLength < (3 << 20)
                        && !TextUtils.isEmpty(url)
                        && !url.endsWith(StringDecoder.decode(""))) {
                    // Body read failures are swallowed, so the status and headers already set stay
                    // in the result and lastUrl is still updated.
                    try {
                        String body = readStream(connection.getInputStream(), isGzip);
                        if (!TextUtils.isEmpty(body)) {
                            byte[] bytes = body.getBytes();
                            // getBytes uses the platform default charset. The trimmed body is kept
                            // only when that byte length is below maxBodyBytes; otherwise body
                            // stays null.
                            if (bytes != null && bytes.length > 0 && bytes.length < maxBodyBytes) {
                                response.body = body.trim();
                            }
                        }
                    } catch (Throwable e) {

                    }
                }
                // Reached only when nothing above threw, so a failed connect keeps the earlier
                // lastUrl.
                lastUrl = url;
            } catch (Throwable e) {
                response.errorMessage = e.getMessage();
            } finally {
                // Runs on both the success and failure paths, after any body read has finished.
                if (connection != null) connection.disconnect();
            }

            return response;
        }
    }

    /**
     * @param stream input
     * @param isZip  GZip
     * @return String result
     */
    private String readStream(InputStream stream, boolean isZip) {

        StringBuilder contents = new StringBuilder();

        BufferedReader reader = null;
        try {
            // A bad gzip header throws here and lands in the catch, so the method returns an empty
            // string.
            if (isZip) stream = new GZIPInputStream(stream);
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            // readLine drops line terminators, so a multi-line body is joined without newlines.
            while (null != (line = reader.readLine())) {
                contents.append(line);
            }
        } catch (Exception e) {
            // An existing response is left untouched; a new one is created only when none exists,
            // to hold the message.
            if (response == null) {
                response = new FetchResult();
                response.errorMessage = e.getMessage();
            }
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns whatever was read before any error, which may be an empty string.
        return contents.toString();
    }


    /**
     * Holder filled by fetch. Fields stay null or 0 when the request fails before they are read.
     */
    public static final class FetchResult {

        public String firstHeader;
        public String contentType;
        public String contentEncoding;
        public String secondHeader;
        /**
         * -1 when the server sends no Content-Length.
         */
        public int contentLength;
        public int statusCode;
        public String body;
        public String errorMessage;

        /**
         * Joins the status, both headers, content type, length and encoding with decoded labels
         * into one string. The body and error message are left out.
         */
        public final String describe() {

            String contentT = StringDecoder.decode("") + statusCode + StringDecoder.decode("") +
                    StringDecoder.decode("") + firstHeader + StringDecoder.decode("") +
                    StringDecoder.decode("") + contentType + StringDecoder.decode("") +
                    StringDecoder.decode("") + contentLength + StringDecoder.decode("") +
                    StringDecoder.decode("") + contentEncoding + StringDecoder.decode("") +
                    StringDecoder.decode("") + secondHeader;

            return contentT;
        }

        @Override
        public final String toString() {

            // Uses the same fields as describe, with one extra decoded prefix at the start.
            return StringDecoder.decode("") +
                    StringDecoder.decode("") + statusCode + StringDecoder.decode("") +
                    StringDecoder.decode("") + firstHeader + StringDecoder.decode("") +
                    StringDecoder.decode("") + contentType + StringDecoder.decode("") +
                    StringDecoder.decode("") + contentLength + StringDecoder.decode("") +
                    StringDecoder.decode("") + contentEncoding + StringDecoder.decode("") +
                    StringDecoder.decode("") + secondHeader;
        }
    }

    private static final String EMPTY = "";
    /**
     * Used for both the connect and read timeouts in fetch: 60,000 ms each.
     */
    private static final int TIMEOUT_MS = 60 * 1000;// 60s
}
