/*
 * Collects memory figures of the running process into a Bundle and returns it wrapped in a
 * BundleSignal. Per-heap Debug.MemoryInfo figures are added only when the Boolean read for
 * memoryStatsFlag is true. Runtime figures and one int value are added on every call.
 */
package app.ads;

import app.strings.StringTable;

import android.os.Bundle;
import android.os.Debug;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Callable;

public final class MemoryStatsCallable implements Callable {
    /**
     * Holds no state, so this one shared instance can serve every caller.
     */
    public static final MemoryStatsCallable INSTANCE = new MemoryStatsCallable();

    @Override // java.util.concurrent.Callable
    public final java.lang.Object call() {
        Bundle bundle = new Bundle();
        ConfigFlag configFlag = AdFlags.memoryStatsFlag;
        if (((Boolean) zzba.zzc().SXt7(configFlag)).booleanValue()) {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            // Debug.getMemoryInfo fills the object in place. Each figure is then stored as a
            // decimal string, in the kilobytes Android reports.
            Debug.getMemoryInfo(memoryInfo);
            bundle.putString(StringTable.BarcodeHelper.decode(""), Integer.toString(memoryInfo.dalvikPrivateDirty));
            bundle.putString(StringTable.BarcodeHelper.decode(""), Integer.toString(memoryInfo.dalvikPss));
            bundle.putString(StringTable.BarcodeHelper.decode(""), Integer.toString(memoryInfo.dalvikSharedDirty));
            bundle.putString(StringTable.BarcodeHelper.decode(""), Integer.toString(memoryInfo.nativePrivateDirty));
            bundle.putString(StringTable.BarcodeHelper.decode(""), Integer.toString(memoryInfo.nativePss));
            bundle.putString(StringTable.BarcodeHelper.decode(""), Integer.toString(memoryInfo.nativeSharedDirty));
            bundle.putString(StringTable.BarcodeHelper.decode(""), Integer.toString(memoryInfo.otherPrivateDirty));
            bundle.putString(StringTable.BarcodeHelper.decode(""), Integer.toString(memoryInfo.otherPss));
            bundle.putString(StringTable.BarcodeHelper.decode(""), Integer.toString(memoryInfo.otherSharedDirty));
        }
        Runtime runtime = Runtime.getRuntime();
        // Runtime figures are in bytes and are stored as longs, unlike the string values above.
        bundle.putLong(StringTable.BarcodeHelper.decode(""), runtime.freeMemory());
        bundle.putLong(StringTable.BarcodeHelper.decode(""), runtime.maxMemory());
        bundle.putLong(StringTable.BarcodeHelper.decode(""), runtime.totalMemory());
        bundle.putInt(StringTable.BarcodeHelper.decode(""), zzt.zzo().LwcRF.get());
        return new BundleSignal(bundle);
    }
}
