/*
 * Validates the stored parameters, key data and optional key id, then builds a DefaultKeyFormat
 * with an output prefix derived from them. Parameters and key data must both be set before build
 * is called. Missing or inconsistent fields raise GeneralSecurityException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class KeysetBuilder2 {
  @Nullable public KeyParams keyParams = null;
  @Nullable public KeyIdentifier keyData = null;
  @Nullable public Integer keyId = null;

  public final DefaultKeyFormat build() throws GeneralSecurityException {
    if (keyParams == null || keyData == null) {
      throw new GeneralSecurityException(StringDecoder.decode(""));
    }
    if (keyParams.identifier != keyData.getIdentifier()) {
      throw new GeneralSecurityException(StringDecoder.decode(""));
    }
    // RAW output forbids a key id, and the other prefix types require one. Together these checks
    // ensure keyId is non-null before intValue is called below.
    if (keyParams.outputPrefix != OutputPrefix.RAW
        && keyId == null) {
      throw new GeneralSecurityException(StringDecoder.decode(""));
    }
    if (keyParams.outputPrefix == OutputPrefix.RAW
        && keyId != null) {
      throw new GeneralSecurityException(StringDecoder.decode(""));
    }
    byte[] prefix;
    if (keyParams.outputPrefix == OutputPrefix.RAW) {
      prefix = new byte[0];
    } else if (keyParams.outputPrefix == OutputPrefix.TINK) {
      // The prefix is five bytes: a marker byte (0 for TINK, 1 for LEGACY) followed by the id in
      // big-endian order. For example, TINK with id 258 gives 00 00 00 01 02.
      prefix = ByteBuffer.allocate(5).put((byte) 0).putInt(keyId.intValue()).array();
    } else if (keyParams.outputPrefix == OutputPrefix.LEGACY) {
      prefix = ByteBuffer.allocate(5).put((byte) 1).putInt(keyId.intValue()).array();
    } else {
      // Reached for any other OutputPrefix value, and the message ends with that value's string
      // form.
      throw new IllegalStateException(StringDecoder.decode("").concat(String.valueOf(keyParams.outputPrefix)));
    }
    return new DefaultKeyFormat(keyParams, keyData, ImmutableBytes.copyFrom(prefix), keyId);
  }
}
