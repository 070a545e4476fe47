/*
 * Receives APK checksums and passes the supplier the first checksum of type 8
 * (Checksum.TYPE_WHOLE_SHA256) as a hex string. It passes null instead when the list is null, when
 * it holds no entry of that type, or when the scan throws.
 */
package app.ads;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumCallback implements PackageManager.OnChecksumsReadyListener {
    public final com.google.android.gms.internal.ads.fwldws_2 supplier;

    public ChecksumCallback(com.google.android.gms.internal.ads.fwldws_2 supplier) {
        this.supplier = supplier;
    }

    @Override
    public final void onChecksumsReady(List checksums) {
        String sha256;
        if (checksums == null) {
            this.supplier.SQ(null);
            return;
        }
        try {
            int size = checksums.size();
            int i = 0;
            while (i < size) {
                ApkChecksum checksum = (ApkChecksum) checksums.get(i);
                if (checksum.getType() != 8) {
                    i++;
                } else {
                    byte[] value = checksum.getValue();
                    char[] digits = HexDigits.digits;
                    // Each byte becomes two hex characters, so the array is twice the byte length;
                    // a 32-byte digest gives 64 characters.
                    char[] hex = new char[(value.length + value.length)];
                    int index = 0;
                    int out = 0;
                    while (index < value.length) {
                        // Masking with 255 turns the signed byte into the range 0 to 255, so both
                        // nibbles are valid table indexes. For example, byte -1 becomes 255,
                        // giving nibbles 15 and 15.
                        int octet = value[index] & 255;
                        char[] table = HexDigits.digits;
                        int next = out + 1;
                        hex[out] = table[octet >>> 4];
                        out = next + 1;
                        hex[next] = table[octet & 15];
                        index++;
                    }
                    sha256 = new String(hex);
                    this.supplier.SQ(sha256);
                    return;
                }
            }
            this.supplier.SQ(null);
        } catch (Throwable e) {
            this.supplier.SQ(null);
        }
    }
}
