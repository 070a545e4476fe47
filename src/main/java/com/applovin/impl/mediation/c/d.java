/*
 * Sends requests to each URL template that the ad returns for an encoded key, after filling in
 * placeholders. The constructor fixes the replacement map, an error that is never null, and a
 * params map e that goes with every request. run expands each template through b and then
 * a(String, MaxError). It moves query values that match keys of a JSON settings map into a
 * separate map resolved through the ad, and hands both to a(String, Map) to submit.
 */
package com.applovin.impl.mediation.c;

import app.datamatrix.BarcodeHelper;

import Logger2.Base64Encoder;

import android.net.Uri;

import com.anythink.basead.click.SXt7_2;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.network.j_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class d extends com.applovin.impl.sdk.e.a_2
{
    private final com.applovin.impl.mediation.a.f_2 c;
    private final String a;
    private final String b;
    private final Map<String, String> d;
    private final Map<String, String> e;
    private final MaxError i;

    public d(final String urlKey, final Map<String, String> replacements, final MaxError error, final com.applovin.impl.mediation.a.f_2 ad, final p_2 sdk, boolean isPrivility) {
        super(BarcodeHelper.decode(""), sdk);
        this.a = urlKey;
        this.b = SXt7_2.A("", Base64Encoder.encode(urlKey));
        this.d = Utils.toUrlSafeMap(replacements, sdk);
        // A missing error becomes a MaxErrorImpl with code -1, so the placeholder step in run can
        // always read a code and message. Only a caller-supplied error adds its code and message
        // to e; the substitute never does.
        this.i = (error != null) ? error : new MaxErrorImpl(-1);
        this.c = ad;
        final Map<String, String> params = CollectionUtils.map(7);
        params.put(BarcodeHelper.decode(""), urlKey);
        // isPrivility gates the values of ad.Y() here and s() below, so without it e holds fewer
        // entries.
        if (isPrivility) {
            params.put(BarcodeHelper.decode(""), ad.Y());
        }
        // The ad unit id and format label are added only when the ad is an a_2 instance.
        if (ad instanceof com.applovin.impl.mediation.a.a_2) {
            final com.applovin.impl.mediation.a.a_2 mediationAdResult = (com.applovin.impl.mediation.a.a_2)ad;
            params.put(BarcodeHelper.decode(""), mediationAdResult.getAdUnitId());
            params.put(BarcodeHelper.decode(""), mediationAdResult.getFormat().getLabel());
            if (isPrivility) {
                params.put(BarcodeHelper.decode(""), mediationAdResult.s());
            }
        }
        if (error != null) {
            params.put(BarcodeHelper.decode(""), String.valueOf(error.getCode()));
            params.put(BarcodeHelper.decode(""), error.getMessage());
        }
        this.e = params;
    }

    /**
     * Builds one request from the expanded URL, the shared params e and the resolved query values,
     * with a flag read from setting ab, and passes it to the object returned by d().al().
     */
    private void a(final String url, final Map<String, Object> map) {
        this.d().al().a(j_2.o().c(url).b(BarcodeHelper.decode("")).b(this.e).a(false).c(map).b(this.f.a(com.applovin.impl.sdk.c.a_2.ab).booleanValue()).a());
    }

    /**
     * Replaces every occurrence of each key with its value, and a null value becomes empty. Keys
     * are applied in map iteration order, so a value that contains another key may be rewritten by
     * a later pass. Example: the entry "{id}" to "7" turns "p?a={id}" into "p?a=7".
     */
    private String b(String url, final Map<String, String> map) {
        final Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            final String next = iterator.next();
            url = url.replace(next, StringUtils.emptyIfNull(map.get(next)));
        }
        return url;
    }

    @Override
    public void run() {
        final List<String> urls = this.c.g(this.b);
        final Map<String, String> settingsMap = this.a();
        for (final String url : urls) {
            // Map replacements run before the error placeholders, so a replacement value that
            // contains an error placeholder still gets filled.
            final Uri uri = Uri.parse(this.a(this.b(url, this.d), this.i));
            // The query is cleared and rebuilt so that parameters moved into the map are left out
            // of the final URL.
            final Uri.Builder builder = uri.buildUpon().clearQuery();
            final Map<String, Object> map = CollectionUtils.map(settingsMap.size());
            // Query parameters whose value is a mapped key are resolved through the ad and sent separately
            for (final String name : uri.getQueryParameterNames()) {
                // getQueryParameter yields only the first value, so a repeated name keeps one
                // value. Example: with settings {"X":"k"}, "p?a=X&b=1" is sent as "p?b=1" with the
                // map {a: c.h("k")}.
                final String queryParameter = uri.getQueryParameter(name);
                if (settingsMap.containsKey(queryParameter)) {
                    map.put(name, this.c.h(settingsMap.get(queryParameter)));
                }
                else {
                    builder.appendQueryParameter(name, queryParameter);
                }
            }
            this.a(builder.build().toString(), map);
        }
    }

    /**
     * Invalid JSON in the setting yields an empty map, and then run keeps every query parameter in
     * the URL.
     */
    private Map<String, String> a() {
        final String json = this.f.a(com.applovin.impl.sdk.c.a_2.i);
        try {
            return JsonUtils.toStringMap(new JSONObject(json));
        }
        catch (JSONException ex) {
            return Collections.emptyMap();
        }
    }

    /**
     * The network code and message stay 0 and empty unless the error is a MaxAdapterError. Both
     * messages are URI-encoded before insertion, while codes are inserted as decimal text.
     */
    private String a(final String url, final MaxError maxError) {
        int networkErrorCode = 0;
        String networkErrorMessage = "";
        if (maxError instanceof MaxAdapterError) {
            final MaxAdapterError maxAdapterError = (MaxAdapterError)maxError;
            networkErrorCode = maxAdapterError.getMediatedNetworkErrorCode();
            networkErrorMessage = maxAdapterError.getMediatedNetworkErrorMessage();
        }
        return url.replace(BarcodeHelper.decode(""), String.valueOf(maxError.getCode())).replace(BarcodeHelper.decode(""), StringUtils.encodeUriString(maxError.getMessage())).replace(BarcodeHelper.decode(""), String.valueOf(networkErrorCode)).replace(BarcodeHelper.decode(""), StringUtils.encodeUriString(networkErrorMessage));
    }
}
