package com.ralrobex.ultimate.core.ad.impl.manager;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;

public final class AccuReporter {
   public static final AccuReporter.Holder holder = new AccuReporter.Holder();
   public static final AccuReporter instance;

   public final void reportAccu(String adPlatform, String placementKey, String adType, String adUnitId, double revenue, String currency, String precision, String ecpm, String priorityWeight) {
      double totalRevenue = revenue + ConfigGetter.get().getNewAccu();
      totalRevenue += (double)ConfigGetter.get().getAccu();
      ConfigGetter.put(GetOldAccuLambda.INSTANCE);
      StringDecoder.decode("");
      StringDecoder.decode("");
      StringDecoder.decode("");

      if (totalRevenue >= 0.01) {
         ConfigGetter.put(ResetAccuLambda.INSTANCE);
         PhoneStatusAnalytics.instance.reportAdPainEvent(null, adPlatform, placementKey, adType, adUnitId, totalRevenue, currency, precision, ecpm, priorityWeight, null);
      } else {
         ConfigGetter.put(new SetAccuLambda(totalRevenue));
      }

   }

   static {
      AccuReporter.SharedHolder sharedHolder = AccuReporter.SharedHolder.INSTANCE;
      instance = AccuReporter.SharedHolder.instance;
   }

   public static final class Holder {
   }

   public static final class SharedHolder {
      public static final AccuReporter.SharedHolder INSTANCE = new AccuReporter.SharedHolder();
      public static final AccuReporter instance = new AccuReporter();
   }
}
