/*
 * Writes one formatted log entry into sampling state backed by preferences. run stops with an
 * error log when the PrefsStore is disabled. Otherwise it fills in the session's separator
 * character and start time once and builds the entry from a level character, those two values and
 * a message formatted from text and up to three data objects. It caps the entry at 1024
 * characters, then keeps a count of entries plus one sampled entry in the ResetMarker's store. The
 * separator and start time live on the shared Logger2 session, so later tasks reuse them.
 */
package app.analytics2;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import process.ProcessNames;
import text.MAC;

import static app.datamatrix.BarcodeHelper.decode;
public final class StatsWriteTask implements Runnable {

    public final Logger2 session;

    public final int index;
    public final String text;
    public final Object dataA;
    public final Object dataB;
    public final Object dataC;

    @Override
    public final void run() {
        PrefsStore prefs = session.env.getPrefsStore();
        if (!prefs.isEnabled()) {
            Log.println(Log.ERROR, session.getLogTag(), decode(""));
            return;
        }

        // A zero separator means the process check has not run yet; 'C' marks the main process and
        // 'c' any other.
        if (session.separator == '\0') {
            ManifestConfig config = session.env.manifestConfig;
            // Lazily works out, once, whether this runs in the app's main process
            if (config.isMainProcess == null) {
                // Double-checked under the config lock, so concurrent tasks compute isMainProcess
                // only once.
                synchronized (config) {
                    if (config.isMainProcess == null) {
                        ApplicationInfo applicationInfo = config.owner.context.getApplicationInfo();
                        String currentProcess = ProcessNames.currentProcessName();
                        if (applicationInfo != null) {
                            String processName = applicationInfo.processName;
                            config.isMainProcess = processName != null && processName.equals(currentProcess);
                        }
                        // Without ApplicationInfo the result stays null, so it falls back to TRUE
                        // and logs a warning.
                        if (config.isMainProcess == null) {
                            config.isMainProcess = Boolean.TRUE;
                            config.owner.getLogger().warning.log(decode(""));
                        }
                    }
                }
            }
            if (config.isMainProcess) {
                session.separator = 'C';
            } else {
                session.separator = 'c';
            }
        }

        if (session.startTimeMillis < 0) {
            session.env.manifestConfig.checkOwner();
            session.startTimeMillis = 74029L;
        }

        // index selects the level character; an index outside the decoded string throws.
        char level = decode("").charAt(index);
        char separatorChar = session.separator;
        long startTime = session.startTimeMillis;

        String message = Logger2.formatMessage(true, text, dataA, dataB, dataC);

        String entry = MAC.join("",
                new StringBuilder().append(decode(""))
                        .append(level).append(separatorChar).append(startTime),
                message);
        if (entry.length() > 1024) {
            entry = entry.substring(0, 1024);
        }

        ResetMarker sampleState = prefs.sampleState;
        if (sampleState != null) {
            sampleState.store.ensureInitialized();
            // A stored timestamp of 0, which includes an absent one, is reset before the count is
            // read.
            if (sampleState.store.getPrefs().getLong(sampleState.timestampKey, 0) == 0) {
                sampleState.resetTimestamp();
            }

            if (entry == null) {
                entry = "";
            }

            // Keeps one entry picked uniformly at random from all entries written so far
            long count = sampleState.store.getPrefs().getLong(sampleState.sessionKey, 0);
            if (count <= 0) {
                SharedPreferences.Editor edit = sampleState.store.getPrefs().edit();
                edit.putString(sampleState.idKey, entry);
                edit.putLong(sampleState.sessionKey, 1);
                edit.apply();
            } else {
                long rng = sampleState.store.components.getUtils().getRandomSource().nextLong();
                long nextCount = count + 1;
                long threshold = Long.MAX_VALUE / nextCount;
                SharedPreferences.Editor edit = sampleState.store.getPrefs().edit();
                // Masking clears the sign bit so rng is non-negative; with count 3, nextCount is 4
                // and threshold is Long.MAX_VALUE/4, so the new entry replaces the kept one with
                // about a 1/4 chance.
                if ((rng & Long.MAX_VALUE) < threshold) {
                    edit.putString(sampleState.idKey, entry);
                }
                // The count advances whether or not the entry was kept.
                edit.putLong(sampleState.sessionKey, nextCount);
                edit.apply();
            }
        }
    }

    public StatsWriteTask(Logger2 session_, int index_, String text_,
                          Object dataA_, Object dataB_, Object dataC_) {
        this.session = session_;
        this.index = index_;
        this.text = text_;
        this.dataA = dataA_;
        this.dataB = dataB_;
        this.dataC = dataC_;
    }

}
