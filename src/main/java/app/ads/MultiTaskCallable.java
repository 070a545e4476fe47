/*
 * Runs one of three background jobs chosen by taskType. Type 0 opens a writable database, type 1
 * snapshots the device audio state, and any other value gathers store and preference info for an
 * ad collector, gated by remote flags and a restriction policy. Each job casts target to the type
 * it expects.
 */
package app.ads;

import app.strings.StringTable;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class MultiTaskCallable implements Callable {

    public final int taskType;
    public final Object target;

    // taskType selects how target is interpreted and what is produced.
    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0:
                return ((DatabaseHelper) this.target).getWritableDatabase();

            case 1: {
                // Cast fails with ClassCastException if target is not an AsyncSignalProvider when
                // taskType is 1.
                AudioManager audioManager = (AudioManager) ((AsyncSignalProvider) this.target).context.getSystemService(StringTable.BarcodeHelper.decode(""));
                int mode = audioManager.getMode();
                boolean musicActive = audioManager.isMusicActive();
                boolean speakerphoneOn = audioManager.isSpeakerphoneOn();
                // Stream 3 is AudioManager.STREAM_MUSIC; stream 2, read further down, is
                // STREAM_RING.
                int streamVolume = audioManager.getStreamVolume(3);
                ConfigFlag flag = AdFlags.audioDetailsEnabled;
                boolean flag2 = (Boolean) com.google.android.gms.ads.internal.client.zzba.zzc().SXt7(flag);

                // When the audio-details flag is off, both values stay at -1, so consumers must
                // treat -1 as "not collected".
                int audioDetail = -1;
                int streamMaxVolume = -1;

                if (flag2) {
                    audioDetail = zzt.zzq().zzj(audioManager);
                    streamMaxVolume = audioManager.getStreamMaxVolume(3);
                }

                int ringerMode = audioManager.getRingerMode();
                int streamVolume2 = audioManager.getStreamVolume(2);
                float appVolume = zzt.zzr().zza();
                boolean appMuted = zzt.zzr().zze();
                return new AudioState(mode, musicActive, speakerphoneOn, streamVolume, audioDetail, streamMaxVolume, ringerMode, streamVolume2, appVolume, appMuted);
            }

            // Any taskType other than 0 or 1 lands here, so the target must then be an
            // AdInfoCollector.
            default:
                AdInfoCollector collector = (AdInfoCollector) this.target;
                Objects.requireNonNull(collector);
                try {
                    Context context = collector.context;
                    boolean restricted = collector.policy.isRestricted();
                    ResourceInfo storeInfo = new ResourceInfo();
                    ResourceInfo prefsInfo = new ResourceInfo();
                    // When the policy is restricted and restricted collection is off, the method
                    // returns early without touching either store.
                    if (restricted && !((Boolean) zzba.zzc().SXt7(AdFlags.restrictedCollectionEnabled)).booleanValue()) {
                        return new BundleFiller2(true);
                    }
                    // Store info is fetched only when the flag matching the restricted state is
                    // on; otherwise storeInfo stays an empty ResourceInfo.
                    if ((!restricted && ((Boolean) zzba.zzc().SXt7(AdFlags.storeInfoEnabled)).booleanValue()) || (restricted && ((Boolean) zzba.zzc().SXt7(AdFlags.restrictedStoreInfoEnabled)).booleanValue())) {
                        InfoStore infoStore = SharedInfoStore.getInstance(context);
                        long longValue = ((Long) zzba.zzc().SXt7(AdFlags.storeInfoTimeout)).longValue();
                        boolean optionFlag = zzt.zzo().VRf().zzP();
                        Objects.requireNonNull(infoStore);
                        // Locking on SharedInfoStore.class serializes fetchInfo calls across all
                        // threads that use the same lock.
                        synchronized (SharedInfoStore.class) {
                            storeInfo = infoStore.fetchInfo(null, null, longValue, optionFlag);
                        }
                    }
                    boolean firstPref;
                    boolean secondPref;
                    if ((!restricted && ((Boolean) zzba.zzc().SXt7(AdFlags.prefsInfoEnabled)).booleanValue()) || (restricted && ((Boolean) zzba.zzc().SXt7(AdFlags.restrictedPrefsInfoEnabled)).booleanValue())) {
                        AdPreferenceStore prefs = AdPreferenceStore.getInstance(context);
                        prefsInfo = prefs.fetchInfo(((Long) zzba.zzc().SXt7(AdFlags.prefsInfoTimeout)).longValue(), zzt.zzo().VRf().zzP());
                        PrefsStore prefsStore = prefs.prefsStore;
                        // SharedPreferences.getBoolean returns the default true when a key is
                        // absent, matching the true used when prefs are not read at all.
                        firstPref = prefsStore.prefs.getBoolean(StringTable.BarcodeHelper.decode(""), true);
                        secondPref = prefs.prefsStore.prefs.getBoolean(StringTable.BarcodeHelper.decode(""), true);
                    } else {
                        firstPref = true;
                        secondPref = true;
                    }
                    return new BundleFiller2(storeInfo, prefsInfo, firstPref, secondPref, restricted);
                } catch (IOException e) {
                    zzt.zzo().SQ(e, StringTable.BarcodeHelper.decode(""));
                    return new BundleFiller2(collector.policy.isRestricted());
                }
        }
    }

    public MultiTaskCallable(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }
}
