/*
 * Listener set that forwards ad load events to registered listeners and can arm a load timeout on
 * the scheduler. scheduleTimeout schedules a LoadRunnable after the LOAD_TIMEOUT_MS flag value. A
 * load failure cancels that task before an ExceptionEvent is dispatched, and once destroyed is
 * set, load failures are ignored.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzded;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimedRefreshListener extends ListenerSet implements q1Listener {

  public final ScheduledExecutorService scheduler;

  public ScheduledFuture refreshTask;

  public boolean destroyed = false;

  public TimedRefreshListener(
      AdMobListenerNotifier notifier, Set components, Executor executor,
      ScheduledExecutorService scheduler) {
    super(components);
    this.scheduler = scheduler;
    // The notifier is registered with the given executor after the component set has been handed
    // to the superclass.
    super.register(notifier, executor);
  }

  @Override
  public final void notifyListeners() {
    dispatch(PrimitiveHandle.INSTANCE);
  }

  @Override
  public final void onLoadFailure(zzded zzded) {
    if (destroyed) {
      return;
    }

    // refreshTask stays null until scheduleTimeout runs, so a failure before then only dispatches
    // the event.
    if (refreshTask != null) {
      refreshTask.cancel(true);
    }

    dispatch(new ExceptionEvent(zzded));
  }

  @Override
  public final void onAdFailed(zze error) {
    dispatch(new ResultHolder2(error, 2));
  }

  public final void scheduleTimeout() {
    IntFlag timeoutFlag = AdConfig4.LOAD_TIMEOUT_MS;
    int p = (Integer) zzba.zzc().SXt7(timeoutFlag);
    // Each call replaces the stored task reference with the newly scheduled one.
    refreshTask =
        scheduler.schedule(new LoadRunnable(this, 0), p, TimeUnit.MILLISECONDS);
  }
}
