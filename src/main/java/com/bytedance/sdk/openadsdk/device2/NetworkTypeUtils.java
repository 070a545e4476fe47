/*
 * Maps the integer network type from NetworkUtils.getNetworkType to a decoded label string. Codes
 * 2 through 6 each get their own label, and any other code gets the fallback label.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

public class NetworkTypeUtils {
  public static String getNetworkTypeName(Context context) {
    String value;
    int asInt = com.bytedance.sdk.component.utils.NetworkUtils.getNetworkType(context, 0L);
    if (asInt != 2) {
      if (asInt != 3) {
        if (asInt != 4) {
          if (asInt == 5) {
            value = StringDecoder.decode("");
          } else if (asInt != 6) {
            value = StringDecoder.decode("");
          } else {
            value = StringDecoder.decode("");
          }
        } else {
          value = StringDecoder.decode("");
        }
      } else {
        value = StringDecoder.decode("");
      }
    } else {
      value = StringDecoder.decode("");
    }
    return value;
  }
}
