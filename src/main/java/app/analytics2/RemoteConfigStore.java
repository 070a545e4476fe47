/*
 * Keeps each app's remote configuration in memory, keyed by app name, and mirrors it to SQLite.
 * loadFromDatabase reads the stored blob the first time an app is used. parseConfig turns the blob
 * into a message, indexConfig builds the per-event tables, registerConfig builds or drops a cached
 * callback registry, and toPropertyMap builds the name-to-value properties. Lookups such as
 * resolve, getBooleanFlag, getRateLimit and isPermitted load the app first and then read those
 * maps, so they must run on the worker thread after initialization. storeConfig takes fresh bytes,
 * refreshes the same maps, rewrites the per-id rows in one transaction and then updates the app's
 * main row.
 */
package app.analytics2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.analytics.Protos;
import app.strings.StringTable;
import app.util2.CoreUtils;

import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.internal.measurement.zzkp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds remote configuration details per app.
 */
public final class RemoteConfigStore extends FinishableTask implements NameResolver {
  /**
   * App name to the name-to-value map built by toPropertyMap; resolve reads it.
   */
  public final collection.IndexedHashMap properties = new collection.IndexedHashMap();
  /**
   * App name to the set of names from the config's D list, filled by indexConfig.
   */
  public final collection.IndexedHashMap eventSets = new collection.IndexedHashMap();
  /**
   * App name to the event names whose settings have field two set and are active; isPermitted
   * reads it and defaults to false.
   */
  public final collection.IndexedHashMap enabledEvents = new collection.IndexedHashMap();
  /**
   * App name to the names whose settings have field three set and are visible; getBooleanFlag
   * falls back to it.
   */
  public final collection.IndexedHashMap enabledParams = new collection.IndexedHashMap();
  /**
   * App name to the parsed config. A null value means no usable row was found, and
   * loadFromDatabase treats it like an absent key, so the next lookup queries again.
   */
  public final collection.IndexedHashMap configs = new collection.IndexedHashMap();
  /**
   * App name to the config's text field, returned by getVersion.
   */
  public final collection.IndexedHashMap versions = new collection.IndexedHashMap();
  /**
   * App name to the second stored column, or to settingsName when storeConfig runs.
   */
  public final collection.IndexedHashMap appIds = new collection.IndexedHashMap();
  /**
   * App name to the third stored column, or to settingsValue when storeConfig runs.
   */
  public final collection.IndexedHashMap instanceIds = new collection.IndexedHashMap();

  /**
   * App name to per-event limits, each in the range 2 to 65535; getRateLimit returns 1 for
   * anything missing.
   */
  public final collection.IndexedHashMap rateLimits = new collection.IndexedHashMap();
  /**
   * Holds one callback registry per app; registerConfig fills or clears it.
   */
  public final ResourceCache cache = new ResourceCache(this);
  public final com.facebook.appevents.VRf_2 eventsBridge = new com.facebook.appevents.VRf_2(this);

  public RemoteConfigStore(Checks appManager) {
    super(appManager);
  }

  /**
   * Evicts only the parsed config and leaves the derived maps in place. loadFromDatabase checks
   * only configs, so the next lookup re-reads and re-indexes the stored row.
   */
  public final void removeConfig(String tag) {
    ensureWorkerThread();
    configs.remove(tag);
  }

  /**
   * Never returns null. A null blob, a parse exception or any runtime exception each yield the
   * empty message, so callers can call toBuilder on the result directly. On success it logs the
   * timestamp and name, using null for absent fields. On failure it logs a warning with the app id
   * wrapped by Logger2.wrapSensitive.
   */
  public final Protos.ItemsMessage parseConfig(String appId, byte[] configData) {
    if (configData == null) {
      return Protos.ItemsMessage.getEmptyInstance();
    }
    try {
      Protos.ItemsMessage config = (Protos.ItemsMessage) ((Protos.DefaultBuilder2)
          ProtoMerger.mergeFrom(Protos.ItemsMessage.newBuilder(), configData)).build();

      appManager.getLogger().verboseLogger.log(
          StringTable.BarcodeHelper.decode(""),
          config.hasTimestamp() ? Long.valueOf(config.getTimestamp()) : null,
          config.hasName() ? config.getName() : null);

      return config;
    } catch (zzkp parseError) {
      appManager.getLogger().warnLogger.log(
          StringTable.BarcodeHelper.decode(""), Logger2.wrapSensitive(appId), parseError);
      return Protos.ItemsMessage.getEmptyInstance();
    } catch (RuntimeException e) {
      appManager.getLogger().warnLogger.log(
          StringTable.BarcodeHelper.decode(""), Logger2.wrapSensitive(appId), e);
      return Protos.ItemsMessage.getEmptyInstance();
    }
  }

