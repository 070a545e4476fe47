/*
 * Records the outcome of ad responses against entries registered by id. recordResponse looks up
 * the entry under the request's Vg value, writes the response time and failure into it, and
 * remembers the first matching request and, when a flag allows, a chosen entry.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdLoadTracker {

    public final String name;
    public AdMetadata listener = null;
    public com.google.android.gms.internal.ads.LNgb1_2 firstRequest = null;
    public zzu selectedEntry = null;
    /**
     * Wrapped with Collections.synchronizedMap, so single get and put calls are thread-safe, but
     * the containsKey-then-get sequence in recordResponse is not atomic.
     */
    public final Map entriesById = Collections.synchronizedMap(new HashMap());
    public final List requestLog = Collections.synchronizedList(new ArrayList());

    /**
     * Ids with no entry in entriesById are ignored entirely, so nothing changes for them, not even
     * firstRequest.
     */
    public final void recordResponse(com.google.android.gms.internal.ads.LNgb1_2 request, long responseTime, @Nullable zze failure, boolean z) {
        String str = request.Vg;
        if (this.entriesById.containsKey(str)) {
            // Set only once: the first response with a known id is kept, and later responses never
            // replace it.
            if (this.firstRequest == null) {
                this.firstRequest = request;
            }
            zzu entry = (zzu) this.entriesById.get(str);
            entry.zzb = responseTime;
            entry.zzc = failure;
            // Both the remote flag and z must be true; each qualifying call overwrites
            // selectedEntry, so the last such response wins.
            if (((Boolean) zzba.zzc().SXt7(AdFlags.trackSelectedEntry)).booleanValue() && z) {
                this.selectedEntry = entry;
            }
        }
    }

    public AdLoadTracker(String str) {
        this.name = str;
    }
}
