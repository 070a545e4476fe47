/*
 * Multi-purpose holder that keeps two untyped fields; how they are read depends on the constructor
 * used, which is recorded in kind. With list sizes given, it acts as a builder that collects
 * providers into two lists and produces a UnionSetProvider. zzb attaches a web view through the
 * E_2 handler in second and the string in first. get reads a flag value by the FlagRequest name,
 * and invoke sends a decoded command with a string and a Bundle to a remote service. Each method
 * casts the fields without checking, so callers must use only the methods that match how the
 * holder was built.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestHolder implements ValueSource, RemoteCall, Callback2, Consumer {
    public final int kind;
    public Object first;
    public Object second;

    @Override
    public final void zza(Object obj) {
        // Both kinds ignore the value.
        switch (this.kind) {
            case 8:
                return;
            default:
                return;
        }
    }

    @Override
    public final void zzb(Object obj) {
        // The web view is stored under the native state's own lock. Then V3 is called with the
        // string in first and true, and TRUE is signalled through t.
        AdWebView adWebView = (AdWebView) obj;
        NativeAdState nativeAdData = ((com.google.android.gms.internal.ads.E_2) this.second).LwcRF;
        synchronized (nativeAdData) {
            nativeAdData.adChoicesImage = adWebView;
        }
        ((com.google.android.gms.internal.ads.E_2) this.second).V3((String) this.first, true);
        ((com.google.android.gms.internal.ads.E_2) this.second).t.SQ(Boolean.TRUE);
    }

    @Override
    public final Object get() {
        FlagRequest request = (FlagRequest) this.first;
        // The first field supplies the flag name and the second field performs the lookup.
        return ((FlagBase) this.second).readValue(request.name);
    }

    @Override
    public final void zza(Throwable error) {
    }

    public RequestHolder(AdRequestHolder adRequestHolder) {
        this.kind = 3;
        this.first = adRequestHolder;
    }

    /**
     * General constructor: the caller chooses kind and what both fields hold.
     */
    public RequestHolder(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * A size of zero uses the immutable empty list, so adding to that side throws; pass a positive
     * size for any side that will be filled.
     */
    public RequestHolder(int i, int i2) {
        this.kind = 7;
        this.first = i == 0 ? Collections.emptyList() : new ArrayList(i);
        this.second = i2 == 0 ? Collections.emptyList() : new ArrayList(i2);
    }

    public final RequestHolder addFirst(ValueProvider3 provider) {
        ((List) this.first).add(provider);
        return this;
    }

    @Override
    public final void invoke(RemoteService remoteService) throws RemoteException {
        remoteService.send(Strings.StringDecoder.decode(""), (String) this.first, (Bundle) this.second);
    }

    /**
     * Kind 9 keeps the string in first and the response in second.
     */
    public RequestHolder(ServiceResponse serviceResponse, String str) {
        this.kind = 9;
        this.second = serviceResponse;
        this.first = str;
    }

    public final RequestHolder addSecond(ValueProvider3 provider) {
        ((List) this.second).add(provider);
        return this;
    }

    public final UnionSetProvider build() {
        return new UnionSetProvider((List) this.first, (List) this.second);
    }

    /**
     * Kind 5 pairs the click handler with a decoded string that zzb later passes to V3.
     */
    public RequestHolder(com.google.android.gms.internal.ads.E_2 customClickHandler) {
        this.kind = 5;
        this.second = customClickHandler;
        this.first = Strings.StringDecoder.decode("");
    }
}
