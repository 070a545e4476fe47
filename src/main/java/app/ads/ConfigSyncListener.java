package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import org.json.JSONObject;

// Stores a received config JSON on the holder while the sync flag is enabled.
public final class ConfigSyncListener implements ResultCallback3 {
  // The holder to store the ad config.
  public final SensorConsentManager holder;

  public ConfigSyncListener(SensorConsentManager holder) {
    this.holder = holder;
  }

  @Override
  public void onResult(JSONObject adConfigGmsg) {
    if (adConfigGmsg == null || !((Boolean) zzba.zzc().getValue(AdFlags.configSyncFlag))) {
      return;
    }
    synchronized (holder) {
      holder.stateJson = adConfigGmsg;
    }
  }
}
