/*
 * Supplies a settings object on demand; the getter may throw zzezc instead of returning one.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.internal.ads.zzezc;

public interface AdSettingsSource {
    zzdq getAdSettings() throws zzezc;
}
