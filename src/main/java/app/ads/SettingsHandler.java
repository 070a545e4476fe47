/*
 * Applies a map of string settings passed to accept. One key is taken out and parsed as a boolean;
 * when it is true, flag-gated steps switch AdDebugSettings off or on and clear AdPreferenceStore
 * data, and under further flags the parsed value goes to messageLogger and a database is deleted.
 * The keys that remain are copied into a Bundle and, under BUNDLE_FLAG, dispatched through
 * RemoteAdsClient as a ViewTracker task.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SettingsHandler implements MapConsumer {

    public final Context context;

    public final zzj messageLogger = (zzj) zzt.zzo().VRf();

    public SettingsHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Map map) {
        // The map must be a HashMap with String keys and values, or the casts here and below throw
        // ClassCastException. An empty map returns before anything is dispatched.
        HashMap map1 = (HashMap) map;
        if (map1.isEmpty()) {
            return;
        }
        String setting = (String) map1.get(Strings.StringDecoder.lookup(""));
        if (setting != null) {
            // Boolean.parseBoolean gives true only for the text true in any letter case; anything
            // else is false. The key is removed next so it is not forwarded in the Bundle.
            boolean isDebugEnabled = Boolean.parseBoolean(setting);
            map1.remove(Strings.StringDecoder.lookup(""));

            if (isDebugEnabled) {
                try {
                    // If both debug flags are on, the later call wins and the setting ends up
                    // enabled.
                    if ((Boolean) zzba.zzc().SXt7(AdFlags.DEBUG_OFF_FLAG)) {
                        AdDebugSettingsEditor edit = AdDebugSettings.getInstance(context);
                        Objects.requireNonNull(edit);
                        synchronized (AdDebugSettings.class) {
                            edit.setEnabled(false);
                        }
                    }
                    if ((Boolean) zzba.zzc().SXt7(AdFlags.DEBUG_ON_FLAG)) {
                        AdDebugSettingsEditor edit = AdDebugSettings.getInstance(context);
                        Objects.requireNonNull(edit);
                        synchronized (AdDebugSettings.class) {
                            edit.setEnabled(true);
                        }
                    }

                    // Stored data is cleared first; the two optional removals then drop single
                    // keys from storage.
                    if ((Boolean) zzba.zzc().SXt7(AdFlags.STORE_FLAG)) {
                        AdPreferenceStore.getInstance(context).clearStoredData();
                        if ((Boolean) zzba.zzc().SXt7(AdFlags.STORE_CLEAR_FLAG)) {
                            AdPreferenceStore.getInstance(context).storage.remove(Strings.StringDecoder.lookup(""));
                        }
                        if ((Boolean) zzba.zzc().SXt7(AdFlags.STORE_REMOVE_FLAG)) {
                            AdPreferenceStore.getInstance(context).storage.remove(Strings.StringDecoder.lookup(""));
                        }
                    }
                } catch (IOException e) {
                    // An IOException from these steps is passed to zzt.zzo().SQ and does not stop
                    // the rest of accept.
                    zzt.zzo().SQ(e, Strings.StringDecoder.lookup(""));
                }
            }

            // Unlike the steps above, the logger receives the parsed value whether it is true or
            // false; the database is deleted only when it is true.
            if ((Boolean) zzba.zzc().SXt7(AdFlags.MESSAGE_LOGGER_FLAG)) {
                messageLogger.zzH(isDebugEnabled);
                if ((Boolean) zzba.zzc().SXt7(AdFlags.DATABASE_FLAG) && isDebugEnabled) {
                    context.deleteDatabase(Strings.StringDecoder.lookup(""));
                }
            }
        }

        // The bundle is built even when BUNDLE_FLAG is off, but it is dispatched only when that
        // flag is on.
        Bundle bundle = new Bundle();
        for (Map.Entry entry : (Set<Map.Entry>) map1.entrySet()) {
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        if ((Boolean) zzba.zzc().SXt7(AdFlags.BUNDLE_FLAG)) {
            RemoteAdsClient zzn = zzt.zzn();
            Objects.requireNonNull(zzn);
            zzn.dispatchTask(
                    Strings.StringDecoder.lookup(""),
                    new ViewTracker(bundle, 3));
        }
    }

}
