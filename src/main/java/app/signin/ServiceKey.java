package app.signin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Arrays;

import app.strings.StringTable;
import Flags.Checks;
/**
 * An object for service information, can be used for looking up service, comparison and hash.
 */
public final class ServiceKey {
  public static final Uri BASE_URI = new Uri.Builder().scheme(StringTable.lookupString("")).authority(StringTable.lookupString("")).build();
  public final boolean useProvider;
  @Nullable
  public final String action;
  @Nullable
  public final String packageName;
  public final int flags;

  /**
   * Creates a ServiceKey for service lookup.
   *
   * @param action      the action used to target the service.
   * @param packageName The package name of the app that the service belongs to.
   * @param flags       Binding flags that control the creation of the service.
   * @param useProvider If a content provider is queried for the intent.
   */
  public ServiceKey(String action, String packageName, int flags, boolean useProvider) {
    Preconditions.checkNotEmpty(action);
    this.action = action;
    Preconditions.checkNotEmpty(packageName);
    this.packageName = packageName;
    this.flags = flags;
    this.useProvider = useProvider;
  }

  /**
   * Creates intent to be used for service binding looked up by service key.
   *
   * @param context the current client application context.
   * @return the effective intent for the binding.
   */
  public final Intent toIntent(Context context) {
    Intent intent = null;
    String action = this.action;
    if (action != null) {
      if (useProvider) {
        Bundle contentProviderQueryExtras = new Bundle();
        contentProviderQueryExtras.putString(StringTable.lookupString(""), this.action);
        Bundle result;
        try {
          result = context.getContentResolver().call(BASE_URI, StringTable.lookupString(""), null, contentProviderQueryExtras);
        } catch (IllegalArgumentException iae) {
          // Failure of the content provider look up falls back to the package name look up.
          StringTable.lookupString("");
          StringTable.lookupString("").concat(iae.toString());
          result = null;
        }
        if (result != null) {
          intent = result.getParcelable(StringTable.lookupString(""));
        }
        if (intent == null) {
          StringTable.lookupString("");
          StringTable.lookupString("").concat(String.valueOf(this.action));
        }
      }
      if (intent == null) {
        // Falls back to the package name look up.
        return new Intent(this.action).setPackage(packageName);
      }
    } else {
      ComponentName component = null;
      intent = new Intent().setComponent(component);
    }
    return intent;
  }

  @Override
  public final boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof ServiceKey)) {
      return false;
    }
    ServiceKey other = (ServiceKey) object;
    return Checks.areEqual(this.action, other.action)
        && Checks.areEqual(this.packageName, other.packageName)
        && Checks.areEqual(null, null)
        && this.flags == other.flags && this.useProvider == other.useProvider;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{
        this.action, this.packageName, null, this.flags, this.useProvider});
  }

  /**
   * Returns the service key as a String.
   *
   * @return the action; fails if there is none.
   */
  @Override
  public final String toString() {
    String action = this.action;
    if (action == null) {
      Preconditions.checkNotNull(null);
      throw null;
    }
    return action;
  }
}
