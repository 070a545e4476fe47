package app.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A process-wide holder of connection options.
 */
public final class BindingRegistry {

  /**
   * Default binding option.
   */
  public static final ConnectionOptions DEFAULT_INFO = new ConnectionOptions(0, false, false, 0, 0);

  @Nullable
  public ConnectionOptions info;

  @Nullable
  public static BindingRegistry instance;

  /**
   * Gets the single instance per application process.
   */
  @NonNull
  public static synchronized BindingRegistry getInstance() {
    if (instance == null) {
      instance = new BindingRegistry();
    }
    return instance;
  }
}
