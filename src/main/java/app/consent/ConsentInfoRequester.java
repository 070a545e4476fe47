/*
 * Sends one consent-information request over HTTP and turns the reply into a ConsentConfig.
 * requestConsentInfo opens a connection to a fixed URL and streams the ConsentRequestBody as one
 * JSON object, leaving out each null field and empty collection, and then reads the status. A 200
 * reply is parsed either from a response header, with the body kept as text, or from the body
 * itself. Any other status, a timeout or an I/O failure is rethrown as zzi with a numeric code,
 * and the constructor only stores collaborators.
 */
package app.consent;

import app.strings.StringTable;

import android.app.Application;
import android.os.Handler;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.webkit.WebSettings;

import app.util2.CoreUtils;

import com.google.android.gms.internal.consent_sdk.zzcf;
import com.google.android.gms.internal.consent_sdk.zzi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Fields are set once by the constructor; requestConsentInfo reads only application, to obtain the
 * default WebView user agent.
 */
public final class ConsentInfoRequester {
    public final Application application;
    public final Handler handler;
    public final Executor executor;
    public final com.google.android.gms.internal.consent_sdk.SXt7_2 sdkStorage;
    public final PendingState cacheHelper;
    public final ConsentRequester requester;
    public final DependencyBundle dialogHelper;
    public final ExecutorHolder debugHelper;

