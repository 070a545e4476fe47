/*
 * Builds the request body for a consent information request from the application context, the
 * current activity, the purpose settings and the request options. One collector instance holds
 * these inputs. collect fills each field through its own private static reader, in a fixed order.
 * Only the app id step throws zzi: a missing id stops collection before any later field is read.
 * The advertising id lookup blocks, so collect must not run on the main thread.
 */
package app.consent;

import app.strings.StringTable;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.internal.consent_sdk.zzcf;
import com.google.android.gms.internal.consent_sdk.zzi;

import app.consentapi.PurposeSettings;
import app.consentapi.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds the inputs the static readers share; activity may be null, which only leaves the cutout
 * list empty.
 */
public final class ConsentInfoCollector {
  public final ConsentRequester app;
  public final Activity activity;
  public final PurposeSettings settings;
  public final RequestOptions options;

  public ConsentInfoCollector(
      ConsentRequester app, Activity activity, PurposeSettings settings, RequestOptions options) {
    this.app = app;
    this.activity = activity;
    this.settings = settings;
    this.options = options;
  }

  /**
   * A null options value fails here with a NullPointerException from requireNonNull; a missing app
   * id fails with zzi from getAppId.
   */
  public static ConsentRequestBody collect(ConsentInfoCollector collector) throws zzi {
    ConsentRequestBody consentRequest = new ConsentRequestBody();
    consentRequest.primaryId = getAppId(collector);
    String testDeviceId = getDebugId(collector);
    // When the advertising id is unavailable, secondaryId keeps the body's default.
    if (testDeviceId != null) {
      consentRequest.secondaryId = testDeviceId;
    }
    consentRequest.purposes = getPurposes(collector);
    consentRequest.sdkInfo = collector.app.settings.SXt7();
    Objects.requireNonNull(collector.options);
    // Always false, whatever the options contain.
    consentRequest.consentFlag = Boolean.FALSE;
    // Language tag of the default locale, for example en-US.
    consentRequest.tertiaryId = Locale.getDefault().toLanguageTag();
    consentRequest.geoSettings = getGeographyInfo();
    consentRequest.adsConfig = getAdsConfig(collector);
    consentRequest.appInfo = getAppInfo(collector);
    consentRequest.extraInfo = getParameterInfo();
    return consentRequest;
  }

  /** Reads the id from the application's metadata; fails with error code 3 if it is missing. */
  private static String getAppId(ConsentInfoCollector collector) throws zzi {
    Objects.requireNonNull(collector.options);
    String appId = null;
    if (TextUtils.isEmpty(appId)) {
      Bundle metaData = null;
      try {
        // An unknown package or absent metadata leaves metaData null, and that falls through to
        // the error below.
        metaData =
            collector
                .app
                .application
                .getPackageManager()
                .getApplicationInfo(
                    collector.app.application.getPackageName(), PackageManager.GET_META_DATA)
                .metaData;
      } catch (PackageManager.NameNotFoundException e) {
      }
      if (metaData != null) {
        appId = metaData.getString(StringTable.Strings.lookup(""));
      }
      // Both null and the empty string count as missing.
      if (TextUtils.isEmpty(appId)) {
        throw new zzi(3, StringTable.Strings.lookup(""));
      }
    }
    return appId;
  }

