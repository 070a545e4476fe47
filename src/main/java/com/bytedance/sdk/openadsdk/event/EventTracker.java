/*
 * Builds one JSON payload of ad events and hands it to AdEventLogger. Each report method queues a
 * Runnable on ThreadPool.getHandler() instead of writing on the caller's thread. Most of them
 * store a small timestamped object under a key in payload; timing and duration records go into
 * extras, and reportItems and reportExtras append to items, with addItem capping each array at 10.
 * flush attaches the non-empty arrays and sends only when canSend passes, meaning setForced(true)
 * was called, or markLoaded ran and mergeJson has set ready. mergeJson calls flush itself, so
 * markLoaded should come before it unless forced is set.
 */
package com.bytedance.sdk.openadsdk.event;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.render2.WebViewPool;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadPool;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventTracker {
   private AdModel adModel;
   /**
    * Event map sent by flush; every key except those from mergeJson or caller-named methods comes
    * from StringDecoder, and putEntry overwrites, so repeating a report replaces its earlier
    * entry.
    */
   private JSONObject payload;
   private JSONArray items;
   private JSONArray extras;
   /**
    * Passed to AdEventLogger.logMapPayload as the event tag; the two-argument-free constructor
    * leaves it at this decoded default.
    */
   private String tag = StringDecoder.decode("");
   /**
    * loaded comes from markLoaded, ready from mergeJson and forced from setForced; canSend
    * combines the three.
    */
   private Boolean loaded = false;
   private Boolean ready = false;
   private Boolean forced = false;

   /**
    * Leaves payload, items and extras null, so putEntry, addItem and mergeJson ignore every write
    * made through this instance.
    */
   public EventTracker() {
   }

   public EventTracker(int adType, String eventTag, AdModel adModel) {
      this.tag = eventTag;
      this.adModel = adModel;
      this.payload = new JSONObject();
      this.items = new JSONArray();
      this.extras = new JSONArray();
      // The ad type is stored in the payload before any event, so each sent payload carries it.
      this.putEntry(this.payload, StringDecoder.decode(""), adType);
   }

   public void reportSummary() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject summary = new JSONObject();
            // Summary holds the current time, the ad model's type and the pool's idle count and
            // size, all nested under a single payload key.
            EventTracker.this.putEntry(summary, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(summary, StringDecoder.decode(""), EventTracker.this.adModel.getAdType());
            EventTracker.this.putEntry(summary, StringDecoder.decode(""), WebViewPool.getInstance().getIdleCount());
            EventTracker.this.putEntry(summary, StringDecoder.decode(""), WebViewPool.getInstance().getPoolSize());
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), summary);
         }
      });
   }

   public void reportCode(int code) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            // reportCodeWithMessage posts again, so the entry is written one handler turn later
            // than a direct call would write it.
            EventTracker.this.reportCodeWithMessage(code, null);
         }
      });
   }

   public void reportCodeWithMessage(int code, String message) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), code);
            // Only null is skipped here; an empty message is still stored.
            if (message != null) {
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), message);
            }

            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   public void reportMessage(String message) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            // TextUtils.isEmpty covers both null and empty, so neither leaves an entry.
            if (!TextUtils.isEmpty(message)) {
               long ts = System.currentTimeMillis();
               JSONObject entry = new JSONObject();
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), message);
               EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
            }
         }
      });
   }

   public void reportTiming(final String metric, final long start, final long end, final int status) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            // A missing metric or an end before start drops the record; for start 1000 and end
            // 1250 the stored duration is 250.
            if (!TextUtils.isEmpty(metric) && end >= start) {
               JSONObject entry = new JSONObject();
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), start);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), end);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), status);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), StringDecoder.decode(""));
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), metric);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), end - start);
               // Goes to extras, not payload, and is dropped silently once extras already holds 10
               // entries.
               EventTracker.this.addItem(EventTracker.this.extras, entry);
            }
         }
      });
   }

   public void reportJson(final JSONObject obj) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            // A non-null argument gets the timestamp put into it and is stored by reference, so
            // later changes by the caller show up in the payload.
            JSONObject wrapper = obj == null ? new JSONObject() : obj;
            long ts = System.currentTimeMillis();
            EventTracker.this.putEntry(wrapper, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), wrapper);
         }
      });
   }

   public void setForced(boolean force) {
      // Set directly rather than through the handler, so it affects any flush task that runs after
      // this assignment.
      this.forced = force;
   }

   public void reportTick() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   public void reportIntValue(final int value) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), value);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   public void reportIntWithKey(final int value, final String key) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), value);
            // A null or empty key makes putEntryIf skip the write, losing the entry.
            EventTracker.this.putEntry(EventTracker.this.payload, key, entry);
         }
      });
   }

   public void reportMark(final String mark) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            if (!TextUtils.isEmpty(mark)) {
               long ts = System.currentTimeMillis();
               JSONObject entry = new JSONObject();
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), mark);
               EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
            }
         }
      });
   }

   public void reportDuration(final String label, final long start, final long end, final int code) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            // Same checks and layout as reportTiming, with code in place of status; the record
            // lands in extras.
            if (!TextUtils.isEmpty(label) && end >= start) {
               JSONObject entry = new JSONObject();
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), start);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), end);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), code);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), StringDecoder.decode(""));
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), label);
               EventTracker.this.putEntry(entry, StringDecoder.decode(""), end - start);
               EventTracker.this.addItem(EventTracker.this.extras, entry);
            }
         }
      });
   }

   public void mergeJson(final JSONObject json) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            // With a null argument nothing is merged, ready stays unchanged and no flush is
            // queued.
            if (EventTracker.this.payload != null && json != null) {
               Iterator<String> keys = json.keys();

               while(keys.hasNext()) {
                  String key = keys.next();
                  // Every top-level key of the argument is copied over, replacing any entry a
                  // report method stored under the same key.
                  EventTracker.this.putEntry(EventTracker.this.payload, key, json.opt(key));
               }

               // Setting ready here and then calling flush, which posts another task, means the
               // send happens only if loaded or forced already holds by the time that task runs.
               EventTracker.this.ready = true;
               EventTracker.this.flush();
            }
         }
      });
   }

   public void reportStart() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   public void reportNamedStart(final String name) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            // The caller's name is the payload key; a null or empty name stores nothing.
            EventTracker.this.putEntry(EventTracker.this.payload, name, entry);
         }
      });
   }

   public void reportEnd() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   public void reportNamedEnd(final String name) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, name, entry);
         }
      });
   }

   public void reportLocal() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            // Unlike the other report methods this one does not overwrite, so only the first
            // call's timestamp is kept.
            EventTracker.this.putEntryIf(EventTracker.this.payload, StringDecoder.decode(""), entry, false);
         }
      });
   }

   public void reportNamedLocal(final String name) {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, name, entry);
         }
      });
   }

   public void reportPause() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   public void reportEmptyJson() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            // Ends up as an entry holding only a timestamp, since reportJson replaces null with a
            // fresh object.
            EventTracker.this.reportJson((JSONObject)null);
         }
      });
   }

   public void reportResume() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   public void reportStop() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   public void reportItems() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), StringDecoder.decode(""));
            // Appends rather than keys, so repeated calls add up until items reaches 10.
            EventTracker.this.addItem(EventTracker.this.items, entry);
         }
      });
   }

   public void reportExtras() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.this.addItem(EventTracker.this.items, entry);
         }
      });
   }

   public void markLoaded() {
      // Needed together with ready for canSend to pass when forced is false.
      this.loaded = true;
   }

   public void flush() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            // canSend is checked when the task runs, not when flush is called, so later setForced
            // or markLoaded calls queued earlier still count.
            if (EventTracker.this.canSend()) {
               // Arrays are attached only when non-empty, leaving their keys absent otherwise; put
               // failures are swallowed.
               if (EventTracker.this.items != null && EventTracker.this.items.length() != 0) {
                  try {
                     EventTracker.this.payload.put(StringDecoder.decode(""), EventTracker.this.items);
                  } catch (Exception e) {
                     ;
                  }
               }

               if (EventTracker.this.extras != null && EventTracker.this.extras.length() != 0) {
                  try {
                     EventTracker.this.payload.put(StringDecoder.decode(""), EventTracker.this.extras);
                  } catch (Exception e) {
                     ;
                  }
               }

               // Nothing clears payload, items or extras, so a later flush sends everything again
               // plus newer entries.
               HashMap<String, Object> data = new HashMap<>();
               data.put(StringDecoder.decode(""), EventTracker.this.payload);
               // The payload text is logged only when logging is enabled in AdConfigManager.
               if (AdConfigManager.getInstance().isLogEnabled() && EventTracker.this.payload != null) {
                  Logger2.log(StringDecoder.decode(""), EventTracker.this.payload.toString());
               }

               AdEventLogger.logMapPayload(AppContext.getContext(), EventTracker.this.adModel, EventTracker.this.tag, StringDecoder.decode(""), data);
            }
         }
      });
   }

   public void reportPair() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            // Two timestamps are taken back to back and stored under two separate payload keys.
            long startTs = System.currentTimeMillis();
            JSONObject startEntry = new JSONObject();
            EventTracker.this.putEntry(startEntry, StringDecoder.decode(""), startTs);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), startEntry);
            long endTs = System.currentTimeMillis();
            JSONObject endEntry = new JSONObject();
            EventTracker.this.putEntry(endEntry, StringDecoder.decode(""), endTs);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), endEntry);
         }
      });
   }

   public void reportFinish() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   public void reportCancel() {
      ThreadPool.getHandler().post(new Runnable() {
         public void run() {
            long ts = System.currentTimeMillis();
            JSONObject entry = new JSONObject();
            EventTracker.this.putEntry(entry, StringDecoder.decode(""), ts);
            EventTracker.this.putEntry(EventTracker.this.payload, StringDecoder.decode(""), entry);
         }
      });
   }

   // Each array keeps at most 10 entries.
   private void addItem(JSONArray arr, Object obj) {
      // A null array is ignored, and any entry beyond the tenth is dropped without notice.
      if (arr != null && arr.length() < 10) {
         try {
            arr.put(obj);
         } catch (Exception e) {
            ;
         }

      }
   }

   private void putEntry(JSONObject obj, String key, Object val) {
      // Always overwrites an existing key; only reportLocal asks for keep-first behaviour.
      this.putEntryIf(obj, key, val, true);
   }

   private void putEntryIf(JSONObject obj, String key, Object val, boolean overwrite) {
      // A null target or a null or empty key makes the write a no-op, and any exception from put
      // is swallowed so one bad value cannot stop a task.
      if (obj != null && !TextUtils.isEmpty(key)) {
         try {
            // With overwrite false an existing key keeps its value, so the first stored entry
            // wins.
            if (!overwrite && obj.has(key)) {
               return;
            }

            obj.put(key, val);
         } catch (Exception e) {
            ;
         }

      }
   }

   // Sends when forced, or once both loaded and ready.
   private boolean canSend() {
      // && binds tighter than ||, so forced alone suffices; with forced false, ready true and
      // loaded false the result is false.
      return this.forced || this.ready && this.loaded;
   }
}
