/*
 * Holds a tag's settings and a BinaryRecord over storage whose format type is chosen from the
 * label. Four recognised labels split into two groups, giving type 1 or type 2. A null label keeps
 * type 1. Any other label calls Trace2.fail, and if that returns, type 1 is used.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

public final class TagInfo {
    public final boolean enabled;
    @Nullable
    public final byte[] key;
    @Nullable
    public final String label;
    public final BinaryRecord format;
    public final int size;

    public TagInfo(boolean enabled, @Nullable String label, int size, byte[] storage, int offset, int length, @Nullable byte[] keyMaterial) {
        int i = 0;
        int formatType = 1;
        // Passes only when size is zero with key material present, or size is nonzero with no key
        // material. For example, size 16 with a non-null key fails.
        Assertions.checkArgument(size == 0 ^ (keyMaterial == null));
        this.enabled = enabled;
        this.label = label;
        this.size = size;
        this.key = keyMaterial;
        if (label != null) {
            // The hash code narrows the label to one candidate and equals confirms it, leaving i
            // at 0 to 3 on a match or -1 otherwise.
            switch (label.hashCode()) {
                case 3046605:
                    if (label.equals(Strings.StringDecoder.decode(""))) {
                        i = 2;
                        break;
                    }
                    i = -1;
                    break;
                case 3046671:
                    if (label.equals(Strings.StringDecoder.decode(""))) {
                        i = 3;
                        break;
                    }
                    i = -1;
                    break;
                case 3049879:
                    if (label.equals(Strings.StringDecoder.decode(""))) {
                        break;
                    }
                    i = -1;
                    break;
                case 3049895:
                    if (label.equals(Strings.StringDecoder.decode(""))) {
                        i = 1;
                        break;
                    }
                    i = -1;
                    break;
                default:
                    i = -1;
                    break;
            }
            // Matches 0 and 1 keep formatType 1, while matches 2 and 3 switch it to 2.
            if (i != 0 && i != 1) {
                if (i != 2 && i != 3) {
                    Strings.StringDecoder.decode("");
                    Strings.StringDecoder.decode("");
                    Strings.StringDecoder.decode("");
                    Trace2.fail();
                } else {
                    formatType = 2;
                }
            }
        }
        this.format = new BinaryRecord(formatType, storage, offset, length);
    }
}
