/*
 * Holds static ad timing and type constants and a readiness check for campaigns.
 */
package com.anythink.expressad.net.config;

import app.datamatrix.BarcodeHelper;

import com.anythink.expressad.foundation.campaign.CampaignInfo;

public final class AdConfig {
   private static String keyA = BarcodeHelper.decode("");
   private static String keyB = BarcodeHelper.decode("");
   public static int TYPE_READY = 1;
   public static int TYPE_PENDING = 2;
   public static int timeoutMillis = 1500;

   /**
    * True only for a non-null campaign with mode 1 and a nonzero flag; a null campaign returns
    * false instead of throwing.
    */
   public static boolean isReady(CampaignInfo campaigninfo) {
      boolean flag;
      if (campaigninfo != null && campaigninfo.getMode() == 1 && campaigninfo.getFlag() != 0) {
         flag = true;
      } else {
         flag = false;
      }

      return flag;
   }

}
