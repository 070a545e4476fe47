/*
 * Reads the current process name once from a per-pid file path built from string-table pieces and
 * caches it, along with the pid, in static fields. StrictMode disk reads are allowed only while
 * the reader is opened. The previous thread policy is restored afterwards. On IOException the name
 * stays null and null is stored, so a later call tries the read again.
 */
package app.util4;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import app.strings.StringTable;
import app.signin.Preconditions;

public final class ProcessName {
    @Nullable
    public static String cachedProcessName;

    public static int cachedPid;

    @androidx.annotation.Nullable
    public static String getProcessName() {
        if (cachedProcessName == null) {
            int pid = cachedPid;

            // The pid is looked up once and cached.
            if (pid == 0) {
                pid = android.os.Process.myPid();
                cachedPid = pid;
            }

            String processName = null;

            // A pid of 0 or less skips the read, and null is cached as the name.
            if (pid > 0) {
                BufferedReader buffer = null;

                try {
                    String f = StringTable.decode("") + pid + StringTable.decode("");
                    // allowThreadDiskReads returns the previous policy, which the finally restores
                    // even if opening the file throws.
                    StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        buffer = new BufferedReader(new FileReader(f));
                    } finally {
                        StrictMode.setThreadPolicy(savedPolicy);
                    }

                    String readLine = buffer.readLine();
                    Preconditions.checkNotNull(readLine);
                    // trim removes leading and trailing characters up to U+0020, control
                    // characters such as NUL included.
                    processName = readLine.trim();
                } catch (IOException e) {
                    // The process name stays unknown.
                } finally {
                    IoUtils.closeQuietly(buffer);
                }
            }

            cachedProcessName = processName;
        }

        return cachedProcessName;
    }
}
