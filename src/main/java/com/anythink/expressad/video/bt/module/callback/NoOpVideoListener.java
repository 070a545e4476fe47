/*
 * Gives every VideoEventListener callback a body that has no lasting effect, so subclasses
 * override only the events they handle.
 */
package com.anythink.expressad.video.bt.module.callback;

import app.datamatrix.BarcodeHelper;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.videocommon.data.ItemConfig;

import java.util.Objects;

public class NoOpVideoListener implements VideoEventListener {
   private static final String TAG = BarcodeHelper.decode("");

   @Override
   public void onStart() {
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onEnd() {
   }

   /**
    * The results of these calls are discarded and nothing is stored, so a campaign change has no
    * effect at this level.
    */
   @Override
   public void onCampaignChanged(boolean isChanged, ItemConfig target) {
      BarcodeHelper.decode("");
      BarcodeHelper.decode("");
      Objects.toString(target);
   }

   @Override
   public void onStateChanged(boolean isRetry, int errStatus) {
      BarcodeHelper.decode("");
   }

   @Override
   public void onRuleReady(CampaignInfo info) {
   }

   @Override
   public void onError(String code) {
   }
}
