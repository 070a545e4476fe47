package app.consent;

import androidx.annotation.Nullable;

/** Data about the Android app. */
public final class AppInfo2 {
  @Nullable public String packageName;
  @Nullable public String appName;
  @Nullable public String versionCode;
}
