/*
 * Collects signals for an ad request into a Bundle and returns them to the shared SessionTimer
 * when a load fails. buildSignalsBundle drains the store's signal set, then adds session
 * statistics, a theme check and one bundle per drained signal. It then remembers the drained set
 * in pendingSignals. A later onAdFailed with a code other than 3 gives that remembered set back to
 * the store, so the next build includes those signals again. buildSignalsBundle takes the store
 * lock, the session state and the stats lock one after another, never nested; onAdFailed holds
 * this while taking store.lock.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zze;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.annotation.concurrent.GuardedBy;

public final class AdSignalCollector implements AdFailureListener {
    public final Context context;
    public final SessionTimer signalStore;
    @GuardedBy("this")
    public final HashSet pendingSignals = new HashSet<>();

    public AdSignalCollector(Context context, SessionTimer signalStore) {
        this.context = context;
        this.signalStore = signalStore;
    }

    @Override // app.ads.AdFailureListener
    public final synchronized void onAdFailed(zze errorInfo) {
        // Code 3 keeps the signals out of the store; every other code hands them back. Example:
        // zza 0 restores them, zza 3 does not.
        boolean capturesSignals = errorInfo.zza != 3;
        if (capturesSignals) {
            SessionTimer store = this.signalStore;
            HashSet signals = this.pendingSignals;
            synchronized (store.lock) {
                store.signals.addAll(signals);
            }
        }
    }

    public final Bundle buildSignalsBundle() {
        SessionTimer store = this.signalStore;
        Context context = this.context;
        // The copy and the clear happen under one hold of store.lock, so each stored signal is
        // picked up by only one build.
        HashSet signals = new HashSet<>();
        synchronized (store.lock) {
            signals.addAll(store.signals);
            store.signals.clear();
        }
        Bundle bundle = new Bundle();
        SessionStats stats = store.stats;
        SessionState state = store.sessionState;
        String sessionId;
        synchronized (state) {
            sessionId = state.id;
        }
        Bundle statsBundle;
        synchronized (stats.lock) {
            statsBundle = new Bundle();
            // When the settings report limited, the identifier entry is left out of the stats
            // bundle.
            if (!stats.settings.isLimited()) {
                statsBundle.putString(Wd.VRf_2.CJD(""), stats.identifier);
            }
            statsBundle.putLong(Wd.VRf_2.CJD(""), stats.startTime);
            statsBundle.putLong(Wd.VRf_2.CJD(""), stats.lastTime);
            statsBundle.putString(Wd.VRf_2.CJD(""), sessionId);
            statsBundle.putInt(Wd.VRf_2.CJD(""), stats.count);
            statsBundle.putInt(Wd.VRf_2.CJD(""), stats.pendingCount);
            statsBundle.putLong(Wd.VRf_2.CJD(""), stats.duration);
            statsBundle.putInt(Wd.VRf_2.CJD(""), stats.previousCount);
            statsBundle.putInt(Wd.VRf_2.CJD(""), stats.previousPendingCount);
            String themeKey = Wd.VRf_2.CJD("");
            Context applicationContext = Utils.getApplicationContext(context);
            int identifier = applicationContext.getResources()
                    .getIdentifier(Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""),
                    Wd.VRf_2.CJD(""));
            // True only when the host activity's theme is the looked-up resource.
            boolean themeMatches = false;
            // getIdentifier returns 0 when the resource is not found, so themeMatches stays false.
            if (identifier == 0) {
                AdsLog.info(Wd.VRf_2.CJD(""));
            } else {
                ComponentName componentName = new ComponentName(applicationContext.getPackageName(),
                        Wd.VRf_2.CJD(""));
                // getActivityInfo throws NameNotFoundException when the named activity is not in
                // the package; that case logs and leaves themeMatches false.
                try {
                    if (identifier == applicationContext.getPackageManager().getActivityInfo(componentName, 0).theme) {
                        themeMatches = true;
                    } else {
                        AdsLog.info(Wd.VRf_2.CJD(""));
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                    AdsLog.warn(Wd.VRf_2.CJD(""));
                    AdsLog.info(Wd.VRf_2.CJD(""));
                }
            }
            statsBundle.putBoolean(themeKey, themeMatches);
        }
        bundle.putBundle(Wd.VRf_2.CJD(""), statsBundle);
        Bundle sessionBundle = new Bundle();
        Iterator iterator = store.signalSources.iterator();
        if (iterator.hasNext()) {
            SignalSource source = (SignalSource) iterator.next();
            throw null;
        }
        bundle.putBundle(Wd.VRf_2.CJD(""), sessionBundle);
        ArrayList arrayList = new ArrayList<>();
        for (PendingSignal signal : (HashSet<PendingSignal>) signals) {
            arrayList.add(signal.toBundle());
        }
        bundle.putParcelableArrayList(Wd.VRf_2.CJD(""), arrayList);
        // Replacing rather than adding means pendingSignals holds exactly the signals drained by
        // the latest build, ready for onAdFailed to restore.
        synchronized (this) {
            this.pendingSignals.clear();
            this.pendingSignals.addAll(signals);
        }
        return bundle;
    }
}
