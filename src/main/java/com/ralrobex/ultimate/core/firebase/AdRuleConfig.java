package com.ralrobex.ultimate.core.firebase;

import app.datamatrix.BarcodeHelper.StringDecoder;
import app.state.ScanState;

import org.json.JSONObject;

public final class AdRuleConfig {
   public static final Holder holder = new Holder();
   public static final AdRuleConfig instance;
   public String rawJson = "";
   public final ScanState primaryRule = new ScanState(18, 3, 3);

   public final ScanState secondaryRule = new ScanState(3, 1, 1);

   public final void parse(String json) {
      try {
         JSONObject obj = new JSONObject(json);
         JSONObject rule2 = obj.getJSONObject(StringDecoder.decode(""));
         boolean r1Callback = rule2.optBoolean(StringDecoder.decode(""));
         boolean r1Enabled = rule2.optBoolean(StringDecoder.decode(""));
         JSONObject r1Levels = rule2.getJSONObject(StringDecoder.decode(""));
         int r1Phase = r1Levels.optInt(StringDecoder.decode(""));
         int r1Max = r1Levels.optInt(StringDecoder.decode(""));
         int r1Current = r1Levels.optInt(StringDecoder.decode(""));
         this.primaryRule.value = r1Max;
         this.primaryRule.completed = r1Enabled;
         this.primaryRule.active = r1Callback;
         this.primaryRule.count = r1Phase;
         this.primaryRule.limit = r1Current;

         JSONObject rule3 = obj.getJSONObject(StringDecoder.decode(""));
         boolean r3Callback = rule3.optBoolean(StringDecoder.decode(""));
         JSONObject r3Levels = rule3.getJSONObject(StringDecoder.decode(""));
         int r3Phase = r3Levels.optInt(StringDecoder.decode(""));
         boolean r3Enabled = rule3.optBoolean(StringDecoder.decode(""));
         int r3Max = r3Levels.optInt(StringDecoder.decode(""));
         int r3Current = r3Levels.optInt(StringDecoder.decode(""));
         this.secondaryRule.value = r3Max;
         this.secondaryRule.count = r3Phase;
         this.secondaryRule.limit = r3Current;
         this.secondaryRule.active = r3Callback;
         this.secondaryRule.completed = r3Enabled;
         this.rawJson = json;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   static {
      SharedHolder sharedHolder = SharedHolder.INSTANCE;
      instance = SharedHolder.instance;
   }

   public static final class Holder {
   }

   public static final class SharedHolder {
      public static final SharedHolder INSTANCE = new SharedHolder();
      public static final AdRuleConfig instance = new AdRuleConfig();
   }
}
