/*
 * Builds a JSON object describing the SDK and its dynamite module, and hands it to
 * AsyncPipeline.load. getOutput does this only after a cache window has passed. It lazily opens a
 * private SharedPreferences file under the lock and reads the last-load timestamp. When less time
 * than CACHE_DURATION has elapsed since that timestamp, it returns cTy_2.ObtS3B(null) without
 * loading. Otherwise it chains a ConfigFetchHandler onto the load future.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamite.DynamiteModule;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoCollector extends ByteSink {

  public final Object lock = new Object();
  public final Context context;
  @Nullable public SharedPreferences prefs;
  public final AsyncPipeline loader;

  public AppInfoCollector(Context context, AsyncPipeline loader) {
    // Keeping the application context stops the collector from holding a shorter-lived context
    // such as an Activity.
    this.context = context.getApplicationContext();
    this.loader = loader;
  }

  /**
   * A JSONException stops filling at the failing put and returns the object with only the entries
   * added so far.
   */
  public static JSONObject buildInfo(Context context) {
    JSONObject gmaSdkInfo = new JSONObject();
    try {
      gmaSdkInfo.put(AdFormat.decode(""), ParcelableVersion.current().versionName);
      gmaSdkInfo.put(
          AdFormat.decode(""), ConfigKeys.ENABLED_FLAG.get());
      gmaSdkInfo.put(AdFormat.decode(""),
          AdFormat.decode(""));
      gmaSdkInfo.put(
          AdFormat.decode(""),
          AdFormat.decode(""));
      gmaSdkInfo.put(AdFormat.decode(""), AdFormat.decode(""));
      gmaSdkInfo.put(AdFormat.decode(""), 12451000);
      gmaSdkInfo.put(
          AdFormat.decode(""), 230500000);
      gmaSdkInfo.put(
          AdFormat.decode(""),
          DynamiteModule.B(context, AdFormat.decode(""), false));
      gmaSdkInfo.put(
          AdFormat.decode(""),
          12451000);
    } catch (JSONException e) {
      // Ignore.
      return gmaSdkInfo;
    }

    return gmaSdkInfo;
  }

  @Override
  public ListenableFuture getOutput() {
    // Only the lazy creation is guarded, so concurrent callers create prefs once; the reads after
    // it run outside the lock.
    synchronized (lock) {
      if (prefs == null) {
        prefs = context.getSharedPreferences(AdFormat.decode(""), Context.MODE_PRIVATE);
      }
    }
    // A missing key reads as 0, so on a first run the elapsed time equals the current time and the
    // load goes ahead.
    long lastLoadTimestamp = prefs.getLong(AdFormat.decode(""), 0);
    long currentTime = zzt.zzB().A();
    long duration = currentTime - lastLoadTimestamp;
    if (duration < (Long) ConfigKeys.CACHE_DURATION.get()) {
      return com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
    }

    JSONObject gmaSdkInfo = buildInfo(context);
    ListenableFuture loadFuture = loader.load(gmaSdkInfo);
    return com.google.android.gms.internal.ads.cTy_2.CJD(
        loadFuture,
        new ConfigFetchHandler(
            this, 1),
        com.google.android.gms.internal.ads.CJD_2.J4fluk);
  }
}
