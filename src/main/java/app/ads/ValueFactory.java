/*
 * Provider whose kind selects what get builds from the wrapped provider. Kind 0 parses the
 * config's z string as JSON, and 1 and 2 wrap the union set in a registry. Kind 3 gives a set
 * holding one string when the request payload is present and an empty set otherwise. Kind 4 gives
 * a ReportParams with one value, 5 a permission check provider, and any other kind an
 * AdRequestBatcher.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ValueFactory implements Provider2 {
    public final int kind;
    public final ValueProvider3 provider;

    public ValueFactory(ValueProvider3 valueProvider3, int i) {
        this.kind = i;
        this.provider = valueProvider3;
    }

    @Override // app.ads.Provider2
    public final Object get() {
        switch (this.kind) {
            case 0:
                String str = ((ConfigProvider) this.provider).getConfig().z;
                try {
                    // Malformed JSON yields null instead of an exception, so callers must handle a
                    // null result.
                    return new JSONObject(str);
                } catch (JSONException unused) {
                    return null;
                }
            case 1:
                return new ListenerRegistry2(((UnionSetProvider) this.provider).get());
            case 2:
                return new CallbackRegistry(((UnionSetProvider) this.provider).get());
            case 3:
                // Only the presence of a payload decides the result, not its content.
                Set singleton = ((RequestInfoProvider) this.provider).getInfo().payload != null ? Collections.singleton(StringDecoder.decode("")) : Collections.emptySet();
                NullChecks.checkNotNull(singleton);
                return singleton;
            case 4:
                String str2 = (String) this.provider.get();
                ReportParams reportParams = new ReportParams();
                // The returned params hold exactly this one entry.
                reportParams.values.put(StringDecoder.decode(""), str2);
                return reportParams;
            case 5:
                return new PermissionCheckProvider(((ContextProvider) this.provider).getContext());
            default:
                return new AdRequestBatcher((BatchQueue) this.provider.get());
        }
    }
}
