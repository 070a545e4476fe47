/*
 * Builds a fixed set of ad settings from an optional JSON string. Each field comes from the JSON
 * when its key is present and readable. Otherwise it comes from the default of a matching AdFlags
 * entry, read through zzba.zzc().SXt7. A null or malformed string leaves the parsed object null,
 * so every field then takes its flag default. The public static readInt, readBoolean and readLong
 * helpers apply this per-key fallback, and other code can reuse them.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdConfig {

    public final boolean isEnabled;
    public final int limit;
    public final int queueSize;
    public final int retryCount;
    public final int bufferSize, threshold, maxAttempts, pollInterval;
    public final boolean flagB, flagC, flagD, flagE;
    public final long timeoutMillis, expiryMillis;

    /**
     * A parse failure is swallowed and leaves a null source, which the read helpers treat the same
     * as a missing key.
     */
    public AdConfig(String raw) {
        JSONObject client = null;
        if (raw != null) {
            try {
                client = new JSONObject(raw);
            }
            catch (JSONException e) {
                client = null;
            }
        }
        this.isEnabled = readBoolean(
                client, StringDecoder.decode(""), AdFlags.enabledFlag);
        this.maxAttempts = readInt(
                client, StringDecoder.decode(""), AdFlags.maxAttemptsFlag);
        this.retryCount = readInt(
                client, StringDecoder.decode(""), AdFlags.retryCountFlag);
        this.bufferSize = readInt(
                client, StringDecoder.decode(""), AdFlags.bufferSizeFlag);

        // The string setting uses the same fallback rule inline. A null source or a JSONException
        // from getString yields the stringFlag default.
        String type = StringDecoder.decode("");

        StringPreference list = AdFlags.stringFlag;
        String typeCategories;

        if (client != null) {
            try {
                typeCategories = client.getString(type);
            }
            catch (JSONException e) {
                typeCategories = (String)zzba.zzc().SXt7(list);
            }
        }
        else {
            typeCategories = (String)zzba.zzc().SXt7(list);
        }

        this.pollInterval = readInt(
                client, StringDecoder.decode(""), AdFlags.pollIntervalFlag);
        this.queueSize = readInt(
                client, StringDecoder.decode(""), AdFlags.queueSizeFlag);
        this.threshold = readInt(
                client, StringDecoder.decode(""), AdFlags.thresholdFlag);
        this.limit = readInt(
                client, StringDecoder.decode(""), AdFlags.limitFlag);
        this.flagB = readBoolean(
                client, StringDecoder.decode(""), AdFlags.flagBFlag);
        readInt(
                client, StringDecoder.decode(""), AdFlags.unusedFlag);
        this.flagC = readBoolean(
                client, StringDecoder.decode(""), AdFlags.flagCFlag);
        this.flagD = readBoolean(
                client, StringDecoder.decode(""), AdFlags.flagDFlag);
        this.flagE = readBoolean(
                client, StringDecoder.decode(""), AdFlags.flagEFlag);
        this.timeoutMillis = readLong(
                client, StringDecoder.decode(""), AdFlags.timeoutMillisFlag);
        this.expiryMillis = readLong(
                client, StringDecoder.decode(""), AdFlags.expiryMillisFlag);
    }

    /**
     * Returns the JSON int under key. It falls back to the flag default when source is null or
     * getInt throws, for example when the key is absent or the value cannot be read as a number.
     * The default is cast to Integer, so a flag holding another type throws ClassCastException.
     */
    public static final int readInt(JSONObject source, String key, ShaderKey rule) {
        Integer value;
        if (source != null) {
            try {
                value = source.getInt(key);
            }
            catch (JSONException e) {
                value = (Integer)zzba.zzc().SXt7(rule);
            }
        }
        else {
            value = (Integer)zzba.zzc().SXt7(rule);
        }
        return value;
    }

    /**
     * Unlike readInt, this reads the default first and overwrites it on success, so the flag
     * lookup runs even when the JSON has the key.
     */
    public static final boolean readBoolean(JSONObject source, String key, ShaderKey rule) {
        Boolean value = (Boolean)zzba.zzc().SXt7(rule);
        if (source != null) {
            try {
                value = source.getBoolean(key);
            }
            catch (JSONException e) {
                // Use default value
            }
        }
        return value;
    }

    /**
     * Same fallback as readInt but for long values; the flag default is cast to Long.
     */
    public static final long readLong(JSONObject source, String key, ShaderKey rule) {
        Long value;
        if (source != null) {
            try {
                value = source.getLong(key);
            }
            catch (JSONException e) {
                value = (Long)zzba.zzc().SXt7(rule);
            }
        }
        else {
            value = (Long)zzba.zzc().SXt7(rule);
        }
        return value;
    }
}
