package app.ads;

import app.datamatrix.BarcodeHelper;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for reading header packets: a type-and-signature check, a comment packet reader
 * and a converter from comment strings to Metadata.
 */
public final class VorbisHeaderParser {
    /**
     * Needs at least 7 unread bytes: one type byte equal to i and six bytes matching a fixed
     * sequence. When z is true, each failure returns false instead of throwing. The byte checks
     * stop at the first mismatch, so the position after a failure varies.
     */
    public static boolean validateVorbisHeader(int i, ParsableBytes parsableBytes, boolean z) throws zzbu {
        int limit = parsableBytes.limit;
        int position = parsableBytes.position;
        if (limit - position < 7) {
            if (z) {
                return false;
            }
            String string = BarcodeHelper.Decoder.getString("");
            throw zzbu.SXt7(string + (limit - position), null);
        } else if (parsableBytes.readUnsignedByte() != i) {
            if (z) {
                return false;
            }
            String valueOf = String.valueOf(Integer.toHexString(i));
            throw zzbu.SXt7(BarcodeHelper.Decoder.getString("").concat(valueOf), null);
        } else if (parsableBytes.readUnsignedByte() == 118
                && parsableBytes.readUnsignedByte() == 111
                && parsableBytes.readUnsignedByte() == 114
                && parsableBytes.readUnsignedByte() == 98
                && parsableBytes.readUnsignedByte() == 105
                && parsableBytes.readUnsignedByte() == 115) {
            return true;
        } else {
            if (z) {
                return false;
            }
            throw zzbu.SXt7(BarcodeHelper.Decoder.getString(""), null);
        }
    }

    @Nullable
    public static Metadata parseComments(List list) {
        // Each entry is split at the first separator only, so values may contain it. Entries with
        // no separator are logged and skipped. Entries with one specific key are Base64-decoded
        // and parsed by CommentParser, and parse failures are logged and skipped; all other
        // entries become key/value ConnectivityHelper objects.
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String str2 = (String) list.get(i);
            String string = BarcodeHelper.Decoder.getString("");
            int i2 = Util.SPLIT_LIMIT;
            String[] split = str2.split(string, 2);
            if (split.length != 2) {
                Encryptor.Logger.warn("", "", str2);
            } else {
                String str3 = split[0];
                if (str3.equals(BarcodeHelper.Decoder.getString(""))) {
                    try {
                        byte[] decode = Base64.decode(split[1], 0);
                        arrayList.add(CommentParser.parse(new ParsableBytes(decode)));
                    } catch (RuntimeException e) {
                        Trace2.log(BarcodeHelper.Decoder.getString(""), BarcodeHelper.Decoder.getString(""), e);
                    }
                } else {
                    arrayList.add(new ConnectivityHelper(str3, split[1]));
                }
            }
        }
        // With no usable entries, the result is null rather than an empty Metadata.
        if (arrayList.isEmpty()) {
            return null;
        }
        return new Metadata(arrayList);
    }

    public static TaskRunnable4 readComment(ParsableBytes parsableBytes, boolean z, boolean z2) throws zzbu {
        // When z is true, the header must have type byte 3, and a mismatch throws, because quiet
        // mode is off here.
        if (z) {
            validateVorbisHeader(3, parsableBytes, false);
        }
        // Each string is a little-endian 32-bit length followed by that many UTF-8 bytes.
        String string = parsableBytes.readString((int) parsableBytes.readLittleEndianUnsignedInt(), Charsets.UTF_8);
        long readLittleEndianUnsignedInt = parsableBytes.readLittleEndianUnsignedInt();
        // Every entry needs at least a 4-byte length prefix, so a count above remaining/4 cannot
        // fit and is rejected before allocating. With 20 bytes left, at most 5 entries pass.
        if (readLittleEndianUnsignedInt > (parsableBytes.limit - parsableBytes.position) / 4) {
            throw zzbu.SXt7(BarcodeHelper.Decoder.getString(""), null);
        }
        String[] strArr = new String[(int) readLittleEndianUnsignedInt];
        for (int i = 0; ((long) i) < readLittleEndianUnsignedInt; i++) {
            strArr[i] = parsableBytes.readString((int) parsableBytes.readLittleEndianUnsignedInt(), Charsets.UTF_8);
        }
        // When z2 is true, one more byte is read and its low bit must be set, otherwise the packet
        // is rejected; when z2 is false, that byte is not read.
        if (!z2 || (parsableBytes.readUnsignedByte() & 1) != 0) {
            return new TaskRunnable4(string, strArr);
        }
        throw zzbu.SXt7(BarcodeHelper.Decoder.getString(""), null);
    }

    /**
     * Counts the bits up to the highest set bit: 5 gives 3, 8 gives 4, and 0 or any negative value
     * gives 0.
     */
    public static int bitLength(int i) {
        int i2 = 0;
        while (i > 0) {
            i >>>= 1;
            i2++;
        }
        return i2;
    }
}
