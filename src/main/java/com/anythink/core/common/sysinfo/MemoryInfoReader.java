/*
 * Reads memory figures for the device and the app. Two values come from numbered lines of one text
 * file, and one comes from the runtime's current heap size. Each public method returns 0 instead
 * of throwing when reading or parsing fails.
 */
package com.anythink.core.common.sysinfo;

import app.datamatrix.BarcodeHelper;
import com.anythink.core.common.report2.Encoder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MemoryInfoReader {
    public static int getTotalMemory() {
        return readMemInfoValue(1);
    }

    // Reads the given line and returns its second field divided by 1024, or 0 on failure.
    private static int readMemInfoValue(int offset) {
        BufferedReader bR = null;
        FileReader fR = null;
        int sum = 0;
        try {
            String path = Encoder.encode(BarcodeHelper.decode(""));
            fR = new FileReader(path);
            bR = new BufferedReader(fR, 8192);
            String line = "";
            // Each pass reads one more line, so after the loop line holds line number offset. An
            // offset of 0 skips the loop and leaves the initial line, which has no second field,
            // and a file shorter than offset leaves null. Both cases throw and give 0.
            for (int i = 0; i < offset; i++) {
                line = bR.readLine();
            }
            String[] sArray = line.split(BarcodeHelper.decode(""));
            sum = (int) (Long.valueOf(sArray[1]) / 1024);
        } catch (Throwable e) {
        } finally {
            if (bR != null) {
                try {
                    bR.close();
                } catch (IOException e) {
                }
            }
            if (fR != null) {
                try {
                    fR.close();
                } catch (IOException e) {
                }
            }
        }
        return sum;
    }

    public static int getJavaHeapMb(ActivityManager am) {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);

            // The result is the heap the runtime currently holds, in megabytes; for example,
            // 50331648 bytes gives 48. A null ActivityManager throws and gives 0.
            long maxHeap = Runtime.getRuntime().totalMemory();
            maxHeap /= 1024L * 1024L;
            return (int) maxHeap;
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Follows the same rule as DeviceInfoManager.loadMemoryInfo: the large memory class when
     * FLAG_LARGE_HEAP is set, otherwise the normal one.
     */
    private static int getMemoryClass(Context ctx, ActivityManager am) {
        int memoryClass = am.getMemoryClass();
        if ((((ctx.getApplicationContext()).getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP)) == ApplicationInfo.FLAG_LARGE_HEAP) {
            memoryClass = am.getLargeMemoryClass();
        }
        return memoryClass;
    }

    public static int getAvailableMemory() {
        return readMemInfoValue(3);
    }

}
