/*
 * Mutable holder for scan progress: active and completed flags plus three integers, with equality,
 * hashing and text built from all five fields.
 */
package app.state;

import app.datamatrix.BarcodeHelper.StringDecoder;
import text.TextBuilders;

public final class ScanState {
    public boolean active = false;
    public boolean completed = false;
    public int value;
    public int count;
    public int limit;

    /**
     * Both flags always start false; only the three integers come from the caller.
     */
    public ScanState(int value, int count, int limit) {
        this.value = value;
        this.count = count;
        this.limit = limit;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(""));
        TextBuilders.appendBoolean(stringBuilder, this.active, "");
        TextBuilders.appendBoolean(stringBuilder, this.completed, "");
        android.support.v4.media.SXt7_2.G1F(stringBuilder, this.value, "");
        android.support.v4.media.SXt7_2.G1F(stringBuilder, this.count, "");
        return android.support.v4.media.SXt7_2.VRf(stringBuilder, this.limit, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanState)) {
            return false;
        }
        ScanState other = (ScanState) obj;
        // Every field takes part, so two states differ if any flag or integer differs.
        if (this.active != other.active || this.completed != other.completed || this.value != other.value || this.count != other.count || this.limit != other.limit) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme in field order; active true, completed false, value 2,
        // count 3 and limit 4 give (((31*31+2)*31+3)*31)+4 = 925540. Because the fields are
        // mutable, changing a state already held in a hash set breaks its lookup.
        return ((((((((this.active ? 1 : 0) * 31) + (this.completed ? 1 : 0)) * 31) + this.value) * 31) + this.count) * 31) + this.limit;
    }
}
