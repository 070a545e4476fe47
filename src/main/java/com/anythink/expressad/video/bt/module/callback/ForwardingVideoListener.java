/*
 * Adapts the per-video callback interface to a module-level listener by tagging each event with
 * the unit id given at construction. Each overridden callback reads the listener field once into a
 * local and drops the event when it is null. Otherwise it forwards the event with the unit id
 * prepended. onStateChanged is not overridden here, so it runs the base class's empty body and
 * never reaches the module listener.
 */
package com.anythink.expressad.video.bt.module.callback;

import app.datamatrix.BarcodeHelper;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.video.bt.module.listener.ModuleEventListener;
import com.anythink.expressad.videocommon.data.ItemConfig;

public final class ForwardingVideoListener extends NoOpVideoListener {
   private ModuleEventListener listener;
   private String unitId;
   private static final String TAG = BarcodeHelper.decode("");

   /**
    * Both values are stored as given. A null listener is accepted and turns every forwarded
    * callback into a no-op.
    */
   public ForwardingVideoListener(ModuleEventListener listener, String unitId) {
      this.listener = listener;
      this.unitId = unitId;
   }

   @Override
   public final void onStart() {
      ModuleEventListener listener = this.listener;
      if (listener != null) {
         listener.onStart(this.unitId);
      }

   }

   @Override
   public final void onPause() {
      ModuleEventListener listener = this.listener;
      if (listener != null) {
         listener.onPause(this.unitId);
      }

   }

   @Override
   public final void onEnd() {
      ModuleEventListener listener = this.listener;
      if (listener != null) {
         listener.onEnd(this.unitId);
      }

   }

   @Override
   public final void onCampaignChanged(boolean isChanged, ItemConfig target) {
      ModuleEventListener listener = this.listener;
      if (listener != null) {
         listener.onCampaignChanged(this.unitId, isChanged, target);
      }

   }

   @Override
   public final void onError(String code) {
      ModuleEventListener listener = this.listener;
      if (listener != null) {
         listener.onError(this.unitId, code);
      }

   }

   @Override
   public final void onRuleReady(CampaignInfo info) {
      ModuleEventListener listener = this.listener;
      if (listener != null) {
         listener.onRuleReady(this.unitId, info);
      }

   }
}
