/*
 * Runs one of two deferred jobs chosen by taskType: type 0 hands a network response to its
 * request, any other type dispatches an event through an owner's dispatcher. The three Object
 * fields are cast per type, so callers must pass matching objects.
 */
package app.ads;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzakx;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class TaskRunnable7 implements Runnable {
   public final Object first;
   public final Object second;
   public final Object third;
   public final int taskType;

   public TaskRunnable7(Object first, Object second, Object third, int taskType) {
      this.taskType = taskType;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      switch (this.taskType) {
      case 0:
         ((Request) this.first).isResponseDelivered();
         NetworkResponse response = (NetworkResponse) this.second;
         zzakx error = response.error;
         // A null error means success and only the data is delivered; otherwise only the error is.
         if (error == null) {
            ((Request) this.first).deliverResponse(response.data);
         } else {
            ((Request) this.first).deliverError(error);
         }

         // An intermediate response only adds a marker and leaves the request open; a final one
         // finishes it.
         if (((NetworkResponse) this.second).isIntermediate) {
            ((Request) this.first).addMarker(StringDecoder.decode(""));
         } else {
            ((Request) this.first).finish(StringDecoder.decode(""));
         }

         Runnable runnable = (Runnable) this.third;
         // The optional follow-up runs last, after delivery and marking.
         if (runnable != null) {
            runnable.run();
         }
         return;
      default:
         EventOwner owner = (EventOwner) this.first;
         Pair pair = (Pair) this.second;
         ResultListener listener = (ResultListener) this.third;
         DispatcherRef dispatcherRef = owner.holder.dispatcher;
         int windowIndex = (Integer) pair.first;
         PeriodKey periodKey = (PeriodKey) pair.second;
         EventDispatcher5 dispatcher = (EventDispatcher5) dispatcherRef;
         // The token comes from the window index and period key carried in the pair, and the
         // callback wraps the listener.
         EventToken token = dispatcher.createEvent(windowIndex, periodKey);
         dispatcher.dispatch(token, 1004, new TaggedCallback(token, listener, 5));
         return;
      }
   }
}
