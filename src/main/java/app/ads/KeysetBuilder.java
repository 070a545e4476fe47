/*
 * Builds ProxyKeyMaterial from a template, id requirement and optional variantId, validating them
 * together and deriving the output prefix. FOURTH keys get an empty prefix and must have no
 * variantId; every other type needs one.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class KeysetBuilder extends KeyBuilder implements MessageInfoFactory {
  @Nullable public KeyDescriptor template = null;
  @Nullable public IdRequirement idRequirement = null;
  @Nullable public Integer variantId = null;

  public ProxyKeyMaterial build() throws GeneralSecurityException {
    // Both template and idRequirement are required before any other check.
    if (template == null || idRequirement == null) {
      throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
    }
    // The template id must equal the id requirement's id.
    if (template.id != idRequirement.id()) {
      throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
    }
    if (template.outputPrefixType != EnumValue.FOURTH && variantId == null) {
      throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
    }
    if (template.outputPrefixType == EnumValue.FOURTH && variantId != null) {
      throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
    }

    RequestHandler4 outputPrefix;
    if (template.outputPrefixType == EnumValue.FOURTH) {
      outputPrefix = RequestHandler4.wrap(new byte[0]);
    } else if (template.outputPrefixType == EnumValue.THIRD
        || template.outputPrefixType == EnumValue.SECOND) {
      // Five bytes: 0 then variantId big-endian, so 258 gives 00 00 00 01 02.
      outputPrefix =
          RequestHandler4.wrap(
              ByteBuffer.allocate(5)
                  .put((byte) 0)
                  .putInt(variantId.intValue())
                  .array());
    } else if (template.outputPrefixType == EnumValue.FIRST) {
      // Same layout with a leading 1, so 258 gives 01 00 00 01 02.
      outputPrefix =
          RequestHandler4.wrap(
              ByteBuffer.allocate(5)
                  .put((byte) 1)
                  .putInt(variantId.intValue())
                  .array());
    } else {
      // Any prefix type outside the four handled values fails here.
      throw new IllegalStateException(
          Strings.StringDecoder.decode("")
              + template.outputPrefixType);
    }

    return new ProxyKeyMaterial(template, outputPrefix);
  }

    /**
     * Builder for KeysetEntry messages.
     */
    public KeysetBuilder(AdSignalBuilder signalBuilder) {
        // signalBuilder is not used; both constructors start from the same default entry.
        super(KeysetEntry.getDefaultInstance());
    }

    public KeysetBuilder() {
        super(KeysetEntry.getDefaultInstance());
    }
}
