/*
 * Keeps the ad materials that ActionReceiver matches incoming broadcasts against, and owns that
 * receiver's registration. init stores the context; then, once on the TaskExecutor, it reads an
 * enabled flag and a config version from a content provider. It registers the receiver for three
 * actions only when the flag is true. addCallback and removeCallback do nothing until the flag has
 * been read and is true, and the flag is tri-state so callers can tell "not yet known" from false.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.report2.task.TaskExecutor;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReceiverRegistry {
   private static final String encodedName = StringDecoder.decode("");
   private static final String encodedExtra = StringDecoder.decode("");
   public static final String primaryAction = StringDecoder.decode("");
   public static final String secondaryAction = StringDecoder.decode("");
   public static final String tertiaryAction = StringDecoder.decode("");
   public static final String queryUri = StringDecoder.decode("");
   private static volatile ReceiverRegistry instance = null;
   /**
    * Makes the provider query and registration run at most once even if init is called repeatedly;
    * later calls still overwrite the stored context.
    */
   private final AtomicBoolean initialized = new AtomicBoolean(false);
   public BroadcastReceiver receiver;
   private Context context;
   /**
    * Null until the provider query finishes, and also when no row holds an accepted value; true or
    * false afterwards.
    */
   private volatile Boolean enabled;
   /**
    * Copy-on-write so ActionReceiver can iterate on the broadcast thread while materials are added
    * or removed elsewhere without a ConcurrentModificationException.
    */
   private CopyOnWriteArrayList<BaseAdMaterial> callbacks = new CopyOnWriteArrayList();
   /**
    * The most recently added material, checked before the list when a broadcast arrives.
    */
   private BaseAdMaterial currentCallback;
   /**
    * Last version value read from the provider; static so getFormattedVersion can format it
    * without an instance.
    */
   private static volatile String configVersion = null;

   public static ReceiverRegistry getInstance() {
      if (instance == null) {
         synchronized(ReceiverRegistry.class) {
            if (instance == null) {
               instance = new ReceiverRegistry();
            }
         }
      }

      return instance;
   }

   /**
    * Static accessors let ActionReceiver read these private fields.
    */
   public static BaseAdMaterial getCurrentCallback(ReceiverRegistry registry) {
      return registry.currentCallback;
   }

   public static CopyOnWriteArrayList<BaseAdMaterial> getCallbacks(ReceiverRegistry registry) {
      return registry.callbacks;
   }

   /**
    * Returns an empty string when no version has been read or when formatting throws.
    */
   public static String getFormattedVersion() {
      try {
         return configVersion == null ? "" : String.format(StringDecoder.decode(""), configVersion);
      } catch (Throwable e) {
         return "";
      }
   }

   /**
    * Maps the tri-state flag to 1 for true, 0 for false and -1 when unknown.
    */
   public final int getEnabledState() {
      return this.enabled != null ? (this.enabled ? 1 : 0) : -1;
   }

   /**
    * Clears the current callback whatever it was, then removes the given material from the list; a
    * material not in the list leaves the list unchanged.
    */
   public final void removeCallback(BaseAdMaterial callback) {
      if (this.enabled != null && callback != null) {
         if (this.enabled) {
            this.currentCallback = null;

            try {
               this.callbacks.remove(callback);
            } catch (Exception e) {
            }
         }
      }
   }

   private BaseAdMaterial getCallback() {
      return this.currentCallback;
   }

   private ReceiverRegistry() {
   }

   // Reads the enabled flag and the config version from the content provider.
   private static Boolean queryEnabledFromProvider() {
      // The flag stays null unless some row holds a non-empty value that passes the string checks;
      // with several rows the last accepted value wins, and the version is overwritten on every
      // row. Boolean.parseBoolean turns any accepted value other than "true", ignoring case, into
      // false.
      Boolean result = null;
      Context appContext = SdkCore.getInstance().getContext();
      if (appContext != null && appContext.getContentResolver() != null) {
         Cursor cursor = null;

         try {
            // A failing query leaves the cursor null, so the method returns null.
            cursor = appContext.getContentResolver().query(Uri.parse(Encoder.encode(queryUri)), (String[])null, (String)null, (String[])null, (String)null);
         } catch (Throwable e) {
         }

         if (cursor != null) {
            while(cursor.moveToNext()) {
               try {
                  String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                  if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase(StringDecoder.decode("")) && (value.equalsIgnoreCase(StringDecoder.decode("")) || value.equalsIgnoreCase(StringDecoder.decode("")))) {
                     result = Boolean.parseBoolean(value);
                  }
               } catch (Throwable e) {
               }

               try {
                  configVersion = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
               } catch (Exception e) {
               }
            }

            try {
               cursor.close();
            } catch (Throwable e) {
            }
         }
      }

      return result;
   }

   /**
    * Ignored while the flag is unknown or false; otherwise the material becomes current and is
    * appended, so adding the same material twice stores it twice.
    */
   public final void addCallback(BaseAdMaterial callback) {
      if (this.enabled != null && callback != null) {
         if (this.enabled) {
            this.currentCallback = callback;
            this.callbacks.add(callback);
         }
      }
   }

   /**
    * Registers only when the flag is true and a context is set, listening for the three action
    * constants after encoding.
    */
   private void registerReceiver() {
      if (this.enabled != null && this.enabled && this.context != null) {
         try {
            this.receiver = new ActionReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Encoder.encode(primaryAction));
            filter.addAction(Encoder.encode(secondaryAction));
            filter.addAction(Encoder.encode(tertiaryAction));
            this.context.registerReceiver(this.receiver, filter);
         } catch (Throwable e) {
         }
      }
   }

   /**
    * After unregistering, the list field is set to null, so getCallbacks then returns null;
    * ActionReceiver checks for that case.
    */
   private void unregisterReceiver(Context context) {
      if (this.receiver != null && context != null) {
         try {
            context.unregisterReceiver(this.receiver);
         } catch (Throwable e) {
         }

         this.currentCallback = null;
         this.callbacks.clear();
         this.callbacks = null;
         this.receiver = null;
         this.context = null;
      }
   }

   /**
    * The context is stored at once, but the flag is read on the executor thread. addCallback calls
    * made right after init are therefore ignored until the query has finished.
    */
   public final void init(Context context) {
      this.context = context;
      TaskExecutor.getInstance().execute(new Runnable() {
         @Override
         public final void run() {
            // compareAndSet lets only the first executed task do the query and registration.
            if (ReceiverRegistry.this.initialized.compareAndSet(false, true)) {
               try {
                  ReceiverRegistry.this.enabled = ReceiverRegistry.queryEnabledFromProvider();
                  ReceiverRegistry.this.registerReceiver();
               } catch (Throwable e) {
               }

            }
         }
      });
   }
}
