/*
 * Checks that a parameters object and an id source agree, derives the output prefix for the
 * configured prefix type, then returns a new DefaultAdapter. The id source's id must equal
 * parameters.keySize. Every prefix type except RAW requires an outputPrefixId, and RAW requires it
 * to be absent.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class CipherParamsBuilder {
    @Nullable
    public CacheKey parameters = null;
    @Nullable
    public IdSource idSource = null;
    @Nullable
    public Integer outputPrefixId = null;

    public CipherParamsBuilder() {
    }

    public final DefaultAdapter build() throws GeneralSecurityException {
        if (parameters == null || idSource == null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (parameters.keySize != idSource.getId()) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (!(parameters.parameters == PrefixType.RAW) && outputPrefixId == null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (parameters.parameters == PrefixType.RAW && outputPrefixId != null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        // RAW uses an empty prefix; TINK and LEGACY use five bytes, a marker byte of 0 or 1
        // followed by outputPrefixId in big-endian order, so id 0x01020304 under TINK gives 00 01
        // 02 03 04.
        if (parameters.parameters == PrefixType.RAW) {
            RequestHandler4.handle(new byte[0]);
        } else if (parameters.parameters == PrefixType.TINK) {
            RequestHandler4.handle(
                    ByteBuffer.allocate(5)
                            .put((byte) 0)
                            .putInt(outputPrefixId).array());
        } else if (parameters.parameters == PrefixType.LEGACY) {
            RequestHandler4.handle(
                    ByteBuffer.allocate(5)
                            .put((byte) 1)
                            .putInt(outputPrefixId).array());
        } else {
            // Any other prefix type fails with its value appended to the message.
            throw new IllegalStateException(StringDecoder.decode("") + parameters.parameters);
        }
        return new DefaultAdapter();
    }
}
