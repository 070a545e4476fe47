package app.ads;

import com.google.android.gms.ads.internal.client.zzcz;
import com.google.android.gms.ads.internal.client.zze;

import javax.annotation.Nullable;

/** No-op implementation of zzcz. */
public final class NoOpAdSettings extends zzcz {

  // No-op
  @Override
  public void zze(@Nullable zze adError) {}
}
