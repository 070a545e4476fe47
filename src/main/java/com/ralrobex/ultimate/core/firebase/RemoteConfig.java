package com.ralrobex.ultimate.core.firebase;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

public final class RemoteConfig {
   public static final RemoteConfig.Holder holder = new RemoteConfig.Holder();
   public static final RemoteConfig instance;
   public long sessionTimeout = 30L;
   public long retryInterval = 8L;
   public long burstLimit = 8L;
   public long pollInterval = 8L;
   public long cooldown = 8L;
   public String rawJson = "";

   public final void parse(String json) {
      try {
         JSONObject obj = new JSONObject(json);
         this.sessionTimeout = obj.optLong(StringDecoder.decode(""), 30L);
         this.pollInterval = obj.optLong(StringDecoder.decode(""), 8L);
         this.retryInterval = obj.optLong(StringDecoder.decode(""), 8L);
         this.burstLimit = obj.optLong(StringDecoder.decode(""), 8L);
         this.cooldown = obj.optLong(StringDecoder.decode(""), 8L);
         this.rawJson = json;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   static {
      RemoteConfig.SharedHolder sharedHolder = RemoteConfig.SharedHolder.INSTANCE;
      instance = RemoteConfig.SharedHolder.instance;
   }

   public static final class Holder {
   }

   public static final class SharedHolder {
      public static final RemoteConfig.SharedHolder INSTANCE = new RemoteConfig.SharedHolder();
      public static final RemoteConfig instance = new RemoteConfig();
   }
}
