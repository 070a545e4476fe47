/*
 * A typed flag holding a key, a default value and a type code. getValue asks the source registered
 * in FlagRegistry for the current value and falls back to the default when no source is
 * registered.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public class RemoteFlag {
    public final String key;
    // 1 = boolean, 2 = long, 3 = double, 4 = string
    public final int type;
    public final Object value;

    public final Object getValue() {
        FlagSource source = (FlagSource) FlagRegistry.source.get();
        // With no source registered, the monitor is notified (if one is set) and the stored
        // default is returned unchanged.
        if (source == null) {
            AtomicReference atomicReference = FlagRegistry.monitor;
            if (((FlagReadMonitor) atomicReference.get()) != null) {
                ((FlagReadMonitor) atomicReference.get()).zza();
            }
            return this.value;
        }
        // type minus one selects the typed reader, so any code other than 1 to 3 is read as a
        // string. The default is cast to the matching box type, so it must agree with the code;
        // the factory methods below guarantee this.
        int i = this.type - 1;
        if (i == 0) {
            return source.getBoolean(this.key, (Boolean) this.value);
        }
        if (i == 1) {
            return source.getLong(this.key, (Long) this.value);
        }
        if (i == 2) {
            return source.getDouble(this.key, (Double) this.value);
        }
        return source.getString(this.key, (String) this.value);
    }

    public RemoteFlag(String str, Object obj, int i) {
        this.key = str;
        this.value = obj;
        this.type = i;
    }

    public static RemoteFlag ofDouble(String str, double d) {
        return new RemoteFlag(str, Double.valueOf(d), 3);
    }

    public static RemoteFlag ofLong(String str, long j) {
        return new RemoteFlag(str, Long.valueOf(j), 2);
    }

    public static RemoteFlag ofBoolean(String str, boolean z) {
        return new RemoteFlag(str, Boolean.valueOf(z), 1);
    }

    public static RemoteFlag ofString(String str, String str2) {
        return new RemoteFlag(str, str2, 4);
    }
}
