/*
 * Listens for broadcast actions and matches each reported video URL against the ad materials held
 * by the ReceiverRegistry it was built with. When it finds a match, it forwards the status to
 * ReportHelper with that material's placement and click URL. The registry owns the current
 * material and the list; the receiver only reads them, and asks the registry to drop a material
 * when the status is 4. Of the three actions it compares against, only the third leads to any
 * work.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.Encoder;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

final class ActionReceiver extends BroadcastReceiver {
   /**
    * Shared registry whose current callback and callback list are read on every broadcast; set
    * once by the constructor.
    */
   public final ReceiverRegistry registry;

   /**
    * Returns the current callback if its video URL equals videoUrl, otherwise the first match in
    * the list in insertion order, and null when nothing matches or the list is null or empty.
    * TextUtils.equals treats two nulls as equal, so a null videoUrl matches a material whose URL
    * is also null.
    */
   private BaseAdMaterial findCallback(String videoUrl) {
      if (ReceiverRegistry.getCurrentCallback(this.registry) != null && TextUtils.equals(ReceiverRegistry.getCurrentCallback(this.registry).getVideoUrl(), videoUrl)) {
         return ReceiverRegistry.getCurrentCallback(this.registry);
      } else {
         CopyOnWriteArrayList<BaseAdMaterial> cbs = ReceiverRegistry.getCallbacks(this.registry);
         if (cbs != null && cbs.size() > 0) {
            Iterator<BaseAdMaterial> iterator = ReceiverRegistry.getCallbacks(this.registry).iterator();

            while(iterator.hasNext()) {
               BaseAdMaterial material = iterator.next();
               if (material != null && TextUtils.equals(material.getVideoUrl(), videoUrl)) {
                  return material;
               }
            }
         }

         return null;
      }
   }

   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (!TextUtils.isEmpty(action)) {
         // The first two action comparisons lead to empty branches, so an intent with either of
         // those actions is ignored; only the third action reaches the handling code.
         if (!action.equals(Encoder.encode(StringDecoder.decode("")))) {
            if (!action.equals(Encoder.encode(StringDecoder.decode("")))) {
               if (action.equals(Encoder.encode(StringDecoder.decode("")))) {
                  BaseBundle bundle = intent.getExtras();
                  if (bundle == null) {
                     return;
                  }

                  // Status defaults to -1 and the URL to an empty string when the extras lack
                  // them, and both defaults are rejected below, so the intent needs both extras to
                  // go on.
                  int status = bundle.getInt(StringDecoder.decode(""), -1);
                  String videoUrl = bundle.getString(StringDecoder.decode(""), "");
                  if (status == -1 || TextUtils.isEmpty(videoUrl)) {
                     return;
                  }

                  // Same lookup as findCallback: the current callback if its video URL matches,
                  // otherwise the first matching entry in the registry list.
                  BaseAdMaterial callback;
                  if (ReceiverRegistry.getCurrentCallback(this.registry) != null && TextUtils.equals(ReceiverRegistry.getCurrentCallback(this.registry).getVideoUrl(), videoUrl)) {
                     callback = ReceiverRegistry.getCurrentCallback(this.registry);
                  } else {
                     CopyOnWriteArrayList<BaseAdMaterial> cbs = ReceiverRegistry.getCallbacks(this.registry);
                     callback = null;
                     if (cbs != null) {
                        cbs = ReceiverRegistry.getCallbacks(this.registry);
                        callback = null;
                        if (cbs.size() > 0) {
                           Iterator<BaseAdMaterial> iterator = ReceiverRegistry.getCallbacks(this.registry).iterator();

                           while(iterator.hasNext()) {
                              BaseAdMaterial candidate = iterator.next();
                              if (candidate != null && TextUtils.equals(candidate.getVideoUrl(), videoUrl)) {
                                 callback = candidate;
                                 break;
                              }
                           }
                        }
                     }
                  }

                  // A broadcast for a video with no registered material is dropped without
                  // reporting.
                  if (callback == null) {
                     return;
                  }

                  // Status 4 makes the registry clear its current callback and remove this
                  // material from the list before the report is sent. Later broadcasts for the
                  // same URL then find nothing. removeCallback does nothing unless the registry is
                  // enabled.
                  if (status == 4) {
                     this.registry.removeCallback(callback);
                  }

                  // Every accepted status, including 4, is reported with empty strings and zero
                  // sizes in the remaining arguments.
                  ReportHelper.reportWithSize(callback.getPlacementId(), callback.getClickUrl(), "", status, "", 0L, 0L);
                  return;
               }
            }
         }

      }
   }

   public ActionReceiver(ReceiverRegistry registry) {
      this.registry = registry;
   }
}
