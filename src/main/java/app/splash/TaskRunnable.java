package app.splash;

import static app.datamatrix.BarcodeHelper.text;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import Logger2.ContextHolder;
import Logger2.GraphApi;

import prefs.PrefsWriter;
import safety.Guard;
import session.SessionListener;
import session.SessionManager;
import signal.SignalState;

import com.ralrobex.ultimate.databinding.ActivitySplashResultBinding;
import com.ralrobex.ultimate.ui.splash.ex.FirstScanResultActivity;
import com.facebook.internal.SXt7_2;
import com.facebook.internal.cdhwz_2;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object payload;

    public TaskRunnable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 1:
                checkSession((String) payload);
                break;
            default:
                synchronized (((PrefsWriter) payload).values) {
                    StringBuilder sb = new StringBuilder();
                    for (String value : ((PrefsWriter) payload).values) {
                        sb.append(value).append(((PrefsWriter) payload).separator);
                    }
                    ((PrefsWriter) payload).prefs.edit().putString(((PrefsWriter) payload).key, sb.toString()).commit();
                }
                break;
            case 0:
                FirstScanResultActivity activity = (FirstScanResultActivity) payload;
                ((ActivitySplashResultBinding) activity.getBinding()).tvClose.setVisibility(View.VISIBLE);
        }
    }

    // Posts the device info for the given app id and stores whether the session is enabled
    private void checkSession(String appId) {
        String fallback = "";
        if (!Guard.isBlocked(SessionManager.class)) {
            try {
                Bundle bundle = new Bundle();
                Context context = ContextHolder.getContext();
                SXt7_2 attribution = SXt7_2.J4fluk.A(context);
                JSONArray array = new JSONArray();
                String model = Build.MODEL;
                array.put(model == null ? "" : model);
                if ((attribution == null ? null : attribution.SXt7()) != null) {
                    array.put(attribution.SXt7());
                } else {
                    array.put("");
                }
                array.put(text(""));
                array.put(text(SignalState.isActive() ? "" : fallback));
                Locale locale = cdhwz_2.o8Q();
                array.put(locale.getLanguage() + "_" + locale.getCountry());
                String deviceInfo = array.toString();
                bundle.putString(text(""), SessionManager.sessionId());
                bundle.putString(text(""), deviceInfo);
                String path = String.format(Locale.US, text(""),
                        Arrays.copyOf(new Object[]{appId}, 1));
                JSONObject response = GraphApi.Companion.post(path, bundle, null).execute().json;
                AtomicBoolean enabled = SessionManager.enabled;
                enabled.set(response != null
                        && response.optBoolean(text(""), false));
                if (!enabled.get()) {
                    SessionManager.currentSession = null;
                } else {
                    SessionListener listener = SessionManager.listener;
                    if (listener != null) {
                        listener.onEnabled();
                    }
                }
                SessionManager.checking = false;
            } catch (Throwable e) {
                Guard.handle(e, SessionManager.class);
            }
        }
    }
}
