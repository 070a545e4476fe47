/*
 * Collects identifying details of the host package into public fields: package name, installer,
 * version name and code, display label, and ids read from string resources. initialize() reads
 * these from the PackageManager and Resources. Whenever the package manager, package info or a
 * resource is unavailable, it keeps default strings and logs the failure. It then loads an
 * optional excluded-events list named by the app's metadata bundle. generateAppInstanceId() later
 * replaces the instance id with a fresh random value, or with null when consent is withheld, and
 * records the time. The getters run the base class's state checks and a non-null check before
 * returning.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.platform.EnvironmentChecks;
import app.util2.CoreUtils;

import com.google.android.gms.measurement.internal.zzah;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class AppMetadata2 extends GuardedOperation {
  /**
   * Package name of the running app, set by initialize(); getAppId() requires it to be non-null.
   */
  public String appId;

  public String appStore;
  public String appVersion;
  public int versionCode;
  public long firstRunTime;
  /**
   * Set by initialize() to 1 or 0 from EnvironmentChecks, and to 0 when no PackageManager is
   * available.
   */
  public int measurementEnabledFlag;
  public String appName;
  public String gmpAppId;
  public String gaAppId;
  public String appIdOverride = null;
  /**
   * Null unless initialize() found a non-empty array resource whose every entry passed the name
   * check.
   */
  public List excludedEvents;
  public final long creationTime;
  public String appInstanceId;
  /**
   * Wall-clock milliseconds of the last generateAppInstanceId() call, whether or not that call
   * produced an id; 0 until the first call.
   */
  public long lastInstanceIdTime = 0;
  /**
   * Marker left in versionCode when the package info cannot be read.
   */
  private static final int FV_DEFAULT = Integer.MIN_VALUE;

  public AppMetadata2(AnalyticsCore core, long creationTime) {
    super(core);
    this.creationTime = creationTime;
  }

  /**
   * Reports unconditionally that this operation may finish.
   */
  @Override
  public final boolean canFinish() {
    return true;
  }

  /**
   * Gathers the package name, installer, app version and app name into the metadata. Also reads
   * the list of excluded events named by the app's metadata bundle.
   */
  @EnsuresNonNull({"appId", "appStore", "appName", "gmpAppId", "gaAppId"})
  public final void initialize() {
    String packageName = core.context.getPackageName();
    PackageManager packageManager = core.context.getPackageManager();
    String installerPackageName = StringTable.BarcodeHelper.decode("");
    String versionName = StringTable.BarcodeHelper.decode("");
    String appName = StringTable.BarcodeHelper.decode("");
    int versionCode = FV_DEFAULT;

    if (packageManager == null) {
      core.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""),
           Logger2.wrapSensitive(packageName));
    } else {
      try {
        // Android throws IllegalArgumentException for a package that is not installed; the catch
        // keeps the default installer string.
        installerPackageName = packageManager.getInstallerPackageName(packageName);
      } catch (IllegalArgumentException ex) {
        core.getLogger().errorLogger.logValue(StringTable.BarcodeHelper.decode(""),
             Logger2.wrapSensitive(packageName));
      }
      // A null installer becomes a table default, and an installer matching one table entry
      // becomes the empty string. Any other name is kept as returned.
      installerPackageName =
           installerPackageName == null
                ? StringTable.BarcodeHelper.decode("")
                : StringTable.BarcodeHelper.decode("").equals(installerPackageName)
                      ? ""
                      : installerPackageName;
      try {
        // Flags of 0 request only the basic PackageInfo fields.
        PackageInfo packageInfo =
             packageManager.getPackageInfo(core.context.getPackageName(), 0);
        if (packageInfo != null) {
          CharSequence appNameCharSequence =
               packageManager.getApplicationLabel(packageInfo.applicationInfo);
          // An empty label leaves the default name in place.
          if (!TextUtils.isEmpty(appNameCharSequence)) {
            appName = appNameCharSequence.toString();
          }
          versionName = packageInfo.versionName;
          versionCode = packageInfo.versionCode;
        }
      } catch (PackageManager.NameNotFoundException ex) {
        // The default version and label survive a missing package, and the log carries the current
        // name.
        core.getLogger().errorLogger.logValues(StringTable.BarcodeHelper.decode(""),
             Logger2.wrapSensitive(packageName), appName);
      }
    }

    this.appId = packageName;
    this.appStore = installerPackageName;
    this.appVersion = versionName;
    this.versionCode = versionCode;

    // Reset on every call.
    this.firstRunTime = 0L;
    // True only when the core carries a non-empty app id and its app version equals a table
    // string; in that case the name is seeded from the core's id below.
    boolean pseudoOverrideEnabled = !TextUtils.isEmpty(core.appId)
                    && StringTable.BarcodeHelper.decode("").equals(core.appVersion);
    int disabledReason = core.getDisabledReason();
    // The reason only selects the log level and message here; further down, only the zero case
    // logs the resolved ids.
    switch (disabledReason) {
      case 0:
        core.getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""));
        break;
      case 1:
        core.getLogger().infoLogger.log(StringTable.BarcodeHelper.decode(""));
        break;
      case 2:
        core.getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""));
        break;
      case 3:
        core.getLogger().infoLogger
             .log(StringTable.BarcodeHelper.decode(""));
        break;
      case 4:
        core.getLogger().infoLogger.log(StringTable.BarcodeHelper.decode(""));
        break;
      case 5:
        core.getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""));
        break;
      case 6:
        core.getLogger().warnSecureLogger.log(StringTable.BarcodeHelper.decode(""));
        break;
      case 7:
        core.getLogger().infoLogger
             .log(StringTable.BarcodeHelper.decode(""));
        break;
      default:
        core.getLogger().infoLogger
             .log(StringTable.BarcodeHelper.decode(""));
        break;
    }
    // Both ids are reset first, so a failed lookup leaves empty strings rather than values from an
    // earlier call.
    this.gmpAppId = "";
    this.appName = "";
    if (pseudoOverrideEnabled) {
      this.appName = core.appId;
    }

    try {
      StringTable.BarcodeHelper.decode("");
      String gmpAppId =
           CoreUtils.getStringResource(
                core.context, core.appName);
      this.gmpAppId =
           !TextUtils.isEmpty(gmpAppId) ? gmpAppId : "";
      // The second resource is read only when the first one yielded an id. Its string then
      // replaces any name seeded from the core's id, and the name becomes null when the identifier
      // is missing or the lookup throws.
      if (!TextUtils.isEmpty(gmpAppId)) {
        String packageName_ = core.appName;
        String packageName2;
        Resources resources;
        int resId;
        String stringValue = null;
        Context context = core.context;
        Validation.Preconditions.checkNotNull(context);
        resources = context.getResources();
        // An empty core name falls back to the package name reported by the resolver.
        packageName2 =
            TextUtils.isEmpty(packageName_)
                ? PackageNameResolver.getResourcePackageName2(context)
                : packageName_;

        // getIdentifier returns 0 when no matching resource exists, which skips the read.
        resId = resources.getIdentifier(
                StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                packageName2);

        if (resId != 0) {
          try {

            stringValue = resources.getString(resId);
          } catch (Resources.NotFoundException e) {
            // the name stays null
          }
        }

        this.appName = stringValue;
      }

      if (disabledReason == 0) {
        // Logs the package name with the GMP id, or with the name when the GMP id is empty.
        core.getLogger().verboseLogger
             .logValues(StringTable.BarcodeHelper.decode(""),
                  appId, TextUtils.isEmpty(this.gmpAppId) ? this.appName : this.gmpAppId);
      }
    } catch (
         IllegalStateException
              e) {
      // Fields assigned before the exception keep their values; only the failure is logged.
      core.getLogger().errorLogger.logValues(StringTable.BarcodeHelper.decode(""),
           Logger2.wrapSensitive(packageName), e);
    }

    // Cleared on each call, so a list from an earlier run cannot remain once the resource is gone.
    this.excludedEvents = null;

    {
      AppConfig config = core.config;
      StringTable.BarcodeHelper.decode("");
      String metaDataKey = StringTable.BarcodeHelper.decode("");
      Validation.Preconditions.checkNotEmpty(metaDataKey);
      BaseBundle metaData = config.getMetaData();
      Integer arrayResId;
      // A missing metadata bundle is logged and treated like an absent key.
      if (metaData == null) {
        config.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.decode(""));
        arrayResId = null;
      } else if (metaData.containsKey(metaDataKey)) {
        // The metadata entry holds the resource id of a string array.
        arrayResId = metaData.getInt(metaDataKey);
      } else {
        arrayResId = null;
      }
      List packageNameCollection = null;
      if (arrayResId != null) {
        try {
          // A bad resource id throws NotFoundException, which is logged and leaves the list null.
          String[] names = config.core.context.getResources().getStringArray(arrayResId);
          if (names != null) {
            packageNameCollection = Arrays.asList(names);
          }
        } catch (Resources.NotFoundException e) {
          config.core.getLogger().errorLogger
               .logValue(StringTable.BarcodeHelper.decode(""), e);
        }
      }
      if (packageNameCollection != null) {
        // An empty array only triggers a warning; excludedEvents stays null.
        if (packageNameCollection.isEmpty()) {
          core.getLogger().warnSecureLogger.log(StringTable.BarcodeHelper.decode(""));
        } else {
          // the list is only kept when every entry is a valid name
          boolean allValid = true;
          Iterator iterator = packageNameCollection.iterator();
          while (iterator.hasNext()) {
            String eventName = (String) iterator.next();
            // For example, with entries a, b and c where b fails, the loop stops at b and nothing
            // is stored, even though a passed.
            if (!core.getMeasurementHelper()
                 .isValidParamName(StringTable.BarcodeHelper.decode(""), eventName)) {
              allValid = false;
              break;
            }
          }
          if (allValid) {
            this.excludedEvents = packageNameCollection;
          }
        }
      }
    }
    if (packageManager != null) {
      // The flag depends on the package manager being present, not only on the environment check.
      measurementEnabledFlag =
           EnvironmentChecks.isMeasurementEnabled(core.context) ? 1 : 0;
    } else {
      measurementEnabledFlag = 0;
    }
  }

  public final String getAppId() {
    // Runs the base class's finish check and a non-null check before returning the package name.
    checkFinished();
    Validation.Preconditions.checkNotNull(appId);
    return appId;
  }

  /**
   * Generates a new random app instance ID to associate with this app, replacing the previous value.
   */
  public final void generateAppInstanceId() {
    checkInitialized();
    String appInstanceId = null;
    // If app instance ID collection is disabled then don't grab one
    if (core.getActivityTracker().getConsent().isAllowed(zzah.W)) {
      // Sixteen bytes give a 128-bit id. BigInteger with signum 1 reads them as a non-negative
      // magnitude, so the value lies between 0 and 2^128 - 1; for example, sixteen 0xFF bytes give
      // 2^128 - 1.
      byte[] randomBytes = new byte[16];
      core.getMeasurementHelper().getSecureRandom().nextBytes(randomBytes);
      Object[] infostr = {new BigInteger(1, randomBytes)};
      // Locale.US keeps the digits ASCII whatever the device locale.
      appInstanceId = String.format(
                           Locale.US,
                           StringTable.BarcodeHelper.decode(""),
                           infostr);

    } else {
      core.getLogger().debugLogger.log(StringTable.BarcodeHelper.decode(""));
    }

    // The log message is chosen by whether an id was produced.
    Object[] warnstr = {appInstanceId == null ? StringTable.BarcodeHelper.decode("")
                : StringTable.BarcodeHelper.decode("")};
    core.getLogger().debugLogger.log(String.format(
         StringTable.BarcodeHelper.decode(""), warnstr));

    // Stores null when consent is withheld, discarding any earlier id.
    this.appInstanceId = appInstanceId;
    core.clock.getClass();
    // The time is recorded even when no id was generated.
    lastInstanceIdTime = System.currentTimeMillis();
  }

  public final String getGmpAppId() {
    // Unlike getAppId, this also requires initialization. initialize() always leaves the GMP id
    // non-null, set to an empty string when absent.
    checkInitialized();
    checkFinished();
    Validation.Preconditions.checkNotNull(gmpAppId);
    return gmpAppId;
  }
}
