/*
 * Shared holder that builds its AudioConfig on the first getAttributes call and returns that same
 * object afterwards; every AudioHolder equals every other, matching the constant hash.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class AudioHolder {
    public static final AudioHolder INSTANCE = new AudioHolder();
    @Nullable
    public AudioConfig attributes;

    /**
     * The field is public, so a value assigned directly is returned as is; only null triggers a
     * fresh build.
     */
    public final AudioConfig getAttributes() {
        if (this.attributes == null) {
            this.attributes = new AudioConfig();
        }
        return this.attributes;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        return this == obj || (obj != null && AudioHolder.class == obj.getClass());
    }

    @Override
    public final int hashCode() {
        return 486696559;
    }

    static {
        ArrayUtil.intToKey(0);
        ArrayUtil.intToKey(1);
        ArrayUtil.intToKey(2);
        ArrayUtil.intToKey(3);
        ArrayUtil.intToKey(4);
    }
}
