package app.analytics;

import android.os.Bundle;

import app.analytics2.EventSink;

/** Forwards logged events to an {@link EventSink}. */
public final class ServiceCallbackAdapter extends ServiceStub {

  public final EventSink delegate;

  public ServiceCallbackAdapter(EventSink delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void logEvent(
      String action,
      String key,
      Bundle extras,
      long timestampMicros) {
    this.delegate.logEvent(action, key, extras, timestampMicros);
  }

  @Override
  public final int getVersion() {
    // identity hash code of the delegate
    return System.identityHashCode(this.delegate);
  }
}
