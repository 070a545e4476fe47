/*
 * Runs a countdown label and a skip button on a backup splash view. The caller binds the views,
 * sets a callback and calls setDurationSeconds. That call builds a linear ValueAnimator running
 * from 0 to the duration in milliseconds. It does not start the animator; getAnimator exposes it
 * for the caller to start. On each frame the PlaybackState position is written, the label is
 * redrawn, and the callback gets a tick. onCountdownFinished fires once, and countdown clicks are
 * forwarded only after the show threshold is reached.
 */
package com.bytedance.sdk.openadsdk.component.splash;

import app.datamatrix.BarcodeHelper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.component.view.OpenScreenAdBackupView;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.component.video.PlaybackState;

public class SplashBackupController {

  /**
   * Static, so it is shared by all controllers, and each constructor overwrites it from resources.
   */
  private static String appName = BarcodeHelper.decode("");

  private final PlaybackState adModel;
  private int elapsedMillis = 0;
  /**
   * Default of 5 seconds, also restored when setDurationSeconds gets a non-positive value.
   */
  private float durationSeconds = 5f;
  private ValueAnimator animator;
  private SplashCallback callback;
  /**
   * Ensures onCountdownFinished fires at most once per controller.
   */
  private boolean callbackNotified;
  /**
   * Despite its name, this is set when elapsed seconds reach showThreshold, not when the countdown
   * hits zero. It gates countdown clicks.
   */
  private boolean countdownFinished;
  /**
   * Measured in seconds against elapsed time. The default of 0 makes the first update pass the
   * check.
   */
  private int showThreshold = 0;
  private boolean appNameOnly;

  private TextView skipView;
  private TextView countdownView;

  /**
   * Static accessors used by the anonymous listeners below.
   */
  public static SplashCallback getCallback(SplashBackupController controller) {
    return controller.callback;
  }

  public static boolean isCountdownFinished(SplashBackupController controller) {
    return controller.countdownFinished;
  }

  public static int getElapsedMillis(SplashBackupController controller) {
    return controller.elapsedMillis;
  }

  public static PlaybackState getAdModel(SplashBackupController controller) {
    return controller.adModel;
  }

  public SplashBackupController(PlaybackState adModel) {
    this.adModel = adModel;
    try {
      String str = BarcodeHelper.decode("");
      appName = ResourceUtils.getString(AppContext.getContext(), str);
    } catch (Throwable th) {
      Logger2.e(BarcodeHelper.decode(""), th.getMessage());
    }
  
  }

  private void bindClickListeners() {
    skipView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Skip clicks are forwarded whenever a callback is set, regardless of countdown progress.
        if (getCallback(SplashBackupController.this) != null) {
          getCallback(SplashBackupController.this).onSkipClick(v);
        }
      }
    });
    countdownView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Countdown clicks are ignored until updateCountdown has passed the show threshold.
        if (getCallback(SplashBackupController.this) != null
            && isCountdownFinished(SplashBackupController.this)) {
          getCallback(SplashBackupController.this).onCountdownClick(v);
        }
      }
    });
  }

  /**
   * Both ids must resolve to TextViews in backupView, because click listeners are attached to them
   * immediately.
   */
  public void bindViews(Activity activity, OpenScreenAdBackupView backupView) {
    skipView = (TextView) backupView.findViewById(ResourceUtils.getIdentifier(
                activity, BarcodeHelper.decode("")));
    countdownView = (TextView) backupView.findViewById(ResourceUtils.getIdentifier(
                activity, BarcodeHelper.decode("")));

    String skipText = ResourceUtils.getString(AppContext.getContext(), BarcodeHelper.decode(""));
    skipView.setText(skipText);
    bindClickListeners();
  }

  public ValueAnimator getAnimator() {
    return animator;
  }

  public int getShowThreshold() {
    return showThreshold;
  }

  public void setShowThreshold(int threshold) {
    this.showThreshold = threshold;
  }

  public void startCountdown() {
    // Example: 3.5 s becomes 3500 ms. Values 0..3500 over 3500 ms with a linear interpolator make
    // each animated value equal the elapsed milliseconds.
    int millis = (int) (durationSeconds * 1000f);
    animator = ValueAnimator.ofInt(0, millis);
    animator.setDuration(millis);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int current = (Integer) valueAnimator.getAnimatedValue();
        // The position is set from elapsedMillis before updateCountdown stores the new value, so
        // it carries the previous frame's time.
        getAdModel(SplashBackupController.this).setPosition(
            getElapsedMillis(SplashBackupController.this));
        updateCountdown(current);
      }
    });
  }

  public void updateCountdown(int currentMillis) {
    this.elapsedMillis = currentMillis;
    float elapsedSeconds = (currentMillis * 1f) / 1000f;
    float remaining = durationSeconds - elapsedSeconds;
    // Example: duration 5 s at 1200 ms gives 1.2 s elapsed, 3.8 s remaining, shown as 4. At 5000
    // ms it reaches 0 and triggers the finished callback.
    int remainingSeconds = (int) Math.ceil(remaining);

    if (remainingSeconds <= 0) {
      remainingSeconds = 0;
      if (callback != null && !callbackNotified) {
        callback.onCountdownFinished();
        callbackNotified = true;
      }
    }

    String displayText = String.valueOf(remainingSeconds);
    // Below the threshold only the number is shown. From the threshold on, the label shows either
    // the app name alone or the number, a decoded separator and the name.
    if (elapsedSeconds >= showThreshold) {
      if (appNameOnly) {
        displayText = appName;
      } else {
        displayText = displayText + BarcodeHelper.decode("") + appName;
      }
      countdownFinished = true;
    }

    if (countdownView != null) {
      countdownView.setText(displayText);
    }
    if (callback != null) {
      // The tick fires on every update, including after the finish, with seconds clamped at 0.
      callback.onCountdownTick(remainingSeconds, currentMillis);
    }
  }

  public void setDurationSeconds(float seconds) {
    this.durationSeconds = seconds;
    if (seconds <= 0f) {
      this.durationSeconds = 5f;
    }
    // Each call builds a new animator, replacing the one getAnimator returns.
    startCountdown();
  }

  public void setCallback(SplashCallback callback) {
    this.callback = callback;
  }

  public void setAppNameOnly(boolean showAppNameOnly) {
    this.appNameOnly = showAppNameOnly;
  }
}
