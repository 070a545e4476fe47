/*
 * Stores a versioned keyset on disk, with a hex-encoded record of it in shared preferences.
 * saveKeyset writes the incoming files to a temp directory and can verify one of them with the
 * holder's verifier. It then moves them into the version's keyset directory, records the new
 * keyset as current and demotes the prior one when the names differ. Finally it deletes every
 * subdirectory not named by the current or previous record. loadKeyset reads a record back and
 * returns it only while its files still exist.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashSet;

import app.util4.HexUtils;

public final class KeysetStore
{
    public final SharedPreferences prefs;
    public final File rootDir;
    public final File tempDir;
    public final int version;
    
    public KeysetStore(@NonNull final Context context, final int n) {
        this.prefs = context.getSharedPreferences(Strings.StringDecoder.decode(""), 0);
        FileHelper.prepareDir(this.rootDir = context.getDir(Strings.StringDecoder.decode(""), 0), false);
        FileHelper.prepareDir(this.tempDir = context.getDir(Strings.StringDecoder.decode(""), 0), true);
        // The version picks the keyset directory and preference keys through version - 1; for
        // example, version 3 uses directory 2.
        this.version = n;
    }
    
    @Nullable
    public final AdSignalMessage loadKeyset(final int n) {
        String s;
        // n equal to 1 reads the current record; any other value reads the previous one.
        if (n == 1) {
            s = this.prefs.getString(this.currentKeyName(), null);
        }
        else {
            s = this.prefs.getString(this.previousKeyName(), null);
        }
        // A missing or empty stored value means there is no keyset.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            // The stored value is the hex of the serialized message, as saveKeyset writes it with
            // encodeHex.
            final byte[] decodeHex = HexUtils.decodeHex(s);
            final zzgpe b = zzgpe.B;
            final AdSignalMessage fromByteArray = AdSignalMessage.parseFrom(zzgpe.I4gwF(decodeHex, 0, decodeHex.length));
            final String name = fromByteArray.getName();
            final File first = FileHelper.resolveFile(name, Strings.StringDecoder.decode(""), this.getKeysetDir());
            // If the first file is absent, a second name is tried instead. The record counts as
            // valid only when the chosen file and a third file both exist.
            final File value = !first.exists() ? FileHelper.resolveFile(name, Strings.StringDecoder.decode(""), this.getKeysetDir()) : first;
            final File resolveFile = FileHelper.resolveFile(name, Strings.StringDecoder.decode(""), this.getKeysetDir());
            if (!value.exists() || !resolveFile.exists()) {
                return null;
            }
            return fromByteArray;
        }
        catch (zzgqy zzgqy) {
            return null;
        }
    }
    
    public final String previousKeyName() {
        // The key is built from version - 1, so each version keeps its own preference entries.
        return AppLogger.StatusMessageFormatter.format("", new StringBuilder(), this.version - 1);
    }
    
    public final String currentKeyName() {
        return AppLogger.StatusMessageFormatter.format("", new StringBuilder(), this.version - 1);
    }
    
    /**
     * Returns true only when the files were moved and the preference commit succeeded. It returns
     * false on an empty name, empty second bytes, a failed write, a failed verification or a
     * failed rename. Once the writes succeed, stale directories are cleaned up even if a rename or
     * the commit then fails.
     */
    public final boolean saveKeyset(@NonNull final SignalsProtoMessage subMessage, @Nullable final HostHolder hostHolder) {
        final String name = subMessage.getSubMessage().getName();
        final byte[] sbp8V = subMessage.getFirstBytes().Sbp8V();
        final byte[] sbp8V2 = subMessage.getSecondBytes().Sbp8V();
        final boolean empty = TextUtils.isEmpty(name);
        // The second bytes are required. The first bytes are optional, and a null or empty first
        // part skips its write.
        if (!empty && sbp8V2 != null && sbp8V2.length != 0) {
            // The temp directory is wiped and recreated so files left from an earlier attempt
            // cannot be moved along with the new ones.
            FileHelper.deleteRecursively(this.tempDir);
            this.tempDir.mkdirs();
            FileHelper.subDir(name, this.tempDir).mkdirs();
            final File firstFile = FileHelper.resolveFile(name, Strings.StringDecoder.decode(""), this.tempDir);
            if (sbp8V == null || sbp8V.length <= 0 || FileHelper.writeFile(firstFile, sbp8V)) {
                if (FileHelper.writeFile(FileHelper.resolveFile(name, Strings.StringDecoder.decode(""), this.tempDir), sbp8V2)) {
                    final File resolveFile = FileHelper.resolveFile(subMessage.getSubMessage().getName(), Strings.StringDecoder.decode(""), this.tempDir);
                    // Verification runs only when a holder is given; without one the files go
                    // ahead unverified. A GeneralSecurityException counts as a failed check.
                    if (resolveFile.exists() && hostHolder != null) {
                        boolean verified = false;
                        try {
                            verified = ((SignatureVerifier) hostHolder.verifier).verify(resolveFile);
                        }
                        catch (GeneralSecurityException ex) {
                            // a failed check counts as not verified
                        }
                        if (!verified) {
                            return false;
                        }
                    }
                    final String name2 = subMessage.getSubMessage().getName();
                    boolean saved;
                    if (!TextUtils.isEmpty(name2)) {
                        final File resolveFile2 = FileHelper.resolveFile(name2, Strings.StringDecoder.decode(""), this.tempDir);
                        final File resolveFile3 = FileHelper.resolveFile(name2, Strings.StringDecoder.decode(""), this.tempDir);
                        final File resolveFile4 = FileHelper.resolveFile(name2, Strings.StringDecoder.decode(""), this.getKeysetDir());
                        final File resolveFile5 = FileHelper.resolveFile(name2, Strings.StringDecoder.decode(""), this.getKeysetDir());
                        // The optional first file is moved only if it exists. The required file
                        // must exist and its rename must succeed, or saved stays false.
                        if ((!resolveFile2.exists() || resolveFile2.renameTo(resolveFile4)) && resolveFile3.exists() && resolveFile3.renameTo(resolveFile5)) {
                            // Rebuilds the record from the submessage fields, calling
                            // ensureWritable before each setter so the builder's working message
                            // can be changed.
                            final MessageBuilder2 setValue = AdSignalMessage.newBuilder();
                            final String name3 = subMessage.getSubMessage().getName();
                            setValue.ensureWritable();
                            AdSignalMessage.setName((AdSignalMessage) setValue.workingMessage, name3);
                            final String value = subMessage.getSubMessage().getValue();
                            setValue.ensureWritable();
                            AdSignalMessage.setValue((AdSignalMessage) setValue.workingMessage, value);
                            final long timestamp2 = subMessage.getSubMessage().getTimestamp2();
                            setValue.ensureWritable();
                            AdSignalMessage.setTimestamp2((AdSignalMessage) setValue.workingMessage, timestamp2);
                            final long timestamp3 = subMessage.getSubMessage().getTimestamp3();
                            setValue.ensureWritable();
                            AdSignalMessage.setTimestamp3((AdSignalMessage) setValue.workingMessage, timestamp3);
                            final long timestamp1 = subMessage.getSubMessage().getTimestamp1();
                            setValue.ensureWritable();
                            AdSignalMessage.setTimestamp1((AdSignalMessage) setValue.workingMessage, timestamp1);
                            final AdSignalMessage keyset = (AdSignalMessage) setValue.build();
                            // The current record is loaded before it is overwritten so it can be
                            // kept as the previous one. If its name equals the new one, the
                            // previous slot is left as it is.
                            final AdSignalMessage previous = this.loadKeyset(1);
                            final SharedPreferences.Editor edit = this.prefs.edit();
                            if (previous != null && !keyset.getName().equals(previous.getName())) {
                                edit.putString(this.previousKeyName(), HexUtils.encodeHex(previous.J4fluk()));
                            }
                            edit.putString(this.currentKeyName(), HexUtils.encodeHex(keyset.J4fluk()));
                            // commit writes synchronously and returns whether the write succeeded.
                            final boolean commit = edit.commit();
                            if (commit) {
                                saved = true;
                            }
                            else {
                                saved = false;
                            }
                        }
                        else {
                            saved = false;
                        }
                    }
                    else {
                        saved = false;
                    }
                    // The names to keep are those of the current and previous records after the
                    // update. Every other entry in the keyset directory is deleted, and if both
                    // records are absent every entry goes.
                    final HashSet<String> set = new HashSet<String>();
                    final AdSignalMessage current = this.loadKeyset(1);
                    if (current != null) {
                        set.add(current.getName());
                    }
                    final AdSignalMessage older = this.loadKeyset(2);
                    if (older != null) {
                        set.add(older.getName());
                    }
                    final File[] listFiles = this.getKeysetDir().listFiles();
                    final int length = listFiles.length;
                    for (int n = 0; n < length; n++) {
                        final String name4 = listFiles[n].getName();
                        if (!set.contains(name4)) {
                            FileHelper.deleteRecursively(FileHelper.subDir(name4, this.getKeysetDir()));
                        }
                    }
                    return saved;
                }
            }
        }
        return false;
    }
    
    public final File getKeysetDir() {
        // Creates the version directory on demand; for example, version 1 maps to directory 0
        // under the root.
        final File file = new File(this.rootDir, Integer.toString(this.version - 1));
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }
}
