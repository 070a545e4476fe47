/*
 * Builds a ProtoMessage10 record of the signals and the current connectivity state, serializes it,
 * and stores the bytes in the given SQLite database. The record is built and stored only when the
 * owner's monitor reports that it is not connected; otherwise the database is left untouched.
 * apply returns null in both cases.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzayr;

import java.util.ArrayList;

public final class SignalWriter implements ThrowingFunction2 {
    public final AdStateHolder owner;
    public final boolean verbose;
    public final ArrayList signals;
    public final MessageSettings config;
    public final zzayr requestInfo;

    public SignalWriter(AdStateHolder owner, boolean verbose, ArrayList signals, MessageSettings config, zzayr requestInfo) {
        this.owner = owner;
        this.verbose = verbose;
        this.signals = signals;
        this.config = config;
        this.requestInfo = requestInfo;
    }

    @Override
    public final Object apply(Object obj) {
        AdStateHolder owner = this.owner;
        boolean verbose = this.verbose;
        ArrayList signals = this.signals;
        MessageSettings config = this.config;
        zzayr requestInfo = this.requestInfo;
        // The input must be a SQLiteDatabase, or the cast throws.
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        if (!owner.monitor.isConnected()) {
            NetworkStateMonitor networkStateMonitor = owner.monitor;
            MessageBuilder2 builder = ProtoMessage10.newBuilder();
            // copyOnWrite comes before each setter so that the protobuf-lite builder writes to its
            // own instance.
            builder.copyOnWrite();
            ProtoMessage10.addAllItems((ProtoMessage10) builder.instance, signals);
            ContentResolver contentResolver = networkStateMonitor.context.getContentResolver();
            // A nonzero global setting gives source 2; zero, or a key that is missing, gives 1.
            int source = Settings.Global.getInt(contentResolver, Strings.StringDecoder.decode(""), 0) != 0 ? 2 : 1;
            builder.copyOnWrite();
            ProtoMessage10.setSource((ProtoMessage10) builder.instance, source);
            int minVersion = zzt.zzq().zzi(networkStateMonitor.context, networkStateMonitor.telephonyManager);
            builder.copyOnWrite();
            ProtoMessage10.setMinVersion((ProtoMessage10) builder.instance, minVersion);
            long endTime = 0;
            // Each connectivity value is read under its own lock: startTime under lock, offset
            // under offsetLock nested inside the object's monitor, and state under stateLock.
            synchronized (networkStateMonitor.connectivity.lock) {
                endTime = networkStateMonitor.connectivity.startTime;
            }
            builder.copyOnWrite();
            ProtoMessage10.setEndMicros((ProtoMessage10) builder.instance, endTime);
            long offset = 0;
            synchronized (networkStateMonitor.connectivity) {
                synchronized (networkStateMonitor.connectivity.offsetLock) {
                    offset = networkStateMonitor.connectivity.offset;
                }
            }
            builder.copyOnWrite();
            ProtoMessage10.setLastUpdateMicros((ProtoMessage10) builder.instance, offset);
            int state = 0;
            synchronized (networkStateMonitor.connectivity.stateLock) {
                state = networkStateMonitor.connectivity.state;
            }
            builder.copyOnWrite();
            ProtoMessage10.setRetryCount((ProtoMessage10) builder.instance, state);
            builder.copyOnWrite();
            ProtoMessage10.setLevel((ProtoMessage10) builder.instance, requestInfo);
            builder.copyOnWrite();
            ProtoMessage10.setDetails((ProtoMessage10) builder.instance, config);
            int category = networkStateMonitor.retryCount;
            builder.copyOnWrite();
            ProtoMessage10.setCategory((ProtoMessage10) builder.instance, category);
            // verbose maps to status 2 and otherwise to 1; the same flag is also passed to
            // prepareDatabase.
            int status = verbose ? 2 : 1;
            builder.copyOnWrite();
            ProtoMessage10.setStatus((ProtoMessage10) builder.instance, status);
            // getStartTime also supplies the value passed to storeSignals below.
            long duration = networkStateMonitor.connectivity.getStartTime();
            builder.copyOnWrite();
            ProtoMessage10.setDurationMicros((ProtoMessage10) builder.instance, duration);
            long start = zzt.zzB().A();
            builder.copyOnWrite();
            ProtoMessage10.setStartMicros((ProtoMessage10) builder.instance, start);
            int priority = 2;
            // Priority stays 2 unless this setting reads zero or is missing, in which case it
            // becomes 1.
            if (Settings.Global.getInt(networkStateMonitor.context.getContentResolver(), Strings.StringDecoder.decode(""), 0) == 0) {
                priority = 1;
            }
            builder.copyOnWrite();
            ProtoMessage10.setPriority((ProtoMessage10) builder.instance, priority);
            byte[] bytes = ((ProtoMessage10) builder.build()).toByteArray();
            // The database is prepared before the serialized bytes are stored together with the
            // connectivity start time.
            Assertions.prepareDatabase(sQLiteDatabase, verbose, true);
            Assertions.storeSignals(sQLiteDatabase, owner.monitor.connectivity.getStartTime(), bytes);
            return null;
        }
        return null;
    }
}
