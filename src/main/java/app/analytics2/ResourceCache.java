/*
 * LRU cache holding up to 20 ConfigMessage entries, keyed by app id. The load hook fills a miss
 * from RemoteConfigStore: it makes sure the store is initialized, and if the store has a config
 * for the id, it registers it from the in-memory configs map or else loads it from the database.
 * It then reads the resulting message from the store's own cache. A missing config yields null.
 */
package app.analytics2;

import app.analytics.protos.ConfigMessage;
import app.analytics.ItemsMessage;
import app.collection.LruCache;
import app.common.Preconditions;

import java.util.LinkedHashMap;

public final class ResourceCache extends LruCache {
   public final RemoteConfigStore store;

   @Override
   public final Object load(Object key) {
      String appId = (String) key;
      Preconditions.checkNotEmpty(appId);
      RemoteConfigStore configStore = this.store;
      configStore.ensureInitialized();
      Preconditions.checkNotEmpty(appId);
      boolean hasConfig = configStore.hasConfig(appId);
      ConfigMessage config = null;
      if (hasConfig) {
         if (configStore.configs.containsKey(appId) && configStore.configs.getOrDefault(appId, null) != null) {
            configStore.registerConfig(appId, (ItemsMessage) configStore.configs.getOrDefault(appId, null));
         } else {
            configStore.loadFromDatabase(appId);
         }

         LruCache cache = configStore.cache;
         LinkedHashMap snapshot;
         // The store's map is copied while holding that cache's lock, so the lookup does not race
         // other threads updating it.
         synchronized (cache) {
            snapshot = new LinkedHashMap<>(cache.map);
         }

         config = (ConfigMessage) snapshot.get(appId);
      }

      return config;
   }

   public ResourceCache(RemoteConfigStore store) {
      super(20);
      this.store = store;
   }
}
