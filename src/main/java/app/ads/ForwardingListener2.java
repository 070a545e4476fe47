package app.ads;

/**
 * Forwards value changes to the listener of an {@link AdViewBinder2}.
 *
 */
public final class ForwardingListener2
    implements KeyValueListener {
  public final AdViewBinder2 delegate;

  public ForwardingListener2(AdViewBinder2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onValueChanged(String name, String value) {
    delegate.valueChangedListener.onValueChanged(name, value);
  }
}
