/*
 * Estimates this process's CPU usage as a percentage averaged over all cores. It reads two tick
 * counters from the first line of a per-process file and compares them with the values saved at
 * the previous call. The static fields hold that previous sample, so each result covers the time
 * since the last successful call, or since class loading for the first call.
 */
package com.anythink.core.common.sysinfo;

import app.datamatrix.BarcodeHelper;
import com.anythink.core.common.report2.Encoder;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class CpuUsageReader {
    private static long lastProcessTicks = 0L;
    private static long lastSampleTimeMs = SystemClock.uptimeMillis();
    /**
     * The path is built around the current process id, so it names a file for this process only.
     */
    private static final File statFile = new File(
            Encoder.encode(BarcodeHelper.decode("")) + android.os.Process.myPid() + Encoder.encode(BarcodeHelper.decode("")));
    private static final int maxPercent = 100;

    public static int getCpuUsage() {
        FileInputStream inp = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        try {
            inp = new FileInputStream(statFile);
            isr = new InputStreamReader(inp);
            bufferedReader = new BufferedReader(isr);
            String usage = bufferedReader.readLine();
            String [] usages = usage.split(" ");
            // Indices 13 and 14 are the fourteenth and fifteenth space-separated fields. A short
            // or non-numeric line throws and yields 0, and the saved sample is left unchanged
            // because the updates below are not reached.
            long cpuTicks = Long.parseLong(usages[13]) + Long.parseLong(usages[14]);
            long taskTicks = cpuTicks - lastProcessTicks;
            long timeMs = SystemClock.uptimeMillis();
            // The elapsed time is converted at 100 ticks per second. For example, 2000 ms gives
            // 200 ticks, so 50 used ticks give 50/200*100 = 25, which becomes 6 after dividing by
            // four cores.
            float totalTicks = (float) (timeMs - lastSampleTimeMs) / 1000f * maxPercent;
            lastProcessTicks = cpuTicks;
            lastSampleTimeMs = timeMs;
            // If no time has passed, totalTicks is 0 and the float division gives infinity or NaN,
            // which the int cast turns into Integer.MAX_VALUE or 0.
            return (int) ((taskTicks / totalTicks) * maxPercent / Runtime.getRuntime().availableProcessors());
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                if (null != bufferedReader) {
                    // Closing the BufferedReader also closes the streams it wraps, so the two
                    // later close calls find them already closed.
                    bufferedReader.close();
                }
                if (null != isr) {
                    isr.close();
                }
                if (null != inp) {
                    inp.close();
                }
            } catch (Throwable ignored){
            }

        }
    }
}
