/*
 * Wraps the HTTP calls of a cloud app scan: a connectivity check, a scan query, a multipart file
 * upload and a URL reachability probe. The timeouts and Context given to the constructor are
 * shared by the requests; every request adds a header built from that Context by MetaDataHelper.
 * queryCloudScan posts the request body with up to three attempts and reads the JSON reply. It
 * matches each returned shortened signature against the local ScanItem list and enriches matches
 * with app metadata read from config or a bundled asset. Local items the server did not match get
 * default entries, and selected entries are submitted to the ScanResultHandler before the full
 * list is returned.
 */
package com.lorlebex.sdk.cloudscan;

import app.datamatrix.BarcodeHelper.StringDecoder;
import util.DensityUtil;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;

import androidx.lifecycle.E_2;

import storage.ScanResultHandler;

import builders.StringBuilders;

import com.lorlebex.sdk.data.AppInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import core.AppMetadata;
import core.ConfigReader;
import core.ScanItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scan.appcache.MetaDataHelper;

/**
 * This is a wrapper class for using restful service.
 */
public final class CloudScanClient {

    /**
     * http connection timeout
     */
    public int connectTimeout;

    /**
     * http read timeout
     */
    public int readTimeout;

    /**
     * Used for the metadata request header, for config and asset reads, and for looking up the
     * result handler; queryCloudScan, uploadFile and isUrlReachable all depend on it.
     */
    public Context context;


    /**
     * Timeouts are in milliseconds, as HttpURLConnection expects, and are applied by
     * queryCloudScan and isUrlReachable.
     */
    public CloudScanClient(Context context, int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.context = context;
    }

