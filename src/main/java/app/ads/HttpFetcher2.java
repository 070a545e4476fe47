/*
 * Runs one HTTP request described by a FetchRequest and packs the status, the headers merged
 * across hops, the body text and the elapsed time into a SessionState. fetch opens a connection,
 * configures it through the ad utility, then adds the caller's headers and an optional extra
 * header, streams the body if there is one, and reads the status. A 3xx response sends the loop to
 * the URL in a response header, up to a configured redirect limit. A 2xx response has its body
 * read, and any other status raises zzdtf. A config flag can turn a zzdtf into a return of the
 * partly filled SessionState. apply adapts fetch to ThrowingFunction2.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdtf;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HttpFetcher2 implements ThrowingFunction2 {
    public final Context context;
    public final String logTag;

    public HttpFetcher2(Context context, String logTag) {
        this.context = context;
        this.logTag = logTag;
    }

    public final SessionState fetch(FetchRequest request) throws zzdtf {
        FetchRequest arg1 = request;
        String url = arg1.url;
        int method = arg1.method;
        Map<String, String> headers = arg1.headers;
        byte[] body = arg1.body;
        String ALL_BIDDERS = arg1.headerValue;
        // The clock is read once before any connection, so the stored elapsed time covers every
        // redirect hop and the body read.
        long startTime = zzt.zzB().elapsedRealtime();

        try {
            SessionState adResponse = new SessionState();
            LogUtil.info(Strings.StringDecoder.decode("") + this.logTag);
            LogUtil.debug(Strings.StringDecoder.decode("") + url);
            URL discoveredUrl = new URL(url);
            // Created outside the loop so headers from every hop accumulate; a name seen on
            // several hops gets its values appended in hop order.
            HashMap hashMap = new HashMap();
            // Counts redirects followed so far and is checked against the configured maximum.
            int urlCount = 0;
            // follows redirects; response headers are collected across all hops
            while (true) {
                HttpURLConnection urlConnection2 = (HttpURLConnection) discoveredUrl.openConnection();

                try {
                    zzs util = zzt.zzp();
                    Context ctx = this.context;
                    String tag = this.logTag;
                    // The connection is configured here, before any request property is added or
                    // the request is sent, because getOutputStream and getResponseCode commit the
                    // request.
                    util.zze(ctx, tag, false, urlConnection2, false, method);

                    for (Map.Entry loc : headers.entrySet()) {
                        urlConnection2.addRequestProperty((String) loc.getKey(), (String) loc.getValue());
                    }

                    // setRequestProperty replaces any header of the same name added by the loop
                    // above, so this value wins over a caller-supplied one.
                    if (!TextUtils.isEmpty(ALL_BIDDERS)) {
                        urlConnection2.setRequestProperty(Strings.StringDecoder.decode(""), ALL_BIDDERS);
                    }

                    // body must be non-null. A zero length skips the output stream entirely, so no
                    // request body is sent. The fixed length must be set before getOutputStream is
                    // called.
                    int length2 = body.length;
                    if (length2 > 0) {
                        urlConnection2.setDoOutput(true);
                        urlConnection2.setFixedLengthStreamingMode(length2);
                        BufferedOutputStream out = null;
                        try {
                            out = new BufferedOutputStream(urlConnection2.getOutputStream());
                            out.write(body);
                        } finally {
                            StreamCloser.IoUtils.closeQuietly(out);
                        }
                    }

                    NetworkLogger networkLogger = new NetworkLogger();
                    networkLogger.logConnection(urlConnection2, body);

                    // Sends the request if it has not been sent yet, and blocks until the status
                    // line is read.
                    int responseCode = urlConnection2.getResponseCode();
                    Iterator<Map.Entry<String, List<String>>> headerIt = urlConnection2.getHeaderFields().entrySet().iterator();
                    while (headerIt.hasNext()) {
                        Map.Entry<String, List<String>> headerEntry = headerIt.next();
                        String header = headerEntry.getKey();
                        List<String> headerValue = headerEntry.getValue();
                        // Lists from getHeaderFields are unmodifiable, so each header's first
                        // occurrence is copied into an ArrayList, which later hops can then addAll
                        // into.
                        if (hashMap.containsKey(header)) {
                            ((List) hashMap.get(header)).addAll(headerValue);
                        } else {
                            hashMap.put(header, new ArrayList(headerValue));
                        }
                    }
                    networkLogger.logResponse(urlConnection2, responseCode);
                    // Status and headers are stored before the status check, so a SessionState
                    // returned from the error path still carries them; label stays cleared until a
                    // body is read.
                    adResponse.count = responseCode;
                    adResponse.attributes = hashMap;
                    adResponse.label = "";
                    // Example: 204 takes the success path below, 302 follows a redirect, and 404
                    // or 500 throws zzdtf with code 1.
                    if (responseCode < 200 || responseCode >= 300) {
                        if (responseCode < 300 || responseCode >= 400) {
                            LogUtil.warn(Strings.StringDecoder.decode("") + responseCode);
                            throw new zzdtf(1, Strings.StringDecoder.decode("") + responseCode);
                        }
                        // A 3xx response without this header cannot be followed and is reported as
                        // zzdtf code 1.
                        String redirectUrl = urlConnection2.getHeaderField(Strings.StringDecoder.decode(""));
                        if (TextUtils.isEmpty(redirectUrl)) {
                            LogUtil.warn(Strings.StringDecoder.decode(""));
                            throw new zzdtf(1, Strings.StringDecoder.decode(""));
                        }
                        // The next loop iteration opens this URL. A value without a protocol
                        // throws MalformedURLException, which the IOException handler at the end
                        // reports.
                        discoveredUrl = new URL(redirectUrl);
                        urlCount++;
                        // The counter is raised before the check: with a limit of 3, the fourth
                        // redirect makes urlCount 4 and throws.
                        if (urlCount > ((Integer) zzba.zzc().get(AdConfig4.maxRedirects)).intValue()) {
                            LogUtil.warn(Strings.StringDecoder.decode(""));
                            throw new zzdtf(1, Strings.StringDecoder.decode(""));
                        }
                        // Closes this hop's connection before the loop opens the next one.
                        urlConnection2.disconnect();
                        continue;
                    }

                    InputStreamReader reader = null;
                    String zzJ;
                    try {
                        reader = new InputStreamReader(urlConnection2.getInputStream());
                        zzt.zzp();
                        zzJ = zzs.zzJ(reader);
                    } finally {
                        StreamCloser.IoUtils.closeQuietly(reader);
                    }

                    networkLogger.logMessage(zzJ);
                    adResponse.label = zzJ;
                    // A null or empty body throws zzdtf code 3 unless the allowEmptyResponse
                    // setting is true, in which case the empty label is returned.
                    if (TextUtils.isEmpty(zzJ)) {
                        if (!((Boolean) zzba.zzc().get(AdConfig4.allowEmptyResponse)).booleanValue()) {
                            throw new zzdtf(3);
                        }
                    }
                    // Stores the elapsed time since startTime, not an absolute instant.
                    adResponse.expiresAt = zzt.zzB().elapsedRealtime() - startTime;
                    urlConnection2.disconnect();
                    return adResponse;
                } catch (zzdtf e) {
                    // depending on config, the partial response is returned instead of the error
                    try {
                        if (((Boolean) zzba.zzc().get(AdConfig4.returnResponseOnError)).booleanValue()) {
                            adResponse.expiresAt = zzt.zzB().elapsedRealtime() - startTime;
                            return adResponse;
                        }
                        throw e;
                    } finally {
                        urlConnection2.disconnect();
                    }
                } catch (Throwable th) {
                    urlConnection2.disconnect();
                    throw th;
                }
            }

        } catch (IOException e3) {
            // An IOException from any hop becomes a zzdtf carrying its message, with the original
            // kept as the cause; url is reused here only as a scratch string.
            url = String.valueOf(e3.getMessage());
            String str = Strings.StringDecoder.decode("").concat(url);
            LogUtil.warn(str);
            throw new zzdtf(str, e3);
        } catch (Throwable th2) {
            // Anything else is rethrown as the same object, without wrapping.
            throw rethrowUnchecked(th2);
        }
    }

    @Override
    public final Object apply(Object request) throws Exception {
        // A non-FetchRequest argument fails with ClassCastException before any network work.
        return fetch((FetchRequest) request);
    }

    /**
     * The cast to T is erased at run time, so the original throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
