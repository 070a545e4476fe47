/*
 * Turns ad events into broadcast intents limited to the app's own package. dispatchStatus runs on
 * a background thread through SdkCore: it looks up the ad unit's config, checks the ad's switch
 * for the status and reads an action string from the config extras. It then hands the report JSON,
 * the event JSON and some ad fields to sendEventIntentWith. sendPackageBroadcast posts, after one
 * second, a broadcast whose action is a hash of the package name, carrying the channel ID, report
 * data and placement names. The singleton keeps only the application context.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anythink.core.common.constants.LocalBroadcaster;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.ReportEvent;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.report2.ReportDataBuilder;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.OfferRepository;

import org.json.JSONObject;

public class IntentSender {
    public static final String emptyString = "";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile IntentSender instance = null;
    private Context context;

    /**
     * The first caller's context decides which application context is kept; contexts passed on
     * later calls are ignored.
     */
    public static IntentSender getInstance(Context context) {
        if (instance == null) {
            synchronized (IntentSender.class) {
                if (instance == null) {
                    instance = new IntentSender(context);
                }
            }
        }
        return instance;
    }

    private IntentSender(Context context) {
        // Keeps the application context rather than the given one, so holding the singleton does
        // not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns at once because the work runs on a background thread. Any exception while posting or
     * inside the task is swallowed, so callers get no signal of failure. event.unit is cast to
     * AdInfo2, and a unit of another type ends the task inside the try.
     */
    public final void dispatchStatus(final int status, final ReportEvent event, final AdConfig config) {
        try {
            SdkCore.getInstance();
            SdkCore.postBackground(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // The ad unit must have a config in OfferRepository and the ad a non-empty
                        // session ID, otherwise nothing is sent.
                        AdConfig2 adConfig = OfferRepository.getInstance(SdkCore.getInstance().getContext()).findConfig(event.unit.getAdUnitId());
                        if (adConfig == null) return;

                        String sessionId = ((AdInfo2) event.unit).getSessionId();
                        if (TextUtils.isEmpty(sessionId)) return;

                        boolean isEnabled = false;
                        String url = null;

                        // Each status has its own switch on the ad and its own action in the config extras.
                        switch (status) {
                            case 4:
                                isEnabled = ((AdInfo2) event.unit).getImpressionSwitch() == 1;
                                url = (String) config.getExtras().get(StringDecoder.decode(""));
                                break;
                            case 6:
                                isEnabled = ((AdInfo2) event.unit).getClickSwitch() == 1;
                                url = (String) config.getExtras().get(StringDecoder.decode(""));
                                break;
                            case 18:
                            case 19:
                            case 20:
                                isEnabled = ((AdInfo2) event.unit).getProgressSwitch() == 1;
                                url = (String) config.getExtras().get(StringDecoder.decode(""));
                                break;
                            // Any status other than 4, 6 or 18 to 20 ends the task without
                            // sending; 18, 19 and 20 share the progress switch and one action.
                            default:
                                return;
                        }

                        // A switch value other than 1 or a missing action both stop the send; for
                        // example, status 6 with getClickSwitch() returning 0 never broadcasts.
                        if (!isEnabled || TextUtils.isEmpty(url)) return;

                        JSONObject reportData = ReportDataBuilder.buildReportData();
                        StringDecoder.decode("");
                        reportData.toString();
                        StringDecoder.decode("");
                        event.toJson().toString();
                        // The report JSON and the event JSON travel as strings in the intent
                        // extras.
                        String reportJsonStr = reportData.toString();
                        String unitJsonStr = event.toJson().toString();
                        // The outer instance is passed in so the static helper can reach its
                        // stored context from inside the anonymous Runnable.
                        sendEventIntentWith(IntentSender.this, status, url, reportJsonStr, unitJsonStr, sessionId, (AdInfo2) event.unit);

                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * The task is posted with a 1000 ms delay; exceptions inside it are swallowed.
     */
    public final void sendPackageBroadcast(final AdConfig config) {
        SdkCore.getInstance();
        SdkCore.postBackground(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (context == null) return;
                    
                    String pkgName = context.getPackageName();
                    // The action name is derived from the package name repeated twice.
                    String seed = "";
                    for (int i = 0; i < 2; i++) {
                        seed += pkgName;
                    }
                    // For package "com.example" the seed is "com.examplecom.example"; its hash
                    // serves both as the intent action and as the extra key under which the
                    // channel ID is stored.
                    String broadcastAction = HashUtil.hash(seed);
                    Intent intent = new Intent(broadcastAction);
                    intent.putExtra(broadcastAction, config.getChannelId());
                    intent.putExtra(StringDecoder.decode(""), ReportDataBuilder.buildReportData().toString());
                    intent.putExtra(StringDecoder.decode(""), SdkCore.getInstance().getPlacementNames());
                    // setPackage limits delivery to receivers in this app's own package.
                    intent.setPackage(pkgName);
                    LocalBroadcaster.getInstance(context).send(intent);
                } catch (Throwable ignored) {
                }
            }
        }, 1000L);
    }

    /**
     * Builds the same intent as sendEventIntentWith, but reads this instance's context directly.
     */
    private void sendEventIntent(int status, String url, String reportJsonStr, String unitJsonStr, String sessionId, AdInfo2 adInfo) {
        if (context == null) return;
        try {
            Intent intent = new Intent(url);
            intent.putExtra(StringDecoder.decode(""), reportJsonStr);
            intent.putExtra(StringDecoder.decode(""), unitJsonStr);
            intent.putExtra(StringDecoder.decode(""), sessionId);
            intent.putExtra(StringDecoder.decode(""), String.valueOf(adInfo.getEcpm()));
            intent.putExtra(StringDecoder.decode(""), adInfo.getAdSourceId());
            intent.putExtra(StringDecoder.decode(""), adInfo.getTransactionId());
            intent.putExtra(StringDecoder.decode(""), status);
            intent.setPackage(context.getPackageName());
            LocalBroadcaster.getInstance(context).send(intent);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns silently if the sender has no context. The action comes from the config, so only
     * receivers in this package registered for that action get the intent. ECPM is sent as a
     * string and status as an int extra.
     */
    public static void sendEventIntentWith(IntentSender sender, int status, String url, String reportJsonStr, String unitJsonStr, String sessionId, AdInfo2 adInfo) {
        if (sender.context == null) return;
        try {
            Intent intent = new Intent(url);
            intent.putExtra(StringDecoder.decode(""), reportJsonStr);
            intent.putExtra(StringDecoder.decode(""), unitJsonStr);
            intent.putExtra(StringDecoder.decode(""), sessionId);
            intent.putExtra(StringDecoder.decode(""), String.valueOf(adInfo.getEcpm()));
            intent.putExtra(StringDecoder.decode(""), adInfo.getAdSourceId());
            intent.putExtra(StringDecoder.decode(""), adInfo.getTransactionId());
            intent.putExtra(StringDecoder.decode(""), status);
            intent.setPackage(sender.context.getPackageName());
            LocalBroadcaster.getInstance(sender.context).send(intent);
        } catch (Throwable ignored) {
        }
    }

}
