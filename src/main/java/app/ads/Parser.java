/*
 * Two-step contract for one request: parseFrom returns a result and may throw either checked
 * exception, while readFrom returns nothing and throws only zzezc.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

public interface Parser {
    Object parseFrom(AdRequestContext2 context, com.google.android.gms.internal.ads.LNgb1_2 request, RenderInputs inputs) throws zzezc, zzeek;

    void readFrom(AdRequestContext2 context, com.google.android.gms.internal.ads.LNgb1_2 request, RenderInputs inputs) throws zzezc;
}
