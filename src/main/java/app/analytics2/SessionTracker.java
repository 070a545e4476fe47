/*
 * Decides when a session is logged, and logs it. A boolean pref, adStorageEnabled, works as a
 * pending marker: endSession and onAppForeground set it when the activity tracker reports the
 * interval elapsed. recordSessionEnd clears it after logging its events and storing the time in
 * seconds as lastUploadTime. Every method first calls app.onStop().
 */
package app.analytics2;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.strings.StringTable;
import java.util.Objects;

public final class SessionTracker {
   public final AppComponent app;

   public SessionTracker(AppComponent app) {
      this.app = app;
   }

   /**
    * If core is disabled it returns early, leaving the pending marker set. The timestamp is logged
    * in seconds, e.g. 125000 ms becomes 125. The extra long 1 is added only when both
    * sessionExtraParamFlag and flag are true.
    */
   public final void recordSessionEnd(long timestamp, boolean flag) {
      this.app.onStop();
      if (!this.app.core.isEnabled()) {
         return;
      }
      this.app.core.getActivityTracker().minIntervalMs.update(timestamp);
      Objects.requireNonNull(this.app.core.clock);
      long elapsedRealtime = SystemClock.elapsedRealtime();
      this.app.core.getLogger().errors.log(StringTable.lookup(""), elapsedRealtime);
      Long seconds = timestamp / 1000L;
      this.app.core.getLifecycleTracker().logEvent(StringTable.lookup(""), StringTable.lookup(""), seconds, timestamp);
      this.app.core.getActivityTracker().lastUploadTime.set(seconds);
      this.app.core.getActivityTracker().adStorageEnabled.set(false);
      Bundle params = new Bundle();
      params.putLong(StringTable.lookup(""), seconds);
      if (this.app.core.eventRegistrar.getBooleanFlag(null, ConfigKeys.sessionExtraParamFlag) && flag) {
         params.putLong(StringTable.lookup(""), 1L);
      }

      this.app.core.getLifecycleTracker().logEventWithParams(StringTable.lookup(""), StringTable.lookup(""), timestamp, params);
      com.google.android.gms.internal.measurement.hscMB_2.A();
      // When userIdEventFlag is on and the stored user id is non-empty, a further event carrying
      // that id is logged.
      if (this.app.core.eventRegistrar.getBooleanFlag(null, ConfigKeys.userIdEventFlag)) {
         String userId = this.app.core.getActivityTracker().userIdPref.getValue();
         if (!TextUtils.isEmpty(userId)) {
            Bundle userParams = new Bundle();
            userParams.putString(StringTable.lookup(""), userId);
            this.app.core.getLifecycleTracker().logEventWithParams(StringTable.lookup(""), StringTable.lookup(""), timestamp, userParams);
         }
      }
   }

   /**
    * The elapsed check runs before minIntervalMs is updated with this timestamp, so it is judged
    * against the earlier value.
    */
   public final void endSession(long timestamp, boolean flag) {
      this.app.onStop();
      this.app.ensureMainHandler();
      if (this.app.core.getActivityTracker().isIntervalElapsed(timestamp)) {
         this.app.core.getActivityTracker().adStorageEnabled.set(true);
         com.google.android.gms.internal.measurement.LNgb1_2.A();
         if (this.app.core.eventRegistrar.getBooleanFlag(null, ConfigKeys.resetSessionFlag)) {
            this.app.core.getClientIdentity().getSessionManager();
         }
      }

      this.app.core.getActivityTracker().minIntervalMs.update(timestamp);
      // Logging happens whenever the marker is set, including a marker left over from an earlier
      // call that returned early.
      if (this.app.core.getActivityTracker().adStorageEnabled.get()) {
         this.recordSessionEnd(timestamp, flag);
      }

   }

   public final void onAppForeground() {
      this.app.onStop();
      PrefsStore prefs = this.app.core.getActivityTracker();
      Objects.requireNonNull(this.app.core.clock);
      // This check uses the current wall-clock time, not a timestamp passed in.
      if (prefs.isIntervalElapsed(System.currentTimeMillis())) {
         this.app.core.getActivityTracker().adStorageEnabled.set(true);
         ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
         ActivityManager.getMyMemoryState(processInfo);
         // 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND; only a foreground
         // process logs right away, with flag false, and otherwise the marker stays set for a
         // later endSession.
         if (processInfo.importance == 100) {
            this.app.core.getLogger().errors.log(StringTable.lookup(""));
            Objects.requireNonNull(this.app.core.clock);
            this.recordSessionEnd(System.currentTimeMillis(), false);
         }
      }
   }
}
