/*
 * Keeps ad report calls that may need resending, and retries them on a timer or all at once when a
 * matching broadcast arrives. addAd stores an item in the LRU adCache. A delayed handler message
 * later moves the item to pendingAds and calls AdShowController.report with the suffix appended to
 * the URL again. The singleton's constructor overwrites the static defaults with retry count,
 * delay, expiry and two per-type switches from the global AdConfig, then registers the receiver.
 * All handler work runs on the main looper.
 */
package com.anythink.expressad.cache;

import app.datamatrix.BarcodeHelper;

import text.StringBuilders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.util.UrlUtils;
import com.anythink.expressad.net.AdShowController;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
   public static final int MODE_SINGLE = 1;
   public static final int MODE_MULTI = 2;
   private static String placeholder = BarcodeHelper.decode("");
   public static String keySuffix = BarcodeHelper.decode("");
   /**
    * The constructor replaces these defaults: for example, a retry delay of 10 seconds gives 10 *
    * 1000 = 10000 ms, and an expiry of 600 seconds gives 600000 ms.
    */
   public static int delayMillis = 10000;
   public static int maxRetries = 3;
   public static int cacheCapacity = 50;
   public static int expireMillis = 600000;
   /**
    * Retry switch for batch and silent types; a nonzero value lets addAd cache them.
    */
   private static int cacheEnabledA = 0;
   /**
    * Retry switch for instant and delayed types; a nonzero value lets addAd cache them.
    */
   private static int cacheEnabledB = 0;
   public static int TYPE_NONE = 0;
   public static int TYPE_INSTANT = 1;
   public static int TYPE_DELAYED = 2;
   public static int TYPE_BATCH = 3;
   public static int TYPE_SILENT = 4;
   public static int TYPE_BACKGROUND = 5;
   /**
    * Items taken out of adCache for a report attempt, under the same keys; addAd removes an item
    * from here to reuse it when the same key comes back.
    */
   private ConcurrentHashMap<String, CacheItem> pendingAds;
   /**
    * Items waiting for their retry, bounded at cacheCapacity with least-recently-used eviction.
    */
   private LruCache2 adCache;
   private final Handler handler;
   private BroadcastReceiver networkReceiver;

   /**
    * Creates the receiver only once; each matching broadcast posts message 2, and the handler then
    * hands every cached key to onCacheResult.
    */
   private void registerNetworkReceiver() {
      try {
         if (this.networkReceiver == null) {
            this.networkReceiver = new BroadcastReceiver() {
               public final void onReceive(Context context, Intent intent) {
                  if (BarcodeHelper.decode("").equals(intent.getAction())) {
                     CacheManager.this.handler.sendEmptyMessage(2);
                  }

               }
            };
            Context context = SdkCore.getInstance().getContext();
            if (context != null) {
               IntentFilter intentfilter = new IntentFilter(BarcodeHelper.decode(""));
               context.registerReceiver(this.networkReceiver, intentfilter);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Does nothing if no receiver was created or no context is available.
    */
   private void unregisterNetworkReceiver() {
      if (this.networkReceiver != null) {
         Context context = SdkCore.getInstance().getContext();
         if (context != null) {
            context.unregisterReceiver(this.networkReceiver);
         }
      }
   }

   /**
    * Runs once, from SingletonHolder's initializer; the static settings it writes are shared, so
    * they apply to every later call.
    */
   private CacheManager() {
      this.pendingAds = new ConcurrentHashMap();
      this.adCache = new LruCache2(cacheCapacity);
      this.handler = new CacheHandler(Looper.getMainLooper());
      ConfigCacheManager.getInstance();
      SdkConfig.getInstance().getAppId();
      AdConfig adconfig = ConfigCacheManager.getGlobalConfig();
      maxRetries = adconfig.getMaxRetries();
      delayMillis = adconfig.getRetryDelaySeconds() * 1000;
      expireMillis = adconfig.getExpireSeconds() * 1000;
      cacheEnabledA = adconfig.getBatchRetrySwitch();
      cacheEnabledB = adconfig.getInstantRetrySwitch();
      this.registerNetworkReceiver();
   }
   

   public static CacheManager getInstance() {
      return CacheManager.SingletonHolder.getInstance();
   }

   private void reloadAll() {
      if (this.adCache != null) {
         // keys returns a copied set, so onCacheResult can remove entries while this loop runs.
         Iterator<String> iterator = this.adCache.keys().iterator();

    
         while(iterator.hasNext()) {
            String key = iterator.next();
            this.onCacheResult(key, CacheItem.STATUS_NETWORK_CHANGED);
         }
      }

   }

   private void putCache(String key, CacheItem cacheitem) {
      if (this.adCache == null) {
         this.adCache = new LruCache2(cacheCapacity);
      }

      this.adCache.put(key, cacheitem);
   }

   /**
    * Posts message 1 with the key after delayMillis, and the handler then calls onCacheResult with
    * STATUS_RETRY. A second post for the same key adds another message rather than replacing the
    * first.
    */
   private void scheduleExpiry(String key) {
      Message message = this.handler.obtainMessage();
      message.what = 1;
      message.obj = key;
      this.handler.sendMessageDelayed(message, (long)delayMillis);
   }

   private static boolean isTypeInstantOrDelayed(int type) {
      return type == TYPE_INSTANT || type == TYPE_DELAYED;
   }

   private static boolean isBatchOrSilent(int type) {
      return type == TYPE_SILENT || type == TYPE_BATCH;
   }

   private static boolean isSupportedType(int type) {
      // With the default values, types 1 through 5 are supported and TYPE_NONE is not.
      return isBatchOrSilent(type) || isTypeInstantOrDelayed(type) || type == TYPE_BACKGROUND;
   }

   private void onCacheResult(String url, int status) {
      if (this.adCache != null) {
         CacheItem adCacheItem = (CacheItem)this.adCache.get(url);
         // Removing the item first means each cached entry is reported once per take. Expiry
         // example: an item created at 1,000,000 ms with expireMillis 600000 is still reported up
         // to 1,600,000 ms.
         this.adCache.remove(url);
         if (adCacheItem != null) {
            if (System.currentTimeMillis() <= adCacheItem.getCreateTime() + (long)expireMillis) {
               adCacheItem.setStatus(status);
               this.pendingAds.put(url, adCacheItem);
                 

               StringBuilder builder = StringBuilders.create(url);
            String url2;
               // the suffix is joined differently depending on whether the url already has query parameters
               if (UrlUtils.countQueryParameters(url) == 0) {
                  url2 = builder.append(BarcodeHelper.decode("")).append(keySuffix).toString();
               } else {
                  url2 = builder.append(BarcodeHelper.decode("")).append(keySuffix).toString();
               }
               CampaignInfo campaigninfo = adCacheItem.getCampaign();
               

                

               // The report gets the URL with the suffix appended, while pendingAds keeps the bare
               // key.
               AdShowController.report(SdkCore.getInstance().getContext(), campaigninfo, adCacheItem.getPlacementId(), url2, adCacheItem.isExtra(), adCacheItem.isNextRequest(), adCacheItem.getType());
            }
         } else {
            // A key not in adCache is looked up in pendingAds and rescheduled only while it is
            // unexpired, below maxRetries and not in a network-change pass; otherwise nothing
            // happens.
            CacheItem adCacheItem2 = this.pendingAds.get(url);
            if (adCacheItem2 != null && System.currentTimeMillis() <= adCacheItem2.getCreateTime() + (long)expireMillis && adCacheItem2.getRetryCount() < maxRetries && status != CacheItem.STATUS_NETWORK_CHANGED) {
               this.scheduleExpiry(url);
            }
         }
      }

   }

   /**
    * Unsupported types and empty tokens are ignored. Otherwise the key is the token with the
    * suffix removed, and an item is reused from pendingAds or built from the arguments. The item
    * enters adCache only when its type's switch is on and it has not expired; TYPE_BACKGROUND
    * always passes the switch check.
    */
   public final void addAd(String tokenWithDatetime, String adType, CampaignInfo campaignInfo, String placementId, boolean isExtra, boolean isNextReq, int type) {

         boolean supported;
         if (!isBatchOrSilent(type) && !isTypeInstantOrDelayed(type) && type != TYPE_BACKGROUND) {
            supported = false;
         } else {
            supported = true;
         }

         if (supported && !TextUtils.isEmpty(tokenWithDatetime)) {
            // strip the appended suffix to get the cache key
            String key = tokenWithDatetime.replace((new StringBuilder(BarcodeHelper.decode(""))).append(keySuffix).toString(), "").replace((new StringBuilder(BarcodeHelper.decode(""))).append(keySuffix).toString(), "");
            if (this.pendingAds == null) {
               this.pendingAds = new ConcurrentHashMap();
            }

            CacheItem item = this.pendingAds.remove(key);
            if (item == null) {
               item = new CacheItem(tokenWithDatetime, adType);
               item.setType(type);
               item.setExtra(isExtra);
               item.setNextRequest(isNextReq);
               item.setCampaign(campaignInfo);
               item.setPlacementId(placementId);
            } else if (item.getStatus() != CacheItem.STATUS_NETWORK_CHANGED) {
               item.setAdType(adType);
            }

            boolean canCache;
            // Example: a batch item with cacheEnabledA at 0 is not cached, while a background item
            // always passes this check.
            if (!(isBatchOrSilent(type) && cacheEnabledA != 0 || isTypeInstantOrDelayed(type) && cacheEnabledB != 0) && type != TYPE_BACKGROUND) {
               canCache = false;
            } else {
               canCache = true;
            }

            if (canCache) {
               if (System.currentTimeMillis() < item.getCreateTime() + (long)expireMillis) {
                  if (this.adCache == null) {
                     this.adCache = new LruCache2(cacheCapacity);
                  }

                  this.adCache.put(key, item);
                  // Only items in retry status with at most maxRetries attempts get a timer; the
                  // rest wait for the next broadcast.
                  if (item.getStatus() == CacheItem.STATUS_RETRY && item.getRetryCount() <= maxRetries) {
                     this.scheduleExpiry(key);
                  }
               } else {
                  item.getStatus();
               }
            }

         }
   }
   

   /**
    * Same pass as reloadAll, reachable from the static handler through the singleton.
    */
   public static void reloadCaches(CacheManager cacheManager) {
      if (cacheManager.adCache != null) {
         Iterator<String> iterator = cacheManager.adCache.keys().iterator();

    
         while(iterator.hasNext()) {
            String key = iterator.next();
            cacheManager.onCacheResult(key, CacheItem.STATUS_NETWORK_CHANGED);
         }
      }

   }

    /**
     * Runs on the main looper: message 1 retries one key, and message 2 retries every cached key
     * after a broadcast.
     */
    public static final class CacheHandler extends Handler {
      public CacheHandler(Looper looper) {
         super(looper);
      }

      @Override
      public final void handleMessage(@NonNull Message msg) {
         int type = msg.what;
         switch(type) {
         case 1:
            Object obj = msg.obj;
            if (obj instanceof String) {
               String key = (String)obj;
               CacheManager.getInstance().onCacheResult(key, CacheItem.STATUS_RETRY);
            }
            break;
         case 2:
            CacheManager.reloadCaches(CacheManager.getInstance());
         }

      }

    }

    /**
     * The instance is built when this holder class is first loaded through getInstance; JVM class
     * initialization makes that happen once, even with concurrent callers.
     */
    public static final class SingletonHolder {
      private static CacheManager instance = new CacheManager();

      private SingletonHolder() {
      }

      public static CacheManager getInstance() {
         return instance;
      }
   }
}
