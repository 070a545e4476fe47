/*
 * Pairs a list of integer keys with a map from key to SerialRecord lists, with value equality over
 * both. hashCode combines keys.hashCode()*31 with groups.hashCode(), matching the fields equals
 * compares.
 */
package records;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import java.util.HashMap;
import java.util.List;

public final class Grouping {
    public final List<Integer> keys;
    public final HashMap<Integer, List<SerialRecord>> groups;

    public Grouping(List<Integer> keys, HashMap<Integer, List<SerialRecord>> groups) {
        super();
        // Stores the caller's list and map references, so changes to them later change equals and
        // hashCode results.
        this.keys = keys;
        this.groups = groups;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Grouping)) return false;

        Grouping grouping = (Grouping) other;
        if (!Checks.areEqual(this.keys, grouping.keys)) return false;
        if (!Checks.areEqual(this.groups, grouping.groups)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.keys.hashCode() * 31;
        hash = hash + this.groups.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        // Wraps keys and groups in decoded text and a closing parenthesis.
        return BarcodeHelper.decode("") + this.keys + BarcodeHelper.decode("") + this.groups + ")";
    }
}
