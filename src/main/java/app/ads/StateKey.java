/*
 * Value key made of a code, a level and a TypeTag mode.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Arrays;

public final class StateKey extends DefaultWorker {
    public final int code;
    public final int level;
    public final TypeTag mode;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StateKey)) {
            return false;
        }
        StateKey stateKey = (StateKey) obj;
        // Compares adjusted levels, so both keys must have one of the four known modes or
        // getAdjustedLevel throws.
        return stateKey.code == this.code && stateKey.getAdjustedLevel() == getAdjustedLevel() && stateKey.mode == this.mode;
    }

    public StateKey(int code, int level, TypeTag mode) {
        this.code = code;
        this.level = level;
        this.mode = mode;
    }

    @Override
    public final int hashCode() {
        // Hashing uses the raw level. That stays consistent with equals because equal keys share a
        // mode, and so share the same offset.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.code), Integer.valueOf(this.level), this.mode});
    }

    /**
     * QUATERNARY keeps the level, while PRIMARY, SECONDARY and TERTIARY add 5, so level 2 in
     * SECONDARY gives 7. Any other mode, including null, throws IllegalStateException.
     */
    public final int getAdjustedLevel() {
        TypeTag typeTag = this.mode;
        if (typeTag == TypeTag.QUATERNARY) {
            return this.level;
        }
        if (typeTag == TypeTag.PRIMARY || typeTag == TypeTag.SECONDARY || typeTag == TypeTag.TERTIARY) {
            return this.level + 5;
        }
        throw new IllegalStateException(Strings.StringDecoder.decode(""));
    }

    @Override
    public final String toString() {
        String string = String.valueOf(this.mode);
        int level = this.level;
        int code = this.code;
        return Strings.StringDecoder.decode("") + string + Strings.StringDecoder.decode("") + level
                + Strings.StringDecoder.decode("") + code + Strings.StringDecoder.decode("");
    }
}