  /**
   * Returns the property value for key, or null when the app has no stored config or lacks the
   * key. The app is loaded first, so the first call for an app can query the database.
   */
  @Override
  public final String resolve(String appName, String key) {
    ensureWorkerThread();
    loadFromDatabase(appName);

    Map<String, String> propertyMap =
        (Map<String, String>) properties.getOrDefault(appName, null);
    if (propertyMap != null) {
      return propertyMap.get(key);
    } else {
      return null;
    }
  }

  /**
   * Returns null when no row exists for the app.
   */
  public final String getVersion(String appName) {
    ensureWorkerThread();
    loadFromDatabase(appName);
    return (String) versions.getOrDefault(appName, null);
  }

  /**
   * Reads only what is already in memory and never loads from the database, so it returns false
   * for an app that has not been loaded yet. It returns true only when the config has at least one
   * C-list entry, the same test registerConfig uses to decide whether to build a registry.
   */
  public final boolean hasConfig(String appName) {
    if (TextUtils.isEmpty(appName)) {
      return false;
    }

    Protos.ItemsMessage config =
        (Protos.ItemsMessage) configs.getOrDefault(appName, null);
    if (config == null) {
      return false;
    }

    return config.getListCountC() != 0;
  }

  /**
   * Three constant names return true: the first is checked directly, and the second and third skip
   * the table lookup. Any other name is looked up in enabledParams, and a missing app table or a
   * missing name gives false.
   */
  public final boolean getBooleanFlag(String appName, String eventName) {
    ensureWorkerThread();
    loadFromDatabase(appName);
    if (StringTable.BarcodeHelper.decode("").equals(eventName)) {
      return true;
    }
    if (!StringTable.BarcodeHelper.decode("").equals(eventName)
        && !StringTable.BarcodeHelper.decode("").equals(eventName)) {
      Map<String, Boolean> eventFlagMap =
          (Map<String, Boolean>) enabledParams.getOrDefault(appName, null);
      if (eventFlagMap != null) {
        Boolean flagValue = eventFlagMap.get(eventName);
        if (flagValue == null) {
          return false;
        }
        return flagValue.booleanValue();
      } else {
        return false;
      }
    }

    return true;
  }

  /**
   * Walks the builder's items once and rebuilds four per-app tables, replacing any previous ones.
   * Names that StringDecoder.decodeForward decodes are written back into both the item and the
   * outer builder at the same index, so the caller's later build() sees the decoded names.
   */
  public final void indexConfig(String appName, Protos.DefaultBuilder2 builder) {
    HashSet<String> eventSet = new HashSet<>();
    collection.IndexedHashMapBase enabledEventMap = new collection.IndexedHashMap();
    collection.IndexedHashMapBase enabledParamsMap = new collection.IndexedHashMap();
    collection.IndexedHashMapBase rateLimitMap = new collection.IndexedHashMap();
    // Every D-list name goes into the event set, whatever the item list holds.
    for (Protos.ConfigMessage wrapper : (List<Protos.ConfigMessage>) Collections.unmodifiableList(
        ((Protos.ItemsMessage) builder.instance).getListD())) {
      eventSet.add(wrapper.getName());
    }
    for (int i = 0; i < ((Protos.ItemsMessage) builder.instance).getItemCount(); i++) {
      Protos.SettingsBuilder builder1 =
          (Protos.SettingsBuilder) ((Protos.ItemsMessage) builder.instance).getItem(i).toBuilder();
      // An item with an empty name is logged and contributes to none of the tables.
      if (builder1.getName().isEmpty()) {
        appManager.getLogger().warnLogger.log(
            StringTable.BarcodeHelper.decode(""));
      } else {
        String evt = builder1.getName();
        String decodedName =
            StringDecoder.decodeForward(builder1.getName());
        // Only a non-empty decode result replaces the name; otherwise the raw name stays.
        if (!TextUtils.isEmpty(decodedName)) {
          builder1.copyOnWrite();
          Protos.EventSettings.setName(
              (Protos.EventSettings) builder1.instance, decodedName);
          builder.copyOnWrite();
          Protos.ItemsMessage.setItem(
              (Protos.ItemsMessage) builder.instance, i,
              (Protos.EventSettings)
                  builder1.build());
        }
        if (((Protos.EventSettings) builder1.instance).hasFieldTwo()
            && ((Protos.EventSettings)
                    builder1.instance).isActive()) {
          // Keyed by evt, the name read before decoding, while the params and limit maps below use
          // the builder's name after any rewrite.
          enabledEventMap.put(
              evt, Boolean.TRUE);
        }
        if (((Protos.EventSettings) builder1.instance).hasFieldThree()
            && ((Protos.EventSettings) builder1.instance)
                    .isVisible()) {
          enabledParamsMap.put(builder1.getName(), Boolean.TRUE);
        }
        if (((Protos.EventSettings) builder1.instance).hasFieldFour()) {
          // Only limits from 2 through 65535 are kept. A limit of 1 or 70000 is logged and
          // dropped, while a limit of 100 is stored and getRateLimit then returns 100 for that
          // name.
          if (builder1.getLimit() < 2
              || builder1.getLimit() > 65535) {
            appManager.getLogger().warnLogger.log(
                StringTable.BarcodeHelper.decode(""),
                builder1.getName(),
                builder1.getLimit());
          } else {
            rateLimitMap.put(
                builder1.getName(), builder1.getLimit());
          }
        }
      }
    }
    // These puts replace the app's previous tables wholesale, so an event missing from the new
    // config no longer appears in any of them.
    eventSets.put(appName, eventSet);
    enabledEvents.put(appName, enabledEventMap);
    enabledParams.put(appName, enabledParamsMap);
    rateLimits.put(appName, rateLimitMap);
  }