    /**
     * Blocking network call that must run off the main thread, where Android throws
     * NetworkOnMainThreadException; it returns the parsed config or throws zzi.
     */
    public final ConsentConfig requestConsentInfo(ConsentRequestBody body) throws zzi {
        try {
            URL url = new URL(StringTable.BarcodeHelper.decode(""));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // getDefaultUserAgent needs a Context, which is why the Application is kept, so the
            // request carries the same user agent a WebView would send.
            connection.setRequestProperty(StringTable.BarcodeHelper.decode(""), WebSettings.getDefaultUserAgent(this.application));
            // Allows 10 s to connect and 30 s to read; exceeding either raises
            // SocketTimeoutException, which the outer catch maps to zzi code 4.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // doOutput must be true before getOutputStream is called, otherwise HttpURLConnection
            // refuses to hand out a body stream.
            connection.setDoOutput(true);
            connection.setRequestMethod(StringTable.BarcodeHelper.decode(""));
            connection.setRequestProperty(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));
            // The charset name comes from the string table; an unsupported name throws
            // UnsupportedEncodingException, an IOException, so it ends as zzi code 2.
            Writer out = new OutputStreamWriter(connection.getOutputStream(), StringTable.BarcodeHelper.decode(""));
            try {
                JsonWriter writer = new JsonWriter(out);
                try {
                    // Every optional field below is written only when present, so a null field
                    // produces no key at all rather than a JSON null.
                    writer.beginObject();

                    String deviceId = body.primaryId;
                    if (deviceId != null) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.value(deviceId);
                    }

                    String env = body.secondaryId;
                    if (env != null) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.value(env);
                    }

                    // Nested geo object; its message and code are added only when non-null, so a
                    // geo value with all-null fields still writes an empty object.
                    OptionalValue geo = body.geoSettings;
                    if (geo != null) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.beginObject();
                        int geoSetting = geo.priority;
                        // A priority of 1 leaves this field out; a priority of 2 gives geoOrdinal
                        // 1 and writes the constant on the next branch.
                        if (geoSetting != 1) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            int geoOrdinal = geoSetting - 1;
                            if (geoOrdinal != 0) {
                                if (geoOrdinal == 1) {
                                    writer.value(StringTable.BarcodeHelper.decode(""));
                                }
                            } else {
                                writer.value(StringTable.BarcodeHelper.decode(""));
                            }
                        }
                        if (geo.message != null) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.value(geo.message);
                        }
                        if (geo.code != null) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.value(geo.code);
                        }
                        writer.endObject();
                    }

                    String appName = body.tertiaryId;
                    if (appName != null) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.value(appName);
                    }

                    Boolean analytics = body.consentFlag;
                    if (analytics != null) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.value(analytics);
                    }

                    // extraParams is raw-typed, so each key and value is cast to String; a
                    // non-String entry throws ClassCastException mid-write, which is not an
                    // IOException and escapes the zzi mapping.
                    Map extras = body.extraParams;
                    // The default empty map from ConsentRequestBody leaves this key out entirely.
                    if (!extras.isEmpty()) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.beginObject();
                        for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                            writer.name((String) entry.getKey());
                            writer.value((String) entry.getValue());
                        }

                        writer.endObject();
                    }

                    // Screen details go in a nested object; width, height and density are each
                    // optional, and the cutout list adds an array only when non-empty.
                    ScreenInfo screenInfo = body.adsConfig;
                    if (screenInfo != null) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.beginObject();
                        Integer storage = screenInfo.screenWidthDp;
                        if (storage != null) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.value(storage);
                        }

                        Integer width = screenInfo.screenHeightDp;
                        if (width != null) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.value(width);
                        }

                        Double density = screenInfo.density;
                        if (density != null) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.value(density);
                        }

                        List bounds = screenInfo.cutouts;
                        if (!bounds.isEmpty()) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.beginArray();
                            Iterator rectIter = bounds.iterator();
                            // Works as a for-each: once the iterator is exhausted the array is
                            // closed and the loop exits, and each element becomes one JSON object.
                            do {
                                if (!rectIter.hasNext()) {
                                    writer.endArray();
                                    break;
                                }

                                // Each element must be a NumericSettings; its four optional fields
                                // are written in the order third, first, fourth, second, each
                                // under its own key.
                                NumericSettings rect = (NumericSettings) rectIter.next();
                                writer.beginObject();
                                if (rect.third != null) {
                                    writer.name(StringTable.BarcodeHelper.decode(""));
                                    writer.value(rect.third);
                                }

                                if (rect.first != null) {
                                    writer.name(StringTable.BarcodeHelper.decode(""));
                                    writer.value(rect.first);
                                }

                                if (rect.fourth != null) {
                                    writer.name(StringTable.BarcodeHelper.decode(""));
                                    writer.value(rect.fourth);
                                }

                                if (rect.second != null) {
                                    writer.name(StringTable.BarcodeHelper.decode(""));
                                    writer.value(rect.second);
                                }

                                writer.endObject();
                            } while (true);
                        }

                        writer.endObject();
                    }

                    // App details object with package name, app name and version code, each
                    // written only when non-null.
                    AppInfo2 appInfoStorage = body.appInfo;
                    if (appInfoStorage != null) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.beginObject();
                        String pkg = appInfoStorage.packageName;
                        if (pkg != null) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.value(pkg);
                        }

                        String name = appInfoStorage.appName;
                        if (name != null) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.value(name);
                        }

                        String version = appInfoStorage.versionCode;
                        if (version != null) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.value(version);
                        }

                        writer.endObject();
                    }

                    // Writes an object holding at most one value; if that value is null the object
                    // is still present but empty.
                    CachedValueHolder extra = body.extraInfo;
                    if (extra != null) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.beginObject();
                        if (extra.value != null) {
                            writer.name(StringTable.BarcodeHelper.decode(""));
                            writer.value(extra.value);
                        }

                        writer.endObject();
                    }

                    // Each purpose is a zzcf constant mapped by ordinal to one fixed string;
                    // ordinals 0 to 4 each write a value, e.g. ordinal 2 reaches the third branch,
                    // and any other ordinal adds nothing to the array.
                    List tags = body.purposes;
                    if (!tags.isEmpty()) {
                        writer.name(StringTable.BarcodeHelper.decode(""));
                        writer.beginArray();
                        Iterator tagIter = tags.iterator();
                        do {
                            if (!tagIter.hasNext()) {
                                writer.endArray();
                                break;
                            }

                            zzcf tag = (zzcf) tagIter.next();
                            int tagOrdinal = tag.ordinal();
                            if (tagOrdinal != 0) {
                                if (tagOrdinal != 1) {
                                    if (tagOrdinal != 2) {
                                        if (tagOrdinal != 3) {
                                            if (tagOrdinal == 4) {
                                                writer.value(StringTable.BarcodeHelper.decode(""));
                                            }
                                        } else {
                                            writer.value(StringTable.BarcodeHelper.decode(""));
                                        }
                                    } else {
                                        writer.value(StringTable.BarcodeHelper.decode(""));
                                    }
                                } else {
                                    writer.value(StringTable.BarcodeHelper.decode(""));
                                }
                            } else {
                                writer.value(StringTable.BarcodeHelper.decode(""));
                            }
                        } while (true);
                    }

                    writer.endObject();
                } catch (Throwable writeError) {
                    // On a write failure the writer is closed and a close failure is handed with
                    // the first error to CoreUtils.addSuppressedFallback, so the first error is
                    // the one rethrown.
                    try {
                        writer.close();
                    } catch (Throwable closeError) {
                        CoreUtils.addSuppressedFallback(writeError, closeError);
                    }
                    try {
                        throw writeError;
                    } catch (Throwable rethrown) {
                        throw rethrown;
                    }
                }
                // Closing the JsonWriter also closes the underlying Writer and with it the request
                // body stream; the later out.close() on the closed writer has no further effect.
                writer.close();
            } catch (Throwable outputError) {
                // Same close-and-rethrow handling for errors raised while the Writer was open.
                try {
                    out.close();
                } catch (Throwable closeError) {
                    CoreUtils.addSuppressedFallback(outputError, closeError);
                }
                try {
                    throw outputError;
                } catch (Throwable rethrown) {
                    throw rethrown;
                }
            }
            out.close();
            // getResponseCode finishes sending the request if needed and blocks until the status
            // line arrives.
            int status = connection.getResponseCode();
            if (status != 200) {
                // The whole error body is read as a single token by a Scanner using a delimiter
                // from the string table, then placed in the exception text.
                String err = (new Scanner(connection.getErrorStream())).useDelimiter(StringTable.BarcodeHelper.decode("")).next();
                // The initial capacity is only a size hint; the message is a prefix, the status, a
                // separator and the error body, e.g. a 403 reply puts 403 between the two
                // constants.
                StringBuilder ERR = (new StringBuilder(31 + String.valueOf(err).length())).append(StringTable.BarcodeHelper.decode("")).append(status).append(StringTable.BarcodeHelper.decode("")).append(err);
                // Thrown as IOException so the outer catch wraps it as zzi code 2.
                throw new IOException(ERR.toString());
            } else {
                // Two reply formats: if the named header is present, the config JSON is read from
                // it and the body is kept as plain text; otherwise the body carries the JSON.
                String header = connection.getHeaderField(StringTable.BarcodeHelper.decode(""));
                BufferedReader reader;
                if (header != null) {
                    ConsentConfig config = ConsentConfig.read(new JsonReader(new StringReader(header)));
                    // The body is read whole by a Scanner, replacing any message value already set
                    // on config by the header parse.
                    config.message = (new Scanner(connection.getInputStream())).useDelimiter(StringTable.BarcodeHelper.decode("")).next();
                    return config;
                } else {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StringTable.BarcodeHelper.decode("")));
                    ConsentConfig config;
                    try {
                        // The first line of the body is skipped before the JSON is parsed
                        reader.readLine();
                        // The JsonReader wraps the same BufferedReader, so parsing resumes right
                        // after the skipped line.
                        JsonReader jsonReader = new JsonReader(reader);
                        try {
                            config = ConsentConfig.read(jsonReader);
                        } catch (Throwable readError) {
                            // Same close-and-rethrow handling as on the write side, with any close
                            // failure attached to the parse error.
                            try {
                                jsonReader.close();
                            } catch (Throwable closeError) {
                                CoreUtils.addSuppressedFallback(readError, closeError);
                            }

                            try {
                                throw readError;
                            } catch (Throwable rethrown) {
                                throw rethrown;
                            }
                        }
                        jsonReader.close();
                    } catch (Throwable readerError) {
                        try {
                            reader.close();
                        } catch (Throwable closeError) {
                            CoreUtils.addSuppressedFallback(readerError, closeError);
                        }

                        try {
                            throw readerError;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                    // The JsonReader already closed this reader, so this close has no further
                    // effect.
                    reader.close();
                    return config;
                }
            }
        } catch (SocketTimeoutException timeoutError) {
            // This catch has to come before the IOException one because SocketTimeoutException is
            // a subclass, and Java rejects the reverse order as unreachable.
            String ERR = StringTable.BarcodeHelper.decode("");
            throw new zzi(4, ERR, timeoutError);
        } catch (IOException ioError) {
            // Any other I/O failure, including a malformed URL and the non-200 IOException above,
            // becomes zzi code 2 with the caught exception passed along.
            String ERR = StringTable.BarcodeHelper.decode("");
            throw new zzi(2, ERR, ioError);
        }
    }

    /**
     * Stores every collaborator unchanged, with no null checks.
     */
    public ConsentInfoRequester(Application application, Handler handler, Executor executor, com.google.android.gms.internal.consent_sdk.SXt7_2 sdkStorage, PendingState cacheHelper, ConsentRequester requester, DependencyBundle dialogHelper, ExecutorHolder debugHelper) {
        this.application = application;
        this.handler = handler;
        this.executor = executor;
        this.sdkStorage = sdkStorage;
        this.cacheHelper = cacheHelper;
        this.requester = requester;
        this.dialogHelper = dialogHelper;
        this.debugHelper = debugHelper;
    }
}
