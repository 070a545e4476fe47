/*
 * Helpers about the package named by playPackageName: whether its signature is trusted, whether a
 * package counts as enabled, and a context that loads its code. isPlayServicesTrusted computes its
 * signature answer once and caches it in static fields, using PackageSignatureChecker's matching.
 * PackageSignatureChecker in turn calls it to choose the trust flag it sends to the verifier.
 */
package app.availability;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.UserManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.strings.StringTable;
import app.packages.PackageManagers;
import app.signin.Preconditions;

/**
 * General utilities related to Google Play services.
 */
public class PlayServicesUtil {
  @Deprecated
  @NonNull
  public static final String playPackageName = StringTable.decodeString(
      "");
  @NonNull
  public static final String playServicesPackage;

  static {
    StringTable.decodeString("");
    playServicesPackage = StringTable.decodeString(
        ""
    );
  }

  @Deprecated
  public static final int minVersionCode = 12451000;

  // State used to verify signatures.
  public static boolean signatureVerified = false;
  /**
   * Set in finally on the first isPlayServicesTrusted call, so the lookup is never retried. That
   * holds even when a NameNotFoundException left signatureVerified at false.
   */
  public static boolean checked = false;

  public static final AtomicBoolean reportedInvalid = new AtomicBoolean();
  public static final AtomicBoolean reportedDebug = new AtomicBoolean();

  /**
   * Returns true when the cached check passed, or when Build.TYPE differs from a decoded string.
   * The signature therefore decides the answer only on builds whose type equals that string.
   */
  public static boolean isPlayServicesTrusted(@NonNull Context context) {
    if (!checked) {
      try {
        PackageManagers packageManagers = PackageManagers.getInstance(context);
        PackageInfo packageInfo = packageManagers.getPackageInfo(playPackageName,
            PackageManager.GET_SIGNATURES);

        // Creating the checker singleton here gives DynamiteSignatureVerifier its context if the
        // singleton does not exist yet.
        PackageSignatureChecker.getInstance(context);

        // signatureVerified becomes true only when the single signer is not KnownSignatures entry
        // 0 but does equal entry 1. For the two special package names this also requires a system
        // app. A missing package or any other signer gives false.
        if (packageInfo == null
            || PackageSignatureChecker.matchesKnownSignature(packageInfo, false)
            || !PackageSignatureChecker.matchesKnownSignature(packageInfo, true)) {
          signatureVerified = false;
        } else {
          signatureVerified = true;
        }
      } catch (PackageManager.NameNotFoundException nnfe) {
        StringTable.decodeString("");
        StringTable.decodeString("");
      } finally {
        checked = true;
      }
    }

    return signatureVerified ||
        !StringTable.decodeString("").equals(Build.TYPE);
  }

  @TargetApi(21)
  public static boolean isPackageEnabled(Context context, String packageName) {
    boolean isPlayServices = packageName.equals(playPackageName);

    List<PackageInstaller.SessionInfo> allSessions;
    try {
      // Any exception from the installer query counts as not enabled.
      allSessions = context.getPackageManager().getPackageInstaller().getAllSessions();
    } catch (Exception e) {
      return false;
    }

    // A package with an installer session counts as enabled.
    for (PackageInstaller.SessionInfo sessionInfo : allSessions) {
      if (packageName.equals(sessionInfo.getAppPackageName())) {
        return true;
      }
    }

    PackageManager pm = context.getPackageManager();
    ApplicationInfo ai;
    try {
      // GET_UNINSTALLED_PACKAGES also finds packages that are uninstalled but still have their
      // data kept.
      ai = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
    } catch (PackageManager.NameNotFoundException e) {
      // not found is both not enabled and not present
      return false;
    }

    if (isPlayServices) {
      return ai.enabled;
    }
    if (ai.enabled) {
      // The restrictions read belong to the calling app (context.getPackageName()), not to
      // packageName. A decoded key holding a decoded value marks the package as restricted, and so
      // not enabled.
      Object systemService = context.getSystemService(StringTable.decodeString(""));
      Preconditions.checkNotNull(systemService);
      BaseBundle restrictions =
          ((UserManager) systemService).getApplicationRestrictions(context.getPackageName());
      boolean isRestricted = (restrictions != null &&
          StringTable.decodeString("").equals(
              restrictions.getString(StringTable.decodeString(
                  ""))));
      return !isRestricted;
    }

    return false;
  }

  @Nullable
  public static Context getPlayServicesContext(@NonNull Context context) {
    try {
      return context.createPackageContext(playPackageName,
          Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

}
