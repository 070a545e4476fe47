/*
 * Builds one of six ad components on each get() call, chosen by the index fixed at construction,
 * and pulls that component's inputs from up to three providers. Some branches call get() on a
 * provider, while others cast the provider to a concrete type and read its value, so each index
 * needs particular provider types. Cases 0, 1 and 3 also take the executor CJD_2.SXt7 and pass it
 * through Checks.checkNotNull before using it.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.internal.ads.CJD_2;
import com.google.android.gms.internal.ads.E_2;
import com.google.android.gms.internal.ads.LNgb1_2;

import app.util4.StreamCloser.Clock;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class DependencyProvider implements ContextProvider2 {
  /**
   * Any value outside 0 to 4 goes to the default branch; for example 5 builds a
   * TimeoutTaskProvider and never reads the first provider.
   */
  public final int index;
  public final ValueProvider3 first;
  public final ValueProvider3 second;
  public final ValueProvider3 third;
  public DependencyProvider(ValueProvider3 arg1, ValueProvider3 arg2, ValueProvider3 view, int id) {
    this.index = id;
    this.first = arg1;
    this.second = arg2;
    this.third = view;
  }
  @Override
  public final Object get() {
    switch (this.index) {
      case 1: {
        FallbackHandler clientApi = (FallbackHandler) this.first.get();
        AdExecutor executor = CJD_2.SXt7;
        Checks.checkNotNull(executor);
        // The reporter is fetched even when the flag then picks clientApi, so this case always
        // calls get() on the third provider.
        AdEventReporter reporter = (AdEventReporter) this.third.get();
        if (zzba.zzc().SXt7(AdFlags.PREFER_EVENT_REPORTER).booleanValue()) {
          return new ExecutorHolder(reporter, executor);
        }
        return new ExecutorHolder(clientApi, executor);
      }
      case 0: {
        SignalManager clientApi2 = (SignalManager) this.first.get();
        AdExecutor executor2 = CJD_2.SXt7;
        Checks.checkNotNull(executor2);
        Set signals;
        // Only whether the JSON object is null matters here: null gives an empty set, and any
        // other value gives a one-element set wrapping a new ExecutorHolder.
        if ((JSONObject) this.third.get() == null) {
          signals = Collections.emptySet();
        } else {
          signals = Collections.singleton(new ExecutorHolder(clientApi2, executor2));
        }
        Checks.checkNotNull(signals);
        return signals;
      }
      case 2: {
        Context context = (Context) this.first.get();
        // For index 2 the second and third providers must be SetFactory and MapKeyProcessor
        // instances, or these casts throw ClassCastException.
        Set values = ((SetFactory) this.second).get();
        LNgb1_2 mapValue = ((MapKeyProcessor) this.third).getValue();
        return new ViewRegistry(context, values, mapValue);
      }
      case 3: {
        zzbo utility = (zzbo) this.first.get();
        Clock clock = (Clock) this.second.get();
        AdExecutor executor3 = CJD_2.SXt7;
        Checks.checkNotNull(executor3);
        return new TimedBitmapDecoder(utility, clock, executor3);
      }
      case 4: {
        String name = ((SharedContext) this.first).getValue();
        E_2 config = (E_2) this.second.get();
        NativeAdData nativeAdData = ((DependencyProvider3) this.third).getValue();
        return new NativeAdLoader(name, config, nativeAdData);
      }
      default: {
        ScheduledExecutorService service = (ScheduledExecutorService) this.second.get();
        Context context = ((ContextHolder2) this.third).getValue();
        return new TimeoutTaskProvider(service, context);
      }
    }
  }
}
