/*
 * Opens a URL as an Intent from an Activity, after checking that the Activity still exists, is not
 * finishing and the URL is not empty. openUrlExternal passes the Intent to ActivityUtils and
 * reports nothing back, while tryStartActivity starts it directly and returns whether the start
 * call completed.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class ActivityIntentUtils {
  public static void openUrlExternal(Activity activity, String url) {
    if (!canStartUri(activity, url))
      return;
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(StringDecoder.decode(""), uri);
    com.bytedance.sdk.component.utils.ActivityUtils.startActivity(activity, intent, null);
  }

  public static boolean tryStartActivity(Activity activity, String url) {
    if (!canStartUri(activity, url))
      return false;
    boolean success = false;
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(StringDecoder.decode(""));
    intent.setData(uri);
    try {
      // A missing handler or any other failure is caught below, so the caller gets false instead
      // of an exception.
      activity.startActivity(intent);
      success = true;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return success;
  }

  public static boolean isActivityValid(Activity activity) {
    return activity != null && !activity.isDestroyed() && !activity.isFinishing();
  }

  public static boolean canStartUri(Activity activity, String url) {
    return isActivityValid(activity) && !TextUtils.isEmpty(url);
  }
}
