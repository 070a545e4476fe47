/*
 * Works out a ROM version string for the device by running a fixed sequence of brand, build and
 * system property checks, then formatting the result of the first check that matches. System
 * properties go through getPropertyValue, which serves them from an in-process map, from a
 * multi-process preference, or from a PropertyTask that runs an external command on a worker
 * thread with a one second wait. getRomVersion keeps its final answer in a static field and in
 * AdConfigManager, so detection does not rerun while either copy is non-empty. The marker class
 * and vendor checks store their own results in static fields.
 */
package com.bytedance.sdk.openadsdk.device2;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper.StringDecoder;
import builders.StringBuilders;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RomInfoUtils {
  private static final CharSequence UNUSED_KEYWORD = StringDecoder.decode("");

  private static final CharSequence DISPLAY_KEYWORD = StringDecoder.decode("");
  private static final CharSequence PROPERTY_KEYWORD = StringDecoder.decode("");
  /**
   * An empty value counts as absent, so an empty detection result makes the next call look it up
   * again.
   */
  private static String romVersionCache = null;
  private static AtomicInteger mAtomicInteger = new AtomicInteger(0);
  public static boolean markerClassFound = false;
  public static boolean markerClassChecked = false;

  /**
   * Integer.MAX_VALUE means not computed yet; isVendorDevice then stores 0 or 1.
   */
  private static int mVendorDevice = Integer.MAX_VALUE;

  /**
   * PropertyTask fills this map with raw command output for each property name, and
   * getPropertyValue reads it before any other lookup.
   */
  private static final HashMap<String, String> mPropCache = new HashMap<>();

  public static String getRomVersion() {
    if (!TextUtils.isEmpty(romVersionCache))
      return romVersionCache;
    romVersionCache = AdConfigManager.getCachedValue(StringDecoder.decode(""), 604800000L);
    if (TextUtils.isEmpty(romVersionCache)) {
      // Detection runs only when both the field and the AdConfigManager value are empty, and its
      // result is written back even when it is empty.
      romVersionCache = detectRomVersion();
      AdConfigManager.putCachedValue(StringDecoder.decode(""), romVersionCache);
    }
    return romVersionCache;
  }

  public static String readSystemProperty(String propertyName) {
    return readCommandOutput(propertyName);
  }

  /**
   * Appends the decoded property's value through TextBuilders.appendPair, then Build.DISPLAY;
   * detectRomVersion uses it when containsBrandKeyword matches.
   */
  public static String getDisplayVersion() {
    StringBuilder sb = new StringBuilder();
    TextBuilders.appendPair(sb,
        getPropertyValue(StringDecoder.decode("")), "");
    String displayStr = Build.DISPLAY;
    sb.append(displayStr);
    String result = sb.toString();
    return result;
  }

  public static boolean containsBrandKeyword() {
    // Joining manufacturer and brand lets one lowercase search match a keyword found in either
    // field.
    String brand = Build.MANUFACTURER + Build.BRAND;
    if (TextUtils.isEmpty(brand)) {
      return false;
    } else {
      brand = brand.toLowerCase();
      if (brand.contains(StringDecoder.decode(""))
          || brand.contains(StringDecoder.decode(""))) {
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Checks once whether a decoded class name can be loaded and keeps the answer in the two public
   * flags; any exception from Class.forName counts as absent.
   */
  public static boolean hasMarkerClass() {
    boolean needsCheck = !markerClassChecked;
    if (needsCheck) {
      try {
        Class.forName(StringDecoder.decode(""));
      } catch (Exception e) {
        markerClassChecked = true;
        return markerClassFound;
      }
      markerClassFound = true;
      markerClassChecked = true;
      return true;
    }
    return markerClassFound;
  }

  /**
   * Two decoded property values with a decoded separator between them; empty values are kept, so
   * the separator is appended anyway.
   */
  public static String getRomVersionNames() {
    StringBuilder sb = new StringBuilder();
    sb.append(getPropertyValue(StringDecoder.decode("")));
    sb.append(StringDecoder.decode(""));
    sb.append(getPropertyValue(StringDecoder.decode("")));
    return sb.toString();
  }

  public static boolean isCustomRomDisplay() {
    String propertyValue = getPropertyValue(StringDecoder.decode(""));
    boolean result = !TextUtils.isEmpty(propertyValue)
        && propertyValue.toLowerCase().contains(PROPERTY_KEYWORD);
    return result;
  }

  public static boolean isDisplayRom() {
    String displayStr = Build.DISPLAY;
    boolean result = !TextUtils.isEmpty(displayStr)
        && displayStr.toLowerCase().contains(DISPLAY_KEYWORD);
    return result;
  }

  /**
   * Returns empty unless hasPropertyValue finds a value. Both that check and the lookup below go
   * through getPropertyValue, so the second read can be served from mPropCache.
   */
  public static String getPrefixedDisplayVersion() {
    if (!hasPropertyValue())
      return "";
    StringBuilder sb = new StringBuilder();
    sb.append(StringDecoder.decode(""));
    TextBuilders.appendPair(sb,
        getPropertyValue(StringDecoder.decode("")), "");
    sb.append(Build.DISPLAY);
    return sb.toString();
  }

  /**
   * Built only when hasMarkerClass succeeds, from a decoded prefix, a property value and
   * Build.VERSION.INCREMENTAL.
   */
  public static String getRomIncrementalVersion() {
    boolean markerPresent = hasMarkerClass();
    if (!markerPresent)
      return "";
    StringBuilder sb = new StringBuilder();
    sb.append(StringDecoder.decode(""));
    TextBuilders.appendPair(sb,
        getPropertyValue(StringDecoder.decode("")), "");
    sb.append(Build.VERSION.INCREMENTAL);
    return sb.toString();
  }

  /**
   * The default property must contain a decoded token in its lowercase form. The result is that
   * value, a decoded separator and Build.DISPLAY. An empty result lets detectRomVersion move on to
   * its next check.
   */
  public static String getVersionFromProp() {
    String value = getDefaultProperty();
    if (value == null) {
      return "";
    }
    if (!value.toLowerCase().contains(StringDecoder.decode("")))
      return "";
    return StringBuilders.of(value).append(StringDecoder.decode("")).append(Build.DISPLAY).toString();
  }

  /**
   * For devices matched by isTargetManufacturer, returns a decoded prefix followed by a property
   * value. Anything thrown while building it falls back to Build.DISPLAY, and so does a device
   * that does not match.
   */
  public static String getRomDisplayVersion() {
    boolean matched = isTargetManufacturer();
    if (matched) {
      try {
        String propValue = getPropertyValue(StringDecoder.decode(""));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(propValue);
        return sb.toString();
      } catch (Throwable propSeq) {
        // Fall through to default.
      }
    }
    return Build.DISPLAY;
  }

  /**
   * Returns Build.DISPLAY unchanged when its lowercase form contains a decoded token. It returns
   * an empty string otherwise, and also when DISPLAY is null.
   */
  public static String getDisplayVersionIfMatch() {
    String displayStr = Build.DISPLAY;
    if (displayStr == null)
      return "";
    displayStr = displayStr.toLowerCase();
    if (!displayStr.contains(StringDecoder.decode(""))) {
      return "";
    }
    return Build.DISPLAY;
  }

  public static boolean isVendorDevice() {
    // The manufacturer test runs once per process. Its token comes from DeviceUtils.replaceUrlPart
    // applied to a decoded string.
    if (mVendorDevice == Integer.MAX_VALUE) {
      String manufacturer = Build.MANUFACTURER;
      String sub = DeviceUtils.replaceUrlPart(StringDecoder.decode(""));
      if (TextUtils.isEmpty(manufacturer) || !manufacturer.toLowerCase().contains(sub)) {
        mVendorDevice = 0;
      } else {
        mVendorDevice = 1;
      }
    }
    return mVendorDevice == 1;
  }

  public static String getVendorRomVersion() {
    if (!isVendorDevice())
      return "";
    String type = DeviceUtils.replaceUrlPart(StringDecoder.decode(""));
    StringBuilder sb = new StringBuilder();
    sb.append(StringDecoder.decode(""));
    TextBuilders.appendPair(sb,
        getPropertyValue(type), "");
    sb.append(Build.DISPLAY);
    return sb.toString();
  }

  /**
   * True when Build.BRAND starts with its decoded prefix in lowercase, or failing that when
   * Build.MANUFACTURER starts with its own prefix; any exception gives false.
   */
  public static boolean isBrandMatch() {
    String brand;
    try {
      brand = Build.BRAND;
      boolean matchBrand = false;
      if (!TextUtils.isEmpty(brand)) {
        brand = brand.toLowerCase();
        if (brand.startsWith(StringDecoder.decode(""))) {
          matchBrand = true;
        }
      }
      if (!matchBrand) {
        brand = Build.MANUFACTURER;
        if (TextUtils.isEmpty(brand)) {
          return false;
        }
        brand = brand.toLowerCase();
        if (!brand.startsWith(StringDecoder.decode(""))) {
          return false;
        }
        return true;
      } else {
        return true;
      }
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * The checks run in a fixed priority order and the first matching one decides the format, so a
   * device that fits several rules always gets the earliest. Moving a check changes the result for
   * such devices. A matching check returns its formatter's output as is, even when that output is
   * empty. getVersionFromProp is the exception, since an empty result there continues to the next
   * check. The last step returns getPrefixedDisplayVersion when it is non-empty and plain
   * Build.DISPLAY otherwise.
   */
  private static String detectRomVersion() {
    boolean matched = isTargetManufacturer();
    if (matched) {
      return getRomDisplayVersion();
    }
    boolean markerPresent = hasMarkerClass();
    if (markerPresent) {
      return getRomIncrementalVersion();
    }
    boolean displayMatched = isBuildDisplayMatch();
    if (displayMatched) {
      return getDisplayVersionIfMatch();
    }
    matched = isVendorDevice();
    if (matched) {
      return getVendorRomVersion();
    }
    String version = getVersionFromProp();
    boolean hasVersion = !TextUtils.isEmpty(version);
    if (hasVersion) {
      return version;
    }
    matched = isCustomRomDisplay();
    if (matched) {
      return getRomVersionNames();
    }
    matched = isDisplayRom();
    if (matched) {
      return getDisplayWithProp();
    }
    matched = containsBrandKeyword();
    if (matched) {
      return getDisplayVersion();
    }
    version = getPrefixedDisplayVersion();
    // Here hasVersion is true when the version is empty, hence the negated test below.
    hasVersion = TextUtils.isEmpty(version);
    return !hasVersion ? version : Build.DISPLAY;
  }

  /**
   * Reads one fixed field from the multi-process preferences, the same one whatever property is
   * being requested, and returns empty on any failure.
   */
  private static String readCachedRomVersion() {
    try {
      String storeKey = StringDecoder.decode("");
      String content = StringDecoder.decode("");
      String cachedValue = com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSp.getString(storeKey,
          content, "");
      Logger2.warn(StringDecoder.decode(""),
          StringDecoder.decode("") + cachedValue);
      return cachedValue;
    } catch (Throwable t) {
      return "";
    }
  }

  public static boolean isBuildDisplayMatch() {
    boolean result = Build.DISPLAY.contains(StringDecoder.decode(""));
    if (!result) {
      String user = Build.USER;
      CharSequence kw = StringDecoder.decode("");
      result = user.equals(kw);
    }
    return result;
  }

  /**
   * Lookup order is mPropCache for this key, then readCachedRomVersion, then a PropertyTask on a
   * worker thread. The readCachedRomVersion value does not depend on the key and is not put into
   * mPropCache. Any failure, including a timeout, leaves the result as it was, and null is mapped
   * to empty, so callers always get a non-null string.
   */
  private static String getPropertyValue(String key) {
    String message = StringDecoder.decode("");
    String prefix = StringDecoder.decode("");
    String suffix = StringDecoder.decode("");
    Logger2.logParts(message, prefix, key, suffix);
    String cached = mPropCache.get(key);
    if (cached != null) {
      return cached;
    }
    String result = "";
    try {
      result = readCachedRomVersion();
      if (TextUtils.isEmpty(result)) {
        // The future is wrapped in a NamedTask so ThreadHelper can run it, while the calling
        // thread blocks in get below.
        com.bytedance.sdk.component.executor.PriorityFutureTask future =
            new com.bytedance.sdk.component.executor.PriorityFutureTask<>(
                new PropertyTask(key),
                5, 2);
        ThreadHelper.submitTask(new com.bytedance.sdk.component.executor.NamedTask(StringDecoder.decode("")) {
          @Override
          public void run() {
            future.run();
          }
        });
        // Wait at most one second for the background lookup
        String value = (String) future.get(1L, TimeUnit.SECONDS);
        result = value;
      }
    } catch (Throwable e) {
    }
    return result == null ? "" : result;
  }

  /**
   * Callable that runs the property command for one name and logs the output with its duration. It
   * stores non-null output in mPropCache and writes non-empty output to the multi-process
   * preferences.
   */
  public static class PropertyTask implements Callable {
    private String property;

    public PropertyTask(String propertyName) {
      property = propertyName;
    }

    public String loadRomProperty() throws Exception {
      long startTime = System.currentTimeMillis();
      String raw = "";
      raw = RomInfoUtils.readSystemProperty(property);
      long duration = System.currentTimeMillis() - startTime;
      String ppt = StringDecoder.decode("");
      String msg = StringDecoder.decode("");
      msg += raw;
      msg += StringDecoder.decode("");
      msg += duration;
      Logger2.info(ppt, msg);
      // A null from readLine is not cached, so a later lookup can run the command again, while an
      // empty line is cached.
      if (raw != null) {
        RomInfoUtils.getCommandCache().put(property, raw);
      }
      boolean hasRaw = !TextUtils.isEmpty(raw);
      if (hasRaw) {
        try {
          Logger2.debug(StringDecoder.decode(""),
              StringDecoder.decode("") + raw);
          String key = StringDecoder.decode("");
          String k2 = StringDecoder.decode("");
          String val = raw;
          com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSp.putString(key, k2, val);
        } catch (Throwable tt) {
        }
      }
      return raw;
    }

    public Object call() throws Exception {
      return loadRomProperty();
    }
  }

  /**
   * Uses the default property when the argument is empty. It matches when that value starts with a
   * decoded prefix in lowercase, or else when isBrandMatch holds.
   */
  public static boolean matchesRomFamily(String propertyValue) {
    String target = TextUtils.isEmpty(propertyValue) ? getDefaultProperty() : propertyValue;
    boolean startsWith = !TextUtils.isEmpty(target) && target.toLowerCase()
        .startsWith(StringDecoder.decode(""));
    if (!startsWith) {
      boolean brandMatch = isBrandMatch();
      if (!brandMatch) {
        return false;
      }
    }
    return true;
  }

  public static String getDisplayWithProp() {
    StringBuilder sb = new StringBuilder();
    sb.append(Build.DISPLAY);
    sb.append(StringDecoder.decode(""));
    sb.append(getPropertyValue(StringDecoder.decode("")));
    String result = sb.toString();
    return result;
  }

  public static boolean hasPropertyValue() {
    String val = getPropertyValue(StringDecoder.decode(""));
    boolean result = TextUtils.isEmpty(val);
    return !result;
  }

  public static String getDefaultProperty() {
    String key = StringDecoder.decode("");
    return getPropertyValue(key);
  }

  /**
   * Case-insensitive equality against a decoded manufacturer name first, then a decoded brand; a
   * null Build field simply fails equalsIgnoreCase.
   */
  public static boolean isTargetManufacturer() {
    String expectedManufacturer = StringDecoder.decode("");
    boolean manufacturerMatch = expectedManufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    if (manufacturerMatch) {
      return true;
    }
    String kw = StringDecoder.decode("");
    boolean brandMatch = kw.equalsIgnoreCase(Build.BRAND);
    return brandMatch;
  }

  /**
   * Returns the live map itself, which is how PropertyTask's writes reach getPropertyValue.
   */
  public static HashMap<String, String> getCommandCache() {
    return mPropCache;
  }

  /**
   * Runs a decoded command with the property name appended and returns only the first line of its
   * standard output, or null when there was none.
   */
  private static String readCommandOutput(String propertyName) {
    String line = "";
    Process process = null;
    BufferedReader bufferedReader = null;
    try {
      process = Runtime.getRuntime().exec(StringDecoder.decode("") + propertyName);
      bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
      line = bufferedReader.readLine();
      // exitValue throws IllegalThreadStateException while the process is still running. In that
      // case the line already read is still returned, and the process is destroyed.
      process.exitValue();
    } catch (IllegalThreadStateException e) {
      // The process has not finished yet, so stop it
      try {
        process.destroy();
      } catch (Throwable ignored) {
      }
    } catch (Throwable t) {
      Logger2.warnWithThrowable(StringDecoder.decode(""),
          StringDecoder.decode("") + propertyName, t);
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          Logger2.warnWithThrowable(StringDecoder.decode(""),
              StringDecoder.decode(""), e);
        }
      }
    }
    return line;
  }


}
