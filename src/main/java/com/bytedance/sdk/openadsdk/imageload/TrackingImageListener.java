/*
 * Wraps a ResultListener so load results still reach the caller while failures are also reported
 * as an ad event. Both callbacks forward to the delegate first when it is non-null. On failure, if
 * an ad model is present and DeviceUtils gives it a non-empty value, an event is logged whose
 * callback fills in the failure code, message, elapsed time and URL. The elapsed time counts from
 * construction of this listener.
 */
package com.bytedance.sdk.openadsdk.imageload;

import app.datamatrix.BarcodeHelper;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.image.LoadResult;
import com.bytedance.sdk.component.image.ResultListener;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.c.timestamp.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingImageListener implements ResultListener {
  private ResultListener delegate = null;
  /**
   * Taken from elapsedRealtime, which keeps counting through sleep and ignores wall-clock changes.
   */
  private long startTime = SystemClock.elapsedRealtime();
  private AdModel adModel;
  private String url;

  public TrackingImageListener(AdModel adModel, String url, ResultListener delegate) {
    this.delegate = delegate;
    this.adModel = adModel;
    this.url = url;
  }

  /**
   * Static accessors let the anonymous ReportCallback read this listener's fields.
   */
  public static long getStartTime(TrackingImageListener listener) {
    return listener.startTime;
  }

  public static TrackingImageListener create(AdModel adModel, String url, ResultListener delegate) {
    return new TrackingImageListener(adModel, url, delegate);
  }

  @Override
  public void onSuccess(LoadResult result) {
    ResultListener listener = this.delegate;
    if (listener != null) {
      listener.onSuccess(result);
    }

  }

  @Override
  public void onFailure(final int code, final String message, @Nullable Throwable throwable) {
    ResultListener listener = this.delegate;
    if (listener != null) {
      listener.onFailure(code, message, throwable);
    }

    AdModel model = this.adModel;
    String adValue;
    if (model != null) {
      adValue = DeviceUtils.getAdValue(model);
      if (!TextUtils.isEmpty(adValue)) {
        AdEventLogger.logEventWithListener(System.currentTimeMillis(), this.adModel, adValue, BarcodeHelper.decode(""), new JSONObject(),
          null, new ReportCallback() {
            @Override
            public void populate(JSONObject event) throws JSONException {
              // Measured when populate runs, not when the failure happened: a listener built at
              // 1000 ms whose event is filled in at 1350 ms reports 350.
              long elapsed = SystemClock.elapsedRealtime() - TrackingImageListener.getStartTime(TrackingImageListener.this);
              JSONObject detail = new JSONObject();
              detail.put(BarcodeHelper.decode(""), code);
              detail.put(BarcodeHelper.decode(""), message);
              detail.put(BarcodeHelper.decode(""), elapsed);
              detail.put(BarcodeHelper.decode(""), TrackingImageListener.getUrl(TrackingImageListener.this));
              // The detail object is stored as a JSON string, and the elapsed time is also put on
              // the event as a plain number.
              event.put(BarcodeHelper.decode(""), detail.toString());
              event.put(BarcodeHelper.decode(""), elapsed);
            }
          });
      }
    }

  }

  public static String getUrl(TrackingImageListener listener) {
    return listener.url;
  }
}
