package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import oa.G1F_2;
import oa.J4fluk_2;

/**
 * One consent info update: asks the consent SDK and hands its answer to onSuccess or onFailure.
 */
public final class Fxm3Lv_2 implements Runnable {
    public final Vg_2.Requester requester;
    public final Activity activity;
    public final G1F_2 params;
    public final Function0<Unit> onSuccess;
    public final Function1<J4fluk_2, Unit> onFailure;

    public Fxm3Lv_2(Vg_2.Requester requester, Activity activity, G1F_2 params, Function0<Unit> onSuccess,
            Function1<J4fluk_2, Unit> onFailure) {
        this.requester = requester;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        information.requestConsentInfoUpdate(activity, params.toParameters(), onSuccess::invoke,
                error -> onFailure.invoke(new J4fluk_2(error.getErrorCode(), error.getMessage())));
    }
}
