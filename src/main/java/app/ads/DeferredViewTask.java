/*
 * Runs a completion callback on a given executor when the task starts, while each view-related
 * override does nothing or returns null or 0. startTask wraps the completion Runnable in an
 * AtomicReference, hands that reference to a ReferenceCleaner and submits a DispatchTask of kind
 * 1. runAndClear is the static helper that empties such a reference and runs whatever it held.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzq;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredViewTask extends DeferredViewBase {
   public final ViewCallback callbackHolder;
   public final Runnable onComplete;
   public final Executor executor;

   public DeferredViewTask(final DeferredTaskOwner owner, final ViewCallback callback, final Runnable completion, final Executor taskExecutor) {
      super(owner);
      this.callbackHolder = callback;
      this.onComplete = completion;
      this.executor = taskExecutor;
   }

   @Override
   public final void startTask() {
      AtomicReference box = new AtomicReference(onComplete);
      ReferenceCleaner cleaner = new ReferenceCleaner(box);
      executor.execute(new DispatchTask(this, cleaner, 1));
   }

   public static void runAndClear(final AtomicReference reference) {
      // getAndSet swaps in null atomically, so the Runnable runs at most once even when several
      // threads call this on the same reference; later calls find null and do nothing.
      Runnable pending = (Runnable)reference.getAndSet((Runnable)null);
      if (pending != null) {
         pending.run();
      }

   }

   @Override
   public final void attachToContainer(final ViewGroup container, final zzq adSize) {
   }

   @Override
   public final void detach() {
   }

   @Override
   public final OverlayInfo getOverlayInfo() {
      return null;
   }

   @Override
   public final int getViewType() {
      return 0;
   }

   @Override
   public final zzdq getVideoController() {
      return null;
   }

   @Override
   public final View getView() {
      return null;
   }

   @Override
   public final OverlayInfo getOverlayDetails() {
      return null;
   }
}
