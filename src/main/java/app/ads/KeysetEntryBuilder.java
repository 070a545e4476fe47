/*
 * Checks a key's parameters against its handle and builds a ConfigHolder8 that pairs the
 * parameters with an output prefix derived from the mode and prefixId. Fields are set directly by
 * callers, and build reads them without changing them, so it can be called repeatedly.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class KeysetEntryBuilder {
  @Nullable public StateKey params = null;
  @Nullable public KeyHandle keyHandle = null;
  @Nullable public Integer prefixId = null;

  public KeysetEntryBuilder() {}


  public final ConfigHolder8 build() throws GeneralSecurityException {
    StateKey stateKey = params;
    if (stateKey == null || this.keyHandle == null) {
      String message = Strings.StringDecoder.decode("");
      throw new GeneralSecurityException(message);
    }
    // The parameters' code must equal the handle's key id.
    if (stateKey.code != this.keyHandle.getKeyId()) {
      String message = Strings.StringDecoder.decode("");
      throw new GeneralSecurityException(message);
    }
    // QUATERNARY must have no prefixId and every other mode must have one; together these two
    // checks allow exactly one prefixId state per mode.
    if (this.params.mode != TypeTag.QUATERNARY && this.prefixId == null) {
      String message = Strings.StringDecoder.decode("");
      throw new GeneralSecurityException(message);
    }
    if (this.params.mode == TypeTag.QUATERNARY && this.prefixId != null) {
      String message = Strings.StringDecoder.decode("");
      throw new GeneralSecurityException(message);
    }
    ByteWrapper payload;
    if (this.params.mode == TypeTag.QUATERNARY) {
      payload = ByteWrapper.wrap(new byte[0]);
    } else if ((this.params.mode == TypeTag.TERTIARY) || (this.params.mode == TypeTag.SECONDARY)) {
      // Five bytes: a 0 marker, then prefixId big-endian. For example, prefixId 258 gives 00 00 00
      // 01 02. PRIMARY below uses a 1 marker instead.
      payload = ByteWrapper.wrap(ByteBuffer.allocate(5).put((byte) 0).putInt(prefixId).array());
    } else if ((this.params.mode == TypeTag.PRIMARY)) {
      payload = ByteWrapper.wrap(ByteBuffer.allocate(5).put((byte) 1).putInt(prefixId).array());
    } else {
      String mode = String.valueOf(this.params.mode);
      String message = Strings.StringDecoder.decode("").concat(mode);
      throw new IllegalStateException(message);
    }
    return new ConfigHolder8(this.params, payload);
  }
}
