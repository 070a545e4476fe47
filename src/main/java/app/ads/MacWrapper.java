/*
 * Turns a byte-processing primitive into a MAC with a fixed tag size. computeMac runs the
 * primitive over the data with that size, and verifyMac recomputes the tag and compares it with
 * MessageDigest.isEqual.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

public final class MacWrapper implements MacAlgorithm {
    public final BytesCipher macPrimitive;
    public final int tagSize;

    public MacWrapper(BytesCipher bytesCipher, int i) throws GeneralSecurityException {
        this.macPrimitive = bytesCipher;
        this.tagSize = i;
        // A tag size below 10 is refused with InvalidAlgorithmParameterException before the
        // primitive is used.
        if (i < 10) {
            throw new InvalidAlgorithmParameterException(StringDecoder.decode(""));
        }
        // Running the primitive once on empty input means any exception it throws for this tag
        // size surfaces from the constructor.
        bytesCipher.process(new byte[0], i);
    }

    @Override
    public final void verifyMac(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        // The first argument is the expected tag and the second is the data. A mismatch throws
        // GeneralSecurityException.
        if (!MessageDigest.isEqual(computeMac(bArr2), bArr)) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
    }

    @Override
    public final byte[] computeMac(byte[] bArr) throws GeneralSecurityException {
        return this.macPrimitive.process(bArr, this.tagSize);
    }
}
