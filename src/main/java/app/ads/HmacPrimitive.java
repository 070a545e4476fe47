/*
 * Computes a truncated HMAC-style tag with javax.crypto.Mac. The constructor validates the key
 * length, maps the algorithm name to a maximum tag size, and touches the per-thread Mac holder
 * once. process then feeds data to this thread's Mac and returns the first i bytes of its output.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;

public final class HmacPrimitive implements BytesCipher {
    /**
     * Each thread gets its Mac from this holder, so concurrent process calls do not share one Mac.
     */
    public final HmacThreadLocal macHolder = new HmacThreadLocal(this);
    public final String algorithm;
    public final Key key;
    /**
     * Largest tag length process will return, in bytes, as set by the algorithm switch.
     */
    public final int tagSize;

    public HmacPrimitive(String str, Key key) throws GeneralSecurityException {
        int algorithmIndex;
        // Construction proceeds only when Assertions.isAllowed(2) returns true; otherwise it ends
        // with GeneralSecurityException.
        if (Assertions.isAllowed(2)) {
            int tagLength;
            this.algorithm = str;
            this.key = key;
            // Keys whose encoded form is shorter than 16 bytes are rejected before the algorithm
            // is even looked at.
            if (key.getEncoded().length < 16) {
                throw new InvalidAlgorithmParameterException(Strings.StringDecoder.decode(""));
            }
            tagLength = 28;
            // Each case compares against a String hashCode and then confirms with equals, so a
            // name whose hash collides still gets index -1 unless it matches exactly.
            switch (str.hashCode()) {
                case -1823053428:
                    if (str.equals(Strings.StringDecoder.decode(""))) {
                        algorithmIndex = 0;
                        break;
                    }
                    algorithmIndex = -1;
                    break;
                case 392315023:
                    if (str.equals(Strings.StringDecoder.decode(""))) {
                        algorithmIndex = 1;
                        break;
                    }
                    algorithmIndex = -1;
                    break;
                case 392315118:
                    if (str.equals(Strings.StringDecoder.decode(""))) {
                        algorithmIndex = 2;
                        break;
                    }
                    algorithmIndex = -1;
                    break;
                case 392316170:
                    if (str.equals(Strings.StringDecoder.decode(""))) {
                        algorithmIndex = 3;
                        break;
                    }
                    algorithmIndex = -1;
                    break;
                case 392317873:
                    if (str.equals(Strings.StringDecoder.decode(""))) {
                        algorithmIndex = 4;
                        break;
                    }
                    algorithmIndex = -1;
                    break;
                default:
                    algorithmIndex = -1;
                    break;
            }
            // Index 1 keeps the preset 28. The others set 20, 32, 48 or 64, and any unmatched name
            // throws NoSuchAlgorithmException with the name appended to the message.
            switch (algorithmIndex) {
                case 0:
                    tagLength = 20;
                    break;
                case 1:
                    break;
                case 2:
                    tagLength = 32;
                    break;
                case 3:
                    tagLength = 48;
                    break;
                case 4:
                    tagLength = 64;
                    break;
                default:
                    throw new NoSuchAlgorithmException(Strings.StringDecoder.decode("").concat(str));
            }
            this.tagSize = tagLength;
            this.macHolder.get();
            return;
        }
        throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
    }

    @Override // app.ads.BytesCipher
    public final byte[] process(byte[] bArr, int i) throws GeneralSecurityException {
        // Requests longer than tagSize are rejected. For example, with tagSize 32, i = 16 returns
        // the first 16 bytes of the 32-byte output, while i = 40 throws.
        if (i <= this.tagSize) {
            ((Mac) this.macHolder.get()).update(bArr);
            // doFinal also resets the Mac, which lets the same per-thread instance compute the
            // next tag.
            return Arrays.copyOf(((Mac) this.macHolder.get()).doFinal(), i);
        }
        throw new InvalidAlgorithmParameterException(Strings.StringDecoder.decode(""));
    }
}
