/*
 * Buffers device and ad-configuration snapshots as messages and uploads them periodically. The
 * first recordEvent runs startReporting, which captures a session id and APK version and schedules
 * this runnable at a fixed rate taken from a remote flag. Each recorded snapshot becomes a
 * DeviceInfo2 wrapped in a ConfigMessage6 and is appended while the buffer stays below a
 * flag-defined cap. run flushes only a non-empty buffer; flushEvents posts the serialised buffer
 * to a flag-provided URL and then clears it. Instance methods are synchronized, and isEnabled
 * decides once per process whether anything happens.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Binder;
import android.os.Build;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdtf;

import app.availability.ApiAvailability;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class ScheduledEventReporter implements Runnable {
    /**
     * Holds the pending ConfigMessage6 entries; recordEvent appends to it and flushEvents clears
     * it.
     */
    public final RuleListBuilder eventBuffer = RuleList.newBuilder();
    public final Context context;
    public final ParcelableVersion config;
    public final AdRegistry store;
    public final AdSignalBuilder clock;
    /**
     * Set by startReporting, which recordEvent runs first, so every record made while reporting is
     * enabled carries it.
     */
    public String sessionId;
    public boolean started = false;
    /**
     * Holds the APK version from startReporting; it is written into each record through
     * setTimestamp as a long.
     */
    public int sampleRate;
    /**
     * Process-wide sampling decision, computed once and reused by every instance.
     */
    public static Boolean enabledCache;

    /**
     * Decides once per process. The result is false when the primary flag is off; otherwise it is
     * true with a probability equal to the threshold flag. For example, a threshold of 0.25 lets
     * about one process in four report. A threshold of 0 never enables reporting, and 1 or more
     * always does, since Math.random returns values in [0, 1).
     */
    public static synchronized boolean isEnabled() {
        synchronized (ScheduledEventReporter.class) {
            if (enabledCache == null) {
                if (!((Boolean) ConfigConstants.primaryFlag.getValue()).booleanValue()) {
                    enabledCache = Boolean.FALSE;
                } else if (Math.random() < ((Double) ConfigConstants.thresholdFlag.getValue()).doubleValue()) {
                    enabledCache = Boolean.TRUE;
                } else {
                    enabledCache = Boolean.FALSE;
                }
            }
        }
        // The cache is read outside the lock only after it has been assigned, and nothing resets
        // it, so the value stays stable.
        return enabledCache.booleanValue();
    }

    public final synchronized void recordEvent(@Nullable AdConfigSnapshot adConfigSnapshot) {
        // Starting lazily ensures the session id and APK version are set before the first record
        // is built.
        if (!this.started) {
            startReporting();
        }
        if (isEnabled()) {
            if (adConfigSnapshot != null) {
                // Once the buffer reaches the flag's maximum, new snapshots are dropped until a
                // flush clears it. For example, with a maximum of 50 and 50 items pending, the
                // 51st is discarded.
                if (((RuleList) this.eventBuffer.workingMessage).getItemCount() < ((Integer) zzba.zzc().SXt7(AdFlags.maxBufferedEvents)).intValue()) {
                    RuleListBuilder intervalBuilder = this.eventBuffer;
                    MessageBuilder newBuilder = ConfigMessage6.newBuilder();
                    MessageBuilder newBuilder2 = DeviceInfo2.newBuilder();
                    // Every setter is preceded by ensureWritable so that the builder's working
                    // message can be modified before the field is set.
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setMediaType((DeviceInfo2) newBuilder2.workingMessage, adConfigSnapshot.mediaType);
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setDebuggable((DeviceInfo2) newBuilder2.workingMessage, adConfigSnapshot.debuggable);
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setFirstInstallTime((DeviceInfo2) newBuilder2.workingMessage, adConfigSnapshot.firstInstallTime);
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setPlatform((DeviceInfo2) newBuilder2.workingMessage);
                    String str = this.config.versionName;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setManufacturer((DeviceInfo2) newBuilder2.workingMessage, str);
                    String str2 = this.sessionId;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setModel((DeviceInfo2) newBuilder2.workingMessage, str2);
                    String str3 = Build.VERSION.RELEASE;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setOsVersion((DeviceInfo2) newBuilder2.workingMessage);
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setSdkVersion((DeviceInfo2) newBuilder2.workingMessage);
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setNetworkType((DeviceInfo2) newBuilder2.workingMessage, adConfigSnapshot.networkType);
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setScreenDensity((DeviceInfo2) newBuilder2.workingMessage, adConfigSnapshot.screenDensity);
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setTimestamp((DeviceInfo2) newBuilder2.workingMessage, (long) this.sampleRate);
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setOrientation((DeviceInfo2) newBuilder2.workingMessage, adConfigSnapshot.orientation);
                    String str4 = adConfigSnapshot.carrier;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setCarrier((DeviceInfo2) newBuilder2.workingMessage, str4);
                    String str5 = adConfigSnapshot.locale;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setLocale((DeviceInfo2) newBuilder2.workingMessage, str5);
                    String str6 = adConfigSnapshot.language;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setLanguage((DeviceInfo2) newBuilder2.workingMessage, str6);
                    // The build tag comes from the registry entry for the snapshot's language; a
                    // missing entry or config yields an empty string.
                    ConfigEntry entry = this.store.getEntry(adConfigSnapshot.language);
                    String str7 = "";
                    if (entry != null) {
                        AdapterConfig adapterConfig = entry.first;
                        if (adapterConfig != null) {
                            str7 = adapterConfig.toString();
                        }
                    }
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setBuildTag((DeviceInfo2) newBuilder2.workingMessage, str7);
                    String str8 = adConfigSnapshot.brand;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setBrand((DeviceInfo2) newBuilder2.workingMessage, str8);
                    String str9 = adConfigSnapshot.board;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setBoard((DeviceInfo2) newBuilder2.workingMessage, str9);
                    String str10 = adConfigSnapshot.product;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setProduct((DeviceInfo2) newBuilder2.workingMessage, str10);
                    String str11 = adConfigSnapshot.hardware;
                    newBuilder2.ensureWritable();
                    DeviceInfo2.setHardware((DeviceInfo2) newBuilder2.workingMessage, str11);
                    newBuilder.ensureWritable();
                    // The finished device info is nested into a config message, which is then
                    // appended to the shared buffer.
                    ConfigMessage6.setConfig((ConfigMessage6) newBuilder.workingMessage, (DeviceInfo2) newBuilder2.build());
                    intervalBuilder.ensureWritable();
                    RuleList.addItem((RuleList) intervalBuilder.workingMessage, (ConfigMessage6) newBuilder.build());
                }
            }
        }
    }

    public final synchronized void flushEvents() {
        try {
            // The whole buffer is serialised into the request body, with a 60000 ms timeout and an
            // empty header map.
            ReportRequest request = new ReportRequest((String) zzba.zzc().SXt7(AdFlags.reportingUrl), 60000, new HashMap(), ((RuleList) this.eventBuffer.build()).toByteArray(), Strings.StringDecoder.decode(""), false);
            Binder.getCallingUid();
            new HttpFetcher2(this.context, this.config.versionName).fetch(request);
            RuleListBuilder buffer = this.eventBuffer;
            buffer.ensureWritable();
            // The buffer is cleared only after fetch returns, so a failed upload keeps its events
            // for the next run unless the error matches the case below.
            RuleList.clearItems((RuleList) buffer.workingMessage);
        } catch (Exception e) {
            // A zzdtf with code 3 causes the buffer to be discarded rather than kept. Any other
            // exception is reported and leaves the buffer intact for the next scheduled run.
            if (!(e instanceof zzdtf) || ((zzdtf) e).A != 3) {
                zzt.zzo().J4fluk(e, Strings.StringDecoder.decode(""));
                return;
            }
            RuleListBuilder buffer2 = this.eventBuffer;
            buffer2.ensureWritable();
            RuleList.clearItems((RuleList) buffer2.workingMessage);
        }
    }

    public final synchronized void startReporting() {
        if (!this.started) {
            // Set before the enabled check, so a disabled process never attempts setup again.
            this.started = true;
            if (isEnabled()) {
                zzt.zzp();
                this.sessionId = zzs.zzn(this.context);
                this.sampleRate = ApiAvailability.INSTANCE.getApkVersion(this.context);
                long intValue = (long) ((Integer) zzba.zzc().SXt7(AdFlags.reportingIntervalMs)).intValue();
                // The first run comes one interval after scheduling and later runs follow every
                // interval. For example, a flag of 60000 checks for pending events once a minute.
                com.google.android.gms.internal.ads.CJD_2.B.scheduleAtFixedRate(this, intValue, intValue, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public final synchronized void run() {
        if (isEnabled()) {
            // Skips the network call when nothing is buffered.
            if (((RuleList) this.eventBuffer.workingMessage).getItemCount() != 0) {
                flushEvents();
            }
        }
    }

    public ScheduledEventReporter(Context context, ParcelableVersion parcelableVersion, AdRegistry adRegistry, AdSignalBuilder adSignalBuilder) {
        this.context = context;
        this.config = parcelableVersion;
        this.store = adRegistry;
        this.clock = adSignalBuilder;
    }
}