  /**
   * Loads the app first. Returns 1 both for an app without tables and for a name without a stored
   * limit.
   */
  public final int getRateLimit(String appName, String eventName) {
    ensureWorkerThread();
    loadFromDatabase(appName);
    Map<String, Integer> limits =
        (Map<String, Integer>) rateLimits.getOrDefault(appName, null);
    if (limits != null) {
      Integer factor = limits.get(eventName);
      if (factor == null) {
        return 1;
      }

      return factor.intValue();
    } else {
      return 1;
    }
  }

  /**
   * False both when no config row exists and when the config's enabled field is false.
   */
  public final boolean isConfigEnabled(String key) {
    ensureWorkerThread();
    Protos.ItemsMessage info = getConfig(key);
    if (info == null) {
      return false;
    }

    return info.isEnabled();
  }

  /**
   * checkNotEmpty rejects an empty name before the database is touched. Returns null when the app
   * has no stored row.
   */
  public final Protos.ItemsMessage getConfig(String appName) {
    ensureInitialized();
    ensureWorkerThread();
    Validation.Guards.checkNotEmpty(appName);
    loadFromDatabase(appName);

    return (Protos.ItemsMessage) configs.getOrDefault(appName, null);
  }

  /**
   * With at least one C-list entry, only the first entry is loaded into a new registry with three
   * callables registered, and that registry is cached under moduleId. With no entries, any cached
   * registry for the app is removed instead.
   */
  public final void registerConfig(String moduleId, Protos.ItemsMessage items) {
    if (items.getListCountC() != 0) {
      appManager.getLogger().verboseLogger.log(
          StringTable.BarcodeHelper.decode(""),
          items.getListCountC());

      Protos.ItemList entry = (Protos.ItemList) items.getListC().get(0);
      // If loading throws zzd the error is logged and nothing is cached, so an earlier registry
      // for this app stays in place.
      try {
        Protos.CallbackRegistry registry =
            new Protos.CallbackRegistry();
        registry.register(StringTable.BarcodeHelper.decode(""),
            new AppConfigCallable(this, moduleId));
        BinderTaskCallable binderCallable = new BinderTaskCallable(this, moduleId);
        registry.register(
            StringTable.BarcodeHelper.decode(""),
            binderCallable);
        ReportCallable reportCallable =
            new ReportCallable(this);
        registry.register(StringTable.BarcodeHelper.decode(""),
            reportCallable);
        registry.load(entry);
        cache.put(moduleId, registry);
        appManager.getLogger().verboseLogger.log(
            StringTable.BarcodeHelper.decode(""),
            moduleId,
            entry.getOptions().getOptions());

        for (Protos.SettingsMessage3 name
            : (List<Protos.SettingsMessage3>) entry.getOptions().getEntries()) {
          appManager.getLogger().verboseLogger
              .log(StringTable.BarcodeHelper.decode(""), name.getName());
        }
        // Returning here means the eviction code below runs only for configs with no C-list
        // entries.
        return;
      } catch (zzd loadError) {
        appManager.getLogger().errorLogger
            .log(StringTable.BarcodeHelper.decode(""), moduleId);
        return;
      }
    }
    // Drops any cached registry for this app.
    collection.BoundedCache boundedCache = this.cache;
    Objects.requireNonNull(boundedCache);
    // The null check comes before the lock is taken, so a null moduleId throws instead of removing
    // anything.
    if (moduleId == null) {
      throw new NullPointerException(StringTable.BarcodeHelper.decode(""));
    }
    synchronized (boundedCache) {
      // size is decremented only when an entry was actually removed, so evicting an absent app
      // leaves the count unchanged.
      if (boundedCache.entries.remove(moduleId) != null) {
        boundedCache.size--;
      }
    }
  }

