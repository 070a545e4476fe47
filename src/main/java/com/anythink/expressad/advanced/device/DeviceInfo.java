/*
 * Gathers device, screen, network and SDK values from a Context into public string fields at
 * construction, then writes them into a JSONObject. Apart from extra's initializer, the
 * constructor is the only place in this class that fills the fields. toJson therefore reflects the
 * state at construction, plus carrier details that it reads from SdkCore each time it runs. The
 * two token fields are derived from the IExHandler that SdkCore supplies, when there is one.
 */
package com.anythink.expressad.advanced.device;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.NetworkDetails;
import com.anythink.core.common.report2.Encoder;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.ExpressUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
   public String deviceId;
   public String deviceModel;
   public String apiLevel;
   public String networkName;
   public String brand;
   public String appId;
   public String appKey;
   public String screenWidth;
   public String screenHeight;
   /**
    * Set at declaration and never reassigned in this class, unlike the other fields, which the
    * constructor fills.
    */
   public String extra = BarcodeHelper.decode("");
   public String sdkVersion;
   public String sdkBuild;
   public String orientation;
   public String density;
   public String primaryToken;
   public String tertiaryToken;

   public DeviceInfo(Context context) {
      this.sdkVersion = DeviceInfo2.getDeviceName();
      this.sdkBuild = DeviceInfo2.getSdkVersion();
      this.deviceId = com.anythink.core.common.report2.DeviceInfo.getAdvertisingId(context);
      this.deviceModel = com.anythink.core.common.report2.DeviceInfo.getStoredKey();
      // The same value is stored as text in apiLevel and is also passed as the second argument to
      // getNetworkTypeText.
      int i = DeviceInfo2.reserved();
      this.apiLevel = String.valueOf(i);
      this.networkName = DeviceInfo2.getNetworkTypeText(context, i);
      this.brand = com.anythink.core.common.report2.DeviceInfo.getSystemInfo();
      this.appId = SdkConfig.getInstance().getAppKey();
      this.appKey = SdkConfig.getInstance().getAppId();
      this.screenWidth = String.valueOf(ExpressUtils.getScreenWidth(context));
      this.screenHeight = String.valueOf(ExpressUtils.getScreenHeight(context));
      this.density = String.valueOf(ExpressUtils.getDensity(context));
      // Configuration.orientation is 2 for landscape; every other value, including portrait and
      // undefined, takes the else branch.
      int j = context.getResources().getConfiguration().orientation;
      if (j == 2) {
         this.orientation = BarcodeHelper.decode("");
      } else {
         this.orientation = BarcodeHelper.decode("");
      }

      // Starts from a fixed string that fillCDataParam transforms; without a handler the token
      // fields end up as empty strings.
      String s = BarcodeHelper.decode("");
      IExHandler iexhandler = SdkCore.getInstance().getExHandler();
      if (iexhandler != null) {
         s = iexhandler.fillCDataParam(s);
         // The three replace calls strip fixed substrings from the filled text before it is split.
         s = s.replace(BarcodeHelper.decode(""), "")
                 .replace(BarcodeHelper.decode(""), "")
                 .replace(BarcodeHelper.decode(""), "");
      } else {
         s = "";
      }

      // An empty result, including the no-handler case, sets both tokens to empty strings rather
      // than leaving them null.
      if (TextUtils.isEmpty(s)) {
         this.primaryToken = "";
         this.tertiaryToken = "";
      } else {
         // split takes a regular expression and drops trailing empty pieces; primaryToken takes
         // the first piece and tertiaryToken the third, and the second is not kept.
         String as[] = s.split(BarcodeHelper.decode(""));
         // Each index read has its own catch, so a short array leaves only the missing field null:
         // with two pieces, primaryToken is set and tertiaryToken stays null.
         try {
            this.primaryToken = as[0];
         } catch (Throwable throwable) {
         }
         try {
            this.tertiaryToken = as[2];
         } catch (Throwable throwable1) {
         }
      }

   }

   /**
    * Writes each field under a fixed key. Android's JSONObject.put removes the key when the value
    * is null, so any field left null is absent from the output.
    */
   public final JSONObject toJson() {
      JSONObject jsonobject = new JSONObject();
      try {
         jsonobject.put(BarcodeHelper.decode(""), this.sdkVersion);
         jsonobject.put(BarcodeHelper.decode(""), this.sdkBuild);
         jsonobject.put(BarcodeHelper.decode(""), this.apiLevel);
         jsonobject.put(BarcodeHelper.decode(""), this.networkName);
         jsonobject.put(BarcodeHelper.decode(""), this.brand);
         // Carrier details are read at call time, not at construction, and all four are omitted
         // when SdkCore returns none.
         NetworkDetails networkdetails = SdkCore.getInstance().getDeviceInfo();
         if (networkdetails != null) {
            jsonobject.put(BarcodeHelper.decode(""), networkdetails.getOperator());
            jsonobject.put(BarcodeHelper.decode(""), networkdetails.getCountryCode());
            // Appending through StringBuilder stores MCC and MNC as strings rather than numbers.
            jsonobject.put(BarcodeHelper.decode(""), (new StringBuilder()).append(networkdetails.getMcc()).toString());
            jsonobject.put(BarcodeHelper.decode(""), (new StringBuilder()).append(networkdetails.getMnc()).toString());
         }
         jsonobject.put(BarcodeHelper.decode(""), this.extra);
         // Only this key is passed through Encoder.encode before use.
         jsonobject.put(Encoder.encode(BarcodeHelper.decode("")), this.primaryToken);
         jsonobject.put(BarcodeHelper.decode(""), this.deviceId);
         jsonobject.put(BarcodeHelper.decode(""), this.deviceModel);
         jsonobject.put(BarcodeHelper.decode(""), this.tertiaryToken);
         jsonobject.put(BarcodeHelper.decode(""), this.appId);
         jsonobject.put(BarcodeHelper.decode(""), this.appKey);
         jsonobject.put(BarcodeHelper.decode(""), this.screenWidth);
         jsonobject.put(BarcodeHelper.decode(""), this.screenHeight);
         jsonobject.put(BarcodeHelper.decode(""), this.orientation);
         jsonobject.put(BarcodeHelper.decode(""), this.density);
      } catch (JSONException jsonexception) {
         jsonexception.printStackTrace();
      }
      return jsonobject;
   }
}
