/*
 * Class initialization resolves two Method handles once, and only on API 24 and above; each stays
 * null if the lookup fails or the platform is older. schedule reads both fields on every call. It
 * takes the reflective four-argument path only when the schedule handle exists and a permission is
 * granted, and the user id handle only feeds that path.
 */
package app.analytics;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import app.strings.StringTable;
/**
 * Schedules jobs through a {@link android.app.job.JobScheduler} method found by reflection,
 * falling back to {@link JobScheduler#schedule} when it is missing or fails.
 */
@TargetApi(24)
public final class JobSchedulerCompat {

  public static final @Nullable Method scheduleWithUidMethod;
  public static final @Nullable Method getUserIdMethod;

  static {
    // The parameter types JobInfo, String, int and String must match the invoke in schedule, which
    // passes the job, a string, the user id and a string in that order.
    if (Build.VERSION.SDK_INT >= 24) {
      Method scheduleMethod;
      try {
        scheduleMethod =
            JobScheduler.class.getDeclaredMethod(
                    StringTable.decode(""), JobInfo.class, String.class, int.class, String.class);
      } catch (NoSuchMethodException e) {
        scheduleMethod = null;
        if (Log.isLoggable(StringTable.decode(""), Log.ERROR)) {
          StringTable.decode("");
          StringTable.decode("");
        }
      }
      scheduleWithUidMethod = scheduleMethod;
    } else {
      scheduleWithUidMethod = null;
    }

    Method userIdMethod;
    // The UserHandle method takes no parameters, and schedule casts its result to Integer.
    if (Build.VERSION.SDK_INT >= 24) {
      try {
        userIdMethod = UserHandle.class.getDeclaredMethod(StringTable.decode(""));
      } catch (NoSuchMethodException e) {
        userIdMethod = null;
        if (Log.isLoggable(StringTable.decode(""), Log.ERROR)) {
          StringTable.decode("");
          StringTable.decode("");
        }
      }
    } else {
      userIdMethod = null;
    }
    getUserIdMethod = userIdMethod;
  }

  /** Schedule a job using a particular JobScheduler. */
  public static int schedule(Context context, JobInfo job) {

    JobScheduler scheduler =
        (JobScheduler) context.getSystemService(StringTable.decode(""));
    // A missing scheduler service becomes a NullPointerException here, before any fallback is
    // tried.
    Objects.requireNonNull(scheduler);

    // Both conditions are checked before any reflection. With no resolved method, or with the
    // permission named by the StringTable string not granted, the job goes straight to the public
    // call.
    if (scheduleWithUidMethod == null
        || context.checkSelfPermission(StringTable.decode(""))
            != PackageManager.PERMISSION_GRANTED) {

      // fall back to the public schedule call
      return scheduler.schedule(job);
    }

    // user id passed to the reflected call, 0 when it cannot be read
    int userId = 0;
    if (getUserIdMethod != null) {
      try {
        // A null result leaves userId at 0, and so does an access or invocation failure caught
        // below.
        Integer id = (Integer) getUserIdMethod.invoke(UserHandle.class);
        if (id != null) {
          userId = id;
        }
      } catch (IllegalAccessException | InvocationTargetException e) {
        if (Log.isLoggable(StringTable.decode(""), Log.ERROR)) {
          StringTable.decode("");
          StringTable.decode("");
        }
      }
    }

    try {
      Integer result =
          (Integer)
              scheduleWithUidMethod.invoke(
                  scheduler,
                  job,
                  StringTable.decode(""),
                  userId,
                  StringTable.decode(""));
      // A null return from the reflected call is reported as 0.
      return result == null ? 0 : result;
    } catch (IllegalAccessException | InvocationTargetException e) {
      StringTable.decode("");
      // fall back to the public schedule call
    }

    // Reached only when the reflected call threw IllegalAccessException or
    // InvocationTargetException; the job is then submitted through the public API.
    return scheduler.schedule(job);
  }
}
