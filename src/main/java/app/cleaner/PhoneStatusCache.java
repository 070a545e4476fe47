/*
 * Keeps three JSON files in the app cache directory (a status record, a list and an extra list)
 * and reads them back with Gson. The shared instance is built in the static initializer, whose
 * constructor creates the files so later reads find them. getFreshList combines the status record
 * with a remotely configured hour count and returns the cached items only while they are inside
 * that window. The readers differ on failure: loadList yields null, loadExtraList an empty list,
 * and loadStatus lets read and parse errors propagate.
 */
package app.cleaner;

import com.google.gson.Gson;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.core.firebase.PhoneStatusConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import status.CachedStatus;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class PhoneStatusCache {
    public static final Marker marker = new Marker();
    public static final PhoneStatusCache instance;
    public final File statusFile;
    public final File listFile;
    public final File extraListFile;

    public static final class FallbackHolder {
        /**
         * Built when the holder class initializes, which the outer static block triggers, so the
         * constructor runs during PhoneStatusCache class initialization.
         */
        public static final PhoneStatusCache cache = new PhoneStatusCache();
        public static final FallbackHolder INSTANCE = new FallbackHolder();
    }

    public static final class Marker {
    }

    static {
        instance = FallbackHolder.cache;
    }

    public PhoneStatusCache() {
        try {
            UltimateCleanerProApp.Companion companion = UltimateCleanerProApp.Companion;
            this.statusFile = new File(companion.requireApp().getCacheDir(), StringDecoder.decode(""));
            this.listFile = new File(companion.requireApp().getCacheDir(), StringDecoder.decode(""));
            this.extraListFile = new File(companion.requireApp().getCacheDir(), StringDecoder.decode(""));
            // createNewFile leaves an existing file untouched, so cached content survives; it only
            // guarantees the readers find a file.
            this.statusFile.createNewFile();
            this.listFile.createNewFile();
            this.extraListFile.createNewFile();
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from createNewFile escape unwrapped, so the
            // constructor needs no throws clause.
            throw rethrow(thrown);
        }
    }

    public final List<String> loadList() {
        List<String> list = null;
        try {
            // A read or parse failure leaves list null, and an empty file also parses to null, so
            // callers must handle null.
            list = (List) new Gson().fromJson(FilesKt.readText(this.listFile, Charsets.UTF_8), new ListTypeToken().getType());
        } catch (Exception unused) {
        }
        return list;
    }

    public final CachedStatus loadStatus() throws IOException {
        CachedStatus cachedStatus = (CachedStatus) new Gson().fromJson(FilesKt.readText(this.statusFile, Charsets.UTF_8), CachedStatus.class);
        // Gson returns null for an empty file, which is the state right after the constructor
        // creates it, so a default status stands in.
        return cachedStatus == null ? new CachedStatus() : cachedStatus;
    }

    public final List<String> loadExtraList() {
        try {
            List<String> list = (List) new Gson().fromJson(FilesKt.readText(this.extraListFile, Charsets.UTF_8), new ExtraListTypeToken().getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception unused) {
            return new ArrayList<>();
        }
    }

    // Returns the cached list unless it is older than the configured number of hours
    public final List<String> getFreshList() {
        try {
            CachedStatus cachedStatus = loadStatus();
            long hours = PhoneStatusConfig.instance.getLongValue(StringDecoder.decode(""));
            // With a timestamp of 1,000,000 ms and 2 hours configured, the window ends at
            // 1,000,000 + 7,200,000 = 8,200,000; at or after that instant the cache counts as
            // stale.
            if (System.currentTimeMillis() >= cachedStatus.timestamp + TimeUnit.HOURS.toMillis(hours)) {
                StringDecoder.decode("");
                return new ArrayList<>();
            }
            return cachedStatus.items;
        } catch (Exception unused) {
            // Any failure, including an I/O error from loadStatus, reads as an empty list rather
            // than an error.
            return new ArrayList<>();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as-is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
