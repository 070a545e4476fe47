/*
 * Builds a descriptor only when the name is set and both flag bits are marked in setFlags;
 * otherwise it throws an IllegalStateException naming each missing part.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class Builder2 extends AbstractBuilder {
    public String name;
    public boolean enabled;
    public boolean secure;
    public byte setFlags;

    public final Descriptor build() {
        // 3 means bits 1 and 2 are both set. For example, setFlags 1 with a name still fails, and
        // the message reports only the part checked for bit 2.
        if (setFlags == 3) {
            if (name != null) {
                return new DescriptorImpl(name, enabled, secure);
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (name == null) {
            stringBuilder.append(Strings.StringDecoder.decode(""));
        }
        if ((setFlags & 1) == 0) {
            stringBuilder.append(Strings.StringDecoder.decode(""));
        }
        if ((setFlags & 2) == 0) {
            stringBuilder.append(Strings.StringDecoder.decode(""));
        }
        String str = stringBuilder.toString();
        throw new IllegalStateException(Strings.StringDecoder.decode("").concat(str));
    }
}
