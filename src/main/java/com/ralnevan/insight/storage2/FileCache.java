/*
 * Keeps extracted native libraries in a cache under the app's files directory, tracked by an
 * in-memory index that is loaded lazily from that directory. saveAsync runs on the shared
 * ThreadPool: it loads the index and, if the library is not yet valid, clears any old cache file
 * and extracts the library with NativeLibExtractor. On success it records the library in the index
 * and in a marker file, and it reports each outcome to StatsRecorder. isCached reads the index, so
 * loadIndex must run before it.
 */
package com.ralnevan.insight.storage2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.runtime.StatsRecorder;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DebugLog;

import java.io.File;
import java.util.HashMap;

public class FileCache {

    /**
     * Null until loadIndex runs, so getIndex returns null before then.
     */
    private static HashMap<String, String> indexMap = null;

    public static String getRootDir() {
        return AppInsight.getContext().getFilesDir() + StringDecoder.decode("");
    }

    public static String getCachePath(String soname) {
        return AppInsight.getContext().getFilesDir() + StringDecoder.decode("") + StringDecoder.decode("") + soname + StringDecoder.decode("");
    }

    public static void ensureIndexLoaded() {
        loadIndex();
    }

    public static void saveAsync(final String soname) {
        ThreadPool.getInstance().post(new Runnable() {
            // The same Runnable instance is reposted on retry, so this field persists between runs
            // and caps extraction at two attempts.
            private boolean retried = false;

            @Override
            public void run() {
                
                // Loading on the pool thread, before isCached, guarantees the index exists when
                // isValid reads it.
                ensureIndexLoaded();
                if (!isCached(soname)) {
                    StatsRecorder.record(StringDecoder.decode(""), soname);
                    File cachePath = new File(getCachePath(soname));
                    cachePath.getParentFile().mkdirs();
                    // Removes a leftover file from an earlier attempt before a new copy is
                    // written.
                    if (cachePath.exists()) {
                        cachePath.delete();
                    }
                    DebugLog.log(StringDecoder.decode("") + soname);
                    
                    /* Extract the library. A first failure is retried after 3 seconds, a second one is recorded as final. */
                    String err = null;
                    try {
                        err = NativeLibExtractor.extractLibrary(AppInsight.getContext(), soname, cachePath);
                    } catch (Throwable t) {
                        StatsRecorder.record(StringDecoder.decode(""), soname);
                        ApmInsight.getInstance().reportException(StringDecoder.decode(""), t);
                    }
                    if (err == null) {
                        // The index is updated in memory and the marker file is written, so a
                        // later loadIndex in a new process can restore the entry.
                        getIndex().put(cachePath.getName(), StringDecoder.decode(""));
                        try {
                            // A failure to write the marker is ignored; the in-memory entry still
                            // stands for this process.
                            CrashFileUtils.writeText(new File(getTempPath(soname)), StringDecoder.decode(""), false);
                        } catch (Throwable t) {
                        }
                        StatsRecorder.record(StringDecoder.decode(""), soname);
                    } else {
                        if (!retried) {
                            retried = true;
                            StatsRecorder.record(StringDecoder.decode(""), soname);
                            long delay = 3000;
                            ThreadPool.getInstance().postDelayed(this, delay);
                        } else {
                            StatsRecorder.record(StringDecoder.decode(""), soname);
                        }
                    }
                }
            }
        });
    }

    public static HashMap getIndex() {
        return indexMap;
    }

    public static boolean isCached(String soname) {
        return isValid(soname);
    }

    public static String getTempPath(String soname) {
        return buildTempPath(soname);
    }

    private static void loadIndex() {
        // The index loads once per process; later calls return at once because the map is already
        // set.
        if (indexMap != null) {
            return;
        }
        indexMap = new HashMap();
        File rootDir = new File(AppInsight.getContext().getFilesDir(), StringDecoder.decode(""));
        String[] names = rootDir.list();
        // list returns null when the directory is missing or unreadable, which leaves an empty
        // index.
        if (names == null) {
            return;
        }
        for (String name : names) {
            // Files ending in the marker suffix become entries keyed by the name without that
            // suffix and hold the file's text; for example, lib plus the suffix yields key lib.
            if (name.endsWith(StringDecoder.decode(""))) {
                String soname = name.substring(0, name.length() - StringDecoder.decode("").length());
                try {
                    indexMap.put(soname, CrashFileUtils.readTextLinesByPath(rootDir.getAbsolutePath() + StringDecoder.decode("") + name));
                } catch (Throwable t) {
                    ApmInsight.getInstance().reportException(StringDecoder.decode(""), t);
                }
            } else if (!name.endsWith(StringDecoder.decode(""))) {
                CrashFileUtils.deleteRecursively(new File(rootDir, name));
            }
        }
    }

    private static String buildTempPath(String soname) {
        return AppInsight.getContext().getFilesDir() + StringDecoder.decode("") + soname + StringDecoder.decode("");
    }

    private static boolean isValid(String soname) {
        // A library counts as cached only when its index value equals the decoded marker text and
        // its cache file exists; if either is missing, it is not cached.
        String scmLowercase = indexMap.get(soname);
        if (!StringDecoder.decode("").equals(scmLowercase)) {
            return false;
        }
        File tempFile = new File(getCachePath(soname));
        if (!tempFile.exists()) {
            return false;
        }
        return true;
    }
}
