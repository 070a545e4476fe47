/*
 * Map builder whose base is created with 1. addEntry registers a provider under a fixed key and
 * returns this for chaining, and build wraps the backing map.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.LinkedHashMap;

public final class HeaderMapBuilder extends com.google.android.gms.internal.ads.G1F_2 {
    public HeaderMapBuilder() {
        super(1);
    }

    public final HeaderMapBuilder addEntry(Provider2 provider) {
        VRf(Strings.StringDecoder.get(""), provider);
        return this;
    }

    public final MapWrapper build() {
        // The cast throws ClassCastException if the backing map is not a LinkedHashMap.
        return new MapWrapper((LinkedHashMap) this.B);
    }
}
