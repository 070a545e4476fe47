/*
 * Supplies the module's current view on each zzb call, passing it through Checks.requirePresent
 * before returning it.
 */
package app.ads;

import android.view.View;

public final class ViewSupplier implements Provider2 {
   public final ViewModule source;

   public ViewSupplier(ViewModule source) {
      this.source = source;
   }

   @Override
   public final Object zzb() {
      View view = this.source.view;
      Checks.requirePresent(view);
      return view;
   }
}
