/*
 * Writes debug logs of HTTP traffic as JSON and is active only while both static flags are true
 * under LOCK. Each public log method returns at once when logging is off. Otherwise it builds a
 * JsonWritable payload for a request, a message or response metadata and hands it to logEntry.
 * logEntry wraps the payload in an object with a timestamp, an event name and the session ids,
 * then prints the text in slices under a class-wide lock. writeMap serializes header maps as
 * arrays of name/value objects.
 */
package app.ads;

import android.util.JsonWriter;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class NetworkLogger {

    public static boolean debugEnabled = false;

    public static boolean sessionActive = false;

    /**
     * Empty when the logger was built while logging was off. Otherwise it is a fixed-size list
     * holding a single id made of a prefix and a random UUID, kept for the life of the instance.
     */
    public final List sessionIds;

    public NetworkLogger() {
        if (!isEnabled()) {
            this.sessionIds = new ArrayList();
        } else {
            String sessionId = PoolHandle.SocketPool.decodeLong("") +
                    UUID.randomUUID().toString();
            this.sessionIds = Arrays.asList(sessionId);
        }
    }

    public static final Object LOCK = new Object();

    /**
     * Logging needs both flags true. Reading them under LOCK gives a consistent pair when another
     * thread changes them.
     */
    public static boolean isEnabled() {
        synchronized (LOCK) {
            return sessionActive && debugEnabled;
        }
    }

    /**
     * A null map writes nothing, not even the field name. Each List value expands to one object
     * per element, so a key mapped to ["a","b"] yields two objects that share the key.
     */
    public static void writeMap(JsonWriter jsonWriter, @Nullable Map map) throws IOException {
        if (map == null) {
            return;
        }
        jsonWriter.name(PoolHandle.SocketPool.decodeLong("")).beginArray();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String keyString = (String) entry.getKey();
            if (ignoredKeys.contains(keyString)) {
                continue;
            }
            if (entry.getValue() instanceof List) {
                Iterator iterator = ((List) entry.getValue()).iterator();
                while (iterator.hasNext()) {
                    String valueString = (String) iterator.next();
                    jsonWriter.beginObject();
                    jsonWriter.name(PoolHandle.SocketPool.decodeLong("")).value(keyString);
                    jsonWriter.name(PoolHandle.SocketPool.decodeLong("")).value(valueString);
                    jsonWriter.endObject();
                }
            } else if (entry.getValue() instanceof String) {
                jsonWriter.beginObject();
                jsonWriter.name(PoolHandle.SocketPool.decodeLong("")).value(keyString);
                jsonWriter.name(PoolHandle.SocketPool.decodeLong("")).value((String) entry.getValue());
                jsonWriter.endObject();
            } else {
                // A value that is neither a List nor a String stops the loop, so later entries are
                // not written, but endArray still closes the array.
                AdLogger.error(PoolHandle.SocketPool.decodeLong(""));
                break;
            }
        }
        jsonWriter.endArray();
    }

    /**
     * Built from an empty list, so no key is skipped unless entries are added to the set.
     */
    public static final HashSet ignoredKeys = new HashSet<>(Arrays.asList());

    public final void logRequest(String str, @Nullable Map map, @Nullable byte[] bArr) {
        if (!isEnabled()) {
            return;
        }
        JsonPayload payload = new JsonPayload(str, PoolHandle.SocketPool.decodeLong(""), map, bArr);
        logEntry(PoolHandle.SocketPool.decodeLong(""), payload);
    }

    public final void logMessage(@Nullable String str) {

        if (!isEnabled()) {
            return;
        }
        if (str == null) {
            return;
        }
        BytePayload payload = new BytePayload(str.getBytes(), 2);
        logEntry(PoolHandle.SocketPool.decodeLong(""), payload);
    }

    /**
     * Serializes into a StringWriter first, so the full text exists before any of it is printed.
     */
    public final void logEntry(String str, JsonWritable payload) {
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);

        try {

            jsonWriter.beginObject();
            jsonWriter.name(PoolHandle.SocketPool.decodeLong("")).value(System.currentTimeMillis());
            jsonWriter.name(PoolHandle.SocketPool.decodeLong("")).value(str);
            jsonWriter.name(PoolHandle.SocketPool.decodeLong("")).beginArray();

            for (String value : (List<String>) this.sessionIds) {
                jsonWriter.value(value);
            }
            jsonWriter.endArray();
            payload.writeJson(jsonWriter);
            jsonWriter.endObject();
            jsonWriter.flush();
            jsonWriter.close();
        } catch (IOException e) {
            // On failure the cause is logged, and whatever text already reached the StringWriter
            // is still printed below.
            AdLogger.errorWithCause(PoolHandle.SocketPool.decodeLong(""), e);
        }
        String string = stringWriter.toString();
        // Locks on the class rather than the instance, so slices from entries on different threads
        // and different loggers cannot interleave.
        synchronized (NetworkLogger.class) {
            AdLogger.info(PoolHandle.SocketPool.decodeLong(""));
            // A 9,500-character entry prints as [0,4000), [4000,8000) and [8000,9500). Math.min
            // keeps the last slice inside the string.
            int chunkSize = 4000;
            for (int i = 0; i < string.length(); i += chunkSize) {
                int end = i + chunkSize;
                String chunk = string.substring(i, Math.min(end, string.length()));
                AdLogger.info(PoolHandle.SocketPool.decodeLong("") + (chunk));
            }
            AdLogger.info(PoolHandle.SocketPool.decodeLong(""));
        }

    }

    /**
     * The request properties are read before logging. getRequestProperties throws
     * IllegalStateException once the connection is made, so this must run before connecting.
     */
    public final void logConnection(HttpURLConnection httpURLConnection, @Nullable byte[] bArr) {
        if (!isEnabled()) {
            return;
        }
        Map requestPoperties;
        if (httpURLConnection.getRequestProperties() == null) {
            requestPoperties = null;
        } else {
            requestPoperties = new HashMap<>(httpURLConnection.getRequestProperties());
        }
        String url = new String(httpURLConnection.getURL().toString());
        String string = new String(httpURLConnection.getRequestMethod());
        JsonPayload payload = new JsonPayload(
                url, string,
                requestPoperties,
                bArr);
        logEntry(PoolHandle.SocketPool.decodeLong(""),
                payload);
    }

    /**
     * Logs the status code with a copy of the headers. For codes 200 to 299 it stops there. For
     * any other code it also logs the response message as a second entry, so 404 produces two
     * entries and 204 produces one.
     */
    public final void logResponse(HttpURLConnection httpURLConnection, int i) {

        if (!isEnabled()) {
            return;
        }
        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        String str = null;
        if (headerFields == null) {
            headerFields = null;
        } else {
            headerFields = new HashMap<>(httpURLConnection
                    .getHeaderFields());
        }
        MetadataWriter payload = new MetadataWriter(i, headerFields);
        logEntry(PoolHandle.SocketPool.decodeLong(""), payload);
        if (i >= 200 && i < 300) {
            return;
        }
        try {
            str = httpURLConnection.getResponseMessage();
        } catch (IOException e) {
            // If reading the message fails, str stays null and the second entry is still written
            // with that null.
            ErrorReporter.ErrorLogger.log("", String.valueOf(e.getMessage()));
        }


        CallbackAdapter messagePayload = new CallbackAdapter(str, 4);
        logEntry(PoolHandle.SocketPool.decodeLong(""), messagePayload);
    }
}
