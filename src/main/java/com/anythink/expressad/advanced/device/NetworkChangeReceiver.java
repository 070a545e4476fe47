/*
 * Reduces the device's current connectivity to one integer code on each received broadcast and
 * pushes it into a WebView as an event through WindVaneBridge. onReceive picks the code: 0 when a
 * system service is missing, the networkStateEnabled switch is off or no network is active; 9 for
 * Wi-Fi; otherwise the telephony network type run through DeviceInfo2.mapNetworkCategory. The
 * WebView is held until clearWebView is called, after which events are dropped.
 */
package com.anythink.expressad.advanced.device;

import app.datamatrix.BarcodeHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.webkit.WebView;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.foundation.common.Constants;
import com.anythink.expressad.foundation.util.DeviceInfo2;

import org.json.JSONObject;

public class NetworkChangeReceiver extends BroadcastReceiver {
   private static final String TAG = "";
   /**
    * Last mapped telephony category; written only on the cellular path.
    */
   private int networkType;
   private WebView webView;

    public NetworkChangeReceiver(WebView webview) {
      this.webView = webview;
   }

   /**
    * The receiver stays usable, but later broadcasts send nothing because notifyNetworkType skips
    * a null view.
    */
   public final void clearWebView() {
      this.webView = null;
   }

   public void onReceive(Context context, Intent intent) {
      try {
         ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(BarcodeHelper.decode(""));
         if (connectivitymanager == null) {
            notifyNetworkType(this.webView, 0);
            return;
         }

         if (!Constants.networkStateEnabled) {
            notifyNetworkType(this.webView, 0);
            return;
         }
         NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
         if (networkinfo == null) {
            notifyNetworkType(this.webView, 0);
            return;
         }
         // transitional states are not reported
         if (networkinfo.getState() != NetworkInfo.State.CONNECTING && networkinfo.getState() != NetworkInfo.State.DISCONNECTING) {
            // Type 1 is ConnectivityManager.TYPE_WIFI, reported as code 9 without consulting
            // TelephonyManager.
            if (networkinfo.getType() ==  1) {
               notifyNetworkType(this.webView, 9);
               return;
            }
            TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService(BarcodeHelper.decode(""));
            if (telephonymanager == null) {
               notifyNetworkType(this.webView, 0);
               return;
            }
            this.networkType = telephonymanager.getNetworkType();
            this.networkType = DeviceInfo2.mapNetworkCategory(this.networkType );
            notifyNetworkType(this.webView, this.networkType );
         }
      } catch (Throwable throwable) {
         throwable.getMessage();
      }
   }

   /**
    * Wraps the code in a one-field JSON object and hands it to the bridge as Base64 with flag 2,
    * NO_WRAP, so the payload has no line breaks.
    */
   private static void notifyNetworkType(WebView webview, int i) {
      if (webview != null) {
         try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put(BarcodeHelper.decode(""), i);
            WindVaneBridge.getInstance();
            WindVaneBridge.fireEvent(webview, BarcodeHelper.decode(""), Base64.encodeToString(jsonobject.toString().getBytes(), 2));
         } catch (Throwable throwable) {
            throwable.getMessage();
         }
      }
   }
}
