/*
 * Wraps a PrimitiveRegistry3 as an AeadPrimitive. decryptAead delegates to the primitive held by
 * the registry's keyParser and puts that parser's prefix in front of the output.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Objects;

import app.strings.StringTable;
public final class KeysetHandleWrapper implements AeadPrimitive {
    public final PrimitiveRegistry3 keyset;

    public KeysetHandleWrapper(PrimitiveRegistry3 primitiveRegistry3) {
        this.keyset = primitiveRegistry3;
        // The monitoring client is queried only when the registry has primitives.
        if (primitiveRegistry3.hasPrimitives()) {
            PrimitiveSupplier supplier = MonitoringRegistry.INSTANCE.getClient();
            SignatureVerifier.toKeyset(primitiveRegistry3);
            StringTable.BarcodeHelper.decode("");
            StringTable.BarcodeHelper.decode("");
            supplier.get();
            StringTable.BarcodeHelper.decode("");
            StringTable.BarcodeHelper.decode("");
            supplier.get();
        }
    }

    @Override
    public final byte[] decryptAead(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        try {
            // The result is the keyParser prefix followed by the primitive's output; a 5-byte
            // prefix and a 10-byte result give 15 bytes.
            byte[] output = ByteUtil.concat(this.keyset.keyParser.getPrefix(), ((AeadPrimitive) this.keyset.keyParser.primitive).decryptAead(bArr, bArr2));
            Objects.requireNonNull(this.keyset.keyParser);
            return output;
        } catch (GeneralSecurityException e) {
            // Security exceptions from the primitive reach the caller unchanged.
            throw e;
        }
    }
}