    /**
     * Check if network is available
     *
     * @param context context of the app
     * @return if network is available
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {

        // If the system service lookup yields no manager, the method reports no network instead of
        // throwing.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode(""));

        if (connectivityManager != null) {
            android.net.NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // With no active network getActiveNetworkInfo returns null, which gives false;
            // otherwise the network must both report connected and be in the CONNECTED state.
            return info != null && info.isConnected() && info.getState() == android.net.NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    /**
     * Do the cloud scan to get the scan result.
     *
     * @param url         Server url
     * @param requestBody request sent to cloud
     * @param scanItemList List of {@code ScanItem}
     * @return Scan result
     * @throws java.io.IOException   Connection Error
     * @throws org.json.JSONException Json conversion error
     * @throws ServerException        when the server did not answer with HTTP 200
     */
    public final List<AppInfo> queryCloudScan(String url, String requestBody, List<ScanItem> scanItemList) throws IOException, JSONException, ServerException {
        // Stays null unless an attempt gets HTTP 200 with a non-empty body; a null response makes
        // the method return an empty list.
        String response = null;
        // list returned to the caller
        List<AppInfo> appInfoList = new ArrayList<>();
        HttpURLConnection conn = null;
        // Sticky across attempts: once any attempt throws IOException, a final non-200 outcome is
        // reported as 502 even if later attempts got a real status.
        boolean isSocketError = false;

        // Allows exactly three attempts: the counter goes 3 to 2, 1, 0, and the next pass sees 0
        // and stops.
        int retryCount = 3;
        OutputStream out;
        Writer writer = null;
        // Holds the status of the most recent attempt that got one; stays 0 if every attempt threw
        // before a response code was read.
        int code = 0;

        // Built once for all attempts, so a malformed URL throws MalformedURLException, an
        // IOException, before any request.
        URL urlObj = new URL(url);
        // Ends either by the break after a 200 body is read or when attempts run out, which clears
        // response.
        while (true) {
            if (retryCount <= 0) {
                response = null;
                break;
            }
            retryCount--;
            try {
                // Every attempt opens a fresh connection; only the last one is disconnected after
                // the loop.
                conn = (HttpURLConnection) urlObj.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod(StringDecoder.decode(""));
                conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                conn.setRequestProperty(StringDecoder.decode(""), MetaDataHelper.getMetaDataValue(context));
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);

                // Closing the writer flushes the body and closes the request stream, which must
                // happen before the response code is read.
                out = conn.getOutputStream();
                writer = new BufferedWriter(new OutputStreamWriter(out, StringDecoder.decode("")));
                writer.write(requestBody);
                writer.close();
                writer = null;

                // Reading the response code sends the request and waits for the status line,
                // bounded by readTimeout.
                code = conn.getResponseCode();
                conn.getResponseCode();
                conn.getResponseMessage();

                // a non-200 answer or a missing body is retried
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream inStream = conn.getInputStream();
                    StringBuffer cacheLine = new StringBuffer();
                    // A 200 without an input stream does not break, so the attempt is repeated.
                    if (inStream != null) {
                        InputStreamReader inStreamReader = new InputStreamReader(inStream);
                        BufferedReader reader = new BufferedReader(inStreamReader);
                        String tempLine;
                        while ((tempLine = reader.readLine()) != null) {
                            cacheLine.append(tempLine + "\n");
                        }

                        // An empty 200 body still ends the loop, so the method returns an empty
                        // list without raising ServerException.
                        response = cacheLine.length() == 0 ? null : cacheLine.toString();
                        inStream.close();
                        reader.close();
                        break;
                    }
                }

            } catch (IOException e) {
                e.getMessage();
                isSocketError = true;
            }
        }

        if (conn != null) {
            conn.disconnect();
        }
        // Example: three replies of 500 throw ServerException(500); one thrown IOException
        // followed by two 503 replies throws ServerException(502).
        if (code != HttpURLConnection.HTTP_OK) {
            if (isSocketError) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                code = 502;
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            throw new ServerException(code);
        }

        if (response != null) {

            Context context = this.context;
            // Keyed by the JSON keys of the metadata object; these are later matched against the
            // integer id from each server entry.
            HashMap appMetadataMap = new HashMap();

            // Defaults to the empty string when the setting is absent, which triggers the asset
            // fallback below.
            String appMetadataStr = ConfigReader.readValue(context, StringDecoder.decode(""), "");

            // Get AppMetaData from local assets when settings failed to return them
            if (appMetadataStr.equals("")) {

                String fileName = StringDecoder.decode("");
                StringBuilder fileContent = new StringBuilder();
                AssetManager assetManager = context.getAssets();
                try {
                    String names[] = assetManager.list("");
                    for (String name : names) {
                    }
                } catch (Exception e) {
                    StringBuilder errorText = StringBuilders.of(StringDecoder.decode(""));
                    StringDecoder.decode("");
                    errorText.append(e.getMessage());
                }

                try {
                    // Lines are joined without separators, which keeps the JSON valid since only
                    // whitespace is lost.
                    InputStream inputStream = assetManager.open(fileName);
                    inputStream.toString();
                    InputStreamReader inputReader = new InputStreamReader(inputStream, StringDecoder.decode(""));
                    inputReader.toString();

                    BufferedReader bufReader = new BufferedReader(inputReader);
                    bufReader.toString();
                    String line;
                    while ((line = bufReader.readLine()) != null) {
                        fileContent.append(line);
                    }

                    bufReader.close();
                    appMetadataStr = fileContent.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    StringDecoder.decode("");
                    e.getMessage();
                    StringDecoder.decode("");
                    appMetadataStr = StringDecoder.decode("");
                }
            }

            try {
                // Only values that are JSON objects become entries; other values under the root
                // are ignored.
                JSONObject metadataRoot = new JSONObject(appMetadataStr).optJSONObject(StringDecoder.decode(""));
                Iterator iterator = metadataRoot.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (metadataRoot.get(key) instanceof JSONObject) {
                        JSONObject entry = (JSONObject) metadataRoot.get(key);
                        // entries without the required key are skipped
                        if (entry.isNull(StringDecoder.decode(""))) {
                            continue;
                        }
                        // A missing label uses a decoded default, and a missing priority becomes
                        // -1.
                        String label = entry.isNull(StringDecoder.decode("")) ? StringDecoder.decode("")
                                : entry.getString(StringDecoder.decode(""));
                        AppMetadata appMetaData = new AppMetadata(label);
                        appMetaData.priority = entry.isNull(StringDecoder.decode("")) ? -1 : entry
                                .getInt(StringDecoder.decode(""));
                        // Both nested objects and their name and description strings are required;
                        // a missing one throws JSONException, which stops parsing and leaves only
                        // the entries added so far.
                        JSONObject mapValue = entry.getJSONObject(StringDecoder.decode(""));
                        appMetaData.nameEn = mapValue.getString(StringDecoder.decode(""));
                        appMetaData.descriptionEn = mapValue.getString(StringDecoder.decode(""));
                        mapValue = entry.getJSONObject(StringDecoder.decode(""));
                        appMetaData.nameLocal = mapValue.getString(StringDecoder.decode(""));
                        appMetaData.descriptionLocal = mapValue.getString(StringDecoder.decode(""));
                        appMetadataMap.put(key, appMetaData);
                    }
                }
            } catch (JSONException ex) {
                StringBuilders.of(StringDecoder.decode("")).append(ex.getMessage());
                StringDecoder.decode("");
            }

            appInfoList = new ArrayList<>();
            // apps handed over to the result handler
            ArrayList<AppInfo> appInfoListForSubmit = new ArrayList<>();
            // Unlike the metadata, a malformed response body propagates JSONException to the
            // caller.
            JSONObject jObject1 = new JSONObject(response);

            // When this reply flag equals 1, the handler is refreshed before any results are
            // built.
            if (jObject1.optInt(StringDecoder.decode("")) == 1) {
                ((ScanResultHandler) E_2.SXt7(this.context).SXt7_5).refresh();
            }

            JSONArray appInfoListJsonArray = jObject1.optJSONArray(StringDecoder.decode(""));

            // These bounds build an 8-character key from signature characters 0 to 2, 15 to 16 and
            // 29 to 31, so every local signature must be at least 32 characters long.
            int _str = 3;
            int _str1 = 15;
            int _str2 = 17;
            int _str3 = 29;
            int _str4 = 32;

            for (int ai = 0; ai < appInfoListJsonArray.length(); ai++) {
                JSONObject appInfoObject = appInfoListJsonArray.getJSONObject(ai);
                String appSignature = appInfoObject.getString(StringDecoder.decode(""));
                // collect the scan items whose shortened signature matches
                List<ScanItem> scanItemList1 = new ArrayList<>();
                for (ScanItem scanItem : scanItemList) {
                    // Case-insensitive; several local items can share one shortened key, and each
                    // of them gets its own AppInfo.
                    if ((scanItem.signature.substring(0, _str) + scanItem.signature.substring(_str1, _str2)
                            + scanItem.signature.substring(_str3, _str4)).equalsIgnoreCase(appSignature)) {
                        scanItem.toString();
                        scanItemList1.add(scanItem);
                    }
                }
                for (ScanItem scanItem : scanItemList1) {
                    // add to appinfo array
                    try {
                        AppInfo appInfo = new AppInfo(scanItem.packageName, scanItem.signature);
                        appInfo.appName = scanItem.name;
                        appInfo.version = scanItem.version;

                        // The id is turned into a string to match the metadata map keys; an absent
                        // id looks up the key "-1".
                        AppMetadata appMetaData = (AppMetadata) appMetadataMap.get(Integer.toString(appInfoObject
                                .isNull(StringDecoder.decode("")) ? -1 : appInfoObject.getInt(StringDecoder.decode(""))));

                        appInfoListJsonArray.length();
                        // With no metadata, this throws NullPointerException, which is caught
                        // below; the item is skipped here and is later added as an unmatched app
                        // with score 1.
                        Objects.requireNonNull(appMetaData);

                        appInfo.score = appMetaData.priority;
                        appInfo.category = appMetaData.category;
                        appInfo.summaryEn = new String[]{"", ""};
                        appInfo.summaryEn[0] = appMetaData.nameEn;
                        appInfo.summaryEn[1] = appMetaData.descriptionEn;
                        appInfo.summaryLocal = new String[]{"", ""};
                        appInfo.summaryLocal[0] = appMetaData.nameLocal;
                        appInfo.summaryLocal[1] = appMetaData.descriptionLocal;

                        List<String> entries = new ArrayList<>();
                        JSONArray jsonArray = null;
                        if (!appInfoObject.isNull(StringDecoder.decode(""))) {
                            jsonArray = appInfoObject.optJSONArray(StringDecoder.decode(""));
                            if (jsonArray != null) {
                                for (int count = 0; count < jsonArray.length(); count++) {
                                    entries.add(jsonArray.get(count).toString());
                                }

                            }
                        }

                        // A flag is 1 only when the field is present and true; absent or false
                        // gives 0.
                        appInfo.primaryFlag = !appInfoObject.isNull(StringDecoder.decode(""))
                                ? appInfoObject.getBoolean(StringDecoder.decode("")) ? 1 : 0 : 0;
                        appInfo.secondaryFlag = !appInfoObject.isNull(StringDecoder.decode(""))
                                ? appInfoObject.getBoolean(StringDecoder.decode("")) ? 1 : 0 : 0;

                        // Entries lacking this field are also handed to the result handler,
                        // besides the unmatched apps.
                        if (appInfoObject.isNull(StringDecoder.decode(""))) {
                            appInfoListForSubmit.add(appInfo);
                        }
                        appInfoList.add(appInfo);
                    } catch (Exception e) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        e.getMessage();
                    }
                }
            }

            for (ScanItem elementScanItem : scanItemList) {
                Objects.requireNonNull(elementScanItem);
            }

            // Compares full signatures, case-insensitively, against everything already collected,
            // so each local item ends up in the result exactly once unless it matched several
            // server entries.
            for (ScanItem scanItemObject : scanItemList) {
                String signature = scanItemObject.signature;
                boolean isSignExisting = false;
                for (AppInfo element : appInfoList) {
                    if (element.signature.equalsIgnoreCase(signature)) {
                        isSignExisting = true;
                        break;
                    }
                }
                if (!isSignExisting) {
                    AppInfo appInfo = new AppInfo(scanItemObject.packageName, scanItemObject.signature);
                    appInfo.appName = scanItemObject.name;
                    appInfo.version = scanItemObject.version;
                    // Set to 1 if app is not found in cloud server
                    appInfo.score = 1;
                    // Score 1 marks apps the server did not report; applyDefaults fills the
                    // remaining fields.
                    appInfo.applyDefaults();

                    appInfoList.add(appInfo);
                    appInfoListForSubmit.add(appInfo);
                }
            }

            try {
                // Handler failures are swallowed so the caller still receives the built list.
                if (!appInfoListForSubmit.isEmpty()) {
                    appInfoListForSubmit.size();
                    ((ScanResultHandler) E_2.SXt7(this.context).SXt7_5).submit(appInfoListForSubmit);
                }
            } catch (Exception e) {
                StringBuilders.of(StringDecoder.decode("")).append(e.getMessage());
                StringDecoder.decode("");
            }
        }

        // Holds the matched apps followed by the defaulted unmatched ones; it is empty when the
        // reply had no body.
        return appInfoList;
    }

    /**
     * Send a file to server
     *
     * @param params    Form fields sent before the file
     * @param fileName  File name to send
     * @param srcFile   The file to send
     * @param targetUrl The target url to send file
     * @return code The response code from server
     * @throws java.io.IOException if the sending file is missing or server has error
     */
    public final int uploadFile(Map<String, String> params, String fileName, File srcFile, String targetUrl)
            throws IOException {
        // Form field name used for the file part of the multipart body.
        String fileField = StringDecoder.decode("");
        HttpURLConnection conn = null;
        OutputStream out = null;

        // A null or blank name falls back to the source file's own name.
        if (null == fileName || fileName.trim().equals("")) {
            fileName = srcFile.getName();
        }
        // The same boundary is shared by the part headers, the footer and the content type; all
        // three must agree for the server to split the parts.
        String BOUNDARY = StringDecoder.decode("");

        // multipart header for the form fields and the file part
        StringBuilder sb = new StringBuilder();
        // Each form field becomes one part: boundary line, disposition line with the key, blank
        // line, then the value.
        for (String key : params.keySet()) {
            sb.append(StringDecoder.decode("") + BOUNDARY + "\r\n");
            sb.append(StringDecoder.decode("") + key + StringDecoder.decode(""));
            sb.append("\r\n");
            sb.append(params.get(key) + "\r\n");
        }
        sb.append(StringDecoder.decode("") + BOUNDARY + "\r\n");
        sb.append(StringDecoder.decode("") + fileField
                + StringDecoder.decode("") + fileName + StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append("\r\n");

        System.out.println(sb.toString());
        // Header and footer are encoded to bytes first so their exact lengths are known before
        // connecting.
        byte[] personalData = sb.toString().getBytes(StringDecoder.decode(""));
        byte[] end_data = DensityUtil.buildFooter("", new StringBuilder(), BOUNDARY, "")
                .getBytes(StringDecoder.decode(""));

        URL url = new URL(targetUrl);
        conn = (HttpURLConnection) url.openConnection();
        // Fixed-length streaming needs the exact total: a 200-byte header, a 10,000-byte file and
        // a 40-byte footer give 10,240 bytes, so the file must not change size while it is sent.
        conn.setFixedLengthStreamingMode(personalData.length + srcFile.length() + end_data.length);
        conn.setRequestMethod(StringDecoder.decode(""));
        String contentType = DensityUtil.concat("", new StringBuilder(), BOUNDARY, "");
        conn.setRequestProperty(StringDecoder.decode(""), contentType);
        conn.setRequestProperty(StringDecoder.decode(""), String.valueOf(personalData.length + srcFile.length()
                + end_data.length));
        String metaData = MetaDataHelper.getMetaDataValue(context);
        conn.setRequestProperty(StringDecoder.decode(""), metaData);
        conn.setDoOutput(true);
        out = conn.getOutputStream();
        // A missing file throws FileNotFoundException here after the connection is opened;
        // otherwise the file is copied in 1024-byte chunks between header and footer.
        InputStream in = new FileInputStream(srcFile);
        out.write(personalData);
        int bytes = -1;
        byte[] bufferOut = new byte[1024];
        while ((bytes = in.read(bufferOut)) != -1) {
            out.write(bufferOut, 0, bytes);
        }
        out.write(end_data);
        in.close();
        out.close();
        // The raw status is returned; a non-200 status is not turned into an exception.
        int code = conn.getResponseCode();
        return code;
    }

    /**
     * Check if a given url is reachable
     *
     * @param url url address in string format
     * @return true is reachable, otherwise false
     */
    public final boolean isUrlReachable(String url) throws IOException {
        // Any non-200 status, including redirects that are not followed, counts as unreachable,
        // while connection failures surface as IOException rather than false.
        HttpURLConnection conn = null;

        try {
            URL pingUrl = new URL(url);
            conn = (HttpURLConnection) pingUrl.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestProperty(StringDecoder.decode(""), MetaDataHelper.getMetaDataValue(context));
            int code = conn.getResponseCode();
            return (HttpURLConnection.HTTP_OK == code);
        } finally {
            // Disconnects in every case, including when getResponseCode throws.
            if (conn != null) {
                conn.disconnect();
            }
        }

    }
}
