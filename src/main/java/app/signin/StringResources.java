package app.signin;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.strings.StringTable;
/**
 * Used to get access to strings in the string table
 */
public final class StringResources {
  public final Resources resources;
  public final String packageName;

  public StringResources(@NonNull Context context) {
    Preconditions.checkNotNull(context);
    resources = context.getResources();
    packageName = resources.getResourcePackageName(2131951914);
  }

  /**
   * Gets the String resource associated with the specified String resource name, or null if there
   * is none.
   */
  @Nullable
  public final String getStringByName(@NonNull String resourceName) {
    int id = resources.getIdentifier(resourceName, StringTable.lookupString(""), packageName);
    if (id == 0) {
      return null;
    } else {
      return resources.getString(id);
    }
  }
}
