/*
 * Holds the live values of settings in a lock-guarded map keyed by each setting's key, and falls
 * back to a setting's own default when no value is stored. The constructor opens a private
 * SharedPreferences file and calls b() to copy persisted values into the map. a(JSONObject) merges
 * server JSON, parsing each value by the type of the setting's default. a() writes every stored
 * value back, and c() clears the map. b() and a() both build keys from the prefix e(), so values
 * saved by one are found by the other.
 */
package com.applovin.impl.sdk.c;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
  public final p_2 a;
  public final Context b;
  public final SharedPreferences c;
  /**
   * Holds only settings that have a value; a missing entry means the default applies. Every read
   * and write goes through lock e.
   */
  private final Map<String, Object> d;
  private final Object e = new Object();

  public c(p_2 sdk) {
    this.d = CollectionUtils.map();
    this.a = sdk;
    this.b = p_2.y();
    this.c = b.getSharedPreferences(BarcodeHelper.decode(""), Context.MODE_PRIVATE);
    // Make sure the setting definitions are initialized before loading them
    try {
      Class.forName(b_2.class.getName());
      Class.forName(a_2.class.getName());
    } catch (Throwable th) {
    }
    b();
  }

  /**
   * Returns setting.b() when the map has no entry, otherwise converts the stored object with
   * setting.a(obj). A null setting fails fast before the lock is taken.
   */
  public <T> T a(b_2<T> setting) {
    if (setting == null) {
      throw new IllegalArgumentException(BarcodeHelper.decode(""));
    }
    synchronized (this.e) {
      Object obj = this.d.get(setting.a());
      return obj == null ? setting.b() : setting.a(obj);
    }
  }

  public List<String> b(b_2<String> setting) {
    String str = a(setting);
    return CollectionUtils.explode(str);
  }

  /**
   * Each exploded string goes through MaxAdFormat.formatFromString in order, so the result has one
   * entry per string; 6 is only the initial capacity.
   */
  public List<MaxAdFormat> c(b_2<String> setting) {
    List<String> stringList = b(setting);
    List<MaxAdFormat> formatList = new ArrayList<>(6);
    for (String str : stringList) {
      formatList.add(MaxAdFormat.formatFromString(str));
    }
    return formatList;
  }

  public void b() {
    String keyPrefix = e();

    synchronized (this.e) {
      // Keys are rebuilt as prefix plus setting key, so stored preferences from a different prefix
      // are not picked up.
      for (b_2 setting : b_2.c()) {
        try {
          String key = keyPrefix + setting.a();

          Object defaultValue = setting.b();

          // The default's class tells the preference reader which type to expect. A setting whose
          // default is null throws here; that is caught below, logged, and the loop moves on to
          // the next setting.
          Object storedValue = this.a.a(key, null, defaultValue.getClass(), this.c);
          // A null result leaves the map without an entry, so reads keep returning the default.
          if (storedValue != null) {
            this.d.put(setting.a(), storedValue);
          }
        } catch (Exception e) {
          y.c(BarcodeHelper.decode(""),
              BarcodeHelper.decode("") + setting.a() + BarcodeHelper.decode(""), e);
        }
      }
    }
  }

  public void c() {
    synchronized (this.e) {
      // Only the in-memory map is cleared under the lock; the preferences call below runs after
      // the lock is released.
      this.d.clear();
    }
    this.a.a(this.c);
  }

  public <T> void a(b_2<?> setting, Object value) {
    if (setting == null) {
      throw new IllegalArgumentException(BarcodeHelper.decode(""));
    }
    // Nulls are rejected because a null entry would be indistinguishable from "no value" in
    // a(b_2).
    if (value == null) {
      throw new IllegalArgumentException(BarcodeHelper.decode(""));
    }
    synchronized (this.e) {
      this.d.put(setting.a(), value);
    }
  }

  public void a() {
    String keyPrefix = e();

    synchronized (this.e) {
      // Only settings with a map entry are written. apply() commits asynchronously, and the editor
      // is built and applied while holding the lock.
      SharedPreferences.Editor edit = this.c.edit();
      for (b_2 setting : b_2.c()) {
        Object obj = this.d.get(setting.a());
        if (obj != null) {
          String key = keyPrefix + setting.a();
          this.a.a(key, obj, edit);
        }
      }
      edit.apply();
    }
  }

  @SuppressWarnings("unchecked")
  public void a(JSONObject jsonObject) {
    synchronized (this.e) {
      Iterator<String> keys = jsonObject.keys();

      while (keys.hasNext()) {
        String key = keys.next();
        // Empty or null keys are skipped, and unknown keys yield a null setting from a(key, null)
        // and are ignored.
        if (key != null && key.length() > 0) {
          try {
            b_2 setting = a(key, null);
            if (setting != null) {
              // A type mismatch, such as a string where a Boolean is expected, makes the getter
              // throw JSONException. That is caught below and logged per key, so the remaining
              // keys still load.
              Object jsonValue = a(key, jsonObject, setting.b());

              this.d.put(setting.a(), jsonValue);

              // An update to fd also records the current time under fe's key in the same map.
              if (setting == b_2.fd) {
                this.d.put(b_2.fe.a(), System.currentTimeMillis());
              } else if (setting == b_2.aw) {
                try {
                  // The flag is applied immediately to CollectionUtils. A failure there is caught
                  // separately, so the value stored above stays in the map.
                  CollectionUtils.setShouldUseArrayMap(b_2.aw.a(jsonValue).booleanValue());
                } catch (Throwable th) {
                  y.i(BarcodeHelper.decode(""),
                      BarcodeHelper.decode(""));
                }
              }
            }
          } catch (JSONException e) {
            y.c(BarcodeHelper.decode(""),
                BarcodeHelper.decode(""), e);
          } catch (Throwable th2) {
            y.c(BarcodeHelper.decode(""),
                BarcodeHelper.decode(""), th2);
          }
        }
      }
    }
  }

  private static Object a(String key, JSONObject jsonObject, Object defaultValue) throws JSONException {
    if (defaultValue instanceof Boolean) {
      return jsonObject.getBoolean(key);
    } else if (defaultValue instanceof Float) {
      // getDouble is narrowed to float so the stored object is a Float matching the default, so
      // 0.25 becomes 0.25f.
      return (float) jsonObject.getDouble(key);
    } else if (defaultValue instanceof Integer) {
      return jsonObject.getInt(key);
    } else if (defaultValue instanceof Long) {
      return jsonObject.getLong(key);
    } else if (defaultValue instanceof String) {
      return jsonObject.getString(key);
    } else {
      // Defaults of any other type, such as Double, throw here; in a(JSONObject) this lands in the
      // Throwable handler and is only logged.
      throw new RuntimeException(BarcodeHelper.decode("")
          + defaultValue.getClass());
    }
  }

  /**
   * Linear scan over b_2.c() under the lock; the first setting whose key equals the given key is
   * returned, otherwise defaultSetting.
   */
  public <T> b_2<T> a(String key, b_2<T> defaultSetting) {
    synchronized (this.e) {
      for (b_2 setting : b_2.c()) {
        if (setting.a()
            .equals(key)) {
          return setting;
        }
      }
      return defaultSetting;
    }
  }

  private String e() {
    return BarcodeHelper.decode("")
        + Utils.shortenKey(a.B())
        + BarcodeHelper.decode("");
  }

  /**
   * True if the SDK-level verbose flag from a.C() is set or the ah setting currently reads true.
   */
  public boolean d() {
    return a.C()
        .isVerboseLoggingEnabled() || a(b_2.ah)
        .booleanValue();
  }
}
