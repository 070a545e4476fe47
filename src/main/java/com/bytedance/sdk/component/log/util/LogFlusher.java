/*
 * Static log entry points, four plain and three tagged, that all share one body: fetch the shared
 * CacheConfig from the CacheManager singleton, go on only when a config exists and reports logging
 * enabled, then ask it for its logger and call StringDecoder.decode. Each method returns nothing
 * and throws nothing, so callers need no guard around them.
 */
package com.bytedance.sdk.component.log.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.tracker.core.CacheConfig;
import com.bytedance.sdk.component.tracker.core.CacheManager;

/**
 * log工具类
 */
public class LogFlusher {

  public static void debug(String message) {
    try {
      CacheConfig config = CacheManager.getInstance().getConfig();
      // The null check comes first so a manager with no config set up skips the rest; with logging
      // off the method does nothing at all.
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decode("1tfd");
      }
    } catch (Exception e) {
      // Any exception from the manager, the config or the decode call is printed and dropped, so a
      // logging failure never reaches the caller.
      e.printStackTrace();
    }
  }

  public static void info(String message) {
    try {
      CacheConfig config = CacheManager.getInstance().getConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decode("1tfd");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void warn(String message) {
    try {
      CacheConfig config = CacheManager.getInstance().getConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decode("1tfd");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void error(String message) {
    try {
      CacheConfig config = CacheManager.getInstance().getConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decode("1tfd");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The tagged variants follow the same gate and catch as the plain ones; the tag is an extra
   * argument alongside the message.
   */
  public static void debugWithTag(String tag, String message) {
    try {
      CacheConfig config = CacheManager.getInstance().getConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decode("1tfd");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void infoWithTag(String tag, String message) {
    try {
      CacheConfig config = CacheManager.getInstance().getConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decode("1tfd");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void warnWithTag(String tag, String message) {
    try {
      CacheConfig config = CacheManager.getInstance().getConfig();
      if (config != null && config.isLogEnabled()) {
        config.getLogger();
        StringDecoder.decode("1tfd");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