  /**
   * Queries only when configs holds no non-null value for the app. On a hit it parses, indexes,
   * registers and fills every per-app map. When no usable row exists it sets all nine maps to null
   * for the app.
   */
  public final void loadFromDatabase(String appName) {
    Cursor cursor = null;
    ensureInitialized();
    ensureWorkerThread();
    Validation.Guards.checkNotEmpty(appName);
    if (configs.getOrDefault(appName, null) == null) {
      DatabaseStore2 store = manager.database;
      Checks.requireInitialized(store);
      Validation.Guards.checkNotEmpty(appName);
      store.ensureWorkerThread();
      store.ensureInitialized();
      RawPayload payload = null;
      try {
        SQLiteDatabase writableDatabase = store.getDatabase();
        String[] columns = new String[]{
            StringTable.BarcodeHelper.decode(
                ""),
            StringTable.BarcodeHelper.decode(
                ""),
            StringTable.BarcodeHelper.decode(
                "")
        };
        String[] strArr = {appName};
        cursor = writableDatabase.query(
            StringTable.BarcodeHelper.decode(""), columns,
            StringTable.BarcodeHelper.decode(""), strArr, null,
            null, null);

        // Column 0 holds the config blob, column 1 the value kept in appIds and column 2 the value
        // kept in instanceIds. Column 2 is read only when enabledFlagSetting has a value;
        // otherwise instanceIds gets null.
        if (cursor.moveToFirst()) {
          byte[] configBlob = cursor.getBlob(0);
          String fileName = cursor.getString(1);
          String string =
              store.appManager.settings.hasValue(
                  null, SettingsRegistry.enabledFlagSetting)
                  ? cursor.getString(2)
                  : null;
          // More than one row for the app is logged as an error, but the first row is still used.
          if (cursor.moveToNext()) {
            store.appManager.getLogger().errorLogger.log(
                StringTable.BarcodeHelper.decode(""),
                Logger2.wrapSensitive(appName));
          }
          // A row with a null blob counts as no row.
          if (configBlob != null) {
            payload = new RawPayload(configBlob, fileName, string);
          }
        }
      } catch (SQLiteException e) {
        // A query error is logged and handled like a missing row, so the app's maps are all set to
        // null below.
        store.appManager.getLogger().errorLogger.log(
            StringTable.BarcodeHelper.decode(""),
            Logger2.wrapSensitive(appName), e);
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
      // With every map set to null, lookups return their no-config defaults: null from resolve and
      // getVersion, false from the flag checks and 1 from getRateLimit.
      if (payload == null) {
        properties.put(appName, null);
        enabledEvents.put(appName, null);
        eventSets.put(appName, null);
        enabledParams.put(appName, null);
        configs.put(appName, null);
        versions.put(appName, null);
        appIds.put(appName, null);
        instanceIds.put(appName, null);
        rateLimits.put(appName, null);
      } else {
        Protos.DefaultBuilder2 builder =
            (Protos.DefaultBuilder2) parseConfig(
                    appName, payload.payload)
                .toBuilder();

        // indexConfig runs before build(), so the decoded item names it writes back appear in the
        // properties, configs entry and registry built below.
        indexConfig(appName, builder);
        properties.put(
            appName, toPropertyMap((Protos.ItemsMessage) builder.build()));
        configs.put(appName, (Protos.ItemsMessage) builder.build());
        registerConfig(appName, (Protos.ItemsMessage) builder.build());
        versions.put(appName, ((Protos.ItemsMessage) builder.instance).getText());
        appIds.put(appName, payload.fileName);
        instanceIds.put(appName, payload.mimeType);
      }
    }
  }

  /**
   * Two shortcuts come first. When hasOtherMatchingValue holds, names accepted by
   * EventParamValidator.isAppReservedName are allowed, and when hasMatchingValue holds, names
   * accepted by isNotPrivateName are allowed. Any other case is answered from enabledEvents, which
   * defaults to false for an unknown app or name.
   */
  public final boolean isPermitted(String app, String eventName) {
    ensureWorkerThread();
    loadFromDatabase(app);
    if (hasOtherMatchingValue(app)
        && EventParamValidator.isAppReservedName(eventName)) {
      return true;
    } else if (hasMatchingValue(app)
        && EventParamValidator.isNotPrivateName(eventName)) {
      return true;
    }
    Map<String, Boolean> eventMap =
        (Map<String, Boolean>) enabledEvents.getOrDefault(app, null);
    if (eventMap != null) {
      Boolean enabled = eventMap.get(eventName);
      if (enabled == null) {
        return false;
      }

      return enabled.booleanValue();
    } else {
      return false;
    }
  }

  /**
   * All in-memory maps are updated before any database write, so a failed write still leaves the
   * new config in memory. After that the per-id rows are rewritten in one transaction, and last
   * the app's main row is updated.
   */
  public final void storeConfig(
      String key, byte[] settings, String settingsName, String settingsValue) {
    ensureInitialized();
    ensureWorkerThread();
    Validation.Guards.checkNotEmpty(key);
    Protos.DefaultBuilder2 config =
        (Protos.DefaultBuilder2) parseConfig(key, settings).toBuilder();

    indexConfig(key, config);
    // registerConfig and this put see the message with list B still present; the final put at the
    // end replaces it with the version whose list B is cleared.
    registerConfig(key, (Protos.ItemsMessage) config.build());
    configs.put(key, (Protos.ItemsMessage) config.build());
    versions.put(key, ((Protos.ItemsMessage) config.instance).getText());
    appIds.put(key, settingsName);
    instanceIds.put(key, settingsValue);

    properties.put(key, toPropertyMap((Protos.ItemsMessage) config.build()));
    DatabaseStore2 db = manager.database;
    Checks.requireInitialized(db);
    // Works on a mutable copy of list B. The rewritten entries go only into the database rows,
    // never back into config.
    ArrayList<Protos.ListEntry> entries =
        new ArrayList<Protos.ListEntry>(Collections.unmodifiableList(
            ((Protos.ItemsMessage) config.instance).getListB()));

    for (int i = 0; i < entries.size(); i++) {
      Protos.MergeableMessage builder =
          (Protos.ListEntryBuilder) entries.get(i).toBuilder();
      if (((Protos.ListEntry) builder.instance).getItemListCount() != 0) {
        for (int i2 = 0; i2 < ((Protos.ListEntry) builder.instance).getItemListCount(); i2++) {
          Protos.MergeableMessage builder2 =
              (Protos.DefaultRequest) ((Protos.ListEntry) builder.instance)
                  .getItemList(i2)
                  .toBuilder();
          // builder3 starts as a clone, so renames accumulate on the copy while builder2 keeps the
          // original values being iterated.
          Protos.MergeableMessage builder3 =
              (Protos.DefaultRequest) builder2.clone();
          boolean changed = false;
          String decodedTitle = StringDecoder.decodeForward(
              ((Protos.ItemListMessage) builder2.instance).getTitle());
          // Any non-null decode counts as a change, even one equal to the original title.
          if (decodedTitle != null) {
            builder3.copyOnWrite();
            Protos.ItemListMessage.setTitle(
                (Protos.ItemListMessage) builder3.instance,
                decodedTitle);
            changed = true;
          }
          for (int i3 = 0;
              i3 < ((Protos.ItemListMessage) builder2.instance)
                      .getItemsCount();
              i3++) {
            Protos.ItemMessage callback =
                ((Protos.ItemListMessage) builder2.instance)
                    .getItems(i3);
            // A label found in StringTable2.keys is replaced by the matching entry in
            // StringTable2.values. A null result means no mapping, and the label is left as is.
            String name =
                CoreUtils.lookupMapped(
                    callback.getLabel(), StringTable2.keys,
                    StringTable2.values);
            if (name != null) {
              Protos.MergeableMessage builder4 =
                  (Protos.ItemMessageBuilder) callback.toBuilder();
              builder4.copyOnWrite();
              Protos.ItemMessage.setLabel(
                  (Protos.ItemMessage) builder4.instance, name);
              Protos.ItemMessage callback2 =
                  (Protos.ItemMessage) builder4.build();
              builder3.copyOnWrite();
              Protos.ItemListMessage.setItem(
                  (Protos.ItemListMessage) builder3.instance, i3,
                  callback2);
              changed = true;
            }
          }
          if (changed) {
            builder.copyOnWrite();
            Protos.ListEntry.setItemList(
                (Protos.ListEntry) builder.instance, i2,
                (Protos.ItemListMessage)
                    builder3.build());
            // entries.set runs after every change, so the list always holds the latest build of
            // builder.
            entries.set(i, (Protos.ListEntry) builder.build());
          }
        }
      }
      if (((Protos.ListEntry) builder.instance).getConfigCount() != 0) {
        for (int i4 = 0; i4 < ((Protos.ListEntry) builder.instance).getConfigCount(); i4++) {
          Protos.ConfigMessage2 configEntry =
              ((Protos.ListEntry) builder.instance).getConfig(i4);
          // Config names are mapped the same way, using StringConstants.lookupKeys and
          // lookupValues.
          String name2 = CoreUtils.lookupMapped(
              configEntry.getName(), StringConstants.lookupKeys,
              StringConstants.lookupValues);
          if (name2 != null) {
            Protos.MergeableMessage builder5 =
                (Protos.ConfigMessage2Builder) configEntry.toBuilder();
            builder5.copyOnWrite();
            Protos.ConfigMessage2.setName(
                (Protos.ConfigMessage2) builder5.instance, name2);

            builder.copyOnWrite();
            Protos.ListEntry.setConfig(
                (Protos.ListEntry) builder.instance, i4,
                (Protos.ConfigMessage2)
                    builder5.build());
            entries.set(i, (Protos.ListEntry) builder.build());
          }
        }
      }
    }

    db.ensureInitialized();
    db.ensureWorkerThread();
    Validation.Guards.checkNotEmpty(key);
    SQLiteDatabase writableDatabase = db.getDatabase();
    // Every delete and insert up to setTransactionSuccessful runs in this transaction, and an
    // exception escaping the try makes endTransaction roll them all back.
    writableDatabase.beginTransaction();
    try {
      db.ensureInitialized();
      db.ensureWorkerThread();
      Validation.Guards.checkNotEmpty(key);
      SQLiteDatabase writableDatabase2 = db.getDatabase();
      String[] strArr = {key};

      // The app's existing rows in both per-id tables are cleared before reinserting, so ids
      // absent from the new config leave no rows behind.
      writableDatabase2.delete(
          StringTable.BarcodeHelper.decode(""),
          StringTable.BarcodeHelper.decode(""), strArr);

      writableDatabase2.delete(
          StringTable.BarcodeHelper.decode(""),
          StringTable.BarcodeHelper.decode(""), strArr);

      entryLoop:
      for (Protos.ListEntry next : entries) {
        db.ensureInitialized();
        db.ensureWorkerThread();
        Validation.Guards.checkNotEmpty(key);
        Validation.Guards.checkNotNull(next);
        // An entry without an id is skipped whole, and so is an entry where any item list or
        // config lacks an id. Both lists are checked before the first insert, so such an entry
        // writes no rows at all.
        if (!next.hasId()) {
          db.appManager.getLogger().warnLogger.log(
              StringTable.BarcodeHelper.decode(""),
              Logger2.wrapSensitive(key));
          continue;
        }
        int id = next.getId();
        for (Protos.ItemListMessage itemList
            : (List<Protos.ItemListMessage>) next.getItemLists()) {
          if (!itemList.hasId()) {
            db.appManager.getLogger().warnLogger.log(
                StringTable.BarcodeHelper.decode(""),
                Logger2.wrapSensitive(key), id);
            continue entryLoop;
          }
        }
        for (Protos.ConfigMessage2 configEntry
            : (List<Protos.ConfigMessage2>) next.getConfigs()) {
          if (!configEntry.hasId()) {
            db.appManager.getLogger().warnLogger.log(
                StringTable.BarcodeHelper.decode(""),
                Logger2.wrapSensitive(key), id);
            continue entryLoop;
          }
        }

        // A failed row drops every row stored for this id.
        Iterator<Protos.ItemListMessage> it =
            next.getItemLists().iterator();
        // Item rows are inserted first, then config rows. For item rows, an empty title or an
        // insert exception leads to the delete below, while an insert returning -1 is only logged
        // and the loop goes on. For config rows, an empty name, a -1 result or an exception all
        // lead to the delete. Reaching the end of both lists breaks out of rowLoop and skips the
        // delete.
        rowLoop:
        while (true) {
          if (!it.hasNext()) {
            Iterator<Protos.ConfigMessage2> it2 =
                next.getConfigs().iterator();
            while (true) {
              if (!it2.hasNext()) {
                break rowLoop;
              }
              Protos.ConfigMessage2 configRow = it2.next();
              db.ensureInitialized();
              db.ensureWorkerThread();
              Validation.Guards.checkNotEmpty(key);
              Validation.Guards.checkNotNull(configRow);
              if (configRow.getName()
                  .isEmpty()) {
                db.appManager.getLogger().warnLogger.log(
                    StringTable.BarcodeHelper
                        .decode(""),
                    Logger2.wrapSensitive(key),
                    id,
                    String.valueOf(
                        configRow.hasId() ? Integer.valueOf(configRow.getId()) : null));
                break;
              }
              byte[] configBytes = configRow.toByteArray();
              ContentValues contentValues = new ContentValues();
              contentValues.put(
                  StringTable.BarcodeHelper.decode(""),
                  key);
              contentValues.put(
                  StringTable.BarcodeHelper.decode(""),
                  Integer.valueOf(id));
              contentValues.put(
                  StringTable.BarcodeHelper.decode(
                      ""),
                  configRow.hasId() ? Integer.valueOf(configRow.getId())
                      : null);
              contentValues.put(
                  StringTable.BarcodeHelper.decode(""),
                  configRow.getName());
              contentValues.put(
                  StringTable.BarcodeHelper.decode(
                      ""),
                  configRow.hasFlag() ? Boolean.valueOf(configRow.getFlag()) : null);

              contentValues.put(
                  StringTable.BarcodeHelper.decode(""),
                  configBytes);
              try {
                // Conflict code 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that collides with
                // an existing one replaces it.
                if (db.getDatabase().insertWithOnConflict(
                    StringTable.BarcodeHelper.decode(""),
                    null, contentValues, 5) == -1L) {
                  db.appManager.getLogger().errorLogger
                      .log(StringTable.BarcodeHelper.decode(""),
                          Logger2.wrapSensitive(key));
                  break;
                }
              } catch (SQLiteException e2) {
                db.appManager.getLogger().errorLogger.log(
                    StringTable.BarcodeHelper.decode(""),
                    Logger2.wrapSensitive(key), e2);
                break;
              }
            }
          } else {
            Protos.ItemListMessage itemRow =
                it.next();
            db.ensureInitialized();
            db.ensureWorkerThread();
            Validation.Guards.checkNotEmpty(key);
            Validation.Guards.checkNotNull(itemRow);
            if (itemRow.getTitle()
                .isEmpty()) {
              db.appManager.getLogger().warnLogger.log(
                  StringTable.BarcodeHelper.decode(""),
                  Logger2.wrapSensitive(key),
                  id,
                  String.valueOf(itemRow.hasId()
                          ? Integer.valueOf(itemRow.getId())
                          : null));
            } else {
              byte[] itemBytes = itemRow.toByteArray();
              ContentValues contentValues2 = new ContentValues();
              contentValues2.put(
                  StringTable.BarcodeHelper.decode(""),
                  key);
              contentValues2.put(
                  StringTable.BarcodeHelper.decode(""),
                  Integer.valueOf(id));
              contentValues2.put(
                  StringTable.BarcodeHelper.decode(
                      ""),
                  itemRow.hasId()
                      ? Integer.valueOf(itemRow.getId())
                      : null);
              contentValues2.put(
                  StringTable.BarcodeHelper.decode(""),
                  itemRow.getTitle());
              contentValues2.put(
                  StringTable.BarcodeHelper.decode(
                      ""),
                  itemRow.hasFlag()
                      ? Boolean.valueOf(itemRow.getFlag())
                      : null);

              contentValues2.put(
                  StringTable.BarcodeHelper.decode(""),
                  itemBytes);
              try {
                if (db.getDatabase().insertWithOnConflict(
                    StringTable.BarcodeHelper.decode(""),
                    null, contentValues2,
                    5) == -1L) {
                  db.appManager.getLogger().errorLogger
                      .log(StringTable.BarcodeHelper.decode(""),
                          Logger2.wrapSensitive(key));
                }
                // Moves on to the next item row; only the exception path falls through to the
                // delete.
                continue;
              } catch (SQLiteException e3) {
                db.appManager.getLogger().errorLogger.log(
                    StringTable.BarcodeHelper.decode(""),
                    Logger2.wrapSensitive(key), e3);
              }
            }
          }

          db.ensureInitialized();
          db.ensureWorkerThread();
          Validation.Guards.checkNotEmpty(key);
          SQLiteDatabase writableDatabase3 = db.getDatabase();
          String[] strArr2 = {
            key, String.valueOf(id)
          };

          // Both deletes are given the app key and this entry's id as arguments, removing what was
          // written for the entry so far.
          writableDatabase3.delete(
              StringTable.BarcodeHelper
                  .decode(""),
              StringTable.BarcodeHelper
                  .decode(""),
              strArr2);

          writableDatabase3.delete(
              StringTable.BarcodeHelper
                  .decode(""),
              StringTable.BarcodeHelper
                  .decode(""),
              strArr2);
          // Ends rowLoop after the delete, so the outer loop moves on to the next entry.
          break;
        }
      }

      // Collects the ids of all entries in order, with null for any entry that lacks one.
      ArrayList arrayList = new ArrayList();

      for (Protos.ListEntry next2 : entries) {
        arrayList.add(
            next2.hasId() ? Integer.valueOf(next2.getId()) : null);
      }
      Validation.Guards.checkNotEmpty(key);
      db.ensureInitialized();
      db.ensureWorkerThread();
      SQLiteDatabase writableDatabase4 = db.getDatabase();
      // Trims the app's rows when their count exceeds the configured maximum. A count query error
      // skips the trimming, but the transaction still commits.
      rowLimit:
      {
        long rowCount;
        try {
          String[] strArr3 = {key};

          rowCount = db.queryLong(
              StringTable.BarcodeHelper.decode(
                  ""),
              strArr3);
        } catch (SQLiteException e4) {
          db.appManager.getLogger().errorLogger.log(
              StringTable.BarcodeHelper.decode(""),
              Logger2.wrapSensitive(key), e4);
          break rowLimit;
        }
        // The setting is clamped to 0..2000: 5000 gives 2000, -3 gives 0 and 150 stays 150.
        int max =
            Math.max(
                0,
                Math.min(
                    2000,
                    db.appManager.settings.getInt(
                        key, SettingsRegistry.twoHundredCountSetting)));
        if (rowCount > max) {
          ArrayList arrayList2 = new ArrayList();
          for (int i5 = 0; i5 < arrayList.size(); i5++) {
            Integer num = (Integer) arrayList.get(i5);
            // A single entry without an id cancels the trimming entirely.
            if (num == null) {
              break rowLimit;
            }
            arrayList2.add(Integer.toString(num
                .intValue()));
          }
          String joined = TextUtils.join(StringTable.BarcodeHelper.decode(""), arrayList2);
          String prefix = StringTable.BarcodeHelper.decode("");
          String suffix = StringTable.BarcodeHelper.decode("");
          StringBuilder sb = new StringBuilder()
              .append(StringTable.BarcodeHelper.decode(""))
              .append(prefix + joined + suffix)
              .append(StringTable.BarcodeHelper.decode(""));

          // The delete receives the app key and max as arguments, while the joined ids are
          // embedded in the clause text itself.
          String[] strArr4 = {key, Integer.toString(max)};

          writableDatabase4.delete(
              StringTable.BarcodeHelper.decode(""),
              sb.toString(), strArr4);
        }
      }

      writableDatabase.setTransactionSuccessful();
    } finally {
      writableDatabase.endTransaction();
    }

    // If re-serializing fails, the bytes are written as received.
    byte[] configData = settings;

    try {
      config.copyOnWrite();
      // List B has already been written as separate rows above, and it is cleared before the main
      // blob is serialized.
      Protos.ItemsMessage.clearListB(
          (Protos.ItemsMessage) config.instance);
      configData =
          ((Protos.ItemsMessage) config
                  .build())
              .toByteArray();
    } catch (RuntimeException e5) {
      appManager.getLogger().warnLogger.log(
          StringTable.BarcodeHelper.decode(""),
          Logger2.wrapSensitive(key), e5);
    }

    DatabaseStore2 db2 = manager.database;
    Checks.requireInitialized(db2);
    Validation.Guards.checkNotEmpty(key);
    db2.ensureWorkerThread();
    db2.ensureInitialized();
    ContentValues contentValues3 = new ContentValues();

    contentValues3.put(
        StringTable.BarcodeHelper.decode(""),
        configData);
    contentValues3.put(
        StringTable.BarcodeHelper.decode(""),
        settingsName);
    // settingsValue is written only when enabledFlagSetting has a value. loadFromDatabase reads
    // column 2 under the same condition.
    if (db2.appManager.settings.hasValue(null, SettingsRegistry.enabledFlagSetting)) {
      contentValues3.put(
          StringTable.BarcodeHelper.decode(""),
          settingsValue);
    }
    try {
      SQLiteDatabase writableDatabase5 = db2.getDatabase();
      String[] strArr5 = {key};
      // Only updates an existing row. Zero rows updated means no row for the key existed; this is
      // logged as an error and nothing is inserted.
      if (writableDatabase5.update(
              StringTable.BarcodeHelper.decode(""),
              contentValues3,
              StringTable.BarcodeHelper.decode(""),
              strArr5) == 0L) {
        db2.appManager.getLogger().errorLogger.log(
            StringTable.BarcodeHelper.decode(""),
            Logger2.wrapSensitive(key));
      }
    } catch (SQLiteException e6) {
      db2.appManager.getLogger().errorLogger.log(
          StringTable.BarcodeHelper.decode(""),
          Logger2.wrapSensitive(key), e6);
    }

    // Replaces the earlier in-memory config with the version whose list B is cleared, even when
    // the database update failed.
    configs.put(key, (Protos.ItemsMessage) config.build());
  }

  @Override
  public final void doFinish() {
    // Do nothing.
  }

  /**
   * True when the app's property under a constant key equals a constant value. resolve loads the
   * app, and a missing property gives false because equals receives null.
   */
  public final boolean hasMatchingValue(String appName) {
    return StringTable.BarcodeHelper.decode("").equals(resolve(
            appName, StringTable.BarcodeHelper.decode("")));
  }

  /**
   * Same test as hasMatchingValue with another property key and value; isPermitted uses it for its
   * first shortcut.
   */
  public final boolean hasOtherMatchingValue(String appName) {
    return StringTable.BarcodeHelper.decode("").equals(resolve(
            appName, StringTable.BarcodeHelper.decode("")));
  }

  /** Turns the config's properties into a name-to-value map. */
  public static final Map toPropertyMap(Protos.ItemsMessage configMessage) {
    // When two properties share a name, the later value wins because put overwrites.
    collection.IndexedHashMap appPropertyMap =
        new collection.IndexedHashMap();
    for (Protos.ConfigProto appProperty
        : (List<Protos.ConfigProto>) configMessage.getListA()) {
      appPropertyMap.put(appProperty.getName(), appProperty.getValue());
    }
    return appPropertyMap;
  }
}
