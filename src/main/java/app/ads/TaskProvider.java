/*
 * Supplies an AdTask through zza and an Executor through zzb.
 */
package app.ads;

import java.util.concurrent.Executor;

public interface TaskProvider {
    Executor zzb();

    AdTask zza();
}
