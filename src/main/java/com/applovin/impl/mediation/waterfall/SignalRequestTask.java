/*
 * Sends one signal request for an ad unit and, on success, queues the task that continues loading
 * with the server response. run builds a JSON body from the base SDK parameters plus ad details,
 * ad info, signal info, custom body data and extra parameters. It also builds the headers, resets
 * the stored rate-limit counters when their window has passed, and submits a network request with
 * a primary and a backup URL. A 200 response runs through several static processors and then picks
 * the next task from setting W. Any other status or error becomes a MaxErrorImpl reported to the
 * listener through k_2.a.
 */
package com.applovin.impl.mediation.waterfall;

import text.TextBuilders;

import MapKeyResolver.StringConcat;

import app.datamatrix.StringDecoder;

import android.content.Context;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.task.u_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.i_2;
import com.applovin.impl.sdk.utils.k_2;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalRequestTask
        extends com.applovin.impl.sdk.e.a_2 {
    /**
     * externalParameters is kept as serverParameters and feeds the ad-details metadata.
     * localExtraParameters is kept as extraParameters and is merged into the base request
     * parameters.
     */
    public SignalRequestTask(String adUnitId, MaxAdFormat adFormat,
                             Map<String, Object> customParameters,
                             Map<String, Object> externalParameters,
                             Map<String, Object> localExtraParameters,
                             JSONArray adInfoArray,
                             Context context, p_2 sdk,
                             com.applovin.impl.mediation.ads.a_2.a_3 listener) {
        super(StringConcat.concat("", new StringBuilder(), adUnitId), sdk);

        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.customParameters = customParameters;
        this.serverParameters = externalParameters;
        this.extraParameters = localExtraParameters;
        this.adInfoArray = adInfoArray;
        this.context2 = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (y.a()) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            TextBuilders.appendPair(builder, adUnitId, "");
            h.b(g_3, builder.append(adFormat).toString());
        }

        // A VPN connection only adds a log line when ea is true and logging is on; the request
        // goes ahead either way.
        if (f.a(com.applovin.impl.sdk.c.b_2.ea).booleanValue()
                && Utils.isVPNConnected() && y.a()) {
            h.b(g_3, StringDecoder.decode(""));
        }

        final com.applovin.impl.sdk.d.g store = f.P();
        store.a(com.applovin.impl.sdk.d.f_2.p);
        // start the clock if needed
        com.applovin.impl.sdk.d.f_2 startKey = com.applovin.impl.sdk.d.f_2.d;
        // The start timestamp is written only while it reads 0, so later runs keep the first start
        // time and resetRateLimitIfExpired measures the window from it.
        if (store.b(startKey) == 0L) {
            store.b(startKey, System.currentTimeMillis());
        }

        try {
            JSONObject requestBody = buildRequestBody();

            // build headers
            final Map<String, String> headers = CollectionUtils.map();
            // Each request gets a new random UUID header.
            headers.put(StringDecoder.decode(""),
                    UUID.randomUUID().toString());
            // The f.B() header is left out whenever setting fb is true.
            if (!f.a(com.applovin.impl.sdk.c.b_2.fb).booleanValue()) {
                headers.put(StringDecoder.decode(""),
                        f.B());
            }
            if (f.av().a()) {
                headers.put(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            // A valid value from f.av().c() takes priority and may be written under two keys. The
            // value from the SDK's extra-parameters map is used only when the first is absent or
            // invalid.
            String acceptHeader = f.av().c();
            String acceptHeaderFromExtra = (String) f.C().getExtraParameters().get(StringDecoder.decode(""));
            if (StringUtils.isValidString(acceptHeader)) {
                headers.put(StringDecoder.decode(""), acceptHeader);

                if (!f.av().a()) {
                    headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                if (f.av().b()) {
                    headers.put(StringDecoder.decode(""), acceptHeader);
                }
            } else if (StringUtils.isValidString(acceptHeaderFromExtra)) {
                headers.put(StringDecoder.decode(""), acceptHeaderFromExtra);
            }

            // reset the counters once the configured window has elapsed
            resetRateLimitIfExpired(store);
            // Query parameters come from getSignalParams, followed by the backup URL, the primary
            // URL, the headers and the body. An empty JSONObject is handed over as the default
            // response object, and the remaining values come from settings.
            com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a(f).b(StringDecoder.decode("")).b(getSignalParams()).a(getBackupSignalUrl()).c(getSignalUrl()).a(headers).a(requestBody).d(f.a(com.applovin.impl.sdk.c.a_2.aa).booleanValue())).a((Object) new JSONObject()).b(f.a(com.applovin.impl.sdk.c.a_2.f).intValue()).a(f.a(com.applovin.impl.sdk.c.b_2.dj).intValue()).c(f.a(com.applovin.impl.sdk.c.a_2.e).intValue()).a();
            // A non-200 status reaching the success method is treated as an error with no message.
            // For example, status 204 becomes handleError(204, null), which produces
            // MaxErrorImpl(-1).
            u_2<JSONObject> callback = new u_2<JSONObject>(request, f) {

                @Override
                public void a(JSONObject response, int statusCode) {
                    if (statusCode == 200) {
                        JsonUtils.putLong(response, StringDecoder.decode(""), e.a());
                        JsonUtils.putLong(response, StringDecoder.decode(""), e.b());
                        handleResponse(response);
                    } else {
                        handleError(statusCode, null);
                    }
                }

                @Override
                public void a(int errorCode, String errorMessage, JSONObject errorResponse) {
                    handleError(errorCode, errorMessage);
                }
            };

            callback.a(com.applovin.impl.sdk.c.a_2.c);
            callback.b(com.applovin.impl.sdk.c.a_2.d);
            f.M().a(callback);
        } catch (Throwable t) {
            if (y.a()) {
                h.b(g_3, StringDecoder.decode("") + adUnitId, t);
            }

            // Any failure while building or submitting is rethrown as a RuntimeException that
            // carries the cause text, so the caller of run sees it.
            throw new RuntimeException(StringDecoder.decode("") + t);
        }
    }

    /**
     * The processors run in a fixed order before the format check and before the next task is
     * created.
     */
    private void handleResponse(JSONObject response) {
        try {
            i_2.d(response, f);
            i_2.c(response, f);
            i_2.e(response, f);
            i_2.f(response, f);
            com.applovin.impl.mediation.d.b_2.a(response, f);
            com.applovin.impl.mediation.d.b_2.a(response);
            com.applovin.impl.mediation.d.b_2.b(response, f);
            com.applovin.impl.sdk.h_2.a(f);
            MaxAdFormat responseFormat = MaxAdFormat.formatFromString(JsonUtils.getString(response, StringDecoder.decode(""),
                    null));
            // A format mismatch is only logged; the next task is still created with the requested
            // adFormat.
            if (adFormat != responseFormat) {
                y.i(g_3, StringDecoder.decode(""));
            }
            com.applovin.impl.sdk.e.a_2 nextTask = createSignalAdapter(response);
            f.M().a(nextTask);
        } catch (Throwable t) {
            if (y.a()) {
                h.b(g_3, StringDecoder.decode(""), t);
            }

            throw new RuntimeException(StringDecoder.decode("") + t);
        }
    }

    /**
     * Setting W picks between f_2 and e_2. Both get the same arguments, with the server response
     * passed as their parameters.
     */
    private com.applovin.impl.sdk.e.a_2 createSignalAdapter(JSONObject parameters) {
        if (f.a(com.applovin.impl.sdk.c.a_2.W).booleanValue()) {
            return new com.applovin.impl.mediation.c.f_2(adUnitId, adFormat, customParameters, parameters, context2, f, listener);
        }

        return new com.applovin.impl.mediation.c.e_2(adUnitId, adFormat, customParameters, parameters, context2, f, listener);
    }

    private String getSignalUrl() {
        return com.applovin.impl.mediation.d.b_2.b(f);
    }

    private String getBackupSignalUrl() {
        return com.applovin.impl.mediation.d.b_2.a(f);
    }

    /**
     * Sized for exactly two entries: the ad unit id and the format label sent as query parameters.
     */
    private Map<String, String> getSignalParams() {
        Map<String, String> parameters = CollectionUtils.map(2);
        parameters.put(StringDecoder.decode(""), adUnitId);
        parameters.put(StringDecoder.decode(""), adFormat.getLabel());
        return parameters;
    }

    /**
     * Nests six values from f.an(), f.ao() and the c helper under one key. Any exception is
     * rethrown, which aborts buildRequestBody and therefore run.
     */
    private void putSignalInfo(JSONObject signalInfoJson) {
        try {
            JSONObject signalInfoObj = new JSONObject();
            signalInfoObj.put(StringDecoder.decode(""), new JSONArray(f.an().c()));
            signalInfoObj.put(StringDecoder.decode(""), com.applovin.impl.mediation.d.c.a(f));
            signalInfoObj.put(StringDecoder.decode(""), f.ao().c());
            signalInfoObj.put(StringDecoder.decode(""), new JSONArray(f.ao().b().keySet()));
            signalInfoObj.put(StringDecoder.decode(""), new JSONArray(f.an().a()));
            signalInfoObj.put(StringDecoder.decode(""), new JSONArray(f.an().b()));
            signalInfoJson.put(StringDecoder.decode(""), signalInfoObj);
        } catch (Exception e) {
            if (y.a()) {
                h.b(g_3, StringDecoder.decode(""), e);
            }

            throw new RuntimeException(StringDecoder.decode("") + e);
        }
    }

    /**
     * A null adInfoArray leaves its key out of the body altogether.
     */
    private void putAdInfo(JSONObject postBody) throws JSONException {
        if (adInfoArray != null) {
            postBody.put(StringDecoder.decode(""), adInfoArray);
        }
    }

    private void putAdDetails(JSONObject postBody) throws JSONException {
        JSONObject adDetails = new JSONObject();

        adDetails.put(StringDecoder.decode(""), adUnitId);
        adDetails.put(StringDecoder.decode(""), adFormat.getLabel());

        Map<String, Object> mediationMetaData = CollectionUtils.map(serverParameters);
        com.applovin.impl.mediation.a.a_2 signalProvider = f.at().a(adUnitId);
        if (signalProvider != null) {
            // Boolean.parseBoolean returns true only for "true" in any case, and a missing entry
            // gives false. True replaces the provider's two values with fixed strings.
            boolean overrideNetworkInfo = Boolean.parseBoolean((String) f.C().getExtraParameters().get(StringDecoder.decode("")));
            if (overrideNetworkInfo) {
                mediationMetaData.put(StringDecoder.decode(""), StringDecoder.decode(""));
                mediationMetaData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                mediationMetaData.put(StringDecoder.decode(""), signalProvider.Y());
                mediationMetaData.put(StringDecoder.decode(""), signalProvider.getNetworkName());
            }
        }
        adDetails.put(StringDecoder.decode(""), CollectionUtils.toJson(mediationMetaData));

        postBody.put(StringDecoder.decode(""), adDetails);
    }

    private void putCustomPostBody(JSONObject postBody) {
        // The fetch runs before the demo-app check, so it happens on every request, even when its
        // result is not merged.
        JSONObject customPostBody = f.ap().getAndResetCustomPostBodyData();
        if (customPostBody != null && Utils.isDspDemoApp(p_2.y())) {
            JsonUtils.putAll(postBody, customPostBody);
        }
    }

    private void putExtraParameters(JSONObject postBody) {
        JSONObject extraParametersObject = new JSONObject(f.C().getExtraParameters());
        JsonUtils.putObject(postBody, StringDecoder.decode(""), extraParametersObject);
    }

    /**
     * Base parameters come from f.S() when it is non-null, otherwise from f.R(), with the same
     * arguments in both cases.
     */
    private JSONObject buildRequestBody() throws JSONException {
        final Map<String, Object> baseParameters;
        if (f.S() != null) {
            baseParameters = f.S().a(null, false, true);
        } else {
            baseParameters = f.R().a(null, false, true);
        }

        // Map.putAll lets a local extra parameter override a base parameter that has the same key.
        baseParameters.putAll(extraParameters);

        JSONObject postBody = new JSONObject(baseParameters);

        // Sections are added in this order, so where top-level keys coincide, a later put such as
        // the extra parameters replaces an earlier one.
        putAdDetails(postBody);
        putAdInfo(postBody);
        putSignalInfo(postBody);
        putCustomPostBody(postBody);
        putExtraParameters(postBody);

        return postBody;
    }

    private void handleError(int errorCode, String errorMessage) {
        if (y.a()) {
            h.e(g_3,
                    StringDecoder.decode("") + adUnitId
                            + StringDecoder.decode("") + errorCode);
        }

        // Code -800 additionally records f_2.q in the store before the error is built.
        if (errorCode == -800) {
            f.P().a(com.applovin.impl.sdk.d.f_2.q);
        }

        MaxErrorImpl error;
        // -1009 and -1001 keep their codes and messages. Any other code with a valid message
        // becomes -1000, and without a message -1. For example, 500 with a message gives -1000,
        // while 404 without one gives -1.
        if (errorCode == -1009) {
            error = new MaxErrorImpl(-1009, errorMessage);
        } else if (errorCode == -1001) {
            error = new MaxErrorImpl(-1001, errorMessage);
        } else if (StringUtils.isValidString(errorMessage)) {
            error = new MaxErrorImpl(-1000, errorMessage);
        } else {
            error = new MaxErrorImpl(-1);
        }

        k_2.a(listener, adUnitId, error);
    }

    private void resetRateLimitIfExpired(com.applovin.impl.sdk.d.g store) {
        com.applovin.impl.sdk.d.f_2 startKey = com.applovin.impl.sdk.d.f_2.d;
        final long startTime = store.b(startKey);
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        // The window is read in minutes and converted to milliseconds. With dB set to 30 the
        // threshold is 1,800,000 ms, so a start at 0 and a current time of 1,860,000 restart the
        // clock at now and clear counters e and f.
        long expiryThreshold = TimeUnit.MINUTES.toMillis(f.a(com.applovin.impl.sdk.c.b_2.dB).intValue());
        if (elapsedTime > expiryThreshold) {
            store.b(startKey, currentTime);
            store.c(com.applovin.impl.sdk.d.f_2.e);
            store.c(com.applovin.impl.sdk.d.f_2.f);
        }
    }

    private final Context context2;
    private final JSONArray adInfoArray;
    private final MaxAdFormat adFormat;
    private final com.applovin.impl.mediation.ads.a_2.a_3 listener;

    private final Map<String, Object> extraParameters;
    private final String adUnitId;
    private final Map<String, Object> customParameters;
    /**
     * Holds the constructor's externalParameters, not the local extra parameters held in
     * extraParameters.
     */
    private final Map<String, Object> serverParameters;
}