  /** Reads the advertising id, or returns null if it is unavailable. */
  private static String getDebugId(ConsentInfoCollector collector) {
    Objects.requireNonNull(collector.options);
    AppHolder holder = collector.app.store;
    Objects.requireNonNull(holder);
    String testDeviceId;
    try {
      // Blocking lookup; I/O or service errors give null instead of failing the whole collection.
      testDeviceId = AdvertisingIdClient.getAdvertisingIdInfo(holder.application).getId();
    } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
      StringTable.Strings.lookup("");
      StringTable.Strings.lookup("");
      testDeviceId = null;
    }
    return testDeviceId;
  }

  /**
   * If purposes are disabled, the list is empty. Otherwise mode 1 gives [A, W], mode 2 gives [B,
   * W], and any other mode gives only [W].
   */
  private static List<zzcf> getPurposes(ConsentInfoCollector report) {
    if (!report.settings.purposesEnabled) {
      return Collections.emptyList();
    }
    List<zzcf> collectedPurposes = new ArrayList<>();
    int mode = report.settings.purposeMode;
    if (mode != 1) {
      if (mode == 2) {
        collectedPurposes.add(zzcf.B);
      }
    } else {
      collectedPurposes.add(zzcf.A);
    }
    collectedPurposes.add(zzcf.W);
    return collectedPurposes;
  }

  /**
   * Records the OS API level and the device model; platform is always the constant 2.
   */
  private static DeviceInfo getGeographyInfo() {
    DeviceInfo deviceInfo = new DeviceInfo();
    deviceInfo.apiLevel = Build.VERSION.SDK_INT;
    deviceInfo.model = Build.MODEL;
    deviceInfo.platform = 2;
    return deviceInfo;
  }

  private static ScreenInfo getAdsConfig(ConsentInfoCollector collector) {
    Configuration configuration = collector.app.application.getResources().getConfiguration();
    collector.app.application.getResources().getConfiguration();
    ScreenInfo screenInfo = new ScreenInfo();
    // Width and height in dp come from the current configuration, so they follow the present
    // orientation.
    screenInfo.screenWidthDp = configuration.screenWidthDp;
    screenInfo.screenHeightDp = configuration.screenHeightDp;
    screenInfo.density =
        (double) collector.app.application.getResources().getDisplayMetrics().density;
    List<NumericSettings> cutouts;
    // Cutouts need API 28. Below that level the list is empty. It is also empty if the activity is
    // null, has no attached window, or its window has no cutout, because each null in the chain
    // short-circuits.
    if (Build.VERSION.SDK_INT < 28) {
      cutouts = Collections.emptyList();
    } else {
      Activity activity = collector.activity;
      Window window = activity == null ? null : activity.getWindow();
      View decorView = window == null ? null : window.getDecorView();
      WindowInsets insets = decorView == null ? null : decorView.getRootWindowInsets();
      DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
      if (cutout == null) {
        cutouts = Collections.emptyList();
      } else {
        cutout.getSafeInsetBottom();
        List<NumericSettings> cutoutRects = new ArrayList<>();
        // Each non-null bounding rect is copied edge by edge, in pixels. Null entries are skipped,
        // so the result can be shorter than the source list.
        for (Rect rect : cutout.getBoundingRects()) {
          if (rect != null) {
            NumericSettings cutoutRect = new NumericSettings();
            cutoutRect.left = rect.left;
            cutoutRect.right = rect.right;
            cutoutRect.top = rect.top;
            cutoutRect.bottom = rect.bottom;
            cutoutRects.add(cutoutRect);
          }
        }
        cutouts = cutoutRects;
      }
    }
    screenInfo.cutouts = cutouts;
    return screenInfo;
  }

  @SuppressWarnings("deprecation")
  private static AppInfo2 getAppInfo(ConsentInfoCollector collector) {
    Context context = collector.app.application;
    PackageInfo packageInfo = null;
    try {
      // If the lookup fails, packageInfo stays null; packageName and appName are still filled, but
      // versionCode stays null.
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
    }
    AppInfo2 appInfo = new AppInfo2();
    appInfo.packageName = context.getPackageName();
    CharSequence applicationLabel =
        collector
            .app
            .application
            .getPackageManager()
            .getApplicationLabel(collector.app.application.getApplicationInfo());
    appInfo.appName = applicationLabel != null ? applicationLabel.toString() : null;
    if (packageInfo != null) {
      // On API 28 and above, the long version code is read; older levels widen the int field.
      // Either way, 42 becomes "42".
      appInfo.versionCode =
          Long.toString(
              Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
    }
    return appInfo;
  }

  /**
   * The value is a fixed string that does not depend on the device.
   */
  private static ExtraInfo getParameterInfo() {
    ExtraInfo extraInfo = new ExtraInfo();
    extraInfo.value = StringTable.Strings.lookup("");
    return extraInfo;
  }
}
