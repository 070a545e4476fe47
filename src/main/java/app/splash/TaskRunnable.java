/*
 * Runs one of three tasks chosen by taskType, and payload must have the type that task casts it
 * to. Type 1 treats payload as an app id and performs a blocking session check against
 * SessionManager. Type 0 shows the close button of a FirstScanResultActivity. Any other type saves
 * a PrefsWriter's values.
 */
package app.splash;

import static app.datamatrix.BarcodeHelper.text;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.internal.AppEventUtility;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import prefs.PrefsWriter;
import session.SessionListener;
import session.SessionManager;

import com.ralrobex.ultimate.databinding.ActivitySplashResultBinding;
import com.ralrobex.ultimate.ui.splash.ex.FirstScanResultActivity;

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
        // The default label comes before case 0 but ends in break, so the two cases never run into
        // each other.
        switch (taskType) {
            case 1:
                checkSession((String) payload);
                break;
            default:
                // Locking on the values collection stops other code that syncs on it from changing
                // it during the loop. Each value is followed by the separator, so values a,b with
                // separator ; are stored as a;b;.
                synchronized (((PrefsWriter) payload).values) {
                    StringBuilder sb = new StringBuilder();
                    for (String value : ((PrefsWriter) payload).values) {
                        sb.append(value).append(((PrefsWriter) payload).separator);
                    }
                    ((PrefsWriter) payload).prefs.edit().putString(((PrefsWriter) payload).key, sb.toString()).commit();
                }
                break;
            case 0:
                // Changing view visibility needs the UI thread, so this task type is meant to be
                // posted there.
                FirstScanResultActivity activity = (FirstScanResultActivity) payload;
                ((ActivitySplashResultBinding) activity.getBinding()).tvClose.setVisibility(View.VISIBLE);
        }
    }

    // Posts the device info for the given app id and stores whether the session is enabled
    private void checkSession(String appId) {
        // Passed through text for the non-emulator case of the fourth array entry.
        String fallback = "";
        // Skips the whole check once CrashShieldHandler has flagged SessionManager as crashing.
        if (!CrashShieldHandler.isObjectCrashing(SessionManager.class)) {
            try {
                Bundle bundle = new Bundle();
                Context context = FacebookSdk.getApplicationContext();
                AttributionIdentifiers attribution = AttributionIdentifiers.Companion.getAttributionIdentifiers(context);
                // Builds the device info array in a fixed order: model, advertiser id, a constant,
                // an emulator-dependent entry, and the locale.
                JSONArray array = new JSONArray();
                String model = Build.MODEL;
                array.put(model == null ? "" : model);
                // A missing attribution object or advertiser id puts an empty string in slot two,
                // so the array length stays fixed.
                if ((attribution == null ? null : attribution.getAndroidAdvertiserId()) != null) {
                    array.put(attribution.getAndroidAdvertiserId());
                } else {
                    array.put("");
                }
                array.put(text(""));
                array.put(text(AppEventUtility.isEmulator() ? "" : fallback));
                Locale locale = Utility.getCurrentLocale();
                // Joins language and country with an underscore, so English in the US gives en_US.
                array.put(locale.getLanguage() + "_" + locale.getCountry());
                String deviceInfo = array.toString();
                bundle.putString(text(""), SessionManager.sessionId());
                bundle.putString(text(""), deviceInfo);
                // Inserts appId into the formatted path; Locale.US keeps the formatting the same
                // on every device.
                String path = String.format(Locale.US, text(""),
                        Arrays.copyOf(new Object[]{appId}, 1));
                // executeAndWait blocks until the POST finishes, so this must run off the main
                // thread. getJsonObject may give null, for example on failure.
                JSONObject response = GraphRequest.Companion.newPostRequestWithBundle(null, path, bundle, null).executeAndWait().getJsonObject();
                AtomicBoolean enabled = SessionManager.enabled;
                // A null response, or a response without the flag, counts as disabled.
                enabled.set(response != null
                        && response.optBoolean(text(""), false));
                if (!enabled.get()) {
                    // When disabled, the current session is cleared; when enabled, the listener is
                    // told if one is registered.
                    SessionManager.currentSession = null;
                } else {
                    SessionListener listener = SessionManager.listener;
                    if (listener != null) {
                        listener.onEnabled();
                    }
                }
                SessionManager.checking = false;
            } catch (Throwable e) {
                // Any throwable is passed to CrashShieldHandler against SessionManager rather than
                // thrown from run.
                CrashShieldHandler.handleThrowable(e, SessionManager.class);
            }
        }
    }
}
