/*
 * Builds one signed HTTP request body that carries the app id, the ad format and a list of
 * ReportEvent records, and reports failures of that request. getVersion does the main work: it
 * encodes the toBytes JSON and the serialized events separately, hashes the app key together with
 * both encoded parts, and packs everything into one JSON string, which getPriority then gzips.
 * onError sets reportFlag only around its own getVersion call, so only the copy handed to
 * EventReporter carries a per-event marker. getUrl uses the single adSource's retryFlag when that
 * field is non-null, and a value from ConfigValues otherwise.
 */
package com.anythink.core.common.request;

import MapKeyResolver.Resolver;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigValues;
import com.anythink.core.common.EventReporter;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.ReportEvent;
import com.anythink.core.common.model.RequestError;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.report2.HashUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest3 extends HttpLoader {

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_18 = 18;

    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;

    private static final String EMPTY_STRING = "";
    /**
     * Single event used by getUrl, and by getVersion only when adSources is null.
     */
    private ReportEvent adSource;
    /**
     * Events serialized into the body. When this is non-null it wins over adSource in getVersion,
     * and its size is the count that onFailure reports.
     */
    private List<ReportEvent> adSources;

    private Context appContext;

    private String appId;
    private String appKey;
    private int adFormat;


    /**
     * App id and key are read from the SdkCore singleton once, here, so later changes to them are
     * not seen by this request.
     */
    public AdRequest3(Context context, int format, List<ReportEvent> sourceList) {
        this.appContext = context;
        this.adFormat = format;
        this.appId = SdkCore.getInstance().getAppId();
        this.appKey = SdkCore.getInstance().getAppKey();
        this.adSources = sourceList;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public String getApiVersion() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSecret() {
        return appKey;
    }

    /**
     * Read by addReportFlag. onError sets it to true only for the length of its getVersion call,
     * so ordinary sends carry no marker.
     */
    public boolean reportFlag = false;

    @Override
    public Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public String getUrl() {
        return (adSource != null) ? adSource.unit.retryFlag : ConfigValues.getInstance().getUnitExtraConfig();
    }

    @Override
    public Map<String, String> getType() {
        Map<String, String> map = new HashMap<>();
        String code = StringDecoder.decode("");
        String value = StringDecoder.decode("");
        // The header's single key comes from Resolver.resolve over the decoded code. onError later
        // copies this map into its header JSON.
        map.put(Resolver.resolve(EMPTY_STRING, map, code, ""), value);
        return map;
    }

    @Override
    public int getFlags() {
        return 6;
    }

    /**
     * Starts from the superclass JSON and adds the app id and format. It then copies every key
     * from super.isRetryable() over them, so a key present in both ends up with the value from
     * isRetryable.
     */
    @Override
    public JSONObject toBytes() {
        JSONObject json = super.toBytes();

        JSONObject jsonObject = super.isRetryable();

        try {

            json.put(StringDecoder.decode(""), appId);

            json.put(StringDecoder.decode(""), adFormat);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                json.put(key, jsonObject.opt(key));
            }

            // Global params are nested as one object, with each value converted by toString. Null
            // values are dropped, and a null or empty map adds no key at all.
            Map<String, Object> globalParams = SdkCore.getInstance().getGlobalParams();
            if (globalParams != null && globalParams.size() > 0) {
                JSONObject paramsJsonObject = new JSONObject();
                Set<String> keys = globalParams.keySet();
                for (String key : keys) {
                    Object value = globalParams.get(key);
                    if (value != null) {
                        paramsJsonObject.put(key, value.toString());
                    }
                }
                json.put(StringDecoder.decode(""), paramsJsonObject);
            }
        } catch (JSONException e) {
        } catch (Throwable e) {
        }
        return json;
    }

    /**
     * Adds the integer 1 under a fixed key to one serialized event, but only while reportFlag is
     * set. A null event JSON is skipped.
     */
    private void addReportFlag(JSONObject sources) {
        if (reportFlag && sources != null) {
            try {
                sources.put(StringDecoder.decode(""), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getVersion() {
        JSONObject json = new JSONObject();

        String baseData = Encoder.encode(toBytes().toString());
        JSONArray sources = new JSONArray();
        // When adSources is non-null, adSource is ignored even if the list is empty. When both are
        // null, sources stays an empty array and is still encoded and signed.
        if (adSources != null) {
            for (ReportEvent event : adSources) {
                JSONObject sourceJsonObject = event.toJson();

                addReportFlag(sourceJsonObject);

                sources.put(sourceJsonObject);
            }
        } else if (adSource != null) {
            JSONObject sourceJsonObject = adSource.toJson();
            addReportFlag(sourceJsonObject);
            sources.put(sourceJsonObject);
        }
        String sourcesData = Encoder.encode(sources.toString());
        // Signature over the app key and both encoded parts
        String signStr = appKey + StringDecoder.decode("") + baseData + StringDecoder.decode("") + sourcesData;
        // The hash input is the app key, the encoded base and the encoded sources, joined in that
        // order by decoded separators. Changing either the order or a separator changes the
        // signature.
        String signature = HashUtil.hash(signStr);

        try {
            // The output has four fields: the encoded base, the encoded sources, a constant value
            // and the signature.
            json.put(StringDecoder.decode(""), baseData);
            json.put(StringDecoder.decode(""), sourcesData);
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public Object parseResponse(Object errorDesc) {
        return errorDesc;
    }

    @Override
    public boolean isAcceptedCode(int code) {
        // Returns false for every code.
        return false;
    }

    @Override
    public void onError(AdError errorDesc) {
        // Turns the getType header map into JSON, then rebuilds the body with reportFlag on and
        // resets the flag immediately afterwards. EventReporter receives event type 1, the URL,
        // that header, the marked body and the JSON for code 1000.
        JSONObject json = new JSONObject();
        Map<String, String> headers = getType();
        if (headers != null) {
            try {
                for (String key : headers.keySet()) {
                    json.put(key, headers.get(key));
                }
            } catch (Exception e) {
            }
        }
        String header = json.toString();
        reportFlag = true;
        String body = getVersion();

        reportFlag = false;

        String url = getUrl();
        String message = RequestError.codeToJson(1000);
        EventReporter.getInstance().report(1, url, header, body, message);
    }

    @Override
    public void onFailure(AdError errorDesc) {
        // Falls back to a count of 1 when adSources is null, and uses the list size otherwise,
        // even when that size is 0.
        int sourceCount = 1;
        if (adSources != null) {
            sourceCount = adSources.size();
        }
        ReportHelper.reportWithPlatform(StringDecoder.decode(""), errorDesc.getPlatformCode(), errorDesc.getPlatformMSG(), getUrl(), null, String.valueOf(sourceCount), StringDecoder.decode(""));
    }

    @Override
    public int buildCommonJson() {
        return 1;
    }

    @Override
    public byte[] getPriority() {
        // The wire body is the same JSON that getVersion returns, compressed by HttpLoader.gzip.
        return HttpLoader.gzip(getVersion());
    }

    @Override
    public String buildHeaderJson() {
        return appId;
    }

}
