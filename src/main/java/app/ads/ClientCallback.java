/*
 * Callback interface that receives a single zzs result; its parameters are non-null by default.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzs;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ClientCallback {
    void onResult(zzs result);
}
