/*
 * Watches the default SharedPreferences and pushes changed values into the flags object, with each
 * behavior gated by AdConfig4 flags. register subscribes and then calls onSharedPreferenceChanged
 * directly for chosen keys, so stored values are applied at start. When perKeyTracking is off, a
 * change to either of two keys rereads a string and an int and passes them to applyChange, with
 * repeats filtered by lastValue and lastIndex. When it is on, specific keys are copied straight
 * into flags.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzg;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class PreferenceSettingsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;
    public final zzg flags;
    /**
     * Last string passed to applyChange, so an unchanged value does not trigger it again.
     */
    public String lastValue = StringDecoder.decode("");
    /**
     * -1 means no int seen yet; getInt uses the same default, so a missing value never triggers.
     */
    public int lastIndex = -1;
    public final RemoteAdsClient sharedState;
    public final SharedPreferences prefs;

    public PreferenceSettingsListener(Context context, zzg flags, RemoteAdsClient state) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.flags = flags;
        this.context = context;
        this.sharedState = state;
    }

    public final void applyChange(String raw, int marker) {
        boolean lift;
        // lift is true unless raw starts with '1'. With useIntPreference on, a marker of 0 also
        // forces true, and one decoded value is exempt. Example: "1abc" with marker 5 gives false,
        // but with marker 0 gives true.
        if ((Boolean) zzba.zzc().readFlag(AdConfig4.useIntPreference)) {
            lift = marker == 0 || raw.isEmpty() || raw.charAt(0) != '1' && !raw.equals(StringDecoder.decode(""));
        } else {
            lift = raw.isEmpty() || raw.charAt(0) != '1';
        }
        if (((Boolean) zzba.zzc().readFlag(AdConfig4.updateSharedFlag)).booleanValue()) {
            flags.zzH(lift);
            // The database is deleted only when lift is true and both flags are on; a null context
            // skips the deletion.
            if (((Boolean) zzba.zzc().readFlag(AdConfig4.deleteDatabaseOnChange)).booleanValue() && lift) {
                Context ctx = this.context;
                if (ctx != null) {
                    ctx.deleteDatabase(StringDecoder.decode(""));
                }
            }
        }
        if (((Boolean) zzba.zzc().readFlag(AdConfig4.syncWithState)).booleanValue()) {
            // Only waits until the shared lock is free.
            synchronized (this.sharedState.lock) {
            }
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!((Boolean) zzba.zzc().readFlag(AdConfig4.perKeyTracking)).booleanValue()) {
            String flagString = sharedPreferences.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            int flagInt = sharedPreferences.getInt(StringDecoder.decode(""), -1);
            // String.valueOf turns a null key into "null", so hashCode cannot throw; keys that
            // match neither case leave c at 65535 and do nothing.
            String k = String.valueOf(key);
            char c = 65535;
            switch (k.hashCode()) {
                case -2004976699:
                    if (k.equals(StringDecoder.decode(""))) {
                        c = 0;
                        break;
                    }
                    break;
                case -527267622:
                    if (k.equals(StringDecoder.decode(""))) {
                        c = 1;
                        break;
                    }
                    break;
            }
            if (c == 0) {
                if (flagString.equals(StringDecoder.decode("")) || this.lastValue.equals(flagString)) {
                    return;
                }
                this.lastValue = flagString;
                applyChange(flagString, flagInt);
            } else if (c == 1 && ((Boolean) zzba.zzc().readFlag(AdConfig4.useIntPreference)).booleanValue() && flagInt != -1 && this.lastIndex != flagInt) {
                this.lastIndex = flagInt;
                applyChange(flagString, flagInt);
            }
        } else if (ToolkitUtils.safeEquals(key, StringDecoder.decode(""))) {
            if (!((Boolean) zzba.zzc().readFlag(AdConfig4.useIntPreference)).booleanValue()) {
                return;
            }
            int selected = sharedPreferences.getInt(StringDecoder.decode(""), -1);
            if (selected != this.flags.zzb()) {
                this.flags.zzH(true);
            }
            this.flags.zzE(selected);
        } else if (ToolkitUtils.safeEquals(key, StringDecoder.decode("")) || ToolkitUtils.safeEquals(key, StringDecoder.decode("")) || ToolkitUtils.safeEquals(key, StringDecoder.decode(""))) {
            String stored = sharedPreferences.getString(key, StringDecoder.decode(""));
            // A null stored value skips the comparison but is still passed to zzF.
            if (stored != null && !stored.equals(this.flags.zzn(key))) {
                this.flags.zzH(true);
            }
            this.flags.zzF(key, stored);
        }
    }

    public final void register() {
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        // The listener fires only on later changes, so these direct calls apply the values already
        // stored.
        onSharedPreferenceChanged(this.prefs, StringDecoder.decode(""));
        if (((Boolean) zzba.zzc().readFlag(AdConfig4.perKeyTracking)).booleanValue()) {
            onSharedPreferenceChanged(this.prefs, StringDecoder.decode(""));
            onSharedPreferenceChanged(this.prefs, StringDecoder.decode(""));
            return;
        }
        onSharedPreferenceChanged(this.prefs, StringDecoder.decode(""));
    }
}
