package app.ads;

import androidx.annotation.Nullable;

/**
 * A {@link Provider2} which returns the value held by an {@link AdConfig6}.
 */
public final class ProviderValue implements Provider2 {
  public final AdConfig6 wrapped;

  public ProviderValue(AdConfig6 wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  @Nullable
  public final Object getValue() {
    return wrapped.value;
  }
}
