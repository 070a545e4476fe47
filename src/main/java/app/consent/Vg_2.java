package app.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.Executor;

/**
 * The app's way into the consent SDK: LwcRF gives the component for the app, CJD its consent
 * information.
 */
public final class Vg_2 {
    private static Vg_2 component;
    public final ConsentInfo info;

    private Vg_2(Context context) {
        info = new ConsentInfo(UserMessagingPlatform.getConsentInformation(context), new Requester());
    }

    public static synchronized Vg_2 LwcRF(Context context) {
        if (component == null) {
            component = new Vg_2(context.getApplicationContext());
        }
        return component;
    }

    public final ConsentInfo CJD() {
        return info;
    }

    /** The consent information: VRf guards B, set once an update was requested; A runs the update. */
    public static final class ConsentInfo {
        public final Object VRf = new Object();
        public boolean B;
        public final Requester A;
        public final ConsentInformation information;

        ConsentInfo(ConsentInformation information, Requester requester) {
            this.information = information;
            this.A = requester;
        }
    }

    /** Runs consent info updates (Fxm3Lv_2) on VRf, the main thread. */
    public static final class Requester {
        public final Executor VRf;

        Requester() {
            Handler handler = new Handler(Looper.getMainLooper());
            VRf = handler::post;
        }
    }
}
