/*
 * Error callback whose zze handler ignores the error it receives and does nothing.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzcz;
import com.google.android.gms.ads.internal.client.zze;

import javax.annotation.Nullable;

public final class NoOpAdClient extends zzcz {
  @Override
  public final void zze(@Nullable zze adError) {}
}
