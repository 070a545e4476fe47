/*
 * Fetches a URL over HTTP for an ad offer and turns a successful JSON reply into an AdResponse,
 * reporting failures through ReportHelper instead of throwing them. fetch opens one connection,
 * reads the whole body, takes a nested object and two string fields from it, and returns null on a
 * non-200 status or on any exception. The connection is disconnected in the finally block whenever
 * one was opened. getQueryParam reads one query parameter from a URL and returns null if parsing
 * throws.
 */
package com.anythink.basead.http;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;

import com.anythink.basead.c.AdResponse;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.report.ReportHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class ResponseFetcher {
    public static AdResponse fetch(AdLoadParams loadParams, BaseAdMaterial offer, String url) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod(BarcodeHelper.decode(""));
            // Redirects are not followed, so a 3xx reply reaches the status check below as a
            // non-200 code and is reported as a failure rather than fetched from its new location.
            urlConnection.setInstanceFollowRedirects(false);
            // Only the connect timeout is set, to 30 000 ms; no read timeout is set here.
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 204, counts as failure:
            // the code goes into the report's code slot and null is returned.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                ReportHelper.reportWithFourParams(
                        loadParams,
                        offer,
                        offer.getPreviewUrl(),
                        url,
                        String.valueOf(responseCode),
                        ""
                );
                return null;
            }

            InputStream inputStream = urlConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line body is joined without newlines; JSON
            // parsing is unaffected because breaks between tokens are only whitespace.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            JSONObject json = new JSONObject(sb.toString());
            json = json.optJSONObject(BarcodeHelper.decode(""));

            // optString returns an empty string rather than null for a missing field, so content
            // and extra are never null.
            String content = json.optString(BarcodeHelper.decode(""));
            String extra = json.optString(BarcodeHelper.decode(""));

            AdResponse response = new AdResponse(
                    content,
                    "",
                    extra
            );

            reader.close();
            inputStreamReader.close();
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        } catch (Exception e) {
            // Exceptions from the URL, the I/O or the JSON parsing are reported with an empty code
            // and the exception message, then control falls through to return null.
            ReportHelper.reportWithFourParams(
                    loadParams,
                    offer,
                    offer.getPreviewUrl(),
                    url,
                    "",
                    e.getMessage()
            );
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    public static String getQueryParam(String url) {
        try {
            // Catching Throwable means any parsing failure, including a null url, yields null
            // instead of propagating.
            return Uri.parse(url).getQueryParameter(BarcodeHelper.decode(""));
        } catch (Throwable e) {
            return null;
        }
    }
}
