/*
 * Base type for an ad object driven in a fixed order: start stores the config, a text label of the
 * activity, the callback and a start time, then hands the activity to the subclass through
 * bindActivity. cacheAd later files the holder in the shared AdSourceManager cache under its
 * config code and registers it with the callback. Both cacheAd and getConfig need start to have
 * run first, since getConfig fails while config is still null.
 */
package ads.core;

import records.SerialRecord;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;

import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;

import java.util.ArrayList;
import java.util.List;

import loader.AdSourceManager;

public abstract class AdHolder
   {
       public String activityLabel = "";
       public long startTime;
       public long lastUsedTime;
       public boolean finished;
       public SerialRecord config;
       public AdInnerCallback callback;


       public final void start(Activity activity, SerialRecord config1, AdInnerCallback listener) {
           this.config = config1;
           // String.valueOf yields the text null for a null activity, so the label itself is never
           // null.
           this.activityLabel = String.valueOf(activity);
           this.callback =( listener);
           startTime = System.currentTimeMillis();
           if (callback != null) {
               callback.dispose();
           }
           bindActivity(activity);
       }

       public abstract void bindActivity(Activity activity);

       public abstract void prepare();

       public abstract void show(Object instance, int type);

       public final void cacheAd( ) {
           lastUsedTime = System.currentTimeMillis();
           // A code of zero keeps the holder out of the cache; the callback registration below
           // still happens.
           if (getConfig().code != 0) {
               AdSourceManager events = AdSourceManager.instance;
               int code = getConfig().code;
               List list = (List) events.cache.get(code);
               if (list == null) {
                   list = new ArrayList<>();
               }
               if (!list.contains(this)) {
                   list.add(this);
                   Integer key = code;
                   events.cache.put(key, list);
               }
           }
           if (callback != null) {
               callback.addListener(this);
           }
       }

       // Calls show with the default type.
       public static void dispatchDefault(AdHolder holder, Object instance, int type, int mask, Object marker) {
           holder.show(instance, 0);
       }


       public final SerialRecord getConfig() {
           SerialRecord current = config;
           if (current == null) {
               Checks.fail(BarcodeHelper.decode("y8zp"));
               throw null;
           }
           return current;
       }
}
