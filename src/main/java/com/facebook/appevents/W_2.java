package com.facebook.appevents;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.View;

/** Device states that hold back the app's reminders. */
public final class W_2 {
    /** The screen is off or locked. */
    public static boolean W(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return (power != null && !power.isInteractive()) || (keyguard != null && keyguard.isKeyguardLocked());
    }

    /** A phone or voice call is going on. */
    public static boolean FMa8j(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) return false;
        int mode = audio.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /** Dark status-bar icons over the page's light top (splash, scan, result, home, web pages). */
    public static void xzxsY(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Resumes a suspended ad wait (the photo compressor's ad trackers). */
    public static void duSk(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        continuation.resumeWith(kotlin.Unit.INSTANCE);
    }

    /** Runs the block on the main thread (at once when already there). */
    public static void Sbp8V(kotlin.jvm.functions.Function0<kotlin.Unit> block) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            block.invoke();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(block::invoke);
        }
    }
}
