/*
 * Runnable that turns a target URI and a screen string into measurement events and a user property
 * for an ActivityTracker. The screen string is parsed into a bundle only when it contains one of
 * the expected markers. The target URI's parameters are logged when tracking is enabled. The
 * screen string then decides, through ConfigKeys.referrerFlag, whether its own bundle is logged
 * and which value setUserProperty receives. Any RuntimeException is logged and ends the task.
 */
package app.analytics2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;

public final class EventLogTask2
    implements Runnable {
        @Override
        public final void run() {
            ActivityTracker activitytracker = owner;
            boolean track = trackEnabled;
            Uri targetUri = uri;
            String eventOrigin = origin;
            String screen = screenName;
            activitytracker.service.ensureInitialized();
            
            try {
                MeasurementUtils measurementutils = activitytracker.service.core.getMeasurementHelper();
                Bundle bundle;
                // An empty or null screen string yields no bundle and skips the whole screen
                // branch at the end.
                if(TextUtils.isEmpty(screen)) {
                    bundle = null;
                } else {
                    // A screen string with none of the seven markers is only warned about, and its
                    // bundle stays null.
                    if(!screen.contains(BarcodeHelper.lookup("")) && !screen.contains(BarcodeHelper.lookup("")) && !screen.contains(BarcodeHelper.lookup("")) && !screen.contains(BarcodeHelper.lookup("")) && !screen.contains(BarcodeHelper.lookup("")) && !screen.contains(BarcodeHelper.lookup("")) && !screen.contains(BarcodeHelper.lookup(""))) {
                        measurementutils.core.getLogger().warnings.log(BarcodeHelper.lookup(""));
                        bundle = null;
                    } else {
                        // A fixed prefix is prepended so the screen string can be parsed as a URI.
                        // extractUriParams may still return null, and then no entry is added.
                        bundle = measurementutils.extractUriParams(Uri.parse(BarcodeHelper.lookup("").concat(screen)));
                        if(bundle != null) {
                            bundle.putString(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""));
                        }
                    }
                }
                if(track) {
                    // With tracking on, nothing is logged if the target URI yields no parameters.
                    Bundle bundle1 = activitytracker.service.core.getMeasurementHelper().extractUriParams(targetUri);
                    if(bundle1 != null) {
                        bundle1.putString(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""));
                        // A value is copied from the screen bundle, formatted, only when the
                        // target bundle lacks its own. Example: if the target URI has no such key
                        // but the screen bundle does, its string is formatted into the target
                        // bundle.
                        if(!bundle1.containsKey(BarcodeHelper.lookup("")) && bundle != null && bundle.containsKey(BarcodeHelper.lookup(""))) {
                            Object[] formatArgs = {bundle.getString(BarcodeHelper.lookup(""))};
                            bundle1.putString(BarcodeHelper.lookup(""), String.format(BarcodeHelper.lookup(""), formatArgs));
                        }
                        // The event is logged immediately and also handed to measurementHelper,
                        // both with the same origin and bundle.
                        activitytracker.service.logEventNow(eventOrigin, BarcodeHelper.lookup(""), bundle1);
                        activitytracker.service.measurementHelper.sendEvent(eventOrigin, bundle1);
                    }
                }
                if(!TextUtils.isEmpty(screen)) {
                    activitytracker.service.core.getLogger().warnings.error(BarcodeHelper.lookup(""), screen);
                    // With the flag on, the screen bundle is logged if present, and the user
                    // property is then cleared with null.
                    if(activitytracker.service.core.eventRegistrar.isEnabled(null, ConfigKeys.referrerFlag)) {
                        if(bundle != null) {
                            activitytracker.service.logEventNow(eventOrigin, BarcodeHelper.lookup(""), bundle);
                            activitytracker.service.measurementHelper.sendEvent(eventOrigin, bundle);
                        } else {
                            activitytracker.service.core.getLogger().warnings.error(BarcodeHelper.lookup(""), screen);
                        }
                        BarcodeHelper.lookup("");
                        BarcodeHelper.lookup("");
                        activitytracker.service.setUserProperty(null);
                    } else
                    if(screen.contains(BarcodeHelper.lookup("")) && (screen.contains(BarcodeHelper.lookup("")) || screen.contains(BarcodeHelper.lookup("")) || screen.contains(BarcodeHelper.lookup("")) || screen.contains(BarcodeHelper.lookup("")) || screen.contains(BarcodeHelper.lookup("")))) {
                        if(!TextUtils.isEmpty(screen)) {
                            BarcodeHelper.lookup("");
                            BarcodeHelper.lookup("");
                            // With the flag off, the screen string itself becomes the user
                            // property, but only when it holds one marker plus one of five others.
                            // Any other string is warned about and the task returns.
                            activitytracker.service.setUserProperty(screen);
                        }
                    } else {
                        activitytracker.service.core.getLogger().warnings.log(BarcodeHelper.lookup(""));
                        return;
                    }
                }
            }
            catch(RuntimeException runtimeexception) {
                // Failures in parsing or logging are reported here instead of propagating to the
                // executor.
                activitytracker.service.core.getLogger().errors.error(BarcodeHelper.lookup(""), runtimeexception);
                return;
            }
        }

        public final ActivityTracker owner;
        public final String screenName;
        public final boolean trackEnabled;
        public final String origin;
        public final Uri uri;

        public EventLogTask2(ActivityTracker activitytracker, boolean track, Uri targetUri, String eventOrigin, String screen) {
            owner = activitytracker;
            trackEnabled = track;
            uri = targetUri;
            origin = eventOrigin;
            screenName = screen;
        }
    }
